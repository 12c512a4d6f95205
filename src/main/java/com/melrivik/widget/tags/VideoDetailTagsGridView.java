/*
 * A tag grid that inserts an extra entry with an empty tagId in front of the given tags, then
 * builds one tag view per item.
 */
package com.melrivik.widget.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.VideoTagBean;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class VideoDetailTagsGridView extends BaseTagsGridView {
	public VideoDetailTagsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void addAllOption(List<VideoTagBean> tagBeans) {
		VideoTagBean allOp = new VideoTagBean();
		allOp.tagName = "全部";
		allOp.tagId = "";
		// Inserts into the caller's list, so the list must be mutable, and a second call with the
		// same list adds another such entry.
		tagBeans.add(0, allOp);
	}

	protected int getChildId() {
		return R.id.layout_tag_textview;
	}

	@Override
	public void cleanup() {
		super.cleanup();
		setOnClickListener(null);
	}

	public void setVideoTagBeans(List<VideoTagBean> tagBeans) {
		addAllOption(tagBeans);
		int m = tagBeans.size();
		for (int x = 0; x < m; x++) {
			VideoTagBean tagBean = (VideoTagBean) tagBeans.get(x);
			// Because of the inserted entry, the caller's own tags get sortOrder 1 to n.
			tagBean.sortOrder = x;
			View view = ViewUtils.inflateView(getContext(),
					R.layout.layout_tag_item);
			TextView text = (TextView) view.findViewById(R.id.layout_tag_textview);
			text.setText(tagBean.tagName);
			view.setTag(tagBean.tagName);
			text.setOnClickListener(new VideoDetailTagClickListener(this,tagBean));
			addView(view);
		}
	}
}

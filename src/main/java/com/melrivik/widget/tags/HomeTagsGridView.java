/*
 * A tag grid filled from VideoTagBean items; addTagViews and setVideoTagBeans build identical tag
 * views and differ only in which click listener class they attach.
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

public class HomeTagsGridView extends BaseTagsGridView {
	public HomeTagsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addTagViews(List<VideoTagBean> tagBeans, int startSortOrder) {
		// sortOrder is the index within this list, so each batch numbers its tags from 0 even when
		// it is added after earlier tags.
		int m = tagBeans.size();
		for (int x = 0; x < m; x++) {
			VideoTagBean tagBean = (VideoTagBean) tagBeans.get(x);
			tagBean.sortOrder = x;
			View view = ViewUtils.inflateView(getContext(),
					R.layout.layout_tag_item);
			TextView text = (TextView) view.findViewById(R.id.layout_tag_textview);
			text.setText(tagBean.tagName);
			view.setTag(tagBean.tagName);
			text.setOnClickListener(new HomeTagClickListener(this,tagBean));
			addView(view);
		}
	}

	protected int getChildId() {
		return R.id.layout_tag_textview;
	}

	@Override
	public void cleanup() {
		super.cleanup();
		// The base cleanup drops tagsAction; this also clears any click listener on the grid
		// itself.
		setOnClickListener(null);
	}

	public void setVideoTagBeans(List<VideoTagBean> tagBeans) {
		// Adds rather than replaces, so calling it twice with the same list shows every tag twice.
		int m = tagBeans.size();
		for (int x = 0; x < m; x++) {
			VideoTagBean tagBean = (VideoTagBean) tagBeans.get(x);
			tagBean.sortOrder = x;
			
			View view = ViewUtils.inflateView(getContext(),
					R.layout.layout_tag_item);
			TextView text = (TextView) view.findViewById(R.id.layout_tag_textview);
			text.setText(tagBean.tagName);
			view.setTag(tagBean.tagName);
			text.setOnClickListener(new HomeTagItemClickListener(this,tagBean));
			addView(view);
		}
	}
}

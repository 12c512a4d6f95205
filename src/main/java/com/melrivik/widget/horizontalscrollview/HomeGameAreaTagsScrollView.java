/*
 * Category variant of the tag strip: setVideoTagBeans inflates one tag per VideoTagBean, labelled
 * with its tag name, and reports taps as non-star selections.
 */
package com.melrivik.widget.horizontalscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.VideoTagBean;
import com.melrivik.utils.ViewUtils;

import java.util.List;

/**
 * 包区分类列表
 */
public class HomeGameAreaTagsScrollView extends
		HomeGameAreaBaseScrollView {

	public HomeGameAreaTagsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected int getChildId() {
		return R.id.layout_tag_textview;
	}

	@Override
	protected int getChildLayoutId() {
		return R.id.layout_home_game_area_tags_scrollview_content;
	}

	/**
	 * 设置包区分类的tagBeans
	 *
	 * @param tagBeans
	 */
	public void setVideoTagBeans(List tagBeans) {
		addPositionSlot();
		int size = tagBeans.size();
		for (int i = 0; i < size; i++) {
			VideoTagBean tagBean = (VideoTagBean) tagBeans.get(i);
			// sortOrder becomes the list index; the click listener reports it, and the layout
			// listener reads entry i and writes entry i+1.
			tagBean.sortOrder = i;
			View linearLayout = ViewUtils
					.inflateView(getContext(), R.layout.layout_tag_item);
			final TextView textView = (TextView) linearLayout
					.findViewById(R.id.layout_tag_textview);
			textView.setText(tagBean.tagName);
			textView.setOnClickListener(new TagItemClickListener(this, tagBean));
			// Placeholder for entry i+1 until the text view is laid out.
			addPosition(0);
			textView.getViewTreeObserver().addOnGlobalLayoutListener(new TagItemLayoutListener
					(this, tagBean, textView));
			addItemView(linearLayout);
		}
	}

	@Override
	public void cleanup() {
		super.cleanup();
		// Also removes any click listener set on this strip itself.
		setOnClickListener(null);
	}
}

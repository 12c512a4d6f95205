package com.melrivik.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

import com.melrivik.R;
import com.melrivik.bean.VideoTagBean;
import com.melrivik.widget.tags.OnTagClickListener;
import com.melrivik.widget.tags.VideoDetailTagsGridView;

/**
 * Tag panel of the game video screen, laid over the lists while it is shown. The tag grid marks
 * the tag that filters the lists.
 */
public class VideoDetailTagsLayout extends LinearLayout {

	private VideoDetailTagsGridView tagsGrid;

	public VideoDetailTagsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tagsGrid = new VideoDetailTagsGridView(context, null);
		tagsGrid.setBackgroundResource(R.color.white);
		addView(tagsGrid, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Hidden until setVisibility(true) is called.
		setVisibility(GONE);
	}

	/** Shows the game's tags; a tap on one goes to the listener. */
	public void setData(List<VideoTagBean> tags, OnTagClickListener listener) {
		tagsGrid.setVideoTagBeans(tags);
		// Each call replaces the listener, so only the last caller hears taps.
		tagsGrid.setTagsGridViewAction(listener);
	}

	public void setSelection(int position) {
		tagsGrid.setSelection(position);
	}

	/**
	 * A boolean overload beside View.setVisibility(int).
	 */
	public void setVisibility(boolean visible) {
		// Calls the int form, since VISIBLE and GONE are ints, so this does not recurse.
		setVisibility(visible ? VISIBLE : GONE);
	}
}

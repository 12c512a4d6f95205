package com.melrivik.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class VideoDetailListView extends ListView {

	private VideoDetailListViewAction action;

	public VideoDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Determines if the ListView scrolled to the top of the list.
	 * 
	 * @return True if the ListView is at the top of the list, false otherwise.
	 */
	public boolean isRefreshing() {
		// An empty list counts as being at the top.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() == getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The list takes over its own scroll gestures only once the parent's header is fully
		// collapsed. Until then the parent handles vertical drags.
		boolean result = action != null && action.isAtTop();
		return result && super.onInterceptTouchEvent(ev);
	}

	public void setVideoDetailListViewAction(VideoDetailListViewAction action) {
		this.action = action;
	}

}

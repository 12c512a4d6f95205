package com.melrivik.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List of a game area. It takes over its own scroll gestures only while its source is active,
 * that is while the area's header is fully collapsed; until then the area layout handles them.
 */
public class HomeGameAreaItemListView extends ListView {

	private ActiveStateSource action;

	public HomeGameAreaItemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * An empty list counts as being at the top.
	 */
	public boolean isAtTop() {
		// True only when the first item is shown with its top at the top padding, so a partly
		// scrolled first row is not at the top.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() == getPaddingTop());
	}

	public void setHomeGameAreaItemListViewAction(ActiveStateSource action) {
		this.action = action;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no source set it never intercepts, and while the source is inactive it never steals
		// a drag from its rows.
		return action != null && action.isActive() && super.onInterceptTouchEvent(ev);
	}
}

package com.melrivik.widget.myzone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of a user zone that reports every scroll change, so the page can switch its title
 * bar as the content moves.
 */
public class MyZoneScrollView extends ScrollView {

	private BoundsListener action;

	public MyZoneScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMyZoneScrollViewAction(BoundsListener action) {
		this.action = action;
	}

	/**
	 * Reports the visible part of the content after each scroll, so top is the scroll position.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scrolls before a listener is set report nothing, and they are not replayed later.
		if (action != null) {
			// Bounds are in content coordinates. For example, t 300 in an 800 px high view gives
			// top 300 and bottom 1100.
			action.onBoundsChanged(l, t, l + getWidth(), t + getHeight());
		}
	}
}

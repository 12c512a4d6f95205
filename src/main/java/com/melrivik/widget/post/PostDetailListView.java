/*
 * ListView that can be locked. While not scrollable it stops intercepting touch events and drops
 * its bottom padding to 0. setScrollable(true) puts back the bottom padding saved by the last
 * disable.
 */
package com.melrivik.widget.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class PostDetailListView extends ListView {

	/**
	 * Stays 0 until the first disablePadding, so a restore before any disable sets the bottom
	 * padding to 0.
	 */
	private int paddingBottom;
	private boolean scrollable = true;

	public PostDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void disablePadding() {
		paddingBottom = getPaddingBottom();
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
	}

	public void restorePadding() {
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollable) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
		if (scrollable) {
			restorePadding();
		} else {
			disablePadding();
		}
	}

}

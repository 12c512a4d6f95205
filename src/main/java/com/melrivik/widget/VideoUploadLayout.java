/*
 * Stacks its children from the bottom edge upward at full width, ignoring padding and gravity.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class VideoUploadLayout extends LinearLayout {

	public VideoUploadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Stacks the non-gone children from the bottom up, last child lowest.
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int bottom = getHeight();
		// Walking backwards puts the last child at the bottom. Gone children take no space, while
		// invisible ones keep theirs. Example: with a height of 300 and child heights 50 and 80,
		// the second child gets 220 to 300 and the first gets 170 to 220.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.INVISIBLE
					|| child.getVisibility() == View.VISIBLE) {
				child.layout(0, bottom - child.getMeasuredHeight(),
						getWidth(), bottom);
				bottom -= child.getMeasuredHeight();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec,heightMeasureSpec);
		}
	}
}

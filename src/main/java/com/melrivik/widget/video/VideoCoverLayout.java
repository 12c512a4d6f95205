/*
 * A LinearLayout whose height is derived from the offered width; the parent's height spec is
 * ignored.
 */
package com.melrivik.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class VideoCoverLayout extends LinearLayout {
	public VideoCoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Height is always 9/16 of the width
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer division truncates: width 1080 gives height 607.
		super.onMeasure(
				widthMeasureSpec, 
				View.MeasureSpec.makeMeasureSpec(
						View.MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, 
						View.MeasureSpec.EXACTLY));
	}
}

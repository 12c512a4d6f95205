/*
 * A TextView that loads one drawable when it is constructed and paints it over its own content in
 * draw(), at the drawable's intrinsic size.
 */
package com.melrivik.widget.tags;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.R;

public class CornerTagTextView extends TextView {
	private Drawable tagDrawable;

	public CornerTagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.tagDrawable = context.getResources().getDrawable(R.drawable.jiaobiao);
		
	}

	// Draws the corner tag in the bottom-right corner over the text
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (this.tagDrawable != null) {
			// The bounds are measured back from the right and bottom edges; a 20x12 drawable on a
			// 100x40 view gets (80, 28, 100, 40).
			int left = getWidth() - this.tagDrawable.getIntrinsicWidth();
			int top = getHeight() - this.tagDrawable.getIntrinsicHeight();
			int right = getWidth();
			int bottom = getHeight();
			this.tagDrawable.setBounds(left, top, right, bottom);
			this.tagDrawable.draw(canvas);
		}
	}
}

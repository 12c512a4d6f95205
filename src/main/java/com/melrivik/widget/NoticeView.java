/*
 * Paints a single drawable read from the first attribute of the NoticeView styleable. A
 * ColorDrawable is drawn as a filled circle; any other drawable is stretched to the view bounds.
 * Detaching clears the active drawable, and attaching restores it from the saved attribute value.
 */
package com.melrivik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.melrivik.AppStyleable;
import com.melrivik.utils.DrawableUtils;

public class NoticeView extends View{

	private Drawable drawable;
	private Drawable attrDrawable;
	
	public NoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray tArray = context.obtainStyledAttributes(attrs, AppStyleable.NoticeView);
		drawable = tArray.getDrawable(0);
		// Kept apart so that onAttachedToWindow can restore the drawable after
		// onDetachedFromWindow has cleared it.
		attrDrawable = drawable;
		tArray.recycle();
	}
	
	
	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			if (drawable instanceof ColorDrawable) {
				// a plain color is drawn as a filled circle
				int color = DrawableUtils.getUseColor(drawable, Color.RED);
				Paint paint = new Paint();
				paint.setColor(color);
		        paint.setAntiAlias(true);
		        // The radius is half the width, and the height only sets the center: a 20 × 30
		        // view gets a radius 10 circle centered at (10, 15).
		        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
			} else {
				drawable.setBounds(0, 0, getWidth(), getHeight());
				drawable.draw(canvas);
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.drawable = attrDrawable;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After detaching, draw paints nothing until the view is attached again.
		this.drawable = null;
	}
}

/*
 * Draws a frame drawable stretched over the whole view, on top of what the parent class draws.
 * setShowFragme switches the frame on and off.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.melrivik.R;

public class VideoUploadImageView extends RatioImageView {

	private boolean showFrame;
	private Drawable frameDrawable;
	
	public VideoUploadImageView(Context context) {
		super(context);
		frameDrawable = getResources().getDrawable(R.drawable.button_one_normal);
	}
	
	public VideoUploadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frameDrawable = getResources().getDrawable(R.drawable.button_one_normal);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bounds are set on every draw, so the frame follows size changes.
		if(frameDrawable!=null&&showFrame){
			frameDrawable.setBounds(0, 0, getWidth(), getHeight());
			frameDrawable.draw(canvas);
		}
	}
	
	/**
	 * invalidate makes onDraw run again, so the change shows at once.
	 */
	public void setShowFragme(boolean showFrame) {
		this.showFrame = showFrame;
		invalidate();
	}
}

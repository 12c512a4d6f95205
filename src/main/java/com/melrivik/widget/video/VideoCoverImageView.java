/*
 * An image view that picks its aspect ratio from the loaded bitmap before the inherited measuring
 * runs: taller-than-wide bitmaps get 9:16 and a reduced width, all others 16:9.
 */
package com.melrivik.widget.video;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.melrivik.view.RatioColorFilterImageView;

public class VideoCoverImageView extends RatioColorFilterImageView {
	public VideoCoverImageView(Context context) {
		super(context);
	}
	
	public VideoCoverImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wm = widthMeasureSpec;
		// Non-bitmap drawables pass the spec through and keep whatever ratios were set last; a
		// square bitmap takes the 16:9 branch.
		if (getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
			int intrinsicWidth = bitmapDrawable.getBitmap().getWidth();
			int intrinsicHeight = bitmapDrawable.getBitmap().getHeight();

			int myWidth = View.MeasureSpec.getSize(widthMeasureSpec);

			// Portrait covers use a 9:16 ratio and a narrower width
			if (intrinsicHeight > intrinsicWidth) {
				this.ratioX = 9;
				this.ratioY = 16;
				// The width is scaled by 81/256 with integer division, so an offered 1080 becomes
				// 341.
				wm = View.MeasureSpec.makeMeasureSpec(
						myWidth * 9 * 9 / 256, 
						View.MeasureSpec.EXACTLY);
			} else {
				this.ratioX = 16;
				this.ratioY = 9;
			}
		}
		super.onMeasure(wm, heightMeasureSpec);
	}
}

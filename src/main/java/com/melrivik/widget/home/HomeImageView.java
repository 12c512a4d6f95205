/*
 * Image view that paints a full-size mask drawable over its picture and, when set, a badge
 * drawable near the top-left corner; it also picks the scale type from the shape of each new
 * drawable.
 */
package com.melrivik.widget.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.melrivik.R;
import com.melrivik.view.RatioColorFilterImageView;

public class HomeImageView extends RatioColorFilterImageView {

	/**
	 * Loaded once in the constructor and redrawn on every onDraw.
	 */
	private Drawable maskDrawable;
	/**
	 * Null means no badge; set only through setHotRes.
	 */
	private Drawable hotDrawable;
	/**
	 * Starts at 0, the same as "no badge", so an early setHotRes(0) returns at once.
	 */
	private int hotResId;

	public HomeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		maskDrawable = getResources().getDrawable(R.drawable.poster_mask_v);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Bounds are reset on each draw so the mask follows size changes without an onSizeChanged
		// hook.
		maskDrawable.setBounds(0, 0, getWidth(), getHeight());
		maskDrawable.draw(canvas);

		if (hotDrawable != null) {
			hotDrawable.draw(canvas);
		}
	}

	/**
	 * Skips repeat calls with the same id, so reusing the view with an unchanged badge neither
	 * reloads the drawable nor invalidates.
	 */
	public void setHotRes(int resId) {
		if (hotResId == resId) {
			return;
		}

		hotResId = resId;

		if (resId == 0) {
			hotDrawable = null;
		} else {
			hotDrawable = getResources().getDrawable(resId);
		}

		if (hotDrawable != null) {
			// The badge sits 30 pixels from the left edge at the top, at its intrinsic size; a
			// 40x20 badge covers x 30 to 70, y 0 to 20.
			hotDrawable.setBounds(30, 0,
					30 + hotDrawable.getIntrinsicWidth(),
					0 + hotDrawable.getIntrinsicHeight());
		}

		// Requests a redraw so a new or cleared badge appears at once.
		invalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (drawable == null) {
			return;
		}
		// Taller-than-wide images are cropped around the centre (a 300x400 image gets
		// CENTER_CROP), while wide or square ones are stretched to fill with FIT_XY.
		if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) {
			this.setScaleType(ScaleType.CENTER_CROP);
		} else {
			this.setScaleType(ScaleType.FIT_XY);
		}
	}


}

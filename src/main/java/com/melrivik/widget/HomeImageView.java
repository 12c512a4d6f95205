package com.melrivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melrivik.R;

public class HomeImageView extends RatioColorFilterImageView {
	/**
	 * Loaded once at construction. It is stretched over the whole view on every draw.
	 */
	private Drawable maskDrawable = getResources().getDrawable(R.drawable.poster_mask_v);

	public HomeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int hotRes;
	private Drawable hotDrawable;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		maskDrawable.setBounds(0, 0, getWidth(), getHeight());
		maskDrawable.draw(canvas);
		if (hotDrawable != null) {
			hotDrawable.draw(canvas);
		}
	}

	/**
	 * 
	 * @param res
	 *            drawable resource id, or 0 to clear
	 */
	public void setHotRes(int res) {
		if (hotRes != res) {
			hotRes = res;
			if (res == 0) {
				hotDrawable = null;
			} else {
				hotDrawable = getResources().getDrawable(res);
			}
			if (hotDrawable != null)
				hotDrawable.setBounds(30, 0, hotDrawable.getIntrinsicWidth() + 30, hotDrawable.getIntrinsicHeight() + 0);
			invalidate();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Portrait images are cropped to fill the view. Landscape, square and null drawables are
		// stretched with FIT_XY.
		if(drawable != null && drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()){
			setScaleType(ImageView.ScaleType.CENTER_CROP);
		}else{
			setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

}

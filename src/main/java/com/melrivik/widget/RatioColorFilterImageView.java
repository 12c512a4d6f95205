/*
 * Tints a ratio-sized image while it is pressed or focused. Integer.MIN_VALUE is 0x80000000, black
 * at alpha 0x80, drawn over the drawable with SRC_ATOP. The filter is cleared otherwise, on each
 * drawable-state refresh.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

public class RatioColorFilterImageView extends RatioImageView {

	public RatioColorFilterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public RatioColorFilterImageView(Context context) {
		super(context);
	}
	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
		if (getDrawable() != null) {
			if (isPressed() || isFocused()) {
				getDrawable().setColorFilter(Integer.MIN_VALUE, PorterDuff.Mode.SRC_ATOP);
	        } else {
	        	getDrawable().clearColorFilter();
	        }
	    }
	}
}

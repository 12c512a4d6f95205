/*
 * Multiplies the drawable by 0xff888888, a mid grey, while the view is pressed or focused, dimming
 * it, and clears the filter otherwise on each drawable-state refresh.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SocialContactImageView extends ImageView {
	public SocialContactImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
		if (getDrawable() != null) {
			if (isPressed() || isFocused()) {
				getDrawable().setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
	        } else {
	        	getDrawable().clearColorFilter();
	        }
	    }
	}
}

/*
 * A RatioImageView that lays a translucent black SRC_ATOP filter over its drawable while pressed
 * or focused and clears it otherwise. refreshDrawableState runs on each state change, so the
 * filter tracks touch and focus.
 */
package com.melrivik.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

public class RatioColorFilterImageView extends RatioImageView {

    public RatioColorFilterImageView(Context context) {
        super(context);
    }
    
    public RatioColorFilterImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (getDrawable() != null) {
            if (isPressed() || isFocused()) {                
                getDrawable().setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
            } else {
                getDrawable().clearColorFilter();
            }
        }
    }
}

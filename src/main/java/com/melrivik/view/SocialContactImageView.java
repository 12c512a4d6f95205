/*
 * Tints its drawable gray with MULTIPLY while pressed or focused, clears the tint otherwise, and
 * rechecks this on every drawable state refresh.
 */
package com.melrivik.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SocialContactImageView extends ImageView {

    public SocialContactImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (getDrawable() != null) {
            if (isPressed() || isFocused()) {
                getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            } else {
                getDrawable().clearColorFilter();
            }
        }
    }
}

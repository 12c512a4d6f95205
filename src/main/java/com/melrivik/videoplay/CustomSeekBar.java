/*
 * Seek bar that draws its progress drawable as a fixed-height strip centered vertically, with the
 * horizontal bounds pulled in or out by the thumb offset.
 */
package com.melrivik.videoplay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.melrivik.AppStyleable;

public class CustomSeekBar extends SeekBar {
    private int barHeight;

    /**
     * @param context
     * @param attrs
     */
    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleable.CustomSeekBar);
        // Index 0 of the styleable array is the strip height in pixels, 10 when the attribute is
        // not set.
        barHeight = typedArray.getDimensionPixelOffset(0, 10);
        typedArray.recycle();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ProgressBar#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable progressDrawable = getProgressDrawable();
        // A seek bar may have no progress drawable, in which case the default drawing is left
        // untouched.
        if (progressDrawable != null) {
            // The left edge sits one and a half thumb offsets left of the padding; padding 20 and
            // thumb offset 8 give 20 - 12 = 8.
            int paddingLeft = getPaddingLeft() - getThumbOffset() * 3 / 2;
            int offsetY = (getHeight() - barHeight) / 2;
            progressDrawable.setBounds(paddingLeft, offsetY, getWidth() - getPaddingRight() - getThumbOffset(),
                    offsetY + barHeight);
        }
        super.onDraw(canvas);
    }


}

/*
 * Progress bar that draws its progress drawable as a strip of fixed height, read from a styled
 * attribute, centered vertically and as wide as the view minus its horizontal padding.
 */
package com.melrivik.videoplay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.melrivik.AppStyleable;

/**
 * Progress bar whose track is drawn with a fixed height, centered vertically.
 */
public class CustomProgressBar extends ProgressBar {
    private int barHeight;

    /**
     * Constructor
     * 
     * @param context
     * @param attrs
     */
    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleable.CustomProgressBar);
        // Index 0 of the styleable array holds the strip height in pixels, 10 if the attribute is
        // absent; recycle releases the array once it has been read.
        barHeight = typedArray.getDimensionPixelOffset(0, 10);
        typedArray.recycle();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Example: view height 48 and bar height 10 give offsetY 19, so the strip spans 19 to 29;
        // bounds are set before super.onDraw so the drawable is painted there.
        int offsetY = (getHeight() - barHeight) / 2;
        int width = getWidth() - (getPaddingLeft() + getPaddingRight());
        getProgressDrawable().setBounds(0, offsetY, width, offsetY + barHeight);
        super.onDraw(canvas);
    }
}

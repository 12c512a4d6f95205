/*
 * Seek bar whose track drawable is drawn as a band of fixed height, centred vertically, keeping
 * the horizontal bounds the superclass gave it.
 */
package com.melrivik.widget.mediaplay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.melrivik.AppStyleable;

/**
 * 自定义SeekBar样式 <br/>
 */
public class CustomSeekBar extends SeekBar {

    //背景进度条的高度 以像素为单位
    private int barHeight;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleable.CustomSeekBar);
        barHeight = a.getDimensionPixelOffset(0, 10);
        a.recycle();
        // Vertical padding is zeroed, so the centring in onDraw uses the full height.
        setPadding(getThumbOffset(), 0, getThumbOffset(), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Drawable drawable = getProgressDrawable();
        if (drawable != null) {
            int y = (getHeight() - barHeight) / 2;
            int height = barHeight + y;
            // Only top and bottom change, while left and right keep the current bounds; e.g.
            // height 40 and band 10 give bounds from 15 to 25.
            Rect padding = drawable.getBounds();
            drawable.setBounds(padding.left, y, padding.right, height);
        }
        super.onDraw(canvas);
    }
}

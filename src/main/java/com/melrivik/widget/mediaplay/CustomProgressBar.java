/*
 * Progress bar whose progress drawable is drawn as a band of fixed height, centred vertically.
 */
package com.melrivik.widget.mediaplay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.melrivik.AppStyleable;

/**
 * 自定义ProgressBar样式 <br/>
 */
public class CustomProgressBar extends ProgressBar {
    //进度条的高度 以像素为单位
    private int barHeight;
    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleable.CustomProgressBar);
        // Band height comes from the first attribute of the styleable array, and is 10 px when
        // unset.
        barHeight = a.getDimensionPixelOffset(0, 10);
        a.recycle();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // E.g. view height 30 and band 10 give y = 10, so the band spans 10 to 20; the width
        // leaves out both paddings.
        int y = (getHeight() - barHeight) / 2;
        int width = getWidth() - (getPaddingLeft() + getPaddingRight());
        int height = barHeight + y;
        getProgressDrawable().setBounds(0, y, width, height);
        super.onDraw(canvas);
    }
}

/*
 * A circular form of BorderedShaderImageView. updateShape gives the parent's shaped drawable an
 * OvalShape. onDraw replaces the parent's drawing with, in order, an optional background circle,
 * an optional border circle and then the shaped image.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

import com.melrivik.view.BorderedShaderImageView;

/**
 * Oval variant of BorderedShaderImageView. Both border radii come from the width alone.
 */
public class CircleShaderImageView extends BorderedShaderImageView {

    public CircleShaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void updateShape() {
        shape = new OvalShape();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both circles are centered. The background radius is width/2 - 1 and the border radius is
        // width/2 - borderWidth, so width 100 and borderWidth 4 give radii 49 and 46.
        if (bgWidth > 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                    getWidth() / 2 - 1, bgPaint);
        }
        if(borderWidth > 0){
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                    getWidth() / 2 - borderWidth, borderPaint);
        }
        if(shapeDrawable != null){
            shapeDrawable.draw(canvas);
        }
    }

}

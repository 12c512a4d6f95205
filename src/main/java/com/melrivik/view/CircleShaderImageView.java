/*
 * Draws a round picture on top of BorderedShaderImageView. updateShape supplies an oval, and
 * onDraw paints a background circle, then a border circle inset by borderWidth, then the shape
 * drawable, without calling super.onDraw. Every radius comes from the width, around the view's
 * centre.
 */
package com.melrivik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

public class CircleShaderImageView extends BorderedShaderImageView
{

    public CircleShaderImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void updateShape()
    {
        shape = new OvalShape();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (bgWidth > 0)
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                    getWidth() / 2 - 1, bgPaint);
        if (borderWidth > 0)
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2
                    - borderWidth, borderPaint);
        if (shapeDrawable != null)
            shapeDrawable.draw(canvas);
    }
}

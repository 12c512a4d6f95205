package com.melrivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

/**
 * Oval variant of ShapeImageView. Both border radii come from the width alone.
 */
public class CircleShaderImageView extends ShapeImageView {

    public CircleShaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initShape() {
        shape = new OvalShape();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outerBorderWidth > 0) {
            // A radius of width/2 − 1 keeps the outer ring's edge inside the view bounds.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                    getWidth() / 2 - 1, outerBorderPaint);
        }
        if(innerBorderWidth > 0){
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                    getWidth() / 2 - innerBorderWidth, innerBorderPaint);
        }
        if(drawable != null){
            drawable.draw(canvas);
        }
    }

}

/*
 * An ImageView that can lock its aspect ratio to ratioX:ratioY from the RatioImageView styleable,
 * and that swallows exceptions thrown while drawing or setting an image. When both ratios are
 * positive and one dimension is exact, the other is derived from it before the normal ImageView
 * measure runs.
 */
package com.melrivik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melrivik.AppStyleable;

public class RatioImageView extends ImageView {
    /**
     * -1 means unset; the one-argument constructor leaves both at -1, so no ratio applies.
     */
    protected int ratioX = -1;
    protected int ratioY = -1;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray ta = context.obtainStyledAttributes(attr, AppStyleable.RatioImageView);
        ratioX = ta.getInt(0, -1);
        ratioY = ta.getInt(1, -1);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            // drawing failures are ignored
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (this.ratioY > 0 && this.ratioX > 0) {
            // An exact width takes precedence. Example: ratio 16:9 with an exact width of 320
            // gives an exact height of 180, while a width of 100 gives 56 because integer division
            // truncates. If neither dimension is exact, the specs pass through unchanged.
            if (widthMode == MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize * this.ratioY / this.ratioX, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize * this.ratioX / this.ratioY, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        try {
            // A failure is dropped without any signal to the caller.
            super.setImageDrawable(drawable);
        } catch (Exception e) {         
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        try {
            super.setImageURI(uri);
        } catch (Exception e) {            
        }
    }
}

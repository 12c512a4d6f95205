/*
 * Image view that sizes its height from the aspect ratio of a reference drawable when its width is
 * exact. That drawable starts as a grey placeholder and becomes the last non-null bitmap set. The
 * same drawable is also painted over the full view after the normal image drawing.
 */
package com.melrivik.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melrivik.R;

public class WrapHeightImageView extends ImageView {

    private Drawable placeholder;

    public WrapHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = getResources().getDrawable(R.drawable.bg_grey);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is drawn after super.onDraw, so it covers the image content.
        placeholder.setBounds(0, 0, getWidth(), getHeight());
        placeholder.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        double originalWidth = placeholder.getIntrinsicWidth();
        double originalHeight = placeholder.getIntrinsicHeight();

        // Ratio of intrinsic width to measured width; for example, a 200x100 drawable at width 400
        // gives 0.5, so the height becomes 200.
        double mHeightRatio = (double) originalWidth / (double) width;

        // Scale the height to keep the drawable's aspect ratio at the exact width
        if (mHeightRatio > 0.0) {
            // Only a positive ratio reaches this point, so a drawable without an intrinsic size
            // (-1) skips scaling, while a width of 0 gives an infinite ratio and a height of 0.
            height = (int) (originalHeight / mHeightRatio);

            // Only an exact width fixes both specs; otherwise the computed height is dropped and
            // the original specs go to super.
            if (widthMode == MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (null != bm) {
            // Measurement and the top-layer drawing use this bitmap from now on; a null bitmap
            // keeps the previous drawable.
            placeholder = new BitmapDrawable(bm);
        }
    }
}

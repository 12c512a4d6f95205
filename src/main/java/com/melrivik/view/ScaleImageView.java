/*
 * An ImageView that fits a ratioX:ratioY box inside the size it is offered and measures with exact
 * specs for that box. Only the spec sizes are used, whatever their modes.
 */
package com.melrivik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melrivik.AppStyleable;

public class ScaleImageView extends ImageView {

    private int ratioX;
    private int ratioY;

    public ScaleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray ta = context.obtainStyledAttributes(attr, AppStyleable.ScaleImageView);
        // The default of 0 turns the ratio off; both values must be positive for it to apply.
        ratioX = ta.getInt(0, 0);
        ratioY = ta.getInt(1, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthResult = widthSize;
        int heightResult = heightSize;

        if (ratioX > 0 && ratioY > 0) {
            float wR = widthSize * 1.0f / ratioX;
            float hR = heightSize * 1.0f / ratioY;

            // The side with more room per ratio unit shrinks. Example: ratio 4:3 offered 400x200
            // gives wR 100 and hR about 66.7, so the width becomes 200*4/3 = 266 and the height
            // stays 200. Equal values keep both sizes.
            if (wR > hR) {
                widthResult = (int) (heightSize * 1.0f * ratioX / ratioY);
            } else if (wR < hR) {
                heightResult = (int) (widthSize * 1.0f * ratioY / ratioX);
            }
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(widthResult, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightResult, MeasureSpec.EXACTLY));
    }
}

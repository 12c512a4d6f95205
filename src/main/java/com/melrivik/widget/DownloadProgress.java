/*
 * A flat horizontal progress bar. It fills the whole view with the background color, then paints
 * from the left a rectangle covering progress/max of the width. That rectangle uses the paused
 * color when paused and the progress color otherwise. getPoint reports the same fraction as a
 * percentage.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgress extends View {
    private Paint paint;
    private boolean paused;
    private int progress;
    private int max = 100;
    private int progressColor = 0xffff7517;
    private int pausedColor = 0xffa3a3a3;
    private int backgroundColor = 0xffeeeeee;

    public DownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public float getPoint() {
        // The 1.0f factor forces float division. Progress 30 with max 200 gives 15.0.
        return 1.0f * progress / max * 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // 先绘制背景
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, w, h, paint);
        if (paused) {
            paint.setColor(pausedColor);
            // The fill width scales linearly with progress. Progress 50 with max 100 on a 300 px
            // view fills 150 px.
            canvas.drawRect(0, 0, 1.0f * progress / max * w, h, paint);
        } else {
            paint.setColor(progressColor);
            canvas.drawRect(0, 0, 1.0f * progress / max * w, h, paint);
        }
    }

    public void setMax(int max) {
        // Zero is ignored, so the divisions by max in drawing and in getPoint do not divide by
        // zero.
        if (max == 0) {
            return;
        }
        this.max = max;
        invalidate();
    }

    /**
     * 设置是否暂停
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

}

/*
 * Draws a horizontal bar. The whole view is filled with the background colour, then a rectangle
 * from the left edge covers progress over max of the width, in the paused colour or the progress
 * colour; max starts at 100.
 */
package com.melrivik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgress extends View
{
    private int max;
    private int progress;
    private boolean paused;
    private int progressColor;
    private int pausedColor;
    private int backgroundColor;
    private Paint paint;

    public DownloadProgress(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        max = 100;
        progressColor = 0xffff7517;
        pausedColor = 0xffa3a3a3;
        backgroundColor = 0xffeeeeee;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public float getPoint()
    {
        // Percent done as a float: progress 25 of max 200 gives 12.5.
        return ((float) progress * 1.0F / (float) max) * 100;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, w, h, paint);
        if (paused)
        {
            paint.setColor(pausedColor);
            // The bar takes the progress fraction of the view width, so 30 of 100 on a 200 px view
            // fills 60 px.
            canvas.drawRect(0, 0, (float) progress * 1.0F / (float) max * w, h,
                    paint);
        } else
        {
            paint.setColor(progressColor);
            canvas.drawRect(0, 0, (float) progress * 1.0F / (float) max * w, h,
                    paint);
        }
    }

    public void setMax(int max)
    {
        // A max of 0 is ignored, so this setter never makes the divisions in getPoint and onDraw
        // divide by zero.
        if (max != 0)
        {
            this.max = max;
            invalidate();
        }
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
        invalidate();
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
        invalidate();
    }
}

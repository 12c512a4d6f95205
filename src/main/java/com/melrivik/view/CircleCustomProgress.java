/*
 * Draws a ring with the percentage of progress over max written in its centre, and an arc over the
 * ring for the part done. Colours, text size, ring width and max come from the styled attributes
 * at construction and can be replaced by setters. setProgress clamps the value and requests a
 * redraw through postInvalidate, which may be called from any thread. onDraw reuses one Paint and
 * one RectF on every pass.
 */
package com.melrivik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.melrivik.AppStyleable;
import com.melrivik.api.ContextCleanable;

/**
 * 自定义显示百分比的ProgressBar
 */
public class CircleCustomProgress extends View implements ContextCleanable
{

    // 画圆所在的矩形区域
    RectF arcRect = new RectF();

    private Paint paint = new Paint();

    private int circleColor;

    private int progressColor;

    private int textColor;

    private float textSize;

    private float roundWidth;

    private int max;

    private int progress;

    public CircleCustomProgress(Context context)
    {
        this(context, null);
    }

    public CircleCustomProgress(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CircleCustomProgress(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppStyleable.CircleProgressBar);
        // Attributes are read by index: ring colour 0, progress colour 1, ring width 2, text
        // colour 3, text size 4, max 5.
        circleColor = a.getColor(0, 0xFFFF0000);
        progressColor = a.getColor(1, 0xFF00FF00);
        textColor = a.getColor(3, 0xFF00FF00);
        textSize = a.getDimension(4, 15);
        roundWidth = a.getDimension(2, 5);
        // Default max is 100. A max of 0 draws 0% and no arc.
        max = a.getInteger(5, 100);
        a.recycle();
    }

    @Override
    public void cleanup()
    {
        // onDraw uses paint, so the view must not be drawn after cleanup.
        paint = null;
    }

    public int getCricleColor()
    {
        return circleColor;
    }

    public int getCricleProgressColor()
    {
        return progressColor;
    }

    public synchronized int getMax()
    {
        return max;
    }

    public synchronized int getProgress()
    {
        return progress;
    }

    public float getRoundWidth()
    {
        return roundWidth;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public float getTextSize()
    {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        super.onDraw(canvas);

        int centre = getWidth() / 2; // 获取圆心的x坐标
        // The centre uses the width for both axes, and the radius is pulled in by half the stroke
        // so the ring's outer edge meets the view edge. Width 100 and roundWidth 10 give centre
        // 50, radius 45, and a stroke from 40 to 50.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        // Progress 30 of 120 gives 0.25 * 100 = 25, drawn as "25%". The text is centred across by
        // its measured width, and its baseline sits half a text size below the centre.
        float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        canvas.drawText(percent + "%", centre - textWidth / 2,
                centre + textSize / 2, paint);

        paint.setStrokeWidth(roundWidth);
        paint.setColor(progressColor);
        arcRect.left = centre - radius;
        arcRect.top = centre - radius;
        arcRect.right = centre + radius;
        arcRect.bottom = centre + radius;

        paint.setStyle(Paint.Style.STROKE); // 画圆弧
        // The sweep is in whole degrees, starting at 3 o'clock and running clockwise: 30 of 120
        // gives 360 * 30 / 120 = 90.
        canvas.drawArc(arcRect, 0, max == 0 ? 0 : 360 * progress / max, false, paint);

    }

    public void setCricleColor(int cricleColor)
    {
        this.circleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor)
    {
        this.progressColor = cricleProgressColor;
    }

    /**
     * Only stores the value; like the style setters, the change shows on the next draw, and the
     * current progress is not clamped to the new max.
     */
    public synchronized void setMax(int max)
    {
        if (max < 0)
            throw new IllegalArgumentException("max not less than 0");
        this.max = max;
    }

    public synchronized void setProgress(int progress)
    {
        if (progress < 0)
            throw new IllegalArgumentException("progress not less than 0");
        if (progress > max)
            progress = max;
        if (progress <= max)
        {
            this.progress = progress;
            postInvalidate();
        }
    }

    public void setRoundWidth(float roundWidth)
    {
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
    }
}

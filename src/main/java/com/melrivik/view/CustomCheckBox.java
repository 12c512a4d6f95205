/*
 * Draws a circle and, when checked, a tick revealed from the left by a ClipDrawable set to 1000
 * times the level field. Each draw while checked posts a delayed message to a
 * CustomCheckBoxHandler built with this view, and setChecked restarts level at 1. The context's
 * cleanup registry calls cleanup, which clears pending messages and drops the handler and
 * drawables.
 */
package com.melrivik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.melrivik.AppStyleable;
import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public class CustomCheckBox extends View implements ContextCleanable
{
    private Drawable circleDrawable;
    private Drawable tickDrawable;
    private ClipDrawable clipDrawable;
    int level = 1;
    private boolean checked;
    private int top;
    private int right;
    private int bottom;
    private int left;
    private int size;
    int messageWhat = 0;
    private CustomCheckBoxHandler handler;

    /**
     * 对勾由按level裁剪的drawable绘制，每次绘制后通过handler延时发送消息推进动画。
     */
    public CustomCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppStyleable.MyCustomCheckBox);
        checked = a.getBoolean(0, false);
        circleDrawable = context.getResources().getDrawable(R.drawable.circle);
        tickDrawable = context.getResources().getDrawable(R.drawable.tick);
        clipDrawable = new ClipDrawable(tickDrawable, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        handler = new CustomCheckBoxHandler(this);
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    private void drawTick(Canvas canvas, int lev)
    {
        clipDrawable.setBounds(left, top, right, bottom);
        // ClipDrawable levels run from 0 to 10000, so level 1 reveals the left tenth of the tick,
        // 3 the left 30% and 10 all of it.
        clipDrawable.setLevel(1000 * lev);
        clipDrawable.draw(canvas);
        // Every tick draw schedules one more message 10 ms later, for as long as the box stays
        // checked and keeps being drawn.
        handler.sendEmptyMessageDelayed(messageWhat, 10);
    }

    public boolean isChecked()
    {
        return checked;
    }

    @Override
    public void cleanup()
    {
        if (handler != null)
        {
            // Pending messages are removed before the handler is dropped, so none of them is
            // delivered after cleanup.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (circleDrawable != null)
            circleDrawable = null;
        if (clipDrawable != null)
            clipDrawable = null;
        if (tickDrawable != null)
            tickDrawable = null;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The circle fills a square four fifths of size wide from the top-left corner; size 100
        // gives 0 to 80.
        circleDrawable.setBounds(0, 0, 4 * size / 5, 4 * size / 5);
        circleDrawable.draw(canvas);
        // Tick bounds are recomputed here before drawTick reads them; size 100 gives 12 to 83
        // across and 0 to 60 down.
        left = 1 * size / 8;
        top = 0;
        right = 5 * size / 6;
        bottom = 3 * size / 5;

        if (checked)
        {
            drawTick(canvas, level);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int realSize = MeasureSpec.getSize(widthMeasureSpec);

        int neededSize = 0;
        // The default is a quarter larger than the circle drawable, so intrinsic 40 gives 50. An
        // exact spec uses the given size, AT_MOST adds padding to the default, and UNSPECIFIED
        // uses the default alone.
        int widDefault = circleDrawable.getIntrinsicWidth() * 5 / 4;
        switch (mode)
        {
        case MeasureSpec.EXACTLY:
            neededSize = realSize;
            break;
        case MeasureSpec.AT_MOST:
            neededSize = widDefault + getPaddingLeft() + getPaddingRight();
            break;
        case MeasureSpec.UNSPECIFIED:
            neededSize = widDefault;
            break;
        }

        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int realSize2 = MeasureSpec.getSize(heightMeasureSpec);

        int neededSize2 = 0;
        int heiDefault = circleDrawable.getIntrinsicHeight() * 5 / 4;
        switch (mode2)
        {
        case MeasureSpec.EXACTLY:
            neededSize2 = realSize2;
            break;
        case MeasureSpec.AT_MOST:
            neededSize2 = heiDefault + getPaddingTop() + getPaddingBottom();
            break;
        case MeasureSpec.UNSPECIFIED:
            neededSize2 = heiDefault;
            break;
        }

        // Kept square by taking the smaller side, and onDraw scales everything from this size.
        size = Math.min(neededSize, neededSize2);
        setMeasuredDimension(size, size);
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
        if (this.checked)
            level = 1;
        invalidate();
    }
}

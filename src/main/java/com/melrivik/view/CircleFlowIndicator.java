/*
 * Draws a row of count dots with one of them marked as selected. Each dot is either a filled
 * circle in an opaque colour or a drawable placed in the same slot. The constructor reads count,
 * radius, drawables, selected index and gravity from styled attributes, and turns a missing
 * drawable or a ColorDrawable into a colour. onMeasure sizes the view from count and radius.
 * onDraw finds the row's starting x from gravity, paints every normal dot, then paints the
 * selected one over its slot.
 */
package com.melrivik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.melrivik.AppStyleable;
import com.melrivik.utils.DrawableUtils;

public class CircleFlowIndicator extends View
{
    private int selectedIndex;
    private int count;
    private int gravity;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private int normalColor;
    private int selectedColor;
    private int dotRadius;
    private Paint paint = new Paint();

    public CircleFlowIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AppStyleable.CircleFlowIndicatorStyle);
        // Default count is 3.
        count = typedArray.getInt(0, 3);
        dotRadius = typedArray.getDimensionPixelSize(4, 10);
        normalDrawable = typedArray.getDrawable(1);
        selectedDrawable = typedArray.getDrawable(2);
        selectedIndex = typedArray.getInt(3, 0);
        gravity = typedArray.getInt(5, 0);
        paint.setAntiAlias(true);

        // Colours are filled in only when no drawable or a ColorDrawable is given, which are the
        // cases the draw methods paint as circles; any other drawable is drawn directly.
        if (normalDrawable == null)
        {
            normalColor = 0xff519a83;
        } else if (normalDrawable instanceof ColorDrawable)
        {
            normalColor = DrawableUtils.getUseColor(normalDrawable, 0xff519a83);
        }

        if (selectedDrawable == null)
        {
            selectedColor = 0xff7fc7c5;
        } else if (selectedDrawable instanceof ColorDrawable)
        {
            selectedColor = DrawableUtils.getUseColor(selectedDrawable,
                    0xff519a83);
        }
        typedArray.recycle();
    }

    private void drawNormalDots(Canvas canvas, int x, int y)
    {
        if (normalDrawable == null || normalDrawable instanceof ColorDrawable)
        {
            // Alpha is forced to full, so a translucent colour still draws opaque. Dot i is
            // centred at x + (4i + 1) * r, so dots of radius r sit 4r apart: x 50 and r 10 give
            // centres at 60, 100 and 140.
            paint.setColor(normalColor | 0xff000000);

            for (int i = 0; i < count; i++)
            {
                canvas.drawCircle(x + (i * 4 + 1) * dotRadius, y, dotRadius,
                        paint);
            }
        } else
        {
            for (int i = 0; i < count; i++)
            {
                // Drawables take the same 2r-wide slot as a circle, but their vertical bounds run
                // from r/2 to 5r/2 below the top and ignore y.
                normalDrawable.setBounds(x + (i * 4) * dotRadius,
                        dotRadius / 2, x + (i * 4) * dotRadius + dotRadius * 2,
                        dotRadius * 5 / 2);
                normalDrawable.draw(canvas);
            }
        }
    }

    private void drawSelectedDot(Canvas canvas, int x, int y)
    {
        if (selectedDrawable == null
                || selectedDrawable instanceof ColorDrawable)
        {
            // Drawn after the normal dots, so it covers the normal dot at selectedIndex.
            paint.setColor(selectedColor | 0xff000000);
            canvas.drawCircle(x + (selectedIndex * 4 + 1) * dotRadius, y,
                    dotRadius, paint);
        } else
        {
            selectedDrawable.setBounds(x + (selectedIndex * 4) * dotRadius,
                    dotRadius / 2, x + (selectedIndex * 4) * dotRadius
                            + dotRadius * 2, dotRadius * 5 / 2);
            selectedDrawable.draw(canvas);
        }
    }

    public int getCount()
    {
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int padding = 0;
        int height = getHeight() / 2;

        if (gravity == 0)
        {
            // Centred: the row spans 2r(2count - 1) from the first dot's left edge to the last
            // dot's right edge. Width 200, no padding, r 10 and count 3 give a span of 100 and a
            // start of 50.
            padding = (getWidth() - getPaddingLeft() - getPaddingRight() - 2
                    * dotRadius * (2 * count - 1)) / 2;
        } else if (gravity == 1)
        {
            // Left: the row starts r past the left padding.
            padding = getPaddingLeft() + dotRadius;
        } else if (gravity == 2)
        {
            // Right: width 200, r 10, count 3 and no padding give a start of 90, which puts the
            // last centre at 180 and its right edge r short of the view edge. Any other gravity
            // leaves the start at 0.
            padding = getWidth() - getPaddingRight() - 4 * dotRadius * count
                    + dotRadius;
        }
        drawNormalDots(canvas, padding, height);
        drawSelectedDot(canvas, padding, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Each dot needs 4r of width and the row needs 3r of height, so r 10 and count 3 with no
        // padding need 120 by 30. An exact spec is only raised to this minimum; any other mode
        // gets the minimum itself.
        int minimumWidth = getPaddingLeft() + 4 * dotRadius * count
                + getPaddingRight();
        int minimumHeight = getPaddingTop() + 3 * dotRadius
                + getPaddingBottom();
        int width = MeasureSpec.EXACTLY == widthMode ? Math.max(minimumWidth, widthSize)
                : minimumWidth;
        int height = MeasureSpec.EXACTLY == heightMode ? Math.max(heightSize,
                minimumHeight) : minimumHeight;
        setMeasuredDimension(width, height);
    }

    public void setCount(int count)
    {
        this.count = count;
        // Width depends on count, so a new layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setNormalColor(int color)
    {
        normalColor = 0xff000000 | color;
        normalDrawable = null;
        invalidate();
    }

    public void setNormalDrawable(Drawable normalDrawable)
    {
        this.normalDrawable = normalDrawable;
        invalidate();
    }

    public void setSelectedColor(int color)
    {
        selectedColor = 0xff000000 | color;
        selectedDrawable = null;
        invalidate();
    }

    public void setSelectedDrawable(Drawable selectedDrawable)
    {
        this.selectedDrawable = selectedDrawable;
        invalidate();
    }

    /**
     * For example, with count 3, index -1 gives 2 and index 4 gives 1; a count of 0 gives 0.
     */
    public void setSelection(int index)
    {
        // Wraps out-of-range indices, negative ones included, into 0..count-1.
        selectedIndex = count > 0 ? ((index % count) + count) % count : 0;
        invalidate();
    }
}

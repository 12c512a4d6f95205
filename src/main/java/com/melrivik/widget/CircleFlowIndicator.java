/*
 * Draws a row of indicator dots, one per page, with one dot marked as selected. Each dot is either
 * a flat-colored circle or a drawable. The selected dot is painted after, and over, its normal
 * dot. Attributes are read once in the constructor. A dot's color comes from a default constant
 * when no drawable is given, or from the color of a ColorDrawable. Every dot takes a slot 4 *
 * dotSize wide. onMeasure sizes the view to that strip and 3 * dotSize of height, and onDraw picks
 * the starting x from the alignment before drawing.
 */
package com.melrivik.widget;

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

/**
 * 圆点指示器
 */
public class CircleFlowIndicator extends View {
    /**
     * 左对齐
     */
    private static final int ALIGNMENT_LEFT = 1;
    /**
     * 居中对齐
     */
    private static final int ALIGNMENT_CENTER = 0;
    /**
     * 右对齐
     */
    private static final int ALIGNMENT_RIGHT = 2;

    // 圆点个数
    private int count;
    // 圆点半径
    private int dotSize;
    // 未选中时的背景图片
    private Drawable normalDrawable;
    // 未选中时的颜色
    private int normalColor;
    // 选中时的背景图片
    private Drawable selectedDrawable;
    // 选中时的颜色
    private int selectedColor;
    // 当前圆点
    private int selectedIndex;
    // 对齐方式
    private int alignment;
    /**
     * One shared paint; its color is set again before each kind of dot is drawn.
     */
    private Paint paint;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        TypedArray typedarray = context.obtainStyledAttributes(attrs,
                AppStyleable.CircleFlowIndicatorStyle);
        // Styleable indexes: 0 is the count (default 3), 4 is dotSize (default 10 px), 1 and 2 are
        // the normal and selected drawables, 3 is the starting selection and 5 is the alignment
        // (default center). The starting selection is not wrapped the way setSelection wraps it.
        count = typedarray.getInt(0, 3);
        dotSize = typedarray.getDimensionPixelSize(4, 10);
        normalDrawable = typedarray.getDrawable(1);
        selectedDrawable = typedarray.getDrawable(2);
        selectedIndex = typedarray.getInt(3, 0);
        alignment = typedarray.getInt(5, 0);
        paint.setAntiAlias(true);
        // A drawable that is not a ColorDrawable leaves the color unused, because the drawable
        // itself is drawn.
        if (normalDrawable == null) {
            normalColor = 0xff519a83;
        } else if (normalDrawable instanceof ColorDrawable) {
            normalColor = DrawableUtils.getUseColor(normalDrawable, 0xff519a83);
        }
        if (selectedDrawable == null) {
            selectedColor = 0xff7fc7c5;
        } else if (selectedDrawable instanceof ColorDrawable) {
            selectedColor = DrawableUtils.getUseColor(selectedDrawable, 0xff519a83);
        }
        typedarray.recycle();
    }

    /**
     * 绘制未选中的圆点
     *
     * @param canvas 画布
     * @param dx     x偏移量
     * @param cy     绘制的基线Y位置
     */
    private void drawNormalDots(Canvas canvas, int dx, int cy) {
        // Circle centers sit at dx + 4 * dotSize * i + dotSize with radius dotSize. For example,
        // dotSize 10 and dx 0 give centers 10, 50 and 90: 20 px dots with 20 px gaps.
        if (normalDrawable == null || (normalDrawable instanceof ColorDrawable)) {
            // OR-ing with 0xff000000 forces full opacity whatever alpha the color held.
            paint.setColor(normalColor | 0xff000000);
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(dx + (dotSize * i * 4) + dotSize, cy,
                        dotSize, paint);
            }
            return;
        }
        // Drawable dots get a 2 * dotSize square box whose vertical range, dotSize/2 to 5 *
        // dotSize/2, does not depend on cy. With dotSize 10 the boxes are x 0–20, 40–60, and so
        // on, with y 5–25.
        for (int i = 0; i < count; i++) {
            normalDrawable.setBounds(dx + (dotSize * i * 4), dotSize / 2,
                    dx + (dotSize * i * 4) + dotSize * 2,
                    dotSize * 5 / 2);
            normalDrawable.draw(canvas);
        }

    }

    /**
     * 绘制选中的圆点
     *
     * @param canvas 画布
     * @param dx     x偏移量
     * @param cy     绘制的基线Y位置
     */
    private void drawSelectedDot(Canvas canvas, int dx, int cy) {
        // Same geometry as the normal dots, placed at selectedIndex's slot, so the selected dot
        // exactly covers its normal dot.
        if (selectedDrawable == null
                || (selectedDrawable instanceof ColorDrawable)) {
            paint.setColor(selectedColor | 0xff000000);
            canvas.drawCircle(dx + (dotSize * selectedIndex * 4) + dotSize,
                    cy, dotSize, paint);
            return;
        }
        selectedDrawable.setBounds(dx + (dotSize * selectedIndex * 4),
                dotSize / 2, dx + (dotSize * selectedIndex * 4) + dotSize
                * 2, dotSize * 5 / 2);
        selectedDrawable.draw(canvas);

    }

    public int getCount() {
        return count;
    }

    /**
     * Center alignment uses dx = (content width - 4 * dotSize * count + 2 * dotSize) / 2. Width
     * 200, dotSize 10 and count 3 give dx 50 and centers 60, 100 and 140, which are symmetric
     * about 100. Left alignment starts at paddingLeft + dotSize. Right alignment starts at width -
     * paddingRight - 4 * dotSize * count + dotSize. Any other alignment value leaves dx at 0.
     */
    protected void onDraw(Canvas canvas) {
        int dx = 0;
        int cy = getHeight() / 2;
        if (alignment == ALIGNMENT_CENTER) {
            dx = ((getWidth() - getPaddingLeft() - getPaddingRight()) - dotSize
                    * 4 * count + dotSize * 2) / 2;
        } else if (alignment == ALIGNMENT_LEFT) {
            dx += getPaddingLeft() + dotSize;
        } else if (alignment == ALIGNMENT_RIGHT) {
            dx = (getWidth() - getPaddingRight()) - dotSize * 4 * count
                    + dotSize;
        }
        drawNormalDots(canvas, dx, cy);
        drawSelectedDot(canvas, dx, cy);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The preferred size is 4 * dotSize * count plus horizontal padding by 3 * dotSize plus
        // vertical padding. dotSize 10 and count 3 give 120 x 30.
        int width = dotSize * 4 * count + getPaddingLeft()
                + getPaddingRight();
        int height = dotSize * 3 + getPaddingTop() + getPaddingBottom();

        // An EXACTLY spec can only enlarge the view, through max, and never shrinks it below the
        // dot strip. Other modes ignore the offered size.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = Math.max(width, widthSize);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = Math.max(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 设置圆点个数
     */
    public void setCount(int count) {
        this.count = count;
        // The count changes the measured width, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * 设置未选中时的圆点颜色
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor | 0xff000000;
        // Dropping the drawable makes the drawing code take the flat-circle path with this color.
        normalDrawable = null;
        invalidate();
    }

    /**
     * 设置未选中时作为圆点的Drawable
     */
    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
        invalidate();
    }

    /**
     * 设置选中时的圆点颜色
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor | 0xff000000;
        selectedDrawable = null;
        invalidate();
    }

    /**
     * 设置选中圆点作为已选中时的Drawable
     */
    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        invalidate();
    }

    /**
     * 设置选中的位置
     */
    public void setSelection(int index) {
        // The index wraps, negative ones included, so with count 3 an index of 4 selects dot 1.
        this.selectedIndex = count > 0 ? ((index % count) + count) % count : 0;
        invalidate();
    }
}

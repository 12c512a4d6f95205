/*
 * A vertical index strip of '#' followed by A to Z, with the height split into equal rows.
 * onMeasure works out the row height, a centring offset, the text size and a baseline offset;
 * onDraw paints the background, highlights the current row and centres each letter horizontally.
 * Touch down and move map the y position to a row and report the letter to a StringCallback when
 * the row changes, and selectLetter sets the row from code.
 */
package com.melrivik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melrivik.R;

public class LetterListView extends View {
    /**
     * 27 entries; the row count and the touch mapping both come from this length.
     */
    public final static String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z" };

    Paint textPaint = new Paint();
    Rect bounds = new Rect();
    Rect selectionRect = new Rect();
    Paint backgroundPaint = new Paint();
    Paint highlightPaint = new Paint();
    /**
     * -1 means no row is highlighted.
     */
    int currentIndex = -1;

    /**
     * Worked out only on the first measure and kept after that, so a later height change does not
     * resize the text.
     */
    private float textSize = -1;
    private float fontSize = 12;
    private int selectedColor;
    private int pressedColor;
    private int viewWidth;
    private int viewHeight;
    private int paddingLeft;
    private int paddingRight;
    private int centerX;
    private int letterHeight;
    private int topOffset;
    private int baseline;
    /**
     * Picks pressedColor over selectedColor; selectLetter sets it and every dispatched touch event
     * clears it.
     */
    private boolean touching = false;

    private StringCallback listener;

    public LetterListView(Context context) {
        super(context);
        initPaints();
    }

    public LetterListView(Context context, AttributeSet attr) {
        super(context, attr);
        initPaints();
    }

    public LetterListView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initPaints();
    }

    private void initPaints() {
        backgroundPaint.setColor(getResources().getColor(R.color.common_background));
        selectedColor = getResources().getColor(R.color.letter_list_select_bg);
        pressedColor = getResources().getColor(R.color.letter_list_select_bg);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.common_title_background));
    }

    /**
     * Example with height 540: y=100 gives 100/540*27 = 5, so "E". A y below the bottom clamps to
     * 26 ("Z"). The int cast truncates toward zero, so y=-10 still gives row 0, while y=-30 gives
     * -1 and is ignored.
     */
    private synchronized void handleTouch(MotionEvent event) {
        int index = (int) ((event.getY() / getHeight()) * LETTERS.length);
        if (index >= 0) {
            if (index >= LETTERS.length) {
                index = LETTERS.length - 1;
            }
            // The listener fires only when the row changes, so moving within one row reports
            // nothing new.
            if (currentIndex != index) {
                currentIndex = index;
                if (listener != null) {
                    listener.onValue(LETTERS[index]);
                }
                postInvalidate();
            }
        }
    }

    private void invalidateView() {
        invalidate();
    }

    /**
     * Matching ignores case and surrounding spaces; a letter not in the list leaves the selection
     * unchanged.
     */
    public void selectLetter(String letter) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter.toUpperCase().trim())) {
                touching = true;
                currentIndex = i;
                invalidate();
                return;
            }
        }
    }

    /**
     * Every event is consumed here, so onTouchEvent is not reached for handling. ACTION_UP only
     * redraws and keeps currentIndex.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touching = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            handleTouch(event);
            break;
        case MotionEvent.ACTION_UP:
            invalidateView();
            break;
        case MotionEvent.ACTION_MOVE:
            handleTouch(event);
            break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = topOffset;
        bounds.set(paddingLeft, 0, paddingLeft + viewWidth, viewHeight);
        canvas.drawRect(bounds, backgroundPaint);

        for (int i = 0; i < LETTERS.length; i++) {
            if (i == currentIndex) {
                if (touching) {
                    highlightPaint.setColor(pressedColor);
                } else {
                    highlightPaint.setColor(selectedColor);
                }
                int selectedTop = topOffset + currentIndex * letterHeight;
                selectionRect.set(paddingLeft, selectedTop, paddingLeft + viewWidth, selectedTop + letterHeight);
                canvas.drawRect(selectionRect, highlightPaint);
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setFakeBoldText(false);
            }
            float textWidth = textPaint.measureText(LETTERS[i]);
            float startX = paddingLeft + centerX - textWidth / 2;
            // top advances one row before drawing, so each letter sits on its row's bottom edge
            // minus the baseline offset.
            top += letterHeight;
            canvas.drawText(LETTERS[i], startX, top - baseline, textPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        viewWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = viewWidth / 2;
        // Example: height 550 gives letterHeight 20 (550/27 rounded down). The 10 pixels left over
        // make topOffset 5, which centres the rows.
        letterHeight = viewHeight / LETTERS.length;
        topOffset = (viewHeight - (LETTERS.length * letterHeight)) / 2;
        fontSize = 1f;

        // Measures the font height at size 1, then scales so the text takes two thirds of a row.
        // The height is truncated to an int before the division.
        if (textSize <= 0) {
            textPaint.setTextSize(fontSize);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            final float fontHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
            textSize = letterHeight / fontHeight / 3f * 2;
        }
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        final float fontHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
        // Half the gap between the row and the glyph box; adding the descent gives how far above
        // the row bottom the baseline sits.
        float textMargin = (letterHeight - fontHeight) / 2f;
        baseline = (int) (textMargin + Math.abs(fontMetrics.descent));

        // The original specs are passed on, so the measured size follows the parent and not the
        // letters.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(StringCallback listener) {
        this.listener = listener;
    }
}

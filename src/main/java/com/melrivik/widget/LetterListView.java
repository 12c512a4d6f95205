/*
 * Draws a vertical strip of index letters, "#" then A to Z, in equal-height rows centered in the
 * view, and turns a touch or drag into the letter under the finger. The touched letter is
 * highlighted and passed to a StringCallback. onMeasure must run before onDraw, because it
 * computes the row height, top padding, text size and baseline offset that drawing uses.
 * selectLetter can highlight a letter from code without notifying the callback.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melrivik.R;
import com.melrivik.view.StringCallback;

public class LetterListView extends View {

	/**
	 * Index labels in row order from top to bottom, 27 rows in all; their count sets the row
	 * height in onMeasure and the touch mapping in handleTouch.
	 */
	public static final String[] letters = new String[] {
    	"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", 
        "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };

    private StringCallback listener;
    private int topPadding;
    private int itemHeight;
    private int centerX;
    private int viewHeight;
    private int contentWidth;
    private int textOffset;
	private int paddingRight;
	private int paddingLeft;
	private int selectBgColor;
	private int pressedBgColor;

    Paint textPaint = new Paint();
    Rect textBounds = new Rect();
    Rect itemBounds = new Rect();
    Paint backgroundPaint = new Paint();
    Paint highlightPaint = new Paint();

    /**
     * Row of the highlighted letter; -1 means none, so onDraw highlights nothing until a touch or
     * selectLetter sets it.
     */
    int currentIndex = -1;

    /**
     * True only after selectLetter and reset by every touch event, so onDraw uses pressedBgColor
     * for a selection made in code and selectBgColor after a touch.
     */
    private boolean touching = false;

    /**
     * Stays -1 until the first onMeasure derives it from the row height; later measures reuse that
     * size even if the height changes.
     */
    private float textSize = -1;
    private float baseTextSize = 12f;

    public LetterListView(Context context) {
        super(context);
        initPaints();
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
    	backgroundPaint.setColor(getResources().getColor(R.color.common_background));
        selectBgColor = getResources().getColor(R.color.letter_list_select_bg);
        pressedBgColor = getResources().getColor(R.color.letter_list_select_bg);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.common_title_background));
    }

    private synchronized void handleTouch(MotionEvent ev) {
    	// Maps Y to a row by its fraction of the full height, ignoring topPadding: with height 540
    	// and Y 100, 100 / 540 * 27 = 5.0, so index 5, "E".
    	int ind = (int) (ev.getY() / getHeight() * letters.length);
		// A touch far enough above the view gives a negative index and is ignored; a Y at or past
		// the bottom edge is clamped to the last row, "Z".
		if (ind >= 0) {
			if (ind >= letters.length) { 
				ind = letters.length - 1;
			}
			// The callback and the redraw fire only when the row changes, so a drag within one row
			// reports its letter once.
			if (currentIndex != ind) {
                currentIndex = ind;
                if (listener != null) {
    				listener.onValue(letters[ind]);
    			}
    			postInvalidate();
            }
		}
    }

    private void refresh() {
        invalidate();
    }

    /**
     * Highlights a letter from code without calling the listener; letter must be non-null and is
     * upper-cased and trimmed, so " b" selects "B", while text not in the list leaves the
     * selection unchanged.
     */
    public void selectLetter(String letter) {
        for (int i = 0; i < letters.length; i ++) {
            if (letters[i].equals(letter.toUpperCase().trim())) {
                touching = true;
                currentIndex = i;
                invalidate();
                break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Events are handled here without calling super, so onTouchEvent and any OnTouchListener
        // never run, and returning true claims the whole gesture.
        touching = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouch(event);
                break;
            // Lifting the finger only redraws; the last letter stays highlighted.
            case MotionEvent.ACTION_UP:
                refresh();
                break;
            case MotionEvent.ACTION_MOVE:
            	 handleTouch(event);
            	 break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // y tracks the bottom edge of the current row and is advanced before each letter is drawn.
        float y = topPadding;
        // The background spans only the content width between the paddings, over the full measured
        // height.
        textBounds.set(paddingLeft, 0, paddingLeft + contentWidth, viewHeight);
        canvas.drawRect(textBounds, backgroundPaint);
        for (int i = 0; i < letters.length; i++) {
            if (i == currentIndex) {
                if (touching) {
                    highlightPaint.setColor(pressedBgColor);
                } else {
                    highlightPaint.setColor(selectBgColor);
                }
                int top = topPadding + currentIndex * itemHeight;
                itemBounds.set(paddingLeft, top, paddingLeft + contentWidth, top + itemHeight);
                canvas.drawRect(itemBounds, highlightPaint);
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setFakeBoldText(false);
            }
            // Centers each letter in the content area by subtracting half its measured width from
            // the center.
            float xPos = paddingLeft + centerX - textPaint.measureText(letters[i]) / 2;
            y += itemHeight;
            // The baseline sits textOffset above the bottom edge of the row.
            canvas.drawText(letters[i], xPos, y - textOffset, textPaint);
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
        final int width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
        contentWidth = width;
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = width / 2;
        // Rows get an equal integer height and the remainder is split above and below: a height of
        // 560 gives itemHeight 20, 540 px used and topPadding 10.
        itemHeight = viewHeight / LetterListView.letters.length;
        int topHeight = viewHeight - LetterListView.letters.length * itemHeight;
        topPadding = topHeight / 2;
        baseTextSize = 1f;
        // The font is measured at size 1 to get its height per unit of text size, and that height
        // is then scaled, for example a 20 px row with a unit height of 1 gives 20 / 1 / 3 * 2,
        // about 13.3.
        if (textSize <= 0) {
            // scale the text so that a letter fills two thirds of an item's height
            textPaint.setTextSize(baseTextSize);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            int textHeight = (int) (fm.descent - fm.ascent);
            textSize = itemHeight / (float) textHeight / 3 * 2;
        }
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) (fm.descent - fm.ascent);
        // Centers the text box in the row and adds the descent to get the baseline's distance from
        // the row bottom: row 20, text height 14 and descent 3 give (20 - 14) / 2 + 3 = 6.
        float verticalPadding = (itemHeight - textHeight) / 2f;
        textOffset = (int) (verticalPadding + Math.abs(fm.descent)); 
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

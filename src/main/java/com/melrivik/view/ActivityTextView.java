/*
 * Draws its text by hand, wrapping each newline-separated piece into rows that fit the padded
 * width and ending with "..." once the row limit is reached. setText fills the lines list and
 * setMaxLines keeps a copy of the limit. onDraw reads both to lay out rows top to bottom, carrying
 * the row count from one piece to the next so the limit covers the whole text.
 */
package com.melrivik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActivityTextView extends TextView
{
    /**
     * Pieces of the current text cut at each '\n'; setText fills them and onDraw reads them in
     * order.
     */
    private List lines;
    private int maxLines;
    private String ellipsis = "...";
    private float ellipsisWidth = ellipsis.length();

    public ActivityTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (maxLines == 0)
            maxLines = Integer.MAX_VALUE;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Paint paint = getPaint();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int size1 = lines.size();
        int lineCount = 0;
        CharSequence line;
        CharSequence string;
        int line_size;
        float curX = getPaddingLeft();
        // ascent is negative, so this puts the first baseline one ascent below the top padding;
        // each later row moves down by descent minus ascent.
        float curY = getPaddingTop() - paint.ascent();
        boolean endLoop = false;
        int len;
        for (int i = 0; i < size1; i++)
        {
            line = (CharSequence) lines.get(i);
            line_size = line.length();
            // Re-measured with the current paint so that the first break leaves room for "..." on
            // the last allowed row.
            ellipsisWidth = paint.measureText(ellipsis);
            int j = lineCount;
            while (j < maxLines)
            {
                // An empty piece draws no row and takes no height.
                if (line_size <= 0)
                    break;
                int subCount = paint.breakText(line, 0, line_size, true, width
                        - ellipsisWidth, null);
                string = line.subSequence(0, subCount);
                len = string.length();
                float f = paint.measureText(string, 0, len);
                SpannableStringBuilder builder = new SpannableStringBuilder();

                // Re-breaks at full width when the row is not the last allowed one, or when it is
                // the end of the text and fits whole; otherwise the ellipsis is kept and drawing
                // stops.
                int fullCount = paint.breakText(line, 0, line_size, true, width,
                        null);
                // With maxLines 2 and one long piece, row 0 takes the full-width break, while row
                // 1 keeps the shorter break, gets "..." and ends drawing. A fullCount of 0, where
                // not even one char fits, also ends drawing, so the loop never repeats without
                // consuming text.
                if (fullCount > 0 && (j < maxLines - 1
                        || (fullCount == line_size && i == size1 - 1)))
                {
                    subCount = fullCount;
                } else
                {
                    // last visible line: append the ellipsis and stop drawing
                    builder.append(ellipsis);
                    endLoop = true;
                }
                builder.insert(0, line.subSequence(0, subCount));
                line = line.subSequence(subCount, line.length());

                canvas.drawText(builder, 0, builder.length(), curX, curY, paint);
                line_size = line.length();
                curY = curY + paint.descent() - paint.ascent();
                if (endLoop)
                    return;
                j++;
            }
            // The rows used so far carry over, so the next piece continues counting toward
            // maxLines.
            lineCount = j;
        }
    }

    @Override
    public void setMaxLines(int maxlines)
    {
        super.setMaxLines(maxlines);
        // Stored because onDraw reads the limit from this field.
        maxLines = maxlines;
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        super.setText(text, type);
        if (lines != null)
        {
            lines.clear();
        } else
        {
            lines = new ArrayList();
        }
        if (text == null)
        {
            return;
        }
        int start = 0;
        for (int i = 0; i < text.length(); i++)
        {
            if (text.charAt(i) == '\n')
            {
                lines.add(text.subSequence(start, i));
                start = i;
            }
        }
        // A text with no '\n' is added whole as the single piece.
        if (lines.size() != 0)
        {
            lines.add(text.subSequence(start, text.length()));
        } else
        {
            lines.add(text);
        }
    }

}

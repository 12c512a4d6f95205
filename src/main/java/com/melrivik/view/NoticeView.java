/*
 * Draws a background taken from the first attribute of the NoticeView styleable. A colour
 * background becomes a filled, anti-aliased circle, and any other drawable is stretched over the
 * view. draw is overridden without calling super, so only this background is painted, and after
 * cleanup nothing is drawn.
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
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.DrawableUtils;

public class NoticeView extends View implements ContextCleanable {
    private Drawable background;

    public NoticeView(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray ta = context.obtainStyledAttributes(attr, AppStyleable.NoticeView);
        this.background = ta.getDrawable(0);
        ta.recycle();
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    @Override
    public void cleanup() {
        this.background = null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.background != null) {
            if (this.background instanceof ColorDrawable) {
                // The colour comes from DrawableUtils.getUseColor with -65536 as the fallback. The
                // radius is half the width, so in a 40x20 view the circle centred at (20,10) is
                // cut off at top and bottom.
                int color = DrawableUtils.getUseColor(this.background, -65536);
                Paint text = new Paint();
                text.setColor(color);
                text.setAntiAlias(true);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, text);
            } else {
                background.setBounds(0, 0, getWidth(), getHeight());
                background.draw(canvas);
            }
        }
    }
}

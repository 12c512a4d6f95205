/*
 * Ratio image view that can paint an overlay drawable over its whole area, on top of the normal
 * content, when setShowFragme turns it on.
 */
package com.melrivik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.melrivik.R;

public class VideoUploadImageView extends RatioImageView
{
    private Drawable overlayDrawable;
    /**
     * Off by default, so no overlay appears until setShowFragme(true) is called.
     */
    private boolean  showFragme;

    public VideoUploadImageView(Context context)
    {
        super(context);
        overlayDrawable = getResources().getDrawable(
                R.drawable.button_one_normal);
    }

    public VideoUploadImageView(Context context,
                                AttributeSet attrs)
    {
        super(context, attrs);
        overlayDrawable = getResources().getDrawable(
                R.drawable.button_one_normal);
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (overlayDrawable != null && showFragme)
        {
            // Bounds are set on every draw so the overlay follows size changes.
            overlayDrawable.setBounds(0, 0, getWidth(), getHeight());
            overlayDrawable.draw(canvas);
        }
    }

    public void setShowFragme(boolean show)
    {
        showFragme = show;
        // invalidate makes the toggle visible on the next frame.
        invalidate();
    }
}

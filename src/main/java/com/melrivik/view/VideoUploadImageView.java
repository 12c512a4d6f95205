package com.melrivik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.melrivik.R;

/**
 * Image view that can paint an overlay drawable over its whole area after the normal image, shown
 * only while the flag set through setShowFragme is on.
 */
public class VideoUploadImageView extends RatioImageView
{
    private Drawable overlayDrawable;
    private boolean  showFragme;

    public VideoUploadImageView(Context paramContext)
    {
        super(paramContext);
        overlayDrawable = getResources().getDrawable(
                R.drawable.button_one_normal);
    }

    public VideoUploadImageView(Context paramContext,
                                AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        overlayDrawable = getResources().getDrawable(
                R.drawable.button_one_normal);
    }

    protected void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);
        // Bounds are reset on every draw so the overlay follows size changes.
        if (overlayDrawable != null && showFragme)
        {
            overlayDrawable.setBounds(0, 0, getWidth(), getHeight());
            overlayDrawable.draw(paramCanvas);
        }
    }

    public void setShowFragme(boolean paramBoolean)
    {
        showFragme = paramBoolean;
        // Redraw at once so the overlay appears or disappears without waiting for another change.
        invalidate();
    }
}

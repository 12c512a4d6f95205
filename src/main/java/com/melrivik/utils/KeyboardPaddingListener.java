/*
 * Adds bottom padding to a view equal to the soft keyboard's height while the keyboard covers more
 * than a quarter of the screen, and restores the view's original padding otherwise. It reacts to
 * global layout passes and compares the bottom of the visible window frame with the last one seen.
 * attachToView must be called for it to run, and below KitKat it does nothing.
 */
package com.melrivik.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * -1 means the view's original bottom padding has not been captured yet. It is captured on the
     * first change.
     */
    private int paddingBottom = -1;
    /**
     * Visible-frame bottom at the last handled layout. 0 means no baseline has been recorded yet.
     */
    private int lastBottom;
    private int screenHeight;
    private View target;


    public KeyboardPaddingListener(Context context) {
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void attachToView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.target = view;
            if (target != null) {
                target.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        Log.i("TAG2", "onGlobalLayout------------------------------------------");
        if (target != null) {
            Rect rect = new Rect();
            // 该处就是获取可视区域的高度
            target.getWindowVisibleDisplayFrame(rect);
            // The first layout only records the baseline, so padding does not change until the
            // frame bottom moves.
            if (lastBottom == 0) {
                lastBottom = rect.bottom;
            }

            if (lastBottom != rect.bottom) {
                // Example: with screenHeight 1920 and a visible bottom of 1100 this gives 820.
                // That is above 1920 / 4 = 480, so the padding becomes 820.
                int keyboardHeight = screenHeight - rect.bottom;
                if (paddingBottom < 0) {
                    paddingBottom = target.getPaddingBottom();
                }
                int bottom = paddingBottom;

                if (keyboardHeight > screenHeight / 4) {
                    // The padding is the full keyboard height; when the keyboard closes the
                    // original padding is used instead.
                    bottom = keyboardHeight;
                }

                target.setPadding(target.getPaddingLeft(), target.getPaddingTop(),
                        target.getPaddingRight(), bottom);

                // Recording the new bottom stops the padding from being reapplied on later layouts
                // where the frame has not moved, including the layout that setPadding itself
                // triggers.
                lastBottom = rect.bottom;
            }

        }

    }
}

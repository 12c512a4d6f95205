package com.melrivik.activities.base;

import android.view.View;
import android.widget.Scroller;

import com.melrivik.widget.swipe.ActivityTranslucentHelper;
import com.melrivik.widget.swipe.SwipeListener;

/**
 * Animates the content to where the swipe settles. A swipe that opens finishes the activity;
 * otherwise the window turns opaque again once the content is back.
 */
class SwipeBackListener implements SwipeListener, Runnable {
    final BaseActivity activity;
    private final Scroller scroller;
    private final View contentView;
    /**
     * Set again at every settle; run reads it only once the scroller has finished.
     */
    private boolean closing;

    SwipeBackListener(BaseActivity activity, Scroller scroller, View contentView) {
        this.activity = activity;
        this.scroller = scroller;
        this.contentView = contentView;
    }

    /**
     * The window turns translucent so the screen below shows while the content moves aside.
     */
    @Override
    public void onSwipeStart() {
        ActivityTranslucentHelper.makeTranslucent(activity);
    }

    @Override
    public void onSettle(int from, int dstX, boolean isOpenDirection) {
        closing = isOpenDirection;
        // The content moves only horizontally, with dy 0, over Scroller's default duration.
        scroller.startScroll(from, 0, dstX - from, 0);
        // Posting to the content view runs one frame per message on the main thread.
        contentView.post(this);
    }

    @Override
    public void onSwipeEnd() {
    }

    /**
     * One animation frame; it posts itself again until the scroller finishes.
     */
    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), 0);
            contentView.post(this);
        } else if (closing) {
            activity.finish();
            // Zero animations suppress the window transition, since the content has already slid
            // away.
            activity.overridePendingTransition(0, 0);
        } else {
            ActivityTranslucentHelper.restoreOpaque(activity);
        }
    }
}

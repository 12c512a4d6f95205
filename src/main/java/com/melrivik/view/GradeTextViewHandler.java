/*
 * Passes each dispatched message to GradeTextView.handleFrameMessage after normal handling. The
 * view is held weakly, so once it is collected, messages are simply ignored.
 */
package com.melrivik.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class GradeTextViewHandler extends Handler {
    private WeakReference<GradeTextView> viewRef;

    public GradeTextViewHandler(GradeTextView view) {
        super();
        viewRef = new WeakReference<>(view);
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if ((viewRef != null) && (viewRef.get() != null)) {
            ((GradeTextView) viewRef.get()).handleFrameMessage(msg);
        }
    }
}

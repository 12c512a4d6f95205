/*
 * Handler that forwards each message to PostDetailHeaderVideoLayout.deliverMessage through a weak
 * reference, so a pending message does not keep the layout alive; once the layout is collected,
 * messages are dropped.
 */
package com.melrivik.widget.post;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakMessageHandler extends Handler {
    private WeakReference layoutRef;

    public WeakMessageHandler(PostDetailHeaderVideoLayout layout) {
        this.layoutRef = new WeakReference(layout);
    }

    public void handleMessage(Message msg) {
        if ((this.layoutRef == null) || (this.layoutRef.get() == null)) {
            return;
        }
        PostDetailHeaderVideoLayout.deliverMessage((PostDetailHeaderVideoLayout) layoutRef.get(), msg);
    }
}

/*
 * Handler that passes messages to an OrientationController through a weak reference, so queued
 * messages do not keep the controller reachable. Once the controller is collected, messages are
 * dropped.
 */
package com.melrivik.widget.mediaplay;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakOrientationHandler extends Handler {
    private WeakReference ownerRef;

    public WeakOrientationHandler(OrientationController controller)  {
        ownerRef = new WeakReference(controller);
    }

    public void handleMessage(Message message) {
        if (ownerRef != null && ownerRef.get() != null) {
            ((OrientationController) ownerRef.get()).onMessage(message);
        }
    }
}

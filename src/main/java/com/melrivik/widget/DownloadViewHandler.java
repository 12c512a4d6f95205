package com.melrivik.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the DownloadView weakly. Messages that arrive after it is collected are dropped.
 */
public class DownloadViewHandler extends Handler {
    /**
     * Held weakly so that a queued message does not keep the view and its context reachable.
     */
    private WeakReference ownerRef;

    public DownloadViewHandler(DownloadView owner) {
        ownerRef = new WeakReference(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        if (ownerRef != null && ownerRef.get() != null)
            ((DownloadView) ownerRef.get()).handleMessage(msg);
    }
}

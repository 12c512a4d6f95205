/*
 * Runs download messages on its Looper's thread and passes them to
 * DownloadNotifier.handleDownloadMessage. The weak reference lets the notifier be collected, after
 * which messages are dropped.
 */
package com.melrivik.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DownloadNotifyHandler extends Handler {
    private WeakReference ownerRef;

    public DownloadNotifyHandler(DownloadNotifier owner)
    {
        ownerRef = new WeakReference(owner);
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(ownerRef != null && ownerRef.get() != null)
            ((DownloadNotifier)ownerRef.get()).handleDownloadMessage(msg);
    }
}

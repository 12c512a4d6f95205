/*
 * Runs upload messages on its Looper's thread and passes them to
 * VideoUploadNotifier.handleUploadMessage. The weak reference lets the notifier be collected,
 * after which messages are dropped.
 */
package com.melrivik.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class UploadNotifyHandler extends Handler {
    private WeakReference ownerRef;

    public UploadNotifyHandler(VideoUploadNotifier owner)
    {
        ownerRef = new WeakReference(owner);
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(ownerRef != null && ownerRef.get() != null)
            ((VideoUploadNotifier)ownerRef.get()).handleUploadMessage(msg);
    }
}

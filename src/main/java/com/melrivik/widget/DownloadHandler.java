/*
 * Passes every message it handles to a DownloadNotifier2 that it holds only through a weak
 * reference; once the notifier has been collected, messages are dropped.
 */
package com.melrivik.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 下载通知的Handler类
 */
public class DownloadHandler extends Handler {

    private WeakReference ownerRef;

    public DownloadHandler(DownloadNotifier2 notify) {
        ownerRef = new WeakReference(notify);
    }
    
    @Override
    public void handleMessage(Message message) {
        if(this.ownerRef != null) {
	        if(this.ownerRef.get() != null) {
	            ((DownloadNotifier2) this.ownerRef.get()).dispatchMessage(message);
	        }
        }
    }
}

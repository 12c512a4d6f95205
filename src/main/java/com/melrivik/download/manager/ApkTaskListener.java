/*
 * Events an ApkDownloadTask raises about its download, each carrying the task's shared SubItem
 * record. DownloadManager supplies ApkTaskEventHandler as the implementation.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.SubItem;

/**
 * Task Event Listener
 */
public interface ApkTaskListener {

    void onStarted(final SubItem info);

    void onPrepared(final SubItem info);

    void onProgress(final SubItem info);

    void onStopped(final SubItem info);

    void onCompleted(final SubItem info);

    void onError(final SubItem info, final String message);
}

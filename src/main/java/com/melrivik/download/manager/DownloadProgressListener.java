/*
 * Listener for download events by URL. The event handlers call isListening first and deliver other
 * events only when it returns true, passing byte counts taken from the record.
 */
package com.melrivik.download.manager;

/**
 * Download Progress Listener
 */
public interface DownloadProgressListener {

    public boolean isListening(final String url);

    public void onStarted(final String url, int total);

    public void onPrepared(final String url, int total);

    public void onStopped(final String url);

    public void onProgress(final String url, int current, int total);

    public void onCompleted(final String url, int total);

    public void onError(final String url, final String error);
}

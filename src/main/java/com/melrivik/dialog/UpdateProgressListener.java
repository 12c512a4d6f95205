/*
 * Passes DownloadManager callbacks to UpdateDialog. isListening matches URLs against the dialog's
 * download address. Progress, error and completion post runnables to the dialog's handler so views
 * change on that thread, while the start, stop and prepare callbacks do nothing.
 */
package com.melrivik.dialog;

import com.melrivik.download.manager.DownloadProgressListener;

class UpdateProgressListener implements DownloadProgressListener {
    final UpdateDialog dialog;

    UpdateProgressListener(UpdateDialog updatedialog) {
        dialog = updatedialog;
    }

    public boolean isListening(String url) {
        return dialog.updateInfo != null && dialog.updateInfo.downloadAddr.equals(url);
    }

    /**
     * After a refresh at 0 ms, callbacks at 400 and 900 ms give one refresh, at 900 ms.
     * lastUpdateTime moves only when a runnable is posted, and types other than "force" never
     * refresh the bar.
     */
    public void onProgress(String taskId, int downloaded, int total) {
        long now = System.currentTimeMillis();
        // refresh the progress at most every 750 ms, and only for forced updates
        if (now - dialog.lastUpdateTime > 750L) {
            if (dialog.updateInfo.type != null && dialog.updateInfo.type.equals("force")) {
                dialog.lastUpdateTime = now;
                dialog.handler.post(new UpdateProgressRunnable(this, downloaded, total));
            }
        }
    }

    @Override
    public void onStopped(String taskId) {

    }

    public void onStarted(String s, int i) {

    }

    public void onError(String url, String errMsg) {
        dialog.handler.post(new RetryUpdateRunnable(this));
    }

    /**
     * errorCode is not checked, so every completion leads to installation.
     */
    public void onCompleted(String taskId, int errorCode) {
        dialog.handler.post(new InstallApkRunnable(this));
    }

    @Override
    public void onPrepared(String taskId, int statusCode) {

    }

}

/*
 * Rechecks the owner's install state only while the view's download URL still equals the stored
 * key.
 */
package com.melrivik.view;

class DownloadViewRefreshRunnable implements Runnable {
    final DownloadView owner;
    private final String key;

    DownloadViewRefreshRunnable(DownloadView view, String key) {
        this.owner = view;
        this.key = key;
    }

    @Override
    public void run() {
        if (owner.downloadInfo.downloadUrl.equals(key)) {
            owner.checkInstallState();
        }
    }
}

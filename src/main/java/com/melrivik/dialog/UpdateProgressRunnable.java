/*
 * Writes one snapshot of download progress, posted by UpdateProgressListener, to the progress bar
 * and the percentage label.
 */
package com.melrivik.dialog;

class UpdateProgressRunnable implements Runnable {
    final UpdateProgressListener listener;
    private final int progress;
    private final int max;

    UpdateProgressRunnable(UpdateProgressListener updateprogresslistener, int downloaded, int total) {
        listener = updateprogresslistener;
        progress = downloaded;
        max = total;
    }

    public void run() {
        listener.dialog.progressBar.setProgress(progress);
        // The long cast keeps the product in range: 30,000,000 of 60,000,000 gives 50%, although
        // 30,000,000 * 100 exceeds int range. A max of 0 shows "0%".
        listener.dialog.progressValueView.setText((max > 0 ? (long) progress * 100 / max : 0) + "%");
    }
}

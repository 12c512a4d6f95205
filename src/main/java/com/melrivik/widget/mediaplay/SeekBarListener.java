/*
 * Seek bar handler that maps the bar's progress, in thousandths, onto the controller's duration.
 * Dragging keeps the controller visible and stops the progress ticks. Releasing seeks, unless
 * instantSeeking already did, shows the controller with the normal timeout and restarts the ticks
 * after 1000.
 */
package com.melrivik.widget.mediaplay;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MediaController controller;

    SeekBarListener(MediaController controller) {
        this.controller = controller;
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (!fromuser) {
            return;
        }
        // Progress 250 on a duration of 60000 gives 60000 * 250 / 1000 = 15000; multiplying before
        // dividing keeps the fraction.
        long newposition = (controller.duration * progress) / 1000L;

        String time = MediaController.formatTime(newposition);
        if (controller.instantSeeking)
            controller.control.seekTo(newposition);
        if (controller.currentTimeText != null)
            controller.currentTimeText.setText(time);
        if (controller.control != null) {
            controller.control.onControllerShow();
        }
    }

    public void onStartTrackingTouch(SeekBar bar) {
        controller.isDragging = true;
        // keep the controller visible while dragging
        controller.show(3600000);
        // Removing message 2 stops ProgressHandler from overwriting the bar while the user drags
        // it.
        controller.removeMessage(2);
    }

    public void onStopTrackingTouch(SeekBar bar) {
        if (!controller.instantSeeking)
            controller.control.seekTo((controller.duration * bar.getProgress()) / 1000L);

        controller.show(3000);

        // Pending ticks are cleared before a new one is posted, so only one tick chain runs.
        controller.removeMessage(2);
        controller.isDragging = false;
        controller.postDelayedMessage(2, 1000L);
        if (controller.control != null) {
            controller.control.onControllerHide();
        }
    }
}

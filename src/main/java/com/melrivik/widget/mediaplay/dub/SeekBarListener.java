/*
 * Turns seek bar drags into seeks on the controller's action, either on every move or once on
 * release depending on instantSeekEnabled. While dragging, it stops progress updates and keeps the
 * controls up.
 */
package com.melrivik.widget.mediaplay.dub;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DubMediaController controller;

    SeekBarListener(DubMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is read as thousandths of the duration, so 250 on a 90000 ms clip gives
            // 90000 * 250 / 1000 = 22500 ms.
            long newposition = (this.controller.durationMs * ((long) progress)) / 1000;
            String time = DubMediaController.formatTime(newposition);
            if (this.controller.instantSeekEnabled) this.controller.controllerAction.seekTo(newposition);
            if (this.controller.currentTimeView != null) {
                this.controller.currentTimeView.setText(time);
            }
            if (this.controller.controllerAction != null) this.controller.controllerAction.onResume();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        this.controller.userSeeking = true;
        // A one-hour timeout (3600000 ms) keeps the controls up while dragging, and userSeeking,
        // set above, stops ProgressHandler from rescheduling.
        this.controller.show(3600000);
        this.controller.removeHideMessage(2);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (!this.controller.instantSeekEnabled) {
            this.controller.controllerAction.seekTo((this.controller.durationMs * ((long) bar.getProgress())) / 1000);
        }
        this.controller.show(3000);
        this.controller.removeHideMessage(2);
        this.controller.userSeeking = false;
        // After release, the controls stay for 3000 ms and message code 2 is queued again after
        // 1000 ms.
        this.controller.sendDelayedMessage(2, 1000);

        if (this.controller.controllerAction != null) this.controller.controllerAction.onPause();
    }
}

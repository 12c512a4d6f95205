/*
 * Posted to the handler after the stop datagram is sent. It shows the video-save-path string
 * resource as a long toast through a new Handler, then calls onStopped if a callback is set.
 */
package com.melrivik.utils;

import android.os.Handler;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.utils.mediarecorder.RecorderListener;

class StopRecordCallbackTask implements Runnable {
    final StopRecordTask stopTask;
    private final RecorderListener callback;

    StopRecordCallbackTask(StopRecordTask stopTask, RecorderListener callback) {
        this.stopTask = stopTask;
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.postToast(new Handler(), stopTask.recorder.context,
                (String) stopTask.recorder.context.getString(R.string.toast_video_save_path), Toast.LENGTH_LONG);

        if (callback != null) {
            callback.onStopped();
        }
    }
}

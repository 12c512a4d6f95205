/*
 * Adapts the recorder library's RecorderListener to ScreenRecorder by writing its package-private
 * recording, elapsedTime and lowSpace state directly. Start success and error both go to
 * owner.onStopped. Stop success and failure go to onRecordFinished.
 */
package com.melrivik.tools;

import android.widget.Toast;

import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.mediarecorder.RecorderListener;

class RecorderCallback implements RecorderListener {
    final ScreenRecorder owner;

    RecorderCallback(ScreenRecorder owner) {
        this.owner = owner;
    }

    public void onStarted() {
        owner.recording = true;
        owner.elapsedTime = 0l;
        // Start toast is suppressed in low-space mode, where start() has already queued a delayed
        // storage tip.
        if(!owner.lowSpace)
            ToastUtils.postToast(owner.handler, owner.context, "开始录制视频", Toast.LENGTH_LONG);

        // Despite the name, onStopped(true) here reports a successful start to the listener's
        // onStopResult.
        owner.onStopped(true);
    }

    public void onError(String tips) {
        owner.recording = false;
        owner.elapsedTime = 0;
        ToastUtils.postToast(owner.handler, owner.context, "视频录制失败，请确认是否授予ROOT权限!", Toast.LENGTH_LONG);
        owner.onStopped(false);
    }

    public void onStopped() {
        owner.onRecordFinished(true);
    }

    @Override
    public void onStopFailed(String msg) {
        owner.onRecordFinished(false);
    }

    @Override
    public void onInfo(String msg) {
        if(msg != null)
            ToastUtils.postToast(owner.handler, owner.context, msg, Toast.LENGTH_SHORT);

        // onFinished is invoked for every info callback, including one with a null message.
        if(owner.listener != null)
            owner.listener.onFinished();
    }
}

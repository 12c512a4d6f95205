/*
 * Stops recording by sending the datagram "stoprecord" to local UDP port 8023 and then reporting
 * the result. A successful send posts StopRecordCallbackTask to the handler. A socket or IO error
 * calls onStopFailed with a string resource message. A completed send only means the packet left,
 * because UDP gives no sign that anything received it.
 */
package com.melrivik.utils;

import android.os.Handler;

import com.melrivik.R;
import com.melrivik.utils.mediarecorder.RecorderListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

class StopRecordTask implements Runnable {
    final ScreenRecorder recorder;
    private final Handler handler;
    private final RecorderListener callback;

    StopRecordTask(ScreenRecorder recorder, Handler handler, RecorderListener callback) {
        this.recorder = recorder;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            DatagramSocket socket = new DatagramSocket();

            DatagramPacket packet = new DatagramPacket("stoprecord".getBytes(),
                    "stoprecord".getBytes().length,
                    InetAddress.getByName("127.0.0.1"), 8023);

            socket.send(packet);
            socket.close();
            HandlerUtils.post(handler, new StopRecordCallbackTask(StopRecordTask.this, callback));
            return;
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Unlike the success path, this callback is not posted to the handler. It runs on the
        // thread that stopRecording started.
        if (callback != null) {
            callback.onStopFailed(recorder.context.getString(R.string.toast_video_fail_for_unroot));
        }
    }
}

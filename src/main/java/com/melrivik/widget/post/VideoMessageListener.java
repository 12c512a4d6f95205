/*
 * Download listener tied to the video layout's address. Completion and errors are posted to the
 * layout's handler. Progress, prepare, start and stop events are ignored.
 */
package com.melrivik.widget.post;

import android.os.Message;
import android.text.TextUtils;

import com.melrivik.download.manager.DownloadProgressListener;

class VideoMessageListener implements DownloadProgressListener {
    final PostDetailHeaderVideoLayout layout;

    VideoMessageListener(PostDetailHeaderVideoLayout layout) {
        this.layout = layout;
    }

    public void onCompleted(String downloadId, int state) {
        if (layout.handler != null) {
            // Completion posts an empty message with what set to 3 and does not check the download
            // id.
            layout.handler.sendEmptyMessage(3);
        }
    }

    public boolean isListening(String downloadId) {
        // Requires an exact match against layout.addr, so an empty or null address never matches.
        return (!TextUtils.isEmpty(layout.addr)) && (layout.addr.equals(downloadId));
    }

    public void onError(String downloadId, String errorMessage) {
        // Here addr only has to contain the id. The error text travels in obj and 2 in arg1.
        if ((!TextUtils.isEmpty(layout.addr)) && (layout.addr.contains(downloadId))
            && (layout.handler != null)) {
            Message msg = new Message();
            msg.obj = errorMessage;
            msg.arg1 = 2;
            layout.handler.sendMessage(msg);
        }
    }

    public void onProgress(String downloadId, int currentLength, int totalLength){

    }

    public void onPrepared(String downloadId, int totalLength){

    }

    public void onStarted(String downloadId, int totalLength){

    }

    public void onStopped(String downloadId){

    }
}

/*
 * Drives a ScreenRecorderBase for full-screen video capture. start() checks free storage, builds a
 * timestamped .mp4 path in the configured video folder and calls prepare. The outcome arrives
 * asynchronously through RecorderCallback, which sets recording, elapsedTime and lowSpace and
 * calls onStopped or onRecordFinished. Those in turn toast and notify the RecordListener.
 * elapsedTime is a counter advanced only by incrementElapsed, so its unit is set by whoever calls
 * that.
 */
package com.melrivik.tools;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.StorageUtils;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.UmengEvents;
import com.melrivik.utils.mediarecorder.ScreenRecorderBase;

import java.io.File;

public class ScreenRecorder {
    Context context;
    private boolean initialized;
    private ScreenRecorderBase recorder;
    Handler handler;
    RecordListener listener;
    long elapsedTime = 0;
    boolean recording = false;
    boolean lowSpace;

    public ScreenRecorder(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        initRecorder();
    }

    public void initRecorder() {
        // Creates the recorder when never initialized or when it is null; after one successful
        // create, later calls do nothing.
        if(!initialized || recorder == null) {
            initialized = true;
            recorder = ScreenRecorderBase.create(context, handler, new RecorderCallback(this));
        }
    }

    public void setListener(RecordListener l) {
        this.listener = l;
    }

    /**
     * Called after a start attempt; a failed start also reports a stop analytics event before
     * telling the listener.
     */
    public void onStopped(boolean success) {
        if(!success)
            UmengEvents.reportVideoRecordStop(context);

        if(listener != null)
            listener.onStopResult(success);
    }

    public void onRecordFinished(boolean success) {
        recording = false;
        elapsedTime = 0;

        String msg;
        if(success) {
            msg = "视频录制成功，文件已保存到 个人中心->我的视频";
        } else {
            msg = "视频录制失败，请确认是否授予权限!";
        }
        ToastUtils.postToast(handler, context, msg, Toast.LENGTH_LONG);
        // The toast is posted regardless, but listener.onSaved is only called when a handler
        // exists.
        if(handler != null) {
            if(listener != null)
                listener.onSaved(success);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void start() {
        UmengEvents.reportVideoRecordStart(context);

        // Bytes to MiB by integer division, e.g. 314572800 bytes gives 300.
        long storageSize = StorageUtils.getAvailableStorageSize(context) / 1024 / 1024;
        // Below 100 MiB, recording is refused before prepare. From 100 to 499 MiB, lowSpace is set
        // and a tip is built from storageSize and storageSize / 30, e.g. 300 gives 300 and 10. At
        // 500 MiB or more, lowSpace is cleared.
        if(storageSize < 100) {
            ToastUtils.showLongToast(context, R.string.toast_flowting_record_notice_slow);
            return;
        } else if(storageSize < 500) {
            lowSpace = true;
            String tips = context.getString(R.string.toast_flowting_record_notice, storageSize, storageSize / 30);
            // Delayed by 1000 ms on the handler, which is why RecorderCallback skips its own start
            // toast in this case.
            ToastUtils.postToastDelayed(handler, context, tips, Toast.LENGTH_LONG, 1000);
        } else{
            lowSpace = false;
        }
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String saveDate = AppUtils.formatNowTimestamp();
        String saveDir = AppPrefs.getLocalVideoPath(context);
        File saveFolderFile = new File(saveDir);
        // Creates the whole folder tree when it is missing, so the recorder can write the file
        // there.
        if (!saveFolderFile.exists())
            saveFolderFile.mkdirs();
        File saveFile = new File(saveDir, saveDate + ".mp4");
        String saveFilePath = saveFile.getAbsolutePath();

        // Uses the screen's full pixel size and density. Success or failure comes back later
        // through RecorderCallback, not as a return value.
        recorder.prepare(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi, saveFilePath);
    }

    public void stop() {
        UmengEvents.reportVideoRecordStop(context);

        // The stop result comes back through RecorderCallback.onStopped or onStopFailed, which
        // both end in onRecordFinished.
        if(recorder != null)
            recorder.stop();
    }

    public void incrementElapsed() {
        // Reset to 0 on start, on error and on finish, so it only counts ticks of the current
        // recording.
        elapsedTime += 1;
    }

    public long getElapsed() {
        return elapsedTime;
    }
}

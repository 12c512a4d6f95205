/*
 * Opens a root shell and writes one command line that runs a recorder binary from the app's files
 * directory. The binary is named by AppUtils.getRomTag, and the command carries flags for size,
 * bitrate, audio mode and output path. configure sets the size and path, updateAudioMode sets the
 * audio flag, and startRecording builds and sends the command. Stopping goes through
 * StopRecordTask on a new thread.
 */
package com.melrivik.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.melrivik.utils.mediarecorder.RecorderListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class ScreenRecorder {
    private int width;
    private int height;
    /**
     * Overwritten in startRecording on every start.
     */
    private String videoBitrate = "3000000";
    private String filePath;
    private String audioMode;
    private Process process;
    private DataOutputStream writer = null;
    Context context;
    private PreferenceHelper settings;

    public ScreenRecorder(Context context) {
        this.context = context;
        settings = new PreferenceHelper(context);
    }

    /**
     * Must run before startRecording. Otherwise audioMode is null and the command receives the
     * text "null" after --av.
     */
    public void updateAudioMode() {
        if (settings.getBoolean("video_volumn_switch", true)) {
            audioMode = "av";
        } else {
            audioMode = "v";
        }
    }

    public void stopRecording(Handler handler, RecorderListener callback) {
        new Thread(new StopRecordTask(this, handler, callback)).start();
    }

    /**
     * Always returns true. A trailing ".mp4" is removed, so "clip.mp4" becomes "clip", and this
     * method does not add it back.
     */
    public boolean configure(int width, int height, String filePath) {
        this.width = width;
        this.height = height;
        this.filePath = filePath;

        if (this.filePath.endsWith(".mp4")) {
            this.filePath = this.filePath.substring(0, this.filePath.length() - ".mp4".length());
        }
        return true;
    }

    public boolean startRecording() {
        try {
            // su is started before the ROM tag check, so it runs even when no command is written.
            process = Runtime.getRuntime().exec("su");
            String romTag = AppUtils.getRomTag(context);
            // Nothing is written when the tag is empty or the binary file is missing, yet the
            // method still returns true. Only an IOException makes it return false.
            if (!TextUtils.isEmpty(romTag)) {
                File file = new File(context.getFilesDir(), romTag);

                if (file.exists()) {
                    writer = new DataOutputStream(process.getOutputStream());

                    String videoQuality = settings.getString("video_clear_level", "clear");
                    videoBitrate = "3000000";

                    // "clear" and "normal" set the size to 540x960 and 320x480 regardless of the
                    // configured size. Any other value keeps the configured size, turned to
                    // portrait if it is wider than tall: 1920x1080 becomes width 1080 and height
                    // 1920.
                    if (videoQuality.equals("clear")) {
                        width = 540;
                        height = 960;
                        videoBitrate = "2000000";
                    } else if (videoQuality.equals("normal")) {
                        width = 320;
                        height = 480;
                        videoBitrate = "1000000";
                    } else {
                        // 录制真实比例视频
                        if (width > height) {
                            int tmp = width;
                            width = height;
                            height = tmp;
                        }
                    }

                    // The trailing newline makes the shell run the command. filePath is passed
                    // without ".mp4" when configure removed it.
                    StringBuffer sb = new StringBuffer();
                    sb.append(file.getAbsolutePath());
                    sb.append(" --encoder hard");
                    sb.append(" --av " + audioMode);
                    sb.append(" --width " + width);
                    sb.append(" --height " + height);
                    sb.append(" --vbitrate " + videoBitrate);
                    sb.append(" --fps 20");
                    sb.append(" --samplerate 44100");
                    sb.append(" --abitrate 64000");
                    sb.append(" --channels 2");
                    sb.append(" --f " + filePath + "\n");

                    writer.writeBytes(sb.toString());
                    Log.i("TAG", sb.toString());
                    writer.flush();
                }
            }
        } catch (IOException e) {
            LogUtils.verbose("su failed");

            e.printStackTrace();
            return false;
        }
        return true;
    }
}

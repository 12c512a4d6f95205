/*
 * Starts the runner's recording executable under su and drives it through a line-based protocol on
 * its stdin and stdout. The process, writer, state and chosen video settings are stored back on
 * the shared VexecRunner. It reads one line, writes the configuration one value per line in a
 * fixed order, then reads three lines and treats the third as the result. Outcomes are reported by
 * posting a notifier runnable to the runner's handler, with state 1 on "ready", 2 on "recording"
 * and 4 on failure. Each readLine blocks, so run holds its thread until the exchange ends.
 */
package com.melrivik.utils;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class RecordProcessTask implements Runnable {
    final VexecRunner runner;

    RecordProcessTask(VexecRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        try {
            BufferedReader br;
            // The process and its stdin writer are stored on the runner rather than in local
            // variables.
            this.runner.process = Runtime.getRuntime().exec("su -c " + this.runner.vexecPath);
            if (this.runner.process != null) {
                Log.i("TAG", "mProcess is not null");
            } else {
                Log.i("TAG", "mProcess is null");
            }
            br = new BufferedReader(new InputStreamReader(this.runner.process.getInputStream()));
            this.runner.writer = new DataOutputStream(this.runner.process.getOutputStream());
            StringBuffer sb = new StringBuffer();
            sb.append("mExec:" + this.runner.vexecPath);
            Log.i("TAG", "mExec:" + this.runner.vexecPath);
            this.runner.writer.flush();
            // Blocks until the first output line arrives. Only the exact line "ready" sets state 1
            // and posts ReadyNotifier. Any other line, or null at end of stream, skips that step,
            // and the configuration is written anyway.
            String line = br.readLine();
            Log.i("TAG", "READ:" + line);
            if (!(StringUtils.isEmpty(line) || !line.equals("ready"))) {
                this.runner.state = 1;
                HandlerUtils.post(this.runner.handler, new ReadyNotifier(this));
            }
            // The write order is the protocol: save path, rotation, voice, height, width, two
            // zeros, frame count 12, GPU/CPU, RGBA, bitrate, 16000, encoder, then 0. Moving one
            // write shifts every value after it.
            this.runner.writer.writeBytes(String.valueOf(this.runner.savePath) + "\n");
            sb.append("mSavePath:" + this.runner.savePath);
            sb.append("\n");
            Log.i("TAG", String.valueOf(this.runner.savePath) + "\n");
            this.runner.writer.writeBytes(String.valueOf(this.runner.rotation) + "\n");
            sb.append("mRotation:" + String.valueOf(this.runner.rotation));
            sb.append("\n");
            Log.i("TAG", "mRotation:" + this.runner.rotation);
            this.runner.writer.writeBytes(String.valueOf(this.runner.voice) + "\n");
            sb.append("mVoice:" + String.valueOf(this.runner.voice));
            sb.append("\n");
            Log.i("TAG", "mVoice:" + this.runner.voice);
            // The quality level caps each side and sets the bitrate. "clear" caps the long side at
            // 960 and the short side at 540, with bitrate 2000000. "normal" caps them at 480 and
            // 320, with bitrate 1000000. Any other value keeps the size at bitrate 3000000.
            String videoQuality = this.runner.settings.getString("video_clear_level", "clear");
            this.runner.bitrate = "3000000";
            if (videoQuality.equals("clear")) {
                // The caps only shrink each side independently, so the aspect ratio can change.
                // For example, portrait 720x1440 under "clear" becomes width 540 and height 960.
                if (this.runner.height > this.runner.width) {
                    if (this.runner.height > 960) {
                        this.runner.height = 960;
                    }
                    if (this.runner.width > 540) {
                        this.runner.width = 540;
                    }
                } else {
                    if (this.runner.height > 540) {
                        this.runner.height = 540;
                    }
                    if (this.runner.width > 960) {
                        this.runner.width = 960;
                    }
                }
                this.runner.bitrate = "2000000";
            } else if (videoQuality.equals("normal")) {
                if (this.runner.height > this.runner.width) {
                    if (this.runner.height > 480) {
                        this.runner.height = 480;
                    }
                    if (this.runner.width > 320) {
                        this.runner.width = 320;
                    }
                } else {
                    if (this.runner.height > 320) {
                        this.runner.height = 320;
                    }
                    if (this.runner.width > 480) {
                        this.runner.width = 480;
                    }
                }
                this.runner.bitrate = "1000000";
            }
            // Height is sent before width, as the protocol order requires.
            this.runner.writer.writeBytes(String.valueOf(this.runner.height) + "\n");
            sb.append("mHeight:" + String.valueOf(this.runner.height));
            sb.append("\n");
            Log.i("TAG", "mHeight:" + String.valueOf(this.runner.height));
            this.runner.writer.writeBytes(String.valueOf(this.runner.width) + "\n");
            sb.append("mWidth:" + String.valueOf(this.runner.width));
            sb.append("\n");
            Log.i("TAG", "mWidth:" + String.valueOf(this.runner.width));
            this.runner.writer.writeBytes("0\n");
            sb.append("0\n");
            Log.i("TAG", "0\n");
            this.runner.writer.writeBytes("0\n");
            sb.append("0\n");
            Log.i("TAG", "0\n");
            String codecStr;
            // The default render mode depends on the API level: GPU from 18 upward and CPU below
            // that. A stored setting overrides either default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                codecStr = this.runner.settings.getString("video_rec_way", "video_gpu");
            } else {
                codecStr = this.runner.settings.getString("video_rec_way", "video_cpu");
            }
            // An empty or null stored value leaves the runner's existing renderMode in place.
            if (codecStr != null && codecStr.length() > 0) {
                this.runner.renderMode = codecStr;
            }
            // Encoder "-2" is used only for the exact string "video_cpu". Everything else,
            // including null, gives "2".
            if ("video_cpu".equals(codecStr)) {
                this.runner.encoder = "-2";
            } else {
                this.runner.encoder = "2";
            }
            this.runner.writer.writeBytes(String.valueOf("12") + "\n");
            sb.append("frameNum:" + 12);
            sb.append("\n");
            Log.i("TAG", "frameNum:" + 12);
            // This reads renderMode, not codecStr, so when codecStr was empty the runner's earlier
            // value decides. renderMode must not be null at this point.
            if (this.runner.renderMode.equals("video_gpu")) {
                this.runner.writer.writeBytes("GPU\n");
                sb.append("GPU\n");
                Log.i("TAG", "GPU\n");
            } else {
                this.runner.writer.writeBytes("CPU\n");
                sb.append("CPU\n");
                Log.i("TAG", "CPU\n");
            }
            this.runner.writer.writeBytes("RGBA\n");
            sb.append("RGBA\n");
            Log.i("TAG", "RGBA\n");
            this.runner.writer.writeBytes(String.valueOf(this.runner.bitrate) + "\n");
            sb.append("mBitrate:" + this.runner.bitrate).append("\n");
            Log.i("TAG", "mBitrate:" + this.runner.bitrate);
            this.runner.writer.writeBytes("16000\n");
            sb.append("16000\n");
            Log.i("TAG", "16000\n");
            this.runner.writer.writeBytes(String.valueOf(this.runner.encoder) + "\n");
            sb.append("mEncoder:" + this.runner.encoder).append("\n");
            Log.i("TAG", "mEncoder:" + this.runner.encoder);
            this.runner.writer.writeBytes("0\n");
            sb.append("0\n");
            Log.i("TAG", "0\n");
            // Pushes all the buffered configuration lines before waiting for the reply.
            this.runner.writer.flush();
            // The two lines after the configuration are read and discarded. Only the third decides
            // the result.
            br.readLine();
            br.readLine();
            String readLine = br.readLine();
            Log.i("TAG", "READ:" + readLine);
            // Only an exact "recording" counts as started. Null from a closed stream falls through
            // to the failure branch.
            if ("recording".equals(readLine)) {
                this.runner.state = 2;
                HandlerUtils.post(this.runner.handler, new RecordingStartedNotifier(this));
                return;
            }
            this.runner.state = 4;
            HandlerUtils.post(this.runner.handler, new RecordFailedNotifier(this));
        } catch (IOException e) {
            this.runner.state = 4;
            HandlerUtils.post(this.runner.handler, new RecordFailedWithBangNotifier(this));
        }
    }
}

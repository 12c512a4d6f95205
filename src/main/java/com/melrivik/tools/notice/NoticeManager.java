package com.melrivik.tools.notice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.melrivik.R;
import com.melrivik.services.DesktopService;
import com.melrivik.tools.RecordListener;
import com.melrivik.tools.ScreenRecorder;
import com.melrivik.tools.ToolBase;
import com.melrivik.utils.push.PushNotificationHelper;

/**
 * The tools as buttons of DesktopService's foreground notification. Each button starts
 * DesktopService again with its action in "notice_flag" (1, as AppNavigator.startDesktopService
 * sends by default, only shows the notification); createNotification runs the action and builds
 * the notification again.
 */
public class NoticeManager extends ToolBase implements RecordListener {
    private static final int FLAG_SHOW = 1;
    private static final int FLAG_SCREENSHOT = 2;
    private static final int FLAG_RECORD = 3;
    private static final int FLAG_CLEAN = 4;
    private static final int FLAG_MAIN = 5;

    private ScreenRecorder recorder;

    public NoticeManager(Context ctx, Handler handler) {
        super(ctx, handler);
        recorder = new ScreenRecorder(ctx, handler);
        recorder.setListener(this);
    }

    @Override
    public Notification createNotification(Intent actionTarget) {
        // A missing extra counts as FLAG_SHOW, which only rebuilds the notification.
        switch (actionTarget.getIntExtra("notice_flag", FLAG_SHOW)) {
        case FLAG_SCREENSHOT:
            takeScreenshot();
            break;
        case FLAG_RECORD:
            stopFloatingWindow();
            if (recorder.isRecording()) {
                recorder.stop();
            } else if (isRootSupported()) {
                recorder.start();
            }
            break;
        case FLAG_CLEAN:
            cleanAndNotify();
            break;
        case FLAG_MAIN:
            openMainAction();
            break;
        default:
            break;
        }
        // Rebuilt after the action; the record label changes once the recorder reports back
        // through onStopResult or onSaved.
        return buildNotification();
    }

    private Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("\"碉堡神器\"正在运行")
                .setContentText(recorder.isRecording() ? "正在录制视频" : "触摸按钮使用工具")
                .setContentIntent(actionIntent(FLAG_MAIN))
                .addAction(0, "截图", actionIntent(FLAG_SCREENSHOT))
                .addAction(0, recorder.isRecording() ? "停止录像" : "录像", actionIntent(FLAG_RECORD))
                .addAction(0, "清理", actionIntent(FLAG_CLEAN));
        return builder.build();
    }

    private PendingIntent actionIntent(int flag) {
        Intent intent = new Intent(context, DesktopService.class);
        intent.putExtra("notice_flag", flag);
        // The flag is also the request code: extras are not part of PendingIntent matching, so
        // with one code FLAG_UPDATE_CURRENT would give every button the last flag.
        return PendingIntent.getService(context, flag, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * No messages are handled here; the notification shows no timer.
     */
    @Override
    public void handleMessage(Message msgObj) {
    }

    /**
     * DesktopService calls this when it is destroyed: a running recording is stopped.
     */
    @Override
    public void onRecordClick() {
        if (recorder.isRecording()) {
            recorder.stop();
        }
    }

    @Override
    public void onStopResult(boolean success) {
        // true here means the recording has started; the record button now stops it.
        if (success) {
            updateNotification();
        }
    }

    @Override
    public void onSaved(boolean success) {
        // Refreshed whatever the outcome, so the labels follow recorder.isRecording() again.
        updateNotification();
    }

    @Override
    public void onFinished() {
    }

    // DesktopService shows its notification under id 1.
    private void updateNotification() {
        Notification notification = buildNotification();
        // Posting under the foreground id replaces that notification, so it gets the same ongoing,
        // not-clearable flags.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR
                | Notification.FLAG_FOREGROUND_SERVICE;
        PushNotificationHelper.postNotification(context, 1, notification);
    }
}

/*
 * Keeps one ongoing status-bar notification in step with the list of active video downloads.
 * Progress, removal, failure and completion arrive as Messages through postMessage, are queued on
 * DownloadHandler and come back to dispatchMessage. dispatchMessage updates the ExtraItem whose
 * desc matches the message url, then calls refreshView. refreshView switches the shared
 * RemoteViews between a one-item progress layout and a summary for several items, and cancels the
 * notification, id 156, once the list is empty.
 */
package com.melrivik.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.melrivik.R;
import com.melrivik.activities.usercenter.MyDownloadActivity;
import com.melrivik.bean.ExtraItem;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.NotificationCenter;
import com.melrivik.utils.NotificationIds;
import com.melrivik.utils.push.PushNotificationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知的处理类
 */
public class DownloadNotifier2 {
	
    /**
     * Active downloads, each matched by its desc against the url in incoming messages; the first
     * match wins.
     */
    private List<ExtraItem> downloads = new ArrayList<ExtraItem>();
    private Context context;
    private Notification notification;
    private RemoteViews remoteViews;
    private DownloadHandler handler;
    private NotificationManager manager;
    /**
     * True while the one-item progress layout is shown, false while the summary layout is shown;
     * refreshView flips it only when the item count crosses one.
     */
    private boolean expanded = true;
    /**
     * Item shown in the one-item layout; refreshView resets it to the only remaining entry.
     */
    private ExtraItem task;
    
    public DownloadNotifier2(Context context, ExtraItem task) {
        // The Handler binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, and messages are handled on that thread.
        handler = new DownloadHandler(this);
        this.context = context;
        this.task = task;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.ic_launcher, "正在下载视频(" + this.task.key + ")", System.currentTimeMillis());
        // FLAG_NO_CLEAR keeps clear-all from removing the notification; in this class only
        // cancelNotification takes it away.
        notification.flags = Notification.FLAG_NO_CLEAR;
        downloads.add(task);
        remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.notification_down_layout);
        // Bar max is count and progress is state; for example, state 512 and count 2048 give the
        // text 25.0%.
        remoteViews.setProgressBar(R.id.pb_notification_progress,  this.task.count, this.task.state, false);
        //计算下载进度百分比
        remoteViews.setTextViewText(R.id.tv_notification_ponit, String.format("%.1f", ((this.task.state * 1.0f / this.task.count) * 100.0f)) + "%");
        remoteViews.setTextViewText(R.id.tv_notification_title, "正在下载视频(" + this.task.key + ")");
        remoteViews.setTextViewText(R.id.tv_notification_size, "(" + this.task.value + "    " + AppUtils.formatBytes(this.task.count) + ")");
        notification.contentView = remoteViews;
        Intent intent = new Intent(this.context, MyDownloadActivity.class);
        intent.putExtra("tab_current", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 156 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras, so a tap opens MyDownloadActivity on tab 0.
        notification.contentIntent = PendingIntent.getActivity(this.context, 156, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        postNotification();
    }

    /**
     * Rewrites all four fields of the one-item layout and reposts; it does nothing while the
     * summary is shown.
     */
    private void updateView(int max, int progress, String message, String title, String size) {
        if(expanded) {
	        remoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
	        remoteViews.setViewVisibility(R.id.tv_notification_ponit, View.VISIBLE);
	        remoteViews.setProgressBar(R.id.pb_notification_progress, max, progress, false);
	        remoteViews.setTextViewText(R.id.tv_notification_ponit, message);
	        remoteViews.setTextViewText(R.id.tv_notification_title, title);
	        remoteViews.setTextViewText(R.id.tv_notification_size, size);
	        postNotification();
        }
    }

    /**
     * 移除集合中保存的ExtraItem对象
     */
    private void removeDownload(String url) {
        // Removes only the first entry whose desc equals url; an unknown url leaves the list as it
        // is, and the caller refreshes afterwards.
        for(int n = 0; n < downloads.size(); n++) {
            if(downloads.get(n).desc.equals(url)) {
                downloads.remove(n);
                break;
            }
        }
    }

    /**
     * 更新集合中保存的ExtraItem对象
     */
    private void updateTask(String url, int size, int total) {
        // Stores total as count and size as state on the matching entry, then refreshes; with no
        // match, no refresh happens.
        for(int n = 0; n < downloads.size(); n++) {
            if(downloads.get(n).desc.equals(url)) {
                downloads.get(n).count = total;
                downloads.get(n).state = size;
                refreshView();
                break;
            }
        }
    }

    /**
     * 下载失败设置下载失败的Notification显示
     */
    private void failTask(String url, String errMsg) {
        // Shows a separate failure notification whose id comes from the item's type, then drops
        // the item; dispatchMessage runs refreshView afterwards.
        for(int n = 0; n < downloads.size(); n++) {
            if(downloads.get(n).desc.equals(url)) {
                Intent intent = new Intent(context, MyDownloadActivity.class);
                intent.putExtra("tab_current", 0);
                PushNotificationHelper.showIntentNotification(context, "视频" + downloads.get(n).key + " 下载失败", "点击查看", "视频" + downloads.get(n).key + " 下载失败", 
                		intent, NotificationIds.getFileNotificationId(downloads.get(n).type));
                downloads.remove(n);
                break;
            }
        }
    }

    /**
     * 更新通知栏数据
     */
    private void refreshView() {
        if(downloads.size() == 0) {
            cancelNotification();
        } else {
            if(downloads.size() == 1) {
                task = downloads.get(0);
                if(expanded) {
                    updateView(task.count, task.state, String.format("%.1f", ((task.state * 1.0f / task.count) * 100.0f)) + "%", "正在下载视频(" + task.key + ")", "(" + task.value + "    " + AppUtils.formatBytes(task.count) + ")");
                } else {
                    // expanded must be set before showSingle, so that later refreshes with one
                    // item take the updateView path.
                    expanded = true;
                    showSingle();
                }
            } else {
                // With several items and the summary already shown, nothing is redrawn, so
                // per-item progress does not show until the count falls back to one.
                if(downloads.size() > 1 && expanded) {
                    expanded = false;
                    showMultiple();
                }
            }
        }
    }

    private void showMultiple() {
        remoteViews.setViewVisibility(R.id.pb_notification_progress, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_notification_ponit, View.GONE);
        remoteViews.setTextViewText(R.id.tv_notification_title, "正在下载多个视频");
        remoteViews.setTextViewText(R.id.tv_notification_size, "点击查看哦");
        postNotification();
    }

    private void showSingle() {
        remoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.tv_notification_ponit, View.VISIBLE);
        remoteViews.setProgressBar(R.id.pb_notification_progress, task.count, task.state, false);
        remoteViews.setTextViewText(R.id.tv_notification_ponit, String.format("%.1f", ((task.state * 1.0f / task.count) * 100.0f)) + "%");
        remoteViews.setTextViewText(R.id.tv_notification_title, "正在下载视频(" + task.key + ")");
        remoteViews.setTextViewText(R.id.tv_notification_size, "(" + task.value + "    " + AppUtils.formatBytes(task.count) + ")");
        postNotification();
    }

    /**
     * 通知更新
     */
    private void postNotification() {
        manager.notify(156, notification);
    }

    /**
     * Returns the live list, so callers who change it change what refreshView sees.
     */
    public List<ExtraItem> getDownloads() {
        return downloads;
    }

    /**
     * Queues the message instead of handling it now, so callers on any thread can report progress.
     */
    public void postMessage(Message message) {
        if(handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Appends without redrawing; the layout changes on the next message that reaches refreshView.
     */
    public void addDownload(ExtraItem task) {
        downloads.add(task);
    }

    /**
     * Also clears NotificationCenter's fileWidget, so that shared reference no longer points at
     * this notifier.
     */
    public void cancelNotification() {
        manager.cancel(156);
        NotificationCenter.getInstance().fileWidget = null;
    }

    /**
     * what codes: 0 is progress with url, size and total; 1 is removal; 2 is failure with errMsg;
     * 3 is completion; any other code is ignored.
     */
    public void dispatchMessage(Message message) {
        switch(message.what) {
	        case 0:
                updateTask(message.getData().getString("url"), message.getData().getInt("size"), message.getData().getInt("total"));
                break;
	        case 1:
	            removeDownload(message.getData().getString("url"));
	            refreshView();
	            break;
	        case 2:
	            failTask(message.getData().getString("url"), message.getData().getString("errMsg"));
	            refreshView();
	            break;
	        case 3:
	            String url = message.getData().getString("url");
	            // A completion for a url that is not in the list does nothing, not even a refresh.
	            for(int n = 0; n < downloads.size(); n++) {
	                if(downloads.get(n).desc.equals(url)) {
	                    Intent intent = new Intent(context, MyDownloadActivity.class);
	                    intent.putExtra("tab_current", 0);
	                    PushNotificationHelper.showIntentNotification(context, "视频  " + downloads.get(n).key + " 下载已完成", "点击查看", "视频  " + downloads.get(n).key + " 下载已完成", 
	                    		intent, NotificationIds.getFileNotificationId(downloads.get(n).type));
	                    removeDownload(url);
	                    refreshView();
	                    break;
	                }
	            }
	            break;
	        default:
	            break;
        }
    }

}

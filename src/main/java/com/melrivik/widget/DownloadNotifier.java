/*
 * Keeps one ongoing download notification in step with a list of download tasks. Download events
 * arrive as Messages through forwardMessage and wait on a DownloadNotifyHandler. They then come
 * back to handleDownloadMessage, which updates, removes or reports a task matched by its desc and
 * calls refreshNotification. refreshNotification picks the view from the task count: a progress
 * view for one task, a summary view for several, and a cancel at zero. HeaderImageLoadListener
 * reads and writes the same RemoteViews and task list to swap in a task's icon once it loads.
 */
package com.melrivik.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.melrivik.R;
import com.melrivik.bean.SubItem;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.NotificationIds;
import com.melrivik.utils.NotificationCenter;
import com.melrivik.utils.push.PushNotificationHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadNotifier
{
    private Context context;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Tasks are matched by desc against a message's url; count is the total size and state the
     * amount done. The field has package access so HeaderImageLoadListener can check its size.
     */
    List downloadTasks = new ArrayList();
    /**
     * This is the task drawn in the single-task view; refreshNotification resets it to the only
     * remaining task.
     */
    private SubItem currentTask;
    /**
     * True while the single-task progress view shows. It becomes false once several tasks switch
     * to the summary view, and progress redraws stop until one task is left.
     */
    private boolean showDetailed = true;
    /**
     * One RemoteViews is reused for every post; each call changes only the views it names, so
     * visibility set by one view state lasts until another resets it.
     */
    RemoteViews remoteViews;
    /**
     * Built during field setup with Handler's no-argument constructor, so the notifier must be
     * created on a thread that has a Looper; its messages then run on that thread.
     */
    private DownloadNotifyHandler handler = new DownloadNotifyHandler(this);
    /**
     * Icon URL last requested, so repeated refreshes for the same task don't start new image
     * loads.
     */
    private String lastIconUrl = "";

    /**
     * Draws the first task and posts at once. The percentage is state divided by count: state 512
     * of count 2048 gives 25.0%, formatted in the default locale. A count of 0 makes the float
     * division give NaN or Infinity instead of throwing.
     */
    public DownloadNotifier(Context ctx, SubItem task)
    {
        context = ctx;
        currentTask = task;
        downloadTasks.add(task);
        notificationManager = (NotificationManager)context.getSystemService("notification");
        notification = new Notification(R.drawable.ic_launcher, (new StringBuilder("\u6b63\u5728\u4e0b\u8f7d\u6e38\u620f")).append(currentTask.value).toString(), System.currentTimeMillis());
        // FLAG_NO_CLEAR keeps the notification when the user clears all notifications.
        notification.flags = Notification.FLAG_NO_CLEAR;
        remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.notification_down_layout);
        remoteViews.setProgressBar(R.id.pb_notification_progress, currentTask.count, currentTask.state, false);
        remoteViews.setTextViewText(R.id.tv_notification_ponit, (new StringBuilder(String.valueOf(String.format("%.1f", new Object[] {
                Float.valueOf(((float)currentTask.state * 1.0F) / (float)currentTask.count * 100F)
            })))).append("%").toString());
        remoteViews.setTextViewText(R.id.tv_notification_title, (new StringBuilder("\u6b63\u5728\u4e0b\u8f7d\u6e38\u620f")).append(currentTask.value).toString());
        remoteViews.setTextViewText(R.id.tv_notification_size, (new StringBuilder("(")).append(AppUtils.formatBytes(currentTask.count)).append(")").toString());
        Intent intent = new Intent(context, com.melrivik.activities.usercenter.MyDownloadActivity.class);
        intent.putExtra("tab_current", 1);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notification.contentView = remoteViews;
        // Request code 155 matches the notification id.
        notification.contentIntent = PendingIntent.getActivity(context, 155, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        updateHeaderIcon();
        postNotification();
    }

    /**
     * Applies one task's progress to the detailed view and shows the bar and percentage again,
     * because showMultipleView hides them. Does nothing while showDetailed is false.
     */
    private void updateProgressView(int total, int downloaded, String ponit, String title, String text)
    {
        if(showDetailed)
        {
            remoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_notification_ponit, View.VISIBLE);
            remoteViews.setProgressBar(R.id.pb_notification_progress, total, downloaded, false);
            remoteViews.setTextViewText(R.id.tv_notification_ponit, ponit);
            remoteViews.setTextViewText(R.id.tv_notification_title, title);
            remoteViews.setTextViewText(R.id.tv_notification_size, text);
            updateHeaderIcon();
            postNotification();
        }
    }

    /**
     * Removes only the first task whose desc equals url; an unknown url leaves the list unchanged,
     * and a task with a null desc throws NullPointerException.
     */
    private void removeTask(String url)
    {
        for(int i = 0; i < downloadTasks.size(); i++)
        {
            if(!((SubItem)downloadTasks.get(i)).desc.equals(url))
                continue;
            downloadTasks.remove(i);
            break;
        }

    }

    /**
     * Stores new sizes on the first matching task and refreshes; an unknown url changes nothing
     * and skips the refresh.
     */
    private void updateTask(String url, int downloaded, int total)
    {
        for(int i = 0; i < downloadTasks.size(); i++)
            if(((SubItem)downloadTasks.get(i)).desc.equals(url))
            {
                ((SubItem)downloadTasks.get(i)).count = total;
                ((SubItem)downloadTasks.get(i)).state = downloaded;
                refreshNotification();
                return;
            }

    }

    /**
     * Posts a separate failure notice, whose id comes from the task's type, then drops the task.
     * It doesn't redraw the ongoing notification; handleDownloadMessage calls refreshNotification
     * right after.
     */
    private void notifyDownloadFailed(String url, String message)
    {
        for(int i = 0; i < downloadTasks.size(); i++)
        {
            if(!((SubItem)downloadTasks.get(i)).desc.equals(url))
                continue;
            Intent intent = new Intent(context, com.melrivik.activities.usercenter.MyDownloadActivity.class);
            intent.putExtra("tab_current", 1);
            PushNotificationHelper.showIntentNotification(context, (new StringBuilder("\u6e38\u620f")).append(((SubItem)downloadTasks.get(i)).value).append(" \u4e0b\u8f7d\u5931\u8d25").toString(), "\u70b9\u51fb\u67e5\u770b", (new StringBuilder("\u6e38\u620f")).append(((SubItem)downloadTasks.get(i)).value).append(" \u4e0b\u8f7d\u5931\u8d25").toString(), intent, NotificationIds.getItemNotificationId(((SubItem)downloadTasks.get(i)).type));
            downloadTasks.remove(i);
            break;
        }

    }

    /**
     * Chooses the view by task count. With two tasks and showDetailed true it switches to the
     * summary view and sets the flag false, so later progress for two tasks changes nothing. When
     * one task is removed, the false flag sends the remaining task through showSingleView and sets
     * it true again.
     */
    private void refreshNotification()
    {
        if(downloadTasks.size() == 0)
        {
            cancelNotification();
        } else
        if(downloadTasks.size() == 1)
        {
            currentTask = (SubItem)downloadTasks.get(0);
            if(showDetailed)
                updateProgressView(currentTask.count, currentTask.state, (new StringBuilder(String.valueOf(String.format("%.1f", new Object[] {
                        Float.valueOf(((float)currentTask.state * 1.0F) / (float)currentTask.count * 100F)
                    })))).append("%").toString(), (new StringBuilder("\u6b63\u5728\u4e0b\u8f7d\u6e38\u620f(")).append(currentTask.value).append(")").toString(), (new StringBuilder("(")).append(AppUtils.formatBytes(currentTask.count)).append(")").toString());
            else
            {
                showDetailed = true;
                showSingleView();
            }
        } else
        if(downloadTasks.size() > 1 && showDetailed)
        {
            showDetailed = false;
            showMultipleView();
        }
    }

    /**
     * Skips posting when no task is left, so an icon callback that arrives after
     * cancelNotification doesn't bring the notification back.
     */
    final void postNotification()
    {
        if(downloadTasks != null && !downloadTasks.isEmpty())
            notificationManager.notify(155, notification);
    }

    /**
     * Reached only from refreshNotification once the list is empty.
     */
    private void cancelNotification()
    {
        notificationManager.cancel(155);
        NotificationCenter.getInstance().itemWidget=null;
    }

    /**
     * Summary for several tasks. INVISIBLE hides the bar and percentage but keeps their space, and
     * updateHeaderIcon falls back to the launcher icon because more than one task is listed.
     */
    private void showMultipleView()
    {
        remoteViews.setViewVisibility(R.id.pb_notification_progress, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.tv_notification_ponit, View.INVISIBLE);
        remoteViews.setTextViewText(R.id.tv_notification_title, "\u6b63\u5728\u4e0b\u8f7d\u591a\u4e2a\u6e38\u620f");
        remoteViews.setTextViewText(R.id.tv_notification_size, "\u70b9\u51fb\u67e5\u770b\u54e6");
        updateHeaderIcon();
        postNotification();
    }

    /**
     * Rebuilds every single-task view from currentTask after the summary view, showing the bar and
     * percentage it hid.
     */
    private void showSingleView()
    {
        remoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.tv_notification_ponit, View.VISIBLE);
        remoteViews.setProgressBar(R.id.pb_notification_progress, currentTask.count, currentTask.state, false);
        remoteViews.setTextViewText(R.id.tv_notification_ponit, (new StringBuilder(String.valueOf(String.format("%.1f", new Object[] {
            Float.valueOf(((float)currentTask.state * 1.0F) / (float)currentTask.count * 100F)
        })))).append("%").toString());
        remoteViews.setTextViewText(R.id.tv_notification_title, (new StringBuilder("\u6b63\u5728\u4e0b\u8f7d\u6e38\u620f")).append(currentTask.value).toString());
        remoteViews.setTextViewText(R.id.tv_notification_size, (new StringBuilder("(")).append(AppUtils.formatBytes(currentTask.count)).append(")").toString());
        updateHeaderIcon();
        postNotification();
    }

    /**
     * With exactly one task, loads its extra URL as the header icon, asynchronously through
     * HeaderImageLoadListener, and only when the URL differs from lastIconUrl; an empty URL shows
     * the launcher icon. With zero or several tasks it clears lastIconUrl, so the icon loads again
     * once a single task remains.
     */
    private void updateHeaderIcon()
    {
        if(downloadTasks != null && downloadTasks.size() == 1)
        {
            String url = ((SubItem)downloadTasks.get(0)).extra;
            if(!TextUtils.isEmpty(url))
            {
                if(!url.equals(lastIconUrl))
                {
                    lastIconUrl = url;
                    ImageUtils.loadImage(context, url, new HeaderImageLoadListener(this));
                }
            } else
            {
                remoteViews.setImageViewResource(R.id.iv_notification_header, R.drawable.ic_launcher);
            }
        } else
        {
            lastIconUrl = "";
            remoteViews.setImageViewResource(R.id.iv_notification_header, R.drawable.ic_launcher);
        }
        postNotification();
    }

    /**
     * Returns the live list, not a copy; changes made through it trigger no refresh.
     */
    public List getTasks()
    {
        return downloadTasks;
    }

    /**
     * Queues msg on the handler so handleDownloadMessage runs on the handler's thread in arrival
     * order.
     */
    public void forwardMessage(Message msg)
    {
        if(handler != null)
            handler.sendMessage(msg);
    }

    /**
     * Appends without refreshing or checking for duplicates; the summary view appears on the next
     * refreshNotification.
     */
    public void addTask(SubItem task)
    {
        downloadTasks.add(task);
    }

    /**
     * Message codes, each with a url in the data Bundle: 0 is progress (size done and total), 1 is
     * a removal with no notice, 2 is a failure (errMsg is also read) and 3 is a completion. Other
     * codes are ignored.
     */
    public void handleDownloadMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0:
            String src = msg.getData().getString("url");
            int downloaded = msg.getData().getInt("size");
            int total = msg.getData().getInt("total");
            updateTask(src, downloaded, total);
            break;

        case 1:
            String url = msg.getData().getString("url");
            removeTask(url);
            refreshNotification();
            break;

        case 2:
            String urr = msg.getData().getString("url");
            String err = msg.getData().getString("errMsg");
            notifyDownloadFailed(urr, err);
            refreshNotification();
            break;

        case 3:
            String u = msg.getData().getString("url");
            for(int i = 0; i < downloadTasks.size(); i++)
            {
                if(!((SubItem)downloadTasks.get(i)).desc.equals(u))
                    continue;
                Intent intent = new Intent(context, com.melrivik.activities.usercenter.MyDownloadActivity.class);
                intent.putExtra("tab_current", 1);
                // The completion notice is built before removeTask, because it reads the task's
                // value and type.
                PushNotificationHelper.showIntentNotification(context, (new StringBuilder("\u6e38\u620f")).append(((SubItem)downloadTasks.get(i)).value).append(" \u4e0b\u8f7d\u5df2\u5b8c\u6210").toString(), "\u70b9\u51fb\u67e5\u770b", (new StringBuilder("\u6e38\u620f")).append(((SubItem)downloadTasks.get(i)).value).append(" \u4e0b\u8f7d\u5df2\u5b8c\u6210").toString(), intent, NotificationIds.getItemNotificationId(((SubItem)downloadTasks.get(i)).type));
                removeTask(u);
                refreshNotification();
            }

            break;
        }
    }

}

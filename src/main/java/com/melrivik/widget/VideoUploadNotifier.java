/*
 * Keeps one ongoing upload notification in step with a list of GroupBean upload tasks, matched by
 * groupId. Events pass through forwardMessage to an UploadNotifyHandler, which calls
 * handleUploadMessage on its thread. That method updates a task's progress or status code, posts a
 * separate completion or failure notice, or removes the task, and refreshNotification then
 * redraws. With one task the view depends on the status code held in count: 2 shows a progress bar
 * out of 100, and any other code shows one line of status text. Several tasks get a summary view,
 * and an empty list cancels the notification.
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
import com.melrivik.activities.usercenter.MyVideosActivity;
import com.melrivik.bean.GroupBean;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.NotificationIds;
import com.melrivik.utils.NotificationCenter;
import com.melrivik.utils.push.PushNotificationHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoUploadNotifier {
	private Context context;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Upload tasks; count holds the status code and total the progress percentage, 0 to 100.
     */
    private List uploadTasks;
    /**
     * This is the task drawn in single-task views; refreshNotification resets it to the only
     * remaining task.
     */
    private GroupBean currentTask;
    /**
     * True while a single-task view shows. It becomes false after the switch to the summary view,
     * which stops progress redraws until one task remains.
     */
    private boolean showDetailed;
    private RemoteViews remoteViews;
    /**
     * Created in the constructor with Handler's no-argument constructor, so the notifier must be
     * built on a thread that has a Looper.
     */
    private UploadNotifyHandler handler;

    /**
     * Draws the first task and posts at once. Status 2 shows progress out of 100, with the size
     * from AppUtils.getFileLength on iconUrl; 0 or 1 shows one status text, and any other code
     * shows a different one.
     */
    public VideoUploadNotifier(Context ctx, GroupBean task)
    {
        uploadTasks = new ArrayList();
        showDetailed = true;
        handler = new UploadNotifyHandler(this);
        context = ctx;
        currentTask = task;
        notificationManager = (NotificationManager)context.getSystemService("notification");
        notification = new Notification(R.drawable.ic_launcher, (new StringBuilder("\u6B63\u5728\u4E0A\u4F20\u89C6\u9891")).append(currentTask.name).toString(), System.currentTimeMillis());
        notification.flags = Notification.FLAG_NO_CLEAR;
        uploadTasks.add(currentTask);
        Intent intent = new Intent(context, MyVideosActivity.class);
        // A tap opens MyVideosActivity with tab index 1.
        intent.putExtra("MyVideosActivity_current_tab_idx", 1);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_down_layout);
        if(currentTask.count == 2)
        {
        	remoteViews.setViewVisibility(R.id.rl_notification_detail, View.VISIBLE);
    		remoteViews.setViewVisibility(R.id.tv_notify_check_source, View.GONE);
            remoteViews.setProgressBar(R.id.pb_notification_progress, 100, currentTask.total, false);
            remoteViews.setTextViewText(R.id.tv_notification_ponit, (new StringBuilder(String.valueOf(currentTask.total))).append("%").toString());
            remoteViews.setTextViewText(R.id.tv_notification_title, (new StringBuilder("\u6B63\u5728\u4E0A\u4F20\u89C6\u9891  (")).append(currentTask.name).append(")").toString());
            remoteViews.setTextViewText(R.id.tv_notification_size, (new StringBuilder("(")).append(AppUtils.formatBytes(AppUtils.getFileLength(currentTask.iconUrl))).append(")").toString());
        }else
        {
        	remoteViews.setViewVisibility(R.id.rl_notification_detail, View.GONE);
    		remoteViews.setViewVisibility(R.id.tv_notify_check_source, View.VISIBLE);
    		if(currentTask.count==1 || currentTask.count==0){
    			remoteViews.setTextViewText(R.id.tv_notify_check_source, "正在检测资源......");
    		}else{
    			remoteViews.setTextViewText(R.id.tv_notify_check_source, "视频即将上传完成!");
    		}
        }
        notification.contentView= remoteViews;
        notification.contentIntent = PendingIntent.getActivity(context, 157, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        postNotification();
    }

    /**
     * Stores the percentage on the first task with this groupId and redraws; an unknown id changes
     * nothing. Progress 37 on a lone status-2 task gives a bar at 37 of 100 and the label 37%.
     */
    private void updateProgress(final int groupId, final int total)
    {
        for(int i = 0; i < uploadTasks.size(); i++)
            if(((GroupBean)uploadTasks.get(i)).groupId == groupId)
            {
                ((GroupBean)uploadTasks.get(i)).total = total;
                refreshNotification();
                return;
            }

    }

    /**
     * Acts only while showDetailed is true. The bar's maximum is fixed at 100, so total must
     * already be a percentage; the size text is used as given.
     */
    private void updateSingleNotification(int total, String title, String size)
    {
        if(showDetailed)
        {
            remoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_notification_ponit, View.VISIBLE);
            remoteViews.setProgressBar(R.id.pb_notification_progress, 100, total, false);
            remoteViews.setTextViewText(R.id.tv_notification_ponit, (new StringBuilder(String.valueOf(total))).append("%").toString());
            remoteViews.setTextViewText(R.id.tv_notification_title, title);
            remoteViews.setTextViewText(R.id.tv_notification_size, size);
            notification.contentView = remoteViews;
            postNotification();
        }
    }

    /**
     * Removes only the first task with this groupId, without any notice; unknown ids are ignored.
     */
    private void removeTask(final int groupId)
    {
        for(int i = 0; i < uploadTasks.size(); i++)
        {
            if(((GroupBean)uploadTasks.get(i)).groupId != groupId)
                continue;
            uploadTasks.remove(i);
            break;
        }

    }

    /**
     * Writes status into count on the first matching task and redraws. handleUploadMessage passes
     * only 1, 3 or 4, so status 2, the progress view, comes only from the count a task already has
     * when added.
     */
    private void updateStatus(final int groupId, final int status)
    {
        for(int i = 0; i < uploadTasks.size(); i++)
            if(((GroupBean)uploadTasks.get(i)).groupId == groupId)
            {
                ((GroupBean)uploadTasks.get(i)).count = status;
                refreshNotification();
                return;
            }

    }

    /**
     * Chooses the view by task count; for a single task the status code picks the progress view or
     * the status-text view. While two or more tasks are listed, only the first refresh switches to
     * the summary view, and later ones do nothing until the count falls to one or zero.
     */
    private void refreshNotification()
    {
        if(uploadTasks.size() == 0)
        {
            cancelNotification();
        } else
        if(uploadTasks.size() == 1)
        {
            currentTask = (GroupBean)uploadTasks.get(0);
            if(showDetailed)
            {
            	// Status 2 shows rl_notification_detail and hides tv_notify_check_source so only
            	// one of the two views is visible; the other branch does the reverse.
            	if(currentTask.count == 2)
            	{
            		remoteViews.setViewVisibility(R.id.rl_notification_detail, View.VISIBLE);
            		remoteViews.setViewVisibility(R.id.tv_notify_check_source, View.GONE);
            		updateSingleNotification(currentTask.total, (new StringBuilder("\u6B63\u5728\u4E0A\u4F20\u89C6\u9891  (")).append(currentTask.name).append(")").toString(), AppUtils.formatBytes(AppUtils.getFileLength(currentTask.iconUrl)));
            	}else
            	{
            		remoteViews.setViewVisibility(R.id.rl_notification_detail, View.GONE);
            		remoteViews.setViewVisibility(R.id.tv_notify_check_source, View.VISIBLE);
            		if(currentTask.count==0 || currentTask.count==1){
            			remoteViews.setTextViewText(R.id.tv_notify_check_source, "正在检测资源......");
            		}else{
            			remoteViews.setTextViewText(R.id.tv_notify_check_source, "正在上传图片......");
            		}
            	}
            	notification.contentView = remoteViews;
                postNotification();
            } else
            {
                showDetailed = true;
                showSingleView();
            }
        } else
        if(uploadTasks.size() > 1 && showDetailed)
        {
            showDetailed = false;
            showMultipleView();
        }
    }

    /**
     * Summary for several tasks: shows the detail view but removes the bar and percentage with
     * GONE, and showSingleView or the status-2 path makes them visible again.
     */
    private void showMultipleView()
    {
    	remoteViews.setViewVisibility(R.id.rl_notification_detail, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.tv_notify_check_source, View.GONE);
    	remoteViews.setViewVisibility(R.id.pb_notification_progress, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_notification_ponit, View.GONE);
        remoteViews.setTextViewText(R.id.tv_notification_title, "\u6B63\u5728\u4E0A\u4F20\u591A\u4E2A\u89C6\u9891");
        remoteViews.setTextViewText(R.id.tv_notification_size, "\u70B9\u51FB\u67E5\u770B\u54E6");
        notification.contentView = remoteViews;
        postNotification();
    }

    /**
     * Rebuilds the full single-task view from currentTask once the list drops back to one task
     * after the summary view, using the same status rules as refreshNotification.
     */
    private void showSingleView()
    {
        remoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.tv_notification_ponit, View.VISIBLE);
        if(currentTask.count == 2)
    	{
    		remoteViews.setViewVisibility(R.id.rl_notification_detail, View.VISIBLE);
    		remoteViews.setViewVisibility(R.id.tv_notify_check_source,View.GONE);
    		remoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
    		remoteViews.setViewVisibility(R.id.tv_notification_ponit, View.VISIBLE);
            remoteViews.setProgressBar(R.id.pb_notification_progress, 100, currentTask.total, false);
            remoteViews.setTextViewText(R.id.tv_notification_ponit, (new StringBuilder(String.valueOf(currentTask.total))).append("%").toString());
            remoteViews.setTextViewText(R.id.tv_notification_title, (new StringBuilder("正在上传视频(")).append(currentTask.name).append(")").toString());
            remoteViews.setTextViewText(R.id.tv_notification_size, (new StringBuilder("(")).append(AppUtils.formatBytes(AppUtils.getFileLength(currentTask.iconUrl))).append(")").toString());
    	}else
    	{
    		remoteViews.setViewVisibility(R.id.rl_notification_detail, View.GONE);
    		remoteViews.setViewVisibility(R.id.tv_notify_check_source, View.VISIBLE);
    		if(currentTask.count==0 || currentTask.count==1){
    			remoteViews.setTextViewText(R.id.tv_notify_check_source, "正在检测资源......");
    		}else{
    			remoteViews.setTextViewText(R.id.tv_notify_check_source, "正在上传图片......");
    		}
    	}
        notification.contentView = remoteViews;
        postNotification();
    }

    /**
     * Posts or replaces the notification under id 157 every time, even when no tasks are left.
     */
    private void postNotification()
    {
        notificationManager.notify(157, notification);
    }

    /**
     * Returns the live list; changes made through it don't redraw the notification.
     */
    public List getTasks()
    {
        return uploadTasks;
    }

    /**
     * Posts a failure notice with an id derived from groupId, then drops the task. It doesn't
     * redraw: code 6 in handleUploadMessage calls refreshNotification afterwards, but direct
     * callers get no redraw until the next message.
     */
    public void onUploadFailed(int groupId)
    {
        for(int i = 0; i < uploadTasks.size(); i++)
        {
            if(((GroupBean)uploadTasks.get(i)).groupId != groupId)
                continue;
            Intent intent = new Intent(context, MyVideosActivity.class);
            intent.putExtra("MyVideosActivity_current_tab_idx", 1);
            PushNotificationHelper.showIntentNotification(context, (new StringBuilder("\u89C6\u9891")).append(((GroupBean)uploadTasks.get(i)).name).append(" \u4E0A\u4F20\u5931\u8D25").toString(), "\u70B9\u51FB\u67E5\u770B", (new StringBuilder("\u89C6\u9891")).append(((GroupBean)uploadTasks.get(i)).name).append(" \u4E0A\u4F20\u5931\u8D25").toString(), intent, NotificationIds.getPostNotificationId(((GroupBean)uploadTasks.get(i)).groupId));
            uploadTasks.remove(i);
            break;
        }

    }

    /**
     * Queues msg on the handler so handleUploadMessage runs on the handler's thread in arrival
     * order.
     */
    public void forwardMessage(Message msg)
    {
        if(handler != null)
            handler.sendMessage(msg);
    }

    /**
     * Appends without redrawing or checking for a duplicate groupId; the summary view appears on
     * the next refresh.
     */
    public void addTask(GroupBean task)
    {
        uploadTasks.add(task);
    }

    /**
     * Public, so callers can cancel id 157 directly; it also nulls NotificationCenter's postWidget
     * field and leaves the task list untouched.
     */
    public void cancelNotification()
    {
        notificationManager.cancel(157);
        NotificationCenter.getInstance().postWidget=null;
    }

    /**
     * Message codes, each carrying postId: 1 is progress, 4, 2 and 3 set status 1, 3 and 4, 6 is a
     * failure, 5 is a completion and 7 is a removal with no notice. Other codes are ignored.
     */
    public void handleUploadMessage(Message msg)
    {
        switch(msg.what)
        {
        default:
            break;

        case 1:
            int groupId = msg.getData().getInt("postId");
            int total = msg.getData().getInt("progress");
            updateProgress(groupId, total);
            break;

        case 4:
            updateStatus(msg.getData().getInt("postId"), 1);
            break;

        case 6:
            int postId = msg.getData().getInt("postId");
            onUploadFailed(postId);
            refreshNotification();
            break;

        case 5:
            int postid = msg.getData().getInt("postId");
            for(int i = 0; i < uploadTasks.size(); i++)
            {
                if(((GroupBean)uploadTasks.get(i)).groupId != postid)
                    continue;
                Intent intent = new Intent(context, MyVideosActivity.class);
                intent.putExtra("MyVideosActivity_current_tab_idx", 1);
                // The completion notice is built before removeTask, since it reads the task's name
                // and groupId; the break that follows stops the loop once the list has changed.
                PushNotificationHelper.showIntentNotification(context, (new StringBuilder("\u89C6\u9891  ")).append(((GroupBean)uploadTasks.get(i)).name).append(" \u4E0A\u4F20\u5DF2\u5B8C\u6210").toString(), "\u70B9\u51FB\u67E5\u770B", (new StringBuilder("\u89C6\u9891  ")).append(((GroupBean)uploadTasks.get(i)).name).append(" \u4E0A\u4F20\u5DF2\u5B8C\u6210").toString(), intent, NotificationIds.getPostNotificationId(((GroupBean)uploadTasks.get(i)).groupId));
                removeTask(postid);
                refreshNotification();
                break;
            }

            break;

        case 7:
            int postidd = msg.getData().getInt("postId");
            removeTask(postidd);
            refreshNotification();
            break;

        case 2:
            int plId = msg.getData().getInt("postId");
            updateStatus(plId, 3);
            break;

        case 3:
            int lpId = msg.getData().getInt("postId");
            updateStatus(lpId, 4);
            break;
        }
    }

}

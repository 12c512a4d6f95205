/*
 * Routes events from two download listeners and one upload task listener into three notification
 * widgets held in public fields. registerCallbacks attaches the listeners to the shared
 * DownloadManager and TaskManager. Each handler packs its event into a Message, using a what code
 * and Bundle keys that the widget reads, and drops it when that widget is still null. A widget is
 * built, or given the new item, only when the matching record is found in its DAO: on download
 * start, or on upload error. The plain system notification with that item's id is then cancelled.
 * All state is the lazily created singleton and its three widget fields.
 */
package com.melrivik.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.melrivik.application.DiaoBaoApplication;
import com.melrivik.bean.ExtraItem;
import com.melrivik.bean.GroupBean;
import com.melrivik.bean.SubItem;
import com.melrivik.db.DownloadDao;
import com.melrivik.db.DownloadDao2;
import com.melrivik.db.PosterUploadDao;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.download.manager.DownloadProgressListener;
import com.melrivik.download.task.TaskEventListener;
import com.melrivik.download.task.TaskManager;
import com.melrivik.widget.VideoUploadNotifier;

import java.util.List;

/**
 * Forwards download and upload task events to the matching notification widgets.
 */
public class NotificationCenter {

    /**
     * Singleton built on the first getInstance call; lock is the monitor guarding its creation.
     */
    public static NotificationCenter instance;
    public static Object lock = new Object();

    /**
     * Download widget fed by the APK listener; created on the first download start whose URL has a
     * record.
     */
    public com.melrivik.widget.DownloadNotifier itemWidget;
    /**
     * Download widget fed by the video listener, which calls postMessage on it rather than
     * forwardMessage.
     */
    public com.melrivik.widget.DownloadNotifier2 fileWidget;
    /**
     * Upload widget; it is created only from the task listener's onError path.
     */
    public VideoUploadNotifier postWidget;

    /**
     * Checks for null, then checks again while holding lock, so threads racing the first call end
     * up sharing one instance.
     */
    public static NotificationCenter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NotificationCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Removes any shown system notification with this id through NotificationManager.cancel.
     */
    private void cancelNotification(int notificationId) {
        Context context = DiaoBaoApplication.getAppContext();
        NotificationManager manager = (NotificationManager) DiaoBaoApplication.getAppContext().
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    /**
     * The first bean builds the widget; later beans are added unless the task list already holds
     * an equal one, as judged by GroupBean.equals through List.contains.
     */
    private void showPostNotification(GroupBean bean) {
        if (postWidget == null) {
            postWidget = new VideoUploadNotifier(DiaoBaoApplication.getAppContext(), bean);
        } else {
            List<GroupBean> beans = postWidget.getTasks();
            if (!beans.contains(bean)) {
                postWidget.addTask(bean);
            }
        }
        // Cancels the notification at this group's upload id; for example, group 42 clears id
        // 1000000042.
        cancelNotification(NotificationIds.getPostNotificationId(bean.groupId));
    }

    private void showItemNotification(SubItem bean) {
        if (itemWidget == null) {
            itemWidget = new com.melrivik.widget.DownloadNotifier(DiaoBaoApplication.getAppContext(), bean);
        } else {
            List<SubItem> beans = itemWidget.getTasks();
            if (!beans.contains(bean)) {
                itemWidget.addTask(bean);
            }
        }
        // The id comes from the item's type, so every item of one type maps to the same
        // notification id.
        cancelNotification(NotificationIds.getItemNotificationId(bean.type));
    }

    private void showFileNotification(ExtraItem extra) {
        if (fileWidget == null) {
            fileWidget = new com.melrivik.widget.DownloadNotifier2(DiaoBaoApplication.getAppContext(), extra);
        } else {
            // Membership is judged by ExtraItem.equals, so an equal download is not added twice.
            if (!fileWidget.getDownloads().contains(extra)) {
                fileWidget.addDownload(extra);
            }
        }
        cancelNotification(NotificationIds.getFileNotificationId(extra.type));
    }

    /**
     * Handlers read the widget fields at call time, so any event that arrives before its widget
     * exists is dropped.
     */
    public void registerCallbacks() {
        // Codes sent to itemWidget are 0 progress, 1 stopped, 2 error and 3 completed; every
        // bundle carries url.
        DownloadManager.getInstance(DiaoBaoApplication.getAppContext()).addApkListener(new DownloadProgressListener() {
            @Override
            public void onStopped(String url) {
                if (itemWidget != null) {
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    message.setData(bundle);
                    itemWidget.forwardMessage(message);
                }
            }

            @Override
            public void onStarted(String url, int size) {
                // Looks up the download record by URL; a URL with no record shows nothing.
                SubItem bean = DownloadDao.queryByUrl(DiaoBaoApplication.getAppContext().getContentResolver(), url);
                if (bean != null) {
                    showItemNotification(bean);
                }
            }

            @Override
            public void onProgress(String url, int progress, int size) {
                Message message = new Message();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                // The key size carries the progress value and total carries the full size; for
                // example, 300 of 1000 gives size=300 and total=1000.
                bundle.putInt("size", progress);
                bundle.putInt("total", size);
                message.setData(bundle);
                if (itemWidget != null)
                    itemWidget.forwardMessage(message);
            }

            @Override
            public boolean isListening(String url) {
                return true;
            }

            @Override
            public void onError(String url, String error) {
                if (itemWidget != null) {
                    Message message = new Message();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    // errMsg carries the manager's error text unchanged.
                    bundle.putString("errMsg", error);
                    message.setData(bundle);
                    itemWidget.forwardMessage(message);
                }
            }

            // Preparation produces no widget message.
            @Override
            public void onPrepared(String url, int size) {
            }

            @Override
            public void onCompleted(String url, int total) {
                if (itemWidget != null) {
                    Message message = new Message();
                    message.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    // total carries the final size reported on completion.
                    bundle.putInt("total", total);
                    message.setData(bundle);
                    itemWidget.forwardMessage(message);
                }
            }
        });
        // Mirrors the APK listener with the same codes and keys, but feeds fileWidget and looks
        // records up through DownloadDao2.
        DownloadManager.getInstance(DiaoBaoApplication.getAppContext()).addVideoListener(new DownloadProgressListener() {

            @Override
            public void onStopped(String url) {
                if (fileWidget != null) {
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    message.setData(bundle);
                    fileWidget.postMessage(message);
                }
            }

            @Override
            public void onStarted(String url, int size) {
                ExtraItem extra = DownloadDao2.getDownloadByUrl(DiaoBaoApplication.getAppContext().getContentResolver(), url);
                if (extra != null) {
                    showFileNotification(extra);
                }
            }

            @Override
            public void onProgress(String url, int progress, int size) {
                Message message = new Message();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putInt("size", progress);
                bundle.putInt("total", size);
                message.setData(bundle);
                if (fileWidget != null)
                    fileWidget.postMessage(message);
            }

            @Override
            public boolean isListening(String url) {
                return true;
            }

            @Override
            public void onError(String url, String error) {
                if (fileWidget != null) {
                    Message message = new Message();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("errMsg", error);
                    message.setData(bundle);
                    fileWidget.postMessage(message);
                }
            }

            @Override
            public void onPrepared(String url, int size) {
            }

            @Override
            public void onCompleted(String url, int total) {
                if (fileWidget != null) {
                    Message message = new Message();
                    message.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putInt("total", total);
                    message.setData(bundle);
                    fileWidget.postMessage(message);
                }
            }
        });
        // Upload codes differ from the download ones: 0 pause, 1 progress, 2 resume, 3 cancel, 4
        // start, 5 remove, 6 complete and 7 finish; every bundle carries postId.
        TaskManager.getInstance(DiaoBaoApplication.getAppContext()).addListener(new TaskEventListener() {

            @Override
            public void onStart(int postId) {
                Message message = new Message();
                message.what = 4;
                Bundle bundle = new Bundle();
                bundle.putInt("postId", postId);
                message.setData(bundle);
                if (postWidget != null) {
                    postWidget.forwardMessage(message);
                }
            }

            @Override
            public void onProgress(int postId, long progress) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("postId", postId);
                // The long progress is narrowed to int, so values beyond Integer.MAX_VALUE wrap.
                bundle.putInt("progress", (int) progress);
                message.setData(bundle);
                if (postWidget != null) {
                    postWidget.forwardMessage(message);
                }
            }

            @Override
            public void onFinish(int postId, boolean success) {
                Message message = new Message();
                // The success flag is not put in the bundle, so the widget gets code 7 for both
                // outcomes.
                message.what = 7;
                Bundle bundle = new Bundle();
                bundle.putInt("postId", postId);
                message.setData(bundle);
                if (postWidget != null) {
                    postWidget.forwardMessage(message);
                }
            }

            @Override
            public void onError(int postId) {
                // This is the only event that can create or extend postWidget, using the upload
                // record fetched by postId; an unknown id does nothing.
                GroupBean bean = PosterUploadDao.queryById(DiaoBaoApplication.getAppContext().getContentResolver(), postId);
                if (bean != null) {
                    showPostNotification(bean);
                }
            }

            @Override
            public void onPause(int postId) {
                Message message = new Message();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("postId", postId);
                message.setData(bundle);
                if (postWidget != null) {
                    postWidget.forwardMessage(message);
                }
            }

            @Override
            public void onResume(int postId) {
                Message message = new Message();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putInt("postId", postId);
                message.setData(bundle);
                if (postWidget != null) {
                    postWidget.forwardMessage(message);
                }
            }

            @Override
            public void onCancel(int postId) {
                Message message = new Message();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putInt("postId", postId);
                message.setData(bundle);
                if (postWidget != null) {
                    postWidget.forwardMessage(message);
                }
            }

            @Override
            public void onComplete(int postId) {
                Message message = new Message();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putInt("postId", postId);
                message.setData(bundle);
                if (postWidget != null) {
                    postWidget.forwardMessage(message);
                }
            }

            @Override
            public void onRemove(int postId) {
                Message message = new Message();
                message.what = 5;
                Bundle bundle = new Bundle();
                bundle.putInt("postId", postId);
                message.setData(bundle);
                if (postWidget != null) {
                    postWidget.forwardMessage(message);
                }
            }
        });
    }
}

/*
 * Tracks the app's apk and video downloads: for each kind, a map of live tasks keyed by download
 * URL, the registered listeners, and the database records behind them. The add methods build a
 * task and enqueue it on DownloadScheduler. Tasks report back through ApkTaskEventHandler and
 * VideoTaskEventHandler, which call saveInfo and remove ended entries from the maps they share
 * with this class. The stop and cancel methods and stopAllTasks dequeue tasks and drop them from
 * the maps; SubItem records go to DownloadDao and ExtraItem records to DownloadDao2, matched by
 * download URL.
 */
package com.melrivik.download.manager;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.melrivik.bean.BaseItem;
import com.melrivik.bean.ExtraItem;
import com.melrivik.bean.SubItem;
import com.melrivik.db.DownloadDao;
import com.melrivik.db.DownloadDao2;
import com.melrivik.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static DownloadManager instance = null;
    private static Object lock = new Object();

    private Context context;
    /**
     * Live tasks keyed by download URL. An entry blocks a second task for that URL until the task
     * ends or is stopped or cancelled. The synchronized methods here use it, and so do the event
     * handlers.
     */
    HashMap apkTasks = new HashMap();
    HashMap videoTasks = new HashMap();
    List apkListeners = new ArrayList();
    List videoListeners = new ArrayList();
    /**
     * Time in ms when progress was last saved and forwarded, per download URL, for both kinds of
     * download.
     */
    HashMap lastProgressTimes = new HashMap();

    /**
     * Listener handed to every apk task. Its callbacks update this manager's maps and records.
     */
    private ApkTaskListener apkEventListener = new ApkTaskEventHandler(this);
    private DownloadCallback videoEventListener = new VideoTaskEventHandler(this);

    private DownloadManager(Context context) {
        super();

        this.context = context;
    }

    /**
     * Double-checked singleton. The context passed on the first call is kept for every later
     * database call, and that first creation also calls pauseUnfinished on both DAOs.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DownloadManager(context);

                    DownloadDao.pauseUnfinished(context.getContentResolver());
                    DownloadDao2.pauseUnfinished(context.getContentResolver());
                }
            }
        }
        return instance;
    }

    public SubItem queryApkInfo(String downloadUrl) {
        SubItem info = DownloadDao.queryByUrl(context.getContentResolver(), downloadUrl);

        return info;
    }

    /**
     * Add download Task to specific apk download url
     *
     * @param context
     * @param handler
     * @param apkName
     * @param packageName
     * @param downloadUrl
     * @param iconUrl
     * @param destinationPath
     * @param totalBytes
     */
    public synchronized void addApkTask(Context context, Handler handler, String apkName,
                                        String packageName, String downloadUrl, String iconUrl,
                                        String destinationPath, long totalBytes) {
        // A URL that already has a live task is ignored. Building the task runs its prepare step,
        // which writes the record and raises onPrepared, before the task is enqueued.
        if (!apkTasks.containsKey(downloadUrl)) {
            String userId= SessionManager.getInstance(context).getUserId();
            ApkDownloadTask task = new ApkDownloadTask(context, handler,userId,apkName,
                    packageName, downloadUrl, iconUrl, destinationPath,
                    totalBytes, apkEventListener);
            DownloadScheduler.getInstance().enqueue(task);
            apkTasks.put(downloadUrl, task);

            Log.v("TAG", "addDownloadTask");
        }
    }

    /**
     * Insert the record of the given item unless one with its download url exists
     *
     * @param info
     */
    public void insertIfAbsent(BaseItem info) {
        // Writes only when no row has the item's download URL and leaves an existing row
        // untouched. New rows get completed_time -1; null and other BaseItem types are ignored.
        if (info != null && info instanceof SubItem) {
            SubItem newInfo = (SubItem) info;
            SubItem existInfo=DownloadDao.queryByUrl(context.getContentResolver(), newInfo.desc);
            if (existInfo == null) {
                ContentValues values = new ContentValues();
                values.put("user_id",newInfo.name);
                values.put("apk_name",newInfo.value);
                values.put("icon_url",newInfo.extra);
                values.put("current_bytes", newInfo.state);
                values.put("destination_path", newInfo.link);
                values.put("package_name",newInfo.key);
                values.put("start_time",newInfo.startTime);
                values.put("state", newInfo.position);
                values.put("total_bytes", newInfo.count);
                values.put("download_url", newInfo.desc);
                values.put("reserve", "");
                values.put("completed_time",-1);
                DownloadDao.insertTask(context.getContentResolver(), values);
            }
        } else if (info != null && info instanceof ExtraItem) {
            ExtraItem newInfo = (ExtraItem) info;
            ExtraItem existInfo = DownloadDao2.getDownloadByUrl(context.getContentResolver(), newInfo.desc);
            if (existInfo == null) {
                ContentValues values = new ContentValues();

                // In an ExtraItem, key is the video name, value the game name and extra the image
                // URL; the other fields match SubItem.
                values.put("user_id",newInfo.name);
                values.put("video_name",newInfo.key);
                values.put("image_url",newInfo.extra);
                values.put("game_name",newInfo.value);
                values.put("current_bytes", newInfo.state);
                values.put("destination_path", newInfo.link);
                values.put("start_time",newInfo.startTime);
                values.put("state", newInfo.position);
                values.put("total_bytes", newInfo.count);
                values.put("download_url", newInfo.desc);
                values.put("reserve", "");
                values.put("completed_time",-1);
                DownloadDao2.insertDownload(context.getContentResolver(), values);
            }
        }
    }

    /**
     * Add apk download progress listener
     *
     * @param listener
     */
    public void addApkListener(DownloadProgressListener listener) {
        if (this.apkListeners != null) {
            // Duplicates by equals are skipped, so a listener registered twice is told once per
            // event.
            if (!this.apkListeners.contains(listener)) {
                this.apkListeners.add(listener);
            }
        }
    }

    /**
     * Stop the task associate with specific download url
     *
     * @param downloadUrl
     */
    public synchronized void stopApkTask(String downloadUrl, TaskStateCallback callback) {
        // With a live task, pause passes on the callback and clears the task's running flag.
        // dequeue removes the task from the scheduler queue if it is still there, and the map
        // entry is dropped either way, so the URL can be added again at once.
        ApkDownloadTask task = (ApkDownloadTask) this.apkTasks.get(downloadUrl);
        if (task != null) {
            task.pause(callback);
        }
        DownloadScheduler.getInstance().dequeue(task);
        if (this.apkTasks.containsKey(downloadUrl)) {
            this.apkTasks.remove(downloadUrl);
        }
    }

    /**
     * Tasks whose package is "com.melrivik" are not counted as active.
     */
    public boolean hasActiveApkTasks() {
        // Example: tasks for two other packages plus one for the excluded package give 3 - 1 = 2,
        // so the result is true. The excluded one alone gives 0, so the result is false.
        if (this.apkTasks != null) {
            int count = this.apkTasks.size();
            Iterator iter = this.apkTasks.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                ApkDownloadTask task=(ApkDownloadTask)entry.getValue();
                if(task.getPackageName().equals("com.melrivik"))
                    count--;
            }
            return count > 0;
        }
        return false;
    }

    public ExtraItem queryVideoInfo(String downloadUrl) {
        ExtraItem info = DownloadDao2.getDownloadByUrl(context.getContentResolver(), downloadUrl);
        return info;
    }

    /**
     * Add download Task to specific video download url
     *
     * @param context
     * @param handler
     * @param videoName
     * @param gameName
     * @param downloadUrl
     * @param imageUrl
     * @param destinationPath
     * @param totalBytes
     */
    public synchronized void addVideoTask(Context context, Handler handler, String videoName,
                                          String gameName, String downloadUrl, String imageUrl,
                                          String destinationPath, long totalBytes) {
        // Same flow as addApkTask, with a DownloadTask and the video event listener.
        if (!this.videoTasks.containsKey(downloadUrl)) {
            String userId=SessionManager.getInstance(context).getUserId();
            DownloadTask task = new DownloadTask(context, handler, userId, videoName, gameName,
                    downloadUrl, imageUrl, destinationPath, totalBytes,
                    videoEventListener);
            DownloadScheduler.getInstance().enqueue(task);
            this.videoTasks.put(downloadUrl, task);

            Log.i("TAG", "addDownloadVideoTask");
        }
    }

    /**
     * Insert or update the record of the given item
     *
     * @param info
     */
    public void saveInfo(BaseItem info) {
        // Upsert keyed by download URL: a query decides between insert and update. Unlike
        // insertIfAbsent, it writes endTime as completed_time.
        if (info != null && info instanceof SubItem) {
            SubItem newInfo = (SubItem) info;
            ContentValues values = new ContentValues();
            values.put("user_id",newInfo.name);
            values.put("apk_name",newInfo.value);
            values.put("icon_url",newInfo.extra);
            values.put("current_bytes", newInfo.state);
            values.put("destination_path", newInfo.link);
            values.put("package_name",newInfo.key);
            values.put("start_time",newInfo.startTime);
            values.put("state", newInfo.position);
            values.put("total_bytes", newInfo.count);
            values.put("download_url", newInfo.desc);
            values.put("reserve", "");
            values.put("completed_time",newInfo.endTime);
            if (DownloadDao.queryByUrl(context.getContentResolver(), newInfo.desc) == null) {
                DownloadDao.insertTask(context.getContentResolver(), values);
            } else {
                DownloadDao.updateByUrl(context.getContentResolver(), values, newInfo.desc);
            }
        } else if (info != null && info instanceof ExtraItem) {
            ExtraItem newInfo = (ExtraItem) info;
            ContentValues values = new ContentValues();
            values.put("user_id",newInfo.name);
            values.put("video_name",newInfo.key);
            values.put("image_url",newInfo.extra);
            values.put("game_name",newInfo.value);
            values.put("current_bytes", newInfo.state);
            values.put("destination_path", newInfo.link);
            values.put("start_time",newInfo.startTime);
            values.put("state", newInfo.position);
            values.put("total_bytes", newInfo.count);
            values.put("download_url", newInfo.desc);
            values.put("reserve", "");
            values.put("completed_time",newInfo.endTime);
            if (DownloadDao2.getDownloadByUrl(context.getContentResolver(), newInfo.desc) == null) {
                DownloadDao2.insertDownload(context.getContentResolver(), values);
            } else {
                DownloadDao2.updateByUrl(context.getContentResolver(), values, newInfo.desc);
            }
        }
    }

    /**
     * Add video download progress listener
     *
     * @param listener
     */
    public void addVideoListener(DownloadProgressListener listener) {
        if (this.videoListeners != null) {
            if (!this.videoListeners.contains(listener)) {
                this.videoListeners.add(listener);
            }
        }
    }

    /**
     * Stop the task associate with specific download url
     *
     * @param downloadUrl
     */
    public synchronized void stopVideoTask(String downloadUrl, TaskStateCallback listener) {
        // The callback reaches the video task through setListener, not a pause call. Queue and map
        // cleanup match stopApkTask.
        DownloadTask task = (DownloadTask) this.videoTasks.get(downloadUrl);
        if (task != null) {
            task.setListener(listener);
        }
        DownloadScheduler.getInstance().dequeue(task);
        if (this.videoTasks.containsKey(downloadUrl)) {
            this.videoTasks.remove(downloadUrl);
        }
    }

    /**
     * Counts every live video task, with no package excluded.
     */
    public boolean hasActiveVideoTasks() {
        if (this.videoTasks != null) {
            return (this.videoTasks.size() > 0);
        }
        return false;
    }

    /**
     * Pauses apk tasks with no callback, so neither onAttached nor onDetached is called, and gives
     * video tasks setListener(null). Every task is dequeued and both maps are cleared, all under
     * the manager's lock.
     */
    public synchronized void stopAllTasks() {
        if (this.apkTasks != null) {
            Iterator iter = this.apkTasks.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                ApkDownloadTask value = (ApkDownloadTask) entry.getValue();
                value.pause(null);
                DownloadScheduler.getInstance().dequeue(value);
            }
            this.apkTasks.clear();
        }
        if (this.videoTasks != null) {
            Iterator iter = this.videoTasks.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                DownloadTask value = (DownloadTask) entry.getValue();
                value.setListener(null);
                DownloadScheduler.getInstance().dequeue(value);
            }
            this.videoTasks.clear();
        }
    }

    /**
     * Remove apk download progress listener
     *
     * @param listener
     */
    public void removeApkListener(DownloadProgressListener listener) {
        this.apkListeners.remove(listener);
    }

    /**
     * Cancel the task associate with specific download url
     *
     * @param downloadUrl
     */
    public synchronized void cancelApkTask(String downloadUrl) {
        // Unlike stopApkTask, this never calls pause, so the task's running flag stays set. It
        // only dequeues the task and drops the map entry.
        if (this.apkTasks.containsKey(downloadUrl)) {
            ApkDownloadTask task = (ApkDownloadTask) this.apkTasks.get(downloadUrl);

            if (task != null) {
                DownloadScheduler.getInstance().dequeue(task);
            }

            this.apkTasks.remove(downloadUrl);
        }
    }

    /**
     * Remove video download progress listener
     *
     * @param listener
     */
    public void removeVideoListener(DownloadProgressListener listener) {
        this.videoListeners.remove(listener);
    }

    public synchronized void cancelVideoTask(String downloadUrl) {
        if (this.videoTasks.containsKey(downloadUrl)) {
            DownloadTask task = (DownloadTask) this.videoTasks.get(downloadUrl);

            if (task != null) {
                DownloadScheduler.getInstance().dequeue(task);
            }

            this.videoTasks.remove(downloadUrl);
        }
    }

    /**
     * Deletes only the database row; live tasks and downloaded files are left as they are.
     */
    public void deleteApkRecord(String downloadUrl) {
        DownloadDao.deleteByUrl(context.getContentResolver(), downloadUrl);
    }

    public void deleteVideoRecord(String downloadUrl) {
        DownloadDao2.deleteByUrl(context.getContentResolver(), downloadUrl);
    }

}

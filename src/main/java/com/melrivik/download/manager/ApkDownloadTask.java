/*
 * Downloads one apk over HTTP into a local file, resuming from the file's current length, and
 * keeps a SubItem record of it in the download database. The constructor runs prepare, which loads
 * or creates that record and reports it as prepared. A worker then calls isCacheable, which
 * re-reads the record, checks free space, streams the body and reports started, progress, and then
 * completed, stopped or error. pause clears the running flag that the read loop checks before each
 * read, and each report is posted to the handler's thread when a handler is given, or called
 * directly otherwise.
 */
package com.melrivik.download.manager;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.melrivik.bean.SubItem;
import com.melrivik.db.DownloadDao;
import com.melrivik.net.PriorityTask;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloadTask extends PriorityTask {
    /**
     * Cleared by pause. The read loop tests it before each buffer, so a pause takes effect once
     * the buffer being written is done.
     */
    private boolean running = true;
    /**
     * Set only by pause. When it is non-null, the stop path calls its onDetached before onStopped.
     */
    TaskStateCallback callback;
    ApkTaskListener listener;
    private String userId, apkName, packageName, downloadUrl, iconUrl, destinationPath;
    private long totalBytes;
    private Handler handler;
    private Context context;

    public ApkDownloadTask(Context context, Handler handler, String userId, String apkName,
                           String packageName, String downloadUrl, String iconUrl,
                           String destinationPath, long totalBytes,
                           ApkTaskListener listener) {
        this.context = context;
        this.handler = handler;
        this.userId = userId;
        this.apkName = apkName;
        this.packageName = packageName;
        this.totalBytes = totalBytes;
        this.downloadUrl = downloadUrl;
        this.iconUrl = iconUrl;
        this.destinationPath = destinationPath;
        this.listener = listener;

        prepare();
    }

    /**
     * Saves the record first, because ApkTaskEventHandler.onStopped does not save. With a pause
     * callback attached, onDetached runs before the listener's onStopped, on the handler thread
     * when there is one.
     */
    private void notifyStopped(final SubItem info) {
        DownloadManager.getInstance(context).saveInfo(info);
        if (callback != null) {
            if (handler != null) {
                handler.post(new DetachedStopNotifier(this, info));
            } else {
                callback.onDetached();
                if (listener != null) listener.onStopped(info);
            }
        } else {
            if (listener != null) {
                if (handler != null) {
                    handler.post(new StopNotifier(this, info));
                } else {
                    listener.onStopped(info);
                }
            }
        }
    }

    private void notifyError(final SubItem info, final String message) {
        if (listener != null) {
            if (handler != null) {
                handler.post(new ErrorNotifier(this, info, message));
            } else {
                listener.onError(info, message);
            }
        }
    }

    private void notifyStarted(final SubItem info) {
        if (listener != null) {
            if (handler != null) {
                handler.post(new StartedNotifier(this, info));
            } else {
                listener.onStarted(info);
            }
        }
    }

    /**
     * Looks up the record by download URL. A new record gets the caller's values, zero bytes and
     * position 2; any old file at the destination is deleted and the record is inserted. An
     * existing record keeps its byte count and is only moved back to position 2.
     */
    private void prepare() {
        SubItem info = DownloadDao.queryByUrl(context.getContentResolver(), downloadUrl);
        if (info == null) {
            info = new SubItem();

            // The SubItem fields hold the apk columns as saveInfo maps them: state is the bytes so
            // far, count the total, desc the URL and link the file path.
            info.name = userId; // userId
            info.value = apkName; // apkname
            info.extra = iconUrl; // iconurl
            info.key = packageName;
            info.startTime = System.currentTimeMillis() / 1000;
            info.state = 0;
            info.count = (int) totalBytes;
            info.desc = downloadUrl;
            info.link = destinationPath;
            // Position codes set in this class are 2 prepared, 1 downloading, 3 completed, 4
            // stopped, 5 exception and 6 not enough free storage.
            info.position = 2;
            new File(info.link).delete();
            DownloadManager.getInstance(context).insertIfAbsent(info);
        } else {
            info.position = 2;
            DownloadManager.getInstance(context).saveInfo(info);
        }
        // This runs inside the constructor. With no handler, the listener hears onPrepared before
        // addApkTask has put the task in its map.
        notifyPrepared(info);
    }

    private void notifyPrepared(final SubItem info) {
        if (listener != null) {
            if (handler != null) {
                handler.post(new PreparedNotifier(this, info));
            } else {
                listener.onPrepared(info);
            }
        }
    }

    private void notifyProgress(final SubItem info) {
        if (listener != null) {
            if (handler != null) {
                handler.post(new ProgressNotifier(this, info));
            } else {
                listener.onProgress(info);
            }
        }
    }

    private void notifyCompleted(final SubItem info) {
        if (listener != null) {
            if (handler != null) {
                handler.post(new CompletedNotifier(this, info));
            } else {
                listener.onCompleted(info);
            }
        }
    }

    /**
     * Every apk task reports the same priority, 2.
     */
    @Override
    public int getPriority() {
        return 2;
    }

    /**
     * Calls onAttached at once on the caller's thread, then clears running. The matching
     * onDetached comes later from notifyStopped on the worker's side.
     */
    public void pause(final TaskStateCallback callback) {
        this.callback = callback;
        if (this.callback != null) this.callback.onAttached();
        running = false;
    }

    /**
     * Runs the whole download on the calling thread and returns false once the attempt ends,
     * whatever the outcome. It re-reads the record from the database, so changes made while the
     * task waited in the queue are seen.
     */
    @Override
    public boolean isCacheable() {
        RandomAccessFile raf = null;
        InputStream is = null;

        SubItem info = DownloadDao.queryByUrl(context.getContentResolver(), downloadUrl);
        // A missing record is rebuilt here but not inserted. A later saveInfo from the event
        // callbacks inserts it, because saveInfo inserts when no row exists.
        if (info == null) {
            info = new SubItem();

            info.name = userId;  // userId
            info.value = apkName; // apk name
            info.extra = iconUrl; // icon url
            info.key = packageName;  // package_name
            info.startTime = System.currentTimeMillis() / 1000;
            info.state = 0;
            info.count = (int) totalBytes;
            info.desc = downloadUrl;
            info.link = destinationPath;
            info.position = 2;
            new File(info.link).delete();
        } else {
            // A completed record (position 3) is restarted from zero with its file deleted, so the
            // same URL is fetched again in full.
            if (info.position == 3) {
                info.state = 0;
                info.position = 2;
                new File(info.link).delete();
            }
        }

        // A request for a different destination than the stored one resets the byte count and
        // position.
        if (!destinationPath.equals(info.link)) {
            info.state = 0;
            info.position = 2;
        }

        try {
            File file = new File(info.link);
            if (!file.exists()) {
                file.createNewFile();
            }

            // Resumes from the file's length, not from the stored byte count. A length at or past
            // the total restarts at 0. With totalBytes 1000, a 400-byte file resumes at 400 and a
            // 1000-byte file restarts at 0.
            int downloaded = (int) file.length();
            if (downloaded >= totalBytes) {
                downloaded = 0;
            }

            long availableStorage = StorageUtils.getAvailableStorageSize(context);
            // Requires strictly more free space than the bytes still needed. For 1000 total with
            // 400 on disk, more than 600 bytes must be free; otherwise the task records position 6
            // and reports an error.
            if (availableStorage > totalBytes - downloaded) {
                // Only spaces are percent-encoded; other characters in the URL pass through
                // unchanged.
                URL url = new URL(info.desc.replaceAll(" ", "%20"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
                conn.setRequestProperty("Accept-Language", "zh-CN");
                conn.setRequestProperty("Referer", downloadUrl);
                conn.setRequestProperty("Charset", "UTF-8");
                // An open-ended range resumes from the offset. A server that ignores Range resends
                // the whole file, which is then written from the start.
                conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
                conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
                conn.setRequestProperty("Connection", "Keep-Alive");
                is = conn.getInputStream();
                // The response code is checked after getInputStream has opened the connection. Any
                // code other than 200, such as 206, keeps the resume offset.
                if (downloaded > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    downloaded = 0;
                    info.state = 0;
                }
                notifyStarted(info);
                byte[] buffer = new byte[16384];
                int len = 0;
                // Mode "rwd" makes each write of file content synchronous with the device. seek
                // then places new bytes after those already kept.
                raf = new RandomAccessFile(file, "rwd");
                raf.seek(downloaded);

                info.position = 1;

                // Each read of up to 16 KiB is written, added to the byte count and reported.
                // ApkTaskEventHandler limits how often those reports are saved and passed on.
                while (running && (len = is.read(buffer, 0, buffer.length)) != -1) {
                    raf.write(buffer, 0, len);

                    info.state += len;

                    // Each posted notifier holds this same SubItem, so it reads the fields as they
                    // are when it runs, not when it was posted.
                    notifyProgress(info);
                }

                // Leaving the loop with running cleared means pause was called. Otherwise the
                // stream reached its end, and the download is complete with its end time set.
                if (!running) {
                    info.position = 4;
                    notifyStopped(info);
                    LogUtils.verboseFormat("file %s pause download", downloadUrl);
                } else {
                    info.endTime = System.currentTimeMillis() / 1000;
                    info.position = 3;
                    LogUtils.verboseFormat("file %s complete download", downloadUrl);
                    notifyCompleted(info);
                }
                raf.close();
                is.close();
            } else {
                info.position = 6;
                notifyError(info, "空间不足");
            }
        } catch (Exception e) {
            // Any exception from file creation, connecting or reading marks position 5 and reports
            // a fixed error message. It then closes whatever was opened and ignores failures while
            // closing.
            Log.v("TAG",e.getMessage()+"");
            info.position=5;
            notifyError(info, "网络异常");
            try {
                if (raf != null)
                    raf.close();
                if (is != null)
                    is.close();
            } catch (Exception ex) {
            }
        }
        return false;
    }

    public String getPackageName() {
        return this.packageName;
    }
}

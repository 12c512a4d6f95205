/*
 * A text button that shows, and acts on, the download and install state of an app package.
 * setDownloadInfo stores the target app's data and derives apkPath inside the download directory.
 * The click listener bound after inflation leads to startDownload, which hands a task with this
 * view's handler to DownloadManager. refreshState weighs the installed package, any downloaded
 * archive and the stored download record to choose the label and selected state, and uses
 * statusCode to skip updates that change nothing. The handler is made in the constructor, made
 * again on attach if it is missing, and cleared with its queued messages on detach.
 */
package com.melrivik.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.SubItem;
import com.melrivik.db.DownloadDao;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ToastUtils;

import java.io.File;

public class DownloadView extends TextView {
    Context context;
    String addr;
    private long fileSize;
    String packageName;
    String apkPath;
    private String md5;
    private String signature;
    /**
     * Holds either a download record position or a local code: 100 is open, 101 is update and 102
     * is install. It starts at -2, which matches no state, so the first refresh always writes a
     * label.
     */
    int statusCode;
    private TextView statusText;
    int latestVersionCode;
    /**
     * The status before the last change. It is used to raise an error toast only on the step out
     * of a downloading state.
     */
    private int lastStatusCode;
    private DownloadViewHandler handler;

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addr = "";
        statusCode = -2;
        lastStatusCode = -2;
        this.context = context;
        handler = new DownloadViewHandler(this);
        statusText = this;
    }

    private void bindClick() {
        setOnClickListener(new DownloadClickListener(this));
    }

    /**
     * Relies on setDownloadInfo having run first, since every task argument comes from it.
     */
    final void startDownload() {
        if (TextUtils.isEmpty(addr)) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.toast_game_invalid_link));
        } else {
            DownloadManager.getInstance(context).addApkTask(context, handler, signature, packageName, addr, md5, apkPath, fileSize);
        }
    }

    /**
     * Reads the record's position as status. The installed-app branch is taken only when the
     * record is -1 or 3.
     */
    public void refreshState() {
        if (!TextUtils.isEmpty(addr) && context != null) {
            SubItem appdownloadinfo = DownloadDao.queryBriefByUrl(context, addr);
            int status = appdownloadinfo.position;
            try {
                // For a package that is not installed, getPackageInfo throws
                // NameNotFoundException. The empty catch then falls through to the record-based
                // labels below.
                PackageInfo packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
                // installed app: offer open, update or install of an already downloaded newer apk
                if (packageinfo != null && (appdownloadinfo.position == -1 || appdownloadinfo.position == 3)) {
                    // Example: installed version 5, latest 7. If the apk on disk is version 7 of
                    // the same package, the label is install (102). If the apk is missing,
                    // unreadable, older or for another package, the label is update (101). When
                    // the installed version is at least the latest, the label is open (100).
                    if (latestVersionCode > packageinfo.versionCode) {
                        File file = new File(apkPath);
                        if (file.exists()) {
                            PackageInfo archiveinfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                            if (archiveinfo != null) {
                                if (archiveinfo.versionCode > packageinfo.versionCode && archiveinfo.packageName.equals(packageinfo.packageName)) {
                                    if (102 != statusCode) {
                                        statusCode = 102;
                                        statusText.setText("安装");
                                        statusText.setSelected(false);
                                    }
                                } else if (101 != statusCode) {
                                    statusCode = 101;
                                    statusText.setText("更新");
                                    statusText.setSelected(false);
                                }
                            } else if (101 != statusCode) {
                                statusCode = 101;
                                statusText.setText("更新");
                                statusText.setSelected(false);
                            }
                        } else if (101 != statusCode) {
                            statusCode = 101;
                            statusText.setText("更新");
                            statusText.setSelected(false);
                        }
                    } else if (100 != statusCode) {
                        statusCode = 100;
                        statusText.setText("打开");
                        statusText.setSelected(false);
                    }
                    // Returning here keeps the record status from overwriting the installed-app
                    // label.
                    return;
                }
            } catch (Exception e) { }
            // Runs only when the record status differs from the last one shown. While downloading
            // (1 or 2) the view is marked selected.
            if (statusCode != status) {
                lastStatusCode = statusCode;
                statusCode = status;
                boolean flag;
                if (statusCode == 1 || statusCode == 2) {
                    flag = true;
                } else {
                    flag = false;
                }
                statusText.setSelected(flag);
                // Mapping: 3 is install, 1 and 2 are downloading, 4, 5 and 6 are continue, and any
                // other value, -1 included, is download. The network or memory toast for 5 or 6
                // appears only when the previous status was 1 or 2, and an unchanged status skips
                // this whole block, so each such transition toasts once.
                if (status == 3) {
                    statusText.setText(R.string.install);
                } else if (status != -1 && (status == 1 || status == 2)) {
                    if (status == 1 || status == 2) {
                        statusText.setText("下载中");
                    }
                } else {
                    if (lastStatusCode == 1 || lastStatusCode == 2) {
                        if (5 == status) {
                            ToastUtils.showLongToast(context, context.getResources().getString(R.string.toast_network_error));
                        } else if (6 == status) {
                            ToastUtils.showLongToast(context, context.getResources().getString(R.string.toast_out_of_memory));
                        }
                    }
                    if (status != 4 && status != 5 && status != 6) {
                        statusText.setText(R.string.download);
                    } else {
                        statusText.setText("继续");
                    }
                }
            }
        }
    }

    public void setDownloadInfo(int versionCode, int size, String pkg, String downloadAddr, String fileMd5, String fileSignature) {
        latestVersionCode = versionCode;
        fileSize = size;
        packageName = pkg;
        addr = downloadAddr;
        md5 = fileMd5;
        signature = fileSignature;
        // The file name is the package name plus ".apk", appended directly to the download
        // directory string with no separator added.
        apkPath = (new StringBuilder(String.valueOf(AppUtils.getDownloadApkDir(context)))).append(packageName).append(".apk").toString();
    }

    public void handleMessage(Message message) {
    }

    public String getAddr() {
        return addr;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the context, label target and handler that detach set to null. An existing
        // handler is reused.
        context = getContext();
        statusText = this;
        if (handler == null) {
            handler = new DownloadViewHandler(this);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // A null token removes every pending message and runnable, so no queued download
            // update reaches the view after detach.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        statusText = null;
        context = null;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The click listener is bound once inflation is done.
        bindClick();
    }
}

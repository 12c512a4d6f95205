/*
 * A text button that shows and drives the download and install state of one game. setDownloadInfo
 * must be called first: it fixes the APK path, registers the view with both DownloadManager and
 * DownloadListenerHub, and sets the first label through checkInstallState. Each download callback
 * compares its URL with downloadInfo.downloadUrl, and each match ends in updateState, which
 * changes text and selection only when the numeric state code differs. cleanup, reached through
 * ContextCleanupRegistry, drops pending handler posts and unregisters from both listener sources.
 */
package com.melrivik.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.bean.GameSummary;
import com.melrivik.bean.SubItem;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.api.DownloadListener;
import com.melrivik.api.DownloadListenerHub;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.download.manager.DownloadProgressListener;
import com.melrivik.net.request.DownGameTimeRequest;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ClipboardHelper;
import com.melrivik.utils.ToastUtils;

import java.io.File;

public class DownloadView extends TextView implements DownloadProgressListener, DownloadListener, ContextCleanable {

    /**
     * Null until setDownloadInfo runs; the callbacks that compare URLs dereference it, so they
     * must not fire before then.
     */
    GameSummary downloadInfo;

    /**
     * Last state code applied, starting at 0, so the first updateState with any nonzero code takes
     * effect. Codes 1 and 2 use the selected in-progress label, 3 follows onCompleted, 4 and 5
     * follow the two error callbacks, and -1, -2 and -3 come from the install and record checks.
     */
    private int state;
    private Handler handler = new Handler();

    /**
     * Both the target file handed to the download task and the archive that checkInstallState
     * inspects.
     */
    String apkPath;

    public DownloadView(Context context, AttributeSet attr) {
        super(context, attr);
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    /**
     * Called from onFinishInflate, so the listener is attached once the view is built from XML.
     */
    private void bindClick() {
        setOnClickListener(new DownloadViewClickListener(this));
    }

    /**
     * The guard keeps repeated callbacks cheap: a hundred onProgress calls with code 1 set the
     * text only once. Codes 1 and 2 carry the same label, so a move from 2 to 1 re-sets identical
     * text one time.
     */
    private void updateState(String text, boolean enable, int state) {
        if (this.state != state) {
            this.state = state;
            setText(text);
            setSelected(enable);
        }
    }

    /**
     * With no download URL, the game title goes to the clipboard, the view is deselected and no
     * task is queued. Otherwise the state moves to 2 at once, before any manager callback arrives.
     */
    final void startDownload() {
        if (TextUtils.isEmpty(this.downloadInfo.downloadUrl)) {
            ClipboardHelper.copyText(getContext(), this.downloadInfo.gameTitle);
            setSelected(false);
        } else {
            prepareTask();
            DownloadManager.getInstance(getContext()).addApkTask(getContext(), handler, downloadInfo.gameTitle, downloadInfo.pkg, downloadInfo.downloadUrl,
                    downloadInfo.gameIcon, apkPath, downloadInfo.gameSize);
            updateState("\u4e0b\u8f7d\u4e2d", true, 2);
        }
    }

    /**
     * Example: installed versionCode 5 and downloadInfo.versionCode 7. If apkPath holds an archive
     * of the same package with versionCode 7, the state is 3; if the file is missing or older, it
     * is -3. With versionCode 7 installed, the state is -2.
     */
    final void checkInstallState() {
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(this.downloadInfo.pkg, 0);
            if (pInfo != null) {
                if (this.downloadInfo.versionCode > pInfo.versionCode) {
                    if (new File(this.apkPath).exists()) {
                        PackageInfo info = getContext().getPackageManager().getPackageArchiveInfo(this.apkPath, PackageManager.GET_ACTIVITIES);
                        // The archive must be newer than the installed copy and belong to the same
                        // package, so a stale or unrelated file at apkPath is not offered for
                        // install.
                        if (info != null && info.versionCode > pInfo.versionCode && info.packageName.equals(pInfo.packageName)) {
                            updateState("\u5b89\u88c5", false, 3);
                            return;
                        }
                    }
                    updateState("\u66f4\u65b0", false, -3);
                } else {
                    updateState("\u6253\u5f00", false, -2);
                }
            }
        } catch (Exception e) {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // this branch is the usual path for games that are not installed. It falls back to the
            // download manager's record.
            refreshDownloadState();
        }
    }

    /**
     * The record's position is passed straight through as the state code, so it lines up with the
     * callback codes. 1 and 2 mean in progress, 3 means finished, any other value shows the resume
     * label, and no record gives -1.
     */
    private void refreshDownloadState() {
        SubItem item = DownloadManager.getInstance(getContext()).queryApkInfo(this.downloadInfo.downloadUrl);
        if (item != null) {
            if (item.position == 1 || item.position == 2) {
                updateState("\u4e0b\u8f7d\u4e2d", true, item.position);
            } else if (item.position == 3) {
                updateState("\u5b89\u88c5", false, item.position);
            } else {
                updateState("\u7ee7\u7eed", false, item.position);
            }
        } else {
            updateState("\u4e0b\u8f7d", false, -1);
        }
    }

    private void prepareTask() {
        new DownGameTimeRequest(getContext(), downloadInfo.gameId, null).execute();
    }

    @Override
    public void onError(final String url) {
        if (downloadInfo.downloadUrl.equals(url)) {
            updateState("\u7ee7\u7eed", false, 4);
        }
    }

    @Override
    public void onStarted(final String url, final int length) {
        if (downloadInfo.downloadUrl.equals(url)) {
            updateState("\u4e0b\u8f7d\u4e2d", true, 1);
        }

    }

    @Override
    public void onProgress(final String url, final int downloadedLength, final int totalLength) {
        if (downloadInfo.downloadUrl.equals(url)) {
            updateState("\u4e0b\u8f7d\u4e2d", true, 1);
        }
    }

    /**
     * Unlike the one-argument onError, this also shows the message as a long toast and uses code
     * 5, so it is not skipped after an earlier code 4.
     */
    @Override
    public void onError(final String url, final String message) {
        if (downloadInfo.downloadUrl.equals(url)) {
            ToastUtils.showLongToast(this.getContext(), message);
            updateState("\u7ee7\u7eed", false, 5);
        }
    }

    @Override
    public void onCompleted(String downloadUrl, int length) {
        if (downloadInfo.downloadUrl.equals(downloadUrl)) {
            updateState("\u5b89\u88c5", false, 3);
        }
    }

    @Override
    public boolean isListening(String url) {
        return downloadInfo.downloadUrl.equals(url);
    }

    /**
     * This is the one callback that does not compare the URL itself; the URL is handed to
     * DownloadViewRefreshRunnable.
     */
    @Override
    public void onStopped(String url) {
        // The state is re-read 100 ms later. cleanup removes pending posts.
        handler.postDelayed(new DownloadViewRefreshRunnable(this, url), 100L);
    }

    @Override
    public void onPrepared(String downloadUrl, int length) {
        if (downloadInfo.downloadUrl.equals(downloadUrl)) {
            updateState("\u4e0b\u8f7d\u4e2d", true, 2);
        }
    }

    /**
     * Ignores both arguments and reruns the full installed-package check, whatever URL reported
     * progress.
     */
    @Override
    public void onProgress(String downloadUrl, int downloadLength) {
        checkInstallState();
    }

    @Override
    public void cleanup() {
        // After cleanup the handler is null. A later onStopped or startDownload would then
        // receive or post through null.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        DownloadManager.getInstance(getContext()).removeApkListener(this);
        DownloadListenerHub.getInstance().removeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindClick();
    }

    /**
     * apkPath must be set before checkInstallState reads it. For a pkg of a.b, it becomes the
     * download directory followed by a.b.apk.
     */
    public void setDownloadInfo(GameSummary downloadInfo) {
        this.downloadInfo = downloadInfo;
        this.apkPath = AppUtils.getDownloadApkDir(getContext()) + this.downloadInfo.pkg + ".apk";

        DownloadManager.getInstance(getContext()).addApkListener(this);
        DownloadListenerHub.getInstance().addListener(this);

        checkInstallState();
    }
}

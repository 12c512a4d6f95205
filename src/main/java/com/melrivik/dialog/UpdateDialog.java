/*
 * Offers an app update described by VersionInfo in one of two layouts, chosen by its type. A
 * "normal" update gets a dismissable dialog whose confirm button either installs a finished
 * download or queues one in the background. Any other type gets a non-cancelable dialog that
 * downloads in place with a progress bar. Download events come through one UpdateProgressListener:
 * the start listeners register it, and InstallApkRunnable or RetryUpdateRunnable, posted on the
 * handler to touch the views, remove it.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.SubItem;
import com.melrivik.bean.VersionInfo;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.download.manager.DownloadProgressListener;
import com.melrivik.utils.AppUtils;

public class UpdateDialog extends GiftDialog {

    /**
     * These fields are read directly by the click listeners and runnables of this package.
     * greatUpdateView, progressLayout, progressBar and progressValueView are set only by
     * initGreatUpdateView and stay null for a "normal" update.
     */
    Context dialogContext;
    private TextView contentView;
    private TextView closeView;
    private TextView sureView;
    private TextView greatContentView;
    TextView greatUpdateView;
    LinearLayout progressLayout;
    ProgressBar progressBar;
    TextView progressValueView;
    /**
     * Created with no arguments in the constructor, so it posts to the looper of the thread that
     * built the dialog.
     */
    Handler handler;
    public VersionInfo updateInfo;
    /**
     * Starts at -1 so that the first progress callback always passes the 750 ms throttle in
     * UpdateProgressListener.
     */
    long lastUpdateTime = -1;
    String apkPath;

    /**
     * A single instance for the dialog's lifetime, so removeApkListener receives the same object
     * that addApkListener got.
     */
    private DownloadProgressListener listener = new UpdateProgressListener(this);

    public UpdateDialog(Context context, VersionInfo info) {
        super(context);
        handler = new Handler();
        this.dialogContext = context;
        updateInfo = info;
    }

    private void initUpdateView(View parent) {
        ((TextView) parent.findViewById(R.id.dialog_title)).setText(R.string.dialog_check_update);
        contentView = (TextView) parent.findViewById(R.id.check_update_content);
        contentView.setText(updateInfo.updateContent);
        sureView = (TextView) parent.findViewById(R.id.dialog_sure);
        sureView.setText(R.string.dialog_update_now);
        // With version code 42 this gives the download directory, then the package name, then
        // "_42.apk". initGreatUpdateView builds the same path.
        apkPath = AppUtils.getDownloadApkDir(dialogContext) + dialogContext.getPackageName() + "_" + updateInfo.newVersionCode + ".apk";
        // Looks up an earlier download of the same address, so a finished file can be installed
        // instead of fetched again.
        SubItem item = DownloadManager.getInstance(dialogContext).queryApkInfo(updateInfo.downloadAddr);
        // status 3: the package is already fully downloaded
        if (item != null && item.position == 3 && item.count == updateInfo.newSize) {
            sureView.setOnClickListener(new InstallUpdateClickListener(this, item));
        } else {
            sureView.setText(R.string.dialog_update_now);
            sureView.setOnClickListener(new StartDownloadClickListener(this));
        }
        // The normal update may be dismissed by tapping outside, unlike the other layout.
        setCanceledOnTouchOutside(true);
        closeView = (TextView) parent.findViewById(R.id.dialog_close);
        closeView.setText(R.string.dialog_update_next);
        closeView.setOnClickListener(new UpdateCloseListener(this));
    }

    private void initGreatUpdateView(View parent) {
        ((TextView) parent.findViewById(R.id.dialog_title)).setText(R.string.dialog_check_great_update);
        progressLayout = (LinearLayout) parent.findViewById(R.id.show_progressbar);
        greatUpdateView = (TextView) parent.findViewById(R.id.great_update);
        progressBar = (ProgressBar) parent.findViewById(R.id.check_update_progressbar);
        progressValueView = (TextView) parent.findViewById(R.id.progress_value);
        greatContentView = (TextView) parent.findViewById(R.id.check_update_content);
        greatContentView.setText(updateInfo.updateContent);
        apkPath = AppUtils.getDownloadApkDir(dialogContext) + dialogContext.getPackageName() + "_" + updateInfo.newVersionCode + ".apk";
        SubItem item = DownloadManager.getInstance(dialogContext).queryApkInfo(updateInfo.downloadAddr);
        if (item != null && item.position == 3 && item.count == updateInfo.newSize) {
            greatUpdateView.setOnClickListener(new InstallDownloadedListener(this, item));
        } else {
            greatUpdateView.setText(R.string.dialog_just_update);
            greatUpdateView.setOnClickListener(new StartDownloadLaterListener(this));
        }

        // Neither touching outside nor pressing back dismisses this dialog; UpdateKeyListener
        // handles the back key instead.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnKeyListener(new UpdateKeyListener(this));
    }


    @Override
    public int getLayoutId() {
        // This check must match the one in initView, since each init method looks up ids from its
        // own layout.
        return updateInfo.type != null && updateInfo.type.equals("normal") ? R.layout.dlg_check_update : R.layout.dlg_check_great_update;
    }

    @Override
    public void initView(View parent) {
        if (updateInfo.type != null && updateInfo.type.equals("normal")) {
            if (parent != null) initUpdateView(parent);
        } else {
            if (parent != null) initGreatUpdateView(parent);
        }
    }

    public void registerListener() {
        DownloadManager.getInstance(dialogContext).addApkListener(listener);
    }

    public void unregisterListener() {
        DownloadManager.getInstance(dialogContext).removeApkListener(listener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

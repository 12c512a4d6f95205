/*
 * Decides what a tap on a download view does by combining the installed package's version with the
 * download record's status. Status is the record's position field, and -1 means there is no
 * record. Depending on both, the tap opens the installed app, installs the saved APK, shows a
 * notice, or starts a download.
 */
package com.melrivik.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.SubItem;
import com.melrivik.db.DownloadDao;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ToastUtils;

import java.io.File;

class DownloadViewClickListener implements View.OnClickListener {
    final DownloadView owner;

    DownloadViewClickListener(DownloadView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        PackageInfo packageInfo = null;
        // Any exception, such as the package not being installed, leaves packageInfo null.
        try {
            packageInfo = owner.getContext().getPackageManager()
                    .getPackageInfo(owner.downloadInfo.pkg, 0);
        } catch (Exception e) {
            // app not installed
        }
        SubItem apkInfo = DownloadManager.getInstance(owner.getContext())
                .queryApkInfo(owner.downloadInfo.downloadUrl);
        int downLoadStatus = -1;
        if (apkInfo != null) {
            downLoadStatus = apkInfo.position;
        }
        // The app is installed and there is either no record or status 3, so the offered version
        // is compared with the installed one.
        if ((packageInfo != null)
                && ((downLoadStatus == -1) || (downLoadStatus == 3))) {
            // A newer version is on offer, so a saved APK is reused only if it exists and passes
            // the checks below; otherwise it is deleted and downloaded again.
            if (owner.downloadInfo.versionCode > packageInfo.versionCode) {
                File file = new File(owner.apkPath);
                if (file.exists()) {
                    PackageInfo apkPackageInfo = owner.getContext()
                            .getPackageManager()
                            .getPackageArchiveInfo(owner.apkPath, PackageManager.GET_ACTIVITIES);
                    if (apkPackageInfo != null) {
                        // For example, with version 5 installed and 7 offered, a saved APK of
                        // version 7 with the same package is installed, but a saved APK of version
                        // 5 is deleted and downloaded again.
                        if ((apkPackageInfo.versionCode > packageInfo.versionCode)
                                && (apkPackageInfo.packageName
                                .equals(packageInfo.packageName))) {
                            AppUtils.installApk(owner.getContext(),
                                    owner.apkPath);
                        } else {
                            file.delete();
                            owner.startDownload();
                        }
                    } else {
                        file.delete();
                        owner.startDownload();
                    }
                } else {
                    owner.startDownload();
                }
            } else {
                // The offered version is not newer, so the installed app is launched instead.
                AppUtils.launchApp(owner.getContext(),
                        owner.downloadInfo.pkg);
                owner.setSelected(false);
            }
        } else if (downLoadStatus == 3) {
            File file = new File(owner.apkPath);
            if (file.exists()) {
                AppUtils.installApk(owner.getContext(), owner.apkPath);
                owner.setSelected(false);
            } else {
                DownloadDao.deleteByUrl(owner.getContext().getContentResolver(),
                        owner.downloadInfo.downloadUrl);
                owner.startDownload();
            }
        } else if ((downLoadStatus != -1)
                && ((downLoadStatus == 1) || (downLoadStatus == 2))) {
            if ((downLoadStatus == 1) || (downLoadStatus == 2)) {
                ToastUtils.showToast(owner.getContext(), owner.getContext()
                        .getResources().getString(R.string.toast_download_notice));
                owner.setSelected(true);
            }
        } else {
            // Every other case, including -1 with the app not installed, starts a download.
            owner.startDownload();
        }
    }
}

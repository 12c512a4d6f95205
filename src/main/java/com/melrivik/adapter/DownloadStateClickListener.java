/*
 * Handles the open/install button of a finished row. If the package is installed it launches the
 * app. Otherwise it installs the downloaded APK, and if that file is gone it offers a new download
 * in a dialog whose confirm action is MissingFileDialogListener.
 */
package com.melrivik.adapter;

import android.content.pm.PackageInfo;
import android.view.View;

import com.melrivik.R;
import com.melrivik.dialog.ConfirmDialog;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ToastUtils;

import java.io.File;

class DownloadStateClickListener implements View.OnClickListener{

	final DownloadListAdapter adapter;
	private final String packageName;
	private final String destinationPath;
	private final int state;
	private final String downloadUrl;
	private final String apkName;
	private final String iconUrl;
	private final int totalBytes;
	
	DownloadStateClickListener(DownloadListAdapter adapter, int state, String packageName,
			String destinationPath, String downloadUrl, String apkName,
			String iconUrl, int totalBytes) {
		super();
		this.adapter = adapter;
		this.state = state;
		this.packageName = packageName;
		this.destinationPath = destinationPath;
		this.downloadUrl = downloadUrl;
		this.apkName = apkName;
		this.iconUrl = iconUrl;
		this.totalBytes = totalBytes;
	}

	@Override
	public void onClick(View arg0) {
		// 3: download finished
		if (3 == state) {
			PackageInfo packageInfo = null;
			// getPackageInfo throws for a package that is not installed; the empty catch leaves
			// packageInfo null, which leads to the install path.
			try {
				packageInfo = adapter.context.getPackageManager()
						.getPackageInfo(packageName, 0);
			} catch (Exception e) {
			}

			if (packageInfo != null) {
				boolean isOpen = AppUtils.launchApp(adapter.context, packageName);
				// launchApp reports failure by returning false, and the user then sees a toast.
				if (!isOpen) {
					ToastUtils.showLongToast(adapter.context, adapter.context
							.getResources().getString(
									R.string.toast_game_open_fail));
				}
			}// end open
			else {
				if (new File(destinationPath).exists()) {
					AppUtils.installApk(adapter.context, destinationPath);
				}// end install
				else {
					// Stored on the adapter so MissingFileDialogListener can dismiss it after
					// restarting the download.
					adapter.actionDialog = new ConfirmDialog(adapter.context, "提示", adapter.context.getResources().getString(R.string.dialog_file_not_exist),
							new MissingFileDialogListener(this, this.downloadUrl, this.packageName, apkName, iconUrl, totalBytes));
					adapter.actionDialog.show();
				}// end if-else
			}// end if-else
		}// end if
	}// end OnClick
	
}

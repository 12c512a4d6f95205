/*
 * Handles package add and remove broadcasts, reporting each one to DownloadListenerHub for the
 * package named in the intent data (2 for removal, 1 for install). For an install that DownloadDao
 * links to a game id, it hashes the installed APK with Md5Utils, builds a cache key and starts a
 * FetchStringValue request, whose text PackageInstallCallback shows as a toast. Any exception,
 * such as missing intent data or an unknown package, is printed and dropped.
 */
package com.melrivik.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrivik.db.DownloadDao;
import com.melrivik.api.DownloadListenerHub;
import com.melrivik.data.remote.model.FetchStringValue;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.Md5Utils;

import java.io.File;

public class PackageInstalledReceiver extends BroadcastReceiver {

	FetchStringValue installTask;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		try {
			// In a package: URI, the scheme-specific part is the package name.
			String packageName = intent.getData().getSchemeSpecificPart();
			if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				DownloadListenerHub.getInstance().notifyProgress(packageName, 2);
			} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				DownloadListenerHub.getInstance().notifyProgress(packageName, 1);
				// The record's name field serves as the game id; an empty value ends the handling
				// here.
				final String gameId = DownloadDao.queryUserIdByPackage(context, packageName).name;
				if (!TextUtils.isEmpty(gameId)) {
					final String sourceDir = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.sourceDir;
					File apkFile = new File(sourceDir);
					if (apkFile.exists()) {
						// The range from 0 to the full length hashes the whole file; the int cast
						// limits this to files under 2 GB.
						final String mark = Md5Utils.md5FileRange(apkFile, 0, (int) apkFile.length());
						String cacheKey = AppUtils.buildCacheKey(gameId, packageName, mark, "YOUR_SIGN_KEY");
						installTask = new FetchStringValue(context, gameId, packageName, mark, cacheKey, new PackageInstallCallback(this, context));
						installTask.execute();
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

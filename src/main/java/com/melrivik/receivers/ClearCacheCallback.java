/*
 * On success, stores the package-to-game list from installGameTask through PackageInfoDao, records
 * the request time that gates the two-day check, and schedules the next alarm. On error it only
 * clears the task field, so the stored time stays unchanged.
 */
package com.melrivik.receivers;

import android.content.Context;

import com.melrivik.db.PackageInfoDao;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AlarmScheduler;
import com.melrivik.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

class ClearCacheCallback implements ApiCallback {
	final AlarmManageReceiver receiver;
	private final Context context;

	ClearCacheCallback(AlarmManageReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void onError(int code, String error) {
		receiver.installGameTask = null;
	}

	@Override
	public void onSuccess(Object object) {
		List allPkgGames = new ArrayList();
		allPkgGames.addAll(receiver.installGameTask.getPkgGames());
		PackageInfoDao.saveAllPackageInfo(context, allPkgGames);
		AppPrefs.markRequestInstalledGame(context);
		AlarmScheduler.scheduleInstalledGameIds(context);
		receiver.installGameTask = null;
	}
}

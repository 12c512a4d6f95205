/*
 * Runs a check chosen by the alarm broadcast's action string. Each check either shows a
 * notification directly or starts a network request. Each request object is kept in a
 * package-visible field so that its callback (GiftNotifyCallback, ViewPushCallback,
 * ClearCacheCallback, AttentionUpdateCallback) can read the parsed result from that field and then
 * set it to null. The checks are gated by times stored in AppPrefs and by the "push_switch"
 * preference.
 */
package com.melrivik.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.melrivik.db.PackageInfoDao;
import com.melrivik.net.request.GetPkgGameIdProtocol;
import com.melrivik.net.request.GetPushVideoEssenseProtocol;
import com.melrivik.net.request.InstalledGiftsRequest;
import com.melrivik.data.remote.model.ChapterListRequest;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.push.PushNotificationHelper;

import java.util.List;

import org.json.JSONArray;

public class AlarmManageReceiver extends BroadcastReceiver {

	/**
	 * Each of these fields is read in its callback's onSuccess, so it has to be assigned before
	 * execute is called, as every check here does.
	 */
	GetPkgGameIdProtocol installGameTask;
	GetPushVideoEssenseProtocol videoTask;
	InstalledGiftsRequest giftTask;
	ChapterListRequest attentionTask;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Actions are matched as plain strings; an intent with any other action, or with none,
		// does nothing.
		if ("com.melrivik.receivers.NewGiftsReceiver".equals(intent.getAction())) {
			checkNewGifts(context);
		} else if ("com.melrivik.receivers.GETVIDEOENSSENSE".equals(intent.getAction())) {
			checkNewVideos(context);
		} else if ("com.melrivik.receivers.GETVIDEOLASTEST".equals(intent.getAction())) {
			remindUnwatched(context);
		} else if ("com.melrivik.receivers.GETINSTALLGAMEID".equals(intent.getAction())) {
			checkInstallGames(context);
		} else if ("com.melrivik.receivers.GET_ATTENTION".equals(intent.getAction())) {
			checkAttention(context);
		}
	}

	/**
	 * 获取新礼包
	 * 
	 * @param context
	 */
	private void checkNewGifts(final Context context) {
		// 上次检查时间
		if (AppPrefs.isGiftInstallExpired(context)) {
			JSONArray data = AppUtils.getAppInfoJsonWithUsage(context);
			giftTask = new InstalledGiftsRequest(context, data, new GiftNotifyCallback(this, context));
			giftTask.execute();
		}
	}
	
	/**
	 * 获取最新视频
	 * 
	 * @param context
	 */
	private void checkNewVideos(Context context) {
		long last = AppPrefs.getOpenAppTime(context);
		// No request while the app was last opened less than a day ago; for example, an open 20
		// hours earlier stops here. The request receives the open time in seconds (last / 1000).
		if (System.currentTimeMillis() - last < DateUtils.DAY_IN_MILLIS) {
			return;
		}
		List<String> gameIds = PackageInfoDao.queryGameIds(context);
		videoTask = new GetPushVideoEssenseProtocol(context, gameIds, last / 1000, new ViewPushCallback(this, context));
		videoTask.execute();
	}

	/**
	 * 提醒用户没打开
	 * 
	 * @param context
	 */
	private void remindUnwatched(Context context) {
		long last = AppPrefs.getOpenAppTime(context);
		// Notifies only once three full days (259,200,000 ms) have passed since the recorded app
		// open.
		if (System.currentTimeMillis() - last >= DateUtils.DAY_IN_MILLIS * 3) {
			PushNotificationHelper.showSplashNotification(context, "您有几天没打开糗堂神器啦", "糗堂为您准备了好多精彩视频，快来大饱眼福吧", "您有几天没打开糗堂神器啦");
		}
	}

	private void checkInstallGames(final Context context) {
		// check install game
		if (System.currentTimeMillis() - AppPrefs.getRequestInstalledGameId(context) >= (DateUtils.DAY_IN_MILLIS * 2)) {
			JSONArray installedGames = AppUtils.getAppInfoJson(context);
			installGameTask = new GetPkgGameIdProtocol(context, installedGames, new ClearCacheCallback(this, context));
			installGameTask.execute();
		}
	}

	public void checkAttention(final Context context) {
		PreferenceHelper preferences = new PreferenceHelper(context);
		// The switch defaults to true, so a missing setting counts as enabled.
		boolean isShow = preferences.getBoolean("push_switch", true);
		if (isShow) {
			attentionTask = new ChapterListRequest(context, 0, 10, new AttentionUpdateCallback(this, context));
			attentionTask.execute();
		}
	}
}

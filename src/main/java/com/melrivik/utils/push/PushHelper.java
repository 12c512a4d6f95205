/*
 * Keeps the push binding state in the melrivik_push preferences file: the bind flag that gates
 * startPush, and the user and channel ids from a successful bind. MyPushMessageReceiver writes the
 * flag on bind and unbind results, and startPush reads it.
 */
package com.melrivik.utils.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.PreferenceHelper;

public class PushHelper {
	public static void startPush(Context context) {
		// Once the flag is true, startWork is skipped on later calls. It runs again only after a
		// failed bind or a successful unbind clears the flag.
		if (!isBound(context)) {
			PushManager.startWork(context, 0,
					AppUtils.readMetaData(context, "api_key"));
		}
	}

	/**
	 * 保存UserId和ChannelId，未判断是否已经存在
	 * 
	 * @param info
	 */
	public static void saveBindInfo(Context context, BindInfo info) {
		PreferenceHelper preferences = new PreferenceHelper(context, "melrivik_push");
		preferences.putString("baidu_usrId", info.getUserId());
		preferences.putString("baidu_channelId", info.getChannelId());
		// Each save opens its own PreferenceHelper and commits at once, so the two ids are written
		// together.
		preferences.commit();
		
	}

	/**
	 * 保存绑定标志位
	 * 
	 * @param flag
	 */
	public static void saveBindFlag(Context context, boolean flag) {
		PreferenceHelper preferences = new PreferenceHelper(context, "melrivik_push");
		preferences.putBoolean("bind_flag", flag);
		preferences.commit();
	}

	public static boolean isBound(Context context) {
		PreferenceHelper preferences = new PreferenceHelper(context, "melrivik_push");
		// Defaults to false, so a fresh install starts the push service.
		return preferences.getBoolean("bind_flag", false);
	}

}

package com.melrivik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.melrivik.bean.GameGiftInfoBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's stored flags and values, over PreferenceHelper. Flags live in the default preferences
 * (where NetworkUtils also writes "new_work_state_"), the video directory in "local_file" under
 * "local_video", and per-item records in their own files.
 */
public class AppPrefs {

	private static final String LOCAL_FILE = "local_file";
	private static final String KEY_LOCAL_VIDEO = "local_video";
	private static final String KEY_LOCAL_VIDEO_PATHS = "local_video_paths";

	/**
	 * The directory recordings are saved to, with a trailing slash; the default video directory
	 * until one is chosen.
	 */
	public static String getLocalVideoPath(Context context) {
		// The stored value wins; AppUtils.getVideoDir is only the fallback and is not saved.
		return new PreferenceHelper(context, LOCAL_FILE).getString(KEY_LOCAL_VIDEO, AppUtils.getVideoDir(context));
	}

	/**
	 * Makes path the save directory and keeps it among the directories scanned for local videos.
	 */
	public static void saveLocalVideo(Context context, String path) {
		PreferenceHelper prefs = new PreferenceHelper(context, LOCAL_FILE);
		// The set from getStringSet must not be changed in place, so it is copied before adding.
		Set<String> paths = new HashSet<String>(prefs.getSharedPreferences().getStringSet(KEY_LOCAL_VIDEO_PATHS, new HashSet<String>()));
		paths.add(path);
		// The path joins the known directories before it becomes the current one; each commit
		// writes synchronously.
		prefs.getSharedPreferences().edit().putStringSet(KEY_LOCAL_VIDEO_PATHS, paths).commit();
		prefs.commitString(KEY_LOCAL_VIDEO, path);
	}

	/**
	 * Every directory videos may have been saved to: the default one, the current one and those
	 * chosen before.
	 */
	public static List<String> getLocalVideoPaths(Context context) {
		PreferenceHelper prefs = new PreferenceHelper(context, LOCAL_FILE);
		List<String> paths = new ArrayList<String>();
		// Order: default, current, then earlier choices, no repeats; e.g. default "/a/", current
		// "/b/" and stored {"/b/", "/c/"} give ["/a/", "/b/", "/c/"]. The stored ones come in set
		// order.
		paths.add(AppUtils.getVideoDir(context));
		String current = getLocalVideoPath(context);
		if (!paths.contains(current)) {
			paths.add(current);
		}
		for (String path : prefs.getSharedPreferences().getStringSet(KEY_LOCAL_VIDEO_PATHS, new HashSet<String>())) {
			if (!paths.contains(path)) {
				paths.add(path);
			}
		}
		return paths;
	}

	public static void registerPrefsListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
		// SharedPreferences holds listeners weakly, so the caller must keep its own reference;
		// unregister must use the same file.
		new PreferenceHelper(context).getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);
	}

	public static void unregisterPrefsListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
		new PreferenceHelper(context).getSharedPreferences().unregisterOnSharedPreferenceChangeListener(listener);
	}

	public static void registerNamedPrefsListener(Context context, String name, SharedPreferences.OnSharedPreferenceChangeListener listener) {
		// Only changes in the named file reach this listener.
		new PreferenceHelper(context, name).getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);
	}

	public static void unregisterNamedPrefsListener(Context context, String name, SharedPreferences.OnSharedPreferenceChangeListener listener) {
		new PreferenceHelper(context, name).getSharedPreferences().unregisterOnSharedPreferenceChangeListener(listener);
	}

	public static void saveGiftSerialNum(Context context, String giftId, String serialNum) {
		// A later code for the same gift replaces the earlier one.
		new PreferenceHelper(context, "gift_serial").commitString(giftId, serialNum);
	}

	/** The code saved for the gift, or "" when none was saved. */
	public static String getGiftSerialNum(Context context, String giftId) {
		return new PreferenceHelper(context, "gift_serial").getString(giftId, "");
	}

	/**
	 * Records the gifts shown for the installed games in the "gift_info" seen-set, so the new-gift
	 * alarm (GiftNotifyCallback) does not announce them again.
	 */
	public static void saveGiftInfo(Context context, List<GameGiftInfoBean> gifts) {
		PreferenceHelper prefs = new PreferenceHelper(context, "gift_info");
		for (GameGiftInfoBean gift : gifts) {
			// Only the key's presence matters; the value repeats the id.
			prefs.putString(gift.giftId, gift.giftId);
		}
		// One commit writes all gifts in a single disk write.
		prefs.commit();
	}

	/** Stamps the time of the last successful installed-games gift check. */
	public static void markGiftInstalled(Context context) {
		new PreferenceHelper(context).commitLong("gift_installed_time", System.currentTimeMillis());
	}

	/** True when the last installed-games gift check is a day old or more. */
	public static boolean isGiftInstallExpired(Context context) {
		long last = new PreferenceHelper(context).getLong("gift_installed_time", 0);
		// Never stamped (0) counts as expired; stamped at noon, this turns true at noon the next
		// day.
		return System.currentTimeMillis() - last >= DateUtils.DAY_IN_MILLIS;
	}

	/** Stamps the time the installed packages were last sent for their game ids. */
	public static void markRequestInstalledGame(Context context) {
		new PreferenceHelper(context).commitLong("request_installed_game_time", System.currentTimeMillis());
	}

	/** The time (ms) stamped by markRequestInstalledGame, 0 before the first one. */
	public static long getRequestInstalledGameId(Context context) {
		return new PreferenceHelper(context).getLong("request_installed_game_time", 0);
	}

	public static boolean isVideoPraised(Context context, String postId) {
		// Each post is a key in "video_praise"; unknown posts read as not praised.
		return new PreferenceHelper(context, "video_praise").getBoolean(postId, false);
	}

	public static void setVideoPraised(Context context, String postId) {
		new PreferenceHelper(context, "video_praise").commitBoolean(postId, true);
	}

	/** The time (ms) the app was last opened, 0 when never stored. */
	public static long getOpenAppTime(Context context) {
		return new PreferenceHelper(context).getLong("open_app_time", 0);
	}

	public static void setOpenAppTime(Context context, long time) {
		new PreferenceHelper(context).commitLong("open_app_time", time);
	}

	public static void setMainRunning(Context context, boolean running) {
		new PreferenceHelper(context).commitBoolean("main_running", running);
	}

	public static boolean isMainRunning(Context context) {
		return new PreferenceHelper(context).getBoolean("main_running", false);
	}

	/** 0 opens the tools as a floating window; other values pick other presentations. */
	public static int getToolsOpenType(Context context) {
		return new PreferenceHelper(context).getInt("tools_open_type", 0);
	}

	public static boolean isFileParsed(Context context) {
		return new PreferenceHelper(context).getBoolean("file_parsed", false);
	}

	public static void markFileParsed(Context context) {
		new PreferenceHelper(context).commitBoolean("file_parsed", true);
	}

	public static boolean isLocalVideoNoticeShown(Context context) {
		// Defaults to true, so the notice shows until hideLocalVideoNotice.
		return new PreferenceHelper(context).getBoolean("local_video_notice", true);
	}

	public static void hideLocalVideoNotice(Context context) {
		new PreferenceHelper(context).commitBoolean("local_video_notice", false);
	}

	public static boolean isHomePanelShown(Context context) {
		// Likewise shown until hideHomePanel.
		return new PreferenceHelper(context).getBoolean("home_panel", true);
	}

	public static void hideHomePanel(Context context) {
		new PreferenceHelper(context).commitBoolean("home_panel", false);
	}

	public static boolean isFirstPopup(Context context) {
		// True until markNotFirstPopup.
		return new PreferenceHelper(context).getBoolean("first_popup", true);
	}

	public static void markNotFirstPopup(Context context) {
		new PreferenceHelper(context).commitBoolean("first_popup", false);
	}

	/** Records that the gradual speed mode has been used. */
	public static void showSlowSpeedNotice(Context context) {
		new PreferenceHelper(context).commitBoolean("slow_speed_notice", true);
	}

	/**
	 * True, and recorded, the first time for this owner's post; false after that.
	 */
	public static boolean markNoticeShared(Context context, String ownerId, String postId) {
		PreferenceHelper prefs = new PreferenceHelper(context, "notice_shared");
		// E.g. owner "7" and post "42" give key "7_42".
		String key = ownerId + "_" + postId;
		if (prefs.getBoolean(key, false)) {
			return false;
		}
		prefs.commitBoolean(key, true);
		return true;
	}

	/** True, and recorded, the first time a post detail is entered; false after that. */
	public static boolean checkFirstEntryPostNotice(Context context) {
		PreferenceHelper prefs = new PreferenceHelper(context);
		// The stored flag starts true and is cleared on the first call.
		if (!prefs.getBoolean("first_entry_post_notice", true)) {
			return false;
		}
		prefs.commitBoolean("first_entry_post_notice", false);
		return true;
	}
}

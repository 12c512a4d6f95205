/*
 * Polls on the worker thread every 3 seconds. Each poll starts DesktopService when an app from the
 * user's auto-start list runs in the background, and stops it when a tracked app's process is
 * gone. autoStartApps maps each package from the "auto_start_apps" preference to true. runningApps
 * maps a package to the pid recorded when DesktopService was started for it. The first poll comes
 * 2 seconds after onCreate, and each poll schedules the next.
 */
package com.melrivik.services;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.melrivik.utils.AppUtils;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.ProcessUtils;
import com.melrivik.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IdentifyService extends WorkerService {

	private PreferenceHelper prefs;

	private HashMap autoStartApps = new HashMap();
	private HashMap runningApps = new HashMap();

	/**
	 * Returns the last match in HashMap iteration order, which need not follow the preference
	 * order, or "" when nothing matches. A null value counts as false.
	 */
	private String findRunningAutoStartApp(HashMap autoStartApps, List<String> runningBackgroundPackages) {
		String findRunningAutoStartApp = "";
		for (Map.Entry<String, Boolean> p : (Set<Map.Entry<String, Boolean>>) autoStartApps.entrySet()) {
			Boolean volume = p.getValue();
			if (volume == null)
				volume = false;
			if (runningBackgroundPackages.contains(p.getKey()) && volume) {
				findRunningAutoStartApp = p.getKey();
			}
		}
		return findRunningAutoStartApp;
	}

	private void removeStoppedApps() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		String findRestartWithAutoStartApps = "";
		// A tracked app counts as alive only if a running process has the stored pid and lists the
		// package; a pid now used by another app counts as gone. At most one gone entry is handled
		// per poll, and it is removed only after the loop ends.
		for (Map.Entry<String, Integer> p : (Set<Map.Entry<String, Integer>>) runningApps.entrySet()) {
			boolean isFindKey = false;
			for (ActivityManager.RunningAppProcessInfo r : procInfos) {
				if (r.pid == p.getValue()) {
					for (int index = 0, len = r.pkgList.length; index < len; index++) {
						if (p.getKey().equals(r.pkgList[index])) {
							isFindKey = true;
							break;
						}
					}
				}
			}
			if (!isFindKey) {
				findRestartWithAutoStartApps = p.getKey();
				Intent intent = new Intent(this, DesktopService.class);
				this.stopService(intent);
				break;
			}
		}
		if (findRestartWithAutoStartApps.length() > 0) {
			runningApps.remove(findRestartWithAutoStartApps);
		}
	}

	@Override
	public void handleWork(Message msg) {
		switch (msg.what) {
		case 1:
			removeStoppedApps();
			List<String> runningBackgroundPackages = ProcessUtils.getRunningBackgroundPackages(this);
			String findAutoStartApp = findRunningAutoStartApp(autoStartApps,  runningBackgroundPackages);
			if (findAutoStartApp != null) {
				ActivityManager.RunningAppProcessInfo procInfo = ProcessUtils.getRunningProcessInfo(getApplicationContext(), findAutoStartApp);
				Integer autostartWithRunningApps = (Integer) runningApps.get(findAutoStartApp);
				if (autostartWithRunningApps == null) {
					autostartWithRunningApps = -1;
				}
				
				// Starts the service only when process info exists and DesktopService is not
				// already running, then stores the pid for removeStoppedApps.
				if (procInfo != null && !AppUtils.isServiceRunning(getApplicationContext(), DesktopService.class.getName())) {
					Intent intent = new Intent(this, DesktopService.class);
					this.startService(intent);
					runningApps.put(findAutoStartApp, procInfo.pid);
				}
			}
			// Every poll ends by scheduling the next one, so polling continues for as long as the
			// worker thread runs.
			workerHandler.sendEmptyMessageDelayed(1, 3000);
			break;
		default:
			break;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		prefs = new PreferenceHelper(this);
		// The listener is added and the set is loaded before the first poll is queued.
		prefs.registerListener();
		// 服务启动后，开始加载自启动应用信息
		prefs.addListener(new AutoStartAppsListener(this));
		loadAutoStartApps();
		workerHandler.sendEmptyMessageDelayed(1, 2000);
	}

	/**
	 * 加载自启动应用信息
	 */
	final void loadAutoStartApps() {
		autoStartApps.clear();
		// The preference holds a comma-separated package list; each entry is mapped to true.
		List<String> auto = StringUtils.splitString(prefs.getString("auto_start_apps", ""), ",", false);
		for (int index = 0; index < auto.size(); index++) {
			final String appName = auto.get(index);
			autoStartApps.put(appName, true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is removed after super.onDestroy has quit the worker thread.
		prefs.unregisterListener();
		prefs = null;
	}
}

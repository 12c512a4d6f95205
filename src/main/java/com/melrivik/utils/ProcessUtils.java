/*
 * Queries the activity and package managers about running apps. getRunningBackgroundPackages
 * collects packages of processes at foreground importance, skipping this app and three fixed
 * package names. On Lollipop and later, getCurrentPackage builds on that list and drops packages
 * that AppUtils reports as system ones; on earlier versions it reads the top activities of the
 * three most recent tasks with the same exclusions. Exceptions in those two methods are swallowed,
 * and the caller gets an empty or partial result.
 */
package com.melrivik.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class ProcessUtils {

	/**
	 * Returns the first running process whose package list contains packageName, or null,
	 * including when the activity manager returns no list.
	 */
	public static ActivityManager.RunningAppProcessInfo getRunningProcessInfo(Context context,
			String packageName) {
		ActivityManager activityManger = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManger
				.getRunningAppProcesses();
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				String[] pkgList = appProcess.pkgList;
				for (int i = 0, len = pkgList.length; i < len; i++) {
					if (pkgList[i].equals(packageName)) {
						return appProcess;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Lists packages of every activity that handles the HOME intent.
	 */
	public static List getHomeAppPackages(Context context) {
		// Only activities that match MATCH_DEFAULT_ONLY are listed, and a package appears once per
		// matching activity, so duplicates are possible.
		List pkgs = new ArrayList();
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		List resolveInfos = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		for (int i = 0; i < resolveInfos.size(); i++) {
			ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
			ActivityInfo activityInfo = resolveInfo.activityInfo;
			pkgs.add(activityInfo.packageName);
		}
		return pkgs;
	}

	/**
	 * Collects packages of processes at IMPORTANCE_FOREGROUND; a package shared by several such
	 * processes is added once for each. On an exception, whatever was gathered so far is returned.
	 */
	public static List getRunningBackgroundPackages(Context context) {
		List pkgs = new ArrayList();
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = am
					.getRunningAppProcesses();
			if (appProcesses != null) {
				for (int i = 0; i < appProcesses.size(); i++) {
					ActivityManager.RunningAppProcessInfo process = appProcesses.get(i);
					if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						if (process.pkgList != null) {
							for (String pkg : process.pkgList) {
								// This app and the three fixed names are skipped, so none of them
								// can be reported as the current package.
								if (pkg.equals(context.getPackageName())) {
									continue;
								} else if (pkg
										.equals("com.kingroot.kinguser")) {
									continue;
								} else if (pkg
										.equals("com.android.settings")) {
									continue;
								} else if (pkg.equals("com.qihoo.permmgr")) {
									continue;
								}
								pkgs.add(pkg);
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return pkgs;
	}

	public static String getCurrentPackage(Context context) {
		String pkg = "";
		// Before Lollipop, the first of up to three recent tasks whose top activity is not
		// excluded wins; an exception leaves pkg empty.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			try {
				ActivityManager am = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(3);
				if (runningTasks != null) {
					for (int i = 0; i < runningTasks.size(); i++) {
						ActivityManager.RunningTaskInfo info = runningTasks.get(i);
						if (info.topActivity.getPackageName().equals(
								context.getPackageName())) {
							continue;
						} else if (info.topActivity.getPackageName().equals(
								"com.kingroot.kinguser")) {
							continue;
						} else if (info.topActivity.getPackageName().equals(
								"com.android.settings")) {
							continue;
						} else if (info.topActivity.getPackageName().equals(
								"com.qihoo.permmgr")) {
							continue;
						}
						pkg = info.topActivity.getPackageName();
						break;
					}
				}
			} catch (Exception e) {

			}
		} else {
			List runningBackgroundPackages = getRunningBackgroundPackages(context);
			List systemPkgs = AppUtils.getSystemPackageNames(context);
			// Walks backwards, removing system packages; each non-system hit overwrites pkg, so
			// the lowest index wins. Example: [sysA, b, c] sets pkg to c, then b, then removes
			// sysA, giving b. If nothing is left, pkg stays empty.
			for (int i = runningBackgroundPackages.size() - 1; i >= 0; i--) {
				if (systemPkgs.contains(runningBackgroundPackages.get(i)))
					runningBackgroundPackages.remove(i);
				else {
					pkg = (String) runningBackgroundPackages.get(i);
				}
			}
		}
		LogUtils.verbose("getCurrentPackage" + pkg);
		return pkg;
	}
}

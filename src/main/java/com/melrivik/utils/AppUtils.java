/*
 * Static helpers shared across the app: text formatting for times, sizes and dates, storage path
 * builders that pick external or internal storage and create folders, MD5 hashing, manifest and
 * package queries, device checks, and intents for installing, launching and opening settings. Most
 * methods stand alone. The path builders all consult useExternalStorage, the JSON builders combine
 * getInstalledUserApps with records from PackageInfoDao, and isServiceRunning reads the shared
 * desktopServiceFlag field. Several methods swallow failures and return a default such as null,
 * false, 0 or their input.
 */
package com.melrivik.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.melrivik.bean.InstalledGameBean;
import com.melrivik.db.PackageInfoDao;
import com.melrivik.services.DesktopService;
import com.melrivik.utils.apps.AppInfo;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class AppUtils {

	/**
	 * Returns the current local time as digits in year, month, day, underscore, hour, minute,
	 * second order, with each part after the year zero-padded to two digits.
	 */
	public static String formatNowTimestamp() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Calendar.MONTH counts from 0, so one is added to print the first month as 01.
		return String.format("%4d%02d%02d_%02d%02d%02d", year, month + 1, day,
				hourOfDay, minute, second);
	}

	/**
	 * Shows flow in whole megabytes after the points, so a flow of 3,145,728 yields the suffix
	 * (3M).
	 */
	public static String formatPointsLabel(final int points, final int flow) {
		return "积分" + points + " (" + formatMegabytes(flow) + ")";
	}

	
	/**
	 * Picks a unit by magnitude. Below 1024 prints bytes, and below 1 MiB prints whole kilobytes,
	 * truncated so 1536 gives 1KB. Anything else, including negative sizes, prints megabytes to
	 * one decimal, so 1,572,864 gives 1.5MB.
	 */
	public static String formatFileSize(long fileSize) {
        if (fileSize >= 0 && fileSize < 1024) {
            return String.format("%dB", fileSize);

        } else if (fileSize >= 1024 && fileSize < 1024 * 1024) {
            return String.format("%dKB", fileSize / 1024);

        } else {
            return String.format("%.1fMB", fileSize / 1024 / 1024.0f);
        }
    }

	/**
	 * isDash chooses dash or dot separators; a new SimpleDateFormat is built on each call, using
	 * the default locale and time zone.
	 */
	public static String formatDate(long ts,boolean isDash) {
		if (isDash){
			return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ts));
		}

		return new SimpleDateFormat("yyyy.MM.dd").format(new Date(ts));
	}
	
	/**
	 * Replaces each slash, backslash, asterisk, colon, double quote, angle bracket and pipe with a
	 * space, so the length is kept; a null name throws NullPointerException.
	 */
	public static String sanitizeFileName(final String name) {
		return name.replace("/", " ").replace("\\", " ").replace("*", " ")
		.replace(":", " ").replace("\"", " ").replace("<", " ").replace(">", " ")
		.replace("|", " ");
	}
	
	/**
	 * Appends B to the megabyte form, so 5,242,880 becomes 5MB.
	 */
	public static String formatBytes(long bytes) {
		return formatMegabytes(bytes) + "B";
	}

	/**
	 * Both divisions are integer, so the value truncates: 1,572,864 bytes gives 1M and anything
	 * under 1,048,576 gives 0M.
	 */
	public static String formatMegabytes(long bytes) {

		return String.valueOf(bytes / 1024 / 1024) + "M";

	}

	/**
	 * Treats duration as seconds and drops leading zero units. Days appear only when positive,
	 * hours when days or hours are set, and minutes when any larger unit is set; seconds always
	 * appear. For 3725 it yields 01时02分05秒, and the day count is not padded.
	 */
	public static String formatElapsed(long duration) {

		final long s = duration % 60;
		final long m = (duration / 60) % 60;
		final long h = (duration / (60 * 60)) % 24;
		final long day = ((duration / (60 * 60)) / 24);

		String time_s = (s > 9) ? String.valueOf(s) : "0" + String.valueOf(s);
		String time_m = (m > 9) ? String.valueOf(m) : "0" + String.valueOf(m);
		String time_h = (h > 9) ? String.valueOf(h) : "0" + String.valueOf(h);

		final String time_day = String.valueOf(day) + "天";
		time_h += "时";
		time_m += "分";
		time_s += "秒";

		String fmt = "";

		fmt = (day > 0) ? time_day : fmt;
		fmt += ((day > 0) || (h > 0)) ? time_h : "";
		fmt += ((day > 0) || (h > 0) || (m > 0)) ? time_m : "";
		fmt += (time_s);

		return fmt;
	}

	/**
	 * Hours are not wrapped at 24, so 90061 seconds gives 25:01:01.
	 */
	public static String formatDuration(long duration) {

		return String.format("%02d:%02d:%02d", duration / 3600, duration / 60 % 60, duration % 60);

	}

	/**
	 * Like formatMonthDay and formatHourMinute, this reads ts as epoch milliseconds and formats it
	 * in the default time zone.
	 */
	public static String formatDateTime(long ts) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ts));
	}

	public static String formatMonthDay(long ts) {
		return new SimpleDateFormat("MM.dd").format(new Date(ts));
	}

	public static String formatHourMinute(long ts) {
		return new SimpleDateFormat("HH:mm").format(new Date(ts));
	}

	/**
	 * Describes how long ago ts was: under a minute, then whole minutes, then whole hours, then a
	 * plain date from one day on. A delta of 150,000 ms gives 2分钟前, and a future ts makes delta
	 * negative, which lands in the first branch.
	 */
	public static String formatRelativeTime(long ts) {
		long delta = System.currentTimeMillis() - ts;
		if (delta < 60 * 1000) {
			return "刚刚";
		} else if (delta < 60 * 60 * 1000) {
			return String.format("%d分钟前", delta / (60 * 1000));
		} else if (delta < 24 * 60 * 60 * 1000) {
			return String.format("%d小时前", delta / (60 * 60 * 1000));
		} else {
			return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ts));
		}
	}

	public static String cachedString = null;

	public static String getDownloadApkDir(Context context) {
		// With external storage mounted, API levels below 17 ask Environment for the root, while
		// 17 and up use the fixed /sdcard path. Otherwise the app's internal files directory is
		// used, and getDownloadVideoDir, getVideoDir and buildMediaFilePath repeat the same
		// choice.
		String path = useExternalStorage(context) ? ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/sdcard") : context.getFilesDir().getAbsolutePath();
		// The root may or may not end in a slash, so one is added before the subfolder is
		// appended.
		if (!path.endsWith("/")) {
			path += "/";
		}
		String result = path + "melrivik/download_apks/";
		File f = new File(result);
		// mkdirs also creates missing parents, and the returned path does not depend on whether it
		// succeeded.
		if (!f.exists()) {
			f.mkdirs();
		}
		return result;
	}

	public static String getDownloadVideoDir(Context context) {
		String path = useExternalStorage(context) ? ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/sdcard") : context.getFilesDir().getAbsolutePath();
		if (!path.endsWith("/")) {
			path += "/";
		}
		String result = path + "melrivik/download_videos/";
		File f = new File(result);
		if (!f.exists()) {
			f.mkdirs();
		}
		return result;
	}

	/**
	 * Unlike the download folders, this path is returned without creating the folder.
	 */
	public static String getVideoDir(Context context) {
		String path = useExternalStorage(context) ? ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/sdcard") : context.getFilesDir().getAbsolutePath();
		if (!path.endsWith("/")) {
			path += "/";
		}
		return path + "video/";
	}

	/**
	 * Uses internal storage whatever the external storage state is.
	 */
	public static String getFilesDirWithSlash(Context context) {
		String path = context.getFilesDir().getAbsolutePath();
		return path + "/";
	}

	/**
	 * Reads one of this app's manifest meta-data entries as text, so non-string values such as
	 * integers come back through toString. It throws RuntimeException when the package lookup
	 * fails or the key is absent, and never returns null.
	 */
	public static String readMetaData(Context context, String key) {
		PackageManager pm = context.getPackageManager();
		String name = null;
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				Object value = applicationInfo.metaData.get(key);
				if (value != null) {
					name = value.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not read the name in the manifest file.", e);
		}
		if (null == name) {
			throw new RuntimeException("The name '" + key + "' is not defined in the manifest file's meta data.");
		}
		return name;
	}

	/**
	 * readMetaData throws rather than returning null, so its exception is caught and def is
	 * returned for a missing key.
	 */
	public static String readMetaDataOrDefault(Context context, String key, String def) {
		String val;
		try {
			val = readMetaData(context, key);
		} catch (RuntimeException e) {
			return def;
		}
		if (val == null) {
			return def;
		}
		return val;
	}

	/**
	 * Uses the same storage root choice as getDownloadApkDir, then a video/ or screenshot/ folder
	 * created on demand, and appends filename unchanged.
	 */
	public static String buildMediaFilePath(Context context, String filename, boolean isVideo) {
		String path = "";
		path = useExternalStorage(context) ? ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/sdcard") : context.getFilesDir().getAbsolutePath();

		if (!path.endsWith("/")) {
			path += "/";
		}
		if (isVideo) {
			path += "video/";
		} else {
			path += "screenshot/";
		}
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path + filename;
	}

	/**
	 * The string is encoded with the platform default charset before hashing.
	 */
	public static String md5String(String value) {
		byte[] data = value.getBytes();
		return md5Hex(data);
	}

	/**
	 * Joins the four parts with underscores before hashing, so a null part contributes the text
	 * null.
	 */
	public static String buildCacheKey(String gid, String video, String url, String resolution) {
		return Md5Utils.md5String(new StringBuffer().append(gid).append("_").append(video).append("_").append(url).append("_").append(resolution).toString());
	}

	public static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * Returns 32 lowercase hex characters, two per digest byte, or null if MD5 is unavailable or
	 * any other exception occurs.
	 */
	public static String md5Hex(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			byte[] digest = md.digest();
			char[] result = new char[32];
			for (int i = 0; i < 16; ++i) {
				// The byte is sign-extended to int, so each nibble is masked with 0x0F; byte 0xAB
				// becomes -85 and still yields a then b.
				int c = digest[i];
				result[i << 1] = HEX_DIGITS[(c >>> 4) & 0x0F];
				result[1 + (i << 1)] = HEX_DIGITS[c & 0x0F];
			}
			return new String(result);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * No active network counts as disconnected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		return (net != null && net.isConnected());
	}

	/**
	 * Cuts at the last dot only, so a.tar.gz gives a.tar. A name without a dot is returned whole,
	 * and null stays null.
	 */
	public static String stripExtension(String filename) {
		return (filename == null) ? null : ((filename.lastIndexOf('.') == -1) ? filename
				: filename.substring(0, filename.lastIndexOf('.')));
	}

	/**
	 * Counts as MIUI if any of three MIUI system properties is present; failing to read the
	 * properties reports false.
	 */
	public static boolean isMiui() {
		try {
			BuildProp buildProp = BuildProp.getInstance();
			if (buildProp.getProperty("ro.miui.ui.version.code", null) != null
					|| buildProp.getProperty("ro.miui.ui.version.name", null) != null
					|| buildProp.getProperty("ro.miui.internal.storage", null) != null) {
				return true;
			}
		} catch (IOException e) {
			return false;
		}
		return false;
	}

	/**
	 * Matches by substring, so any version name containing V6 or V7 qualifies; an absent property
	 * or a read failure gives false.
	 */
	public static boolean isMiuiV6Or7() {
		try {
			BuildProp buildProp = BuildProp.getInstance();
			String versionName = buildProp.getProperty(
					"ro.miui.ui.version.name", null);
			if (versionName == null)
				return false;
			if (versionName.indexOf("V6") != -1 || versionName.indexOf("V7") != -1) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Shared flag that isServiceRunning reports in place of the service list when the matched
	 * service is DesktopService.
	 */
	public static boolean desktopServiceFlag;

	/**
	 * The context is not used; the answer depends only on StorageUtils.
	 */
	public static boolean useExternalStorage(Context context) {
		return StorageUtils.isExternalStorageMounted();
	}

	/**
	 *
	 * 判断服务是否开启
	 *
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = 
				activityManager.getRunningServices(Integer.MAX_VALUE);
		String packageName = context.getPackageName();
		
		// Only this app's own services are considered, and the loop stops at the first class-name
		// match.
		for (int i = 0; i < serviceList.size(); i++) {
			
			if (packageName.equals(serviceList.get(i).service.getPackageName())) {
			if (className.equals(serviceList.get(i).service.getClassName())) {
				isRunning = true;
				
				// For DesktopService a running entry is not enough: the result becomes
				// desktopServiceFlag, so it reports false while that flag is clear.
				if (DesktopService.class.getName().equals(serviceList.get(i).service.getClassName())){
				    
					isRunning =AppUtils.desktopServiceFlag;
				}
				
				break;
			}
			}
		}
		return isRunning;
		}
	
	
	    
	/**
	 * Resolves symbolic links and relative segments. On an empty path or an IOException the input
	 * is returned unchanged, and the result is logged either way.
	 */
	public static String getCanonicalPathOrSelf(String path) {
			if (!TextUtils.isEmpty(path)) {
				File f = new File(path);
				try {
					path = f.getCanonicalPath();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Log.i("TAG", path);
			return path;
		}	  
	    	
	    /**
	     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; the installer
	     * receives a file Uri for the given path.
	     */
	    public static void installApk(Context context, String fileName) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(fileName)),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		
	    /**
	     * A null or empty path, or any exception from the check, gives false.
	     */
	    public static boolean fileExists(String path) {
			boolean exists = false;
			if (!TextUtils.isEmpty(path)) {
				try {
					exists = (new File(path)).exists();
				} catch (Exception e) {
					
				}
			}
			return exists;
		}

		/**
		 * Returns 0 for a null or empty path, a missing file, or any exception.
		 */
		public static long getFileLength(String path) {
			long length = 0;
			if (!TextUtils.isEmpty(path)) {
				try {
					File file = new File(path);
					if (file.exists()){
					   length = file.length();
					}
				} catch (Exception e) {
					
				}
			}
			return length;
		}
		
		/**
		 * Returns false without starting anything when the package has no launch intent, for
		 * example when it is not installed.
		 */
		public static boolean launchApp(Context context,String packageName) {
			PackageManager packageManager = context.getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);
			boolean result = false;
			
		    if (intent != null) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				result = true;
		    }
		    
		    return result;
		}	
	    	
	    /** 
		 * 获取当前屏幕的方向 
		 */
	  
		public static int getScreenRotation(Context context) {  
		    if (context == null) {  
		        return 0;  
		    }  
		    int rotation = 0;
		    // A null context returns 0 above. The 90 and 270 cases are swapped relative to the
		    // Surface constants, so a display at ROTATION_90 yields 270, while 0 and 180 pass
		    // through unchanged.
		    switch (((WindowManager) context.getApplicationContext()  
		            .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()  
		            .getRotation()) {  
		    case Surface.ROTATION_0:  
		        rotation = 0;  
		        break;  
		    case Surface.ROTATION_90:  
		        rotation = 270;  
		        break;  
		    case Surface.ROTATION_180:  
		        rotation = 180;  
		        break;  
		    case Surface.ROTATION_270:  
		        rotation = 90;  
		        break;  
		    }  
		    return rotation;  
		} 
		
	    /**
	     * Returns true as soon as a file named su exists in any of five common binary folders; the
	     * context is not used.
	     */
	    public static boolean isRooted(Context context) {
			
			String files[] = { "/system/bin/", "/system/xbin/", "/system/sbin/",
					"/sbin/", "/vendor/bin/" };
			for (int i = 0; i < files.length; i++) {
				try {
					File f = new File(files[i] + "su");
					if (f != null && f.exists()) {
						return true;
					}
				} catch (Exception e) {
					
				}
			}
			return false;
			
		}	    
	    
	    /**
	     * Returns a raw List of AppInfo for packages that are neither system apps nor updated
	     * system apps, with each label resolved through the package manager.
	     */
	    public static List getInstalledUserApps(Context context) {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> apps = pm.getInstalledPackages(0);
			List<AppInfo> results = new ArrayList<AppInfo>();
			for (int i = 0; i < apps.size(); i += 1) {
				PackageInfo app = apps.get(i);
				/**
				 * apps = 0表示所有程序，我们只需要监控非系统程序，所以需要再过滤系统程序
				 */

				if ((app.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
						&& (app.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
					AppInfo info = new AppInfo();
					info.applicationInfo = app.applicationInfo;
					info.packageName = app.packageName;
					// loadLabel returns a CharSequence, which is converted to a String.
					info.label = app.applicationInfo.loadLabel(pm).toString();
					results.add(info);
				}
			}
			return results;
		}

	    /**
	     * Collects the names of packages with both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP set.
	     * Since FLAG_SYSTEM has the value 1, the == 1 test works the same as a nonzero test.
	     */
	    public static List getSystemPackageNames(Context context) {
			PackageManager pm = context.getPackageManager();
			  List<PackageInfo> apps = pm.getInstalledPackages(0);
			  List results = new ArrayList();
			  for (int i = 0; i < apps.size(); i += 1) {
			    PackageInfo app = apps.get(i);

			    if ((app.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1 && (app.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
			         results.add(app.packageName);
			    }
			  }
			  return results;
		}

	    
		
		/**
		 * Serializes every user app. Before that, it gives the app the gameId of any stored record
		 * with the same package whose timestamp lies within the last two days (172,800,000 ms). If
		 * several records match, the last one in the list wins.
		 */
		public static JSONArray getAppInfoJsonWithUsage(Context context){
		  JSONArray array = new JSONArray();
		  List<InstalledGameBean> gameApps = PackageInfoDao.queryAllPackageInfo(context);
		  List<AppInfo> userApps = getInstalledUserApps(context);
		  long timeNow = System.currentTimeMillis();
          for (AppInfo appInfo:userApps){
        	  for (InstalledGameBean gameBean:gameApps){
        		if (gameBean.pkgName.equals(appInfo.packageName)&&(timeNow - gameBean.timestamp) < 2 * 24 * 60 * 60 * 1000l ){
        		   appInfo.gameId = String.valueOf(gameBean.gameId);
        		}
        	  }
        	  
        	  //上传全部
        	  array.put(appInfo.toJson());
          }
		 
		  
		  return array;
		}
				
		/**
		 * Produces the same array as getAppInfoJsonWithUsage minus the gameId step, though the
		 * database is still queried.
		 */
		public static JSONArray getAppInfoJson(Context context){
		  JSONArray array = new JSONArray();
		  List<InstalledGameBean> gameApps = PackageInfoDao.queryAllPackageInfo(context);
		  List<AppInfo> userApps = getInstalledUserApps(context);
		  long timeNow = System.currentTimeMillis();
          for (AppInfo appInfo:userApps){
        	  for (InstalledGameBean gameBean:gameApps){
        		// the match result is not used here
        		if (gameBean.pkgName.equals(appInfo.packageName)&&(timeNow - gameBean.timestamp) < 2 * 24 * 60 * 60 * 1000l ){
        		}
        	  }
        	  
        	  array.put(appInfo.toJson());
          }
		 
		  
		  return array;
		}
		
		
		/**
		 * Tags only two API levels: 18 gives rs43, and 19 gives rs444 when the release string
		 * contains 4.4.4 and rs442 otherwise. Every other level gives an empty string.
		 */
		public static String getRomTag(Context context){
			String tag = "";
			final int sdkInt = DeviceInfo.getInstance(context).sdkInt;
			switch (sdkInt) {
			case Build.VERSION_CODES.JELLY_BEAN_MR2:
				tag = "rs43";
				break;
			case Build.VERSION_CODES.KITKAT:
				if (DeviceInfo.getInstance(context).release.contains("4.4.4")){
					tag =  "rs444";
				} else {
					tag =  "rs442";
				}
				break;
			default:
				break;
			}
			
			return tag;
		}
		
		/**
		 * Falls back to 1.0 only when the lookup of this app's own package fails.
		 */
		public static String getVersionName(Context context) {
			PackageManager manager = context.getPackageManager();
			String name = "1.0";
			try {
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				return info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				// ignore
			}
			return name;
		}

		/**
		 * Returns 0 when the package lookup fails.
		 */
		public static int getVersionCode(Context context) {
			PackageManager manager = context.getPackageManager();
			int code = 0;
			try {
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				code = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				// ignore
			}
			return code;
		}
		
		/**
		 * Prefers this app's details page on API 9 and up, then the general application settings
		 * list, checking at each step that some activity resolves the intent. The final main
		 * Settings fallback is returned without a resolve check.
		 */
		public static Intent getAppSettingsIntent(Context context) {
			Intent intent;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.fromParts("package", context.getPackageName(), null));
			} else {
				intent = new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
			}

			List<ResolveInfo> results = context.getPackageManager().queryIntentActivities(intent, 0);
			if(results==null || results.size()==0) {
				intent = new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
				results = context.getPackageManager().queryIntentActivities(intent, 0);

				if(results==null || results.size()==0) {
					intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				}
			}

			// NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP is set on
			// whichever intent was chosen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return intent;
		}
}

package com.melrivik.utils;

import android.content.Context;

import java.io.File;

/**
 * Directories the app keeps in its private storage.
 */
public class AppDirUtils {

	/**
	 * The directory CrashHandler saves crash reports in; it is created if it is absent.
	 */
	public static File getCrashDir(Context context) {
		// Internal storage: removed with the app's data, no storage permission needed.
		File dir = new File(context.getFilesDir(), "crash");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}

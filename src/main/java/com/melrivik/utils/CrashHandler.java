/*
 * Records uncaught exceptions as JSON crash files and then ends the process. init must run first:
 * it keeps the context, installs this singleton as the default uncaught-exception handler and
 * resolves the crash directory. On a crash, uncaughtException starts the toast thread, gathers
 * package and Build fields, writes them with the stack trace to a timestamped ".ex" file, waits
 * three seconds and kills the process. sendCrashes rereads every stored ".ex" file later.
 */
package com.melrivik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;

import org.json.JSONObject;

public class CrashHandler implements UncaughtExceptionHandler {
	Context context;

	private CrashHandler() {

	}

	private UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	private File crashDir;

	/**
	 * Lazily creates the single instance under the class lock; the second null check stops two
	 * racing threads from both constructing one.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			synchronized (CrashHandler.class) {
				if (instance == null) {
					instance = new CrashHandler();
				}
			}
		}
		return instance;
	}

	/**
	 * Prints the throwable, then each cause along its getCause chain, into one string; the empty
	 * string comes back only if printing throws.
	 */
	public static String getStackTraceString(Throwable tr) {
		String etr = "";
		try {
			StringWriter w = new StringWriter();
			PrintWriter s = new PrintWriter(w);
			tr.printStackTrace(s);
			Throwable t = tr.getCause();
			for (; t != null; t = t.getCause()) {
				t.printStackTrace(s);
			}
			s.close();
			return w.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return etr;
	}

	/**
	 * Adds the trace under STACK_TRACE and writes the JSON to crashDir as <current millis>.ex. The
	 * name is set before the write, so a failed write still returns it, while a failed put returns
	 * an empty string.
	 */
	private String saveCrash(Throwable ex, JSONObject deviceInfo) {
		String name = "";
		try {
			deviceInfo.put("STACK_TRACE", getStackTraceString(ex));
			name = System.currentTimeMillis() + ".ex";
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(new File(crashDir, name)));
			bos.write(deviceInfo.toString().getBytes());
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	private void onCrashFileRead(String fileName, String extra) {
		// Crash reports are not forwarded anywhere.
	}

	/**
	 * Reads each crash file whole, sizing the buffer by available(), and passes its name and text
	 * to onCrashFileRead; a failing file is logged and the loop moves on. Nothing here deletes the
	 * files.
	 */
	private void sendCachedCrashes(Context context) {
		String[] files = listCrashFiles(context);
		if (files != null && files.length > 0) {
			for (String f : files) {
				try {
					File file = new File(crashDir, f);
					BufferedInputStream bis = new BufferedInputStream(
							new FileInputStream(file));
					byte[] data = new byte[bis.available()];
					bis.read(data);
					onCrashFileRead(file.getName(), new String(data));
					bis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The toast starts before the disk write so it can show during the wait in uncaughtException.
	 * Returns true for every input, null included.
	 */
	private boolean handleException(Throwable ex) {
		if (ex != null) {
			new CrashToastThread(this).start();
			JSONObject deviceInfo = new JSONObject();
			putDeviceInfo(context, deviceInfo);
			String crashFile = saveCrash(ex, deviceInfo);
			onCrashFileRead(crashFile, deviceInfo.toString());
		}
		return true;
	}

	/**
	 * File.list returns null when crashDir is not a readable directory, which sendCachedCrashes
	 * checks; crashDir stays null until init runs.
	 */
	private String[] listCrashFiles(Context context) {
		CrashFileFilter filter = new CrashFileFilter(this);
		return crashDir.list(filter);
	}

	public void init(Context context) {
		this.context = context;
		// The previous default handler is saved before this one replaces it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		crashDir = AppDirUtils.getCrashDir(context);
	}

	public void putDeviceInfo(Context context, JSONObject json) {
		try {
			PackageManager pm = context.getPackageManager();
			final PackageInfo packageInfo = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				json.put("versionCode", packageInfo.versionCode);
				json.put("versionName", packageInfo.versionName);
			}

			// field.get(null) works because Build's fields are static; one failing field stops the
			// rest through the outer catch.
			final Field[] fields = Build.class.getDeclaredFields();

			for (final Field field : fields) {
				field.setAccessible(true);
				json.put(field.getName(), field.get(null));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendCrashes() {
		sendCachedCrashes(context);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true, so the else branch runs: the three-second sleep gives the
		// toast time to appear before the process is killed.
		boolean dealed = handleException(ex);
		if (!dealed && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {

			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

}

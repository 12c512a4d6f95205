package com.melrivik.utils;

import android.util.Log;

import java.util.Locale;

public class LogUtils {
	public static String tag = "VolleyLog";
	
	public static void verbose(String msg){
		Log.v(tag, msg);
	}
	/**
	 * Send a {@link Log#VERBOSE} log message.
	 * @param format The format string (see {@link String#format String.format}
	 * @param args Arguments for the format string.
	 */
	public static void verboseFormat(String format, Object... args) {
		Log.v(tag, buildMessage(format, args));
	}

	public static void info(String msg){
		Log.i(tag, msg);
	}
	
	public static void infoWithTag(String customTag, String msg){
		Log.i(customTag, msg);
	}
	
	/**
	 * Send a {@link Log#DEBUG} log message.
	 * @param format The format string (see {@link String#format String.format}
	 * @param args Arguments for the format string.
	 */
	public static void debugFormat(String format, Object... args) {
		Log.d(tag, buildMessage(format, args));
	}

	/**
	 * Send an {@link Log#ERROR} log message.
	 * @param format The format string (see {@link String#format String.format}
	 * @param args Arguments for the format string.
	 */
	public static void errorFormat(String format, Object... args) {
			Log.e(tag, buildMessage(format, args));
	}

	/**
	 * Send a {@link Log#ASSERT} log message.
	 * @param format The format string (see {@link String#format String.format}
	 * @param args Arguments for the format string.
	 */
	public static void wtfFormat(String format, Object... args) {
		Log.wtf(tag, buildMessage(format, args));
	}

	/**
	 * Formats the caller's provided message and prepends useful info like calling thread ID and method name.
	 */
	private static String buildMessage(String format, Object... args) {
		// With null args the format is used as is, so a '%' in it is never parsed.
		String msg = (args == null) ? format : String.format(Locale.US, format, args);
		// The trace starts inside buildMessage, so index 2 is at or above the public LogUtils
		// method.
		StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

		String caller = "<unknown>";
		// Walk up the stack looking for the first caller outside of LogUtils.
		// It will be at least two frames up, so start there.
		for (int i = 2; i < trace.length; i++) {
			// getClass() here is StackTraceElement, never LogUtils, so this check never skips a
			// frame and frame 2 is always taken.
			if (trace[i].getClass().equals(LogUtils.class)) {
				continue;
			}
			String callingClass = trace[i].getClassName();
			// Strips the package and then any outer-class prefix: "a.b.Outer$Inner" becomes
			// "Inner".
			callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
			callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);
			caller = callingClass + "." + trace[i].getMethodName();
			break;
		}
		return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
	}
}

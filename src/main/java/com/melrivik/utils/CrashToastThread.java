/*
 * Shows a long toast with a fixed message on a new thread, preparing a Looper because Toast needs
 * one; Looper.loop keeps the thread alive.
 */
package com.melrivik.utils;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
	final CrashHandler handler;

	CrashToastThread(CrashHandler handler) {
		this.handler = handler;
	}

	public void run() {
		Looper.prepare();
		Toast.makeText(handler.context, "程序异常退出", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}

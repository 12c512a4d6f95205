/*
 * Foreground service that hosts a tool interface, either FloatManager or NoticeManager depending
 * on AppPrefs.getToolsOpenType, and prepares files on its own worker thread. onCreate registers
 * the close-system-dialogs receiver, starts the worker thread and posts prepareFiles to it.
 * onStart picks the tool and promotes the service with an ongoing notification. onDestroy releases
 * the tool and the main-thread handler, then posts DesktopCleanupTask to stop the worker. The
 * static instance and AppUtils.desktopServiceFlag both track whether the service is running.
 */
package com.melrivik.services;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.melrivik.R;
import com.melrivik.receivers.CloseSystemDialogsReceiver;
import com.melrivik.root.RootChecker;
import com.melrivik.tools.ToolBase;
import com.melrivik.tools.floatviews.FloatManager;
import com.melrivik.tools.notice.NoticeManager;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.AssetUtils2;
import com.melrivik.utils.HandlerUtils;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.UmengEvents;
import com.melrivik.utils.push.PushNotificationHelper;

import java.io.File;

public class DesktopService extends WorkerService {

	/**
	 * These hold the worker thread and its DesktopHandler; DesktopCleanupTask reads them and sets
	 * the handler to null.
	 */
	Handler handler;
	HandlerThread handlerThread;

	private Handler mainHandler;
	private CloseSystemDialogsReceiver closeDialogReceiver;

	private ToolBase toolsHelper;

	/**
	 * Set in onCreate and cleared in onDestroy; getService returns it.
	 */
	private static DesktopService service;

	/**
	 * The running service, or null when it is not running.
	 */
	public static DesktopService getService() {
		return service;
	}

	private void startWorkerThread() {
		handlerThread = new HandlerThread("dbsq_desktop");
		handlerThread.start();
		Looper looper = handlerThread.getLooper();
		handler = new DesktopHandler(looper);
	}

	/**
	 * Copies bundled files into the files directory only while AppPrefs' parsed flag is unset,
	 * then makes them executable with root. The vexec extraction is given the SDK level. On later
	 * runs romTag stays empty, so that file is not changed again.
	 */
	private void prepareFiles(final Context context) {
		String speedMan = context.getFilesDir().getPath() + "/speedman";
		String vexec = context.getFilesDir().getPath() + "/vexec";
		String romTag = "";
		if (!AppPrefs.isFileParsed(context)) {
			context.getFilesDir().mkdirs();
			AssetUtils2.copyAsset(context, "speedman", context.getFilesDir().getPath());
			AssetUtils2.extractZipEntry(context, Build.VERSION.SDK_INT, vexec);
			String tagName = AppUtils.getRomTag(context);
			if (!TextUtils.isEmpty(tagName)) {
				File romTagFile = new File(context.getFilesDir(), tagName);
				if (!romTagFile.exists()) {
					AssetUtils2.copyAsset(context, tagName, context.getFilesDir().getPath());
				}
				romTag = romTagFile.getAbsolutePath();
			}
			AppPrefs.markFileParsed(context);
		}
		// Opens the root session if needed and checks again; if opening fails, no chmod runs.
		if (!RootChecker.getInstance().isOpen()) RootChecker.getInstance().open();
		if (RootChecker.getInstance().isOpen()) {
			// The ".." step goes from the files directory to the sibling lib directory.
			String libswap = context.getFilesDir().getPath() + "/../lib/libswap.so";
			RootChecker.getInstance().exec("chmod 755 " + context.getFilesDir().getPath());
			RootChecker.getInstance().exec("chmod 755 " + speedMan);
			RootChecker.getInstance().exec("chmod 755 " + libswap);
			RootChecker.getInstance().exec("chmod 755 " + vexec);
			if (!TextUtils.isEmpty(romTag)) {
				RootChecker.getInstance().exec("chmod 755 " + romTag);
			}
		}
	}

	private Notification createNotification() {
		return PushNotificationHelper.buildRunningNotification(DesktopService.this);
	}

	private void registerCloseDialogReceiver() {
		closeDialogReceiver = new CloseSystemDialogsReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(closeDialogReceiver, filter);
	}

	private void unregisterCloseDialogReceiver() {
		if (closeDialogReceiver != null) {
			unregisterReceiver(closeDialogReceiver);
			closeDialogReceiver = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		service = this;
		// The receiver and worker thread exist before prepareFiles, which runs on that worker thread,
		// root commands included, so that the root prompt does not hold up the main thread.
		registerCloseDialogReceiver();
		startWorkerThread();
		AppUtils.desktopServiceFlag = true;

		handler.post(new Runnable() {
			@Override
			public void run() {
				prepareFiles(DesktopService.this);
			}
		});
		// Built without a looper argument, so it is bound to the thread running onCreate, the main
		// thread; the tool managers receive it.
		mainHandler = new DesktopHandler(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		service = null;
		unregisterCloseDialogReceiver();
		AppUtils.desktopServiceFlag = false;
		
		// onRecordClick is called on the tool before it is dropped.
		if (toolsHelper != null) {
			toolsHelper.onRecordClick();
		}
		toolsHelper = null;
		HandlerUtils.removeAllCallbacks(mainHandler);
		mainHandler = null;
		UmengEvents.reportXfcClose(this);
		// Cleanup goes onto the worker's queue instead of running here.
		HandlerUtils.post(handler, new DesktopCleanupTask(this));
	}

	public void handleMessage(Message msg) {
		Log.i("TAG", "handleMessage");
		if (toolsHelper != null) {
			toolsHelper.handleMessage(msg);
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("TAG", "onStart");
		Notification notification = null;
		// A null intent builds nothing and does not start the foreground. Type 0 creates
		// FloatManager only on the first start, so later starts have no notification and
		// startForeground runs once. Type 1 creates NoticeManager once but builds a notification
		// on every start.
		if (intent != null)
			switch (AppPrefs.getToolsOpenType(this)) {
			case 0:
				if (toolsHelper == null) {
					toolsHelper = new FloatManager(this, mainHandler);

					notification = createNotification();
				}
				break;
			case 1:
				notification = handleToolsIntent(intent);
				break;
			default:
				break;
			}

		if (notification != null) {
			// Plain assignment replaces the notification's existing flags before adding no-clear
			// and foreground-service. Id 1 is reused, so repeated calls update one notification.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
			startForeground(1, notification);
		}
	}

	private Notification handleToolsIntent(final Intent intent) {
		if (toolsHelper == null) {
			toolsHelper = new NoticeManager(this, mainHandler);
			// The toast shows only when the manager is first created.
			ToastUtils.showLongToast(this, R.string.toast_notice_open_tools);
		}
		return toolsHelper.createNotification(intent);
	}   
}

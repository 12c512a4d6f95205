package com.melrivik.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.b.a.a.a.b.c;
import com.b.a.a.b.a.d;
import com.b.a.b.g_2;
import com.b.a.b.h;
import com.b.a.b.j;
import com.melrivik.bean.SubItem;
import com.melrivik.db.DBProvider;
import com.melrivik.db.DownloadDao;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.download.manager.DownloadProgressListener;
import com.melrivik.services.IdentifyService;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.CrashHandler;
import com.melrivik.utils.DownloadNotifier;
import com.melrivik.utils.auth.QqAuth;
import com.melrivik.utils.push.PushHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Application entry point. It also listens to every download so that finished APKs get installed.
 */
public class DiaoBaoApplication extends Application implements DownloadProgressListener {

	private static Context context;

	static {
		// Runs when the class loads, before onCreate. If the library is missing, the error stops
		// the process from starting.
		System.loadLibrary("jni");
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getAppContext() {
		return context;
	}

	/*初始化ImageLoader配置*/
	private static void initImageLoader(Context context) {

		h config = new j(context)
				.a(3)
				.a()
				.a(new com.b.a.a.b.a.c(10485760))
				.a(new c())
				.a(com.b.a.b.a.h.LIFO)
				.a(new d())
				.b();
		// Initialize ImageLoader with configuration.
		g_2.a().a(config);
	}

	/**
	 * Needs context already set, because QqAuth is built from it. The push bind flag is reset to
	 * false on every launch before push starts.
	 */
	private void initSdks() {
		QqAuth.getInstance(context).init();
		QqAuth.getInstance(context).start();
		PushHelper.saveBindFlag(this, false);
		PushHelper.startPush(this);
		registerStatusListener();
		DownloadNotifier.getInstance().registerCallbacks();
	}

	private void registerStatusListener() {
		DownloadManager.getInstance(this).addApkListener(this);
	}

	private void initAppService() {
		CrashHandler handler = CrashHandler.getInstance();
		handler.init(getApplicationContext());
		handler.sendCrashes();
	}

	@Override
	public void onStopped(String url) {

	}

	@Override
	public void onStarted(String url, int totalSize) {

	}

	@Override
	public void onProgress(String url, int completeSize, int totalSize) {

	}

	@Override
	public void onError(String url, String reason) {

	}

	@Override
	public void onCompleted(String url, int totalSize) {
		// Nothing is installed when the record is not found, has no apkPath, or has a key equal to
		// this app's package name. Install errors are only printed.
		SubItem apk = DownloadDao.queryBriefByUrl(this, url);
		if (apk != null && !getPackageName().equals(apk.key) && !TextUtils.isEmpty(apk.apkPath)) {
			try {
				AppUtils.installApk(this, apk.apkPath);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public boolean isListening(String url) {
		// Always true, so this listener receives callbacks for every url.
		return true;
	}

	@Override
	public void onPrepared(String url, int totalSize) {

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set first, because initImageLoader and initSdks read it.
		context = getApplicationContext();
		DBProvider.initUris(getPackageName());
		initImageLoader(context);
		initAppService();
		MobclickAgent.openActivityDurationTrack(false);

		startService(new Intent(this, IdentifyService.class));

		//初始化第三方sdk
		initSdks();
	}
}

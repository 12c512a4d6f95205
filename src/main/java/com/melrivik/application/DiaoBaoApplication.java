/*
 * Process-wide setup: onCreate stores the application context in a static field, sets up database
 * URIs, the image loader, crash reporting, analytics and push/auth helpers, and starts
 * IdentifyService. The class also registers itself with DownloadManager as a download listener. Of
 * all the download callbacks, only completion does anything: it installs the finished APK. The
 * static context is assigned first in onCreate because initImageLoader and initSdks both read it.
 */
package com.melrivik.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.melrivik.bean.SubItem;
import com.melrivik.db.DBProvider;
import com.melrivik.db.DownloadDao;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.download.manager.DownloadProgressListener;
import com.melrivik.services.IdentifyService;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.CrashHandler;
import com.melrivik.utils.NotificationCenter;
import com.melrivik.utils.auth.QqAuth;
import com.melrivik.utils.push.PushHelper;
import com.umeng.analytics.MobclickAgent;

public class DiaoBaoApplication extends Application implements DownloadProgressListener {

	/**
	 * Set once in onCreate, so getAppContext returns null if called before that.
	 */
	private static Context context;

	static {
		// Runs when the class is loaded, before onCreate; if the "jni" native library cannot be
		// found, loading the class fails with UnsatisfiedLinkError.
		System.loadLibrary("jni");
	}

	public static Context getAppContext() {
		return context;
	}

	/*初始化ImageLoader配置*/
	private static void initImageLoader(Context context) {

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(10485760))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache())
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	private void initSdks() {
		QqAuth.getInstance(context).init();
		QqAuth.getInstance(context).start();
		// The bind flag is reset to false on each start, before push is started.
		PushHelper.saveBindFlag(this, false);
		PushHelper.startPush(this);
		registerStatusListener();
		NotificationCenter.getInstance().registerCallbacks();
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
		// Looks up the stored entry for the finished URL. An entry whose key equals this app's own
		// package name, or that has no link, is left alone. Any failure from the installer is only
		// printed, so it never propagates to DownloadManager.
		SubItem apk = DownloadDao.queryBriefByUrl(this, url);
		if (apk != null && !getPackageName().equals(apk.key) && !TextUtils.isEmpty(apk.link)) {
			try {
				AppUtils.installApk(this, apk.link);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public boolean isListening(String url) {
		// Returning true for every URL makes this listener receive events for all downloads, not
		// only ones it started.
		return true;
	}

	@Override
	public void onPrepared(String url, int totalSize) {

	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Done before any database access, since DBProvider's URIs are built from the package
		// name.
		DBProvider.initUris(getPackageName());
		initImageLoader(context);
		initAppService();
		MobclickAgent.openActivityDurationTrack(false);

		startService(new Intent(this, IdentifyService.class));

		//初始化第三方sdk
		initSdks();
	}
}

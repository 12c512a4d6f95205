package com.melrivik.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

/**
 * 带Worker线程的Service
 */
public class WorkerService extends Service {

	/**
	 * Created in onCreate and bound to workerThread, so handleWork always runs off the main
	 * thread.
	 */
	protected Handler workerHandler; // work done here
	protected HandlerThread workerThread; // keep looping to wait for work

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Every subclass gets a thread with this name. DesktopService starts its own separate
		// thread as well.
		workerThread = new HandlerThread("identify"); // +1 thread for worker thread
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper(), new ServiceHandlerCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (workerThread != null) {
			// Quitting drops any pending messages.
			workerThread.quit();
		}
	}
	
	/**
	 * 处理消息，子类重写
	 * 
	 * @param msg
	 */
	public void handleWork(Message msg) {
	}
}

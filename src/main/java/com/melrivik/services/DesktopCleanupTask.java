/*
 * Is posted to DesktopService's worker handler from onDestroy. It quits the worker looper, removes
 * that handler's callbacks and sets the field to null. Because it is queued, posts made before it
 * run first.
 */
package com.melrivik.services;

import com.melrivik.utils.HandlerUtils;

class DesktopCleanupTask implements Runnable {
	final DesktopService service;

	DesktopCleanupTask(DesktopService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.handlerThread != null) {
			service.handlerThread.quit();
		}
		HandlerUtils.removeAllCallbacks(service.handler);
		service.handler = null;
	}
}

/*
 * Forwards each message to DesktopService.handleMessage through a weak reference, so a queued
 * message does not hold the service. The looper-only constructor sets no reference, so a handler
 * built with it passes messages only to the base Handler.
 */
package com.melrivik.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class DesktopHandler extends Handler {

	private WeakReference service;

	public DesktopHandler(DesktopService service) {
		this.service = new WeakReference(service);
	}
	
	public DesktopHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (service != null && service.get() != null) {
			((DesktopService)service.get()).handleMessage(msg);
		}
	}
}

/*
 * Passes each worker-thread message to WorkerService.handleWork and returns false, so the
 * Handler's own handleMessage still runs afterwards.
 */
package com.melrivik.services;

import android.os.Handler;
import android.os.Message;

class ServiceHandlerCallback implements Handler.Callback {
	final WorkerService service;

	ServiceHandlerCallback(WorkerService service) {
		this.service = service;
	}

	@Override
	public boolean handleMessage(Message msg) {
		service.handleWork(msg);
		return false;
	}
}

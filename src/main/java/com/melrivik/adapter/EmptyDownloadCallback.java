/*
 * A callback with no behaviour, passed when stopping a download needs no follow-up once the task
 * attaches or detaches.
 */
package com.melrivik.adapter;

import com.melrivik.download.manager.TaskStateCallback;

class EmptyDownloadCallback implements TaskStateCallback{
	final MenuActionListener parent;

	EmptyDownloadCallback(MenuActionListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAttached() {

	}

	@Override
	public void onDetached() {

	}

}

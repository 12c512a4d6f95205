/*
 * Passed to stopApkTask when pausing a download; both callbacks do nothing, so pausing needs no
 * follow-up here.
 */
package com.melrivik.adapter;

import com.melrivik.download.manager.TaskStateCallback;

class DownloadActionCallback implements TaskStateCallback {

	final DownloadActionClickListener parent;
	
	DownloadActionCallback(DownloadActionClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onAttached() {
		
	}

	@Override
	public void onDetached() {
	}

}

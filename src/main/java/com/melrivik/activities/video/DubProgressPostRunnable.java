/*
 * Posted from the mix polling thread to the UI handler, it writes one captured percentage into the
 * progress dialog, but only while that dialog is showing.
 */
package com.melrivik.activities.video;

class DubProgressPostRunnable implements Runnable {

	private final int progress;
	final VideoDubProgressRunnable parent;

	DubProgressPostRunnable(VideoDubProgressRunnable parent,int progress) {
		this.parent = parent;
		this.progress=progress;
	}

	@Override
	public void run() {
		if(parent.activity.progressDialog!=null&&parent.activity.progressDialog.isShowing()){
			parent.activity.progressDialog.setProgress(progress);
		}
	}
}

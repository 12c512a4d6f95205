/*
 * Background step of start2: clears and rebuilds the block list, then posts the pre-check onto the
 * handler.
 */
package com.melrivik.download.task;

class PrepareBlocksRunnable implements Runnable {
	final VideoUploader owner;

	PrepareBlocksRunnable(VideoUploader uploader) {
		this.owner = uploader;
	}

	@Override
	public void run() {
		this.owner.resetBlocks();
		this.owner.splitBlocks();
		this.owner.handler.post(new PreCheckStartRunnable(this));
	}
}

/*
 * Runs startPreCheck on the handler thread once PrepareBlocksRunnable has split the blocks.
 */
package com.melrivik.download.task;

class PreCheckStartRunnable implements Runnable {
	final PrepareBlocksRunnable owner;

	PreCheckStartRunnable(PrepareBlocksRunnable prepareRunnable) {
		this.owner = prepareRunnable;
	}

	@Override
	public void run() {
		this.owner.owner.startPreCheck();
	}
}

package com.melrivik.widget;

/**
 * Told by RootChecker.check of the outcome, RootChecker.ROOT_SUCCESS or RootChecker.ROOT_LOST, on
 * the main thread.
 */
public interface RootCauseRunnable {
	/**
	 * Runs on the main thread, so an implementation may update views directly.
	 */
	void handler(Integer state);
}

/*
 * Receives a running byte count, as ProgressOutputStream reports it.
 */
package com.melrivik.download.task;

public abstract interface ProgressListener2 {

	void onProgress(long progress);
}

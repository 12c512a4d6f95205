/*
 * Receives progress as a current count, a total count and a done flag.
 */
package com.melrivik.download.task;

public interface ProgressListener {

	public abstract void onProgress(long cur, long total, boolean done);
}

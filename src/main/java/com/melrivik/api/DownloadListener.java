/*
 * Callbacks for a download's failure and progress, both identified by its URL.
 */
package com.melrivik.api;

public interface DownloadListener {
	public abstract void onError(String url);
	public abstract void onProgress(String url,int progress);
}

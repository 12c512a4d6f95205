/*
 * Callback contract for the stages of a DownloadTask. Every method receives the task's ExtraItem
 * record, and errors also get a message.
 */
package com.melrivik.download.manager;

import com.melrivik.bean.ExtraItem;

public interface DownloadCallback {
	void onStart(ExtraItem extras);
	void onError(ExtraItem extras, String msg);
	void onProgress(ExtraItem extras);
	void onComplete(ExtraItem extras);
	void onPaused(ExtraItem extras);
}

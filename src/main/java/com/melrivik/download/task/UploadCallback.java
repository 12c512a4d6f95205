/*
 * Per-file upload events. onFailure's tag carries the upload so a listener can resubmit it.
 */
package com.melrivik.download.task;

public interface UploadCallback {
	public void onStart(String filePath);

	public void onFailure(String filePath, Object tag);

	public void onSuccess(String filePath, String key);

	public void onProgress(String filePath, long cur, long total, boolean finish);
}

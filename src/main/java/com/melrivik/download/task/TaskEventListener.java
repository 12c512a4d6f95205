/*
 * Per-record events for upload items, each keyed by recordId. TaskEventDispatcher fans them out to
 * the listeners registered with TaskManager.
 */
package com.melrivik.download.task;

public interface TaskEventListener {
	public void onStart(int recordId);

	public void onFinish(int recordId, boolean abort);

	public void onProgress(int recordId, long progress);

	public void onError(int recordId);

	public void onPause(int recordId);

	public void onResume(int recordId);

	public void onCancel(int recordId);

	public void onRemove(int recordId);
	
	public void onComplete(int recordId);
}

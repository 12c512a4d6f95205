/*
 * Callbacks through which a recorder reports start, stop, informational text, errors and a failed
 * stop to its owner.
 */
package com.melrivik.utils.mediarecorder;

public interface RecorderListener {

	public void onStarted();

	public void onStopped();

	public void onInfo(String msg);

	public void onError(String msg);

	public void onStopFailed(String msg);
}

/*
 * Receives the outcome of a screen-capture permission request: the projection object on success,
 * or a bare failure signal.
 */
package com.melrivik.utils.mediarecorder;

public interface ProjectionCallback {

	void onProjectionReady(Object projection);
	
	void onFailed();
}

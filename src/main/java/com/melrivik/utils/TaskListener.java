/*
 * Receives per-second countdown ticks and expiry notices from TaskTimer.
 */
package com.melrivik.utils;

public interface TaskListener {
	void onTick(String activityId,long timeNow);

	void onExpired(String activityId);

}

/*
 * Static link between the recorders and RequestSRCPerActivity. A recorder registers a callback and
 * increments startCount before launching the activity. The activity decrements it before asking
 * for permission. createProjection turns the permission result into a projection and forwards it
 * to the callback. Only one callback is held, so each setCallback replaces the previous one.
 */
package com.melrivik.utils.mediarecorder;

import android.content.Context;
import android.content.Intent;

import com.melrivik.utils.LogUtils;
import com.melrivik.utils.ReflectionUtils;

public class ProjectionHolder {
	private static Object projection = null;
	private static Object projectionManager = null;
	/**
	 * Guarded by lock; counts prepare calls not yet consumed by the activity and never goes below
	 * zero.
	 */
	private static int startCount = 0;
	private static Object lock = new Object();
	private static ProjectionCallback callback = null;

	public static void notifyFailed() {
		if (callback != null)
			callback.onFailed();
	}

	public static void setCallback(ProjectionCallback cb) {
		callback = cb;
	}

	/**
	 * Fetches the projection manager by service name and calls getMediaProjection reflectively. A
	 * null projection triggers onFailed, and an exception triggers notifyFailed.
	 */
	public static boolean createProjection(Context context, int resultCode,
			Intent data) {
		boolean success = false;
		try {
			projectionManager = ReflectionUtils.getSystemServiceByName(context, "MEDIA_PROJECTION_SERVICE");
			projection = projectionManager.getClass().getMethod("getMediaProjection",
					int.class, Intent.class).invoke(projectionManager, resultCode, data);
			if (projection != null)
				success = true;
			if (callback != null) {
				if (success)
				callback.onProjectionReady(projection);
				else
					callback.onFailed();
			}
		} catch (Exception e) {
			notifyFailed();
		}
		return success;
	}

	public static void incrementStartCount() {
		synchronized (lock) {
			startCount++;
			LogUtils.verbose("mStartCount :" + startCount);
		}
	}

	/**
	 * Example: at count 1 this returns true and leaves 0; a second call returns false and the
	 * count stays 0.
	 */
	public static boolean decrementStartCount() {
		boolean allowed = true;
		synchronized (lock) {
			if (startCount == 0)
				allowed = false;
			else
				startCount--;
			LogUtils.verbose("mStartCount :" + startCount);
		}
		return allowed;
	}

}

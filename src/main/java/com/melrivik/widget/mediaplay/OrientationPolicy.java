/*
 * Lets OrientationController check whether landscape is allowed, playback is blocked, or portrait
 * is locked.
 */
package com.melrivik.widget.mediaplay;

public interface OrientationPolicy {
	 boolean isLandscapeAllowed();

	 boolean isPlaybackBlocked();

	 boolean isPortraitLocked();
}

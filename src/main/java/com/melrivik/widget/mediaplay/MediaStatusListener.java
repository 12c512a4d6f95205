/*
 * Callback interface for play-button taps and integer status changes.
 */
package com.melrivik.widget.mediaplay;

public interface MediaStatusListener {
	void onPlayClicked();

	void onStatusChanged(int state);

}

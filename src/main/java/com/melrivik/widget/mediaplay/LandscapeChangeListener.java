/*
 * Callback interface that receives whether the screen has become landscape.
 */
package com.melrivik.widget.mediaplay;

public interface LandscapeChangeListener {
	void onLandscapeChanged(boolean landscape);
}

package com.melrivik.widget.home;

/**
 * Callback for tags component.
 */
public interface GameAreaTagsExpandCallback {

	/**
	 * Called with the requested expanded state.
	 */
	public void onExpandChanged(boolean isChecked);
}

/*
 * Callback that tag listeners use to report a tag being checked or unchecked, and expand changes.
 */
package com.melrivik.widget.home;

/**
 * Callback for tags component.
 */
public interface GameAreaTagsCallback {

	public void onTagSelectionChanged(boolean checked, int index, String categoryId, String name);

	public void onExpandChanged(boolean isChecked);
}

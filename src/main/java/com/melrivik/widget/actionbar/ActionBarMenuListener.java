/*
 * Receives the resource id of a tapped menu item.
 */
package com.melrivik.widget.actionbar;

public interface ActionBarMenuListener {
	void onMenuClick(int id);
}

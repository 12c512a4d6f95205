/*
 * Callback told when a top notice's expand control is tapped.
 */
package com.melrivik.adapter;

public interface NoticeExpandListener {
	void onExpandChanged(boolean collapse);
}

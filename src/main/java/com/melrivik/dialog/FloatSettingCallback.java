/*
 * Called after the float-setting dialog's confirm button has dismissed it.
 */
package com.melrivik.dialog;

public interface FloatSettingCallback {
	void onConfirm();
}

/*
 * Answers from RootPermissionDialog's buttons: onRetry, onContinue or onGo.
 */
package com.melrivik.dialog;

public interface RootPermissionCallback {
	void onRetry();
	void onContinue();
	void onGo();
}

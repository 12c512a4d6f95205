/*
 * Two-way answer for a confirm prompt: onConfirm to accept, onCancel to decline.
 */
package com.melrivik.dialog;

public interface ConfirmCallback {
	void onConfirm();
    void onCancel();
}

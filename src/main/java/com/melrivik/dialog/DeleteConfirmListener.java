/*
 * Callback with a single onConfirm method taking no arguments and returning nothing.
 */
package com.melrivik.dialog;

public interface DeleteConfirmListener {
	public void onConfirm();
}

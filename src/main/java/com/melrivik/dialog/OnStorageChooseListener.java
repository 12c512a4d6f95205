/*
 * Called by StorageCustomListener when the user asks for a custom storage location.
 */
package com.melrivik.dialog;

/**
 * 位置选择...
 */
public interface OnStorageChooseListener {

    public void onStorageChoose();
}

/*
 * Receives the sex code chosen in UpdateSexDialog when its confirm button is pressed.
 */
package com.melrivik.dialog;

/**
 * 性别选择..
 */
public interface OnSexSelectedListener {

    public void onSexSelected(int sex);
}

/*
 * Receives the old and new passwords, each already passed through Md5Utils.md5String.
 */
package com.melrivik.dialog;

public interface PasswordListener {
    public void onPasswordSubmit(String oldPassword, String newPassword);
}

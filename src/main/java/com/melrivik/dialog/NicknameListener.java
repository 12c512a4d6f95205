/*
 * Receives the nickname text the update dialog accepted.
 */
package com.melrivik.dialog;

public interface NicknameListener {
    public void onNicknameSubmit(String nickname);
}

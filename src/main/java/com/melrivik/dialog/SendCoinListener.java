/*
 * Receives the coin count when the send button is clicked.
 */
package com.melrivik.dialog;

public interface SendCoinListener {
    public void onSend(int coinCount);
}

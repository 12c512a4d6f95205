/*
 * Single no-argument callback, onClose, for reporting a close.
 */
package com.melrivik.widget.swipe;

public interface SwipeCallback {
    void onClose();
}

/*
 * Callback contract for reporting danmaku visibility changes and on/off toggles.
 */
package com.melrivik.widget.post;

public interface DanmakuStateListener {
    void onDanmakuVisibleChanged(boolean isVisible);
    void onDanmakuToggled(boolean enable);
}

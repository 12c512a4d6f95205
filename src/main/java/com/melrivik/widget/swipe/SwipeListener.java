/*
 * Receives swipe start, settle target with direction, and end events.
 */
package com.melrivik.widget.swipe;

public interface SwipeListener {
    void onSwipeStart();

    void onSettle(int from, int dstX, boolean isOpenDirection);

    void onSwipeEnd();
}

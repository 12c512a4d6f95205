/*
 * Single-method callback interface; onRetry takes no arguments and returns nothing.
 */
package com.melrivik.widget;

public interface RetryListener {
    void onRetry();
}

/*
 * Single-method callback interface; onToggle takes no arguments and returns nothing.
 */
package com.melrivik.widget;

public interface ToggleListener {
    void onToggle();
}

/*
 * Pause callback: onAttached runs when pause is called, and onDetached runs after the stopped
 * record is saved.
 */
package com.melrivik.download.manager;

public interface TaskStateCallback {
    void onAttached();

    void onDetached();
}

/*
 * Receives the folder name (not a full path) after CreateDirectoryDialog creates it.
 */
package com.melrivik.dialog;

public interface PathCallback {
    void onCreated(String path);
}

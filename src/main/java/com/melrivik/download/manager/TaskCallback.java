/*
 * Contract for integer progress, completion and error-message callbacks.
 */
package com.melrivik.download.manager;

public interface TaskCallback {

    public abstract void onProgress(int progress);

    public abstract void onDone();

    public abstract void onError(String error);

}

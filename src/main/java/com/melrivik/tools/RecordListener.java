/*
 * Callbacks for ScreenRecorder: onStopResult reports the start outcome, onSaved the finish
 * outcome, and onFinished each info message.
 */
package com.melrivik.tools;

public interface RecordListener {
    void onFinished();

    void onSaved(boolean success);

    void onStopResult(boolean success);
}

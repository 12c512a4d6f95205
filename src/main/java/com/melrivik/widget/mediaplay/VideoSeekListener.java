/*
 * Callback run after the player finishes a seek, as forwarded by SeekCompleteListener.
 */
package com.melrivik.widget.mediaplay;

public interface VideoSeekListener {
    void onSeekComplete();
}

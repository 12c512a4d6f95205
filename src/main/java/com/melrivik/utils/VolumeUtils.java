/*
 * Static wrappers over AudioManager that read, set and bound the volume of a stream type. Each
 * call looks the service up from the given Context. setVolume's index should lie between 0 and
 * getMaxVolume for the same stream, and flag is passed through as AudioManager's flags bitmask.
 */
package com.melrivik.utils;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtils {
    public static int getVolume(Context context, int streamType) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(streamType);
    }

    public static void setVolume(Context context, int streamType, int index, int flag) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(streamType, index, flag);
    }

    public static int getMaxVolume(Context context, int streamType) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(streamType);
    }
}

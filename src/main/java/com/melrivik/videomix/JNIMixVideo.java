package com.melrivik.videomix;

/**
 * Native side of the video mixer, in the library "jni" that DiaoBaoApplication loads; every call
 * returns -1 on failure.
 */
public class JNIMixVideo
{
    /**
     * mixerPath is the mixer library file (libsuplayer.so) in the app's files directory.
     */
    public static native int initMix(String mixerPath);

    /**
     * Starts mixing the dub into srcVideoPath, written to desVideoPath; percentVolumn is the mix
     * volume (0 to 99). Progress is read with getMixPercent.
     */
    public static native int startMix(String srcVideoPath, String desVideoPath, int percentVolumn);

    /**
     * 0 to 100, where 100 means the output is complete.
     */
    public static native int getMixPercent();

    /**
     * Ends the mix begun by startMix, with the same -1 on failure as the other calls.
     */
    public static native int stopMix();
}

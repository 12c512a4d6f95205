/*
 * Forwards each static call to JNIMixVideo and returns its int code unchanged, logging the
 * arguments and the result at verbose level under the tag "TAG".
 */
package com.melrivik.videomix;

import android.util.Log;

public class VideoMixer
{
    public static int initMix(final String gamePath)
    {
        int code = JNIMixVideo.initMix(gamePath);
        Log.v("TAG", "initMix =" + code + " :  " + gamePath);
        return code;
    }

    /**
     * Neither path nor percentVolumn is checked here; all three values reach JNIMixVideo.startMix
     * exactly as given.
     */
    public static int startMix(final String srcVideoPath,
            final String desVideoPath, final int percentVolumn)
    {
        int code = JNIMixVideo.startMix(srcVideoPath, desVideoPath,
                percentVolumn);
        Log.v("TAG", "startMix : " + code + "  srcVideoPath :  "
                + srcVideoPath + "  desVideoPath:  " + desVideoPath
                + "  percentVolumn:  " + percentVolumn);
        return code;
    }

    public static int getMixPercent()
    {
        Log.v("TAG", "getMixPercent");
        return JNIMixVideo.getMixPercent();
    }

    public static int stopMix()
    {
        // Logging before the call as well means a log that holds "preStop" but no later "stopMix"
        // line shows the stop call never returned.
        Log.v("TAG", "preStop");
        int code = JNIMixVideo.stopMix();
        Log.v("TAG", "stopMix   :  " + code);
        return code;
    }

}

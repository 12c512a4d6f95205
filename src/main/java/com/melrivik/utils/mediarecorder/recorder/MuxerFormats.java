/*
 * Reads MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4 by reflection for MediaMuxerWrapper's
 * constructor, so the constant is resolved at runtime rather than compiled in.
 */
package com.melrivik.utils.mediarecorder.recorder;

import java.lang.reflect.Field;

public class MuxerFormats {
    public static Class getOutputFormatClass() throws ClassNotFoundException {
        return Class.forName("android.media.MediaMuxer$OutputFormat");
    }

    public static int getMpeg4OutputFormat() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getOutputFormatClass().getDeclaredField("MUXER_OUTPUT_MPEG_4");
        return field.getInt(null);
    }
}

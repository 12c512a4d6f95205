/*
 * Builds android.media.MediaFormat objects by reflection and sets integer keys on them. Static
 * getters read MediaFormat key names, plus two MediaCodecInfo constants (the surface color format
 * and the AAC-LC profile), so callers never reference those classes directly. The factories call
 * MediaFormat's static createVideoFormat or createAudioFormat. getFormat returns the raw object
 * that is passed to MediaCodecWrapper.configure.
 */
package com.melrivik.utils.mediarecorder.recorder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MediaFormatWrapper {
    private Object format;
    private Class formatClass;

    /**
     * Calls MediaFormat.createVideoFormat with a null receiver and keeps the result together with
     * its class for setInteger.
     */
    public MediaFormatWrapper(String mimeType, int width, int height) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        formatClass = getMediaFormatClass();
        Method method = formatClass.getDeclaredMethod("createVideoFormat", String.class, int.class, int.class);
        format = method.invoke(null, mimeType, width, height);
    }

    /**
     * The trailing String only separates this signature from the video constructor, which also
     * takes (String, int, int); its value is never read.
     */
    public MediaFormatWrapper(String mimeType, int samplingRate, int channelConfig, String unused) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        formatClass = getMediaFormatClass();
        // The third argument goes to createAudioFormat's channel-count parameter; AudioRecorder
        // passes 1.
        Method method = formatClass.getDeclaredMethod("createAudioFormat", String.class, int.class, int.class);
        format = method.invoke(null, mimeType, samplingRate, channelConfig);
    }

    public static MediaFormatWrapper createVideoFormat(String mimeType, int width, int height) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new MediaFormatWrapper(mimeType, width, height);
    }

    public static MediaFormatWrapper createAudioFormat(String mimeType, int samplingRate, int channelConfig) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new MediaFormatWrapper(mimeType, samplingRate, channelConfig, "");
    }


    public static String getKeyColorFormat() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaFormatClass().getDeclaredField("KEY_COLOR_FORMAT");
        // Key constants are String fields, so toString yields the key name itself for use in
        // setInteger.
        return field.get(null).toString();
    }

    public static String getKeyBitRate() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaFormatClass().getDeclaredField("KEY_BIT_RATE");
        return field.get(null).toString();
    }

    public static String getKeyFrameRate() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaFormatClass().getDeclaredField("KEY_FRAME_RATE");
        return field.get(null).toString();
    }

    public static String getKeyIFrameInterval() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaFormatClass().getDeclaredField("KEY_I_FRAME_INTERVAL");
        return field.get(null).toString();
    }

    public static String getKeyAacProfile() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaFormatClass().getDeclaredField("KEY_AAC_PROFILE");
        return field.get(null).toString();
    }

    public static String getKeyMaxInputSize() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaFormatClass().getDeclaredField("KEY_MAX_INPUT_SIZE");
        return field.get(null).toString();
    }

    /**
     * This color format tells the encoder that input comes from a Surface, which VideoEncoder
     * pairs with createInputSurface.
     */
    public static int getColorFormatSurface() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class cls = Class.forName("android.media.MediaCodecInfo$CodecCapabilities");
        Field field = cls.getDeclaredField("COLOR_FormatSurface");
        int value = field.getInt(null);
        return value;
    }

    /**
     * The AAC-LC profile value is used with the AAC profile key in AudioRecorder.
     */
    public static int getAacObjectLc() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class cls = Class.forName("android.media.MediaCodecInfo$CodecProfileLevel");
        Field field = cls.getDeclaredField("AACObjectLC");
        int value = field.getInt(null);
        return value;
    }

    public static Class getMediaFormatClass() throws ClassNotFoundException {
        return Class.forName("android.media.MediaFormat");
    }

    public Object getFormat() {
        return format;
    }

    /**
     * Looks up MediaFormat.setInteger on every call; the key must be one of the names returned by
     * the getters above.
     */
    public void setInteger(String name, int value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = formatClass.getMethod("setInteger", String.class, int.class);
        method.invoke(format, name, value);
    }
}

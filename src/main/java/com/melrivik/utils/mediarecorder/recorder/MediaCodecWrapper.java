/*
 * Drives an android.media.MediaCodec encoder entirely through reflection, holding the codec as a
 * plain Object. Static getters read MediaCodec constants (configure and buffer flags and the
 * dequeue status codes) so callers can compare results without referencing the class. Instance
 * methods look up and invoke the matching public MediaCodec method on every call. Callers follow
 * MediaCodec's order: create, configure, optionally createInputSurface, start, then the queue and
 * dequeue loops, then stop and release. Codec exceptions reach callers wrapped in
 * InvocationTargetException.
 */
package com.melrivik.utils.mediarecorder.recorder;

import android.util.Log;
import android.view.Surface;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class MediaCodecWrapper {
    private Object mMediaCodec;
    private Class cls;

    /**
     * Calls the static createEncoderByType with a null receiver, so every instance is an encoder
     * for the given MIME type.
     */
    private MediaCodecWrapper(String type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        cls = getMediaCodecClass();
        Method m = cls.getDeclaredMethod("createEncoderByType", String.class);
        mMediaCodec = m.invoke(null, type);
    }

    public static MediaCodecWrapper create(String type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return new MediaCodecWrapper(type);
    }


    /**
     * Each constant is a static field read with getInt(null) and looked up again on every call.
     */
    public static int getConfigureFlagEncode() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaCodecClass().getDeclaredField("CONFIGURE_FLAG_ENCODE");
        return field.getInt(null);
    }

    /**
     * The INFO_ status codes are negative, which is why callers test for them before treating any
     * other negative index as invalid.
     */
    public static int getInfoTryAgainLater() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaCodecClass().getDeclaredField("INFO_TRY_AGAIN_LATER");
        return field.getInt(null);
    }

    public static int getInfoOutputBuffersChanged() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaCodecClass().getDeclaredField("INFO_OUTPUT_BUFFERS_CHANGED");
        return field.getInt(null);
    }

    public static int getInfoOutputFormatChanged() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaCodecClass().getDeclaredField("INFO_OUTPUT_FORMAT_CHANGED");
        return field.getInt(null);
    }

    public static int getBufferFlagCodecConfig() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaCodecClass().getDeclaredField("BUFFER_FLAG_CODEC_CONFIG");
        return field.getInt(null);
    }

    public static int getBufferFlagEndOfStream() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field field = getMediaCodecClass().getDeclaredField("BUFFER_FLAG_END_OF_STREAM");
        return field.getInt(null);
    }

    public static Class getMediaCodecClass() throws ClassNotFoundException {
        return Class.forName("android.media.MediaCodec");
    }


    public int dequeueInputBuffer(long timeoutUs) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m = cls.getMethod("dequeueInputBuffer", long.class);
        Object value = m.invoke(mMediaCodec, timeoutUs);
        // invoke returns the int result boxed as an Integer, and it is unboxed here.
        return (Integer) value;
    }

    public int dequeueOutputBuffer(Object bufferInfo, long timeoutUs) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getMethod needs the exact parameter types, so the BufferInfo class is resolved by name
        // to match the signature.
        Method m = cls.getMethod("dequeueOutputBuffer", MediaBufferInfo.getBufferInfoClass(), long.class);
        Object value = m.invoke(mMediaCodec, bufferInfo, timeoutUs);
        return (Integer) value;
    }

    /**
     * MediaCodec requires this call after configure and before start; VideoEncoder uses that
     * order.
     */
    public Surface createInputSurface() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = cls.getMethod("createInputSurface");
        return (Surface) method.invoke(mMediaCodec);
    }

    public ByteBuffer getOutputBuffer(int index) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = cls.getMethod("getOutputBuffer", int.class);
        return (ByteBuffer) method.invoke(mMediaCodec, index);
    }

    /**
     * Arguments are boxed for invoke. presentationTimeUs is in microseconds, as MediaCodec
     * expects.
     */
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = cls.getMethod("queueInputBuffer", int.class, int.class, int.class, long.class, int.class);
        method.invoke(mMediaCodec, index, offset, size, presentationTimeUs, flags);
    }

    public void releaseOutputBuffer(int index, boolean render) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = cls.getMethod("releaseOutputBuffer", int.class, boolean.class);
        method.invoke(mMediaCodec, index, render);
    }

    public void configure(Object objFormat, Surface surface, Object objMediaCrypto, int flags) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class mediaFormatCls = Class.forName("android.media.MediaFormat");
        Class mediaCryptoCls = Class.forName("android.media.MediaCrypto");
        // The MediaCrypto class must be named in the lookup even when the passed crypto object is
        // null, because getMethod matches on declared types.
        Method method = cls.getMethod("configure", mediaFormatCls, Surface.class, mediaCryptoCls, int.class);
        method.invoke(mMediaCodec, objFormat, surface, objMediaCrypto, flags);
    }

    public ByteBuffer getInputBuffer(int index) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = cls.getMethod("getInputBuffer", int.class);
        return (ByteBuffer) method.invoke(mMediaCodec, index);
    }

    public void start() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = cls.getMethod("start");
        method.invoke(mMediaCodec);
    }

    /**
     * MediaCodec accepts this call only for encoders fed from a Surface. The video path uses it,
     * while the audio path sets the end-of-stream flag on its last input buffer instead.
     */
    public void signalEndOfInputStream() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m = cls.getMethod("signalEndOfInputStream");
        m.invoke(mMediaCodec);
    }

    public Object getOutputFormat() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = cls.getMethod("getOutputFormat");
        Object o = method.invoke(mMediaCodec);
        return o;
    }
    /**
     * Logs the class and instance before stopping, so a failing stop can be matched to its codec.
     */
    public void stop() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Log.i("TAG","stop----------------------:");
        Log.i("TAG","cls:"+cls);
        Log.i("TAG","mMediaCodec:"+mMediaCodec);
        Method method = cls.getMethod("stop");
        method.invoke(mMediaCodec);
    }

    public void release() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Log.i("TAG","release----------------------:");
        Log.i("TAG","cls:"+cls);
        Log.i("TAG","mMediaCodec:"+mMediaCodec);
        Method method = cls.getMethod("release");
        method.invoke(mMediaCodec);
    }
}

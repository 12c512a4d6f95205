/*
 * Holds an android.media.MediaCodec.BufferInfo created by reflection and reads or writes its
 * public fields offset, size, presentationTimeUs and flags through reflective accessors. The raw
 * object from getBufferInfo is passed to dequeueOutputBuffer, which fills it, and then to the
 * muxer's writeSampleData. The accessors read and adjust that same instance in between, for
 * example to restamp or zero its size.
 */
package com.melrivik.utils.mediarecorder.recorder;

import java.lang.reflect.Field;

public final class MediaBufferInfo {

    private Object bufferInfo;
    private Class bufferInfoClass;

    /**
     * BufferInfo is created through its public no-argument constructor, so every field starts at
     * zero until a dequeue fills it.
     */
    public MediaBufferInfo() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        bufferInfoClass = getBufferInfoClass();
        bufferInfo = bufferInfoClass.newInstance();
    }

    public static Class getBufferInfoClass() throws ClassNotFoundException {
        return Class.forName("android.media.MediaCodec$BufferInfo");
    }

    /**
     * Each accessor looks up the public field by name on every call and reads or writes it on the
     * held instance.
     */
    public int getOffset() throws IllegalAccessException, NoSuchFieldException {
        Field field = bufferInfoClass.getField("offset");
        return field.getInt(bufferInfo);
    }

    public void setSize(int size) throws IllegalAccessException, NoSuchFieldException {
        Field field = bufferInfoClass.getField("size");
        field.setInt(bufferInfo, size);
    }

    public void setPresentationTimeUs(long presentationTimeUs) throws IllegalAccessException, NoSuchFieldException {
        Field field = bufferInfoClass.getField("presentationTimeUs");
        field.setLong(bufferInfo, presentationTimeUs);
    }

    public int getSize() throws IllegalAccessException, NoSuchFieldException {
        Field field = bufferInfoClass.getField("size");
        return field.getInt(bufferInfo);
    }

    public long getPresentationTimeUs() throws IllegalAccessException, NoSuchFieldException {
        Field field = bufferInfoClass.getField("presentationTimeUs");
        return field.getLong(bufferInfo);
    }

    public int getFlags() throws IllegalAccessException, NoSuchFieldException {
        Field field = bufferInfoClass.getField("flags");
        return field.getInt(bufferInfo);
    }

    public Object getBufferInfo() {
        return bufferInfo;
    }
}

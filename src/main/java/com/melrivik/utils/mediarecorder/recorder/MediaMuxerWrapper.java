/*
 * Wraps android.media.MediaMuxer through reflection and writes MPEG-4 to a file path. Tracks are
 * added until trackCount reaches expectedTracks, and only then does start actually start the
 * muxer. addTrack is refused once the muxer has started. Every method is synchronized, so calls
 * from several threads are serialized on one instance.
 */
package com.melrivik.utils.mediarecorder.recorder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class MediaMuxerWrapper {

    private int trackCount;
    private int expectedTracks;

    private Object muxer;
    private Class muxerClass;
    private boolean started;


    /**
     * Errors while creating the muxer are caught and printed; expectedTracks is set either way.
     */
    public MediaMuxerWrapper(String outputFile, int expectedTracks) {

        try {
            started = false;
            muxerClass = Class.forName("android.media.MediaMuxer");
            Class[] cs = new Class[]{String.class, int.class};
            Object[] os = new Object[]{outputFile, MuxerFormats.getMpeg4OutputFormat()};
            Constructor c = muxerClass.getConstructor(cs);
            muxer = c.newInstance(os);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.expectedTracks = expectedTracks;
    }

    /**
     * Returns MediaMuxer's own track index. Any reflective or muxer failure is turned into an
     * IllegalStateException.
     */
    public synchronized int addTrack(Object format) {
        if (started) {
            throw new IllegalStateException("muxer already started");
        }
        int trackIndex = -1;
        try {
            Method method = muxerClass.getMethod("addTrack", MediaFormatWrapper.getMediaFormatClass());
            Object idx = method.invoke(muxer, format);
            trackIndex = (Integer) idx;
            // Counts toward the condition that start checks.
            trackCount++;
        } catch (Exception e) {
            throw new IllegalStateException("muxer can not addTrack");
        }
        return trackIndex;
    }

    /**
     * Failures are printed rather than rethrown. MediaMuxer rejects writes before it starts, so a
     * sample written too early is lost with only a printed trace.
     */
    public synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, Object mediaBufferInfo) {
        // 将编码完成的数据写入文件
        try {
            Method method = muxerClass.getMethod("writeSampleData", int.class, ByteBuffer.class, MediaBufferInfo.getBufferInfoClass());
            method.invoke(muxer, trackIndex, byteBuf, mediaBufferInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * For example, with expectedTracks 2, the first call after one addTrack returns false. The
     * call after the second addTrack starts the muxer and returns true.
     */
    public synchronized boolean start() {
        // 所有预期的轨道都已添加后,才真正执行 start
        if (trackCount == expectedTracks) {
            try {
                Method method = muxerClass.getMethod("start");
                method.invoke(muxer);
            } catch (Exception e) {
                throw new IllegalStateException("muxer can not be init");
            }
            started = true;
        }
        return started;
    }

    /**
     * MediaMuxer needs stop before release to finish the file. The reference is then nulled, so a
     * second call does nothing.
     */
    public synchronized void stop() {
        if (muxer != null) {
            try {

                Method method = muxerClass.getMethod("stop");
                method.invoke(muxer);

                method = muxerClass.getMethod("release");
                method.invoke(muxer);

            } catch (Exception e) {
                e.printStackTrace();
            }
            muxer = null;
        }
    }
}

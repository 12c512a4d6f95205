/*
 * Contract between the encoders and their output: register a track when the format arrives, write
 * samples with a BufferInfo object, and read the sink's clock for timestamps.
 */
package com.melrivik.utils.mediarecorder.recorder;

import java.nio.ByteBuffer;

public interface MuxerSink {

    int addTrack(Object format);
    void writeSampleData(int trackIndex, ByteBuffer byteBuf, Object mediaBufferInfo);
    boolean isFormatChanged();

    long getCurrentTimeUs();
    long getStartTimeUs();
}

/*
 * Encodes frames drawn onto a Surface into H.264 ("video/avc") and passes the samples to a
 * MuxerSink. The constructor configures and starts the codec with surface input. A producer
 * renders into getInputSurface while the caller calls drain periodically to move encoded output to
 * the sink. A final drain with endOfStream true signals end of input and waits for the last
 * buffer, after which stop releases the codec. As in the audio path, timestamps come from the
 * sink's clock and are forced to increase strictly.
 */
package com.melrivik.utils.mediarecorder.recorder;

import android.view.Surface;

import java.nio.ByteBuffer;

public class VideoEncoder {
    private Surface inputSurface;
    private MediaCodecWrapper codec;
    private MuxerSink sink;
    /**
     * Index the sink returned for the video track; it is -1 until the codec reports its output
     * format.
     */
    private int trackIndex;
    /**
     * Presentation time of the last sample written; each new sample must be stamped strictly later
     * than this.
     */
    private long lastPtsUs;

    public VideoEncoder(int width, int height, int bitRate) {
        configure(width, height, bitRate);
    }

    /**
     * Uses surface color input, the caller's bit rate, 24 fps and a key frame every 10 seconds.
     * Failures are caught and printed, leaving codec or inputSurface unset.
     */
    private void configure(int width, int height, int bitRate) {
        try {

            // 索引
            trackIndex = -1;

            // 格式化
            MediaFormatWrapper format = MediaFormatWrapper.createVideoFormat("video/avc", width, height);
            format.setInteger(MediaFormatWrapper.getKeyColorFormat(), MediaFormatWrapper.getColorFormatSurface());
            format.setInteger(MediaFormatWrapper.getKeyBitRate(), bitRate);
            format.setInteger(MediaFormatWrapper.getKeyFrameRate(), 24);
            format.setInteger(MediaFormatWrapper.getKeyIFrameInterval(), 10);

            // 创建编码器
            codec = MediaCodecWrapper.create("video/avc");
            codec.configure(format.getFormat(), null, null, MediaCodecWrapper.getConfigureFlagEncode());
            // The input surface must be created after configure and before start.
            inputSurface = codec.createInputSurface();
            codec.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    public void setSink(MuxerSink sink) {
        this.sink = sink;
    }

    /**
     * With endOfStream, it first signals end of input so the codec flushes, then loops until a
     * buffer carries the end-of-stream flag. Otherwise it returns on the first "try again later"
     * status after a 10 ms sleep. All exceptions are caught and printed.
     */
    public void drain(boolean endOfStream) {

        try {
            if (endOfStream) {
                codec.signalEndOfInputStream();
            }
            while (true) {
                MediaBufferInfo mMediaBufferInfo = new MediaBufferInfo();
                int encoderIndex = codec.dequeueOutputBuffer(mMediaBufferInfo.getBufferInfo(), 10000);
                if (encoderIndex == MediaCodecWrapper.getInfoTryAgainLater()) {
                    if (!endOfStream) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        break;
                    }

                } else if (encoderIndex == MediaCodecWrapper.getInfoOutputBuffersChanged()) {
                    // 输出缓冲区变化(暂不处理)
                } else if (encoderIndex == MediaCodecWrapper.getInfoOutputFormatChanged()) {
                    // Asks the sink whether a format was already registered, rather than checking
                    // the local trackIndex.
                    if (sink.isFormatChanged()) {
                        throw new RuntimeException("format changed twice");
                    }
                    // 重新获取格式化
                    Object newFormat = codec.getOutputFormat();

                    // 向混合器添加视频轨道
                    trackIndex = sink.addTrack(newFormat);
                } else if (encoderIndex < 0) {
                    // 忽略后续的不正确指示
                } else {
                    sink.getStartTimeUs();

                    // 获取已编码的数据
                    ByteBuffer encoderOutputBuffer = codec.getOutputBuffer(encoderIndex);
                    if (encoderOutputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " + encoderIndex + " was null");
                    }

                    // BUFFER_FLAG_CODEC_CONFIG:编解码器配置数据,通常发生于输出流的开始
                    // MediaCodec.BUFFER_FLAG_CODEC_CONFIG flag indicates that the buffer data contain the codec configuration data only.
                    if ((mMediaBufferInfo.getFlags() & MediaCodecWrapper.getBufferFlagCodecConfig()) != 0) {
                        // A codec-config buffer only repeats setup data that is already in the
                        // output format given to addTrack. Zeroing its size keeps it from being
                        // written as a sample.
                        mMediaBufferInfo.setSize(0);
                    }

                    // Narrows the buffer to the valid range before writing; zero-size buffers are
                    // only released.
                    if (mMediaBufferInfo.getSize() != 0) {
                        encoderOutputBuffer.position(mMediaBufferInfo.getOffset());
                        encoderOutputBuffer.limit(mMediaBufferInfo.getOffset() + mMediaBufferInfo.getSize());

                        long nowPts = sink.getCurrentTimeUs();

                        // For example, with lastPtsUs 5000000 and nowPts 4990000, the sample is
                        // stamped 5009643, which keeps timestamps strictly increasing.
                        if (nowPts <= lastPtsUs) {
                            mMediaBufferInfo.setPresentationTimeUs(lastPtsUs + 9643);
                        } else {
                            mMediaBufferInfo.setPresentationTimeUs(nowPts);
                        }
                        lastPtsUs = mMediaBufferInfo.getPresentationTimeUs();

                        // 写出相应的数据包
                        // 通过混合器将编码的数据流写入文件
                        sink.writeSampleData(trackIndex, encoderOutputBuffer, mMediaBufferInfo.getBufferInfo());
                    }

                    // 释放已编码的Buffer
                    codec.releaseOutputBuffer(encoderIndex, false);

                    // 不再获取数据
                    if ((mMediaBufferInfo.getFlags() & MediaCodecWrapper.getBufferFlagEndOfStream()) != 0) {
                        // Drain stops after the buffer with the end-of-stream flag, which follows
                        // the signalEndOfInputStream call above.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the codec, then nulls it so a repeated call is a no-op. Errors are
     * printed and the field is still cleared.
     */
    public void stop() {
        // 停止编码器
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            codec = null;
        }
    }
}

/*
 * Captures microphone PCM with AudioRecord, encodes it to AAC through the reflection-based
 * MediaCodecWrapper, and hands the encoded samples to a MuxerSink. The constructor opens the
 * microphone and starts the encoder. The caller then attaches a sink with setSink and calls
 * readAndEncode repeatedly. Each call reads one chunk, queues it into an encoder input buffer and
 * drains whatever output is ready. A call with endOfStream true flags the last input buffer and
 * drains until the encoder marks its final buffer; if an input buffer was obtained, it then
 * releases both the encoder and the recorder. Written timestamps come from the sink's clock and
 * are forced to increase through lastPtsUs.
 */
package com.melrivik.utils.mediarecorder.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;

/**
 * 录制音频
 */
public class AudioRecorder {

    /**
     * Microphone source. It is null until openAudioRecord finds a working configuration and null
     * again after stop; readAndEncode checks it before reading.
     */
    private AudioRecord audioRecord;
    /**
     * Set to null by stop. A later encodeData call then fails inside its try block and the error
     * is only printed.
     */
    private MediaCodecWrapper encoder;
    /**
     * Index the sink returned for the audio track. It stays -1 until the encoder reports its
     * output format, and drainEncoder relies on that -1 to detect a second format change.
     */
    private int trackIndex;
    private MuxerSink sink;
    /**
     * These start at zero, so the first openAudioRecord call takes the probing branch and stores
     * the first configuration that initializes.
     */
    private int channelConfig, sampleRate,channelCount;

    /**
     * Presentation time of the last sample written; each new sample must be stamped strictly later
     * than this.
     */
    private long lastPtsUs = 0;
    /**
     * Minimum AudioRecord buffer size found while probing; readAndEncode uses it to size its read
     * array.
     */
    private int bufferSize = 0;

    /**
     * Opens the microphone and starts the encoder immediately. setSink must be called before the
     * first readAndEncode, because encodeData reads the sink's clock.
     */
    public AudioRecorder() {
        start();
    }

    /**
     * Pulls ready output buffers from the encoder and forwards them to the sink. Without
     * endOfStream, it sleeps 10 ms on the first "try again later" status and returns, so it drains
     * only what is already available. With endOfStream, it keeps polling until a buffer carries
     * the end-of-stream flag.
     */
    private void drainEncoder(boolean endOfStream) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        while (true) {

            // dequeueOutputBuffer fills a new BufferInfo on each pass, waiting at most 10000 µs.
            MediaBufferInfo mMediaBufferInfo = new MediaBufferInfo();
            int encoderIndex = encoder.dequeueOutputBuffer(mMediaBufferInfo.getBufferInfo(), 10000);

            if (encoderIndex == MediaCodecWrapper.getInfoOutputBuffersChanged()) {
                // 输出缓冲区变化(暂不处理)
            } else if (encoderIndex == MediaCodecWrapper.getInfoOutputFormatChanged()) {
                // The output format is reported once, before any data. If trackIndex is already
                // set, the track was already added, so a second report is rejected.
                if (trackIndex != -1) {
                    throw new RuntimeException("format changed twice");
                }
                Object newFormat = encoder.getOutputFormat();
                if (sink != null) {
                    trackIndex = sink.addTrack(newFormat);
                }
            } else if (encoderIndex == MediaCodecWrapper.getInfoTryAgainLater()) {
                // 请求超时
                if (!endOfStream) {
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                    }
                    // Leaves the loop, so a non-final drain gives control back to the caller
                    // instead of blocking.
                    break;
                }
            } else if (encoderIndex < 0) {
                Log.w("TAG","encoderIndex 非法"+encoderIndex);
            } else {
                if (encoderIndex < 0) {
                    continue;
                }

                // 获取已编码的数据
                ByteBuffer encoderOutputBuffer = encoder.getOutputBuffer(encoderIndex);

                if (encoderOutputBuffer == null) {
                    throw new RuntimeException("编码数据为空");
                }

                // A zero-size buffer carries no payload; it is only released.
                if (mMediaBufferInfo.getSize()!= 0) {
                    // Narrows the buffer to offset..offset+size so the sink writes only the
                    // encoded bytes.
                    encoderOutputBuffer.position(mMediaBufferInfo.getOffset());
                    encoderOutputBuffer.limit(mMediaBufferInfo.getOffset() + mMediaBufferInfo.getSize());

                    long nowPts = sink.getCurrentTimeUs();

                    // The sink clock can repeat or step back between buffers. For example, with
                    // lastPtsUs 2000000 and nowPts 2000000, the sample is stamped 2009643, which
                    // keeps timestamps strictly increasing.
                    if (nowPts <= lastPtsUs) {
                        mMediaBufferInfo.setPresentationTimeUs(lastPtsUs + 9643);
                    } else {
                        mMediaBufferInfo.setPresentationTimeUs(nowPts);
                    }

                    lastPtsUs = mMediaBufferInfo.getPresentationTimeUs();

                    if (sink != null) {
                        sink.writeSampleData(trackIndex, encoderOutputBuffer, mMediaBufferInfo.getBufferInfo());
                    }
                }

                // Hands the buffer back to the encoder; render is false because there is no output
                // surface.
                encoder.releaseOutputBuffer(encoderIndex, false);

                // an output buffer was marked as the end of the stream
                if ((mMediaBufferInfo.getFlags() & MediaCodecWrapper.getBufferFlagEndOfStream()) != 0) {
                    // Stops draining once the buffer with the end-of-stream flag has been written
                    // and released.
                    break;
                }
            }
        }
    }

    /**
     * When no configuration is stored, it probes 44100, 47250 and 48000 Hz in that order, using
     * 16-bit PCM mono. It keeps the first AudioRecord that reports STATE_INITIALIZED; if none
     * does, it throws IllegalStateException, which start catches. When a configuration is stored,
     * it opens directly with a fixed 1024 * 160 = 163840-byte buffer.
     */
    private void openAudioRecord() {

        if (sampleRate <= 0 || channelCount <= 0 || channelConfig <= 0) {
            for (int rate : new int[]{44100, 47250, 48000}) {  // add the rates you wish to check against
                for (short audioFormat : new short[]{AudioFormat.ENCODING_PCM_16BIT}) {
                    for (short channelConfig : new short[]{AudioFormat.CHANNEL_IN_MONO}) {
                        try {
                            bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);
                            if (bufferSize >= 2048) { // 跳过错误值(-1，-2)及过小的缓冲区
                                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelConfig, audioFormat, bufferSize);
                                // An AudioRecord built with unsupported parameters does not throw;
                                // it reports a non-initialized state. It is therefore released and
                                // the next rate is tried.
                                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                                    audioRecord.release();
                                    audioRecord = null;
                                } else {
                                    this.sampleRate = rate;
                                    this.channelCount = audioFormat;
                                    this.channelConfig = channelConfig;
                                    // The first working configuration wins, and later rates are
                                    // not tried.
                                    return;
                                }
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            throw new IllegalStateException("getInstance() failed : no suitable audio configurations on this device.");
        } else {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    sampleRate, channelConfig, channelCount, 1024 * 160);
        }
    }

    /**
     * The recorder must be open before startRecording, and the encoder must be configured before
     * its start. Any failure is caught and printed, so construction never throws; fields set after
     * the failing step keep their previous values.
     */
    public void start() {
        try {
            openAudioRecord();
            audioRecord.startRecording();

            // 索引
            trackIndex = -1;

            // 格式化
            MediaFormatWrapper audioFormat = MediaFormatWrapper.createAudioFormat(
                    "audio/mp4a-latm", sampleRate, 1);
            // Selects the AAC-LC profile at 64000 bit/s on a mono format. The 16384-byte max input
            // size matches the cap on readAndEncode's buffer.
            audioFormat.setInteger(
                    MediaFormatWrapper.getKeyAacProfile(), MediaFormatWrapper.getAacObjectLc());
            audioFormat.setInteger(MediaFormatWrapper.getKeyBitRate(), 64000);
            audioFormat.setInteger(MediaFormatWrapper.getKeyMaxInputSize(), 16384);

            // 创建编码器
            encoder = MediaCodecWrapper.create("audio/mp4a-latm");
            // Surface and crypto are null because input arrives as byte buffers; the encode flag
            // makes this codec an encoder.
            encoder.configure(audioFormat.getFormat(), null, null, MediaCodecWrapper.getConfigureFlagEncode());
            encoder.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSink(MuxerSink sink) {
        this.sink = sink;
    }

    /**
     * Performs one blocking read and one encode per call. The array is five times bufferSize,
     * capped at 16384; for example, a minimum buffer of 3584 gives 17920, which is capped to
     * 16384.
     */
    public void readAndEncode(boolean endOfStream) {

        // Five times the minimum buffer, capped at the encoder's 16384-byte max input size.
        byte[] bytes = new byte[Math.min(bufferSize * 5, 16384)];
        if (audioRecord != null) {
            // readSize is the number of bytes actually read, which can be fewer than the array
            // length; only that many bytes are queued.
            int readSize = audioRecord.read(bytes, 0, bytes.length);
            encodeData(bytes, readSize, endOfStream);
        }
    }

    /**
     * Queues one chunk, stamped with the sink's current time minus startPts, and then drains
     * output. startPts is the sink's start time divided by 1000. If no input buffer frees up
     * within 10000 µs, the chunk is dropped and neither draining nor the end-of-stream stop
     * happens.
     */
    public void encodeData(byte[] data, int readSize, boolean endOfStream) {
        // 编码一个音频数据
        try {
            long startPts = sink.getStartTimeUs() / 1000;

            // 获取可以用来填充数据的 input buffer 的 index
            int index = encoder.dequeueInputBuffer(10000);
            if (index >= 0) {
                // 获取可用的 input buffer
                ByteBuffer buffer = encoder.getInputBuffer(index);
                // 清空buffer
                buffer.clear();
                // Copies readSize bytes from the start of data, and the same size is passed to
                // queueInputBuffer, so the encoder sees only the bytes that were read.
                buffer.put(data, 0, readSize);

                // The end-of-stream flag on the last chunk makes the encoder flush and emit a
                // final flagged buffer, which drainEncoder waits for.
                if (endOfStream) {
                    encoder.queueInputBuffer(index, 0, readSize, sink.getCurrentTimeUs() - startPts, MediaCodecWrapper.getBufferFlagEndOfStream());
                } else {
                    encoder.queueInputBuffer(index, 0, readSize, sink.getCurrentTimeUs() - startPts, 0);
                }
                // 获得编码所得数据
                drainEncoder(endOfStream);
                // After the final drain, both resources are released. Later readAndEncode calls
                // then do nothing, because audioRecord is null.
                if (endOfStream) {
                    stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases the encoder first, then the recorder, nulling each one, so a repeated call is a
     * no-op. Encoder errors are printed and the field is still cleared.
     */
    public void stop() {
        // 停止编码器
        if (encoder != null) {
            try {
                encoder.stop();
                encoder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            encoder = null;
        }

        // 停止音频
        if (audioRecord != null) {
            // Detaches any position listener before stopping and releasing the recorder.
            audioRecord.setRecordPositionUpdateListener(null);
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }
}

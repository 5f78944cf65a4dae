/*
 * Decodes MP3 bytes pushed in through decode into PCM using an asynchronous MediaCodec. Input
 * lands in a SequentialByteStream; start configures and starts the codec, whose callbacks then
 * pull from that stream whenever an input buffer is free and hand each decoded output chunk to the
 * owner's onDecoded. setStreamEnd lets an empty input read become an end-of-stream buffer, and the
 * resulting end-of-stream output triggers onFinished. The sample rate must be set before start,
 * since it fixes both the codec format and the read size.
 */
package com.hihonor.intelligent.player;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.hihonor.intelligent.util.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Mp3Decoder {

    public interface Callback {
        void onDecoded(byte[] buffer);
        void onFinished();
    }

    /**
     * Static, so it is shared by every instance; it guards mDecoder across start, release and the
     * input callback.
     */
    private static final Object CODEC_LOCK = new Object();

    private static final String TAG = "Mp3Decoder";

    // audio/mpeg
    private static final String VALUE_MIME = MediaFormat.MIMETYPE_AUDIO_MPEG;
    private static final int VALUE_CHANNEL_COUNT = 1;
    /**
     * At most this many input bytes go into one codec buffer; 4320 is used at 24000 Hz.
     */
    private static final int BYTE_BUFFER_LENGTH = 432;
    /**
     * 16000 * 4 = 64000 bits per second for the 16000 Hz format.
     */
    private static final int VALUE_BIT_RATE = 16000 * 4;
    private static final int BYTE_BUFFER_LENGTH_HIGH_RATE = 4320;
    private static final int HIGH_VALUE_BIT_RATE = 160000;

    private static final int VALUE_SAMPLE_RATE = 16000;
    private static final int HIGH_VALUE_SAMPLE_RATE = 24000;
    private static final long PRESENTATION_TIME_US = -1;

    private MediaCodec mDecoder;

    private CodecCallback mCodecCallback = new CodecCallback();
    private ByteStream mInputStream = new SequentialByteStream();

    private byte[] mBuffers = new byte[BYTE_BUFFER_LENGTH];
    private Callback decoderCallback;
    private int simpelRate = VALUE_SAMPLE_RATE;

    public Mp3Decoder(Callback callback) {
        decoderCallback = callback;
    }

    private void initializeDecoder() {
        LogUtil.info(TAG, "initialize mp3 decoder");

        // The 16000 Hz format is always built first and replaced when the rate is 24000, which
        // also enlarges the scratch array to 4320 bytes so the larger reads fit.
        MediaFormat format = MediaFormat.createAudioFormat(VALUE_MIME,
                VALUE_SAMPLE_RATE, VALUE_CHANNEL_COUNT);

        format.setLong(MediaFormat.KEY_BIT_RATE, VALUE_BIT_RATE);
        if (simpelRate == HIGH_VALUE_SAMPLE_RATE) {
            mBuffers = new byte[BYTE_BUFFER_LENGTH_HIGH_RATE];
            format =
                    MediaFormat.createAudioFormat(
                            VALUE_MIME, HIGH_VALUE_SAMPLE_RATE, VALUE_CHANNEL_COUNT);

            format.setLong(MediaFormat.KEY_BIT_RATE, HIGH_VALUE_BIT_RATE);
        }

        // Errors are only logged; nothing is reported back to the caller.
        synchronized (CODEC_LOCK) {
            try {
                mDecoder = MediaCodec.createDecoderByType(VALUE_MIME);
                mDecoder.configure(format, null, null, 0);
                mDecoder.setCallback(mCodecCallback);
                long codecStartTime = System.currentTimeMillis();
                mDecoder.start();
                LogUtil.debug(TAG, "init decoder end, cost " +
                        (System.currentTimeMillis() - codecStartTime));
            } catch (IOException e) {
                LogUtil.error(TAG, "MediaCodec init error");
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "initializeDecoder IllegalStateException");
            }
        }
    }

    /**
     * Copies at most one chunk into the codec buffer: the smaller of the rate's limit and the
     * space left. For example, at 16000 Hz with 1024 bytes free, up to 432 bytes are read; with
     * 300 free, up to 300. Returns the byte count, or -1 when the stream holds nothing right now.
     */
    private int readSampleData(ByteBuffer buffer) {
        int bufferLen = BYTE_BUFFER_LENGTH;
        if (simpelRate == HIGH_VALUE_SAMPLE_RATE) {
            bufferLen = BYTE_BUFFER_LENGTH_HIGH_RATE;
        }
        int length = getSmallerIntValue(bufferLen, buffer.remaining());
        int n = mInputStream.read(mBuffers, 0, length);
        if (n > 0) {
            buffer.put(mBuffers, 0, n);
        }

        return n;
    }

    /**
     * A no-op while a codec exists, so repeated DECODE_START messages cannot create a second
     * codec; after release it can start again.
     */
    public void start() {
        synchronized (CODEC_LOCK) {
            if (mDecoder != null) {
                return;
            }
        }

        LogUtil.info(TAG, "start");
        initializeDecoder();
    }

    /**
     * Empties the input first, which also clears the end flag, then stops and frees the codec.
     * Setting mDecoder to null under the lock makes later input callbacks return without queuing.
     */
    public void release() {
        LogUtil.info(TAG, "release");
        mInputStream.release();

        synchronized (CODEC_LOCK) {
            if (mDecoder != null) {
                try {
                    mDecoder.stop();
                    mDecoder.release();
                    mDecoder = null;
                } catch (IllegalStateException e) {
                    LogUtil.error(TAG, "release decoder IllegalStateException");
                }
            }
        }
    }

    public void decode(byte[] buffer) {
        if (buffer != null && buffer.length >= 1) {
            mInputStream.write(buffer, 0, buffer.length);
        }
    }

    /**
     * mInputStream is always the SequentialByteStream created above, so the cast holds.
     */
    public void setStreamEnd(boolean isAudioStreamEnd) {
        ((SequentialByteStream)mInputStream).setStreamEnd(isAudioStreamEnd);
    }

    public class CodecCallback extends MediaCodec.Callback {
        private CodecCallback() {
        }

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int inIndex) {
            LogUtil.debug(TAG, "onInputBufferAvailable " + inIndex);
            try {
                synchronized (CODEC_LOCK) {
                    if (mDecoder == null) {
                        LogUtil.error(TAG, "onInputBufferAvailable decoder is null");
                        return;
                    }
                    // Reading and queuing happen under CODEC_LOCK, so release cannot free the
                    // codec between them.
                    ByteBuffer inBuffer = codec.getInputBuffer(inIndex);
                    int length = readSampleData(inBuffer);
                    inBuffer.flip();

                    // With data, the buffer is queued with presentation time -1. With no data and
                    // the end flag set, an empty end-of-stream buffer is queued. Otherwise an empty
                    // buffer hands the index back, so the codec offers it again for later data.
                    if (length > 0) {
                        codec.queueInputBuffer(inIndex, 0, length, PRESENTATION_TIME_US, 0);
                    } else if (((SequentialByteStream)mInputStream).isStreamEnd()) {
                        codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        LogUtil.info(TAG, "download end time = " + System.currentTimeMillis());
                    } else {
                        codec.queueInputBuffer(inIndex, 0, 0, 0, 0);
                    }
                }
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "onInputBufferAvailable IllegalStateException");
            }
        }

        @Override
        public void onOutputBufferAvailable(
                MediaCodec codec, int index, MediaCodec.BufferInfo info) {

            // End of stream is reported to the owner before anything else; AudioTrackPlayer
            // answers by releasing this decoder.
            if (info.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                LogUtil.info(TAG, "end of stream");
                decoderCallback.onFinished();
                return;
            }

            try {
                ByteBuffer out = codec.getOutputBuffer(index);
                int size = info.size;
                if (size > 0) {
                    // The PCM is copied out and the buffer returned to the codec before onDecoded,
                    // so the codec can reuse it while the owner writes audio.
                    byte[] temp = new byte[size];
                    out.get(temp);
                    out.clear();
                    codec.releaseOutputBuffer(index, false);
                    if (decoderCallback != null) {
                        // ready to play
                        decoderCallback.onDecoded(temp);
                    }
                }
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "onOutputBufferAvailable IllegalStateException");
            }
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            LogUtil.error(TAG, "CodecCallback onError", e);
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            LogUtil.debug(TAG, "mOutputMediaFormat " + format);
        }
    }

    /**
     * Plain minimum of two ints, like Math.min.
     */
    private int getSmallerIntValue(int va1, int va2) {
        return va1 > va2 ? va2 : va1;
    }

    public int getSimpelRate() {
        return simpelRate;
    }

    /**
     * Only 24000 switches to the high-rate settings; any other value uses the 16000 Hz ones.
     */
    public void setSimpelRate(int simpelRate) {
        this.simpelRate = simpelRate;
    }
}

/*
 * Plays one streamed MP3 utterance at a time as 16-bit mono PCM through an AudioTrack. play opens
 * the track, takes audio focus and starts a private handler thread; add pushes encoded bytes into
 * the Mp3Decoder and, on the first chunk of a session, posts a message that starts the codec on
 * that thread. Decoded PCM comes back through onDecoded and is written to the track at once. When
 * the decoder reports end of stream, release stops everything, frees the track and handler, and
 * calls the end callback. mLock guards the track; mHandlerLock guards the handler, its thread and
 * the callback handoff.
 */
package com.hihonor.intelligent.player;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioTrackPlayer implements Mp3Decoder.Callback {

    private static final String TAG = "AudioTrackPlayer";

    private static final String DEVICE_TYPE_TV = "tv";

    // 音频采样率，MPEG音频编码的话是16000、24000
    private static final int DEFAULT_SAMPLE_RATE = 16000;
    private static final int HIGH_SAMPLE_RATE = 24000;
    /** 默认音频通道类型 **/
    private static final int STREAM_TYPE_TTS = 9;
    private static final String KEY_STREAM_TYPE = "stream_type";

    private static final int INT_FOUR_TIMES = 4;
    private static final int PLAY = 0;
    private static final int RELEASE = 1;
    private static final int ERROR_RATE = -1;
    private static final int DECODE_START = 3;

    private AudioTrack mAudioTrack;
    private Queue<byte[]> mPlayBufferList = new ConcurrentLinkedQueue<>();

    private Callback playerCallback;
    private Mp3Decoder decoder = new Mp3Decoder(this);

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    private final Object mLock = new Object();
    private final Object mHandlerLock = new Object();

    /**
     * isSpeaking turns true on the first write attempt with a live track and false in stop;
     * decoderInited makes sure DECODE_START is posted only once per session.
     */
    private final AtomicBoolean isSpeaking = new AtomicBoolean(false);
    private final AtomicBoolean decoderInited = new AtomicBoolean(false);

    /**
     * Reads stream_type as a decimal string, not an int extra. For example, "3" gives 3, while a
     * null bundle, a missing key or "abc" (logged) gives STREAM_TYPE_TTS.
     */
    private int getStreamType(Bundle bundle) {
        if (bundle == null) {
            return STREAM_TYPE_TTS;
        }

        String streamTypeStr = bundle.getString(KEY_STREAM_TYPE);
        if (streamTypeStr == null) {
            return STREAM_TYPE_TTS;
        }

        try {
            return Integer.parseInt(streamTypeStr);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "stream type error: " + streamTypeStr);
        }

        return STREAM_TYPE_TTS;
    }

    /**
     * The rate is also passed to the decoder so both sides agree: any bundle containing
     * compressRate, whatever its value, selects 24000 Hz, otherwise 16000 Hz. On a device
     * DeviceUtil reports as tv, the minimum buffer is multiplied by four, so 2000 bytes would
     * become 8000. The bundle must not be null here.
     */
    private boolean createAudioTrack(Bundle bundle) {
        int sampleRateInHz =
                bundle.containsKey("compressRate")
                        ? HIGH_SAMPLE_RATE
                        : DEFAULT_SAMPLE_RATE;

        decoder.setSimpelRate(sampleRateInHz);

        // 通道数量，单声道
        int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        // 音频量化位数
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int streamType = getStreamType(bundle);
        // 缓冲区大小
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        if (DEVICE_TYPE_TV.equals(DeviceUtil.getDeviceType())) {
            minBufferSize = minBufferSize * INT_FOUR_TIMES;
        }
        LogUtil.debug(TAG, "createAudioTrack rate=" + sampleRateInHz
                + " ,buffsize=" + minBufferSize
                + " ,streamType=" + streamType);

        mAudioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat,
                minBufferSize, AudioTrack.MODE_STREAM);

        return true;
    }

    public boolean play(Bundle bundle) {
        synchronized (mLock) {
            // An existing track means a session is already open, so a second play returns true
            // without touching focus, the handler or the new bundle's settings.
            if (mAudioTrack != null) {
                return true;
            }

            if (!createAudioTrack(bundle)) {
                LogUtil.error(TAG, "create AudioTrack failed");
                return false;
            }

            // 抢占焦点
            AudioFocusManager.getInstance().requestAudioFocus(null, bundle);
            // The handler must exist before add runs, otherwise add cannot post DECODE_START and
            // the decoder is not started for that chunk.
            initHandler();
            try {
                mAudioTrack.play();
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "audioTrack play error: " + "IllegalStateException");
                return false;
            }

            return true;
        }
    }

    /**
     * Resets a session: drops queued PCM, clears both flags so the next session posts DECODE_START
     * again, releases the decoder and its input, and abandons focus before stopping the track
     * under mLock. Only release calls it.
     */
    private void stop() {
        LogUtil.info(TAG, "stop");
        mPlayBufferList.clear();
        isSpeaking.set(false);
        decoderInited.set(false);
        decoder.release();
        AudioFocusManager.getInstance().abandonAudioFocus();

        synchronized (mLock) {
            try {
                if (mAudioTrack != null) {
                    mAudioTrack.stop();
                }
            } catch (IllegalStateException e) {
                LogUtil.warning(TAG, "release exception when mAudioTrack excute stop:"
                        + e.getMessage());
            }
        }
    }

    /**
     * Order is stop, free the track, tear down the handler, then notify. The callback is taken and
     * cleared before onEnd so a repeated release does not notify twice.
     */
    public void release() {
        LogUtil.info(TAG, "release");
        stop();
        synchronized (mLock) {
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }

        destroyHandler();
        Callback callback;
        synchronized (mHandlerLock) {
            callback = playerCallback;
            playerCallback = null;
        }
        if (callback != null) {
            callback.onEnd();
        }
    }

    public void add(byte[] buffer) {
        if (buffer == null || buffer.length < 1) {
            LogUtil.warning(TAG, "add with null buff");
            return;
        }

        LogUtil.info(TAG, "add buffer: " + buffer.length);
        // Bytes are always queued into the decoder's input, even before a handler exists; decoding
        // starts once a later add finds the handler.
        decoder.decode(buffer);

        // Checked and set inside mHandlerLock; if no handler exists yet, the flag stays false and
        // the next add tries again.
        if (!decoderInited.get()) {
            synchronized (mHandlerLock) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(DECODE_START);
                    decoderInited.set(true);
                }
            }
        }
    }

    /**
     * Drains every queued PCM chunk into the track while holding mLock, so release cannot free the
     * track mid-write. In stream mode write blocks until the data is accepted, so this runs at
     * playback pace on whichever thread delivers onDecoded.
     */
    private void playBuffer() {
        synchronized (mLock) {
            if (mAudioTrack != null) {
                isSpeaking.set(true);
            } else {
                LogUtil.warning(TAG, "playBuffer, mAudioTrack is null");
                return;
            }

            try {
                while (!mPlayBufferList.isEmpty()) {
                    byte[] tempBuffer;
                    tempBuffer = mPlayBufferList.poll();
                    if (tempBuffer == null) {
                        LogUtil.warning(TAG, "temp buff is null ");
                        continue;
                    }

                    long startTime = System.currentTimeMillis();
                    int realLength = mAudioTrack.write(tempBuffer, 0, tempBuffer.length);
                    LogUtil.info(TAG, String.format(Locale.ROOT,
                            "write data to audio track cost: %d",
                            (System.currentTimeMillis() - startTime)));
                    if (realLength != tempBuffer.length) {
                        LogUtil.warning(TAG, "write not done");
                    }
                }
            } catch (IllegalStateException e) {
                LogUtil.warning(TAG, "IllegalState, ignore");
            }
        }
    }

    @Override
    public void onDecoded(byte[] buffer) {
        mPlayBufferList.add(buffer);
        playBuffer();
    }

    @Override
    public void onFinished() {
        // Called when the codec emits end of stream; release then also releases the decoder that
        // is calling back.
        LogUtil.info(TAG, "onFinished");
        release();
    }

    public boolean isSpeaking() {
        return isSpeaking.get();
    }

    /**
     * Creates the handler thread at most once per session; destroyHandler quits it on release, so
     * the next play builds a new one.
     */
    private void initHandler() {
        synchronized (mHandlerLock) {
            if (mHandler == null) {
                LogUtil.info(TAG, "init handler");
                mHandlerThread = new HandlerThread(TAG);
                mHandlerThread.start();
                mHandler = new Handler(mHandlerThread.getLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        LogUtil.info(TAG, "handler msg: " + msg.what);
                        if (msg.what == DECODE_START) {
                            decoder.start();
                        } else {
                            LogUtil.warning(TAG, "error message type");
                        }
                    }
                };
            }
        }
    }

    private void destroyHandler() {
        LogUtil.info(TAG, "destroy handler");
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }

            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
        }
    }

    /**
     * Forwarded to the decoder's input stream, where it lets an empty read become an end-of-stream
     * buffer.
     */
    public void setAudioStreamEnd(boolean isAudioStreamEnd) {
        if (decoder != null) {
            decoder.setStreamEnd(isAudioStreamEnd);
        }
    }

    public void setCallback(Callback callback) {
        playerCallback = callback;
    }

    public interface Callback {
        void onEnd();
    }
}

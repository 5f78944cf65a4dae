/*
 * Wraps an Android AudioTrack in streaming mode that plays mono 16-bit PCM pushed to it as byte
 * arrays. The track is built once in the constructor from a Bundle's "sample_rate" and
 * "stream_type". write starts playback if needed and loops until every byte is accepted, stop
 * halts output, and release frees the track. An AtomicBoolean speaking flag is set by write and
 * cleared by stop, so stop on another thread can cut a running write loop short. The track
 * reference is read and cleared under a lock so release and the position query do not race with
 * each other.
 */
package com.hihonor.intelligent.player.honorTts;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;

import com.hihonor.intelligent.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

class AudioStreamTrack {

    private static final int STREAM_TYPE_TTS = 9;

    private static final int DEFAULT_SAMPLE_RATE = 16000;

    /**
     * Returned by getCurrentPlayTime when there is no track; HonorTtsPlayer treats any negative
     * time as "no position" and cleans up at once.
     */
    private static final float CURRENT_PLAY_TIME_DEFAULT = -1.0f;

    private static final String TAG = "PlayerTrack";

    /**
     * Set true by write and false by stop; writeAndPlay checks it before each chunk, so a stop
     * from another thread ends the loop at the next chunk.
     */
    private final AtomicBoolean isSpeaking = new AtomicBoolean(false);

    /**
     * Null when the platform could not initialise the track, and after release; every read and
     * write of it is done under mAudioTrackLock.
     */
    private AudioTrack mAudioTrack;

    private final Object mAudioTrackLock = new Object();

    /**
     * Sample rate in Hz chosen at creation, exposed through getRate so callers can turn byte
     * counts into durations.
     */
    private int mRate;

    public AudioStreamTrack(Bundle bundle) {
        mAudioTrack = createAudioTrack(bundle);
    }

    /**
     * The buffer is the platform minimum for this rate, mono and 16-bit PCM, and MODE_STREAM means
     * data is fed by repeated write calls. If the track did not reach STATE_INITIALIZED it is
     * released so its native resources are freed, and null is returned.
     */
    private AudioTrack createAudioTrack(Bundle bundle) {
        int rate = getSampleRate(bundle);
        mRate = rate;
        int streamType = bundle.getInt("stream_type");
        int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        int bits = AudioFormat.ENCODING_PCM_16BIT;
        int buffsize = AudioTrack.getMinBufferSize(rate, channelConfig, bits);
        LogUtil.debug(TAG,
                "createAudioTrack rate=" + rate + " ,buffsize=" + buffsize + " ,streamType=" + streamType);
        AudioTrack audioTrack = new AudioTrack(streamType, rate, channelConfig, bits, buffsize,
                AudioTrack.MODE_STREAM);
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            audioTrack.release();
            audioTrack = null;
            LogUtil.warning(TAG, "createAudioTrack null");
        }
        return audioTrack;
    }

    /**
     * A missing bundle, or a sample_rate of 0 (Bundle.getInt's default for an absent key), falls
     * back to 16000 Hz.
     */
    private int getSampleRate(Bundle bundle) {
        if (bundle == null) {
            return DEFAULT_SAMPLE_RATE;
        }
        int rate = bundle.getInt("sample_rate");
        if (rate == 0) {
            rate = DEFAULT_SAMPLE_RATE;
        }
        return rate;
    }

    /**
     * Returns -1 when there is no track. Otherwise it returns the offset reached in data:
     * data.length when all bytes were written, and less when stopped or when a write failed.
     */
    public int write(byte[] data, int offsetInBytes) {
        AudioTrack audioTrack;
        // Only the reference read is locked. The blocking write runs outside the lock, so stop can
        // take the lock and halt the track while a write is in progress.
        synchronized (mAudioTrackLock) {
            audioTrack = mAudioTrack;
        }
        if (audioTrack == null) {
            return -1;
        }
        isSpeaking.set(true);
        return writeAndPlay(audioTrack, data, offsetInBytes);
    }

    private int writeAndPlay(AudioTrack audioTrack, byte[] data, int offsetInBytes) {
        int countNow = offsetInBytes;
        try {
            // play is called only when the track is not already playing, so the first write after
            // creation or after a stop restarts output.
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
            }
            // In stream mode AudioTrack.write may accept fewer bytes than asked, so the loop
            // advances by each return value. Example: 4000 bytes from offset 0 with a first write
            // returning 3200 leaves countNow at 3200, and the next call writes the last 800.
            while (countNow < data.length) {
                if (!isSpeaking.get()) {
                    break;
                }
                // only the bytes not yet written
                int size = data.length - countNow;
                int ret = audioTrack.write(data, countNow, size);
                // Zero or a negative error code ends the loop, and the partial count is still
                // returned.
                if (ret <= 0) {
                    LogUtil.warning(TAG, "writeAndPlay error:" + ret + ";count:" + countNow + ";len:"
                            + data.length);
                    break;
                } else {
                    countNow += ret;
                }
            }
        } catch (IllegalStateException e) {
            LogUtil.warning(TAG, "play error" + e.getMessage());
        }
        return countNow;
    }

    /**
     * Clears the speaking flag before taking the lock so a concurrent writeAndPlay exits at its
     * next chunk. The track stays allocated, and a later write plays it again.
     */
    public void stop() {
        LogUtil.info(TAG, "stop");
        isSpeaking.set(false);
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                try {
                    mAudioTrack.stop();
                } catch (IllegalStateException e) {
                    LogUtil.warning(TAG, "stop error", e);
                }
            }
        }
    }

    /**
     * Nulls the reference, so afterwards write returns -1 and getCurrentPlayTime returns -1, and a
     * second call does nothing to the track.
     */
    public void release() {
        LogUtil.info(TAG, "release");
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                mAudioTrack.release();
            }
            mAudioTrack = null;
        }
    }

    public boolean isSpeaking() {
        return isSpeaking.get();
    }

    /**
     * Seconds played so far: the playback head position in frames divided by the playback rate.
     * Example: 24000 frames at 16000 Hz gives 1.5.
     */
    public float getCurrentPlayTime() {
        float currentPlayTime;
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                int playFarm = mAudioTrack.getPlaybackHeadPosition();
                int rate = mAudioTrack.getPlaybackRate();
                float oneNumber = 1.0F;
                currentPlayTime = playFarm * oneNumber / rate * oneNumber;
                LogUtil.info(TAG, "playFarm = " + playFarm + ",rate = " + rate + ",currentPlayTime = "
                        + currentPlayTime);
            } else {
                currentPlayTime = CURRENT_PLAY_TIME_DEFAULT;
            }
        }
        return currentPlayTime;
    }

    public int getRate() {
        return mRate;
    }
}

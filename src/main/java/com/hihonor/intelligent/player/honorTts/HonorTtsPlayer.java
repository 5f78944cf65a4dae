/*
 * Plays a stream of PCM chunks through AudioStreamTrack on a dedicated handler thread. play
 * creates the track, the thread and a handler, then posts one message whose handler drains a
 * blocking queue. write enqueues chunks from any thread, and queueing the ENG_FLAG instance marks
 * the end of data. After the marker, playAudio works out how much audio is still buffered and
 * schedules release for when it should finish. release stops playback, abandons audio focus, ends
 * the thread, frees the track and calls CallBack.onEnd.
 */
package com.hihonor.intelligent.player.honorTts;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.intelligent.player.AudioFocusManager;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

public class HonorTtsPlayer {
    /**
     * End-of-stream marker. playAudio compares by identity, so only this exact instance ends the
     * stream, while any other empty array is played as data.
     */
    public static final byte[] ENG_FLAG = new byte[0];

    private static final int DEFAULT_RATE = -1;
    private static final float DEFAULT_TIME = -1.0f;

    public static final int PLAY_AUDIO = 1001;

    private static final String TAG = "HonorTtsPlayer";

    private final CallBack playCallBack;

    /**
     * Unbounded, so put in write never waits for space; playAudio consumes chunks in FIFO order
     * through take.
     */
    private final LinkedBlockingDeque<byte[]> mPlayQueue = new LinkedBlockingDeque<>();

    private Handler mPlayHandler;

    private HandlerThread mHandlerThread;

    private AudioStreamTrack mAudioTrack;

    /**
     * Volatile so a stop from another thread is seen by the player loop, which checks the flag
     * once per iteration.
     */
    private volatile boolean isNeedPlay = true;

    public HonorTtsPlayer(CallBack callBack) {
        this.playCallBack = callBack;
    }

    /**
     * Each call builds a new track, thread and handler and resets isNeedPlay. The single
     * PLAY_AUDIO message makes the thread run playAudio, which occupies it until the end marker, a
     * stop or an interrupt.
     */
    public void play(Bundle params) {
        LogUtil.info(TAG, "play");
        isNeedPlay = true;
        mAudioTrack = new AudioStreamTrack(params);
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mPlayHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                playAudio();
            }
        };
        mPlayHandler.removeCallbacksAndMessages(null);
        mPlayHandler.sendEmptyMessage(PLAY_AUDIO);
        AudioFocusManager.getInstance().requestAudioFocus(null, params);
    }

    /**
     * Does not wait for the player thread. Clearing the queue drops chunks not yet handed to the
     * track, and the cleared flag is seen when playAudio next loops.
     */
    private void stop() {
        LogUtil.info(TAG, "stop");
        isNeedPlay = false;
        AudioFocusManager.getInstance().abandonAudioFocus();
        try {
            if (mAudioTrack != null) {
                mAudioTrack.stop();
            }
            if (mPlayQueue != null) {
                mPlayQueue.clear();
            }
        } catch (IllegalStateException e) {
            LogUtil.warning(TAG, "exception when mAudioTrack execute stop:" + e.getMessage());
        }
    }

    /**
     * Runs either on the player thread (from playAudio or its delayed post) or on a caller's
     * thread. The interrupt is skipped on the player thread itself; from any other thread it wakes
     * a playAudio blocked in take, which then returns through its InterruptedException path.
     */
    public void release() {
        LogUtil.info(TAG, "release");
        stop();
        if (mPlayHandler != null) {
            mPlayHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            if (Thread.currentThread() != mHandlerThread) {
                mHandlerThread.interrupt();
            }
        }
        if (mAudioTrack != null) {
            mAudioTrack.release();
        }
        if (playCallBack != null) {
            playCallBack.onEnd();
        }
    }

    /**
     * data must be non-null, because the deque rejects null and data.length is read for the log.
     */
    public void write(byte[] data) {
        try {
            mPlayQueue.put(data);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "add buffer error:" + e.getMessage());
        }
        LogUtil.info(TAG, "add buffer: " + data.length);
    }

    /**
     * Runs on the handler thread. length sums the bytes of every chunk queued before the end
     * marker and feeds the delay computation below.
     */
    private void playAudio() {
        if (mAudioTrack == null) {
            LogUtil.warning(TAG, "playBuffer, mAudioTrack is null");
            return;
        }
        int length = 0;
        // Returns directly when stopped or interrupted, which skips the scheduled release; only
        // the end marker breaks out to the completion step.
        while (true) {
            if (!isNeedPlay) {
                LogUtil.info(TAG, "isNeedPlay is false break");
                return;
            }
            try {
                byte[] data = mPlayQueue.take();
                LogUtil.info(TAG, "audio data: " + data);
                if (data == null) {
                    continue;
                }
                if (data == ENG_FLAG) {
                    LogUtil.warning(TAG, "ENG_FLAG");
                    break;
                }
                length += data.length;
                if (mAudioTrack != null) {
                    // Blocks until the track has taken the whole chunk or was stopped. A shorter
                    // return means a stop or a write error cut it.
                    int ret = mAudioTrack.write(data, 0);
                    LogUtil.info(TAG, String.format(Locale.ROOT,
                            "audio track write data length: %d", ret));
                    if (ret != data.length) {
                        LogUtil.warning(TAG, "write not done");
                    }
                } else {
                    LogUtil.warning(TAG, "mAudioTrack is null");
                }
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "play audio error: " + e.getMessage());
                return;
            }
        }

        if (mAudioTrack == null) {
            release();
            return;
        }
        float currentPlayTime = DEFAULT_TIME;
        int rate = DEFAULT_RATE;
        if (mAudioTrack != null) {
            currentPlayTime = mAudioTrack.getCurrentPlayTime();
            rate = mAudioTrack.getRate();
        }

        // A negative time comes from a track that failed to initialise or was already released, so
        // cleanup happens at once.
        if (currentPlayTime < 0) {
            LogUtil.warning(TAG, "currentPlayTime < 0");
            release();
            return;
        }

        // Total duration in seconds, assuming 2 bytes per frame as in the mono 16-bit track.
        // Example: 96000 bytes at 16000 Hz is 48000 frames, or 3.0 s; with the head at 2.5 s the
        // delay is 500 ms.
        float allTime = length * 1.0f / 2 / 1.0f / rate;
        int delay = (int) ((allTime - currentPlayTime) * 1000);
        LogUtil.info(TAG, "all time = " + allTime + " delay = " + delay);
        if (delay <= 0) {
            release();
        } else {
            // Posted on the player's own handler, so release later runs on this thread once the
            // buffered audio should have drained.
            mPlayHandler.postDelayed(() -> release(), delay);
        }
    }

    /**
     * False before play; otherwise it follows the track's flag, which is true from the first write
     * until stop.
     */
    public boolean isSpeaking() {
        LogUtil.debug(TAG, "isSpeaking");

        if (mAudioTrack == null) {
            return false;
        }

        return mAudioTrack.isSpeaking();
    }

    /**
     * Called at the end of release, on whichever thread ran it.
     */
    public interface CallBack {
        void onEnd();
    }
}

/*
 * Process-wide holder for one AudioManager and the most recent audio focus request. initialize
 * must run first with a Context; until then both focus calls only log a warning and return.
 * requestAudioFocus builds a new request and keeps it, so abandonAudioFocus gives up the request
 * made last. Focus is transient by default and can be overridden per call through a Bundle.
 */
package com.hihonor.intelligent.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;

import com.hihonor.intelligent.util.LogUtil;

public class AudioFocusManager {
    private static final AudioFocusManager INSTANCE = new AudioFocusManager();

    private static final String FOCUS_GAIN = "focus_gain";

    private static final String TAG = "AudioFocusManager";

    private AudioManager audioManager;
    private AudioFocusRequest audioFocusRequest;

    private AudioFocusManager() {
    }

    /**
     * Idempotent: once an AudioManager is held, later calls return at once, so the first Context
     * passed wins. If the service lookup does not yield an AudioManager, the field stays null and
     * a later call can try again.
     */
    public synchronized void initialize(Context context) {
        if (audioManager != null) {
            return;
        }

        Object obj = context.getSystemService(Context.AUDIO_SERVICE);
        if (obj instanceof AudioManager) {
            audioManager = (AudioManager) obj;
        }
    }

    public void requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener, Bundle bundle) {
        if (audioManager == null) {
            LogUtil.warning(TAG, "audio manager is null");
            return;
        }

        AudioManager.OnAudioFocusChangeListener changeListener = listener;
        // A null listener is replaced with one that only logs focus changes, rather than being
        // handed to the builder.
        if (changeListener == null) {
            changeListener = new EmptyAudioFocusChangeListener();
        }

        // Transient gain unless the bundle carries an int under focus_gain; for example, a bundle
        // with focus_gain set to AudioManager.AUDIOFOCUS_GAIN yields a long-lived request.
        int focusGain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        if (bundle != null) {
            focusGain = bundle.getInt(FOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        LogUtil.debug(TAG, "requestAudioFocus, focusGain = " + focusGain);

        AudioAttributes attributes = new AudioAttributes
                .Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        // The request is kept in the field so abandonAudioFocus can hand the same object back;
        // each call replaces the previous one.
        audioFocusRequest = new AudioFocusRequest
                .Builder(focusGain)
                .setAudioAttributes(attributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(changeListener)
                .build();

        int ret = audioManager.requestAudioFocus(audioFocusRequest);
        LogUtil.debug(TAG, "requestAudioFocus, streamType = " + ret);
    }

    public void abandonAudioFocus() {
        LogUtil.debug(TAG, "abandonAudioFocus()");
        if (audioManager == null || audioFocusRequest == null) {
            LogUtil.warning(TAG, "audio focus params is null, return");
            return;
        }

        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static AudioFocusManager getInstance() {
        return INSTANCE;
    }

    public static class EmptyAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtil.debug(TAG, "onAudioFocusChange:" + focusChange);
        }
    }
}

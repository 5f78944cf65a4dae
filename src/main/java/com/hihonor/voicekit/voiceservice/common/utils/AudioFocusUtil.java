/*
 * Requests and releases transient audio focus for a listener that the caller supplies.
 * requestAudioFocus picks its mechanism by whether music is playing: either an AudioFocusRequest
 * tagged as music with delayed gain allowed, or the listener-based call on the system stream.
 * abandonAudioFocus releases through a newly built AudioFocusRequest from
 * getAbandonAudioFocusRequest that holds the same listener. No request object is kept between the
 * two calls.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import java.util.Optional;

public class AudioFocusUtil {
    public static final String TAG = "AudioFocusUtil";

    /**
     * requestAudioFocus
     *
     * @param audioManager     audioManager
     * @param audioFocusListener audioFocusListener
     */
    public static void requestAudioFocus(AudioManager audioManager,
            AudioManager.OnAudioFocusChangeListener audioFocusListener) {
        if (audioManager == null) {
            IALog.debug(TAG, "audioManager is null");
            return;
        }
        if (audioFocusListener == null) {
            IALog.debug(TAG, "audioFocusListener is null");
            return;
        }
        // When music is already playing, focus is requested with music attributes and
        // AUDIOFOCUS_GAIN_TRANSIENT. Because delayed gain is accepted, the framework may grant
        // focus later and notify the listener then. The returned status is not inspected.
        if (audioManager.isMusicActive()) {
            Optional<AudioFocusRequest> optionalRequest = getRequestAudioFocus(audioFocusListener);
            AudioFocusRequest request = optionalRequest.isPresent() ? optionalRequest.get() : null;
            if (request != null) {
                audioManager.requestAudioFocus(request);
            }
            IALog.debug(
                    TAG,
                    "requestAudioFocus, stream music = " + 0);
        } else {
            // Otherwise the listener-based call requests transient focus on STREAM_SYSTEM, and
            // only its status is logged.
            int status = audioManager.requestAudioFocus(
                    audioFocusListener, AudioManager.STREAM_SYSTEM,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            IALog.debug(
                    TAG, "requestAudioFocus, stream system = " + status);
        }
    }

    /**
     * abandonAudioFocus
     *
     * @param audioManager     audioManager
     * @param audioFocusListener audioFocusListener
     */
    public static void abandonAudioFocus(AudioManager audioManager,
            AudioManager.OnAudioFocusChangeListener audioFocusListener) {
        IALog.debug(TAG, "abandonAudioFocus()");
        if (audioManager == null) {
            IALog.debug(TAG, "audioManager is null");
            return;
        }
        // No stored request is reused. A new one is built around the same listener, with
        // system-stream attributes and AUDIOFOCUS_GAIN, and handed to abandonAudioFocusRequest.
        Optional<AudioFocusRequest> optionalRequest = getAbandonAudioFocusRequest(audioFocusListener);
        AudioFocusRequest request = optionalRequest.isPresent() ? optionalRequest.get() : null;
        if (request != null) {
            audioManager.abandonAudioFocusRequest(request);
        }
    }

    /**
     * Builds the request used when music is active: legacy stream STREAM_MUSIC, transient gain,
     * delayed gain accepted, and focus changes routed to the given listener.
     */
    public static Optional<AudioFocusRequest> getRequestAudioFocus(
            AudioManager.OnAudioFocusChangeListener audioFocusListener) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build();
        return Optional.of(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(audioFocusListener)
                .build());
    }

    /**
     * Builds the request passed on release; its stream and gain type differ from the music request
     * above.
     */
    public static Optional<AudioFocusRequest> getAbandonAudioFocusRequest(
            AudioManager.OnAudioFocusChangeListener audioFocusListener) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                .build();
        return Optional.of(
                new AudioFocusRequest.Builder(
                        AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(audioFocusListener)
                        .build());
    }
}

package com.hihonor.intelligent.entity;

import android.net.Uri;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;

/** Stand-in for the voice SDK's SpeechOfflineRecognizerReq: a recognition request for a recorded audio file. */
public class SpeechOfflineRecognizerReq extends SpeechRecognizerRequest {
    private Uri audioUri;
    private AudioFormat audioFormat = new AudioFormat();

    public Uri getAudioUri() {
        return audioUri;
    }

    public void setAudioUri(Uri audioUri) {
        this.audioUri = audioUri;
    }

    public AudioFormat getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(AudioFormat audioFormat) {
        this.audioFormat = audioFormat;
    }

    /** Format of the audio file. */
    public static class AudioFormat {
        private int audioLength;

        public int getAudioLength() {
            return audioLength;
        }

        public void setAudioLength(int audioLength) {
            this.audioLength = audioLength;
        }
    }
}

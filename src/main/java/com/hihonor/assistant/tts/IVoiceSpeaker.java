package com.hihonor.assistant.tts;

/**
 * VoiceSpeaker interface
 *
 */
public interface IVoiceSpeaker {
    /**
     * cancel speak text
     */
    void stopSpeak();
}

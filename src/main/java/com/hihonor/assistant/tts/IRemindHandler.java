package com.hihonor.assistant.tts;

/**
 * Handles the speak lifecycle of a reminder
 *
 */
public interface IRemindHandler {
    /**
     * speakReady
     */
    void speakReady();

    /**
     * speakStart
     */
    void speakStart();

    /**
     * speakEnd
     */
    void speakEnd();

    /**
     * buildSpeakText
     *
     * @return String
     */
    String buildSpeakText();

    /**
     * Check the validity of the Reminder
     *
     * @return boolean
     */
    boolean checkValid();
}

/*
 * Declares a speech recognition contract: init takes a config map and a listener, then the methods
 * start recognition, feed audio buffers, and stop, cancel or destroy. Each WithIdentification
 * variant takes an extra string identification alongside the usual arguments.
 */
package com.hihonor.aipluginengine.voice.interfaces.asr;

import java.util.Map;

/**
 * SpeechRecognizer
 *
 */
public interface SpeechRecognizer {

    /**
     * 初始化ASR功能设备
     *
     * @param config     ASR功能配置项
     * @param listener   监听器
     */
    void init(Map<String, String> config, SpeechRecognizerListener listener);

    void startRecognize(Map<String, String> config);

    void writeAudio(byte[] buffer, int offset, int size);

    void writeAudioWithIdentification(byte[] buffer, int offset, int size, String identification);

    void writeAudioOnFailed(byte[] buffer, boolean vadBack);

    void stopRecognize();

    void stopRecognizeWithIdentification(String identification);

    void cancelRecognize();

    void cancelRecognizeWithIdentification(String identification);

    void destroy();

    void destroyWithIdentification(String identification);

    void updateLexicon(Map<String, String> config);
}

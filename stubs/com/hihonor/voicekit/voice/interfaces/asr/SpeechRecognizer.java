/*
 * Declares the recognizer calls only; each implementer supplies all behaviour.
 */
package com.hihonor.voicekit.voice.interfaces.asr;

/** Stand-in for the engine SDK interface SpeechRecognizer: the methods its implementers and callers use. */
public interface SpeechRecognizer {
    void cancelRecognize();
    void cancelRecognizeWithIdentification(String arg0);
    void destroy();
    void destroyWithIdentification(String arg0);
    void init(java.util.Map<String, String> arg0, com.hihonor.voicekit.voice.interfaces.asr.SpeechRecognizerListener arg1);
    void startRecognize(java.util.Map<String, String> arg0);
    void stopRecognize();
    void stopRecognizeWithIdentification(String arg0);
    void updateLexicon(java.util.Map<String, String> arg0);
    void writeAudio(byte[] arg0, int arg1, int arg2);
    void writeAudioOnFailed(byte[] arg0, boolean arg1);
    void writeAudioWithIdentification(byte[] arg0, int arg1, int arg2, String arg3);
}

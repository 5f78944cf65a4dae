/*
 * Declares the voice-control calls with no behaviour of its own. It matches IVoiceControlInterface
 * method for method except isReady, which has no binder counterpart. It takes plain callback
 * classes rather than binder interfaces, and generic String maps rather than raw maps.
 */
package com.hihonor.voicekit.voiceservice.interfaces.voicecontrol;

/** Stand-in for the engine SDK interface VoiceControlInterface: the methods its implementers and callers use. */
public interface VoiceControlInterface {
    void cancelRecognize();
    void cancelRecognizeAndBusiness();
    void cancelStreamResult();
    void cancelUploadPoiInfo();
    void clearContext();
    void deleteAppInfo();
    void deleteContactInfo();
    long getDialogId();
    int getInteractionId();
    void handleBusinessFinished(com.hihonor.voicekit.voiceservice.common.Session arg0);
    void init(android.content.Intent arg0, com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoiceControlListener arg1);
    boolean isReady();
    boolean isRecognizing();
    void postOperationMessage(android.content.Intent arg0, com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoicekitCallback arg1);
    void recognizeText(android.content.Intent arg0);
    void recognizeVoice(android.content.Intent arg0);
    void refreshData(android.content.Intent arg0);
    void release();
    void renewSession(android.content.Intent arg0);
    void stopBusiness(android.content.Intent arg0);
    void stopRecognize();
    void switchRecognizeEngine(android.content.Intent arg0);
    void updateLexicon(java.util.Map<String, String> arg0);
    void updateNluSceneHotwords(String arg0);
    void updateSwitch(android.content.Intent arg0);
    void updateVoiceContext(String arg0);
    void updateVoiceEvent(String arg0);
    void uploadAppInfo(String arg0);
    void uploadClientInfo(com.hihonor.voicekit.voiceservice.common.Session arg0, String arg1);
    void uploadContactInfo(android.os.Bundle arg0);
    void uploadDataToObs(String arg0, java.util.Map<String, String> arg1, String arg2, com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoicekitCallback arg3);
    void uploadHotWords(android.os.Bundle arg0);
    void uploadPoiInfo(android.os.Bundle arg0, com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.UploadCallback arg1);
    void writeAudio(byte[] arg0, int arg1, int arg2);
}

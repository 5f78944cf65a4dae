package com.hihonor.aipluginengine.voiceservice.remote.voicecontrol;

/** Stand-in for the engine SDK class IVoiceControlInterface: the plain behaviour its callers need. */
public class IVoiceControlInterface {
    public IVoiceControlInterface() {
    }

    private long dialogId;
    private int interactionId;
    private boolean recognizing;

    public void cancelRecognize() {
    }

    public void cancelRecognizeAndBusiness() {
    }

    public void cancelStreamResult() {
    }

    public void cancelUploadPoiInfo() {
    }

    public void clearContext() {
    }

    public void deleteAppInfo() {
    }

    public void deleteContactInfo() {
    }

    public long getDialogId() {
        return dialogId;
    }

    public int getInteractionId() {
        return interactionId;
    }

    public void handleBusinessFinished(com.hihonor.aipluginengine.voiceservice.common.Session arg0) {
    }

    public void init(android.content.Intent arg0, com.hihonor.aipluginengine.voiceservice.service.voicecontrol.VoiceControlListenerAdapter arg1) {
    }

    public boolean isRecognizing() {
        return recognizing;
    }

    public void postOperationMessage(android.content.Intent arg0, com.hihonor.aipluginengine.voiceservice.service.voicecontrol.VoicekitCallbackAdapter arg1) {
    }

    public void recognizeText(android.content.Intent arg0) {
    }

    public void recognizeVoice(android.content.Intent arg0) {
    }

    public void refreshData(android.content.Intent arg0) {
    }

    public void release() {
    }

    public void renewSession(android.content.Intent arg0) {
    }

    public void stopBusiness(android.content.Intent arg0) {
    }

    public void stopRecognize() {
    }

    public void switchRecognizeEngine(android.content.Intent arg0) {
    }

    public void updateLexicon(java.util.Map arg0) {
    }

    public void updateNluSceneHotwords(String arg0) {
    }

    public void updateSwitch(android.content.Intent arg0) {
    }

    public void updateVoiceContext(String arg0) {
    }

    public void updateVoiceEvent(String arg0) {
    }

    public void uploadAppInfo(String arg0) {
    }

    public void uploadClientInfo(com.hihonor.aipluginengine.voiceservice.common.Session arg0, String arg1) {
    }

    public void uploadContactInfo(android.os.Bundle arg0) {
    }

    public void uploadDataToObs(String arg0, java.util.Map arg1, String arg2, com.hihonor.aipluginengine.voiceservice.service.voicecontrol.VoicekitCallbackAdapter arg3) {
    }

    public void uploadHotWords(android.os.Bundle arg0) {
    }

    public void uploadPoiInfo(android.os.Bundle arg0, com.hihonor.aipluginengine.voiceservice.service.voicecontrol.UploadCallbackAdapter arg1) {
    }

    public void writeAudio(byte[] arg0, int arg1, int arg2) {
    }
}

/*
 * Declares the recognition, upload and session calls of the voice-control binder. This Stub
 * defines no onTransact, so calls that arrive through the binder are never unpacked into these
 * methods. Its asInterface finds only an object in the same process and gives null for any other
 * binder, where AIDL-generated code wraps that binder in a Proxy.
 */
package com.hihonor.aipluginengine.voiceservice.remote.voicecontrol;

/** Stand-in for the AIDL interface of the system AI engine host service IVoiceControlInterface: methods its callers call, in-process binder only. */
public interface IVoiceControlInterface extends android.os.IInterface {
    void cancelRecognize() throws android.os.RemoteException;
    void cancelRecognizeAndBusiness() throws android.os.RemoteException;
    void cancelStreamResult() throws android.os.RemoteException;
    void cancelUploadPoiInfo() throws android.os.RemoteException;
    void clearContext() throws android.os.RemoteException;
    void deleteAppInfo() throws android.os.RemoteException;
    void deleteContactInfo() throws android.os.RemoteException;
    long getDialogId() throws android.os.RemoteException;
    int getInteractionId() throws android.os.RemoteException;
    void handleBusinessFinished(com.hihonor.voicekit.voiceservice.common.Session arg0) throws android.os.RemoteException;
    void init(android.content.Intent arg0, IVoiceControlListener arg1) throws android.os.RemoteException;
    boolean isRecognizing() throws android.os.RemoteException;
    void postOperationMessage(android.content.Intent arg0, IVoicekitCallback arg1) throws android.os.RemoteException;
    void recognizeText(android.content.Intent arg0) throws android.os.RemoteException;
    void recognizeVoice(android.content.Intent arg0) throws android.os.RemoteException;
    void refreshData(android.content.Intent arg0) throws android.os.RemoteException;
    void release() throws android.os.RemoteException;
    void renewSession(android.content.Intent arg0) throws android.os.RemoteException;
    void stopBusiness(android.content.Intent arg0) throws android.os.RemoteException;
    void stopRecognize() throws android.os.RemoteException;
    void switchRecognizeEngine(android.content.Intent arg0) throws android.os.RemoteException;
    void updateLexicon(java.util.Map arg0) throws android.os.RemoteException;
    void updateNluSceneHotwords(String arg0) throws android.os.RemoteException;
    void updateSwitch(android.content.Intent arg0) throws android.os.RemoteException;
    void updateVoiceContext(String arg0) throws android.os.RemoteException;
    void updateVoiceEvent(String arg0) throws android.os.RemoteException;
    void uploadAppInfo(String arg0) throws android.os.RemoteException;
    void uploadClientInfo(com.hihonor.voicekit.voiceservice.common.Session arg0, String arg1) throws android.os.RemoteException;
    void uploadContactInfo(android.os.Bundle arg0) throws android.os.RemoteException;
    void uploadDataToObs(String arg0, java.util.Map arg1, String arg2, IVoicekitCallback arg3) throws android.os.RemoteException;
    void uploadHotWords(android.os.Bundle arg0) throws android.os.RemoteException;
    void uploadPoiInfo(android.os.Bundle arg0, IUploadCallback arg1) throws android.os.RemoteException;
    void writeAudio(byte[] arg0, int arg1, int arg2) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IVoiceControlInterface {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoiceControlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceControlInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IVoiceControlInterface ? (IVoiceControlInterface) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

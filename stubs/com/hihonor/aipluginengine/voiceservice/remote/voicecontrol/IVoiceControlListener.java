/*
 * Declares the voice-control callbacks. This Stub has no onTransact, so incoming transactions
 * never reach these methods. Its asInterface gives null for a remote binder, where AIDL-generated
 * code returns a Proxy.
 */
package com.hihonor.aipluginengine.voiceservice.remote.voicecontrol;

/** Stand-in for the AIDL interface of the system AI engine host service IVoiceControlListener: methods its callers call, in-process binder only. */
public interface IVoiceControlListener extends android.os.IInterface {
    void onBusinessAbort() throws android.os.RemoteException;
    void onDmInited() throws android.os.RemoteException;
    void onError(int arg0, String arg1) throws android.os.RemoteException;
    void onInited() throws android.os.RemoteException;
    void onNluResult(String arg0) throws android.os.RemoteException;
    void onPartialResult(com.hihonor.voicekit.voiceservice.common.VoiceKitMessage arg0) throws android.os.RemoteException;
    void onReportUpload(java.util.List<com.hihonor.voicekit.voiceservice.common.RecognizeReportEvent> arg0) throws android.os.RemoteException;
    void onResult(com.hihonor.voicekit.voiceservice.common.VoiceKitMessage arg0) throws android.os.RemoteException;
    void onRmsChanged(int arg0) throws android.os.RemoteException;
    void onServiceConnected() throws android.os.RemoteException;
    void onSpeechEnd() throws android.os.RemoteException;
    void onSpeechStart() throws android.os.RemoteException;
    void onUiResult(com.hihonor.voicekit.voiceservice.common.VoiceKitMessage arg0) throws android.os.RemoteException;
    void startRecord() throws android.os.RemoteException;
    void stopRecord() throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IVoiceControlListener {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoiceControlListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceControlListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IVoiceControlListener ? (IVoiceControlListener) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

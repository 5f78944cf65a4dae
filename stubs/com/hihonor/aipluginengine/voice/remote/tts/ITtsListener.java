/*
 * Declares the TTS callback binder calls. In this stub, Stub.asInterface gives null for a binder
 * from another process, where AIDL-generated code wraps it in a Proxy.
 */
package com.hihonor.aipluginengine.voice.remote.tts;

/** Stand-in for the AIDL interface of the system AI engine host service ITtsListener: methods its callers call, in-process binder only. */
public interface ITtsListener extends android.os.IInterface {
    void onDeleteError(int arg0, String arg1) throws android.os.RemoteException;
    void onDeleted() throws android.os.RemoteException;
    void onInitError(int arg0, String arg1) throws android.os.RemoteException;
    void onInited() throws android.os.RemoteException;
    void onSpeak(com.hihonor.aipluginengine.voice.remote.tts.SpeechSynthesizerResult arg0) throws android.os.RemoteException;
    void onSpeakEnd(com.hihonor.aipluginengine.voice.remote.tts.SpeechSynthesizerResult arg0) throws android.os.RemoteException;
    void onSpeakError(com.hihonor.aipluginengine.voice.remote.tts.SpeechSynthesizerResult arg0) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements ITtsListener {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.tts.ITtsListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITtsListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITtsListener ? (ITtsListener) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

/*
 * Declares the speech-synthesis binder calls. In this stub, Stub.asInterface gives null for a
 * binder from another process, where AIDL-generated code returns a Proxy.
 */
package com.hihonor.aipluginengine.voice.remote.tts;

/** Stand-in for the AIDL interface of the system AI engine host service ISpeechSynthesizer: methods its callers call, in-process binder only. */
public interface ISpeechSynthesizer extends android.os.IInterface {
    void cancel() throws android.os.RemoteException;
    void delete(java.util.Map<String, String> arg0) throws android.os.RemoteException;
    void destroy() throws android.os.RemoteException;
    void init(java.util.Map<String, String> arg0, com.hihonor.aipluginengine.voice.remote.tts.ITtsListener arg1) throws android.os.RemoteException;
    boolean isSpeaking() throws android.os.RemoteException;
    void speak(java.util.Map<String, String> arg0) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements ISpeechSynthesizer {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.tts.ISpeechSynthesizer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISpeechSynthesizer asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISpeechSynthesizer ? (ISpeechSynthesizer) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

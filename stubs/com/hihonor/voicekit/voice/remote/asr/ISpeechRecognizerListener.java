package com.hihonor.voicekit.voice.remote.asr;

/** Stand-in for the AIDL interface of the system AI engine host service ISpeechRecognizerListener: methods its callers call, in-process binder only. */
public interface ISpeechRecognizerListener extends android.os.IInterface {
    void onError(int arg0, String arg1) throws android.os.RemoteException;
    void onInited() throws android.os.RemoteException;
    void onPartialResult(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult arg0) throws android.os.RemoteException;
    void onResult(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult arg0) throws android.os.RemoteException;
    void onRmsChanged(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult arg0) throws android.os.RemoteException;
    void onSpeechEnd() throws android.os.RemoteException;
    void onSpeechEndWithParam(android.os.Bundle arg0) throws android.os.RemoteException;
    void onSpeechStart() throws android.os.RemoteException;
    void onStart() throws android.os.RemoteException;

    /**
     * No onTransact here, unlike AIDL-generated code, so remote calls reach no method.
     */
    public static abstract class Stub extends android.os.Binder implements ISpeechRecognizerListener {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder of another process gives null here, where AIDL-generated code returns a Proxy.
         */
        public static ISpeechRecognizerListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISpeechRecognizerListener ? (ISpeechRecognizerListener) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

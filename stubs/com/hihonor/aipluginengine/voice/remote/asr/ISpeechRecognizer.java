package com.hihonor.aipluginengine.voice.remote.asr;

/** Stand-in for the AIDL interface of the system AI engine host service ISpeechRecognizer: methods its callers call, in-process binder only. */
public interface ISpeechRecognizer extends android.os.IInterface {
    void cancelRecognize() throws android.os.RemoteException;
    void cancelRecognizeWithIdentification(String arg0) throws android.os.RemoteException;
    void destroy() throws android.os.RemoteException;
    void destroyWithIdentification(String arg0) throws android.os.RemoteException;
    java.util.List getAsrSupportAbility() throws android.os.RemoteException;
    String getAsrUpdateVersion() throws android.os.RemoteException;
    void init(java.util.Map<String, String> arg0, com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizerListener arg1) throws android.os.RemoteException;
    void startRecognize(java.util.Map<String, String> arg0) throws android.os.RemoteException;
    void stopRecognize() throws android.os.RemoteException;
    void stopRecognizeWithIdentification(String arg0) throws android.os.RemoteException;
    void updateLexicon(java.util.Map<String, String> arg0) throws android.os.RemoteException;
    void writeAudio(byte[] arg0, int arg1, int arg2) throws android.os.RemoteException;
    void writeAudioOnFailed(byte[] arg0, boolean arg1) throws android.os.RemoteException;
    void writeAudioWithIdentification(byte[] arg0, int arg1, int arg2, String arg3) throws android.os.RemoteException;

    /**
     * This stub has no onTransact, so calls arriving from another process never reach these
     * methods, unlike an AIDL-generated Stub.
     */
    public static abstract class Stub extends android.os.Binder implements ISpeechRecognizer {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here, where AIDL-generated code would return a proxy.
         */
        public static ISpeechRecognizer asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISpeechRecognizer ? (ISpeechRecognizer) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

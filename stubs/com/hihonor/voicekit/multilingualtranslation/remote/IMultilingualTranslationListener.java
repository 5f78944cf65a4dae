package com.hihonor.voicekit.multilingualtranslation.remote;

/** Stand-in for the AIDL interface of the system AI engine host service IMultilingualTranslationListener: methods its callers call, in-process binder only. */
public interface IMultilingualTranslationListener extends android.os.IInterface {
    void onAsrResult(com.hihonor.voicekit.multilingualtranslation.remote.Result arg0) throws android.os.RemoteException;
    void onAstResult(com.hihonor.voicekit.multilingualtranslation.remote.Result arg0) throws android.os.RemoteException;
    void onBeginningOfSpeech(int arg0, int arg1) throws android.os.RemoteException;
    void onCancel() throws android.os.RemoteException;
    void onEndofSpeech(int arg0, int arg1) throws android.os.RemoteException;
    void onError(int arg0, String arg1) throws android.os.RemoteException;
    void onInited() throws android.os.RemoteException;
    void onLanguageIdentification(String arg0, int arg1) throws android.os.RemoteException;
    void onStarted() throws android.os.RemoteException;
    void onStop() throws android.os.RemoteException;
    void onUpdated() throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IMultilingualTranslationListener {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslationListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null in this stub, unlike AIDL-generated code, which
         * wraps it in a Proxy that forwards calls.
         */
        public static IMultilingualTranslationListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IMultilingualTranslationListener ? (IMultilingualTranslationListener) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

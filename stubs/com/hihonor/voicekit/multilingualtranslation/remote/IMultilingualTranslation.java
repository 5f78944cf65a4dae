package com.hihonor.voicekit.multilingualtranslation.remote;

/** Stand-in for the AIDL interface of the system AI engine host service IMultilingualTranslation: methods its callers call, in-process binder only. */
public interface IMultilingualTranslation extends android.os.IInterface {
    void cancelEngine(android.os.Bundle arg0) throws android.os.RemoteException;
    void destroyEngine(android.os.Bundle arg0) throws android.os.RemoteException;
    void initEngine(android.os.Bundle arg0, com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslationListener arg1) throws android.os.RemoteException;
    void startEngine(android.os.Bundle arg0) throws android.os.RemoteException;
    void stopEngine(android.os.Bundle arg0) throws android.os.RemoteException;
    void updateEngine(android.os.Bundle arg0) throws android.os.RemoteException;
    void writeAudio(android.os.Bundle arg0, byte[] arg1) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IMultilingualTranslation {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslation";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null in this stub, unlike AIDL-generated code, which
         * wraps it in a Proxy that forwards calls.
         */
        public static IMultilingualTranslation asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IMultilingualTranslation ? (IMultilingualTranslation) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

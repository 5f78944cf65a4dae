package com.hihonor.voicekit.voice.remote.translation;

/** Stand-in for the AIDL interface of the system AI engine host service ITranslationListener: methods its callers call, in-process binder only. */
public interface ITranslationListener extends android.os.IInterface {
    void onError(int arg0, String arg1) throws android.os.RemoteException;
    void onInited() throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements ITranslationListener {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voice.remote.translation.ITranslationListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder of another process gives null here, where AIDL-generated code returns a Proxy.
         */
        public static ITranslationListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranslationListener ? (ITranslationListener) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

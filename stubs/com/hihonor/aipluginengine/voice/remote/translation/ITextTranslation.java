package com.hihonor.aipluginengine.voice.remote.translation;

/** Stand-in for the AIDL interface ITextTranslation of the system AI engine host service: the methods its callers call, in-process binder only. */
public interface ITextTranslation extends android.os.IInterface {
    void init(java.util.Map<String, String> params, com.hihonor.aipluginengine.voice.remote.translation.ITranslationListener listener) throws android.os.RemoteException;
    void detect(java.util.Map<String, String> params, com.hihonor.aipluginengine.voice.remote.translation.IDetectListener listener) throws android.os.RemoteException;
    void destroy() throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements ITextTranslation {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.translation.ITextTranslation";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here, unlike an AIDL-generated Stub, which returns a
         * forwarding proxy.
         */
        public static ITextTranslation asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITextTranslation ? (ITextTranslation) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

package com.hihonor.aipluginengine.voice.remote.translation;

/** Stand-in for the AIDL interface ITranslation of the system AI engine host service: the methods its callers call, in-process binder only. */
public interface ITranslation extends android.os.IInterface {
    com.hihonor.aipluginengine.voice.remote.translation.ITextTranslation createTextTranslation() throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements ITranslation {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.translation.ITranslation";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITranslation asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ITranslation ? (ITranslation) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

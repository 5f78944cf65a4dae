package com.hihonor.voicekit.voiceservice.remote.voicecontrol;

/** Stand-in for the AIDL interface of the system AI engine host service IUploadCallback: methods its callers call, in-process binder only. */
public interface IUploadCallback extends android.os.IInterface {
    void onResult(android.os.Bundle arg0) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IUploadCallback {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voiceservice.remote.voicecontrol.IUploadCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUploadCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IUploadCallback ? (IUploadCallback) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

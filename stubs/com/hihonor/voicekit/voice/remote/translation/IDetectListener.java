package com.hihonor.voicekit.voice.remote.translation;

/** Stand-in for the AIDL interface of the system AI engine host service IDetectListener: methods its callers call, in-process binder only. */
public interface IDetectListener extends android.os.IInterface {
    void onDetectError(int arg0, String arg1) throws android.os.RemoteException;
    void onDetectResult(com.hihonor.voicekit.voice.remote.translation.TextDetectResult arg0) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IDetectListener {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voice.remote.translation.IDetectListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder of another process gives null here, where AIDL-generated code returns a Proxy.
         */
        public static IDetectListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IDetectListener ? (IDetectListener) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

/*
 * Its asInterface gives null for a binder from another process, where generated AIDL code returns
 * a forwarding Proxy.
 */
package com.hihonor.voicekit.voiceservice.remote.voicecontrol;

/** Stand-in for the AIDL interface of the system AI engine host service IVoicekitCallback: methods its callers call, in-process binder only. */
public interface IVoicekitCallback extends android.os.IInterface {
    void onCallback(com.hihonor.voicekit.voiceservice.common.VoicekitCallbackInfo arg0) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IVoicekitCallback {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoicekitCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoicekitCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IVoicekitCallback ? (IVoicekitCallback) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

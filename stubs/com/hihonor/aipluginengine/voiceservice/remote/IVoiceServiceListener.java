/*
 * Declares the voice-service init callbacks. In this stub, asInterface gives null for a remote
 * binder, unlike AIDL-generated code.
 */
package com.hihonor.aipluginengine.voiceservice.remote;

/** Stand-in for the AIDL interface of the system AI engine host service IVoiceServiceListener: methods its callers call, in-process binder only. */
public interface IVoiceServiceListener extends android.os.IInterface {
    void onError(int arg0, String arg1) throws android.os.RemoteException;
    void onInited() throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IVoiceServiceListener {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voiceservice.remote.IVoiceServiceListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceServiceListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IVoiceServiceListener ? (IVoiceServiceListener) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

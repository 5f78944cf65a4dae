package com.hihonor.voicekit.voiceservice.remote.voicetrans;

/** Stand-in for the AIDL interface of the system AI engine host service IVoicetransInterface: methods its callers call, in-process binder only. */
public interface IVoicetransInterface extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements IVoicetransInterface {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voiceservice.remote.voicetrans.IVoicetransInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoicetransInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IVoicetransInterface ? (IVoicetransInterface) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

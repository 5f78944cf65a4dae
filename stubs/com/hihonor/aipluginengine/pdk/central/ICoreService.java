package com.hihonor.aipluginengine.pdk.central;

/** Stand-in for the AIDL interface of the system AI engine host service ICoreService: methods its callers call, in-process binder only. */
public interface ICoreService extends android.os.IInterface {
    android.os.IBinder getSplitBinder(int arg0) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements ICoreService {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.pdk.central.ICoreService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICoreService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ICoreService ? (ICoreService) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

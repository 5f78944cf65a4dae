package com.hihonor.aipluginengine.personaltts.service;

/** Stand-in for the AIDL interface of the system AI engine host service IResultListener: methods its callers call, in-process binder only. */
public interface IResultListener extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements IResultListener {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.personaltts.service.IResultListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IResultListener ? (IResultListener) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}

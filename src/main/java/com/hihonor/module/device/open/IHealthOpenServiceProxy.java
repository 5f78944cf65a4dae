/*
 * Second Binder contract with three calls that exchange binders and bundles: one returns a
 * callback binder, one sends a Bundle and gets a binder back, and one returns a status Bundle.
 * Stub.onTransact dispatches codes 1 to 3 to the concrete methods, and Proxy sends the matching
 * codes FIRST_CALL_TRANSACTION plus 0, 1 and 2. Each request begins with the interface token and
 * each reply with the no-exception marker. Bundles carry a 1/0 presence flag ahead of their
 * contents. Default returns null from every method.
 */
package com.hihonor.module.device.open;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHealthOpenServiceProxy extends IInterface {
    /**
     * The binder travels through writeStrongBinder and readStrongBinder, so the caller gets a
     * proxy for an object in the service's process, or the object itself when both run in the same
     * process.
     */
    IBinder getCallbackBinder() throws RemoteException;

    IBinder getBinderForBundle(Bundle bundle) throws RemoteException;

    Bundle getStatusBundle() throws RemoteException;

    class Default implements IHealthOpenServiceProxy {
        @Override
        public IBinder getCallbackBinder() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getBinderForBundle(Bundle bundle) throws RemoteException {
            return null;
        }

        @Override
        public Bundle getStatusBundle() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IHealthOpenServiceProxy {
        /**
         * Set to 0 in the static block; flag 0 makes each transact a blocking two-way call.
         */
        public static final int DEFAULT_FLAGS;

        static {
            DEFAULT_FLAGS = 0x0;
        }

        public Stub() {
            this.attachInterface(this, "com.hihonor.module.device.open.IHealthOpenServiceProxy");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1598968902 skips the switch and drops to the end, where the descriptor is
            // written back with no token check. Every other code goes through the switch.
            if (code != 1598968902) {
                switch (code) {
                    case 1: {
                        data.enforceInterface("com.hihonor.module.device.open.IHealthOpenServiceProxy");
                        IBinder binder = this.getCallbackBinder();
                        reply.writeNoException();
                        reply.writeStrongBinder(binder);
                        return true;
                    }
                    case 2: {
                        data.enforceInterface("com.hihonor.module.device.open.IHealthOpenServiceProxy");
                        // The Bundle argument is decoded only when its presence flag is non-zero;
                        // a 0 flag passes null to getBinderForBundle.
                        IBinder binder = this.getBinderForBundle((data.readInt() != 0x0) ? Bundle.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        // A null binder from the implementation is written as null, and Proxy
                        // reads it back as null.
                        reply.writeStrongBinder(binder);
                        return true;
                    }
                    case 3: {
                        data.enforceInterface("com.hihonor.module.device.open.IHealthOpenServiceProxy");
                        Bundle bundle = this.getStatusBundle();
                        reply.writeNoException();
                        if (bundle != null) {
                            reply.writeInt(1);
                            bundle.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    default: {
                        // Codes outside 1 to 3 are left to Binder.onTransact.
                        return super.onTransact(code, data, reply, flags);
                    }
                }
            }
            reply.writeString("com.hihonor.module.device.open.IHealthOpenServiceProxy");
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IHealthOpenServiceProxy {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public IBinder getCallbackBinder() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenServiceProxy");
                    // FIRST_CALL_TRANSACTION is 1, which matches case 1 in onTransact; the +1 and
                    // +2 codes below match cases 2 and 3.
                    if (!this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, Stub.DEFAULT_FLAGS)) {
                        int defaultFlags = Stub.DEFAULT_FLAGS;
                    }
                    reply.readException();
                    IBinder binder = reply.readStrongBinder();
                    return binder;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getBinderForBundle(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenServiceProxy");
                    // Presence flag 1 is always written and writeToParcel is called on the
                    // argument directly, so bundle must be non-null here.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0x0);
                    if (!this.remote.transact(Stub.FIRST_CALL_TRANSACTION + 1, data, reply, Stub.DEFAULT_FLAGS)) {
                        int defaultFlags = Stub.DEFAULT_FLAGS;
                    }
                    reply.readException();
                    IBinder binder = reply.readStrongBinder();
                    return binder;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getStatusBundle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenServiceProxy");
                    if (!this.remote.transact(Stub.FIRST_CALL_TRANSACTION + 2, data, reply, Stub.DEFAULT_FLAGS)) {
                        int defaultFlags = Stub.DEFAULT_FLAGS;
                    }
                    reply.readException();
                    // A 0 flag gives null; otherwise the status Bundle is rebuilt from the rest of
                    // the reply.
                    Bundle bundle = ((reply.readInt() != 0x0) ? Bundle.CREATOR.createFromParcel(reply) : null);
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

/*
 * Proxy writes the interface token, a 1 or 0 presence flag and the event, transacts without the
 * oneway flag and rethrows any remote exception; Stub checks the token, rebuilds the event or null
 * from the flag and calls onEvent. asInterface returns a same-process listener directly.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for the awareness SDK's AIDL interface FenceEventListener: the service calls onEvent when a fence fires. */
public interface FenceEventListener extends IInterface {
    void onEvent(FenceEvent event) throws RemoteException;

    /** Binder side, implemented by the app. */
    abstract class Stub extends Binder implements FenceEventListener {
        private static final String DESCRIPTOR = "com.hihonor.awareness.client.serviceInterface.FenceEventListener";

        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static FenceEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface instanceof FenceEventListener) {
                return (FenceEventListener) iface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onEvent:
                    data.enforceInterface(DESCRIPTOR);
                    FenceEvent event = data.readInt() != 0 ? FenceEvent.CREATOR.createFromParcel(data) : null;
                    this.onEvent(event);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** Caller side, used by the service. */
        public static class Proxy implements FenceEventListener {
            private final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public void onEvent(FenceEvent event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}

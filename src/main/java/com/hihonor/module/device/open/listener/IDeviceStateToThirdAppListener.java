/*
 * Binder callback contract through which a service pushes device state changes to another process
 * with onDeviceStateChanged(deviceMac, state). The receiving app subclasses Stub and passes it to
 * registerDeviceStateListener. The service then calls it through Proxy, which sends code 1 with
 * the mac string and state int. Stub.onTransact unpacks them in that order and calls the app's
 * implementation. Default ignores the call.
 */
package com.hihonor.module.device.open.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceStateToThirdAppListener extends IInterface {
    void onDeviceStateChanged(String deviceMac, int state)throws RemoteException;

    class Default implements IDeviceStateToThirdAppListener {
        @Override
        public void onDeviceStateChanged(String deviceMac, int state) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IDeviceStateToThirdAppListener {
        public Stub() {
            this.attachInterface(this, "com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            if (code != 1598968902) {
                switch (code) {
                    case 1: {
                        data.enforceInterface("com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener");
                        // Java evaluates arguments left to right, so the string is read before the
                        // int, matching the order Proxy writes them.
                        this.onDeviceStateChanged(data.readString(), data.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    default: {
                        return super.onTransact(code, data, reply, flags);
                    }
                }
            }
            // Reached only for code 1598968902, which gets the descriptor without a token check.
            reply.writeString("com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener");
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IDeviceStateToThirdAppListener {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onDeviceStateChanged(String deviceMac, int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener");
                    data.writeString(deviceMac);
                    data.writeInt(state);
                    // Flag 0 blocks the caller until the listener's onTransact returns; a failed
                    // or dead remote surfaces as RemoteException from transact.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // There is no return value, but readException still rethrows any exception the
                    // listener side recorded.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}

/*
 * Client side of a one-call binder interface: asInterface turns the updater's binder into an
 * AppInfoRecord, and doCommand packs a command code and a bundle into one synchronous transaction.
 */
package com.dorbebex.updater.upsdk.binder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The updater's side of an update in progress, handed to the SDK through onUpdateInfo: the SDK
 * sends it commands (CallApiImpl.Constants.CMD_*).
 */
public interface AppInfoRecord extends IInterface {
    String DESCRIPTOR = "com.dorbebex.updater.upsdk.binder.AppInfoRecord";
    int TRANSACTION_DO_COMMAND = IBinder.FIRST_CALL_TRANSACTION;

    void doCommand(int code, Bundle data) throws RemoteException;

    /**
     * Proxy over the updater's binder.
     */
    class Proxy implements AppInfoRecord {
        private final IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        public static AppInfoRecord asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the local object is used directly, which skips parceling;
            // otherwise calls go through a Proxy.
            return local instanceof AppInfoRecord ? (AppInfoRecord) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void doCommand(int code, Bundle data) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token, code and bundle must be written in this order, the order in which the
                // receiving side reads and checks them.
                request.writeInterfaceToken(DESCRIPTOR);
                request.writeInt(code);
                request.writeBundle(data);
                // Flags 0 makes the call wait for the reply; readException then rethrows any
                // exception the remote side wrote.
                remote.transact(TRANSACTION_DO_COMMAND, request, reply, 0);
                reply.readException();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                reply.recycle();
                request.recycle();
            }
        }
    }
}

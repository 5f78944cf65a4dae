/*
 * The Stub checks the interface token and reads the first transaction as task id and progress for
 * onProgress, the second as id, status and message for onStatus.
 */
package com.hihonor.android.app.pluginmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for the device maker's plugin-manager binder interface IPluginUpdateStateListener: progress and status of a plugin update. */
public interface IPluginUpdateStateListener extends IInterface {
    void onProgress(int taskId, int progress) throws RemoteException;

    void onStatus(int taskId, int status, String message) throws RemoteException;

    /** Binder side of the listener: unparcels the two calls and hands them to the implementation. */
    abstract class Stub extends Binder implements IPluginUpdateStateListener {
        static final String DESCRIPTOR = "com.hihonor.android.app.pluginmanager.IPluginUpdateStateListener";

        static final int TRANSACTION_ON_PROGRESS = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_ON_STATUS = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_ON_PROGRESS:
                    data.enforceInterface(DESCRIPTOR);
                    onProgress(data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_ON_STATUS:
                    data.enforceInterface(DESCRIPTOR);
                    onStatus(data.readInt(), data.readInt(), data.readString());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

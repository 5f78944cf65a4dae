/*
 * The Stub checks the interface token and reads the first transaction as a task id and an
 * AppPluginInfo list for onResult, the second as id, status and message for onStatus.
 */
package com.hihonor.android.app.pluginmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/** Stand-in for the device maker's plugin-manager binder interface IAppPluginQueryCallback: results of a plugin-version query. */
public interface IAppPluginQueryCallback extends IInterface {
    void onResult(int taskId, List<AppPluginInfo> pluginList) throws RemoteException;

    void onStatus(int taskId, int status, String message) throws RemoteException;

    /** Binder side of the callback: unparcels the two calls and hands them to the implementation. */
    abstract class Stub extends Binder implements IAppPluginQueryCallback {
        static final String DESCRIPTOR = "com.hihonor.android.app.pluginmanager.IAppPluginQueryCallback";

        static final int TRANSACTION_ON_RESULT = IBinder.FIRST_CALL_TRANSACTION;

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
                case TRANSACTION_ON_RESULT:
                    data.enforceInterface(DESCRIPTOR);
                    onResult(data.readInt(), data.createTypedArrayList(AppPluginInfo.CREATOR));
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

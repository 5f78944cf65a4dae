package com.dorbebex.updater.upsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The SDK's callback given to the updater in a request bundle: the updater hands over its own
 * record of the update and sends command results (status JSON, agreement requests).
 */
public interface AppInfoRecord extends IInterface {
    String DESCRIPTOR = "com.dorbebex.updater.upsdk.aidl.AppInfoRecord";
    int TRANSACTION_ON_UPDATE_INFO = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_ON_RESULT = IBinder.FIRST_CALL_TRANSACTION + 1;

    void onUpdateInfo(com.dorbebex.updater.upsdk.binder.AppInfoRecord record) throws RemoteException;

    void onResult(int code, String data) throws RemoteException;

    /**
     * Binder side of the callback; the SDK overrides the two calls.
     */
    abstract class AidlCallbackStub extends Binder implements AppInfoRecord {
        public AidlCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_ON_UPDATE_INFO:
                    data.enforceInterface(DESCRIPTOR);
                    onUpdateInfo(com.dorbebex.updater.upsdk.binder.AppInfoRecord.Proxy.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_ON_RESULT:
                    data.enforceInterface(DESCRIPTOR);
                    int result = data.readInt();
                    String text = data.readString();
                    onResult(result, text);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

/*
 * Binder interface with one call, onResult, that carries a Map across processes in the usual AIDL
 * layout. Stub is the receiving side: it checks the interface token, reads the map and passes it
 * to onResult. Stub.Proxy is the sending side: it writes the token and map into a parcel, runs a
 * blocking transaction and rethrows any exception the remote wrote back. asInterface returns the
 * local object within the same process and a Proxy otherwise.
 */
package com.hihonor.assistant.cardsortmgr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface ICallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.assistant.cardsortmgr.ICallback";

    void onResult(Map payload) throws RemoteException;

    /**
     * No-op implementation with no binder.
     */
    class Default implements ICallback {
        @Override
        public void onResult(Map payload) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ICallback {
        /**
         * The only transaction code; the sending and receiving sides must agree on it.
         */
        static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICallback))) {
                return ((ICallback) iin);
            }
            return new Proxy((obj));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Rejects call transactions whose token does not match DESCRIPTOR before any
                // payload is read.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResult: {
                    Map _arg0;
                    // Reads a HashMap with this class's loader, matching the writeMap in
                    // Proxy.onResult.
                    _arg0 = data.readHashMap(getClass().getClassLoader());
                    this.onResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements ICallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResult(Map payload) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeMap(payload);
                    // Flags 0 makes the call block until the remote onResult returns;
                    // readException then rethrows whatever the remote reported.
                    mRemote.transact(TRANSACTION_onResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Parcels are recycled in finally so they return to the pool even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

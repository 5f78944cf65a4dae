/*
 * Declares a Binder interface with one call, onNotify, which passes a map and a callback to
 * another process. Stub.asInterface turns an IBinder into a usable INotify: the local Stub when
 * the binder lives in this process, otherwise a Proxy. The Proxy serializes the arguments into a
 * transaction, and Stub.onTransact on the receiving side deserializes them and calls the
 * subclass's onNotify. Default implements the call as a no-op.
 */
package com.hihonor.assistant.cardsortmgr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Trigger
 * 
 */
public interface INotify extends IInterface {
    /**
     * Token shared by Proxy and Stub; a mismatch makes enforceInterface throw on the receiving
     * side.
     */
    String DESCRIPTOR = "com.hihonor.assistant.cardsortmgr.INotify";

    /**
     * onNotify
     *
     * @param context context
     * @param callback  ICallback
     * @throws RemoteException RemoteException
     */
    void onNotify(Map context, ICallback callback) throws RemoteException;

    /**
     * Default
     */
    public static class Default implements com.hihonor.assistant.cardsortmgr.INotify {
        @Override
        public void onNotify(Map context, ICallback callback) throws RemoteException {
        }

        /**
         * No binder exists for the no-op Default, hence null.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Stub
     */
    public static abstract class Stub extends Binder implements INotify {
        /**
         * Sole transaction code for onNotify; it lies within the range that onTransact checks for
         * the interface token.
         */
        public static final int TRANSACTION_onNotify = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * asInterface
         *
         * @param obj obj
         * @return INotify
         */
        public static com.hihonor.assistant.cardsortmgr.INotify asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A local implementation is returned directly, avoiding parcel round trips. Otherwise
            // a Proxy forwards every call through transact.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INotify))) {
                return ((INotify) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Token checking applies only to user-defined codes; INTERFACE_TRANSACTION is answered
            // without it.
            if ((code >= android.os.IBinder.FIRST_CALL_TRANSACTION)
                    && (code <= android.os.IBinder.LAST_CALL_TRANSACTION)) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onNotify: {
                    // Argument order must mirror Proxy.onNotify: map, then strong binder. A null
                    // callback binder yields null from asInterface.
                    HashMap _arg0 = data.readHashMap(getClass().getClassLoader());
                    ICallback _arg1;
                    _arg1 = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.onNotify(_arg0, _arg1);
                    // Writes the no-exception header that the caller's readException expects.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Proxy
         */
        public static class Proxy implements com.hihonor.assistant.cardsortmgr.INotify {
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
            public void onNotify(Map context, ICallback callback) throws android.os.RemoteException {
                // Parcels are pooled and must be recycled in finally on every path. The zero flag
                // waits for the reply, and readException propagates a remote exception to the
                // caller.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeMap(context);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_onNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

/*
 * Defines the binder contract that reports an init outcome, either success or an error code with a
 * message. Stub is the receiving side: it decodes incoming transactions by code and dispatches
 * them to the two abstract methods. Proxy is the sending side: it writes the interface token and
 * arguments into a Parcel, transacts synchronously and reads back any exception. asInterface
 * chooses between the local object and a Proxy. A process-wide default implementation can be
 * installed once to take calls that the peer did not handle.
 */
package com.hihonor.voicekit.personaltts.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 初始化结果回调
 */
public interface IResultListener extends IInterface {
    /**
     * Arguments are marshalled as int then String, and Stub.onTransact reads them in that same
     * order, so both sides must change together.
     */
    void onInitError(int errorCode, String message) throws RemoteException;

    void onInitSuccess() throws RemoteException;

    abstract class Stub extends Binder implements IResultListener {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so a Parcel carrying another token is rejected on the receiving side.
         */
        public static final String DESCRIPTOR = "com.hihonor.voicekit.personaltts.service.IResultListener";
        /**
         * Transaction codes are part of the wire format shared with the peer, so renumbering them
         * breaks calls to or from a peer that uses the current values.
         */
        public static final int TRANSACTION_onInitError = 2;
        public static final int TRANSACTION_onInitSuccess = 1;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface on this binder return the
            // object itself, which is how asInterface avoids a Proxy inside one process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // A same-process binder yields the Stub directly, so calls run as plain method calls;
            // otherwise each call goes through a new Proxy and a transaction.
            return iface instanceof IResultListener ? (IResultListener) iface : new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onInitSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    this.onInitSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onInitError:
                    data.enforceInterface(DESCRIPTOR);
                    this.onInitError(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query with DESCRIPTOR and checks no interface
                // token for this code.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder, which handles its own system
                    // transactions and otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IResultListener {
            /**
             * Static, so one fallback is shared by every Proxy of this interface; it is set at
             * most once through setDefaultImpl and used only when transact returns false.
             */
            public static IResultListener sDefaultImpl;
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
            public void onInitSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous, so the thread blocks until the peer
                    // replies and the reply then carries the peer's exception status.
                    boolean result = mRemote.transact(TRANSACTION_onInitSuccess, data, reply, 0);
                    // A false result means the peer did not handle the code; if a default is
                    // installed it receives the call locally and the reply is not read.
                    if (!result && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onInitSuccess();
                        return;
                    }
                    // Rethrows an exception that the peer wrote into the reply; after
                    // writeNoException on the Stub side it returns normally.
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and are handed back even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onInitError(int errorCode, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    data.writeString(message);
                    boolean result = mRemote.transact(TRANSACTION_onInitError, data, reply, 0);
                    if (!result && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onInitError(errorCode, message);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }


        public static IResultListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IResultListener impl) {
            // A second call throws even when impl is null; a null impl on the first call leaves
            // the slot empty and returns false.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * A no-op implementation whose asBinder returns null, so it has no binder of its own.
     */
    class Default implements IResultListener {

        @Override
        public void onInitSuccess() throws RemoteException {

        }

        @Override
        public void onInitError(int errorCode, String message) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}

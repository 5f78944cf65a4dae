/*
 * Carries three callbacks across a Binder boundary: a stream result with an int code and a string,
 * an error with a code and a message, and a completion signal with no arguments. A receiver
 * extends Stub, whose onTransact unpacks each incoming transaction by its code and calls the
 * matching method. A sender holds a Proxy, which writes the same arguments into a Parcel in the
 * same order and sends them to the remote binder. asInterface chooses between the local object and
 * a new Proxy, and one process-wide default implementation can take calls that the remote binder
 * does not handle.
 */
package com.hihonor.voicekit.nlg.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface class
 *
 */
public interface INLGResultListener extends IInterface {
    /**
     * Receiving side: a subclass implements the three callbacks and hands itself out as a binder,
     * and the constructor registers this object under DESCRIPTOR so that lookups in the same
     * process return it directly.
     */
    abstract class Stub extends Binder implements INLGResultListener {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.nlg.service.INLGResultListener";

        /**
         * These codes must agree with the literal codes 1, 2 and 3 that Proxy passes to transact;
         * changing only one side sends a call to the wrong method or into the superclass fallback.
         */
        public static final int TRANSACTION_onNLGStreamResult = 1;

        public static final int TRANSACTION_onError = 2;

        public static final int TRANSACTION_onComplete = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder lives in this process and was registered
         * under DESCRIPTOR, the object itself is returned and calls skip parceling; otherwise
         * every call goes through a new Proxy.
         */
        public static INLGResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                if (iInterface != null && iInterface instanceof INLGResultListener) {
                    return (INLGResultListener)iInterface;
                } else {
                    return new Proxy(obj);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Stays false only when the superclass rejects an unknown code; each known code
            // returns true after it writes its reply.
            boolean isSuccess = false;
            switch (code) {
                case TRANSACTION_onNLGStreamResult: // 1
                    // enforceInterface checks the interface token that Proxy writes first, so a
                    // parcel meant for another interface fails here before any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the writer's order exactly: the int code, then the string.
                    int streamCode = data.readInt();
                    String result = data.readString();
                    onNLGStreamResult(streamCode, result);
                    // The no-exception header lets readException in Proxy return normally, and it
                    // must come before any reply data.
                    reply.writeNoException();
                    isSuccess  = true;
                    break;
                case TRANSACTION_onError: // 2
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    onError(errorCode, errorMsg);
                    reply.writeNoException();
                    isSuccess  = true;
                    break;
                case TRANSACTION_onComplete: // 3
                    data.enforceInterface(DESCRIPTOR);
                    onComplete();
                    reply.writeNoException();
                    isSuccess  = true;
                    break;
                // Answers the framework's query for the interface name with DESCRIPTOR and does
                // not check a token.
                case INTERFACE_TRANSACTION: // 1598968902
                    reply.writeString(DESCRIPTOR);
                    isSuccess = true;
                    break;
                default:
                    isSuccess = super.onTransact(code, data, reply, flags);
                    break;
            }
            return isSuccess;
        }

        public static class Proxy implements INLGResultListener {
            /**
             * Shared by every proxy of this interface, and set at most once through
             * setDefaultImpl.
             */
            public static INLGResultListener sDefaultImpl;

            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onNLGStreamResult(int code, String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(result);
                    // Flags 0 makes this a blocking two-way call. When transact returns false, the
                    // remote side did not handle the code, and the call goes to the default
                    // implementation if one is set. Otherwise readException rethrows any exception
                    // that the remote side reported.
                    if (!mRemote.transact(1, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onNLGStreamResult(code, result);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both parcels come from the pool through obtain and are returned in finally,
                    // so they are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onError(int errorCode, String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    data.writeString(errorMsg);
                    // Uses the same fallback as onNLGStreamResult, with an early return so that
                    // readException is skipped on the default path.
                    if (!mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(errorCode, errorMsg);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(3, data, reply, 0) &&
                        Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onComplete();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Allows one non-null implementation per process. A second call after a successful one
         * throws IllegalStateException, while passing null leaves the field unset and returns
         * false.
         */
        public static boolean setDefaultImpl(INLGResultListener impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static INLGResultListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Default implementation that ignores all callbacks
     */
    class Default implements INLGResultListener {
        /**
         * No binder stands behind this object, so null is returned, and the three callbacks below
         * discard their arguments.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onComplete() throws RemoteException {
        }

        @Override
        public void onError(int errorCode, String errorMsg) throws RemoteException {
        }

        @Override
        public void onNLGStreamResult(int errorCode, String result) throws RemoteException {
        }
    }

    void onNLGStreamResult(int errorCode, String result) throws RemoteException;

    void onError(int errorCode, String errorMsg) throws RemoteException;

    void onComplete() throws RemoteException;
}

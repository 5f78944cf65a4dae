/*
 * Defines the four-event callback contract in the standard Android binder pattern. The Stub is the
 * receiving side: it registers itself under DESCRIPTOR and unpacks incoming Parcels in onTransact
 * to call the local methods. The Proxy is the sending side: it packs the arguments into a Parcel
 * and calls transact synchronously, so the caller waits for the reply. asInterface picks between
 * the local object and a Proxy. If the remote reports a transaction as unhandled, the Proxy falls
 * back to a process-wide default implementation.
 */
package com.hihonor.voicekit.ccnlu.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ICallback.aidl
 *
 */
public interface ICallback extends android.os.IInterface {
    void onStart() throws android.os.RemoteException;

    void onEnd() throws android.os.RemoteException;

    void onPartialResult(String text) throws android.os.RemoteException;

    void onError(int errorCode, String errorMessage) throws android.os.RemoteException;


    /**
     * Subclasses supply the four methods; the binder framework delivers remote calls through
     * onTransact using the codes declared further down.
     */
    abstract class Stub extends Binder implements ICallback {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.ccnlu.service.ICallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // asInterface in the same process returns the object itself and calls skip parceling
            // entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ICallback interface,
         * generating a proxy if needed.
         */
        public static com.hihonor.voicekit.ccnlu.service.ICallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process this returns the stub registered in its constructor; for a
            // remote binder it returns null and a Proxy is built to marshal the calls.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.hihonor.voicekit.ccnlu.service.ICallback))) {
                return ((com.hihonor.voicekit.ccnlu.service.ICallback) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatch incoming transactions to the local implementation.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The framework's interface query is answered with DESCRIPTOR so the caller can
                // check which interface it reached.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onStart:
                    // Checks the token that the Proxy wrote with writeInterfaceToken; a
                    // mismatching descriptor throws SecurityException before any callback runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.onStart();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onEnd:
                    data.enforceInterface(DESCRIPTOR);
                    this.onEnd();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPartialResult:
                    data.enforceInterface(DESCRIPTOR);
                    String text = data.readString();
                    this.onPartialResult(text);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the exact order the Proxy wrote them after the token,
                    // the int first and then the string, so both sides must keep the same order.
                    int errorCode = data.readInt();
                    String errorMessage = data.readString();
                    this.onError(errorCode, errorMessage);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled here go to Binder.onTransact, which handles the
                    // framework's own codes and reports the rest as unhandled; the Proxy then
                    // falls back to the default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Each method gets two pooled Parcels, writes the token and the arguments, and calls
         * transact with flags 0, which blocks until the remote returns. It then reads back any
         * exception the remote recorded.
         */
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
            public void onStart() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote did not handle the code. Only in that
                    // case, and only if a default implementation has been set, is the call
                    // rerouted to it, and the reply is left unread.
                    boolean resStart = mRemote.transact(Stub.TRANSACTION_onStart, _data, _reply, 0);
                    if (!resStart && getDefaultImpl() != null) {
                        getDefaultImpl().onStart();
                        return;
                    }
                    // Rethrows an exception that the stub side wrote into the reply; after
                    // writeNoException this only consumes the status header.
                    _reply.readException();
                } finally {
                    // Both Parcels come from a pool through obtain, so they are returned in
                    // finally even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public void onEnd() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean resEnd = mRemote.transact(Stub.TRANSACTION_onEnd, _data, _reply, 0);
                    if (!resEnd && getDefaultImpl() != null) {
                        getDefaultImpl().onEnd();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public void onPartialResult(String text) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null text is written as a null string, and the Stub's readString hands
                    // null back to onPartialResult.
                    _data.writeString(text);
                    boolean resPartialResult = mRemote.transact(Stub.TRANSACTION_onPartialResult, _data, _reply, 0);
                    if (!resPartialResult && getDefaultImpl() != null) {
                        getDefaultImpl().onPartialResult(text);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    _data.writeString(errorMessage);
                    boolean onErrorRes = mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!onErrorRes && getDefaultImpl() != null) {
                        getDefaultImpl().onError(errorCode, errorMessage);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A single process-wide fallback shared by every Proxy instance, used only after a
             * transaction has come back unhandled.
             */
            public static ICallback sDefaultImpl;

        }

        /**
         * Can be set only once per process: a second call throws even with the same impl, and a
         * null impl leaves the fallback unset and returns false.
         */
        public static boolean setDefaultImpl(ICallback impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Stub and Proxy must agree on these four offsets from FIRST_CALL_TRANSACTION, because the
         * switch in onTransact and each transact call both use them.
         */
        public static final int TRANSACTION_onStart = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_onEnd = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_onPartialResult = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_onError = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;

        public static ICallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * A no-op implementation: its methods do nothing and asBinder returns null, so it can be
     * passed to setDefaultImpl to swallow unhandled calls.
     */
    class Default implements ICallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onStart() throws RemoteException {

        }

        @Override
        public void onEnd() throws RemoteException {

        }

        @Override
        public void onPartialResult(String text) throws RemoteException {

        }

        @Override
        public void onError(int errorCode, String errorMessage) throws RemoteException {

        }
    }
}

/*
 * Declares the callback contract for streamed dialog results, passed to
 * IDialogInterface.doDialogStream as a binder. The service calls onDmStreamResult for each result,
 * onError on failure, and can ask isCanceled to learn whether the client still wants output. Proxy
 * packs each call into a Parcel under a numbered code; Stub.onTransact checks the descriptor,
 * unpacks the arguments and, for isCanceled, writes the boolean back as an int. A result object
 * travels with a leading 1 or 0 so that null survives the trip.
 */
package com.hihonor.voicekit.dm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Three calls: one carrying a result object, one carrying an error code and message, and one
 * returning a boolean.
 */
public interface IDialogStreamListener extends IInterface {

    void onDmStreamResult(IDialogStreamResult dialogStreamResult) throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    /**
     * Unlike the other callbacks this one returns a value, so the caller blocks until the client
     * answers.
     */
    boolean isCanceled() throws RemoteException;

    public static abstract class Stub extends Binder implements IDialogStreamListener {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static final java.lang.String DESCRIPTOR = "com.hihonor.voicekit.dm.service.IDialogStreamListener";

        /**
         * Codes run from FIRST_CALL_TRANSACTION, which is 1: onDmStreamResult 1, onError 2,
         * isCanceled 3.
         */
        public static final int TRANSACTION_onDmStreamResult = (android.os.IBinder.FIRST_CALL_TRANSACTION
                + 0);

        public static final int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION
                + 1);

        public static final int TRANSACTION_isCanceled = (android.os.IBinder.FIRST_CALL_TRANSACTION
                + 2);

        /**
         * Returns null for null, the local Stub when it shares the process, otherwise a Proxy
         * around the remote binder.
         */
        public static com.hihonor.voicekit.dm.service.IDialogStreamListener asInterface(
                android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)
                    && (iin instanceof com.hihonor.voicekit.dm.service.IDialogStreamListener))) {
                return ((com.hihonor.voicekit.dm.service.IDialogStreamListener) iin);
            }
            return new IDialogStreamListener.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onDmStreamResult: {
                    data.enforceInterface(DESCRIPTOR);
                    com.hihonor.voicekit.dm.service.IDialogStreamResult dialogStreamResult;
                    // A leading 0 means the sender passed null; otherwise the object's fields
                    // follow and CREATOR rebuilds it from the same Parcel.
                    if ((0 != data.readInt())) {
                        dialogStreamResult = com.hihonor.voicekit.dm.service.IDialogStreamResult.CREATOR
                                .createFromParcel(data);
                    } else {
                        dialogStreamResult = null;
                    }
                    this.onDmStreamResult(dialogStreamResult);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the int is read before the
                    // string, matching Proxy's write order.
                    this.onError(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isCanceled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isCanceled();
                    reply.writeNoException();
                    // The boolean is written as 1 or 0; Proxy treats any non-zero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IDialogStreamListener {
            /**
             * One fallback shared by all Proxy instances, used only when transact returns false.
             */
            public static IDialogStreamListener sDefaultImpl;

            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onDmStreamResult(IDialogStreamResult dialogStreamResult) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 marker tells the Stub whether object data follows; writing the
                    // data without it would misalign the read.
                    if ((dialogStreamResult != null)) {
                        _data.writeInt(1);
                        dialogStreamResult.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a blocking two-way call, so the service waits until the
                    // client has handled each result.
                    boolean _status = mRemote.transact(IDialogStreamListener.Stub.TRANSACTION_onDmStreamResult, _data, _reply, 0);
                    if ((!_status && (IDialogStreamListener.Stub.getDefaultImpl() != null))) {
                        IDialogStreamListener.Stub.getDefaultImpl().onDmStreamResult(dialogStreamResult);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int code, String msg) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(msg);
                    boolean _status = mRemote.transact(IDialogStreamListener.Stub.TRANSACTION_onError, _data, _reply, 0);
                    if ((!_status && (IDialogStreamListener.Stub.getDefaultImpl() != null))) {
                        IDialogStreamListener.Stub.getDefaultImpl().onError(code, msg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isCanceled() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(IDialogStreamListener.Stub.TRANSACTION_isCanceled, _data, _reply, 0);
                    // Returns the fallback's answer when the remote side does not handle this
                    // code, skipping the reply read.
                    if ((!_status && (IDialogStreamListener.Stub.getDefaultImpl() != null))) {
                        return IDialogStreamListener.Stub.getDefaultImpl().isCanceled();
                    }
                    _reply.readException();
                    // For example, a reply int of 1 gives true and 0 gives false.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }

        /**
         * Install at most once; a second call throws IllegalStateException and null returns false
         * without setting anything.
         */
        public static boolean setDefaultImpl(IDialogStreamListener impl) {
            if (IDialogStreamListener.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                IDialogStreamListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IDialogStreamListener getDefaultImpl() {

            return IDialogStreamListener.Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * No-op fallback: it ignores results and errors and reports not canceled; asBinder is null
     * because no binder backs it.
     */
    class Default implements IDialogStreamListener {

        @Override
        public void onDmStreamResult(IDialogStreamResult dialogStreamResult) throws RemoteException {

        }

        @Override
        public void onError(int code, String msg) throws RemoteException {

        }

        @Override
        public boolean isCanceled() throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

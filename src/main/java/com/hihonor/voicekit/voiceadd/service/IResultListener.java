/*
 * Defines a two-callback Binder interface for reporting whether initialisation succeeded or
 * failed, built the same way as IDetectorListener. asInterface returns the local Stub or wraps a
 * remote binder in a Proxy. The Proxy writes the interface token and arguments into a Parcel, and
 * onTransact checks the token and reads them back in the same order. A Default or registered
 * implementation receives calls the remote side does not handle.
 */
package com.hihonor.voicekit.voiceadd.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 服务给结果回调的接口类
 *
 */
public interface IResultListener extends IInterface {

    /**
     * Default implementation for IResultListener.
     */
    class Default implements IResultListener {
        @Override
        public void onInitSuccess() throws RemoteException {}

        @Override
        public void onInitError(int errorCode, String errorMsg) throws RemoteException {}

        @Override
        public IBinder asBinder() {
            // Null because Default has no Binder behind it.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IResultListener {
        /**
         * Must match on both ends, since enforceInterface in onTransact throws SecurityException
         * when the incoming token differs.
         */
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voiceadd.service.IResultListener";

        public Stub() {
            // Lets asInterface return this object directly to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IResultListener interface,
         * generating a proxy if needed.
         */
        public static IResultListener asInterface(IBinder obj) {
            // A null binder gives null, not a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IResultListener) {
                return (IResultListener) iin;
            }
            // A binder that is not a local IResultListener gets a Proxy that marshals each call.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onInitSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onInitSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInitError: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int code before the message, the order Proxy.onInitError writes
                    // them.
                    int errorCode;
                    errorCode = data.readInt();
                    String errorMsg;
                    errorMsg = data.readString();
                    this.onInitError(errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes this interface does not define go to Binder.onTransact, which returns
                    // false for unknown ones and so triggers the Proxy's default-implementation
                    // path.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IResultListener {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public void onInitSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Two-way call with flags 0. On a false status the default implementation, if
                    // set, handles the call and the reply is skipped.
                    boolean _status = mRemote.transact(TRANSACTION_onInitSuccess, _data, _reply, 0);
                    if (!_status && IResultListener.Stub.getDefaultImpl() != null) {
                        IResultListener.Stub.getDefaultImpl().onInitSuccess();
                        return;
                    }
                    // Rethrows an exception the receiver wrote into the reply.
                    _reply.readException();
                } finally {
                    // Recycled in finally so both Parcels are released even when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInitError(int errorCode, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order of these writes must match the reads in onTransact.
                    _data.writeInt(errorCode);
                    _data.writeString(errorMsg);
                    boolean _status = mRemote.transact(TRANSACTION_onInitError, _data, _reply, 0);
                    if (!_status && IResultListener.Stub.getDefaultImpl() != null) {
                        IResultListener.Stub.getDefaultImpl().onInitError(errorCode, errorMsg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Shared by every Proxy, and null until setDefaultImpl succeeds.
             */
            public static IResultListener sDefaultImpl;
        }

        /**
         * Once an implementation is stored, any further call throws IllegalStateException. A null
         * argument before that returns false without storing anything.
         */
        public static boolean setDefaultImpl(IResultListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IResultListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Numbered from FIRST_CALL_TRANSACTION in method order, and used by both Stub and Proxy.
         * The two ends must agree on these values.
         */
        public static final int TRANSACTION_onInitSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_onInitError = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    void onInitSuccess() throws RemoteException;

    void onInitError(int errorCode, String errorMessasge) throws RemoteException;
}

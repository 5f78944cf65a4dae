/*
 * Defines the four detection callbacks (start, done, error and a float result array) as a Binder
 * interface, together with the code that carries them between processes. A holder of an IBinder
 * goes through Stub.asInterface, which returns the local object in the same process and a Proxy
 * otherwise. Each Proxy method writes the interface token and its arguments into a Parcel and
 * sends a numbered transaction. Stub.onTransact on the receiving side checks the token, reads the
 * arguments in the same order and calls the matching method. Default does nothing, and an
 * implementation registered through setDefaultImpl receives calls the remote side does not handle.
 */
package com.hihonor.voicekit.voiceadd.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 检测服务给外部结果回调的接口类
 *
 */
public interface IDetectorListener extends IInterface {
    /**
     * Default implementation for IDetectorListener.
     */
    class Default implements IDetectorListener {
        @Override
        public void onStart() throws RemoteException {

        }

        @Override
        public void onDone() throws RemoteException {

        }

        @Override
        public void onError(int code, String errorMsg) throws RemoteException {

        }

        @Override
        public void onAddResultAvailable(float[] addtionalResult) throws RemoteException {

        }

        /**
         * Returns null because Default is not backed by any Binder object.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IDetectorListener {
        /**
         * Token written by each Proxy call and checked by enforceInterface in onTransact. Both
         * sides must use the same string, or the receiving side throws SecurityException.
         */
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voiceadd.service.IDetectorListener";
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it and
            // asInterface skips the Proxy for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IDetectorListener interface,
         * generating a proxy if needed.
         */
        public static IDetectorListener asInterface(IBinder obj) {
            // A null binder yields null instead of a Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDetectorListener))) {
                return ((IDetectorListener) iin);
            }
            // A binder from another process, or one registered under a different descriptor, is
            // wrapped in a Proxy that marshals each call.
            return new IDetectorListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query so remote callers can check which
                // interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onStart: {
                    // Rejects the call unless the sender wrote DESCRIPTOR first, as every Proxy
                    // method does.
                    data.enforceInterface(DESCRIPTOR);
                    this.onStart();
                    // Marks the reply as successful, so readException in the calling Proxy returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDone: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDone();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // Named code0 because code is the transaction parameter. The int is read
                    // before the string, the order Proxy.onError writes them.
                    int code0 = data.readInt();
                    String errorMsg = data.readString();
                    this.onError(code0, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAddResultAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    // createFloatArray returns null when the sender wrote a null array, and
                    // DetectorCallbackAdapter answers null with a NullPointerException.
                    float[] addResult = data.createFloatArray();
                    this.onAddResultAvailable(addResult);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Binder.onTransact returns false for codes it does not know, and the calling
                    // Proxy sees that as a false transact status.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IDetectorListener {
            /**
             * The remote binder that every call is sent through.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public void onStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call that waits for the reply. A false status
                    // means the other side did not handle the code. In that case the registered
                    // default implementation, if any, receives the call and the reply is not read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onStart, _data, _reply, 0);
                    if (!_status && IDetectorListener.Stub.getDefaultImpl() != null) {
                        IDetectorListener.Stub.getDefaultImpl().onStart();
                        return;
                    }
                    // Rethrows any exception the receiving side wrote into the reply. With no
                    // default registered, a false status also ends up here.
                    _reply.readException();
                } finally {
                    // Recycled in finally so both Parcels go back to the pool even when transact
                    // or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onDone, _data, _reply, 0);
                    if (!_status && IDetectorListener.Stub.getDefaultImpl() != null) {
                        IDetectorListener.Stub.getDefaultImpl().onDone();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onError(int code, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order here must match the reads in onTransact: the int first, then
                    // the string.
                    _data.writeInt(code);
                    _data.writeString(errorMsg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && IDetectorListener.Stub.getDefaultImpl() != null) {
                        IDetectorListener.Stub.getDefaultImpl().onError(code, errorMsg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onAddResultAvailable(float[] addResult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null array is written as length -1, which createFloatArray on the
                    // receiving side turns back into null.
                    _data.writeFloatArray(addResult);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onAddResultAvailable, _data, _reply, 0);
                    if (!_status && IDetectorListener.Stub.getDefaultImpl() != null) {
                        IDetectorListener.Stub.getDefaultImpl().onAddResultAvailable(addResult);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Shared by every Proxy of this interface, and null until setDefaultImpl stores an
             * implementation.
             */
            public static IDetectorListener sDefaultImpl;
        }

        /**
         * Once a non-null impl is stored, any later call throws IllegalStateException. Before
         * that, a null impl returns false and stores nothing.
         */
        public static boolean setDefaultImpl(IDetectorListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IDetectorListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow the method order. A peer built with a
         * different numbering would dispatch calls to the wrong method.
         */
        public static final int TRANSACTION_onStart = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_onDone = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_onAddResultAvailable = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    void onStart() throws RemoteException;

    void onDone() throws RemoteException;

    void onError(int code, String errorMsg) throws RemoteException;

    void onAddResultAvailable(float[] addResult) throws RemoteException;
}

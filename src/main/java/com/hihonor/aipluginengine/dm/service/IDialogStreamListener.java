/*
 * Defines the callback side of a streamed dialog request. The service pushes results through
 * onDmStreamResult, reports failures through onError, and can ask isCanceled, whose answer travels
 * back as an int. Stub decodes incoming transactions, including a nullable parcelable result, and
 * calls the abstract methods. Proxy, returned by asInterface for a binder in another process,
 * encodes each call as a blocking two-way transaction. A static default implementation answers
 * calls the remote side does not handle.
 */
package com.hihonor.aipluginengine.dm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IDialogStreamListener interface
 */
public interface IDialogStreamListener extends IInterface {

    /**
     * onDmStreamResult
     *
     * @param result IDialogStreamResult
     * @throws RemoteException e
     */
    void onDmStreamResult(IDialogStreamResult result) throws RemoteException;

    /**
     * onError
     *
     * @param code    int
     * @param message String
     * @throws RemoteException e
     */
    void onError(int code, String message) throws RemoteException;

    /**
     * isCanceled
     *
     * @return boolean
     * @throws RemoteException e
     */
    boolean isCanceled() throws RemoteException;

    /**
     * Stub
     */
    abstract class Stub extends Binder implements IDialogStreamListener {

        /**
         * Token text written by the Proxy and checked by enforceInterface.
         */
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.dm.service.IDialogStreamListener";

        /**
         * Codes shared with the remote side; both must agree on the numbers.
         */
        public static final int TRANSACTION_onDmStreamResult = 1;

        public static final int TRANSACTION_onError = 2;

        public static final int TRANSACTION_isCanceled = 3;

        /**
         * construct self
         */
        public Stub() {
            // Lets queryLocalInterface on this binder return the Stub, so in-process callers skip
            // the Proxy.
            this.attachInterface(this, "com.hihonor.aipluginengine.dm.service.IDialogStreamListener");
        }

        /**
         * convert to IDialogStreamListener
         *
         * @param obj IBinder
         * @return IDialogStreamListener
         */
        public static IDialogStreamListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.hihonor.aipluginengine.dm.service.IDialogStreamListener");
                // Within one process the Stub itself is returned; otherwise calls go through a new
                // Proxy.
                return (iin instanceof IDialogStreamListener) ? (IDialogStreamListener) iin
                    : new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.hihonor.aipluginengine.dm.service.IDialogStreamListener");
                    handled = true;
                    break;
                case TRANSACTION_onDmStreamResult: {
                    data.enforceInterface(DESCRIPTOR);
                    IDialogStreamResult _arg0;
                    // A leading int marks whether a result follows. Non-zero means CREATOR
                    // rebuilds the result from the rest of the parcel; zero means null.
                    if ((data.readInt()) != 0) {
                        _arg0 = IDialogStreamResult.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.onDmStreamResult(_arg0);
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // The code is read before the message, matching Proxy.onError.
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.onError(_arg0, _arg1);
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                case TRANSACTION_isCanceled: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean is written after the no-exception header as an int: 1 for true,
                    // 0 for false.
                    boolean _result = this.isCanceled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    handled = true;
                    break;
                }
                default:
                    // Unrecognised codes go to Binder; a false result makes the Proxy try the
                    // default implementation.
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        public static class Proxy implements IDialogStreamListener {
            /**
             * Shared by every Proxy of this listener type and set only through
             * Stub.setDefaultImpl.
             */
            public static IDialogStreamListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void onDmStreamResult(IDialogStreamResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogStreamListener");
                    // Writes the presence flag before the payload, matching the read in
                    // onTransact; writeToParcel with flags 0 appends the result's own serialised
                    // form to the same parcel.
                    if (result != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Blocks until the remote callback returns.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onDmStreamResult, _data, _reply, 0);
                    // When the remote did not handle the code, the default implementation receives
                    // the original result object instead of the parcel.
                    if (!_status && IDialogStreamListener.Stub.getDefaultImpl() != null) {
                        IDialogStreamListener.Stub.getDefaultImpl().onDmStreamResult(result);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int code, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogStreamListener");
                    _data.writeInt(code);
                    _data.writeString(message);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && IDialogStreamListener.Stub.getDefaultImpl() != null) {
                        IDialogStreamListener.Stub.getDefaultImpl().onError(code, message);
                        return;
                    }

                    // Rethrows any exception the remote side recorded.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public boolean isCanceled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogStreamListener");
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_isCanceled, _data, _reply, 0);
                    if (!_status && IDialogStreamListener.Stub.getDefaultImpl() != null) {
                        // The default implementation's answer is returned and the reply is not
                        // read.
                        _result = IDialogStreamListener.Stub.getDefaultImpl().isCanceled();
                        return _result;
                    }

                    _reply.readException();
                    // Any non-zero int counts as true, matching the 1 or 0 the Stub writes.
                    _result = _reply.readInt() != 0;
                } finally {
                    // Recycled on every path, including the early return.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.aipluginengine.dm.service.IDialogStreamListener";
            }

        }

        /**
         * set  DefaultImpl
         *
         * @param impl IDialogStreamListener
         * @return boolean
         */
        public static boolean setDefaultImpl(IDialogStreamListener impl) {
            // A second call throws whatever impl is; a null impl on the first call returns false
            // and leaves the default unset.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IDialogStreamListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Default no-op implementation
     */
    class Default implements IDialogStreamListener {
        /**
         * No-op listener: results and errors are ignored, isCanceled always reports false, and
         * asBinder returns null.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean isCanceled() throws RemoteException {
            return false;
        }

        @Override
        public void onDmStreamResult(IDialogStreamResult result) throws RemoteException {
        }

        @Override
        public void onError(int code, String message) throws RemoteException {
        }
    }
}

/*
 * Defines the callback a dialog service uses to report that initialisation finished or that an
 * error occurred, with an integer code and a message. Stub receives these as incoming
 * transactions, checks the interface token and calls onInited or onError. Proxy, which asInterface
 * returns for a binder in another process, sends them as numbered two-way transactions. A static
 * default implementation takes over calls the remote side reports it did not handle.
 */
package com.hihonor.aipluginengine.dm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IDialogListener interface
 */
public interface IDialogListener extends IInterface {

    /**
     * onInited
     *
     * @throws RemoteException e
     */
    void onInited() throws RemoteException;

    /**
     * onError
     *
     * @param code    int
     * @param message String
     * @throws RemoteException e
     */
    void onError(int code, String message) throws RemoteException;

    /**
     * Stub
     */
    abstract class Stub extends Binder implements IDialogListener {

        /**
         * string to DESCRIPTOR
         */
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.dm.service.IDialogListener";

        /**
         * Codes shared with the remote Stub; both sides must agree on them.
         */
        public static final int TRANSACTION_onInited = 1;

        public static final int TRANSACTION_onError = 2;

        /**
         * construct self
         */
        public Stub() {
            this.attachInterface(this, "com.hihonor.aipluginengine.dm.service.IDialogListener");
        }

        /**
         * convert to IDialogListener
         *
         * @param obj IBinder
         * @return IDialogListener
         */
        public static IDialogListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.hihonor.aipluginengine.dm.service.IDialogListener");
                // Within one process the Stub itself is returned and callbacks are direct calls;
                // otherwise a Proxy marshals each call.
                return (iin instanceof IDialogListener) ? (IDialogListener) iin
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
                    reply.writeString("com.hihonor.aipluginengine.dm.service.IDialogListener");
                    handled = true;
                    break;

                case TRANSACTION_onInited: {
                    // Throws SecurityException if the caller's token names a different interface.
                    data.enforceInterface(DESCRIPTOR);

                    this.onInited();
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the code and then the message, the order Proxy.onError writes them.
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.onError(_arg0, _arg1);
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        public static class Proxy implements IDialogListener {
            /**
             * One fallback shared by every Proxy of this listener type, set through
             * Stub.setDefaultImpl.
             */
            public static IDialogListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void onInited() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogListener");
                    // A blocking two-way call; false means the remote did not handle the code, and
                    // the call then goes to the default implementation if one is set.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onInited, _data, _reply, 0);
                    if (!_status && IDialogListener.Stub.getDefaultImpl() != null) {
                        IDialogListener.Stub.getDefaultImpl().onInited();
                        return;
                    }
                    // Rethrows an exception recorded by the remote side, otherwise it just
                    // consumes the header.
                    _reply.readException();
                } finally {
                    // Parcels are recycled on every path, including the early return.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int code, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogListener");
                    // Writes the int before the string to match the read order in onTransact.
                    _data.writeInt(code);
                    _data.writeString(message);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && IDialogListener.Stub.getDefaultImpl() != null) {
                        IDialogListener.Stub.getDefaultImpl().onError(code, message);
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
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.aipluginengine.dm.service.IDialogListener";
            }

        }

        /**
         * set defaultImpl
         *
         * @param impl IDialogListener
         * @return boolean
         */
        public static boolean setDefaultImpl(IDialogListener impl) {
            // A second call throws whatever impl is; a null impl on the first call returns false
            // and leaves no default set.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IDialogListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Default no-op implementation
     */
    class Default implements IDialogListener {
        /**
         * No-op listener that ignores both callbacks; its asBinder returns null, so it is only
         * usable as a local object or a default.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onError(int code, String message) throws RemoteException {
        }

        @Override
        public void onInited() throws RemoteException {
        }
    }
}

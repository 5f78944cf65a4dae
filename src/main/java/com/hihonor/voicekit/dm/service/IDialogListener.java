/*
 * Declares the callback contract a dialog service uses to report initialisation and errors back to
 * its client across processes. The client implements Stub and hands it over through
 * IDialogInterface.init as a binder; the service side wraps that binder with asInterface and calls
 * onInited or onError through Proxy. Proxy writes the descriptor and arguments into a Parcel,
 * Stub.onTransact checks the descriptor and reads them back in the same order. A static fallback
 * can answer calls the remote side does not handle.
 */
package com.hihonor.voicekit.dm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Two callbacks: onInited with no arguments and onError with an int code and a message.
 */
public interface IDialogListener extends IInterface{
    void onInited() throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    public static abstract class Stub extends Binder implements IDialogListener {
        public static final java.lang.String DESCRIPTOR = "com.hihonor.voicekit.dm.service.IDialogListener";

        /**
         * Starting from FIRST_CALL_TRANSACTION, which is 1, these give onInited 1 and onError 2;
         * both sides must use the same numbers.
         */
        public static final int TRANSACTION_onInited = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process yields the Stub itself; a binder from another process yields
         * a Proxy.
         */
        public static com.hihonor.voicekit.dm.service.IDialogListener asInterface(android.os.IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.hihonor.voicekit.dm.service.IDialogListener))) {
                return ((com.hihonor.voicekit.dm.service.IDialogListener) iin);
            }
            return new IDialogListener.Stub.Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Carries no arguments, so after the token check the handler is called directly.
                case TRANSACTION_onInited: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onInited();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read before the string because Proxy.onError writes code first,
                    // then msg.
                    int code_int = data.readInt();
                    String msg = data.readString();
                    this.onError(code_int, msg);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Install at most once; a second call throws and a null argument is refused with false.
         */
        public static boolean setDefaultImpl(com.hihonor.voicekit.dm.service.IDialogListener impl) {
            if (com.hihonor.voicekit.dm.service.IDialogListener.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                com.hihonor.voicekit.dm.service.IDialogListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.hihonor.voicekit.dm.service.IDialogListener getDefaultImpl() {

            return com.hihonor.voicekit.dm.service.IDialogListener.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public static class Proxy implements com.hihonor.voicekit.dm.service.IDialogListener {

            public android.os.IBinder mRemote;

            /**
             * Shared by all Proxy instances and consulted only when transact returns false.
             */
            public static com.hihonor.voicekit.dm.service.IDialogListener sDefaultImpl;

            public Proxy(android.os.IBinder binder) {
                mRemote = binder;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onInited() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call block until the client's stub has run onInited and
                    // replied.
                    boolean _status = mRemote.transact(IDialogListener.Stub.TRANSACTION_onInited, _data, _reply, 0);
                    // If the remote side reports the code as unhandled, the installed fallback
                    // receives the callback instead.
                    if ((!_status && (IDialogListener.Stub.getDefaultImpl() != null))) {
                        IDialogListener.Stub.getDefaultImpl().onInited();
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
                    // Argument order is part of the contract: code, then msg, as Stub reads them.
                    _data.writeInt(code);
                    _data.writeString(msg);
                    boolean _status = mRemote.transact(IDialogListener.Stub.TRANSACTION_onError, _data, _reply, 0);
                    if ((!_status && (IDialogListener.Stub.getDefaultImpl() != null))) {
                        IDialogListener.Stub.getDefaultImpl().onError(code, msg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Empty callbacks for use as a fallback; asBinder returns null since no binder backs it.
     */
    class Default implements IDialogListener {

        @Override
        public void onInited() throws RemoteException {

        }

        @Override
        public void onError(int code, String msg) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

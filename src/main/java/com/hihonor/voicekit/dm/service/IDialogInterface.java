/*
 * Declares a Binder call contract for a dialog service and the code that carries those calls
 * across processes. Stub is subclassed by the service: its onTransact reads each incoming Parcel
 * in a fixed order and dispatches to the matching method. Proxy is used by callers holding a
 * remote IBinder: it writes the same arguments in the same order, sends them under a numbered
 * transaction code and reads the reply. Listeners are passed as binders and rebuilt as
 * IDialogListener or IDialogStreamListener proxies on the far side. Both processes must agree on
 * the descriptor string, the transaction numbers and the argument order.
 */
package com.hihonor.voicekit.dm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Five calls are offered: init registers a listener, doDialog and doDialogStream take text and
 * return a String, doEvent takes a parameter string, and destroy takes no arguments.
 */
public interface IDialogInterface extends IInterface {
    void init(IDialogListener listener) throws RemoteException;

    String doDialog(String from) throws RemoteException;

    /**
     * Takes a stream listener as well as the text, so the service can call back while still
     * returning a String in the reply.
     */
    String doDialogStream(String inputText, IDialogStreamListener listener) throws RemoteException;

    void destroy() throws RemoteException;

    void doEvent(String params) throws RemoteException;

/**
 * Receiving side of the contract; a service extends it and implements the five methods, and Binder
 * invokes onTransact for each call that arrives.
 */
public static abstract class Stub extends Binder implements IDialogInterface {

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, so init is 1, doDialog 2,
         * doDialogStream 3, destroy 4 and doEvent 5; renumbering one side alone sends calls to the
         * wrong method.
         */
        public static final int TRANSACTION_init = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_doDialog = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static final int TRANSACTION_doDialogStream = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public static final int TRANSACTION_destroy = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public static final int TRANSACTION_doEvent = (IBinder.FIRST_CALL_TRANSACTION + 4);
        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * find it when caller and service share a process.
         */
        public Stub() {
            this.attachInterface(this,DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process (calls
         * then skip parceling), and otherwise a Proxy that forwards calls over IPC.
         */
        public static com.hihonor.voicekit.dm.service.IDialogInterface asInterface(android.os.IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.hihonor.voicekit.dm.service.IDialogInterface))) {
                return ((com.hihonor.voicekit.dm.service.IDialogInterface) iin);
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the system descriptor query, so no interface token is checked here.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_init: {
                    // Rejects the call if the Proxy's writeInterfaceToken did not write this same
                    // descriptor, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // A null listener from the caller arrives as a null binder, and asInterface
                    // turns it into null, so init must accept null.
                    com.hihonor.voicekit.dm.service.IDialogListener listener = com.hihonor.voicekit.dm.service.IDialogListener.Stub.asInterface(data.readStrongBinder());
                    this.init(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_doDialog: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String request;
                    request = data.readString();
                    java.lang.String _result = this.doDialog(request);
                    // The success marker goes ahead of the result because Proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_doEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    this.doEvent(data.readString());
                    reply.writeNoException();
                    return true;
                }
                // Case order here does not matter; each case is matched by its code, but the reads
                // inside must follow the Proxy's write order: string first, then binder.
                case TRANSACTION_doDialogStream: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String request;
                    request = data.readString();
                    com.hihonor.voicekit.dm.service.IDialogStreamListener listener;
                    listener = com.hihonor.voicekit.dm.service.IDialogStreamListener.Stub.asInterface(data.readStrongBinder());
                    java.lang.String _result = this.doDialogStream(request, listener);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_destroy: {
                    data.enforceInterface(DESCRIPTOR);
                    this.destroy();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling, which reports them as not handled so
            // the caller's transact returns false.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Only one fallback may ever be installed: a second call throws, and a null argument
         * returns false and leaves the slot empty.
         */
        public static boolean setDefaultImpl(com.hihonor.voicekit.dm.service.IDialogInterface impl) {
            if (com.hihonor.voicekit.dm.service.IDialogInterface.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                com.hihonor.voicekit.dm.service.IDialogInterface.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.hihonor.voicekit.dm.service.IDialogInterface getDefaultImpl() {

            return com.hihonor.voicekit.dm.service.IDialogInterface.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Sending side: each method packs its arguments into a pooled Parcel, performs a blocking
         * transact and unpacks the reply.
         */
        public static class Proxy implements com.hihonor.voicekit.dm.service.IDialogInterface {

            public android.os.IBinder mRemote;

            /**
             * Static, so one fallback is shared by every Proxy; it is used only when transact
             * returns false.
             */
            public static com.hihonor.voicekit.dm.service.IDialogInterface sDefaultImpl;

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
            public void init(IDialogListener listener) throws RemoteException {
                // Both Parcels come from a pool and must be returned with recycle, which the
                // finally block does on every path.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    // Flags 0 make this a two-way call that blocks until the service has replied.
                    boolean _status = mRemote.transact(IDialogInterface.Stub.TRANSACTION_init, _data, _reply, 0);
                    // When the remote side does not handle the code and a fallback exists, the
                    // call is answered locally instead of reading an empty reply.
                    if ((!_status && (IDialogInterface.Stub.getDefaultImpl() != null))) {
                        IDialogInterface.Stub.getDefaultImpl().init(listener);
                        return;
                    }
                    // Rethrows on this side any exception the service wrote into the reply; on
                    // success it consumes the marker from writeNoException.
                    _reply.readException();
                } finally {
                    // Runs after the early fallback return and after exceptions as well, so no
                    // Parcel leaks from the pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String doDialog(String from) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(from);
                    boolean _status = mRemote.transact(IDialogInterface.Stub.TRANSACTION_doDialog, _data, _reply, 0);
                    if ((!_status && (IDialogInterface.Stub.getDefaultImpl() != null))) {
                        return IDialogInterface.Stub.getDefaultImpl().doDialog(from);
                    }
                    _reply.readException();
                    // The reply is read in the order the Stub wrote it: exception marker, then the
                    // result string, which may be null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String doDialogStream(String inputText, IDialogStreamListener listener) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(inputText);
                    // Text is written before the binder to match the Stub's read order for
                    // doDialogStream.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(IDialogInterface.Stub.TRANSACTION_doDialogStream, _data, _reply, 0);
                    if ((!_status && (IDialogInterface.Stub.getDefaultImpl() != null))) {
                        return IDialogInterface.Stub.getDefaultImpl().doDialogStream(inputText, listener);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void destroy() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(IDialogInterface.Stub.TRANSACTION_destroy, _data, _reply, 0);
                    if ((!_status && (IDialogInterface.Stub.getDefaultImpl() != null))) {
                        IDialogInterface.Stub.getDefaultImpl().destroy();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void doEvent(String params) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(params);
                    boolean _status = mRemote.transact(IDialogInterface.Stub.TRANSACTION_doEvent, _data, _reply, 0);
                    if ((!_status && (IDialogInterface.Stub.getDefaultImpl() != null))) {
                        IDialogInterface.Stub.getDefaultImpl().doEvent(params);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Sent as the interface token with every call and checked by enforceInterface, so both
         * processes must use this exact string.
         */
        public static final java.lang.String DESCRIPTOR = "com.hihonor.voicekit.dm.service.IDialogInterface";
    }

    /**
     * No-op implementation that returns null or does nothing, suitable as a fallback for
     * setDefaultImpl; asBinder is null because it is not backed by any binder.
     */
    class Default implements IDialogInterface {
        @Override
        public void init(IDialogListener listener) throws RemoteException {

        }

        @Override
        public String doDialog(String from) throws RemoteException {
            return null;
        }

        @Override
        public String doDialogStream(String inputText, IDialogStreamListener listener) throws RemoteException {
            return null;
        }

        @Override
        public void destroy() throws RemoteException {

        }

        @Override
        public void doEvent(String params) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

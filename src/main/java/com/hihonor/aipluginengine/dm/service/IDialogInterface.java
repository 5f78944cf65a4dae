/*
 * Defines a cross-process dialog service over Android Binder with five calls: register a listener,
 * make a blocking request that returns a string, make a streamed request that also takes a stream
 * listener and returns a string, send an event, and tear down. On the client, Stub.asInterface
 * returns the local object when the binder lives in the same process; otherwise it returns a
 * Proxy, which writes the interface token and the arguments into a Parcel and sends a numbered
 * transaction. On the service side, Stub.onTransact checks the token, reads the arguments in the
 * same order, calls the abstract method and writes the reply. A default implementation stored
 * statically can answer calls the remote side does not handle.
 */
package com.hihonor.aipluginengine.dm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IDialogInterface interface
 */
public interface IDialogInterface extends IInterface {
    /**
     * init
     *
     * @param listener IDialogListener
     * @throws RemoteException e
     */
    void init(IDialogListener listener) throws RemoteException;

    /**
     * doDialog
     *
     * @param request String
     * @return String
     * @throws RemoteException e
     */
    String doDialog(String request) throws RemoteException;

    /**
     * doDialogStream
     *
     * @param request  String
     * @param listener IDialogStreamListener
     * @return String
     * @throws RemoteException e
     */
    String doDialogStream(String request, IDialogStreamListener listener) throws RemoteException;

    /**
     * doEvent
     *
     * @param event String
     * @throws RemoteException e
     */
    void doEvent(String event) throws RemoteException;

    /**
     * destroy
     *
     * @throws RemoteException e
     */
    void destroy() throws RemoteException;

    /**
     * Stub
     */
    abstract class Stub extends Binder implements IDialogInterface {

        /**
         * string to DESCRIPTOR
         */
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.dm.service.IDialogInterface";

        /**
         * Transaction codes shared by Proxy and onTransact. Both sides of a call must use the same
         * numbers, so renumbering one breaks calls between peers that disagree.
         */
        public static final int TRANSACTION_init = 1;

        public static final int TRANSACTION_doDialog = 2;

        public static final int TRANSACTION_doDialogStream = 3;

        public static final int TRANSACTION_doEvent = 4;

        public static final int TRANSACTION_destroy = 5;

        /**
         * construct self
         */
        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface on its own binder
            // returns it, which lets asInterface skip the Proxy within one process.
            this.attachInterface(this, "com.hihonor.aipluginengine.dm.service.IDialogInterface");
        }

        /**
         * convert to IDialogInterface
         *
         * @param obj IBinder
         * @return IDialogInterface
         */
        public static IDialogInterface asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy wrapping nothing.
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                // In the same process the query returns the Stub itself and calls are plain Java
                // calls. Across processes it returns null, so each call is marshalled by a new
                // Proxy.
                return (iin instanceof IDialogInterface) ? (IDialogInterface) iin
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
            String _arg0;
            switch (code) {
                // Descriptor query from the Binder framework; it is answered without
                // enforceInterface because no token precedes it.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                    handled = true;
                    break;
                case TRANSACTION_init: {
                    // Reads the token the Proxy wrote first and throws SecurityException if it
                    // names a different interface.
                    data.enforceInterface(DESCRIPTOR);

                    // A null binder from the caller arrives here as a null listener, because
                    // asInterface maps null to null.
                    this.init(IDialogListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                case TRANSACTION_doDialog: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    String _result = this.doDialog(_arg0);
                    // The no-exception header must come before the result, since
                    // Proxy.readException consumes it before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    handled = true;
                    break;
                }
                case TRANSACTION_doDialogStream: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    // Arguments are read in the order the Proxy wrote them: the request string,
                    // then the listener binder.
                    IDialogStreamListener _arg1 = IDialogStreamListener.Stub.asInterface(data.readStrongBinder());
                    String _result = this.doDialogStream(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    handled = true;
                    break;
                }
                case TRANSACTION_doEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    this.doEvent(_arg0);
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                case TRANSACTION_destroy: {
                    data.enforceInterface(DESCRIPTOR);
                    this.destroy();
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                default:
                    // Any other code goes to Binder, whose result becomes the caller's transact
                    // return value; false there makes the Proxy try the default implementation.
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        public static class Proxy implements IDialogInterface {
            /**
             * Shared by every Proxy of this interface and set only through Stub.setDefaultImpl.
             */
            public static IDialogInterface sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void init(IDialogListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                    // Sends the listener's binder, or null, so the service side can rebuild the
                    // listener with IDialogListener.Stub.asInterface.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);

                    // Flag 0 makes a two-way call that blocks until the reply arrives. A false
                    // return means the remote did not handle the code, and if a default
                    // implementation is set the call is forwarded to it instead of reading the
                    // reply.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    if (!_status && IDialogInterface.Stub.getDefaultImpl() != null) {
                        IDialogInterface.Stub.getDefaultImpl().init(listener);
                        return;
                    }
                    // Rethrows an exception the remote side recorded in the reply; otherwise it
                    // consumes the no-exception header.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool on every path, including the early return
                    // and thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String doDialog(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                    _data.writeString(arg0);

                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_doDialog, _data, _reply, 0);
                    if (!_status && IDialogInterface.Stub.getDefaultImpl() != null) {
                        // The default implementation's result is returned directly and the reply
                        // parcel is never read.
                        _result = IDialogInterface.Stub.getDefaultImpl().doDialog(arg0);
                        return _result;
                    }

                    _reply.readException();
                    // Reads the string written after writeNoException; it is null if the service
                    // returned null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String doDialogStream(String arg0, IDialogStreamListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                    _data.writeString(arg0);
                    // Same write order as the Stub reads: the request string, then the listener
                    // binder or null.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_doDialogStream, _data, _reply, 0);
                    if (!_status && IDialogInterface.Stub.getDefaultImpl() != null) {
                        _result = IDialogInterface.Stub.getDefaultImpl().doDialogStream(arg0, listener);
                        return _result;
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
            public void doEvent(String event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                    _data.writeString(event);
                    // An event string may be null; writeString and readString carry null across
                    // unchanged.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_doEvent, _data, _reply, 0);
                    if (!_status && IDialogInterface.Stub.getDefaultImpl() != null) {
                        IDialogInterface.Stub.getDefaultImpl().doEvent(event);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void destroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                    // No arguments follow the token; the reply holds only the exception header.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_destroy, _data, _reply, 0);
                    if (!_status && IDialogInterface.Stub.getDefaultImpl() != null) {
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
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Same text as DESCRIPTOR and as the token every method above writes.
             */
            public String getInterfaceDescriptor() {
                return "com.hihonor.aipluginengine.dm.service.IDialogInterface";
            }

        }

        /**
         * set DefaultImpl
         *
         * @param impl IDialogInterface
         * @return boolean
         */
        public static boolean setDefaultImpl(IDialogInterface impl) {
            // Only one default is allowed per interface. A second call throws even when impl is
            // null, and a null first call returns false and leaves it unset.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IDialogInterface getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Default no-op implementation
     */
    class Default implements IDialogInterface {
        /**
         * No-op implementation: the void calls do nothing, the string calls return null and
         * asBinder returns null. It can be passed to setDefaultImpl as the fallback.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void destroy() throws RemoteException {
        }

        @Override
        public String doDialog(String request) throws RemoteException {
            return null;
        }

        @Override
        public String doDialogStream(String request, IDialogStreamListener listener) throws RemoteException {
            return null;
        }

        @Override
        public void doEvent(String event) throws RemoteException {
        }

        @Override
        public void init(IDialogListener listener) throws RemoteException {
        }
    }
}

/*
 * Binder contract for a string-in, string-out service: nine methods take one request string and
 * return one response string, and destroy takes nothing. Stub runs on the serving side; it unpacks
 * each incoming transaction by its code and calls the matching method. Proxy runs on the calling
 * side; it packs the request, sends it under the same code and reads the reply. Both halves use
 * the same order: interface token, argument, exception marker, result. Default returns null
 * everywhere and can be registered as the fallback a Proxy uses when a code goes unhandled.
 */
package com.hihonor.voicekit.ids.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDSServiceInterface extends IInterface {

    public static abstract class Stub extends Binder implements IDSServiceInterface {
        /**
         * Token that each Proxy call writes first and each Stub case checks with enforceInterface.
         * Both processes must use the same text, or every call is rejected.
         */
        public static final String DESCRIPTOR = "com.hihonor.voicekit.ids.service.IDSServiceInterface";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, which is 1, so update is 1, query is 3
         * and destroy is 10. The serving and calling sides must agree on every number, or calls
         * reach the wrong method.
         */
        public static final int TRANSACTION_update = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_updateHotWords = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_query = (IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_delete = (IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_queryHotWords = (IBinder.FIRST_CALL_TRANSACTION + 4);
        public static final int TRANSACTION_deleteHotWords = (IBinder.FIRST_CALL_TRANSACTION + 5);
        public static final int TRANSACTION_syncGeneralDataFromCloud = (IBinder.FIRST_CALL_TRANSACTION + 6);
        public static final int TRANSACTION_updateDialogHistory = (IBinder.FIRST_CALL_TRANSACTION + 7);
        public static final int TRANSACTION_queryDialogHistory = (IBinder.FIRST_CALL_TRANSACTION + 8);
        public static final int TRANSACTION_destroy = (IBinder.FIRST_CALL_TRANSACTION + 9);

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface finds it when the
         * caller and the service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the object itself when it lives in this process,
         * so calls skip parceling. Otherwise returns a Proxy that sends every call across Binder.
         */
        public static IDSServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && localInterface instanceof IDSServiceInterface) {
                return (IDSServiceInterface) localInterface;
            }
            return new IDSServiceInterface.Stub.Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Each case mirrors one Proxy method: check the token, read the single request string,
            // call the implementation, then write the no-exception marker before the result,
            // because the Proxy reads them in that order.
            switch (code) {
                // Answers the platform's descriptor query without any token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_update: {
                    data.enforceInterface(DESCRIPTOR);
                    String request = data.readString();
                    String response = this.update(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_updateHotWords: {
                    data.enforceInterface(DESCRIPTOR);
                    String request = data.readString();
                    String response = this.updateHotWords(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_query: {
                    data.enforceInterface(DESCRIPTOR);
                    String request = data.readString();
                    String response = this.query(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_delete: {
                    data.enforceInterface(DESCRIPTOR);
                    String request = data.readString();
                    String response = this.delete(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_queryHotWords: {
                    data.enforceInterface(DESCRIPTOR);
                    String request = data.readString();
                    String response = this.queryHotWords(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_deleteHotWords: {
                    data.enforceInterface(DESCRIPTOR);
                    String request = data.readString();
                    String response = this.deleteHotWords(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_syncGeneralDataFromCloud: {
                    data.enforceInterface(DESCRIPTOR);
                    String request = data.readString();
                    String response = this.syncGeneralDataFromCloud(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_updateDialogHistory: {
                    data.enforceInterface(DESCRIPTOR);
                    String request = data.readString();
                    String response = this.updateDialogHistory(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_queryDialogHistory: {
                    data.enforceInterface(DESCRIPTOR);
                    String request = data.readString();
                    String response = this.queryDialogHistory(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                // destroy reads no argument and writes only the no-exception marker, matching a
                // Proxy that reads nothing after readException.
                case TRANSACTION_destroy: {
                    data.enforceInterface(DESCRIPTOR);
                    this.destroy();
                    reply.writeNoException();
                    return true;
                }
                // Unknown codes go to Binder.onTransact, which returns false for codes it does not
                // handle. That false status is what makes the Proxy try the default
                // implementation.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * One-time setter shared by all Proxy instances. Once a non-null value is stored, another
         * call throws IllegalStateException. A null argument is refused with false and leaves the
         * slot empty, so a later call can still set it.
         */
        public static boolean setDefaultImpl(IDSServiceInterface impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns the stored fallback, or null if none was set.
         */
        public static IDSServiceInterface getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Calling-side half: wraps a remote binder and turns each method into a transact with
         * flags 0. The call is therefore not one-way, and the caller blocks until the reply
         * arrives.
         */
        public static class Proxy implements IDSServiceInterface {
            /**
             * Static, so one fallback serves every Proxy in the process. It is read on each call,
             * not cached per instance.
             */
            public static IDSServiceInterface sDefaultImpl;

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not the Proxy, so passing it to asInterface
                // again gives back an equivalent Proxy.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String update(String request) throws RemoteException {
                // Both Parcels come from the shared pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status =
                            this.mRemote.transact(IDSServiceInterface.Stub.TRANSACTION_update, data, reply, 0);
                    // A false status means the far side did not handle the code. If a fallback is
                    // registered, the call goes to it and the reply is never read; otherwise the
                    // reply is read as usual.
                    if (!status && IDSServiceInterface.Stub.getDefaultImpl() != null) {
                        return IDSServiceInterface.Stub.getDefaultImpl().update(request);
                    }
                    // Rethrows an exception the far side wrote into the reply in place of the
                    // no-exception marker, so a remote failure surfaces here before the result is
                    // read.
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String updateHotWords(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status =
                            this.mRemote.transact(IDSServiceInterface.Stub.TRANSACTION_updateHotWords, data, reply, 0);
                    if (!status && IDSServiceInterface.Stub.getDefaultImpl() != null) {
                        return IDSServiceInterface.Stub.getDefaultImpl().updateHotWords(request);
                    }
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String query(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status =
                            this.mRemote.transact(IDSServiceInterface.Stub.TRANSACTION_query, data, reply, 0);
                    if (!status && IDSServiceInterface.Stub.getDefaultImpl() != null) {
                        return IDSServiceInterface.Stub.getDefaultImpl().query(request);
                    }
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String delete(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status =
                            this.mRemote.transact(IDSServiceInterface.Stub.TRANSACTION_delete, data, reply, 0);
                    if (!status && IDSServiceInterface.Stub.getDefaultImpl() != null) {
                        return IDSServiceInterface.Stub.getDefaultImpl().delete(request);
                    }
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String queryHotWords(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status =
                            this.mRemote.transact(IDSServiceInterface.Stub.TRANSACTION_queryHotWords, data, reply, 0);
                    if (!status && IDSServiceInterface.Stub.getDefaultImpl() != null) {
                        return IDSServiceInterface.Stub.getDefaultImpl().queryHotWords(request);
                    }
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String deleteHotWords(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status =
                            this.mRemote.transact(IDSServiceInterface.Stub.TRANSACTION_deleteHotWords, data, reply, 0);
                    if (!status && IDSServiceInterface.Stub.getDefaultImpl() != null) {
                        return IDSServiceInterface.Stub.getDefaultImpl().deleteHotWords(request);
                    }
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String syncGeneralDataFromCloud(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status = this.mRemote.transact(
                            IDSServiceInterface.Stub.TRANSACTION_syncGeneralDataFromCloud, data, reply, 0);
                    if (!status && IDSServiceInterface.Stub.getDefaultImpl() != null) {
                        return IDSServiceInterface.Stub.getDefaultImpl().syncGeneralDataFromCloud(request);
                    }
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String updateDialogHistory(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status = this.mRemote.transact(
                            IDSServiceInterface.Stub.TRANSACTION_updateDialogHistory, data, reply, 0);
                    if (!status && IDSServiceInterface.Stub.getDefaultImpl() != null) {
                        return IDSServiceInterface.Stub.getDefaultImpl().updateDialogHistory(request);
                    }
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String queryDialogHistory(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status =
                            this.mRemote.transact(IDSServiceInterface.Stub.TRANSACTION_queryDialogHistory, data, reply, 0);
                    if (!status && IDSServiceInterface.Stub.getDefaultImpl() != null) {
                        return IDSServiceInterface.Stub.getDefaultImpl().queryDialogHistory(request);
                    }
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status =
                            this.mRemote.transact(IDSServiceInterface.Stub.TRANSACTION_destroy, data, reply, 0);
                    // When the code goes unhandled and a fallback is set, destroy is forwarded to
                    // it and returns early, skipping readException.
                    if (!status && IDSServiceInterface.Stub.getDefaultImpl() != null) {
                        IDSServiceInterface.Stub.getDefaultImpl().destroy();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Methods the serving side implements and the Proxy forwards. Each takes and returns one
     * string, except destroy.
     */
    String queryHotWords(String request) throws RemoteException;

    String updateHotWords(String request) throws RemoteException;

    String update(String request) throws RemoteException;

    String query(String request) throws RemoteException;

    String delete(String request) throws RemoteException;

    String deleteHotWords(String request) throws RemoteException;

    String syncGeneralDataFromCloud(String request) throws RemoteException;

    String updateDialogHistory(String request) throws RemoteException;

    String queryDialogHistory(String request) throws RemoteException;

    void destroy() throws RemoteException;

    /**
     * Do-nothing implementation: every string method returns null, destroy does nothing and
     * asBinder returns null. Handed to setDefaultImpl, it makes unhandled calls return null
     * instead of reading the reply.
     */
    class Default implements IDSServiceInterface {
        @Override
        public String update(String request) throws RemoteException {
            return null;
        }

        @Override
        public String updateHotWords(String request) throws RemoteException {
            return null;
        }

        @Override
        public String query(String request) throws RemoteException {
            return null;
        }

        @Override
        public String delete(String request) throws RemoteException {
            return null;
        }

        @Override
        public String queryHotWords(String request) throws RemoteException {
            return null;
        }

        @Override
        public String deleteHotWords(String request) throws RemoteException {
            return null;
        }

        @Override
        public String syncGeneralDataFromCloud(String request) throws RemoteException {
            return null;
        }

        @Override
        public String updateDialogHistory(String request) throws RemoteException {
            return null;
        }

        @Override
        public String queryDialogHistory(String request) throws RemoteException {
            return null;
        }

        @Override
        public void destroy() throws RemoteException {

        }

        /**
         * Returns null because this object is not backed by any binder.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

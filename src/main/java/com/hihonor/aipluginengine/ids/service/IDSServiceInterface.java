/*
 * Defines a Binder interface of ten calls: nine take one request string and return one response
 * string, and destroy takes and returns nothing. The serving side extends Stub, whose onTransact
 * maps each transaction code to the matching abstract method and writes the result into the reply.
 * The calling side uses Proxy, where each method puts the interface token and the request into a
 * Parcel, sends it under its code, then reads back an exception marker and the response.
 * asInterface chooses between the local Stub and a new Proxy, and both sides rely on the shared
 * DESCRIPTOR and TRANSACTION_ codes.
 */
package com.hihonor.aipluginengine.ids.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ids Service AIDL Interface
 */
public interface IDSServiceInterface extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IDSServiceInterface {
        /**
         * Binder interface Descriptor
         */
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.ids.service.IDSServiceInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface on the same binder
            // return it, so callers in this process get the object itself from asInterface and no
            // parceling takes place.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hihonor.aipluginengine.ids.service.IDSServiceInterface interface,
         * generating a proxy if needed.
         */
        public static IDSServiceInterface asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder lives in this process and
            // was attached under DESCRIPTOR; the instanceof test below also rejects an object
            // registered under that string that does not implement this interface.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDSServiceInterface))) {
                return ((IDSServiceInterface) iin);
            }
            // A remote binder is wrapped in a fresh Proxy on each call; no proxy is cached here.
            return new IDSServiceInterface.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder, whereas Proxy.asBinder returns the remote binder it
            // wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Runs on the serving side for each incoming transaction; each handled case returns
            // true, which the calling Proxy sees as status true, so it goes on to read the reply.
            String descriptor = DESCRIPTOR;
            switch (code) {
                // The descriptor query is answered with the descriptor string and no token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_update: {
                    // enforceInterface compares the token that the Proxy wrote first with
                    // writeInterfaceToken and throws if it differs, so a parcel meant for another
                    // interface never reaches update; exactly one string is then read, matching
                    // the single writeString in the Proxy.
                    data.enforceInterface(descriptor);
                    String request = data.readString();
                    String response = this.update(request);
                    // The no-exception marker goes before the result because the Proxy calls
                    // readException before readString; if update throws, control leaves onTransact
                    // before this line.
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                // Same read, call and write sequence as update under its own code; each string
                // case down to queryDialogHistory repeats it with only the code and the called
                // method changed.
                case TRANSACTION_updateHotWords: {
                    data.enforceInterface(descriptor);
                    String request = data.readString();
                    String response = this.updateHotWords(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_query: {
                    data.enforceInterface(descriptor);
                    String request = data.readString();
                    String response = this.query(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_delete: {
                    data.enforceInterface(descriptor);
                    String request = data.readString();
                    String response = this.delete(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_queryHotWords: {
                    data.enforceInterface(descriptor);
                    String request = data.readString();
                    String response = this.queryHotWords(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_deleteHotWords: {
                    data.enforceInterface(descriptor);
                    String request = data.readString();
                    String response = this.deleteHotWords(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_syncGeneralDataFromCloud: {
                    data.enforceInterface(descriptor);
                    String request = data.readString();
                    String response = this.syncGeneralDataFromCloud(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_updateDialogHistory: {
                    data.enforceInterface(descriptor);
                    String request = data.readString();
                    String response = this.updateDialogHistory(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                case TRANSACTION_queryDialogHistory: {
                    data.enforceInterface(descriptor);
                    String request = data.readString();
                    String response = this.queryDialogHistory(request);
                    reply.writeNoException();
                    reply.writeString(response);
                    return true;
                }
                // Reads nothing after the token and writes only the no-exception marker, so the
                // Proxy's destroy reads no string.
                case TRANSACTION_destroy: {
                    data.enforceInterface(descriptor);
                    this.destroy();
                    reply.writeNoException();
                    return true;
                }
                // Unknown codes go to Binder's own handling; if that returns false, the Proxy sees
                // status false.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Wraps a remote binder on the calling side. Each method calls transact with flags 0, a
         * two-way call, so the reply is filled before transact returns, and the shared
         * sDefaultImpl is consulted only when transact returns false.
         */
        public static class Proxy implements IDSServiceInterface {
            /**
             * Read by every Proxy method through Stub.getDefaultImpl and written by
             * Stub.setDefaultImpl.
             */
            public static IDSServiceInterface sDefaultImpl;

            /**
             * Binder through which every transaction of this proxy goes; asBinder returns it as it
             * is.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Answers from the constant without any transaction.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String update(String request) throws RemoteException {
                // Both parcels come from the framework pool and are recycled in the finally block,
                // which also runs on the early return through the default implementation and when
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String response;
                try {
                    // The token must come first, because the Stub's enforceInterface reads it
                    // before the request string.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    // status is false when the remote side did not handle the code, for example
                    // when the Stub passes an unknown code to Binder's handling; if a default
                    // implementation is installed, update is then answered by it and the reply is
                    // not read.
                    boolean status = mRemote.transact(Stub.TRANSACTION_update, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().update(request);
                    }
                    // readException throws again any exception the service recorded in the reply,
                    // and returns normally after the Stub's writeNoException, so readString then
                    // gets the response.
                    reply.readException();
                    response = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return response;
            }

            @Override
            public String updateHotWords(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String response;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    // Same sequence as update under TRANSACTION_updateHotWords; the string methods
                    // below differ only in their code and in the method they forward to.
                    boolean status = mRemote.transact(Stub.TRANSACTION_updateHotWords, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().updateHotWords(request);
                    }
                    reply.readException();
                    response = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return response;
            }

            @Override
            public String query(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String response;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null request is written as a null string and read back as null by the
                    // Stub, so the service method receives null.
                    data.writeString(request);
                    boolean status = mRemote.transact(Stub.TRANSACTION_query, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().query(request);
                    }
                    reply.readException();
                    response = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return response;
            }

            @Override
            public String delete(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String response;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);

                    boolean status = mRemote.transact(Stub.TRANSACTION_delete, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().delete(request);
                    }
                    reply.readException();
                    response = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return response;
            }

            @Override
            public String queryHotWords(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String response;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status = mRemote.transact(Stub.TRANSACTION_queryHotWords, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryHotWords(request);
                    }
                    reply.readException();
                    response = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return response;
            }

            @Override
            public String deleteHotWords(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String response;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status = mRemote.transact(Stub.TRANSACTION_deleteHotWords, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteHotWords(request);
                    }
                    reply.readException();
                    response = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return response;
            }

            @Override
            public String syncGeneralDataFromCloud(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String response;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    // With flags 0 this is a two-way call: the calling thread waits here until the
                    // service's syncGeneralDataFromCloud returns.
                    boolean status = mRemote.transact(Stub.TRANSACTION_syncGeneralDataFromCloud, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().syncGeneralDataFromCloud(request);
                    }
                    reply.readException();
                    response = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return response;
            }

            @Override
            public String updateDialogHistory(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String response;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status = mRemote.transact(Stub.TRANSACTION_updateDialogHistory, data, reply, 0);
                    // Inverse form of the test used in the other methods, with the same effect:
                    // the reply is read when the transaction was handled or no default exists, and
                    // otherwise the call goes to the default implementation.
                    if (status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        response = reply.readString();
                    } else {
                        return Stub.getDefaultImpl().updateDialogHistory(request);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return response;
            }

            @Override
            public String queryDialogHistory(String request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String response;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    boolean status = mRemote.transact(Stub.TRANSACTION_queryDialogHistory, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryDialogHistory(request);
                    }
                    reply.readException();
                    response = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return response;
            }

            @Override
            public void destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No request follows the token and no string is read back; the reply holds
                    // only the exception marker.
                    boolean status = mRemote.transact(Stub.TRANSACTION_destroy, data, reply, 0);
                    // When the transaction was not handled and a default exists, destroy goes to
                    // it and returns, and the finally block still recycles both parcels.
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().destroy();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Installs the fallback that every Proxy uses when transact returns false. Only one
         * non-null value can be set: a later call with any argument throws once it is set, while a
         * null argument leaves the field empty and returns false, so a later non-null call still
         * succeeds.
         */
        public static boolean setDefaultImpl(IDSServiceInterface impl) {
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
         * Returns null until setDefaultImpl has stored a non-null implementation.
         */
        public static IDSServiceInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The interface transactions are used as identifiers
         */
        public static final int TRANSACTION_update = (IBinder.FIRST_CALL_TRANSACTION);

        /**
         * Codes run in sequence from FIRST_CALL_TRANSACTION, update at +0 through destroy at +9;
         * Stub and Proxy must share this numbering, or a call arrives as a different method.
         */
        public static final int TRANSACTION_updateHotWords = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static final int TRANSACTION_query = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public static final int TRANSACTION_delete = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public static final int TRANSACTION_queryHotWords = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public static final int TRANSACTION_deleteHotWords = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public static final int TRANSACTION_syncGeneralDataFromCloud = (IBinder.FIRST_CALL_TRANSACTION + 6);

        public static final int TRANSACTION_updateDialogHistory = (IBinder.FIRST_CALL_TRANSACTION + 7);

        public static final int TRANSACTION_queryDialogHistory = (IBinder.FIRST_CALL_TRANSACTION + 8);

        public static final int TRANSACTION_destroy = (IBinder.FIRST_CALL_TRANSACTION + 9);
    }

    /**
     * Default implementation that does nothing and returns null.
     */
    class Default implements IDSServiceInterface {
        @Override
        public IBinder asBinder() {
            // Returns null, since no binder stands behind this implementation.
            return null;
        }

        @Override
        public String update(String request) throws RemoteException {
            // Each method here ignores its request and returns null; installed through
            // setDefaultImpl, it turns an unhandled transaction into a null response.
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

        /**
         * Does nothing, so a destroy that falls back here has no effect.
         */
        @Override
        public void destroy() throws RemoteException {
        }
    }

    /**
     * Ids Data Update
     *
     * @param request String
     * @return String
     * @throws RemoteException RemoteException
     */
    String update(String request) throws RemoteException;

    /**
     * Sent under TRANSACTION_updateHotWords; the request crosses the binder as one string and the
     * response comes back the same way.
     */
    String updateHotWords(String request) throws RemoteException;

    /**
     * Ids Data Query
     *
     * @param request String
     * @return String
     * @throws RemoteException RemoteException
     */
    String query(String request) throws RemoteException;

    /**
     * Ids Data Delete
     *
     * @param request String
     * @return String
     * @throws RemoteException RemoteException
     */
    String delete(String request) throws RemoteException;

    /**
     * Sent under TRANSACTION_queryHotWords, code +4.
     */
    String queryHotWords(String request) throws RemoteException;

    /**
     * Sent under TRANSACTION_deleteHotWords, code +5.
     */
    String deleteHotWords(String request) throws RemoteException;

    /**
     * Request and response are single strings like the rest; their contents are set by the
     * implementing service.
     */
    String syncGeneralDataFromCloud(String request) throws RemoteException;

    /**
     * Sent under code +7; its Proxy method writes the fallback test in inverse form but behaves
     * like the others.
     */
    String updateDialogHistory(String request) throws RemoteException;

    /**
     * Sent under code +8; the Default implementation answers it with null.
     */
    String queryDialogHistory(String request) throws RemoteException;

    /**
     * Returns nothing, so its Proxy only checks the reply for an exception.
     */
    void destroy() throws RemoteException;
}

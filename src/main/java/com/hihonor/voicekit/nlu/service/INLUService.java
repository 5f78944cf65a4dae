/*
 * Defines a Binder contract for four NLU requests, each carrying a service name, a payload (inline
 * JSON text or a file descriptor), the calling package and a map of extra parameters. Stub is the
 * receiving side: onTransact matches the transaction code, reads the arguments from the Parcel in
 * the same order that Proxy writes them, calls the matching abstract method and writes a
 * no-exception marker followed by the result. Proxy is the calling side: it writes the interface
 * token and arguments, makes a blocking transact call with codes 1 to 4, then reads the marker and
 * the result. When the remote side reports a code as unhandled, Proxy falls back to a single
 * process-wide default implementation registered once through setDefaultImpl. asInterface returns
 * the local object when the binder lives in the same process and wraps it in a Proxy otherwise.
 */
package com.hihonor.voicekit.nlu.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.Map;

public interface INLUService extends IInterface {
    /**
     * Transaction 1: the request body travels inline as a string, and the reply is one string.
     */
    String executeNluService(String serviceName, String jsonText, String callingPkg, Map extendParams) throws RemoteException;

    /**
     * Transaction 2: the request body is read from the passed descriptor instead of a string, and
     * the reply is still a string.
     */
    String executeNluServiceByFile(String serviceName, ParcelFileDescriptor pfd, String callingPkg, Map extendParams) throws RemoteException;

    /**
     * Transaction 3: both request and reply travel as file descriptors, and the reply may be null.
     */
    ParcelFileDescriptor executeNluServiceByPfd(String serviceName, ParcelFileDescriptor pfd, String callingPkg, Map extendParams) throws RemoteException;

    /**
     * Transaction 4: the listener's binder is passed along so that the service can call back with
     * results while or after this call returns its string.
     */
    String executeNluServiceWithListener(String serviceName, String jsonText, String callingPkg, Map extendParams, INLUResultListener nluResultListener) throws RemoteException;

    public static abstract class Stub extends Binder implements INLUService {
        /**
         * The same descriptor string is also written as a literal throughout this file, so every
         * copy must stay identical for writeInterfaceToken, enforceInterface and
         * queryLocalInterface to match.
         */
        public static final String DESCRIPTOR = "com.hihonor.voicekit.nlu.service.INLUService";

        /**
         * onTransact and Proxy use the literal codes 1 to 4, so these constants must keep those
         * values.
         */
        public static final int TRANSACTION_executeNluService = 1;

        public static final int TRANSACTION_executeNluServiceByFile = 2;

        public static final int TRANSACTION_executeNluServiceByPfd = 3;

        public static final int TRANSACTION_executeNluServiceWithListener = 4;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process, so they skip parceling entirely.
            attachInterface(this, "com.hihonor.voicekit.nlu.service.INLUService");
        }

        public static INLUService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iInterface = obj.queryLocalInterface("com.hihonor.voicekit.nlu.service.INLUService");
            // A local object that implements the interface is used directly; any other binder,
            // including one from another process, is wrapped so that every call goes through
            // transact.
            return (iInterface instanceof INLUService) ? (INLUService)iInterface : new Proxy(obj);
        }

        /**
         * The default can be set only once: with none set, a null impl returns false and a
         * non-null impl is stored and returns true; once one is stored, any further call throws,
         * even with null.
         */
        public static boolean setDefaultImpl(INLUService impl) {
            if (Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    Proxy.sDefaultImpl = impl;
                    return true;
                }
                return false;
            }
            throw new IllegalStateException("setDefaultImpl() called twice");
        }

        public static INLUService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each handled code reads its arguments in exactly the order Proxy wrote them, because a
         * Parcel has no field names and a mismatch would shift every later read.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ParcelFileDescriptor parcelFileDescriptor;
            String result;
            String serviceName;
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            // This value is Binder's interface-query code, answered with the
                            // descriptor alone and without an interface check; any other unknown
                            // code goes to Binder's own handling.
                            if (code != 1598968902)
                                return super.onTransact(code, data, reply, flags);
                            reply.writeString("com.hihonor.voicekit.nlu.service.INLUService");
                            return true;
                        }
                        // enforceInterface checks the token that Proxy wrote first and throws
                        // before any argument is read if it does not match.
                        data.enforceInterface("com.hihonor.voicekit.nlu.service.INLUService");
                        // Java evaluates the arguments from left to right, so the reads take name,
                        // JSON text, package, map and then the listener binder, matching the write
                        // order in Proxy.
                        result = executeNluServiceWithListener(data.readString(), data.readString(), data.readString(), data.readHashMap(getClass().getClassLoader()), INLUResultListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    }
                    data.enforceInterface("com.hihonor.voicekit.nlu.service.INLUService");
                    serviceName = data.readString();
                    // The int before the descriptor is a presence flag: 0 means Proxy sent no
                    // descriptor and nothing else follows for it.
                    if (data.readInt() != 0) {
                        parcelFileDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        parcelFileDescriptor = null;
                    }
                    ParcelFileDescriptor resultDescriptor = executeNluServiceByPfd(serviceName, parcelFileDescriptor, data.readString(), data.readHashMap(getClass().getClassLoader()));
                    reply.writeNoException();
                    if (resultDescriptor != null) {
                        reply.writeInt(1);
                        // Flag 1 marks a return value, and ParcelFileDescriptor then closes its
                        // local copy once written, so the returned descriptor passes from the
                        // implementation to the caller.
                        resultDescriptor.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                data.enforceInterface("com.hihonor.voicekit.nlu.service.INLUService");
                serviceName = data.readString();
                if (data.readInt() != 0) {
                    parcelFileDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                } else {
                    parcelFileDescriptor = null;
                }
                result = executeNluServiceByFile(serviceName, parcelFileDescriptor, data.readString(), data.readHashMap(getClass().getClassLoader()));
                // The no-exception marker has to come before the result, because Proxy calls
                // readException before readString.
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            data.enforceInterface("com.hihonor.voicekit.nlu.service.INLUService");
            result = executeNluService(data.readString(), data.readString(), data.readString(), data.readHashMap(getClass().getClassLoader()));
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }

        /**
         * Client-side stub for a binder in another process; it keeps no state beyond the remote
         * binder.
         */
        public static class Proxy implements INLUService {
            /**
             * Shared by every Proxy and consulted only when transact returns false.
             */
            public static INLUService sDefaultImpl;

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.voicekit.nlu.service.INLUService";
            }

            public String executeNluService(String serviceName, String jsonText, String callingPkg, Map extendParams) throws RemoteException {
                // Both parcels come from a shared pool, and the finally block returns them on
                // every path, including the fallback and thrown exceptions.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.nlu.service.INLUService");
                    data.writeString(serviceName);
                    data.writeString(jsonText);
                    data.writeString(callingPkg);
                    data.writeMap(extendParams);
                    // Flags 0 make this a blocking two-way call that waits for the reply parcel to
                    // be filled.
                    boolean handled = this.mRemote.transact(1, data, reply, 0);
                    // The fallback runs only when the remote did not handle the code and a default
                    // exists; otherwise readException rethrows any exception the service reported,
                    // and readString returns the result.
                    if (!handled && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().executeNluService(serviceName, jsonText, callingPkg, extendParams);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String executeNluServiceByFile(String serviceName, ParcelFileDescriptor pfd, String callingPkg, Map extendParams) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.nlu.service.INLUService");
                    data.writeString(serviceName);
                    if (pfd != null) {
                        data.writeInt(1);
                        // Flag 0 writes the descriptor without closing it, so the caller still
                        // owns pfd after the call.
                        pfd.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(callingPkg);
                    data.writeMap(extendParams);
                    boolean handled = this.mRemote.transact(2, data, reply, 0);
                    if (!handled && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().executeNluServiceByFile(serviceName, pfd, callingPkg, extendParams);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public ParcelFileDescriptor executeNluServiceByPfd(String serviceName, ParcelFileDescriptor pfd, String callingPkg, Map extendParams) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.nlu.service.INLUService");
                    data.writeString(serviceName);
                    if (pfd != null) {
                        data.writeInt(1);
                        pfd.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(callingPkg);
                    data.writeMap(extendParams);
                    boolean handled = this.mRemote.transact(3, data, reply, 0);
                    if (!handled && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().executeNluServiceByPfd(serviceName, pfd, callingPkg, extendParams);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        // A non-zero flag means the service sent a descriptor, which becomes a new
                        // object owned by the caller.
                        return ParcelFileDescriptor.CREATOR.createFromParcel(reply);
                    }
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String executeNluServiceWithListener(String serviceName, String jsonText, String callingPkg, Map extendParams, INLUResultListener nluResultListener) throws RemoteException {
                IBinder iBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.nlu.service.INLUService");
                    data.writeString(serviceName);
                    data.writeString(jsonText);
                    data.writeString(callingPkg);
                    data.writeMap(extendParams);
                    // A null listener is sent as a null binder, so the service side receives no
                    // callback object.
                    if (nluResultListener != null) {
                        iBinder = nluResultListener.asBinder();
                    } else {
                        iBinder = null;
                    }
                    data.writeStrongBinder(iBinder);
                    boolean handled = this.mRemote.transact(4, data, reply, 0);
                    if (!handled && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().executeNluServiceWithListener(serviceName, jsonText, callingPkg, extendParams, nluResultListener);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implementation that does nothing: every method returns null, including asBinder, which makes
     * it usable as a fallback passed to setDefaultImpl.
     */
    class Default implements INLUService {
        public String executeNluService(String serviceName, String jsonText, String callingPkg, Map extendParams) throws RemoteException {
            return null;
        }

        public String executeNluServiceByFile(String serviceName, ParcelFileDescriptor pfd, String callingPkg, Map extendParams) throws RemoteException {
            return null;
        }

        public ParcelFileDescriptor executeNluServiceByPfd(String serviceName, ParcelFileDescriptor pfd, String callingPkg, Map extendParams) throws RemoteException {
            return null;
        }

        public String executeNluServiceWithListener(String serviceName, String jsonText, String callingPkg, Map extendParams, INLUResultListener nluResultListener) throws RemoteException {
            return null;
        }

        public IBinder asBinder() {
            return null;
        }
    }
}

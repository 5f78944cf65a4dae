/*
 * Defines the binder contract for sending a text request to the NLU service and getting a String
 * result. The plain call passes an operation type, the input text, a package name and a map of
 * extra parameters. The callback variant also sends an ICallback binder, which lets the service
 * report start, partial, end and error events back while it works. The Stub, Proxy and Default
 * parts follow the same marshalling, synchronous transact and default-fallback pattern as
 * ICallback, with their own descriptor and transaction codes.
 */
package com.hihonor.voicekit.ccnlu.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * INLUService.aidl
 */

public interface INLUService extends android.os.IInterface {
    String executeNluService(String opType, String nluInput, String appPackage, Map extendParams)
            throws android.os.RemoteException;

    String executeNluServiceWithCallback(String opType, String nluInput, String appPackage, Map extendParams, ICallback callback)
            throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements INLUService {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.ccnlu.service.INLUService";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets asInterface return this object directly to callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an INLUService interface,
         * generating a proxy if needed.
         */
        public static INLUService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local stub is returned as it is; any other binder is wrapped in a Proxy so each
            // call is marshalled through transact.
            if (((iin != null) && (iin instanceof INLUService))) {
                return ((INLUService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatch incoming transactions to the local implementation.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_executeNluService: {
                    // Rejects calls whose interface token differs from DESCRIPTOR by throwing
                    // SecurityException before anything else is read.
                    data.enforceInterface(DESCRIPTOR);
                    String intent = data.readString();
                    String nluInput = data.readString();
                    String appPackage = data.readString();
                    // The map is rebuilt with this Stub's class loader, so any Parcelable or
                    // Serializable values in it must be classes that loader can resolve.
                    Map extendParams = data.readHashMap(getClass().getClassLoader());
                    String result = this.executeNluService(intent, nluInput, appPackage, extendParams);
                    reply.writeNoException();
                    // The reply holds the status first and the result string second, matching the
                    // Proxy's readException followed by readString.
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_executeNluServiceWithCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String intent = data.readString();
                    String nluInput = data.readString();
                    String appPackage = data.readString();
                    Map extendParams = data.readHashMap(getClass().getClassLoader());
                    // A null binder gives a null callback. A binder from this process returns the
                    // caller's own stub, and a remote one becomes an ICallback.Proxy, so the
                    // service's event calls cross back to the caller.
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    String result = this.executeNluServiceWithCallback(intent, nluInput, appPackage, extendParams,
                            callback);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side: each call writes the token, the three strings and the map in a fixed order,
         * waits for the synchronous transact, then reads the status and the result string.
         */
        public static class Proxy implements INLUService {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String executeNluService(String intent, String nluInput, String appPackage, Map extendParams)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(intent);
                    data.writeString(nluInput);
                    data.writeString(appPackage);
                    // writeMap sends each value through writeValue, which throws a
                    // RuntimeException for a value type the Parcel cannot marshal.
                    data.writeMap(extendParams);
                    // A false return means the remote did not handle the code; with a default
                    // implementation set, the call goes to it and its result is returned without
                    // reading the reply.
                    boolean mRemoteRes = mRemote.transact(Stub.TRANSACTION_executeNluService, data, reply, 0);
                    if (!mRemoteRes && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl()
                                .executeNluService(intent, nluInput, appPackage, extendParams);
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // The Parcels are recycled in finally on every path, including the early
                    // return to the default implementation and any thrown exception.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String executeNluServiceWithCallback(String intent, String nluInput, String appPackage, Map extendParams,
                                                        ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(intent);
                    data.writeString(nluInput);
                    data.writeString(appPackage);
                    data.writeMap(extendParams);
                    // A null callback is sent as a null binder, which the Stub turns back into a
                    // null ICallback.
                    data.writeStrongBinder(((callback != null) ? (callback.asBinder()) : (null)));
                    boolean mRemoteRes = mRemote.transact(Stub.TRANSACTION_executeNluServiceWithCallback, data, reply, 0);
                    if (!mRemoteRes && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl()
                                .executeNluServiceWithCallback(intent, nluInput, appPackage, extendParams, callback);
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * A process-wide fallback shared by both Proxy methods, installed once through
             * setDefaultImpl.
             */
            public static INLUService sDefaultImpl;

        }

        /**
         * Install-once rule: a second call throws IllegalStateException, and a null impl leaves
         * the fallback unset and returns false.
         */
        public static boolean setDefaultImpl(INLUService impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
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
         * Offsets 0 and 1 from FIRST_CALL_TRANSACTION; the Stub's switch and the Proxy's transact
         * calls must use the same values.
         */
        public static final int TRANSACTION_executeNluService = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_executeNluServiceWithCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static INLUService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

    }


    /**
     * A no-op implementation that returns null results and a null binder, usable as the fallback
     * passed to setDefaultImpl.
     */
    class Default implements INLUService {
        @Override
        public String executeNluService(String intent, String nluInput, String appPackage, Map extendParams) throws RemoteException {
            return null;
        }

        @Override
        public String executeNluServiceWithCallback(String intent, String nluInput, String appPackage, Map extendParams,
                                                    ICallback callback) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

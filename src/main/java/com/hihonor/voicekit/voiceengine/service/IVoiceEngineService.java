/*
 * Binder IPC contract for a voice engine service. Callers get an IVoiceEngineService from
 * Stub.asInterface, which returns the local object inside the same process, or a Proxy around a
 * remote binder otherwise. Each Proxy method writes the interface token and its arguments into a
 * Parcel, then sends them with a fixed transaction code. On the other side, Stub.onTransact reads
 * the same fields in the same order and calls the matching method of the concrete subclass. If the
 * remote side reports a code as unhandled, the Proxy falls back to a process-wide default
 * registered once through setDefaultImpl.
 */
package com.hihonor.voicekit.voiceengine.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface IVoiceEngineService extends IInterface {
    /**
     * Default implementation for IVoiceEngineService.
     */
    class Default implements IVoiceEngineService {
        @Override
        public void checkAppMarketUpdateAndShowDialog(IVoiceEngineUpdateListener listener) throws RemoteException {
        }

        @Override
        public void checkAppMarketUpdate(IVoiceEngineUpdateListener listener) throws RemoteException {
        }

        @Override
        public void init(Map<String, String> parameters, IVoiceEngineListener listener) throws RemoteException {
        }

        @Override
        public void dismissUpdateDialog() throws RemoteException {
        }

        @Override
        public void destroy() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IVoiceEngineService {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voiceengine.service.IVoiceEngineService";

        /**
         * These transaction codes are shared by Proxy and onTransact, and both ends of a
         * connection must use the same numbers, so renumbering one breaks calls to a peer built
         * with the old values.
         */
        public static final int TRANSACTION_init = 1;
        public static final int TRANSACTION_checkAppMarketUpdateAndShowDialog = 2;
        public static final int TRANSACTION_destroy = 3;
        public static final int TRANSACTION_dismissUpdateDialog = 4;
        public static final int TRANSACTION_checkAppMarketUpdate = 5;

        /**
         * Attaches this binder to the interface descriptor.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets asInterface return it directly
            // to callers in the same process instead of wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns an interface object based on the specified parameters.
         *
         * @param obj (IBinder)
         * @return IVoiceEngineService
         */
        public static IVoiceEngineService asInterface(IBinder obj) {
            // A null binder maps to a null service rather than a Proxy.
            if (obj == null) {
                return null;
            }
            // For a binder from this process, queryLocalInterface yields the Stub itself, so calls
            // skip parcelling; for a remote binder it yields null and a Proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IVoiceEngineService) {
                return (IVoiceEngineService) iin;
            }
            return new Proxy(obj);
        }

        /**
         * Sets the implementation used when a remote transaction is not handled.
         */
        public static boolean setDefaultImpl(IVoiceEngineService impl) {
            // The default can be set only once per process: once one is stored, any further call
            // throws, even with null. Before that, a null argument returns false and stores
            // nothing.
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
         * Obtain the default implementation.
         *
         * @return The default IVoiceEngineService implementation.
         */
        public static IVoiceEngineService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // This is the framework's query for the interface name; it carries no interface
                // token, so it is answered before any enforceInterface check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_init: {
                    // Rejects the call when the token the Proxy wrote first does not match
                    // DESCRIPTOR, so a parcel meant for another interface is never read as init
                    // arguments.
                    data.enforceInterface(DESCRIPTOR);
                    // Size -1 marks a null map, as written by Proxy.init; otherwise that many
                    // key/value string pairs follow. For example, size 2 reads key1, value1, key2,
                    // value2 into a new HashMap.
                    int _arg0_size = data.readInt();
                    Map<String, String> _arg0;
                    if (_arg0_size < 0) {
                        _arg0 = null;
                    } else {
                        _arg0 = new HashMap<>();
                    }
                    // The map is copied into an effectively final local so the lambda can use it.
                    // For a negative size the range is empty, so the null map is never touched; a
                    // key repeated in the stream keeps the value read last.
                    Map<String, String> params = _arg0;
                    IntStream.range(0, _arg0_size).forEach(index -> {
                        String key = data.readString();
                        String value = data.readString();
                        params.put(key, value);
                    });
                    // The listener arrives as a strong binder and is wrapped the same way as the
                    // service, as a local object or a Proxy; a null binder gives a null listener.
                    IVoiceEngineListener _arg1 = IVoiceEngineListener.Stub.asInterface(data.readStrongBinder());
                    this.init(_arg0, _arg1);
                    // This reply header is what the caller's readException checks before returning
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkAppMarketUpdateAndShowDialog: {
                    data.enforceInterface(DESCRIPTOR);
                    IVoiceEngineUpdateListener _arg0 = IVoiceEngineUpdateListener.Stub
                            .asInterface(data.readStrongBinder());
                    this.checkAppMarketUpdateAndShowDialog(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkAppMarketUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    IVoiceEngineUpdateListener _arg0 = IVoiceEngineUpdateListener.Stub
                            .asInterface(data.readStrongBinder());
                    this.checkAppMarketUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dismissUpdateDialog: {
                    data.enforceInterface(DESCRIPTOR);
                    this.dismissUpdateDialog();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_destroy: {
                    data.enforceInterface(DESCRIPTOR);
                    this.destroy();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The proxy class that calls IVoiceEngineService Binder objects.
         */
        public static class Proxy implements IVoiceEngineService {
            /**
             * This fallback is shared by every Proxy of this interface in the process and is
             * written only through Stub.setDefaultImpl.
             */
            public static IVoiceEngineService sDefaultImpl;
            /**
             * Every transaction is sent to this binder, and asBinder returns it so the proxy can
             * be passed on or compared.
             */
            public IBinder mRemote;

            /**
             * Proxy classes that define binding objects.
             */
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
            public void checkAppMarketUpdateAndShowDialog(IVoiceEngineUpdateListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the Stub turns back into a
                    // null listener.
                    data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    // A false result means the remote did not handle the code. In that case the
                    // registered default, if any, runs with the original arguments and the reply
                    // is not read.
                    boolean status = mRemote.transact(TRANSACTION_checkAppMarketUpdateAndShowDialog, data,
                            reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().checkAppMarketUpdateAndShowDialog(listener);
                        return;
                    }
                    // Rethrows the exception the service recorded in the reply, or returns if the
                    // service wrote writeNoException.
                    reply.readException();
                } finally {
                    // Both parcels come from a pool via obtain and are returned here, also when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void checkAppMarketUpdate(IVoiceEngineUpdateListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    boolean status = mRemote.transact(TRANSACTION_checkAppMarketUpdate, data,
                            reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().checkAppMarketUpdate(listener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void init(Map<String, String> parameters, IVoiceEngineListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order must match the reads in onTransact: the size (or -1 for
                    // null), then each key followed by its value, then the listener binder. For
                    // the map {"a":"1"} the parcel holds the token, 1, "a", "1", then the binder.
                    if (parameters == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(parameters.size());
                        parameters.forEach((key, value) -> {
                            data.writeString(key);
                            data.writeString(value);
                        });
                    }
                    data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    boolean status =
                            mRemote.transact(
                                    TRANSACTION_init, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().init(parameters, listener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dismissUpdateDialog() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_dismissUpdateDialog,
                            data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().dismissUpdateDialog();
                        return;
                    }
                    reply.readException();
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
                    boolean status = mRemote.transact(TRANSACTION_destroy, data, reply, 0);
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
    }

    /**
     * Checking for Updates and Displaying update Dialog Boxes.
     *
     * @param listener voiceEngineUpdate listener.
     * @throws RemoteException RemoteException
     */
    public void checkAppMarketUpdateAndShowDialog(IVoiceEngineUpdateListener listener)
        throws RemoteException;

    /**
     * Initializes the voice control service.
     *
     * @param parameters Parameter passed during service initialization.
     * @param listener VoiceEngine AIDL Service Listener.
     * @throws RemoteException RemoteException
     */
    public void init(Map<String, String> parameters, IVoiceEngineListener listener) throws RemoteException;

    /**
     * Checks for updates.
     *
     * @param listener voiceEngineUpdateListener.
     * @throws RemoteException RemoteException
     */
    public void checkAppMarketUpdate(IVoiceEngineUpdateListener listener)
        throws RemoteException;

    /**
     * Close the update popup box.
     *
     * @throws RemoteException RemoteException
     */
    public void dismissUpdateDialog() throws RemoteException;

    /**
     * Destroy Service and Service Information.
     *
     * @throws RemoteException RemoteException
     */
    public void destroy() throws RemoteException;
}

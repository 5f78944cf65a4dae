/*
 * Defines the binder contract for a remote voice-add engine and the code that carries its five
 * calls between processes. A caller turns a service IBinder into an IVoiceAdd through
 * Stub.asInterface, which returns either the in-process object or a Proxy. Each Proxy method
 * writes the interface token and its arguments into a Parcel and sends them under a fixed
 * transaction code. On the service side, Stub.onTransact reads the same fields in the same order
 * and calls the implementing method. When transact returns false, the Proxy hands the call to a
 * process-wide default implementation if one has been set.
 */
package com.hihonor.voicekit.voiceadd.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface IVoiceAdd extends IInterface {
    void destroyEngine() throws RemoteException;

    void getAddResult(Bundle bundle, IDetectorListener listener) throws RemoteException;

    void init(Map<String, String> parameters, IResultListener listener) throws RemoteException;

    void startDetector(String appId, float[] audio, IDetectorListener listener) throws RemoteException;

    void stopDetector(String appId) throws RemoteException;

    /**
     * Service-side base class: a subclass supplies the five methods, and this class decodes
     * incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements IVoiceAdd {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voiceadd.service.IVoiceAdd";
        /**
         * Proxy and onTransact both use the literal numbers 1 to 5 rather than these constants, so
         * the literals and these values must be kept equal by hand.
         */
        public static final int TRANSACTION_destroyEngine = 4;
        public static final int TRANSACTION_getAddResult = 5;
        public static final int TRANSACTION_init = 1;
        public static final int TRANSACTION_startDetector = 2;
        public static final int TRANSACTION_stopDetector = 3;

        public IBinder asBinder() {
            return this;
        }

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is how
         * asInterface hands a same-process caller the object itself.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when the binder lives in this
         * process and implements IVoiceAdd. In every other case it returns a new Proxy that
         * marshals each call.
         */
        public static IVoiceAdd asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IVoiceAdd)) {
                return new Proxy(binder);
            }
            return (IVoiceAdd) localInterface;
        }

        /**
         * Each handled code first checks the caller's interface token with enforceInterface. It
         * then reads arguments in the order the matching Proxy method wrote them, calls the
         * implementation, and writes an empty no-exception reply. Unknown codes fall through to
         * Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                // This code asks for the interface name, and the reply is
                                // DESCRIPTOR, with no token check.
                                if (code != 1598968902) {
                                    return super.onTransact(code, data, reply, flags);
                                }
                                reply.writeString(DESCRIPTOR);
                                return true;
                            }
                            data.enforceInterface(DESCRIPTOR);
                            // The leading int is a presence flag: 0 means the sender passed a null
                            // Bundle, and any other value means a Bundle follows.
                            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                            getAddResult(bundle, IDetectorListener.Stub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            return true;
                        }
                        data.enforceInterface(DESCRIPTOR);
                        destroyEngine();
                        reply.writeNoException();
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    stopDetector(data.readString());
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the string, the float array and the
                // listener binder are read in the order the Proxy wrote them.
                startDetector(data.readString(), data.createFloatArray(), IDetectorListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // The count doubles as a null marker. Any negative value, such as the -1 the Proxy
            // writes, yields a null map, and IntStream.range over a negative bound is empty, so
            // the null map is never touched. A count of 2 reads two key/value string pairs.
            int readInt = data.readInt();
            Map<String, String> params = readInt < 0 ? null : new HashMap<>();
            Map<String, String> map = params;
            IntStream.range(0, readInt).forEach(index -> {
                map.put(data.readString(), data.readString());
            });
            init(params, IResultListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }

        /**
         * Client side: holds the remote binder and turns each interface call into one transact
         * with flags 0. A call with flags 0 blocks until the reply arrives.
         */
        public static class Proxy implements IVoiceAdd {
            /**
             * Shared by every Proxy through setDefaultImpl and getDefaultImpl, and consulted only
             * when transact returns false.
             */
            public static IVoiceAdd sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // com.hihonor.voicekit.voiceadd.service.IVoiceAdd
            public void init(Map<String, String> parameters, IResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Writing -1 for a null map lets the receiver tell null apart from empty.
                    // Otherwise the size is written, then each key followed by its value.
                    if (parameters == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(parameters.size());
                        parameters.forEach((key, value) -> {
                            data.writeString(key);
                            data.writeString(value);
                        });
                    }
                    // A null listener is sent as a null binder rather than failing on asBinder().
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // If transact returns false and a default is set, the same call goes to the
                    // default. Otherwise readException rethrows any exception the service wrote
                    // into the reply.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().init(parameters, listener);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.voicekit.voiceadd.service.IVoiceAdd
            public void startDetector(String appId, float[] audio, IDetectorListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(appId);
                    data.writeFloatArray(audio);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startDetector(appId, audio, listener);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.voicekit.voiceadd.service.IVoiceAdd
            public void stopDetector(String appId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(appId);
                    if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stopDetector(appId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.voicekit.voiceadd.service.IVoiceAdd
            public void destroyEngine() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().destroyEngine();
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.voicekit.voiceadd.service.IVoiceAdd
            public void getAddResult(Bundle bundle, IDetectorListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Writes flag 1 followed by the Bundle's contents, or flag 0 alone for null,
                    // matching the check in onTransact.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.mRemote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getAddResult(bundle, listener);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the remote binder, not this object, so passing a Proxy into another call
             * sends the underlying service binder.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }

        /**
         * Only one default can be set per process. A second call throws IllegalStateException,
         * even with null. A first call with null returns false and leaves the default unset.
         */
        public static boolean setDefaultImpl(IVoiceAdd impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static IVoiceAdd getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Every method does nothing and asBinder returns null, so this stands in wherever an IVoiceAdd
     * is needed but no service exists.
     */
    class Default implements IVoiceAdd {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void destroyEngine() throws RemoteException {
        }

        @Override
        public void getAddResult(Bundle bundle, IDetectorListener listener) throws RemoteException {
        }

        @Override
        public void init(Map<String, String> parameters, IResultListener listener) throws RemoteException {
        }

        @Override
        public void startDetector(String appId, float[] audio, IDetectorListener listener) throws RemoteException {
        }

        @Override
        public void stopDetector(String appId) throws RemoteException {
        }
    }
}

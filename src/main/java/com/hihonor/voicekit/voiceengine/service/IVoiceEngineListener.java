/*
 * Defines a two-method Binder callback, onInited and onError, in the standard AIDL shape. A
 * receiver subclasses Stub, whose onTransact checks the interface token and sends each transaction
 * code to the matching method. A sender gets a listener from asInterface: the local object when it
 * lives in the same process, otherwise a Proxy that packs the arguments into a Parcel and calls
 * transact. Both sides must agree on DESCRIPTOR, the codes and the argument order. Default does
 * nothing, and setDefaultImpl stores one fallback that is used when transact returns false.
 */
package com.hihonor.voicekit.voiceengine.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVoiceEngineListener extends IInterface {
    void onInited() throws RemoteException;

    void onError(int errCode, String errMsg) throws RemoteException;

    abstract class Stub extends Binder implements IVoiceEngineListener {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voiceengine.service.IVoiceEngineListener";

        /**
         * Transaction codes shared by Proxy and onTransact; changing one side alone sends calls to
         * the wrong method.
         */
        public static final int TRANSACTION_onInited = 1;
        public static final int TRANSACTION_onError = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface can find it
            // within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceEngineListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls reach it directly
            // without parcels.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IVoiceEngineListener) {
                return (IVoiceEngineListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the standard descriptor query with this interface's name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onInited: {
                    // Throws SecurityException when the caller wrote a different interface token.
                    data.enforceInterface(DESCRIPTOR);
                    this.onInited();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads errCode and then errMsg, the order in which Proxy.onError writes them.
                    int errCode = data.readInt();
                    String errMsg = data.readString();
                    this.onError(errCode, errMsg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static boolean setDefaultImpl(IVoiceEngineListener impl) {
            // Once a fallback is set, every later call throws; before that, a null impl is ignored
            // and the call returns false.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IVoiceEngineListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IVoiceEngineListener {
            public static IVoiceEngineListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public void onInited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a synchronous call; a false result means the remote side
                    // did not handle the code, and then the fallback, if one is set, receives the
                    // call.
                    boolean _status = mRemote.transact(TRANSACTION_onInited, data, reply, 0);
                    if (!_status && IVoiceEngineListener.Stub.getDefaultImpl() != null) {
                        IVoiceEngineListener.Stub.getDefaultImpl().onInited();
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and are returned here even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errCode);
                    data.writeString(errMsg);
                    boolean _status = mRemote.transact(TRANSACTION_onError, data, reply, 0);
                    if (!_status && IVoiceEngineListener.Stub.getDefaultImpl() != null) {
                        IVoiceEngineListener.Stub.getDefaultImpl().onError(errCode, errMsg);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    class Default implements IVoiceEngineListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onInited() throws RemoteException {

        }

        @Override
        public void onError(int errCode, String errMsg) throws RemoteException {

        }
    }
}

/*
 * Defines a one-method Binder callback, onReceive(int errorCode), written in the shape of
 * generated AIDL code. A receiving process subclasses Stub and implements onReceive; the Binder
 * then delivers incoming calls through onTransact. A sending process wraps an IBinder with
 * asInterface. That returns the local object when it lives in the same process, or else a Proxy
 * that puts the int into a Parcel and transacts. Default is a no-op implementation with no Binder.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * client返回给mainapp的数据对象类.
 *
 */
public interface AwarenessJobRspListener extends IInterface {

    /**
     * onReceive方法.
     *
     * @param errorCode int
     */
    void onReceive(int errorCode) throws RemoteException;

    /**
     * stub.
     */
    abstract class Stub extends Binder implements AwarenessJobRspListener {

        /**
         * The only custom transaction code; Proxy.onReceive sends it and onTransact dispatches on
         * it, so both sides must use this value.
         */
        static final int TRANSACTION_onReceive = IBinder.FIRST_CALL_TRANSACTION;

        private static final String DESCRIPTOR = "com.hihonor.awareness.client.serviceInterface.AwarenessJobRspListener";

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process finds it and asInterface returns it directly instead of a Proxy.
            this.attachInterface(
                    this, "com.hihonor.awareness.client.serviceInterface.AwarenessJobRspListener");
        }

        /**
         * 将IBinder转换成Proxy.
         *
         * @param iBinder  android.os.IBinder
         * @return com.hihonor.awareness.client.serviceInterface.AwarenessJobRspListener
         */
        public static AwarenessJobRspListener asInterface(
                IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // A non-null result means the Stub is in this process and calls go straight to it;
                // otherwise the Proxy sends them across Binder.
                IInterface ii =
                        iBinder.queryLocalInterface(
                                "com.hihonor.awareness.client.serviceInterface.AwarenessJobRspListener");
                return (ii != null && ii instanceof AwarenessJobRspListener)
                        ? (AwarenessJobRspListener) ii : new Proxy(iBinder);
            }
        }

        /**
         * INTERFACE_TRANSACTION is answered with the descriptor. For onReceive, the token written
         * by the Proxy is checked, the int is read, and an empty exception header is written,
         * which Proxy's readException consumes. Other codes go to Binder.
         */
        public boolean onTransact(int code,
                Parcel data, Parcel reply,
                int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onReceive:
                    // Throws SecurityException if the caller's interface token does not match this
                    // descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    onReceive(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * 代理类.
         */
        public static class Proxy implements AwarenessJobRspListener {

            /**
             * Shared by every Proxy instance and set only through setDefaultImpl.
             */
            public static AwarenessJobRspListener sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.awareness.client.serviceInterface.AwarenessJobRspListener";
            }

            /**
             * onReceive方法.
             *
             * @param i  int
             */
            public void onReceive(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(
                            "com.hihonor.awareness.client.serviceInterface.AwarenessJobRspListener");
                    data.writeInt(i);
                    // If the remote side does not handle the code and a default implementation is
                    // registered, the call is made on that object locally. The method then returns
                    // without reading the reply.
                    if (!this.mRemote.transact(TRANSACTION_onReceive, data, reply, 0) && Stub.getDefaultImpl()
                            != null) {
                        Stub.getDefaultImpl().onReceive(i);
                        return;
                    }
                    // Rethrows any exception the remote onTransact wrote into the reply.
                    reply.readException();
                } finally {
                    // Runs even when transact or readException throws, so both pooled Parcels are
                    // always returned.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Can be set only once. A second call throws even when passed null. Passing null while
         * nothing is set returns false and registers nothing.
         */
        public static boolean setDefaultImpl(AwarenessJobRspListener iface) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iface != null) {
                Proxy.sDefaultImpl = iface;
                return true;
            } else {
                return false;
            }
        }

        public static AwarenessJobRspListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * asBinder returns null and onReceive ignores the error code, so this serves as a placeholder
     * that does nothing.
     */
    class Default implements AwarenessJobRspListener {

        public Default() {
        }

        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onReceive(int i) throws RemoteException {

        }
    }
}

/*
 * Delivers a SnapshotResponse through onReceive to a listener that may live in another process. A
 * listener extends Stub. The side holding its IBinder turns it into a listener with asInterface,
 * getting the object itself in the same process or a Proxy otherwise. The proxy writes the
 * interface token, a presence flag and the response into a Parcel, and Stub.onTransact reads them
 * back in that order before calling the concrete onReceive. A static default implementation, set
 * once, stands in when the remote side does not handle the call.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Snapshot RSP
 */
public interface SnapshotRspListener extends IInterface {
    /**
     * callback SnapshotResponse
     * @param response the snapshot response
     * @throws RemoteException on binder failure
     */
    void onReceive(SnapshotResponse response) throws RemoteException;

    /**
     * Default empty impl
     */
    class Default implements SnapshotRspListener {
        /**
         * Ignores every response, so a fallback to this object drops the callback without any
         * effect.
         */
        @Override
        public void onReceive(SnapshotResponse response) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Stub local implementation
     */
    abstract class Stub extends Binder implements SnapshotRspListener {
        /**
         * Interface descriptor.
         */
        private static final String DESCRIPTOR = "com.hihonor.awareness.client.serviceInterface.SnapshotRspListener";

        /**
         * transaction onReceive
         */
        static final int TRANSACTION_onReceive = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this stub, so asInterface
            // can skip parceling when caller and listener share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an SnapshotRspListener interface,
         * generating a proxy if needed.
         * @param obj the binder
         * @return SnapshotRspListener
         */
        public static SnapshotRspListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null match means the listener is local and is called directly; otherwise a
            // Proxy is built around the remote binder.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (((iface != null) && (iface instanceof SnapshotRspListener))) {
                return ((SnapshotRspListener) iface);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onReceive:
                    // Throws before reading arguments if the caller's token differs from
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    SnapshotResponse _arg0;
                    // 1 means a response follows in the parcel; 0 means the sender passed null,
                    // and onReceive then gets null.
                    if ((0 != data.readInt())) {
                        _arg0 = SnapshotResponse.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.onReceive(_arg0);
                    // There is no return value, so the reply carries only the marker that the
                    // proxy's readException checks.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements SnapshotRspListener {
            /**
             * Shared by every proxy of this listener type and assigned only through
             * Stub.setDefaultImpl.
             */
            public static SnapshotRspListener sDefaultImpl;

            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public void onReceive(SnapshotResponse response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((response != null)) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the sender wait until the remote onReceive has returned and
                    // the reply has arrived.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onReceive,
                            _data, _reply,
                            0);
                    // When the remote side does not handle the code, a stored default receives the
                    // response locally. Without one, the reply is still checked for an exception.
                    if (!_status) {
                        if ((getDefaultImpl() != null)) {
                            getDefaultImpl().onReceive(response);
                            return;
                        }
                    }
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool on every path, including the early return
                    // through the default implementation.
                    _reply.recycle();
                    _data.recycle();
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

        /**
         * Sets the default implementation.
         * <p>
         * It is used by the proxy when a transaction is not handled by the remote side.
         * <p>
         * This method can be called at most once with a non-null implementation.
         */
        public static boolean setDefaultImpl(SnapshotRspListener impl) {
            // Any call after a default is stored throws, even one passing null. A null argument
            // before that stores nothing and returns false.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException(new StringBuilder().append
                        ("setDefaultImpl() called twice").toString());
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static SnapshotRspListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}

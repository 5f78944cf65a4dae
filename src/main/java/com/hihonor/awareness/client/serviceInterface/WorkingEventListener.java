/*
 * Delivers a WorkingEvent through onResult to a listener that may live in another process. A
 * listener extends Stub. The holder of its IBinder calls asInterface, which returns the object
 * itself in the same process or a Proxy otherwise. The proxy writes the interface token, a
 * presence flag and the event into a Parcel, and Stub.onTransact reads them back in that order
 * before calling the concrete onResult. A static default implementation, set once, answers for the
 * proxy when the remote side does not handle the call.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Awareness Fence
 */
public interface WorkingEventListener extends IInterface {
    /**
     * callback WorkingEvent
     * @param event the working event
     * @throws RemoteException on binder failure
     */
    void onResult(WorkingEvent event) throws RemoteException;

    /**
     * Default empty impl
     */
    class Default implements WorkingEventListener {
        /**
         * Ignores every event, so a fallback to this object drops the result without any effect.
         */
        @Override
        public void onResult(WorkingEvent event) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Stub local implementation
     */
    abstract class Stub extends Binder implements WorkingEventListener {
        /**
         * Interface descriptor.
         */
        private static final String DESCRIPTOR = "com.hihonor.awareness.client.serviceInterface.WorkingEventListener";

        /**
         * transaction onResult
         */
        static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this stub, which
            // asInterface uses to avoid parceling within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an WorkingEventListener interface,
         * generating a proxy if needed.
         * @param obj the binder
         * @return WorkingEventListener
         */
        public static WorkingEventListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A match means the listener is local and is called directly; otherwise a Proxy is
            // built around the remote binder.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (((iface != null) && (iface instanceof WorkingEventListener))) {
                return ((WorkingEventListener) iface);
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
                case TRANSACTION_onResult:
                    // Throws before reading arguments if the caller's token differs from
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    WorkingEvent _arg0;
                    // 1 means a WorkingEvent follows; 0 means the sender passed null, and onResult
                    // then receives null.
                    if ((0 != data.readInt())) {
                        _arg0 = WorkingEvent.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.onResult(_arg0);
                    // With no return value, the reply holds only the marker that the proxy's
                    // readException checks.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements WorkingEventListener {
            /**
             * Shared by every proxy of this listener type and assigned only through
             * Stub.setDefaultImpl.
             */
            public static WorkingEventListener sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public void onResult(WorkingEvent event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((event != null)) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the sender wait until the remote onResult has returned and the
                    // reply has arrived.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onResult,
                            _data, _reply,
                            0);
                    // When the remote side does not handle the code, a stored default receives the
                    // event locally. Without one, the reply is still checked for an exception.
                    if (!_status) {
                        if ((getDefaultImpl() != null)) {
                            getDefaultImpl().onResult(event);
                            return;
                        }
                    }
                    _reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including the early return through
                    // the default implementation.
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
        public static boolean setDefaultImpl(WorkingEventListener impl) {
            // Any call after a default is stored throws, even one passing null. A null argument
            // before that stores nothing and returns false, leaving the slot open.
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

        public static WorkingEventListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}

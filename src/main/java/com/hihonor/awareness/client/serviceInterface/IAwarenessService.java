/*
 * Sends an AwarenessRequest to another process through a binder and returns whether it was
 * accepted. On the calling side, Stub.asInterface wraps a remote IBinder in a Stub.Proxy. The
 * proxy writes the interface token, a presence flag and the request into a Parcel and calls
 * transact. On the receiving side, a subclass of Stub gets the call in onTransact, which checks
 * the token, rebuilds the request and calls the concrete accept. A process-wide default
 * implementation, stored once through setDefaultImpl, answers for the proxy when the remote side
 * does not handle the transaction.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The interface Iawareness service.
 */
public interface IAwarenessService extends IInterface {
    /**
     * accept
     * @param req the awareness request
     * @return whether the request was accepted
     * @throws RemoteException on binder failure
     */
    boolean accept(AwarenessRequest req) throws RemoteException;

    /**
     * Default empty impl
     */
    class Default implements IAwarenessService {
        @Override
        public boolean accept(AwarenessRequest req) throws RemoteException {
            // Every request is reported as not accepted, so a caller that falls back to this
            // object always sees false.
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Stub local implementation
     */
    abstract class Stub extends Binder implements IAwarenessService {
        /**
         * Interface descriptor.
         */
        private static final String DESCRIPTOR = "com.hihonor.awareness.client.serviceInterface.IAwarenessService";

        /**
         * transaction accept
         */
        static final int TRANSACTION_accept = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the stub
            // itself, which is what asInterface relies on for same-process calls.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAwarenessService interface,
         * generating a proxy if needed.
         * @param obj the binder
         * @return IAwarenessService
         */
        public static IAwarenessService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls go straight to
            // the object without parceling; otherwise a Proxy is built around the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAwarenessService))) {
                return ((IAwarenessService) iin);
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
                case TRANSACTION_accept:
                    // Throws before any argument is read if the token written by the proxy does
                    // not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    AwarenessRequest _arg0;
                    // The leading int mirrors the proxy: 1 means a request follows, 0 means the
                    // caller passed null, and accept then receives null.
                    if ((0 != data.readInt())) {
                        _arg0 = AwarenessRequest.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    boolean _result = this.accept(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, and the proxy treats any non-zero
                    // value as true.
                    reply.writeInt(((_result) ? (1) : (0)));

                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IAwarenessService {
            /**
             * Shared by every proxy of this interface and set only through Stub.setDefaultImpl.
             */
            public static IAwarenessService sDefaultImpl;

            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public boolean accept(AwarenessRequest req) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((req != null)) {
                        _data.writeInt(1);
                        req.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_accept, _data,
                            _reply, 0);
                    // False from transact means the remote side did not handle the code; with a
                    // default implementation set, that object answers instead, and the finally
                    // block still recycles both parcels. Without one, the reply is read as usual.
                    if (!_status) {
                        if ((getDefaultImpl() != null)) {
                            return getDefaultImpl().accept(req);
                        }
                    }
                    // Rethrows an exception the remote side wrote into the reply, so the result
                    // int is read only after a normal return.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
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
        public static boolean setDefaultImpl(IAwarenessService impl) {
            // Once a default is stored, any further call throws, even one passing null. A null
            // argument given earlier stores nothing and returns false, so a later non-null call
            // can still succeed.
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

        public static IAwarenessService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}

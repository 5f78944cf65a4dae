/*
 * Defines a Binder contract that carries four synthesis events across processes: start, done,
 * error with a code and message, and an audio string. A Proxy turns each call into a Parcel
 * transaction with a fixed code. On the receiving side, Stub.onTransact reads the same fields back
 * in the same order and invokes the matching method on the local implementation. asInterface
 * decides between returning a same-process object and wrapping a remote binder in a Proxy, and
 * Default offers a do-nothing implementation.
 */
package com.hihonor.aipluginengine.personaltts.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ISynthesisListener接口文件
 *
 */
public interface ISynthesisListener extends IInterface {
    public void onStart() throws RemoteException;

    public void onDone() throws RemoteException;

    public void onError(int code, String message) throws RemoteException;

    public void onAudioAvailable(String audio) throws RemoteException;

    /**
     * Receivers extend Stub, whose constructor registers the object under DESCRIPTOR so
     * asInterface in the same process finds it directly. The TRANSACTION_ constants map codes 1 to
     * 4 onto the methods and must agree with the literal codes Proxy sends and onTransact switches
     * on.
     */
    public static abstract class Stub extends Binder implements ISynthesisListener {
        /**
         * Written as the interface token ahead of every request and checked by enforceInterface on
         * receipt, so both sides must use this exact string.
         */
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.personaltts.service.ISynthesisListener";
        public static final int TRANSACTION_onAudioAvailable = 4;
        public static final int TRANSACTION_onDone = 2;
        public static final int TRANSACTION_onError = 3;
        public static final int TRANSACTION_onStart = 1;

        /**
         * Sender-side object for a listener in another process; each call blocks until the reply
         * arrives because it transacts with flags 0.
         */
        public static class Proxy implements ISynthesisListener {
            public static ISynthesisListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void onStart() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // transact returns false when the receiver does not handle the code; then, if
                    // a fallback was registered through setDefaultImpl, the call is replayed on it
                    // locally instead of reading the reply.
                    boolean transact = this.mRemote.transact(1, data, reply, 0);
                    if (transact || Stub.getDefaultImpl() == null) {
                        // Rethrows any exception the receiver wrote into the reply; after a normal
                        // onTransact, which writes writeNoException, this returns quietly.
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onStart();
                    }
                } finally {
                    // Both Parcels come from a pool and are returned in finally, also when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onDone() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean transact = this.mRemote.transact(2, data, reply, 0);
                    if (transact || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onDone();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onError(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The int goes before the string because onTransact reads readInt then
                    // readString; reordering either side corrupts the arguments.
                    data.writeInt(code);
                    data.writeString(message);
                    boolean transact = this.mRemote.transact(3, data, reply, 0);
                    if (transact || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onError(code, message);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onAudioAvailable(String audio) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(audio);
                    boolean transact = this.mRemote.transact(4, data, reply, 0);
                    if (transact || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onAudioAvailable(audio);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder living in this process yields its registered
         * Stub, returned as is so calls skip marshalling; any other binder is wrapped in a new
         * Proxy.
         */
        public static ISynthesisListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISynthesisListener) {
                return (ISynthesisListener)iInterface;
            }
            return new Proxy(iBinder);
        }

        /**
         * Accepts a fallback only once: once one is stored, any further call throws
         * IllegalStateException, even with null. A null argument before that registers nothing and
         * returns false, so a later call can still succeed.
         */
        public static boolean setDefaultImpl(ISynthesisListener iSynthesisListener) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (iSynthesisListener != null) {
                Proxy.sDefaultImpl = iSynthesisListener;
                return true;
            }
            return false;
        }

        public static ISynthesisListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Unpacks an incoming call: token check, arguments read in the order Proxy wrote them,
         * method call, then writeNoException so the sender's readException returns normally.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                case 4: {
                    // enforceInterface throws SecurityException when the token is not DESCRIPTOR,
                    // so the method never runs for a mismatched request.
                    data.enforceInterface(DESCRIPTOR);
                    this.onAudioAvailable(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onError(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDone();
                    reply.writeNoException();
                    return true;
                }
                // Code 1 has no body here; it leaves the switch and runs the onStart dispatch
                // below, which every other case bypasses by returning.
                case 1: 
            }
            data.enforceInterface(DESCRIPTOR);
            this.onStart();
            reply.writeNoException();
            return true;
        }
    }

    /**
     * Listener whose asBinder is null and whose methods do nothing, so every event given to it is
     * silently dropped.
     */
    public static class Default implements ISynthesisListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onAudioAvailable(String audio) throws RemoteException {
        }

        @Override
        public void onDone() throws RemoteException {
        }

        @Override
        public void onError(int code, String message) throws RemoteException {
        }

        @Override
        public void onStart() throws RemoteException {
        }
    }

}

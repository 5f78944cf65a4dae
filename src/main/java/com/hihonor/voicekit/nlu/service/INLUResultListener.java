/*
 * Defines a Binder callback that carries NLU results across processes: streamed results, an error,
 * and completion. Stub is the receiving side: a service subclasses it, implements the three
 * methods, and onTransact unpacks each incoming call and invokes them. Proxy is the sending side:
 * it writes the interface token and arguments into a Parcel and transacts by number 1, 2 or 3.
 * asInterface chooses between them, and a single process-wide default implementation can take
 * calls that a remote binder does not handle.
 */
package com.hihonor.voicekit.nlu.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INLUResultListener extends IInterface {
    void onNLUStreamResult(int code, String message) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    void onComplete() throws RemoteException;

    abstract class Stub extends Binder implements INLUResultListener {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.nlu.service.INLUResultListener";
        public static final int TRANSACTION_onComplete = 3;
        public static final int TRANSACTION_onError = 2;
        /**
         * These numbers must agree with the literals Proxy passes to transact and with the
         * branches in onTransact; Proxy uses the literals, not these constants, so renumbering
         * means changing all three places.
         */
        public static final int TRANSACTION_onNLUStreamResult = 1;

        public static class Proxy implements INLUResultListener {
            /**
             * Static, so one value is shared by every Proxy; it is set only through
             * Stub.setDefaultImpl.
             */
            public static INLUResultListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override // com.hihonor.voicekit.nlu.service.INLUResultListener
            public void onNLUStreamResult(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Written in the order onTransact reads them: descriptor, then int, then
                    // string.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(message);
                    // Flag 0 makes this a two-way call that waits for the other side to finish and
                    // reply.
                    boolean transact = this.mRemote.transact(1, data, reply, 0);
                    // If transact returns true, or no default is set, readException rethrows any
                    // exception the remote side wrote into the reply; if it returns false and a
                    // default exists, the call goes to that local object instead.
                    if (transact || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onNLUStreamResult(code, message);
                    }
                } finally {
                    // Recycled in finally, so both pooled Parcels are returned even when
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.voicekit.nlu.service.INLUResultListener
            public void onError(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(message);
                    boolean transact = this.mRemote.transact(2, data, reply, 0);
                    if (transact || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onError(code, message);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.voicekit.nlu.service.INLUResultListener
            public void onComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // onComplete has no arguments, so only the token is written before
                    // transacting.
                    boolean transact = this.mRemote.transact(3, data, reply, 0);
                    if (transact || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onComplete();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it when the
            // binder is used within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static INLUResultListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A local object found here is returned as is, so calls become direct Java calls; for
            // any other binder a Proxy marshals them instead.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof INLUResultListener)) {
                return new Proxy(binder);
            }
            return (INLUResultListener) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is a stream result, 2 an error and 3 completion; the one further code handled
            // here is answered with the descriptor string, and anything else goes to Binder's own
            // handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 1598968902) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                    // enforceInterface checks the token the Proxy wrote against DESCRIPTOR before
                    // any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    onComplete();
                    // Reached only if onComplete returns, letting the caller's readException
                    // return normally.
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read in the order Proxy wrote them; reading the string before the
                // int would misread the Parcel.
                onError(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onNLUStreamResult(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }

        public static boolean setDefaultImpl(INLUResultListener impl) {
            // Only the first non-null impl is kept: null returns false and leaves it unset, and
            // any call after one is set throws IllegalStateException.
            if (Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    Proxy.sDefaultImpl = impl;
                    return true;
                }
                return false;
            }
            throw new IllegalStateException("setDefaultImpl() called twice");
        }

        public static INLUResultListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Every callback does nothing and asBinder returns null, so this implementation is not backed
     * by any Binder.
     */
    class Default implements INLUResultListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onComplete() throws RemoteException {
        }

        @Override
        public void onError(int code, String message) throws RemoteException {
        }

        @Override
        public void onNLUStreamResult(int code, String message) throws RemoteException {
        }
    }

}

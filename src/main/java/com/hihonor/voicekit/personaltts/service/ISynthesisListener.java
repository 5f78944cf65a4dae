/*
 * Defines the binder contract for synthesis progress: start, audio chunks as Base64 strings,
 * completion, and error with a code and text. Stub decodes incoming transactions by code and
 * dispatches them to the four abstract methods. Proxy marshals each call into a Parcel, transacts
 * synchronously and rethrows any exception carried back in the reply. asInterface returns the
 * local object for a same-process binder and a Proxy otherwise. A default implementation installed
 * once through setDefaultImpl receives any call that the peer reports as unhandled.
 */
package com.hihonor.voicekit.personaltts.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 合成回调，接收TTS服务回调
 *
 */

public interface ISynthesisListener extends IInterface {
    /**
     * Audio travels as one String per call, so each chunk crosses the binder as Base64 text rather
     * than raw bytes.
     */
    void onAudioAvailable(String audioBase64) throws RemoteException;

    void onDone() throws RemoteException;

    /**
     * Marshalled as int then String, which matches the read order in onTransact.
     */
    void onError(int errorCode, String errorWords) throws RemoteException;

    void onStart() throws RemoteException;

    abstract class Stub extends Binder implements ISynthesisListener {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.personaltts.service.ISynthesisListener";
        /**
         * Codes 1 to 4 identify the methods on the wire, so for each method the Proxy and the
         * switch in onTransact must use the same value.
         */
        public static final int TRANSACTION_onStart = 1;
        public static final int TRANSACTION_onDone = 2;
        public static final int TRANSACTION_onError = 3;
        public static final int TRANSACTION_onAudioAvailable = 4;

        public Stub() {
            // Lets queryLocalInterface on this binder hand back the Stub itself, so asInterface
            // skips the Proxy within one process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISynthesisListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // For a binder from another process queryLocalInterface gives null, so a new Proxy
            // wraps it on every such call.
            return iface instanceof ISynthesisListener ? (ISynthesisListener) iface : new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onStart:
                    // enforceInterface checks the token that the Proxy wrote first, so a Parcel
                    // without the matching DESCRIPTOR is rejected before onStart runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.onStart();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDone:
                    data.enforceInterface(DESCRIPTOR);
                    this.onDone();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    this.onError(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onAudioAvailable:
                    data.enforceInterface(DESCRIPTOR);
                    // Parcel.readString returns null when the sender wrote a null string, so
                    // implementations can receive a null chunk.
                    this.onAudioAvailable(data.readString());
                    reply.writeNoException();
                    return true;
                // Replies with DESCRIPTOR to the framework's descriptor query and checks no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ISynthesisListener {
            /**
             * Static, so one fallback is shared by all Proxy instances of this interface.
             */
            public static ISynthesisListener sDefaultImpl;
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
            public void onStart() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a synchronous call, so the thread blocks until the peer's
                    // onTransact returns.
                    boolean result = mRemote.transact(TRANSACTION_onStart, data, reply, 0);
                    // A false result means the peer did not handle TRANSACTION_onStart; with a
                    // default installed the call is redirected to it and the reply is skipped.
                    if (!result && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onStart();
                        return;
                    }
                    // Surfaces an exception written by the peer; a reply produced by
                    // writeNoException returns normally.
                    reply.readException();
                } finally {
                    // Parcels are recycled in finally, so they return to the pool even if transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDone() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean result = mRemote.transact(TRANSACTION_onDone, data, reply, 0);
                    if (!result && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDone();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int errorCode, String errorWords) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    // The int-then-String order must match data.readInt() followed by
                    // data.readString() in onTransact.
                    data.writeString(errorWords);
                    boolean result = mRemote.transact(TRANSACTION_onError, data, reply, 0);
                    if (!result && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(errorCode, errorWords);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAudioAvailable(String audioBase64) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The whole string is copied into this single Parcel, so the chunk's size
                    // counts against the binder transaction buffer for this one call.
                    data.writeString(audioBase64);
                    boolean result = mRemote.transact(TRANSACTION_onAudioAvailable, data, reply, 0);
                    if (!result && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onAudioAvailable(audioBase64);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static ISynthesisListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(ISynthesisListener impl) {
            // Throws on any second call, even with a null argument; a null on the first call
            // returns false and leaves the slot empty.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * Every callback body is empty, so each call is a no-op, and asBinder returns null.
     */
    class Default implements ISynthesisListener {
        @Override
        public void onStart() throws RemoteException {

        }

        @Override
        public void onDone() throws RemoteException {

        }

        @Override
        public void onError(int errorCode, String errorWords) throws RemoteException {

        }

        @Override
        public void onAudioAvailable(String audioBase64) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

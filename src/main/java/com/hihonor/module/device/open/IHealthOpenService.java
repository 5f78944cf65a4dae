/*
 * Defines a Binder IPC contract for reading device data and registering device-state callbacks,
 * laid out in the same way as code generated from AIDL. A client wraps the service's IBinder in
 * Stub.Proxy. Each Proxy method writes the interface token and its arguments into a Parcel, calls
 * transact with a per-method code, then reads back an exception marker and the result. On the
 * service side, a subclass of Stub gets the same codes in onTransact, checks the token, unpacks
 * the arguments, calls the concrete method and writes the reply in the matching order. Proxy and
 * Stub must agree on every code and on the order of each value written and read.
 */
package com.hihonor.module.device.open;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

/**
 * Every method declares RemoteException because the Proxy implementations go through
 * Binder.transact, which can fail across processes.
 */
public interface IHealthOpenService extends IInterface {
    /**
     * The result is a single string; Proxy reads it with readString, so a null from the service
     * reaches the caller as null.
     */
    String getConnectedDevices() throws RemoteException;

    /**
     * The int is passed unchanged from the service's implementation, so its meaning is set there.
     */
    int queryDeviceState(String deviceMac) throws RemoteException;

    /**
     * Over IPC the listener travels as its binder; a null listener is sent as a null binder and
     * arrives in the service as null.
     */
    int registerDeviceStateListener(String callerId,
                                    IDeviceStateToThirdAppListener deviceStateListener) throws RemoteException;

    int getServiceVersion() throws RemoteException;

    /**
     * Bundle results carry a 1/0 presence flag in the reply so that a null Bundle survives the
     * round trip.
     */
    Bundle getAuthInfo() throws RemoteException;

    Bundle getDeviceInfo() throws RemoteException;

    /**
     * Default没有做实现
     *
     */
    class Default implements IHealthOpenService {
        @Override
        public String getConnectedDevices() throws RemoteException {
            return null;
        }

        @Override
        public int queryDeviceState(String deviceMac) throws RemoteException {
            return 0;
        }

        @Override
        public int registerDeviceStateListener(String appPackageName,
                                               IDeviceStateToThirdAppListener deviceStateListener) throws RemoteException {
            return 0;
        }

        @Override
        public int getServiceVersion() throws RemoteException {
            return 0;
        }

        @Override
        public Bundle getAuthInfo() throws RemoteException {
            return null;
        }

        @Override
        public Bundle getDeviceInfo() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            // Default has no Binder of its own: every query returns null or 0 and asBinder returns
            // null.
            return null;
        }
    }

    /**
     * A service extends Stub, implements the six methods and hands out this object, whose asBinder
     * returns itself, so incoming transactions reach onTransact.
     */
    abstract class Stub extends Binder implements IHealthOpenService {
        /**
         * Flag 0 makes transact a normal two-way call in which the caller blocks until the reply
         * is written.
         */
        public static final int DEFAULT_FLAGS = 0;

        /**
         * The codes are wire values counted from FIRST_CALL_TRANSACTION (1): device info 1,
         * service version 2, auth info 3, register listener 4, query device 5, connected devices
         * 6. Both peers must use the same mapping, or calls land on the wrong method.
         */
        private static final int TRANSCATION_GET_CONNECTED_DEVICES = IBinder.FIRST_CALL_TRANSACTION + 5;
        private static final int TRANSCATION_QUERY_DEVICE = IBinder.FIRST_CALL_TRANSACTION + 4;
        private static final int TRANSCATION_REGISTER_DEVICE_STATE_LISTENER = IBinder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSCATION_GET_SERVICE_VERSION = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSCATION_GET_AUTH_INFO = IBinder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSCATION_GET_DEVICE_INFO = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface with the same
            // string returns it within the process, and enforceInterface compares incoming tokens
            // with it.
            attachInterface(this, "com.hihonor.module.device.open.IHealthOpenService");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                // Asks which interface the binder implements; the descriptor is written back
                // without any token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.hihonor.module.device.open.IHealthOpenService");
                    return true;
                }
                case TRANSCATION_GET_DEVICE_INFO: {
                    // enforceInterface consumes the token Proxy wrote first and throws if it does
                    // not match; it must run before any argument is read so that later reads start
                    // at the right position.
                    data.enforceInterface("com.hihonor.module.device.open.IHealthOpenService");
                    Bundle result = this.getDeviceInfo();
                    // The no-exception marker must come before the result, because Proxy calls
                    // readException before reading any value.
                    reply.writeNoException();
                    // A present Bundle is written as 1 followed by its contents, a null one as 0
                    // alone. For a null result the reply holds the marker and 0, and Proxy returns
                    // null without building a Bundle.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSCATION_GET_SERVICE_VERSION: {
                    data.enforceInterface("com.hihonor.module.device.open.IHealthOpenService");
                    int result = this.getServiceVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSCATION_GET_AUTH_INFO: {
                    data.enforceInterface("com.hihonor.module.device.open.IHealthOpenService");
                    Bundle result = this.getAuthInfo();
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSCATION_REGISTER_DEVICE_STATE_LISTENER: {
                    data.enforceInterface("com.hihonor.module.device.open.IHealthOpenService");
                    // Arguments are read in the order Proxy wrote them: the caller id string
                    // first, then the listener binder.
                    String arg0 = data.readString();
                    IBinder binder = data.readStrongBinder();
                    IDeviceStateToThirdAppListener stubListener;
                    if (binder == null) {
                        stubListener = null;
                    } else {
                        // Use the local object when in the same process, otherwise wrap the remote binder
                        IInterface localInterface = binder.queryLocalInterface(
                                "com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener");
                        stubListener = localInterface != null && localInterface instanceof IDeviceStateToThirdAppListener
                                ? (IDeviceStateToThirdAppListener) localInterface
                                : new IDeviceStateToThirdAppListener.Stub.Proxy(binder);
                    }
                    // The decoded string goes to the implementation as its callerId argument, and
                    // the listener may be null.
                    int result = this.registerDeviceStateListener(arg0, stubListener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSCATION_QUERY_DEVICE: {
                    data.enforceInterface("com.hihonor.module.device.open.IHealthOpenService");
                    String arg0 = data.readString();
                    int result = this.queryDeviceState(arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                // No presence flag is used here, since writeString and readString already carry
                // null on their own.
                case TRANSCATION_GET_CONNECTED_DEVICES: {
                    data.enforceInterface("com.hihonor.module.device.open.IHealthOpenService");
                    String str = getConnectedDevices();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                }

            }
            // Codes not handled above go to Binder.onTransact, which answers the built-in codes
            // and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side that wraps a remote IBinder. Each call obtains a fresh request/reply Parcel
         * pair and recycles both in finally, even when transact or readException throws.
         */
        public static class Proxy implements IHealthOpenService {
            /**
             * Every transact targets this binder, and asBinder returns it so the proxy can be
             * passed on as the same remote object.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getConnectedDevices() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first because enforceInterface in Stub.onTransact reads it
                    // before anything else.
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenService");
                    if (!this.remote.transact(Stub.TRANSCATION_GET_CONNECTED_DEVICES, data, reply, Stub.DEFAULT_FLAGS)) {
                        int defaultFlags = Stub.DEFAULT_FLAGS;
                    }
                    // readException rethrows on the client any exception the service side recorded
                    // in the reply in place of the no-exception marker, before the result is read.
                    reply.readException();
                    String str = reply.readString();
                    return str;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int queryDeviceState(String deviceMac) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenService");
                    // A single string argument, read back by Stub with readString at the same
                    // position.
                    data.writeString(deviceMac);
                    this.remote.transact(Stub.TRANSCATION_QUERY_DEVICE, data, reply, Stub.DEFAULT_FLAGS);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int registerDeviceStateListener(String callerId,
                                                   IDeviceStateToThirdAppListener deviceStateListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenService");
                    data.writeString(callerId);
                    // A local Stub subclass sends itself as the binder, a Proxy sends the remote
                    // binder it wraps, and null sends a null binder.
                    data.writeStrongBinder(deviceStateListener != null ? deviceStateListener.asBinder() : null);
                    this.remote.transact(Stub.TRANSCATION_REGISTER_DEVICE_STATE_LISTENER, data, reply, Stub.DEFAULT_FLAGS);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getServiceVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenService");
                    this.remote.transact(Stub.TRANSCATION_GET_SERVICE_VERSION, data, reply, Stub.DEFAULT_FLAGS);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getAuthInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenService");
                    this.remote.transact(Stub.TRANSCATION_GET_AUTH_INFO, data, reply, Stub.DEFAULT_FLAGS);
                    reply.readException();
                    // Mirrors Stub's presence flag: 0 yields null, any other value rebuilds the
                    // Bundle from the bytes that follow.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getDeviceInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenService");
                    this.remote.transact(Stub.TRANSCATION_GET_DEVICE_INFO, data, reply, Stub.DEFAULT_FLAGS);
                    reply.readException();
                    // Decoded in the same way as getAuthInfo: a 0 flag means the service returned
                    // null.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}

/*
 * Binder interface that passes a login result Bundle between processes. Stub is the receiving
 * side: it decodes incoming transactions and calls onLoginComplete. Proxy is the sending side: it
 * packs the Bundle into a Parcel and transacts on a remote binder. asInterface chooses between
 * them. Both sides share DESCRIPTOR and TRANSACTION_onLoginComplete, and the Bundle travels as an
 * int presence flag followed by its contents, so the read in onTransact must mirror the write in
 * Proxy.
 */
package com.hihonor.assistant.account;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 账号登录结果回调接口
 *
 */
public interface ILoginCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.assistant.account.ILoginCallback";

    /**
     * 登录完成
     *
     * @param result 登录结果
     * @throws RemoteException RemoteException
     */
    void onLoginComplete(Bundle result) throws RemoteException;

    /**
     * stub实现
     */
    abstract class Stub extends Binder implements ILoginCallback {
        public static final int TRANSACTION_onLoginComplete = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            // Registers this object under DESCRIPTOR, so a queryLocalInterface call in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILoginCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the local Stub comes back as is and calls skip parceling.
            // Otherwise a Proxy wraps the remote binder.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof ILoginCallback) {
                return (ILoginCallback) iface;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface token is checked only for user transaction codes. System codes such as
            // INTERFACE_TRANSACTION carry no token.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onLoginComplete: {
                    // The flag written by the proxy decides the result: 0 gives null, any other
                    // value is followed by the Bundle's contents.
                    Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onLoginComplete(result);
                    // Writing no exception lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * stub代理
         */
        public static class Proxy implements ILoginCallback {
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
            public void onLoginComplete(Bundle result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call, so it waits until the receiving side's
                    // onTransact returns.
                    mRemote.transact(Stub.TRANSACTION_onLoginComplete, data, reply, 0);
                    // Rethrows on this side an exception that the receiving side wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, also when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * DefaultImpl
     */
    class Default implements ILoginCallback {
        /**
         * No-op implementation with no binder behind it.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onLoginComplete(Bundle result) throws RemoteException {
            // 无需处理
        }
    }
}

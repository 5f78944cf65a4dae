/*
 * Binder interface with a single call, login, which carries an ILoginCallback across processes.
 * Stub is the receiving side: onTransact checks the interface token, unwraps the callback binder
 * and calls the implementation's login. Proxy is the sending side: it writes the token and
 * callback into a Parcel and transacts with TRANSACTION_login. asInterface returns the local
 * object when one is registered, otherwise a Proxy; Default does nothing.
 */
package com.hihonor.assistant.account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 账号登录服务对外接口
 *
 */
public interface ILoginService extends IInterface {
    String DESCRIPTOR = "com.hihonor.assistant.account.ILoginService";

    /**
     * 登录
     *
     * @param callback ILoginCallback
     * @throws RemoteException RemoteException
     */
    void login(ILoginCallback callback) throws RemoteException;

    /**
     * stub实现
     */
    abstract class Stub extends Binder implements ILoginService {
        /**
         * The only custom transaction code; Stub and Proxy must agree on it.
         */
        public static final int TRANSACTION_login = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. queryLocalInterface finds the object registered by
         * attachInterface in the constructor, so callers in the same process call the Stub
         * directly without parceling.
         */
        public static ILoginService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof ILoginService) {
                return (ILoginService) iface;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes carry an interface token. enforceInterface throws if the
            // token is not DESCRIPTOR, so a mismatched client fails before login runs.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_login: {
                    // The callback arrives as a strong binder and is wrapped by
                    // ILoginCallback.Stub.asInterface before login sees it.
                    login(ILoginCallback.Stub.asInterface(data.readStrongBinder()));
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
        public static class Proxy implements ILoginService {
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
            public void login(ILoginCallback callback) throws RemoteException {
                // Parcels are taken from the pool and recycled in finally, even when transact or
                // readException throws. Flags 0 makes the call two-way, and readException rethrows
                // an exception that the service side wrote into the reply.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_login,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * DefaultImpl
     */
    class Default implements ILoginService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void login(ILoginCallback callback) throws RemoteException {
            // 无需处理
        }
    }
}

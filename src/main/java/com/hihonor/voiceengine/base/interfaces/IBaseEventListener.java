/*
 * Defines a Binder callback with two methods: onSuccess, which carries a key string, and onError,
 * which carries an int code and a message. It uses the standard AIDL layout. Stub is the receiving
 * side: it unpacks incoming transactions and calls the implementing object's methods. Proxy is the
 * sending side: it writes the interface token and the arguments into a Parcel and sends them
 * through the remote binder. If that transaction is not handled, Proxy falls back to a
 * process-wide default implementation. The order of Proxy's writes must match the order of Stub's
 * reads exactly.
 */
package com.hihonor.voiceengine.base.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 回调接口
 *
 */
public interface IBaseEventListener extends IInterface {
    void onSuccess(String key) throws RemoteException;

    void onError(int errorcode, String message) throws RemoteException;

    //内部类，本地或者远程端需要实现这个类
    abstract class Stub extends Binder implements IBaseEventListener {
        //用这个唯一标识来判断Binder的类型
        public static final String DESCRIPTOR = "com.hihonor.voiceengine.base.interfaces.IBaseEventListener";

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process returns the object itself and not a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        //为对象添加IInterface接口
        public static IBaseEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // A non-null result means the binder lives in this process. Calls then go straight
                // to the object, with no Parcel marshalling.
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                // 如果是本地调用，则返回Stub对象
                if (iInterface != null && iInterface instanceof IBaseEventListener) {
                    return (IBaseEventListener) iInterface;
                }
                // 如果是远程调用，则返回系统封装后的Stub.proxy对象
                return new Proxy(binder);
            }
        }

        //获取Binder引用的本身
        @Override
        public IBinder asBinder() {
            return this;
        }

        //Binder服务端通过code，就可以确定客户端所请求的目标方法是什么
        //Reply参数是输出类型，也就是onTransact方法的执行结果
        @Override
        public boolean onTransact(
                int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Shadows the class constant with the same string. Token checks here and the
            // descriptor answered for INTERFACE_TRANSACTION therefore match what Proxy writes.
            final String DESCRIPTOR = "com.hihonor.voiceengine.base.interfaces.IBaseEventListener";
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // Checks the token that Proxy wrote first, and throws on a mismatch before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    this.onSuccess(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int and then the string, the same order in which Proxy.onError
                    // writes them. Reversing the reads would misread the parcel.
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    this.onError(errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Any code other than the interface query, 1 or 2 falls through to Binder's
                    // own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Transaction codes shared by Proxy and onTransact. Both sides must use the same numbers
         * for the same method.
         */
        public static final int TRANSACTION_onSuccess = 1;
        public static final int TRANSACTION_onError = 2;

        //远程调用的代理
        public static class Proxy implements IBaseEventListener {
            /**
             * Shared fallback used when transact returns false. It can be set at most once,
             * through Stub.setDefaultImpl.
             */
            public static IBaseEventListener sDefaultImpl;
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
            public void onSuccess(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default exists, is the call replayed locally; the early
                    // return skips readException.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSuccess(key);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply. After
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including the early return and any
                    // thrown exception.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int errorcode, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorcode);
                    data.writeString(message);
                    boolean status = mRemote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(errorcode, message);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        /**
         * The first non-null impl is stored and the method returns true. A later call while one is
         * stored throws IllegalStateException. A null impl while none is stored returns false.
         */
        public static boolean setDefaultImpl(IBaseEventListener impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else {
                return false;
            }
        }

        public static IBaseEventListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Implementation whose methods do nothing and whose asBinder returns null.
     */
    class Default implements IBaseEventListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSuccess(String key) throws RemoteException {
        }

        @Override
        public void onError(int errorcode, String message) throws RemoteException {
        }
    }
}

/*
 * Defines the callback contract for reporting initialization success, or an error code with a
 * message, together with its binder plumbing. A listener passed to IVoiceService.init crosses
 * processes as a binder, and the receiving side wraps it through Stub.asInterface into a Proxy.
 * The Proxy's onInited and onError marshal each call back to the listener's Stub.onTransact, which
 * decodes it and calls the subclass. The Proxy falls back to a once-settable static default only
 * when transact returns false, and Default ignores both callbacks.
 */
package com.hihonor.voicekit.voiceservice.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Voice service的初始化监听接口
 */
public interface IVoiceServiceListener extends android.os.IInterface {

    /**
     * 初始化成功回调
     */
    void onInited() throws android.os.RemoteException;

    /**
     * 报错回调
     *
     * @param errCode 错误码
     * @param msg     错误信息
     */
    void onError(int errCode, String msg) throws RemoteException;

    /**
     * 初始化监听接口的Binder实现
     */
    abstract class Stub extends Binder implements IVoiceServiceListener {
        /**
         * Token that Proxy writes and onTransact enforces; queryLocalInterface also matches on it.
         */
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voiceservice.remote.IVoiceServiceListener";
        /**
         * onInited uses the first call code and onError the second, and both processes must agree
         * on this numbering.
         */
        public static final int TRANSACTION_onInited = Binder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_onError = Binder.FIRST_CALL_TRANSACTION + 1;

        /**
         * Registers this object under DESCRIPTOR so that asInterface in the same process returns
         * it without marshalling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static boolean setDefaultImpl(IVoiceServiceListener iVoiceServiceListener) {
            // Same once-only rule as the service: a second call throws even with null, and null on
            // the first call returns false without setting anything.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (iVoiceServiceListener != null) {
                Stub.Proxy.sDefaultImpl = iVoiceServiceListener;
                return true;
            }
            return false;
        }

        public static IVoiceServiceListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * 将binder转为AIDL接口
         *
         * @param iBinder 远端的Binder
         * @return iAidl 接口
         */
        public static IVoiceServiceListener asInterface(IBinder iBinder) {
            // A null binder yields a null listener, which is how init receives null when the
            // caller sent none.
            if (iBinder == null) {
                return null;
            }
            // The same-process shortcut: a local Stub is returned as is, and only a foreign binder
            // gets a new Proxy.
            IInterface iface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iface != null && (iface instanceof IVoiceServiceListener)) {
                return (IVoiceServiceListener) iface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Replies to the standard descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onInited:
                    data.enforceInterface(DESCRIPTOR);
                    onInited();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int and then the string, in the same order that Proxy.onError
                    // writes them; swapping either side would misread both fields.
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    onError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side wrapper used by the service process to invoke a listener that lives in
         * another process.
         */
        public static class Proxy implements IVoiceServiceListener {
            /**
             * Static fallback shared by every listener Proxy, used only on a false transact
             * status.
             */
            public static IVoiceServiceListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * 远端的binder
             *
             * @return IBinder 远端binder
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * 获取接口描述
             *
             * @return 远端的AIDL接口名称
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onInited() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_onInited, _data, _reply, 0);
                    // Redirects to the default only when the remote did not handle the code and a
                    // default has been set.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onInited();
                        return;
                    }
                    // Rethrows any exception that the listener's process recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int errCode, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The error code is written before the message, matching the read order in
                    // onTransact.
                    _data.writeInt(errCode);
                    _data.writeString(msg);
                    boolean _status = mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(errCode, msg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }

    /**
     * Callback implementation that ignores both events and returns a null binder.
     */
    class Default implements IVoiceServiceListener {

        @Override
        public void onInited() throws RemoteException {

        }

        @Override
        public void onError(int errCode, String msg) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Defines the cross-process voice service contract, which is init with a string map and a
 * listener, destroy, and two calls that return further binder interfaces, together with its binder
 * plumbing. On the calling side, Stub.asInterface returns the same-process object when the binder
 * holds one, and otherwise wraps the binder in a Proxy. Each Proxy method writes an interface
 * token and its arguments into a Parcel, calls transact with a fixed code, then reads the
 * exception status and any returned binder. On the serving side, Stub.onTransact matches that
 * code, checks the token, decodes the arguments in the same order, calls the subclass's
 * implementation and writes the reply. A once-settable static default is shared through Proxy and
 * is used only when transact returns false.
 */
package com.hihonor.voicekit.voiceservice.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface;
import com.hihonor.voicekit.voiceservice.remote.voicetrans.IVoicetransInterface;

import java.util.HashMap;
import java.util.stream.IntStream;

/**
 * Voice control Service Interface
 */
public interface IVoiceService extends android.os.IInterface {
    /**
     * 初始化接口
     *
     * @param params Map<String, String>
     * @param voiceServiceListener IVoiceServiceListener
     */
    void init(java.util.Map<String, String> params, IVoiceServiceListener voiceServiceListener) throws android.os.RemoteException;

    /**
     * 释放接口
     */
    void destroy() throws android.os.RemoteException;

    /**
     * 获取voice control接口
     */
    IVoiceControlInterface createVoiceControlImpl() throws android.os.RemoteException;

    /**
     * 获取voice trans接口
     */
    IVoicetransInterface createVoiceTransImpl() throws android.os.RemoteException;


    /**
     * Base for the serving side: a subclass supplies the four methods, and onTransact turns
     * incoming Parcels into calls on them.
     */
    abstract class Stub extends Binder implements IVoiceService {
        /**
         * Token written by every Proxy call and checked by onTransact; it is also the key that
         * queryLocalInterface matches.
         */
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voiceservice.remote.IVoiceService";
        /**
         * These codes must agree between caller and server processes, so reordering or renumbering
         * them breaks compatibility with an already-installed peer.
         */
        public static final int TRANSACTION_init = Binder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_destroy = Binder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_createVoiceControlImpl = Binder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_createVoiceTransImpl = Binder.FIRST_CALL_TRANSACTION + 3;

        /**
         * attachInterface makes queryLocalInterface(DESCRIPTOR) return this object, which lets
         * asInterface in the same process skip Parcel marshalling entirely.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 将binder转为AIDL接口
         *
         * @param iBinder 远端的Binder
         * @return iAidl 接口
         */
        public static IVoiceService asInterface(IBinder iBinder) {
            // A null binder yields a null interface rather than a Proxy around nothing.
            if (iBinder == null) {
                return null;
            }
            // A non-null result means the Stub lives in this process, so it is returned directly
            // and calls stay plain method calls.
            IInterface iface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iface != null && (iface instanceof IVoiceService)) {
                return (IVoiceService) iface;
            }
            // A new Proxy is built on each call when the binder belongs to another process.
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * 设置默认实现，只能设置一次
         *
         * @param iVoiceService 默认实现
         * @return 是否设置成功
         */
        public static boolean setDefaultImpl(IVoiceService iVoiceService) {
            // The once-only check runs before the null check, so any second call throws, even with
            // null; a first call with null returns false and leaves the slot empty, so a later
            // call can still succeed.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (iVoiceService != null) {
                Proxy.sDefaultImpl = iVoiceService;
                return true;
            }
            return false;
        }

        /**
         * 获取默认实现
         *
         * @return 默认实现
         */
        public static IVoiceService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the standard descriptor query by writing the interface name into the
                // reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_init:
                    // Rejects a Parcel whose leading token differs from DESCRIPTOR, matching
                    // writeInterfaceToken in Proxy.
                    data.enforceInterface(DESCRIPTOR);
                    // A length of -1 encodes a null map, as written by Proxy.init, while 0 gives
                    // an empty map; a negative length also makes the range below empty, so nothing
                    // is put into the null map.
                    int _arg0_length = data.readInt();
                    java.util.Map<String, String> _arg0 = _arg0_length < 0 ? null : new HashMap<>();
                    java.util.Map _arg0__ref = _arg0;
                    // Each step reads a key and then a value, because Java evaluates arguments
                    // left to right. For example, a Parcel holding 1, "a", "1" yields put("a",
                    // "1").
                    IntStream.range(0, _arg0_length).forEach(value -> _arg0__ref.put(data.readString(), data.readString()));
                    IVoiceServiceListener _arg1;
                    // A null binder becomes a null listener, which is passed on to init unchanged.
                    _arg1 = IVoiceServiceListener.Stub.asInterface(data.readStrongBinder());
                    init(_arg0, _arg1);
                    // The status is written before any result, so the Proxy's readException
                    // consumes it first and then reads the binder.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_destroy:
                    data.enforceInterface(DESCRIPTOR);
                    destroy();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_createVoiceControlImpl:
                    data.enforceInterface(DESCRIPTOR);
                    IVoiceControlInterface _result_IVoiceControl = createVoiceControlImpl();
                    reply.writeNoException();
                    // A null result is sent as a null binder, which the Proxy's asInterface turns
                    // back into null.
                    reply.writeStrongBinder((_result_IVoiceControl != null) ? _result_IVoiceControl.asBinder() : null);
                    return true;
                case TRANSACTION_createVoiceTransImpl:
                    data.enforceInterface(DESCRIPTOR);
                    IVoicetransInterface _result_IVoiceTrans = createVoiceTransImpl();
                    reply.writeNoException();
                    reply.writeStrongBinder((_result_IVoiceTrans != null) ? _result_IVoiceTrans.asBinder() : null);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side wrapper around a binder from another process. Every method blocks on
         * transact and recycles both of its Parcels in a finally block.
         */
        public static class Proxy implements IVoiceService {
            /**
             * Process-wide fallback shared by all Proxy instances; it is consulted only when
             * transact returns false.
             */
            public static IVoiceService sDefaultImpl;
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
            public void init(java.util.Map<String, String> params, IVoiceServiceListener voiceServiceListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the map as -1 for null, or as the size followed by key/value string
                    // pairs. For example, {"lang":"en"} becomes 1, "lang", "en", which is exactly
                    // what onTransact decodes.
                    if (params == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(params.size());
                        params.forEach((key, value) -> {
                            _data.writeString(key);
                            _data.writeString(value);
                        });
                    }
                    _data.writeStrongBinder((voiceServiceListener != null) ? voiceServiceListener.asBinder() : null);
                    // A flags value of 0 makes this a synchronous call that waits for the server's
                    // reply.
                    boolean _status = mRemote.transact(TRANSACTION_init, _data, _reply, 0);
                    // A false status means the remote did not handle the code. Only then, and only
                    // if a default is set, is the call redirected instead of reading the reply.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().init(params, voiceServiceListener);
                        return;
                    }
                    // Rethrows an exception that the server side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Runs on every path, including the early return to the default and any thrown
                    // exception.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void destroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_destroy, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().destroy();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IVoiceControlInterface createVoiceControlImpl() throws RemoteException {
                IVoiceControlInterface _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_createVoiceControlImpl, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().createVoiceControlImpl();
                    }
                    _reply.readException();
                    // The returned binder goes through the control interface's own asInterface, so
                    // null stays null and a same-process object is returned directly.
                    _result = IVoiceControlInterface.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IVoicetransInterface createVoiceTransImpl() throws RemoteException {
                IVoicetransInterface _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_createVoiceTransImpl, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().createVoiceTransImpl();
                    }
                    _reply.readException();
                    // Same conversion as the control call, using the trans interface's
                    // asInterface.
                    _result = IVoicetransInterface.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * No-op implementation whose factory methods return null and whose asBinder returns null, so
     * it has no binder to pass across processes.
     */
    class Default implements IVoiceService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void init(java.util.Map<String, String> params, IVoiceServiceListener voiceServiceListener) throws RemoteException {

        }

        @Override
        public void destroy() throws RemoteException {

        }

        @Override
        public IVoiceControlInterface createVoiceControlImpl() throws RemoteException {
            return null;
        }

        @Override
        public IVoicetransInterface createVoiceTransImpl() throws RemoteException {
            return null;
        }
    }
}

/*
 * Binder interface through which a caller asks a remote plugin service for an engine's IBinder by
 * name. Stub is the receiving side: asInterface returns the local object when the binder lives in
 * the same process and otherwise wraps it in Proxy, and onTransact unpacks call code 1 and calls
 * the implementation. Proxy is the calling side: it writes the interface token and name into a
 * Parcel, sends it, and reads back an exception marker and the binder. A process-wide default, set
 * once through Stub, answers when the remote side does not handle the call; Default returns null
 * for everything.
 */
package com.hihonor.voicekit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * PluginService外部接口
 *
 */
public interface IPluginService extends IInterface {
    IBinder getSplitBinderByEngineName(String name) throws RemoteException;

    /**
     * 内部类实现
     *
     */
    public abstract static class Stub extends Binder implements IPluginService {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.IPluginService";

        public static final int TRANSACTION_getSplitBinderByEngineName = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it for
            // same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 远程调用
         *
         * @param binder:IBinder
         *
         * @return IPluginService
         */
        public static IPluginService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                return (iInterface != null && iInterface instanceof IPluginService) ? (IPluginService) iInterface : new Proxy(binder);
            }
        }

        /**
         * 远程事务调用
         *
         * @param code:int
         * @param data:Parcel
         * @param reply:Parcel
         * @param flags:int
         *
         * @return boolean
         *
         * @throws RemoteException
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getSplitBinderByEngineName:
                    // Rejects the call unless the caller's interface token is DESCRIPTOR. The
                    // reply then holds a no-exception marker followed by the binder, which is the
                    // order Proxy reads them.
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    IBinder splitBinder = this.getSplitBinderByEngineName(name);
                    reply.writeNoException();
                    reply.writeStrongBinder(splitBinder);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * 设置默认实现
         *
         * @param impl:IPluginService
         *
         * @return boolean
         */
        public static boolean setDefaultImpl(IPluginService impl) {
            // Once a default is stored, any further call throws, even with null; passing null
            // before that stores nothing and returns false.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * 获取默认实现
         *
         * @return IPluginService
         */
        public static IPluginService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * 外部接口的静态代理实现
         *
         */
        public static class Proxy implements IPluginService {
            public static IPluginService sDefaultImpl;

            public IBinder mRemote;

            public Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * 获取引擎的Binder
             *
             * @param name:String
             *
             * @return IBinder
             *
             * @throws RemoteException
             */
            public IBinder getSplitBinderByEngineName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder binder;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);

                    // transact returns false when the remote binder did not handle the code; only
                    // then, and only with a default installed, is the call answered locally. The
                    // early return still runs the finally block, so both Parcels are recycled on
                    // every path.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getSplitBinderByEngineName, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSplitBinderByEngineName(name);
                    }
                    // Rethrows any exception the remote side wrote into the reply before the
                    // binder is read.
                    reply.readException();
                    binder = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return binder;
            }
        }
    }

    /**
     * 默认实现类
     */
    public static class Default implements IPluginService {
        /**
         * @return IBinder
         */
        public IBinder asBinder() {
            return null;
        }

        /**
         * 获取引擎远程接口的IBinder实现
         *
         * @param name:String
         * @return IBinder
         *
         */
        @Override
        public IBinder getSplitBinderByEngineName(String name) throws RemoteException {
            return null;
        }
    }
}

/*
 * Carries recommendation requests between processes through Binder, with the same Stub and Proxy
 * pattern as IRecommendResultListener. A request holds a scene string, an optional string map and
 * a result listener. The listener travels as a binder, and the service side turns it back into a
 * listener with IRecommendResultListener.Stub.asInterface and reports results through it. init
 * sends no arguments and returns nothing. Each side must read the fields in the order the other
 * side writes them.
 */
package com.hihonor.voicekit.recommend.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * 语音协同推荐服务器接口
 *
 */
public interface IRecommendService extends IInterface {
    /**
     * 初始化接口
     *
     * @throws RemoteException 异常
     */
    void init() throws RemoteException;

    /**
     * Service执行接口
     *
     * @param intent                 传入的场景名称
     * @param extendParams           传入的携带参数
     * @param recommendResultListener 结果回调接口
     * @throws RemoteException 异常
     */
    void executeRecommendService(String intent, Map<String, String> extendParams,
                                 IRecommendResultListener recommendResultListener)
            throws RemoteException;

    abstract class Stub extends Binder implements IRecommendService {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.recommend.service.IRecommendService";

        /**
         * onTransact compares against the literals 1 and 2, so changing a constant here alone
         * breaks the match with Proxy.
         */
        public static final int TRANSACTION_executeRecommendService = 1;

        public static final int TRANSACTION_init = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRecommendService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Same-process callers get the Stub itself, and its methods run directly on their
                // thread; otherwise a Proxy wraps the binder.
                if (iin != null && iin instanceof IRecommendService) {
                    return (IRecommendService) iin;
                }
                return new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Dispatch order: 1 executes a request, 2 runs init, 1598968902 returns only the
            // descriptor, and any other code falls to Binder's default handling.
            if (code != 1) {
                if (code == 2) {
                    data.enforceInterface(descriptor);
                    init();
                    reply.writeNoException();
                    return true;
                } else if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString(descriptor);
                    return true;
                }
            } else {
                data.enforceInterface(descriptor);
                String intent = data.readString();
                // A size of -1 gives a null extendParams and no pairs are read; otherwise that
                // many key and value pairs follow, e.g. 1 then "k","v" gives {k=v}.
                int size = data.readInt();
                Map<String, String> extendParams = size < 0 ? null : new HashMap<>();
                Map finalExtendParams = extendParams;
                IntStream.range(0, size).forEach(index -> {
                    String key = data.readString();
                    finalExtendParams.put(key, data.readString());
                });
                // The listener binder is read last, after the map, matching Proxy's write order; a
                // null binder gives a null listener because asInterface returns null for it.
                executeRecommendService(intent, extendParams,
                        IRecommendResultListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }

        /**
         * Stores the fallback at most once; a second call throws even with null, and a first call
         * with null returns false and stores nothing.
         */
        public static boolean setDefaultImpl(IRecommendService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IRecommendService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IRecommendService {

            public IBinder mRemote;

            public static IRecommendService sDefaultImpl;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public void executeRecommendService(String intentString, Map<String, String> extendParams,
                                                IRecommendResultListener recommendResultListener)
                    throws RemoteException {
                // Parcels are pooled and recycled in finally, whichever way the call ends.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(intentString);
                    // -1 marks a null map, so the receiver can rebuild null rather than an empty
                    // map.
                    if (extendParams == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(extendParams.size());

                        extendParams.forEach((key, value) -> {
                            data.writeString(key);
                            data.writeString(value);
                        });
                    }
                    // A null listener is sent as a null binder and arrives as a null listener on
                    // the other side.
                    data.writeStrongBinder(recommendResultListener != null
                            ? recommendResultListener.asBinder()
                            : null);
                    // Blocking call with flags 0; false means the remote left the code unhandled,
                    // and only then is the default implementation called with the original
                    // arguments.
                    boolean status = mRemote.transact(Stub.TRANSACTION_executeRecommendService, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().executeRecommendService(intentString, extendParams,
                                recommendResultListener);
                        return;
                    }
                    // Rethrows an exception the service side recorded in the reply, so remote
                    // failures surface here.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 初始化接口
             *
             * @throws RemoteException 异常
             */
            @Override
            public void init() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // init sends only the interface token; the fallback applies the same way as
                    // for requests.
                    boolean status = mRemote.transact(Stub.TRANSACTION_init, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().init();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }

    /**
     * Ignores both calls and returns null from asBinder, so it has no binder to send.
     */
    class Default implements IRecommendService {
        @Override
        public void executeRecommendService(String intentString, Map<String, String> extendParams,
                                            IRecommendResultListener recommendResultListener)
                throws RemoteException {
        }

        @Override
        public void init() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Defines a two-method result callback that is passed between processes through Binder. Proxy is
 * the sending side: it writes a call's arguments into a Parcel under a transaction code and calls
 * transact on the remote binder. Stub is the receiving side: onTransact reads the same fields in
 * the same order and calls the matching method of its subclass. asInterface picks between the two.
 * A static default implementation, settable once, takes over when the remote binder does not
 * handle a transaction.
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

public interface IRecommendResultListener extends IInterface {

    void onRecommendResult(int statusCode, String resultMessage, Map<String, String> resultMap) throws RemoteException;

    void onError(int errorCode, String errorMessage) throws RemoteException;

    abstract class Stub extends Binder implements IRecommendResultListener {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.recommend.service.IRecommendResultListener";

        /**
         * Transaction codes shared by both sides; onTransact tests the literal 1 and Proxy passes
         * the literals 1 and 2, so all of these must change together.
         */
        public static final int TRANSACTION_onRecommendResult = 1;

        public static final int TRANSACTION_onError = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it when the
            // binder is used in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRecommendResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // A local match is returned as is and its methods are called directly, without
                // parceling; a binder from another process gets a Proxy.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof IRecommendResultListener) {
                    return (IRecommendResultListener) iin;
                }
                return new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = DESCRIPTOR;
            if (code != 1) {
                switch (code) {
                    case TRANSACTION_onError:
                        data.enforceInterface(descriptor);
                        int errorCode = data.readInt();
                        String errorMessage = data.readString();
                        onError(errorCode, errorMessage);
                        reply.writeNoException();
                        break;
                    // For this code the reply carries only the descriptor string, with no
                    // exception header.
                    case 1598968902:
                        reply.writeString(descriptor);
                        break;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
                return true;
            } else {
                // Throws SecurityException when the parcel does not start with this interface's
                // token, as written by writeInterfaceToken.
                data.enforceInterface(descriptor);
                int statusCode = data.readInt();
                String resultMessage = data.readString();
                // Map layout: a size, then key and value strings alternating; a size of -1 means a
                // null map, and range(0, -1) is empty, so nothing more is read. Example: size 2
                // then "a","1","b","2" yields {a=1, b=2}.
                int size = data.readInt();
                Map<String, String> resultMap = size < 0 ? null : new HashMap<>();
                Map finalResultMap = resultMap;
                IntStream.range(0, size).forEach(index -> {
                    // The key is read in its own statement so it is taken from the parcel before
                    // its value.
                    String key = data.readString();
                    finalResultMap.put(key, data.readString());
                });
                onRecommendResult(statusCode, resultMessage, resultMap);
                reply.writeNoException();
                return true;
            }
        }

        /**
         * Only the first non-null impl is stored; null returns false, and any call after one is
         * stored throws IllegalStateException.
         */
        public static boolean setDefaultImpl(IRecommendResultListener impl) {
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

        public static IRecommendResultListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IRecommendResultListener {
            public IBinder mRemote;

            public static IRecommendResultListener sDefaultImpl;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * 推荐结果回调接口
             *
             * @param statusCode    结果码
             * @param resultMessage 结果信息
             * @param resultMap     回调的结果Map
             * @throws RemoteException 异常
             */
            @Override
            public void onRecommendResult(int statusCode, String resultMessage, Map<String, String> resultMap)
                    throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, on success, on the
                // fallback return and on exceptions alike.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(statusCode);
                    data.writeString(resultMessage);
                    // Writes the layout Stub reads back: -1 for a null map, otherwise the size
                    // followed by each key and value.
                    if (resultMap == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(resultMap.size());

                        resultMap.forEach((key, value) -> {
                            data.writeString(key);
                            data.writeString(value);
                        });
                    }
                    // Flags 0 make this a blocking two-way call; false means the remote did not
                    // handle code 1, and the default implementation then gets the same arguments.
                    boolean status = mRemote.transact(1, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onRecommendResult(statusCode, resultMessage, resultMap);
                        return;
                    }
                    // Rethrows any exception the remote recorded in the reply; a normal reply
                    // carries only the no-exception marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 推荐错误回调接口
             *
             * @param errorCode    错误码
             * @param errorMessage 错误信息
             * @throws RemoteException 异常
             */
            @Override
            public void onError(int errorCode, String errorMessage) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(errorCode);
                    data.writeString(errorMessage);
                    boolean status = mRemote.transact(2, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(errorCode, errorMessage);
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

    class Default implements IRecommendResultListener {
        @Override
        public void onRecommendResult(int statusCode, String resultMessage, Map<String, String> resultMap)
                throws RemoteException {
        }

        @Override
        public void onError(int errorCode, String errorMessage) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

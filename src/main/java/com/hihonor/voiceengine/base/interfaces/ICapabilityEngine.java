/*
 * Defines the Binder interface of the capability engine service. It has two calls.
 * checkCapabilityStatus takes a status request, an optional Bundle and an IBaseEventListener.
 * updateCapabilityRes takes an update request, an optional Bundle and an IUpdateCallBack. Stub
 * decodes incoming transactions on the service side and dispatches them to the implementation,
 * while Proxy encodes the same arguments on the client side. Both methods return void and send a
 * callback binder along with the request. Each nullable parcelable is preceded by a 1 or 0 flag,
 * so the receiver knows whether an object follows.
 */
package com.hihonor.voiceengine.base.interfaces;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;

/**
 * capability engine
 *
 */
public interface ICapabilityEngine extends IInterface {

    public abstract class Stub extends Binder implements ICapabilityEngine {
        public static final String DESCRIPTOR = "com.hihonor.voiceengine.base.interfaces.ICapabilityEngine";

        /**
         * 构造方法
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, so that asInterface in the same process
            // returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * 返回接口
         */
        public static ICapabilityEngine asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A local match means caller and service share a process, and calls skip marshalling
            // entirely.
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ICapabilityEngine) {
                return (ICapabilityEngine) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_checkCapabilityStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    CheckCapabilityStatusRequest arg0;
                    // A leading int of 0 means the sender passed null. Any other value means a
                    // request follows, which is rebuilt through its CREATOR.
                    if (0 != data.readInt()) {
                        arg0 = CheckCapabilityStatusRequest.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }

                    Bundle arg1;
                    // The Bundle uses the same presence flag. Its flag can only be read after the
                    // request's bytes have been consumed, so the read order is fixed.
                    if (0 != data.readInt()) {
                        arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        arg1 = null;
                    }
                    // Wraps the callback binder as an IBaseEventListener. The result is a Proxy
                    // when the binder comes from another process, and null when a null binder was
                    // sent.
                    IBaseEventListener arg2 = IBaseEventListener.Stub.asInterface(data.readStrongBinder());
                    this.checkCapabilityStatus(arg0, arg1, arg2);
                    // Lets the caller's readException return normally. Any exception thrown by
                    // checkCapabilityStatus before this point propagates out of onTransact
                    // instead.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateCapabilityRes: {
                    data.enforceInterface(DESCRIPTOR);
                    UpdateCapabilityResRequest arg0;
                    if (0 != data.readInt()) {
                        arg0 = UpdateCapabilityResRequest.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }

                    Bundle arg1;
                    if (0 != data.readInt()) {
                        arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        arg1 = null;
                    }
                    // Wraps the update callback binder in the same way, so a null binder yields a
                    // null callback.
                    IUpdateCallBack arg2 = IUpdateCallBack.Stub.asInterface(data.readStrongBinder());
                    this.updateCapabilityRes(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                // Answers a descriptor query with the interface name and reads no arguments.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements ICapabilityEngine {
            public IBinder mRemote;
            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void updateCapabilityRes(UpdateCapabilityResRequest updateCapabilityResRequest, Bundle bundle,
                    IUpdateCallBack updateCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the request, or only 0 for null, to match the flags that
                    // onTransact reads. For example, a null request with a non-null bundle
                    // produces 0, then 1, then the bundle bytes, then the callback binder.
                    if (null != updateCapabilityResRequest) {
                        data.writeInt(1);
                        updateCapabilityResRequest.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Sends the callback's binder, or null, so that the service has a binder
                    // through which it can call back into this process.
                    data.writeStrongBinder((updateCallBack != null) ? updateCallBack.asBinder() : null);
                    // transact returns false when the remote side did not handle the code. The
                    // call is then replayed on the default implementation if one is set.
                    boolean status = mRemote.transact(TRANSACTION_updateCapabilityRes, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().updateCapabilityRes(updateCapabilityResRequest, bundle, updateCallBack);
                        return;
                    }
                    // Rethrows an exception that the service wrote into the reply. When the
                    // service wrote writeNoException, it returns normally.
                    reply.readException();
                } finally {
                    // Recycles both parcels on every path, including the early return and any
                    // thrown RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the same token that each transaction writes first. It is not part of
             * ICapabilityEngine itself.
             */
            public String getInterfaceDescriptor() {
                return ICapabilityEngine.Stub.DESCRIPTOR;
            }

            @Override
            public void checkCapabilityStatus(CheckCapabilityStatusRequest checkCapabilityStatusRequest, Bundle bundle,
                    IBaseEventListener iBaseEventListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same layout as updateCapabilityRes: a flag and the request, a flag
                    // and the bundle, then the listener binder.
                    if (null != checkCapabilityStatusRequest) {
                        data.writeInt(1);
                        checkCapabilityStatusRequest.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (null != bundle) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((iBaseEventListener != null) ? iBaseEventListener.asBinder() : null);
                    boolean status = mRemote.transact(TRANSACTION_checkCapabilityStatus, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().checkCapabilityStatus(checkCapabilityStatusRequest, bundle,
                                iBaseEventListener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Process-wide fallback used when transact returns false. It is stored only through
             * Stub.setDefaultImpl.
             */
            public static ICapabilityEngine sDefaultImpl;
        }

        /**
         * The first non-null argument is stored and the method returns true. A second call after
         * one is stored throws IllegalStateException. A null argument while none is stored returns
         * false.
         */
        public static boolean setDefaultImpl(ICapabilityEngine iCapabilityEngine) {
            if (Proxy.sDefaultImpl == null && iCapabilityEngine != null) {
                Proxy.sDefaultImpl = iCapabilityEngine;
                return true;
            }
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }
        public static ICapabilityEngine getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        /**
         * Code 1 is the status check and code 2 is the update. Proxy and onTransact must keep
         * these pairs identical.
         */
        public static final int TRANSACTION_checkCapabilityStatus = 1;
        public static final int TRANSACTION_updateCapabilityRes = 2;
    }

    /**
     * Stub's onTransact dispatches to this method, and Proxy implements it by marshalling. Errors
     * from the service surface here as exceptions rethrown by readException.
     */
    void updateCapabilityRes(UpdateCapabilityResRequest updateCapabilityResRequest, Bundle bundle,
                IUpdateCallBack updateCallBack) throws RemoteException;

    void checkCapabilityStatus(CheckCapabilityStatusRequest request, Bundle params,
                IBaseEventListener listener) throws RemoteException;

    /**
     * Implementation whose methods do nothing and whose asBinder returns null.
     */
    class Default implements ICapabilityEngine {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void checkCapabilityStatus(CheckCapabilityStatusRequest checkCapabilityStatusRequest, Bundle bundle,
                IBaseEventListener iBaseEventListener) throws RemoteException {
        }

        @Override
        public void updateCapabilityRes(UpdateCapabilityResRequest updateCapabilityResRequest, Bundle bundle,
                IUpdateCallBack updateCallBack) throws RemoteException {
        }
    }
}

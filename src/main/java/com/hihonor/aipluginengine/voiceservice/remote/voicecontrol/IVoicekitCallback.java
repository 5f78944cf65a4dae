/*
 * Defines a one-method Binder callback that carries a VoicekitCallbackInfo, together with the
 * Stub, Proxy and Default classes used to call it across processes. A caller wraps an IBinder with
 * Stub.asInterface, which returns the local object when the binder lives in the same process and
 * otherwise a Proxy. The Proxy marshals the argument into a Parcel and transacts code 1; on the
 * receiving side Stub.onTransact checks the interface token, rebuilds the argument and invokes
 * onCallback. A process-wide default implementation, settable once, takes the call when the remote
 * transact returns false.
 */
package com.hihonor.aipluginengine.voiceservice.remote.voicecontrol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voicekit.voiceservice.common.VoicekitCallbackInfo;

public interface IVoicekitCallback extends IInterface {
    void onCallback(VoicekitCallbackInfo arg0)
            throws RemoteException;

    public static abstract class Stub extends Binder implements
            IVoicekitCallback {
        /**
         * Interface token written by the proxy and checked by onTransact; both sides must use the
         * same string or enforceInterface rejects the call.
         */
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoicekitCallback";

        public static final int TRANSACTION_onCallback = 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, so same-process callers skip marshalling entirely.
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoicekitCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj
                    .queryLocalInterface("com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoicekitCallback");
            // A non-null local interface of this type means the binder is in this process;
            // anything else is treated as remote and wrapped in a Proxy.
            if ((iin != null) && ((iin instanceof IVoicekitCallback))) {
                return (IVoicekitCallback) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with the same token the proxy
                    // writes.
                    reply.writeString("com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoicekitCallback");
                    return true;
                }
                case TRANSACTION_onCallback: {
                    data.enforceInterface("com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoicekitCallback");

                    VoicekitCallbackInfo _arg0;
                    // A leading int flags presence: nonzero means a parcelled VoicekitCallbackInfo
                    // follows, zero means onCallback receives null, mirroring the proxy's write
                    // order.
                    if (0 != data.readInt())
                        _arg0 = VoicekitCallbackInfo.CREATOR.createFromParcel(data);
                    else {
                        _arg0 = null;
                    }
                    onCallback(_arg0);

                    // Writing no exception lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the two handled fall through to the Binder default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IVoicekitCallback {
            public static IVoicekitCallback sDefaultImpl;

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return IVoicekitCallback.Stub.DESCRIPTOR;
            }

            public void onCallback(VoicekitCallbackInfo callbackInfo)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoicekitCallback");
                    // The 1/0 presence marker must precede the object so onTransact knows whether
                    // to read it.
                    if (null != callbackInfo) {
                        _data.writeInt(1);
                        callbackInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes a synchronous call that waits for the reply parcel.
                    boolean _status = mRemote.transact(IVoicekitCallback.Stub.TRANSACTION_onCallback,
                            _data, _reply, 0);

                    // A false status with a registered default implementation sends the call to
                    // that local object instead, skipping readException.
                    if ((!_status)
                            && (IVoicekitCallback.Stub.getDefaultImpl() != null)) {
                        IVoicekitCallback.Stub.getDefaultImpl().onCallback(
                                callbackInfo);
                        return;
                    }

                    _reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including the early return after
                    // the default implementation runs.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The first non-null impl is stored and returns true; a null impl with none stored returns
         * false; any call once one is stored throws IllegalStateException, even with null.
         */
        public static boolean setDefaultImpl(IVoicekitCallback impl) {
            if ((Stub.Proxy.sDefaultImpl == null) && (impl != null)) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }

        public static IVoicekitCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation whose asBinder returns null, so it has no Binder behind it.
     */
    public static class Default implements
            IVoicekitCallback {
        public void onCallback(VoicekitCallbackInfo callbackInfo)
                throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}

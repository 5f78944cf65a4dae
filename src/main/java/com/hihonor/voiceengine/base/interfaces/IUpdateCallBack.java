/*
 * Binder plumbing for a two-method callback that reports an integer progress value and a final
 * UpdateResultInfo across processes. A receiver extends Stub and implements both methods, and
 * onTransact unpacks each incoming call by its code (1 for progress, 2 for result) and invokes
 * them. A sender wraps the received IBinder with asInterface, which returns the Stub itself when
 * it lives in the same process and a Proxy otherwise. The Proxy packs arguments into a Parcel in
 * the order the Stub reads them. A process-wide fallback in Proxy.sDefaultImpl, set once through
 * setDefaultImpl, takes calls whose transact returns false, and Default is a do-nothing
 * implementation.
 */
package com.hihonor.voiceengine.base.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voiceengine.base.remote.UpdateResultInfo;

public interface IUpdateCallBack extends IInterface {
    void onUpdateProgress(int progress) throws RemoteException;

    void updateResult(UpdateResultInfo updateResultInfo) throws RemoteException;

    public static abstract class Stub extends Binder implements IUpdateCallBack {
        /**
         * Interface token written first in every request and checked by enforceInterface on
         * receipt; the string literals repeated below must stay identical to it.
         */
        public static final String DESCRIPTOR = "com.hihonor.voiceengine.base.interfaces.IUpdateCallBack";
        /**
         * The Proxy passes the literals 1 and 2 and onTransact compares against them, so these
         * constants and those literals must change together.
         */
        public static final int TRANSACTION_onUpdateProgress = 1;
        public static final int TRANSACTION_updateResult = 2;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it, so
            // same-process callers get the object directly and skip marshaling.
            attachInterface(this, "com.hihonor.voiceengine.base.interfaces.IUpdateCallBack");
        }

        public static IUpdateCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.voiceengine.base.interfaces.IUpdateCallBack");
            // A non-null local interface that is not an IUpdateCallBack is treated like a remote
            // binder and wrapped in a Proxy.
            if (localInterface == null || !(localInterface instanceof IUpdateCallBack)) {
                return new Proxy(binder);
            }
            return (IUpdateCallBack) localInterface;
        }

        public static boolean setDefaultImpl(IUpdateCallBack impl) {
            // A second assignment throws even when the new value is null; a null first call
            // returns false and leaves the slot empty.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static IUpdateCallBack getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor;
            if (code != 1) {
                if (code != 2) {
                    // For this code the reply holds only the descriptor string, with no exception
                    // header.
                    if (code == 1598968902) {
                        descriptor = "com.hihonor.voiceengine.base.interfaces.IUpdateCallBack";
                        reply.writeString(descriptor);
                        return true;
                    }
                    // Any other code falls through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
                // enforceInterface rejects a request whose leading token differs from the
                // descriptor before any argument is read.
                data.enforceInterface("com.hihonor.voiceengine.base.interfaces.IUpdateCallBack");
                // A leading int flags presence: 0 gives a null argument, and any other value means
                // an UpdateResultInfo follows; Proxy.updateResult writes 1 or 0 to match.
                updateResult(data.readInt() != 0 ? UpdateResultInfo.CREATOR.createFromParcel(data) : null);
                // The success header lets the caller's readException return normally.
                reply.writeNoException();
                return true;
            }
            descriptor = "com.hihonor.voiceengine.base.interfaces.IUpdateCallBack";
            data.enforceInterface(descriptor);
            onUpdateProgress(data.readInt());
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IUpdateCallBack {
            /**
             * Shared by every Proxy in the process and written only through Stub.setDefaultImpl.
             */
            public static IUpdateCallBack sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.voiceengine.base.interfaces.IUpdateCallBack";
            }

            @Override // com.hihonor.voiceengine.base.interfaces.IUpdateCallBack
            public void onUpdateProgress(int progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.voiceengine.base.interfaces.IUpdateCallBack");
                    data.writeInt(progress);
                    // When transact returns false and a fallback is set, the call goes to the
                    // fallback locally; otherwise readException rethrows any exception the remote
                    // side wrote into the reply.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onUpdateProgress(progress);
                    }
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.voiceengine.base.interfaces.IUpdateCallBack
            public void updateResult(UpdateResultInfo updateResultInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.voiceengine.base.interfaces.IUpdateCallBack");
                    // Example: a null argument sends just the int 0 after the token, and the
                    // receiving Stub then passes null to updateResult.
                    if (updateResultInfo != null) {
                        data.writeInt(1);
                        updateResultInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateResult(updateResultInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    static class Default implements IUpdateCallBack {
        @Override // com.hihonor.voiceengine.base.interfaces.IUpdateCallBack
        public void onUpdateProgress(int progress) throws RemoteException {
        }

        @Override // com.hihonor.voiceengine.base.interfaces.IUpdateCallBack
        public void updateResult(UpdateResultInfo updateResultInfo) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // No binder backs this object, so asBinder returns null.
            return null;
        }
    }
}

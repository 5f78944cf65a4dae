/*
 * Binder plumbing for a one-way callback that carries a DataBuffer between processes. Proxy writes
 * the interface token, a presence flag and the buffer into a Parcel and sends it without waiting.
 * Stub reads the same layout back in onTransact and hands the buffer to call(). asInterface
 * chooses the direct object in the same process, or a Proxy otherwise.
 */
package com.hihonor.hmf.orb.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;

public interface IAIDLCallback extends IInterface {

    void call(DataBuffer data) throws RemoteException;

    abstract class Stub extends Binder implements IAIDLCallback {

        public static final String DESCRIPTOR = "com.hihonor.hmf.orb.aidl.IAIDLCallback";
        public static final int TRANSACTION_call = (FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object when caller and
            // callee share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when one is registered, or else a Proxy
         * around the binder.
         */
        public static IAIDLCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IAIDLCallback) {
                return (IAIDLCallback) iin;
            }
            return new IAIDLCallback.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query with this interface's name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_call: {
                    // Rejects a parcel whose interface token does not match the one Proxy writes.
                    data.enforceInterface(DESCRIPTOR);
                    DataBuffer buffer;
                    // The leading int mirrors Proxy: 0 means the caller passed null, so call()
                    // receives null.
                    if ((0 != data.readInt())) {
                        buffer = DataBuffer.CREATOR.createFromParcel(data);
                    } else {
                        buffer = null;
                    }
                    this.call(buffer);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IAIDLCallback {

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
            public void call(DataBuffer data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((data != null)) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply parcel means transact returns without waiting
                    // for call() to run remotely.
                    mRemote.transact(Stub.TRANSACTION_call, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel goes back to its pool in finally, so it is released even when
                    // transact throws.
                    _data.recycle();
                }

            }
        }
    }
}

/*
 * Defines a one-way Binder callback that delivers a rotation value and a mode to an observer.
 * Stub.asInterface gives callers either the in-process Stub or a Proxy. The Proxy packs the
 * descriptor token and both ints into a Parcel and sends transaction 1 without waiting.
 * Stub.onTransact checks the token, unpacks the ints in the same order and calls the
 * implementation's onRotate. Default does nothing.
 */
package android.view;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHwRotateObserver extends IInterface {
    String DESCRIPTOR = "android.view.IHwRotateObserver";

    void onRotate(int rotation, int mode) throws RemoteException;

    public static abstract class Stub extends Binder implements IHwRotateObserver {
        public static final int TRANSACTION_onRotate = 1;

        public static class Proxy implements IHwRotateObserver {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onRotate(int rotation, int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(rotation);
                    data.writeInt(mode);
                    // FLAG_ONEWAY with a null reply makes the call return without waiting for the
                    // receiver, so no result or remote exception comes back.
                    mRemote.transact(TRANSACTION_onRotate, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHwRotateObserver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process is returned as it is, so calls skip parceling.
            if (iin != null && iin instanceof IHwRotateObserver) {
                return (IHwRotateObserver) iin;
            }
            return new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the call range must carry the descriptor token; INTERFACE_TRANSACTION
            // lies outside that range and is not checked.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_onRotate) {
                return super.onTransact(code, data, reply, flags);
            }
            // Java evaluates arguments left to right, so the first int read is rotation and the
            // second is mode, matching the Proxy's write order.
            onRotate(data.readInt(), data.readInt());
            return true;
        }
    }

    public static class Default implements IHwRotateObserver {
        public IBinder asBinder() {
            return null;
        }

        public void onRotate(int rotation, int mode) throws RemoteException {
        }
    }
}

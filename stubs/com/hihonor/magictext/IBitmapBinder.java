/*
 * Stub.onTransact answers TRANSACTION_GET_BITMAP with a no-exception header, then a presence flag
 * (1 or 0), then the parcelled bitmap. Proxy.getBitmap writes the interface token, reads that same
 * layout back and recycles both parcels.
 */
package com.hihonor.magictext;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for the device maker's magic-text binder interface IBitmapBinder: hands a bitmap across processes. */
public interface IBitmapBinder extends IInterface {
    String DESCRIPTOR = "com.hihonor.magictext.IBitmapBinder";

    Bitmap getBitmap() throws RemoteException;

    /**
     * Binder stub: a local object is returned as is, a remote binder is wrapped in a proxy.
     */
    abstract class Stub extends Binder implements IBitmapBinder {
        static final int TRANSACTION_GET_BITMAP = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBitmapBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBitmapBinder) {
                return (IBitmapBinder) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_GET_BITMAP) {
                data.enforceInterface(DESCRIPTOR);
                Bitmap bitmap = getBitmap();
                reply.writeNoException();
                if (bitmap != null) {
                    reply.writeInt(1);
                    bitmap.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBitmapBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Bitmap getBitmap() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_GET_BITMAP, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

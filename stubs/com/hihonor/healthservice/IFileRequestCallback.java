package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.List;

/** Stand-in for the AIDL interface IFileRequestCallback of the health app: progress and outcome of a file transfer with a wearable. */
public interface IFileRequestCallback extends IInterface {
    ParcelFileDescriptor getFileDescriptor(String fileName) throws RemoteException;

    void onProgress(String fileName, int progress, int total) throws RemoteException;

    void onFail(String fileName, int errorCode, String desc) throws RemoteException;

    void onCompleted(String fileName, ParcelFileDescriptor fileDescriptor) throws RemoteException;

    void onFileList(String[] fileNames) throws RemoteException;

    /** Binder side. */
    abstract class Stub extends Binder implements IFileRequestCallback {
        static final String DESCRIPTOR = "com.hihonor.healthservice.IFileRequestCallback";

        static final int TRANSACTION_getFileDescriptor = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFail = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onCompleted = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onFileList = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFileRequestCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface instanceof IFileRequestCallback) {
                return (IFileRequestCallback) iface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getFileDescriptor: {
                    data.enforceInterface(DESCRIPTOR);
                    String fileName = data.readString();
                    ParcelFileDescriptor result = this.getFileDescriptor(fileName);
                    reply.writeNoException();
                    if (result != null) { reply.writeInt(1); result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_onProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    String fileName = data.readString();
                    int progress = data.readInt();
                    int total = data.readInt();
                    this.onProgress(fileName, progress, total);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFail: {
                    data.enforceInterface(DESCRIPTOR);
                    String fileName = data.readString();
                    int errorCode = data.readInt();
                    String desc = data.readString();
                    this.onFail(fileName, errorCode, desc);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    String fileName = data.readString();
                    ParcelFileDescriptor fileDescriptor = (data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null);
                    this.onCompleted(fileName, fileDescriptor);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFileList: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] fileNames = data.createStringArray();
                    this.onFileList(fileNames);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** Caller side. */
        public static class Proxy implements IFileRequestCallback {
            private final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public ParcelFileDescriptor getFileDescriptor(String fileName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(fileName);
                    mRemote.transact(Stub.TRANSACTION_getFileDescriptor, data, reply, 0);
                    reply.readException();
                    return (reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProgress(String fileName, int progress, int total) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(fileName);
                    data.writeInt(progress);
                    data.writeInt(total);
                    mRemote.transact(Stub.TRANSACTION_onProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFail(String fileName, int errorCode, String desc) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(fileName);
                    data.writeInt(errorCode);
                    data.writeString(desc);
                    mRemote.transact(Stub.TRANSACTION_onFail, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCompleted(String fileName, ParcelFileDescriptor fileDescriptor) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(fileName);
                    if (fileDescriptor != null) { data.writeInt(1); fileDescriptor.writeToParcel(data, 0); } else { data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_onCompleted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFileList(String[] fileNames) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(fileNames);
                    mRemote.transact(Stub.TRANSACTION_onFileList, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}

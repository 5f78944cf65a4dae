package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.List;

/** Stand-in for the AIDL interface IDeviceManagerExt of the health app: the health app's wearable-device manager: commands to and file transfers with a connected wearable. */
public interface IDeviceManagerExt extends IInterface {
    String sendDeviceCmd(String deviceId, int reqId, String cmd) throws RemoteException;

    int postDeviceCmd(String deviceId, int reqId, String cmd, IDeviceResponseCallback callback) throws RemoteException;

    int uploadFile(String deviceId, int reqId, List<FileRequest> fileRequests, String param, IFileRequestCallback callback) throws RemoteException;

    int downloadFile(String deviceId, int reqId, FileRequest fileRequest, IFileRequestCallback callback) throws RemoteException;

    int cancelFileRequest(String deviceId, int reqId) throws RemoteException;

    /** Binder side. */
    abstract class Stub extends Binder implements IDeviceManagerExt {
        static final String DESCRIPTOR = "com.hihonor.healthservice.IDeviceManagerExt";

        static final int TRANSACTION_sendDeviceCmd = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_postDeviceCmd = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_uploadFile = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_downloadFile = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_cancelFileRequest = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceManagerExt asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface instanceof IDeviceManagerExt) {
                return (IDeviceManagerExt) iface;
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
                case TRANSACTION_sendDeviceCmd: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    int reqId = data.readInt();
                    String cmd = data.readString();
                    String result = this.sendDeviceCmd(deviceId, reqId, cmd);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_postDeviceCmd: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    int reqId = data.readInt();
                    String cmd = data.readString();
                    IDeviceResponseCallback callback = IDeviceResponseCallback.Stub.asInterface(data.readStrongBinder());
                    int result = this.postDeviceCmd(deviceId, reqId, cmd, callback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_uploadFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    int reqId = data.readInt();
                    List<FileRequest> fileRequests = data.createTypedArrayList(FileRequest.CREATOR);
                    String param = data.readString();
                    IFileRequestCallback callback = IFileRequestCallback.Stub.asInterface(data.readStrongBinder());
                    int result = this.uploadFile(deviceId, reqId, fileRequests, param, callback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_downloadFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    int reqId = data.readInt();
                    FileRequest fileRequest = (data.readInt() != 0 ? FileRequest.CREATOR.createFromParcel(data) : null);
                    IFileRequestCallback callback = IFileRequestCallback.Stub.asInterface(data.readStrongBinder());
                    int result = this.downloadFile(deviceId, reqId, fileRequest, callback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_cancelFileRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    int reqId = data.readInt();
                    int result = this.cancelFileRequest(deviceId, reqId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** Caller side. */
        public static class Proxy implements IDeviceManagerExt {
            private final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String sendDeviceCmd(String deviceId, int reqId, String cmd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(reqId);
                    data.writeString(cmd);
                    mRemote.transact(Stub.TRANSACTION_sendDeviceCmd, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int postDeviceCmd(String deviceId, int reqId, String cmd, IDeviceResponseCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(reqId);
                    data.writeString(cmd);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_postDeviceCmd, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int uploadFile(String deviceId, int reqId, List<FileRequest> fileRequests, String param, IFileRequestCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(reqId);
                    data.writeTypedList(fileRequests);
                    data.writeString(param);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_uploadFile, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int downloadFile(String deviceId, int reqId, FileRequest fileRequest, IFileRequestCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(reqId);
                    if (fileRequest != null) { data.writeInt(1); fileRequest.writeToParcel(data, 0); } else { data.writeInt(0); }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_downloadFile, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int cancelFileRequest(String deviceId, int reqId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(reqId);
                    mRemote.transact(Stub.TRANSACTION_cancelFileRequest, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}

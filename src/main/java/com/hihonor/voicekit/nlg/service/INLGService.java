/*
 * Defines the Binder calls of a text-generation service. Two calls take a type, an input (JSON
 * text or a file descriptor), a calling package name, a map of extra parameters and a result
 * listener; a plain call takes only JSON text; a streaming call takes JSON text plus a listener.
 * Every call blocks and returns a string. Proxy writes the arguments into a Parcel in a fixed
 * order and sends it with transact. Stub.onTransact reads the arguments back in that order,
 * converts the listener binder through INLGResultListener.Stub.asInterface, calls the
 * implementation and writes the returned string into the reply.
 */
package com.hihonor.voicekit.nlg.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.Map;

/**
 * AIDL interface class
 *
 */
public interface INLGService extends IInterface {
    /**
     * Service side: a subclass implements the four calls, and the constructor registers the
     * instance under DESCRIPTOR so that same-process callers get it directly from asInterface.
     */
    abstract class Stub extends Binder implements INLGService {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.nlg.service.INLGService";

        /**
         * The four codes are shared by onTransact and by the transact calls in Proxy, so
         * renumbering one changes both ends together.
         */
        public static final int TRANSACTION_executeNlgService = 1;

        public static final int TRANSACTION_generateText = 2;

        public static final int TRANSACTION_generateStreamText = 3;

        public static final int TRANSACTION_executeNluServiceByFile = 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the registered local object when the binder is in this
         * process, and otherwise a new Proxy that parcels every call.
         */
        public static INLGService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                if (iInterface != null && iInterface instanceof INLGService) {
                    return (INLGService)iInterface;
                } else {
                    return new Proxy(obj);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Becomes true for each of the four codes and for the descriptor query; any other code
            // is left to Binder.onTransact.
            boolean isSuccess = false;
            switch (code) {
                case TRANSACTION_executeNlgService:
                    // Checks the token that Proxy writes first, so a mismatched caller fails
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String nlgType = data.readString();
                    String inputJson = data.readString();
                    String callingPackage = data.readString();
                    // readHashMap rebuilds the map with this class's loader; the raw Map type
                    // means the value types are whatever the caller put in through writeMap.
                    Map extendParams = data.readHashMap(this.getClass().getClassLoader());
                    // If the caller wrote a null binder, readStrongBinder yields null and
                    // asInterface returns null, so the implementation can receive a null listener.
                    // For example, a proxy call with listener null reaches here as null.
                    INLGResultListener listener = INLGResultListener.Stub.asInterface(data.readStrongBinder());
                    String result = executeNlgService(nlgType, inputJson, callingPackage, extendParams, listener);
                    reply.writeNoException();
                    // The reply layout is an exception header followed by the result string,
                    // matching readException then readString on the proxy side.
                    reply.writeString(result);
                    isSuccess = true;
                    break;
                case TRANSACTION_generateText: // 2
                    data.enforceInterface(DESCRIPTOR);
                    String inputJson1 = data.readString();
                    String result1 = generateText(inputJson1);
                    reply.writeNoException();
                    reply.writeString(result1);
                    isSuccess = true;
                    break;
                case TRANSACTION_generateStreamText: // 3
                    data.enforceInterface(DESCRIPTOR);
                    String inputJson2 = data.readString();
                    // The listener is the last field written after inputJson, so it is also the
                    // last one read here.
                    INLGResultListener listener1 = INLGResultListener.Stub.asInterface(data.readStrongBinder());
                    String result2 = generateStreamText(inputJson2, listener1);
                    reply.writeNoException();
                    reply.writeString(result2);
                    isSuccess = true;
                    break;
                case TRANSACTION_executeNluServiceByFile: // 4
                    data.enforceInterface(DESCRIPTOR);
                    String nlgType1 = data.readString();
                    ParcelFileDescriptor fd;
                    // A presence flag comes before the descriptor: 0 means none was written and fd
                    // stays null, while any nonzero value makes CREATOR rebuild it from the bytes
                    // that follow.
                    if (data.readInt() != 0) {
                        fd = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        fd = null;
                    }
                    // The package name, map and listener are read after the optional descriptor,
                    // so the proxy must write the flag and descriptor in exactly this position.
                    String callingPackge = data.readString();
                    Map extendParams1 = data.readHashMap(this.getClass().getClassLoader());
                    INLGResultListener listener2 = INLGResultListener.Stub.asInterface(data.readStrongBinder());
                    String result3 = executeNluServiceByFile(nlgType1, fd, callingPackge, extendParams1, listener2);
                    reply.writeNoException();
                    reply.writeString(result3);
                    isSuccess = true;
                    break;
                // Replies to the framework's interface-name query with DESCRIPTOR and reads no
                // token.
                case INTERFACE_TRANSACTION: // 1598968902
                    reply.writeString(DESCRIPTOR);
                    isSuccess = true;
                    break;
                default:
                    isSuccess = super.onTransact(code, data, reply, flags);
                    break;
            }
            return isSuccess;
        }

        public static class Proxy implements INLGService {
            /**
             * One default shared by every proxy of this interface; set through setDefaultImpl,
             * which refuses a second assignment.
             */
            public static INLGService sDefaultImpl;

            public IBinder mRemote;

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            public String executeNlgService(String nlgType, String inputJson, String callingPackage,
                Map extendParams, INLGResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String mResult;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(nlgType);
                    data.writeString(inputJson);
                    data.writeString(callingPackage);
                    data.writeMap(extendParams);
                    // Sends the listener's binder, or null when there is none. For a listener that
                    // extends INLGResultListener.Stub, that binder is the stub itself, so the
                    // service can call back into this process.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 makes this a blocking two-way call. A false return from transact
                    // means the code was not handled remotely, and the call then goes to the
                    // default implementation when one is set. Otherwise the reported exception is
                    // rethrown and the result string is read.
                    if (!mRemote.transact(TRANSACTION_executeNlgService, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                            mResult = Stub.getDefaultImpl().executeNlgService(
                                    nlgType, inputJson, callingPackage, extendParams, listener);
                    } else {
                        reply.readException();
                        mResult = reply.readString();
                    }
                    // The return happens inside try, but finally still recycles both pooled
                    // parcels before the value reaches the caller.
                    return mResult;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String generateText(String inputJson) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String mResult;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(inputJson);
                    // Same pattern with only the interface token and the input string written, so
                    // the remote side reads exactly one string after its token check.
                    if (!mRemote.transact(TRANSACTION_generateText, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                            mResult = Stub.getDefaultImpl().generateText(inputJson);
                    } else {
                        reply.readException();
                        mResult = reply.readString();
                    }
                    return mResult;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String generateStreamText(String inputJson, INLGResultListener listener)
                throws RemoteException {
                Parcel data =Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String mResult;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(inputJson);
                    // Written after inputJson to match the read order in onTransact; a null
                    // listener goes out as a null binder.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!mRemote.transact(TRANSACTION_generateStreamText, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                            mResult = Stub.getDefaultImpl().generateStreamText(inputJson, listener);
                    } else {
                        reply.readException();
                        mResult = reply.readString();
                    }
                    return mResult;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String executeNluServiceByFile(String nlgType, ParcelFileDescriptor fd,
                String callingPackge, Map extendParams, INLGResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String mResult;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(nlgType);
                    // With a null fd only 0 is written, so the reader's readInt sees 0 and skips
                    // createFromParcel; a non-null fd writes 1 and then the descriptor with flags
                    // 0.
                    if (fd != null) {
                        data.writeInt(1);
                        fd.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(callingPackge);
                    data.writeMap(extendParams);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!mRemote.transact(TRANSACTION_executeNluServiceByFile, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                            mResult = Stub.getDefaultImpl().executeNluServiceByFile(
                                    nlgType, fd, callingPackge, extendParams, listener);
                    } else {
                        reply.readException();
                        mResult = reply.readString();
                    }
                    return mResult;
                } finally {
                    // Recycled in finally so that the pooled parcels return even if transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }

            }
        }

        /**
         * Accepts one non-null implementation per process. A later call after a successful one
         * throws IllegalStateException, while null is ignored and returns false.
         */
        public static boolean setDefaultImpl(INLGService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static INLGService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Default implementation that returns null for every call
     */
    class Default implements INLGService {
        /**
         * No binder backs this object, so null is returned here, and each call below returns null
         * without using its arguments.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String executeNlgService(String nlgType, String inputJson, String packageName, Map map,
            INLGResultListener listener) throws RemoteException {
            return null;
        }

        @Override
        public String executeNluServiceByFile(String nlgType, ParcelFileDescriptor file, String packageName,
            Map extendParams, INLGResultListener listener) throws RemoteException {
            return null;
        }

        @Override
        public String generateStreamText(String inputJson, INLGResultListener listener) throws RemoteException {
            return null;
        }

        @Override
        public String generateText(String inputJson) throws RemoteException {
            return null;
        }
    }

    String executeNlgService(String nlgType, String inputJson, String packageName, Map map,
        INLGResultListener listener) throws RemoteException;

    String generateText(String inputJson) throws RemoteException;

    String generateStreamText(String inputJson, INLGResultListener listener) throws RemoteException;

    String executeNluServiceByFile(String nlgType, ParcelFileDescriptor file, String packageName,
        Map extendParams, INLGResultListener listener) throws RemoteException;
}

/*
 * Defines a Binder interface with one call, basicTypes, that passes an int, long, boolean, float,
 * double and String, with the Stub, Proxy and Default classes that carry it across processes.
 * Stub.asInterface returns the local object for a same-process binder and otherwise a Proxy. The
 * Proxy writes the token and the six values into a Parcel in a fixed order and transacts code 1;
 * Stub.onTransact checks the token, reads the values back in the same order and calls basicTypes.
 * A default implementation, set once for the process, receives the call when the remote transact
 * returns false.
 */
package com.hihonor.aipluginengine.voiceservice.remote.voicetrans;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVoicetransInterface extends IInterface {
    void basicTypes(int arg0, long arg1, boolean arg2, float arg3,
                    double arg4, String arg5)
            throws RemoteException;

    public static abstract class Stub extends Binder implements
            IVoicetransInterface {
        /**
         * Token written by writeInterfaceToken and verified by enforceInterface; a mismatch makes
         * the receiving side reject the call.
         */
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voiceservice.remote.voicetrans.IVoicetransInterface";

        public static final int TRANSACTION_basicTypes = 1;

        public Stub() {
            // Attaching the descriptor is what lets queryLocalInterface find this object for
            // same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoicetransInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj
                    .queryLocalInterface("com.hihonor.aipluginengine.voiceservice.remote.voicetrans.IVoicetransInterface");
            // Only a local object of this exact interface type is returned directly; all other
            // binders are wrapped in a Proxy.
            if ((iin != null) && ((iin instanceof IVoicetransInterface))) {
                return (IVoicetransInterface) iin;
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
                    // Answers the framework's interface query with the descriptor.
                    reply.writeString("com.hihonor.aipluginengine.voiceservice.remote.voicetrans.IVoicetransInterface");
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    data.enforceInterface("com.hihonor.aipluginengine.voiceservice.remote.voicetrans.IVoicetransInterface");

                    // Values are read in exactly the order the proxy wrote them; reordering either
                    // side would misread every later field.
                    int _arg0 = data.readInt();

                    long _arg1 = data.readLong();

                    // The boolean travels as an int, 1 for true and 0 for false, so any nonzero
                    // int reads as true.
                    boolean _arg2 = 0 != data.readInt();

                    float _arg3 = data.readFloat();

                    double _arg4 = data.readDouble();

                    String _arg5 = data.readString();

                    basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);

                    // Signals success so the proxy's readException does not throw.
                    reply.writeNoException();
                    return true;
                }
            }

            // Unknown codes go to the Binder default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IVoicetransInterface {
            public static IVoicetransInterface sDefaultImpl;

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return IVoicetransInterface.Stub.DESCRIPTOR;
            }

            public void basicTypes(int anInt, long aLong, boolean aBoolean,
                                   float aFloat, double aDouble, String aString)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.aipluginengine.voiceservice.remote.voicetrans.IVoicetransInterface");
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    // Parcel has no plain boolean write here, so true becomes 1 and false becomes
                    // 0, matching the reader.
                    _data.writeInt(aBoolean ? 1 : 0);
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);

                    // Flags 0 makes the call synchronous, waiting for the reply.
                    boolean _status = mRemote.transact(IVoicetransInterface.Stub.TRANSACTION_basicTypes,
                            _data, _reply, 0);
                    // When transact returns false and a default implementation is registered, the
                    // call is made on that object with the same arguments and returns without
                    // reading the reply.
                    if ((!_status)
                            && (IVoicetransInterface.Stub.getDefaultImpl() != null)) {
                        IVoicetransInterface.Stub.getDefaultImpl().basicTypes(
                                anInt, aLong, aBoolean, aFloat, aDouble,
                                aString);
                        return;
                    }

                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool on every exit path.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Stores impl only if none is stored and impl is non-null, returning true; returns false
         * for null with none stored; throws IllegalStateException on any call once one is stored.
         */
        public static boolean setDefaultImpl(IVoicetransInterface impl) {
            if ((Stub.Proxy.sDefaultImpl == null) && (impl != null)) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }

        public static IVoicetransInterface getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Does nothing for basicTypes and reports no Binder, which suits use as a local default.
     */
    public static class Default implements
            IVoicetransInterface {
        public void basicTypes(int anInt, long aLong, boolean aBoolean,
                               float aFloat, double aDouble, String aString)
                throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}

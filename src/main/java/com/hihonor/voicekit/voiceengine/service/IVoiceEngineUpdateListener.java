/*
 * Binder IPC contract for callbacks about an app update check and its dialog, running the opposite
 * way from IVoiceEngineService. The caller implements Stub and passes it as a listener argument,
 * and the receiving side calls it through a Proxy obtained from Stub.asInterface. Each Proxy
 * method writes the interface token and sends a fixed transaction code; onAppUpdateQueryResult
 * alone also writes a presence flag and a parcelable result. Stub.onTransact reads the same layout
 * and calls the matching method on the subclass. When the remote side reports a code as unhandled,
 * the Proxy calls the process-wide default, if one was registered once through setDefaultImpl.
 */
package com.hihonor.voicekit.voiceengine.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVoiceEngineUpdateListener extends IInterface {
    /**
     * Default implementation for IVoiceEngineUpdateListener.
     */
    class Default implements IVoiceEngineUpdateListener {
        @Override
        public void onUpdateDialogConfirmClicked() throws RemoteException {
        }

        @Override
        public void onUpdateDialogCancelClicked() throws RemoteException {
        }

        @Override
        public void onUpdateDialogDismiss() throws RemoteException {
        }

        @Override
        public void onUpdateDialogShow() throws RemoteException {
        }

        @Override
        public void onAppUpdateQueryResult(AppUpdateQueryResult appUpdateQueryResult) throws RemoteException {
        }

        @Override
        public void onAppStorePageStart() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IVoiceEngineUpdateListener {
        public static final String DESCRIPTOR = "com.hihonor.voicekit.voiceengine.service.IVoiceEngineUpdateListener";

        /**
         * Codes 1 to 6 must match the peer's numbering, and their order differs from the order the
         * interface declares its methods in, so they cannot be derived from declaration order.
         */
        public static final int TRANSACTION_onAppUpdateQueryResult = 0x00000001;
        public static final int TRANSACTION_onUpdateDialogShow = 0x00000002;
        public static final int TRANSACTION_onUpdateDialogDismiss = 0x00000003;
        public static final int TRANSACTION_onUpdateDialogCancelClicked = 0x00000004;
        public static final int TRANSACTION_onUpdateDialogConfirmClicked = 0x00000005;
        public static final int TRANSACTION_onAppStorePageStart = 0x00000006;

        /**
         * Attaches this binder to the interface descriptor.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, which is how asInterface recognises a
            // same-process listener and returns it unwrapped.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns an interface object based on the specified parameters.
         *
         * @param obj (IBinder) obj
         * @return IVoiceEngineUpdateListener
         */
        public static IVoiceEngineUpdateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // For a binder from this process, this returns the Stub itself and calls are direct;
            // for a binder from another process it is null, and calls go through a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof IVoiceEngineUpdateListener)) {
                return ((IVoiceEngineUpdateListener) iin);
            }
            return new IVoiceEngineUpdateListener.Stub.Proxy(obj);
        }

        /**
         * Sets the implementation used when a remote transaction is not handled.
         */
        public static boolean setDefaultImpl(IVoiceEngineUpdateListener impl) {
            // Only one registration per process: once a default is stored, any further call throws
            // IllegalStateException, even with null. Before that, a null argument returns false
            // and leaves the field null.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Obtain the default implementation.
         *
         * @return The default IVoiceEngineUpdateListener implementation.
         */
        public static IVoiceEngineUpdateListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, which carries no interface token, so
                // it is handled before enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onAppUpdateQueryResult: {
                    // Throws if the first item is not this interface's token, which keeps a parcel
                    // meant for another interface from being read as these arguments.
                    data.enforceInterface(DESCRIPTOR);
                    AppUpdateQueryResult _arg0;
                    // A nonzero leading int means a parcelable follows, which its CREATOR
                    // rebuilds; 0 means the sender passed null and nothing more is read. For
                    // example, the Proxy writes 1 then the result's fields for a result, or just 0
                    // for null.
                    if ((0 != data.readInt())) {
                        _arg0 = AppUpdateQueryResult.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onAppUpdateQueryResult(_arg0);
                    // This reply header lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpdateDialogShow: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onUpdateDialogShow();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpdateDialogDismiss: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onUpdateDialogDismiss();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpdateDialogCancelClicked: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onUpdateDialogCancelClicked();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpdateDialogConfirmClicked: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onUpdateDialogConfirmClicked();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAppStorePageStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onAppStorePageStart();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Any other code falls through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IVoiceEngineUpdateListener {
            /**
             * This fallback is shared by all Proxy instances of this interface in the process and
             * is written only by Stub.setDefaultImpl.
             */
            public static IVoiceEngineUpdateListener sDefaultImpl;
            /**
             * Binder of the remote listener; asBinder returns it so the proxy can be sent on again
             * or compared.
             */
            public IBinder mRemote;

            /**
             * Proxy classes that define binding objects.
             */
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
            public void onUpdateDialogConfirmClicked() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Proxy.this.mRemote is simply the mRemote field. A false return means the
                    // remote did not handle the code; the stored default then receives the event,
                    // and the reply is not read.
                    boolean status =
                            Proxy.this.mRemote.transact(TRANSACTION_onUpdateDialogConfirmClicked, data, reply, 0);
                    if ((!status) && (IVoiceEngineUpdateListener.Stub.getDefaultImpl() != null)) {
                        IVoiceEngineUpdateListener.Stub.getDefaultImpl().onUpdateDialogConfirmClicked();
                        return;
                    }
                    // Rethrows an exception the listener recorded in the reply, and returns
                    // quietly when the listener wrote writeNoException.
                    reply.readException();
                } finally {
                    // Pooled parcels from obtain go back here, also when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUpdateDialogCancelClicked() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status =
                            Proxy.this.mRemote.transact(TRANSACTION_onUpdateDialogCancelClicked, data, reply, 0);
                    if ((!status) && (IVoiceEngineUpdateListener.Stub.getDefaultImpl() != null)) {
                        IVoiceEngineUpdateListener.Stub.getDefaultImpl().onUpdateDialogCancelClicked();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUpdateDialogDismiss() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status =
                            Proxy.this.mRemote.transact(TRANSACTION_onUpdateDialogDismiss, data, reply, 0);
                    if ((!status) && (IVoiceEngineUpdateListener.Stub.getDefaultImpl() != null)) {
                        IVoiceEngineUpdateListener.Stub.getDefaultImpl().onUpdateDialogDismiss();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUpdateDialogShow() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status =
                            Proxy.this.mRemote.transact(TRANSACTION_onUpdateDialogShow, data, reply, 0);
                    if ((!status) && (IVoiceEngineUpdateListener.Stub.getDefaultImpl() != null)) {
                        IVoiceEngineUpdateListener.Stub.getDefaultImpl().onUpdateDialogShow();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAppUpdateQueryResult(AppUpdateQueryResult appUpdateQueryResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order must mirror the Stub: the flag 1 then writeToParcel with
                    // flags 0, or just 0 for null. Changing either side alone makes the reader
                    // misread the parcel.
                    if ((null != appUpdateQueryResult)) {
                        data.writeInt(1);
                        appUpdateQueryResult.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean status =
                            Proxy.this.mRemote.transact(TRANSACTION_onAppUpdateQueryResult, data, reply, 0);
                    // On the fallback path, the default receives the original object, not a copy
                    // read back from the parcel.
                    if (!status && IVoiceEngineUpdateListener.Stub.getDefaultImpl() != null) {
                        IVoiceEngineUpdateListener.Stub.getDefaultImpl().onAppUpdateQueryResult(appUpdateQueryResult);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAppStorePageStart() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = Proxy.this.mRemote.transact(TRANSACTION_onAppStorePageStart, data, reply, 0);
                    if (!status && IVoiceEngineUpdateListener.Stub.getDefaultImpl() != null) {
                        IVoiceEngineUpdateListener.Stub.getDefaultImpl().onAppStorePageStart();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Confirmation button displayed for the update pop-up window.
     *
     * @throws RemoteException RemoteException
     */
    void onUpdateDialogConfirmClicked() throws RemoteException;

    /**
     * Cancellation Button Displayed in the Update Popup Window.
     *
     * @throws RemoteException RemoteException
     */
    void onUpdateDialogCancelClicked() throws RemoteException;

    /**
     * Called when the update popup is dismissed.
     *
     * @throws RemoteException RemoteException
     */
    void onUpdateDialogDismiss() throws RemoteException;

    /**
     * Called when the update popup is shown.
     *
     * @throws RemoteException RemoteException
     */
    void onUpdateDialogShow() throws RemoteException;

    /**
     * Delivers the result of the app update query.
     *
     * @throws RemoteException RemoteException
     */
    void onAppUpdateQueryResult(AppUpdateQueryResult appUpdateQueryResult)
            throws RemoteException;

    /**
     * Called when the app store page is started.
     *
     * @throws RemoteException RemoteException
     */
    void onAppStorePageStart() throws RemoteException;
}

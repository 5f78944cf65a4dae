/*
 * Defines a Binder contract for notifying a remote listener about an embedded task's lifecycle and
 * for asking it for a string about its embedded view. The lifecycle events cover a task appearing
 * or being reused with a SurfaceControl leash, vanishing, changing, back navigation, removal
 * requests, blocked moves, top-activity drawing and transfer. A caller turns an IBinder into this
 * interface with Stub.asInterface, which hands back the in-process object directly or wraps the
 * binder in a Proxy. Proxy writes DESCRIPTOR, then the arguments, into a Parcel and sends it under
 * a numbered transaction code. On the receiving side, Stub.onTransact checks the token, reads the
 * arguments back in the same order and calls the implementation. Default supplies empty
 * implementations.
 */
package com.android.wm.shell.hnembeddedwindow.shared;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.SurfaceControl;

public interface IHnEmbeddedWindowRemoteListener extends android.os.IInterface {

    /**
     * Interface token written first by every Proxy call and checked by Stub before dispatch; it is
     * also the key for attachInterface and queryLocalInterface. Both processes must use the
     * identical string or every call is rejected.
     */
    String DESCRIPTOR = "com.android.wm.shell.hnembeddedwindow.shared.IHnEmbeddedWindowRemoteListener";

    void onTaskAppeared(SurfaceControl leash, int taskId) throws RemoteException;

    void onTaskVanished() throws RemoteException;

    void onTaskInfoChanged(int taskId) throws RemoteException;

    void onBackPressedOnTaskRoot() throws RemoteException;

    void onBackInvokedOnTask(int taskId) throws RemoteException;

    void onTaskShouldBeRemoved(int taskId) throws RemoteException;

    void onTaskMoveBePrevented(int taskId) throws RemoteException;

    void onReusedTaskAppeared(SurfaceControl leash, int taskId) throws RemoteException;

    void onTaskTopActivityAllDrawn(int taskId, ComponentName launchedActivityName) throws RemoteException;

    void onReusedEmbeddedTaskFailed(ComponentName componentName) throws RemoteException;

    void onTransferEmbeddedTask(int taskId, SurfaceControl leash) throws RemoteException;

    void onEmbeddedTaskTransferred() throws RemoteException;

    String getEmbeddedViewInfo() throws RemoteException;

    /**
     * Receiving-side base class: an implementation extends it, supplies the interface methods, and
     * is handed out as an IBinder; onTransact turns incoming parcels into calls on those methods.
     */
    abstract class Stub extends Binder implements IHnEmbeddedWindowRemoteListener {
        /**
         * Codes 1 to 13 lie inside the Binder call range that starts at FIRST_CALL_TRANSACTION
         * (1), so each one gets the interface check in onTransact. Proxy and Stub share these
         * constants, and renumbering one breaks every peer built against the other.
         */
        static final int TRANSACTION_onTaskAppeared = 1;
        static final int TRANSACTION_onTaskVanished = 2;
        static final int TRANSACTION_onTaskInfoChanged = 3;
        static final int TRANSACTION_onBackPressedOnTaskRoot = 4;
        static final int TRANSACTION_onBackInvokedOnTask = 5;
        static final int TRANSACTION_onTaskShouldBeRemoved = 6;
        static final int TRANSACTION_onTaskMoveBePrevented = 7;
        static final int TRANSACTION_onReusedTaskAppeared = 8;
        static final int TRANSACTION_onTaskTopActivityAllDrawn = 9;
        static final int TRANSACTION_onReusedEmbeddedTaskFailed = 10;
        static final int TRANSACTION_onTransferEmbeddedTask = 11;
        static final int TRANSACTION_onEmbeddedTaskTransferred = 12;
        static final int TRANSACTION_getEmbeddedViewInfo = 13;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on this same
            // binder returns it, which lets asInterface skip parceling for callers in the same
            // process.
            this.attachInterface(Stub.this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when the binder lives in this
         * process, and otherwise a new Proxy; a second call with the same remote binder yields a
         * different Proxy wrapping it.
         */
        public static IHnEmbeddedWindowRemoteListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder object was attached in this process with the same
            // descriptor, so calls then run directly on the caller's thread with no marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHnEmbeddedWindowRemoteListener))) {
                return ((IHnEmbeddedWindowRemoteListener) iin);
            }
            // A remote or foreign binder gets wrapped, so every interface call becomes a blocking
            // transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel arg0, Parcel arg1, int flags) throws RemoteException {
            // Only codes in the call range carry an interface token; system codes such as
            // INTERFACE_TRANSACTION have none and must not be checked, or reading the token would
            // fail.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                arg0.enforceInterface(DESCRIPTOR);
            }

            // Answers the standard descriptor query by writing the token into the reply, so a
            // remote peer can learn which interface this binder serves.
            if (code == INTERFACE_TRANSACTION) {
                arg1.writeString(DESCRIPTOR);
                return true;
            }

            switch (code) {
                // Reads must mirror Proxy.onTaskAppeared exactly: the typed leash, which may
                // arrive as null, and then the task id. enforceNoDataAvail rejects a parcel with
                // bytes left over, which catches a sender that writes extra or differently ordered
                // fields.
                case TRANSACTION_onTaskAppeared: {
                    SurfaceControl mLeash = arg0.readTypedObject(SurfaceControl.CREATOR);
                    int mTaskId = arg0.readInt();
                    arg0.enforceNoDataAvail();
                    this.onTaskAppeared(mLeash, mTaskId);
                    // Writing the no-exception header lets the caller's readException return
                    // normally; it is written only after the implementation returns.
                    arg1.writeNoException();
                    break;
                }
                // No-argument calls carry only the token, so there is nothing to read or check
                // before dispatch.
                case TRANSACTION_onTaskVanished: {
                    this.onTaskVanished();
                    arg1.writeNoException();
                    break;
                }
                case TRANSACTION_onTaskInfoChanged: {
                    int mTaskId = arg0.readInt();
                    arg0.enforceNoDataAvail();
                    this.onTaskInfoChanged(mTaskId);
                    arg1.writeNoException();
                    break;
                }
                case TRANSACTION_onBackPressedOnTaskRoot: {
                    this.onBackPressedOnTaskRoot();
                    arg1.writeNoException();
                    break;
                }
                // Carries only the task id; this case and the next several follow the same read,
                // check, dispatch, acknowledge sequence.
                case TRANSACTION_onBackInvokedOnTask: {
                    int mTaskId = arg0.readInt();
                    arg0.enforceNoDataAvail();
                    this.onBackInvokedOnTask(mTaskId);
                    arg1.writeNoException();
                    break;
                }
                case TRANSACTION_onTaskShouldBeRemoved: {
                    int taskId = arg0.readInt();
                    arg0.enforceNoDataAvail();
                    this.onTaskShouldBeRemoved(taskId);
                    arg1.writeNoException();
                    break;
                }
                case TRANSACTION_onTaskMoveBePrevented: {
                    int taskId = arg0.readInt();
                    arg0.enforceNoDataAvail();
                    this.onTaskMoveBePrevented(taskId);
                    arg1.writeNoException();
                    break;
                }
                // Same layout as onTaskAppeared, leash then id, but sent under its own code so the
                // receiver can tell a reused task from a new one.
                case TRANSACTION_onReusedTaskAppeared: {
                    SurfaceControl mLeash = arg0.readTypedObject(SurfaceControl.CREATOR);
                    int mTaskId = arg0.readInt();
                    arg0.enforceNoDataAvail();
                    this.onReusedTaskAppeared(mLeash, mTaskId);
                    arg1.writeNoException();
                    break;
                }
                // Here the id comes first and the typed ComponentName second, matching the write
                // order in Proxy.onTaskTopActivityAllDrawn; the name may be null.
                case TRANSACTION_onTaskTopActivityAllDrawn: {
                    int taskId = arg0.readInt();
                    ComponentName launchedActivityName = arg0.readTypedObject(ComponentName.CREATOR);
                    arg0.enforceNoDataAvail();
                    this.onTaskTopActivityAllDrawn(taskId, launchedActivityName);
                    arg1.writeNoException();
                    break;
                }
                case TRANSACTION_onReusedEmbeddedTaskFailed: {
                    ComponentName componentName = arg0.readTypedObject(ComponentName.CREATOR);
                    arg0.enforceNoDataAvail();
                    this.onReusedEmbeddedTaskFailed(componentName);
                    arg1.writeNoException();
                    break;
                }
                // The order is id then leash, the reverse of onTaskAppeared. Swapping the reads
                // here without swapping the writes in Proxy.onTransferEmbeddedTask would read the
                // leash marker as the id.
                case TRANSACTION_onTransferEmbeddedTask: {
                    int taskId = arg0.readInt();
                    SurfaceControl leash = arg0.readTypedObject(SurfaceControl.CREATOR);
                    arg0.enforceNoDataAvail();
                    this.onTransferEmbeddedTask(taskId, leash);
                    arg1.writeNoException();
                    break;
                }
                case TRANSACTION_onEmbeddedTaskTransferred: {
                    this.onEmbeddedTaskTransferred();
                    arg1.writeNoException();
                    break;
                }
                // The only call with a result: the exception header goes first and the string
                // after it, since Proxy reads them in that order. A null return travels as a null
                // string.
                case TRANSACTION_getEmbeddedViewInfo: {
                    String info = this.getEmbeddedViewInfo();
                    arg1.writeNoException();
                    arg1.writeString(info);
                    break;
                }
                default:
                    // Unrecognized codes go to Binder's default handling, which deals with the
                    // other system transactions and reports any truly unknown code as unhandled.
                    return super.onTransact(code, arg0, arg1, flags);
            }
            // Returning true tells Binder that the code was recognized and the reply is filled in.
            return true;
        }

        /**
         * Sending-side wrapper around a remote binder. Each method sends one two-way transaction
         * and waits for the remote implementation to finish before returning.
         */
        public static class Proxy implements IHnEmbeddedWindowRemoteListener {
            /**
             * Remote endpoint for every transact; it is set once by the constructor and never
             * replaced.
             */
            private IBinder mRemote;

            public Proxy(IBinder obj) {
                this.mRemote = obj;
            }

            @Override
            public void onTaskAppeared(SurfaceControl leash, int taskId) throws RemoteException {
                // Each call takes its own data and reply parcels from the pool, so concurrent
                // calls on one Proxy share no parcel state.
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject writes a presence marker before the object, so a null leash
                    // arrives as null rather than failing on the other side.
                    data.writeTypedObject(leash, 0);
                    data.writeInt(taskId);
                    // Flags 0 makes this a synchronous call: the thread blocks until the remote
                    // onTransact returns and fills the reply.
                    mRemote.transact(Stub.TRANSACTION_onTaskAppeared, data, reply, 0);
                    // Rethrows an exception the remote side recorded in the reply; a normal reply
                    // carries the no-exception header and passes through.
                    reply.readException();
                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws, so a failed call does not leak them.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTaskVanished() throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the reply is still awaited and checked so that a
                    // remote failure reaches the caller.
                    mRemote.transact(Stub.TRANSACTION_onTaskVanished, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTaskInfoChanged(int taskId) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The single int matches the one readInt in the matching Stub case; any extra
                    // write would trip enforceNoDataAvail there.
                    data.writeInt(taskId);
                    mRemote.transact(Stub.TRANSACTION_onTaskInfoChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onBackPressedOnTaskRoot() throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onBackPressedOnTaskRoot, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onBackInvokedOnTask(int taskId) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    mRemote.transact(Stub.TRANSACTION_onBackInvokedOnTask, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTaskShouldBeRemoved(int taskId) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    mRemote.transact(Stub.TRANSACTION_onTaskShouldBeRemoved, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTaskMoveBePrevented(int taskId) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    mRemote.transact(Stub.TRANSACTION_onTaskMoveBePrevented, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onReusedTaskAppeared(SurfaceControl leash, int taskId) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same write order as onTaskAppeared, leash then id, under the reused-task
                    // code.
                    data.writeTypedObject(leash, 0);
                    data.writeInt(taskId);
                    mRemote.transact(Stub.TRANSACTION_onReusedTaskAppeared, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTaskTopActivityAllDrawn(int taskId, ComponentName launchedActivityName) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Id before name, the order in which the Stub case reads them.
                    data.writeInt(taskId);
                    data.writeTypedObject(launchedActivityName, 0);
                    mRemote.transact(Stub.TRANSACTION_onTaskTopActivityAllDrawn, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onReusedEmbeddedTaskFailed(ComponentName componentName) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The component name is the only payload and may be null thanks to the typed
                    // write.
                    data.writeTypedObject(componentName, 0);
                    mRemote.transact(Stub.TRANSACTION_onReusedEmbeddedTaskFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTransferEmbeddedTask(int taskId, SurfaceControl leash) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Id before leash, which is the reverse of the other leash-carrying calls; the
                    // Stub case for this code reads in this order.
                    data.writeInt(taskId);
                    data.writeTypedObject(leash, 0);
                    mRemote.transact(Stub.TRANSACTION_onTransferEmbeddedTask, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEmbeddedTaskTransferred() throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, so the receiver learns nothing beyond the event
                    // itself.
                    mRemote.transact(Stub.TRANSACTION_onEmbeddedTaskTransferred, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getEmbeddedViewInfo() throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEmbeddedViewInfo, data, reply, 0);
                    reply.readException();
                    // The string is read after the exception check and copied out before the
                    // finally block recycles the reply, so returning it from inside the try block
                    // is sound.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than this object, so passing the proxy
                // back over Binder sends the original endpoint.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Answered locally from the constant without a transaction, unlike the remote
                // descriptor query handled by Stub.
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Empty implementation for callers that need a non-null listener. Each event method does
     * nothing, getEmbeddedViewInfo returns null, and asBinder returns null, so there is no binder
     * to give to another process.
     */
    class Default implements IHnEmbeddedWindowRemoteListener {
        @Override
        public void onTaskAppeared(SurfaceControl leash, int taskId) throws RemoteException {
        }

        @Override
        public void onTaskVanished() throws RemoteException {
        }

        @Override
        public void onTaskInfoChanged(int taskId) throws RemoteException {
        }

        @Override
        public void onBackPressedOnTaskRoot() throws RemoteException {
        }

        @Override
        public void onBackInvokedOnTask(int taskId) throws RemoteException {
        }

        @Override
        public void onTaskShouldBeRemoved(int taskId) throws RemoteException {
        }

        @Override
        public void onTaskMoveBePrevented(int taskId) throws RemoteException {
        }

        @Override
        public void onReusedTaskAppeared(SurfaceControl leash, int taskId) throws RemoteException {
        }

        @Override
        public void onTaskTopActivityAllDrawn(int taskId, ComponentName launchedActivityName) throws RemoteException {
        }

        @Override
        public void onReusedEmbeddedTaskFailed(ComponentName componentName) throws RemoteException {
        }

        @Override
        public void onTransferEmbeddedTask(int taskId, SurfaceControl leash) throws RemoteException {
        }

        @Override
        public void onEmbeddedTaskTransferred() throws RemoteException {
        }

        @Override
        public String getEmbeddedViewInfo() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Declares the shell's embedded-window binder calls; the Stub's Proxy writes the interface token,
 * then each argument in order, into a transaction numbered from FIRST_CALL_TRANSACTION by
 * declaration order, and rethrows any exception the reply carries.
 */
package com.android.wm.shell.hnembeddedwindow.shared;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/** Stand-in for the window shell's binder interface IHnEmbeddedWindow: an embedded window's requests to the shell. */
public interface IHnEmbeddedWindow extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.hnembeddedwindow.shared.IHnEmbeddedWindow";

    void onHnEmbeddedViewCreate(IHnEmbeddedWindowRemoteListener listener) throws RemoteException;

    void setHnEmbeddedViewInfo(IBinder view, int viewId) throws RemoteException;

    void startActivity(IBinder view, Intent intent, Rect initBounds, int windowingMode) throws RemoteException;

    void startShortcutActivity(IBinder view, ShortcutInfo shortcut, Rect initBounds, int windowingMode)
            throws RemoteException;

    void exitEmbeddedWindow(IBinder view) throws RemoteException;

    void forceStartActivity(IBinder view, Intent intent, Rect launchBounds, int taskMode) throws RemoteException;

    void sendPendingRequest(IBinder view, List<?> rules, Rect launchBounds, int taskMode, boolean openImmediately)
            throws RemoteException;

    void canclePendingRequest(IBinder view) throws RemoteException;

    void setBounds(IBinder view, Rect bounds) throws RemoteException;

    void updateTaskVisibility(IBinder view, boolean visible) throws RemoteException;

    void setInterceptBackPressedOnTaskRoot(IBinder view, boolean intercept) throws RemoteException;

    void setTakeoverKeyEventOnHnEmbeddedWindowTask(IBinder view, boolean takeover) throws RemoteException;

    /** Binder side and proxy factory of the interface. */
    abstract class Stub extends Binder implements IHnEmbeddedWindow {
        static final int TRANSACTION_ON_CREATE = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_SET_VIEW_INFO = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_START_ACTIVITY = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_START_SHORTCUT = IBinder.FIRST_CALL_TRANSACTION + 3;

        static final int TRANSACTION_EXIT = IBinder.FIRST_CALL_TRANSACTION + 4;

        static final int TRANSACTION_FORCE_START = IBinder.FIRST_CALL_TRANSACTION + 5;

        static final int TRANSACTION_SEND_PENDING = IBinder.FIRST_CALL_TRANSACTION + 6;

        static final int TRANSACTION_CANCEL_PENDING = IBinder.FIRST_CALL_TRANSACTION + 7;

        static final int TRANSACTION_SET_BOUNDS = IBinder.FIRST_CALL_TRANSACTION + 8;

        static final int TRANSACTION_UPDATE_VISIBILITY = IBinder.FIRST_CALL_TRANSACTION + 9;

        static final int TRANSACTION_INTERCEPT_BACK = IBinder.FIRST_CALL_TRANSACTION + 10;

        static final int TRANSACTION_TAKEOVER_KEY = IBinder.FIRST_CALL_TRANSACTION + 11;

        /**
         * The Stub does not override onTransact, so a transaction sent to it from another process
         * is not dispatched to its methods, unlike a generated binder stub, which decodes the code
         * and arguments and calls the matching method.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHnEmbeddedWindow asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IHnEmbeddedWindow) {
                return (IHnEmbeddedWindow) local;
            }
            // A binder with no local implementation is wrapped in the Proxy, so calls on the
            // result become transactions on that binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Client side: writes each call into a transaction on the remote binder. */
        private static class Proxy implements IHnEmbeddedWindow {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private interface Writer {
                void write(Parcel data);
            }

            private void call(int code, Writer writer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writer.write(data);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onHnEmbeddedViewCreate(IHnEmbeddedWindowRemoteListener listener) throws RemoteException {
                // A null listener is sent as a null binder.
                call(TRANSACTION_ON_CREATE, d -> d.writeStrongBinder(listener == null ? null : listener.asBinder()));
            }

            @Override
            public void setHnEmbeddedViewInfo(IBinder view, int viewId) throws RemoteException {
                call(TRANSACTION_SET_VIEW_INFO, d -> {
                    d.writeStrongBinder(view);
                    d.writeInt(viewId);
                });
            }

            @Override
            public void startActivity(IBinder view, Intent intent, Rect initBounds, int windowingMode)
                    throws RemoteException {
                call(TRANSACTION_START_ACTIVITY, d -> {
                    d.writeStrongBinder(view);
                    d.writeTypedObject(intent, 0);
                    d.writeTypedObject(initBounds, 0);
                    d.writeInt(windowingMode);
                });
            }

            @Override
            public void startShortcutActivity(IBinder view, ShortcutInfo shortcut, Rect initBounds,
                    int windowingMode) throws RemoteException {
                call(TRANSACTION_START_SHORTCUT, d -> {
                    d.writeStrongBinder(view);
                    d.writeTypedObject(shortcut, 0);
                    d.writeTypedObject(initBounds, 0);
                    d.writeInt(windowingMode);
                });
            }

            @Override
            public void exitEmbeddedWindow(IBinder view) throws RemoteException {
                call(TRANSACTION_EXIT, d -> d.writeStrongBinder(view));
            }

            @Override
            public void forceStartActivity(IBinder view, Intent intent, Rect launchBounds, int taskMode)
                    throws RemoteException {
                call(TRANSACTION_FORCE_START, d -> {
                    d.writeStrongBinder(view);
                    d.writeTypedObject(intent, 0);
                    d.writeTypedObject(launchBounds, 0);
                    d.writeInt(taskMode);
                });
            }

            @Override
            public void sendPendingRequest(IBinder view, List<?> rules, Rect launchBounds, int taskMode,
                    boolean openImmediately) throws RemoteException {
                call(TRANSACTION_SEND_PENDING, d -> {
                    d.writeStrongBinder(view);
                    d.writeList(rules);
                    d.writeTypedObject(launchBounds, 0);
                    d.writeInt(taskMode);
                    d.writeBoolean(openImmediately);
                });
            }

            @Override
            public void canclePendingRequest(IBinder view) throws RemoteException {
                call(TRANSACTION_CANCEL_PENDING, d -> d.writeStrongBinder(view));
            }

            @Override
            public void setBounds(IBinder view, Rect bounds) throws RemoteException {
                call(TRANSACTION_SET_BOUNDS, d -> {
                    d.writeStrongBinder(view);
                    d.writeTypedObject(bounds, 0);
                });
            }

            @Override
            public void updateTaskVisibility(IBinder view, boolean visible) throws RemoteException {
                call(TRANSACTION_UPDATE_VISIBILITY, d -> {
                    d.writeStrongBinder(view);
                    d.writeBoolean(visible);
                });
            }

            @Override
            public void setInterceptBackPressedOnTaskRoot(IBinder view, boolean intercept) throws RemoteException {
                call(TRANSACTION_INTERCEPT_BACK, d -> {
                    d.writeStrongBinder(view);
                    d.writeBoolean(intercept);
                });
            }

            @Override
            public void setTakeoverKeyEventOnHnEmbeddedWindowTask(IBinder view, boolean takeover)
                    throws RemoteException {
                call(TRANSACTION_TAKEOVER_KEY, d -> {
                    d.writeStrongBinder(view);
                    d.writeBoolean(takeover);
                });
            }
        }
    }
}

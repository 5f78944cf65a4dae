package com.hihonor.android.hardware.input;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for the device maker's platform class SwingMotionGestureCallback: a binder the input service reports air gestures to. */
public class SwingMotionGestureCallback extends Binder {
    public SwingMotionGestureCallback() {
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return super.onTransact(code, data, reply, flags);
    }
}

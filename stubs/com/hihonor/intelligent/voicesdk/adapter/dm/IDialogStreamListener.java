package com.hihonor.intelligent.voicesdk.adapter.dm;

import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the voice SDK's IDialogStreamListener: receives the streamed dialog results of one request, or its error. */
public interface IDialogStreamListener extends IInterface {
    void onDmStreamResult(IDialogStreamResult dialogStreamResult) throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    boolean isCanceled() throws RemoteException;
}

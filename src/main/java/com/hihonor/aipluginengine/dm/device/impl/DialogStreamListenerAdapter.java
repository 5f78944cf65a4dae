/*
 * Binder stub handed to the remote engine in place of the caller's stream listener, forwarding
 * results, errors and cancellation queries to it.
 */
package com.hihonor.aipluginengine.dm.device.impl;

import android.os.RemoteException;

import com.hihonor.aipluginengine.dm.device.utils.LogUtil;
import com.hihonor.aipluginengine.dm.service.IDialogStreamListener;
import com.hihonor.aipluginengine.dm.service.IDialogStreamResult;

import java.util.Objects;

/**
 * 远程监听适配器
 */
public class DialogStreamListenerAdapter extends IDialogStreamListener.Stub {
    public static final String TAG = "DialogStreamListenerAdapter";

    /**
     * The constructor accepts null; in that case results and errors are only logged, while
     * isCanceled calls the listener directly.
     */
    public IDialogStreamListener localListener;

    public DialogStreamListenerAdapter(IDialogStreamListener listener) {
        localListener = listener;
    }

    @Override
    public void onDmStreamResult(IDialogStreamResult iDialogStreamResult)
        throws RemoteException {
        if (Objects.isNull(localListener)) {
            LogUtil.error(TAG, "localListener is null");
        } else {
            localListener.onDmStreamResult(iDialogStreamResult);
        }
    }

    @Override
    public void onError(int code, String message) throws RemoteException {
        if (Objects.isNull(localListener)) {
            LogUtil.error(TAG, "localListener is null");
        } else {
            localListener.onError(code, message);
        }
    }

    @Override
    public boolean isCanceled() throws RemoteException {
        return localListener.isCanceled();
    }
}

/*
 * Wraps a caller's stream listener in a binder stub that is handed to the remote dialog service.
 * Streamed results, errors and cancellation queries from the remote side are forwarded to the
 * wrapped listener.
 */
package com.hihonor.voicekit.dm.device.impl;

import android.os.RemoteException;

import com.hihonor.voicekit.dm.device.utils.LogUtil;
import com.hihonor.voicekit.dm.service.IDialogStreamListener;
import com.hihonor.voicekit.dm.service.IDialogStreamResult;

import java.util.Objects;

/**
 * 对DialogStreamListener的简单封装
 */
public class DialogStreamListenerAdapter extends IDialogStreamListener.Stub {
    public static final String TAG = "DialogStreamListenerAdapter";

    public IDialogStreamListener localListener = null;

    /**
     * 构造方法
     *
     * @param localListener localListener
     */
    public DialogStreamListenerAdapter(IDialogStreamListener localListener) {
        this.localListener = localListener;
    }

    /**
     * onDmStreamResult
     *
     * @param result result
     * @throws RemoteException exception
     */
    @Override
    public void onDmStreamResult(IDialogStreamResult result) throws RemoteException {
        // With no wrapped listener, the result is logged and dropped instead of being forwarded.
        if (Objects.isNull(localListener)) {
            LogUtil.error(TAG, "localListener is null");
            return;
        }
        localListener.onDmStreamResult(result);
    }

    /**
     * onError
     *
     * @param errCode errCode
     * @param errMsg  errMsg
     * @throws RemoteException exception
     */
    @Override
    public void onError(int errCode, String errMsg) throws RemoteException {
        // Errors follow the same rule as results: they are logged and dropped when no listener is
        // wrapped.
        if (Objects.isNull(localListener)) {
            LogUtil.error(TAG, "localListener is null");
            return;
        }
        localListener.onError(errCode, errMsg);
    }

    /**
     * isCanceled
     *
     * @return true or false
     * @throws RemoteException exception
     */
    @Override
    public boolean isCanceled() throws RemoteException {
        // Answers the remote side's cancellation query directly from the wrapped listener, with no
        // null check.
        return localListener.isCanceled();
    }

}

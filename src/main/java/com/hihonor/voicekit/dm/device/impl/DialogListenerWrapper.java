/*
 * Adapts a local DialogListener into a binder stub, so the remote dialog service can report init
 * completion and errors back to it; each incoming call is forwarded unchanged.
 */
package com.hihonor.voicekit.dm.device.impl;

import android.os.RemoteException;

import com.hihonor.voicekit.dm.service.IDialogListener;

/**
 * 用来包装listener为了使用代理
 */
public class DialogListenerWrapper extends IDialogListener.Stub {
    public DialogListener dialogListener;

    /**
     * 构造方法
     *
     * @param dialogListener dialogListener
     */
    public DialogListenerWrapper(DialogListener dialogListener) {
        // A null listener is rejected here, so the forwarding methods have a target unless the
        // public field is later cleared, which is what their own null checks cover.
        if (dialogListener == null) {
            throw new NullPointerException("DialogListener is null");
        }
        this.dialogListener = dialogListener;
    }

    /**
     * onInited
     *
     * @throws RemoteException exception
     */
    @Override
    public void onInited() throws RemoteException {
        if (dialogListener != null) {
            dialogListener.onInited();
        }
    }

    /**
     * onError
     *
     * @param code errCode
     * @param msg  errMsg
     * @throws RemoteException exception
     */
    @Override
    public void onError(int code, String msg) throws RemoteException {
        if (dialogListener != null) {
            dialogListener.onError(code, msg);
        }
    }
}

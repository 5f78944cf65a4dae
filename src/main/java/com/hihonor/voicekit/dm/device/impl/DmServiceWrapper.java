/*
 * Implements IDialogInterface locally by passing each call to a remote IDialogInterface proxy and
 * catching RemoteException. A failed call is logged; the String-returning methods then return an
 * empty string, and the void methods just return. asBinder exposes the remote proxy's binder, not
 * one of its own.
 */
package com.hihonor.voicekit.dm.device.impl;

import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.dm.device.utils.LogUtil;
import com.hihonor.voicekit.dm.service.IDialogInterface;
import com.hihonor.voicekit.dm.service.IDialogListener;
import com.hihonor.voicekit.dm.service.IDialogStreamListener;

/**
 * DmService接口服务代理缓存类，功能实际对应IDialogInterface，用于DmServiceImpl接口实现业务中
 */
public class DmServiceWrapper implements IDialogInterface {
    public static final String TAG = "DmServiceWrapper";

    public IDialogInterface dialogManager;

    /**
     * 构造方法
     *
     * @param dialogManager dialogManager
     */
    public DmServiceWrapper(IDialogInterface dialogManager) {
        this.dialogManager = dialogManager;
    }

    /**
     * init
     *
     * @param dialogListener listener
     */
    @Override
    public void init(IDialogListener dialogListener) {
        LogUtil.info(TAG, "init");
        try {
            // The listener passed in is itself a binder stub, so the remote side can call it back
            // across processes.
            dialogManager.init(dialogListener);
        } catch (RemoteException e) {
            LogUtil.error(TAG,e);
        }
    }

    /**
     * doDialog
     *
     * @param reqInfo opt
     * @return string
     */
    @Override
    public String doDialog(String reqInfo) {
        try {
            return dialogManager.doDialog(reqInfo);
        } catch (RemoteException e) {
            LogUtil.error(TAG,e);
        }
        // Reached only after a RemoteException. The empty string sets a remote failure apart from
        // the null that DmServiceImpl returns when no connection exists.
        return "";
    }

    /**
     * doDialogStream
     *
     * @param json     json
     * @param listener listener
     * @return String
     */
    @Override
    public String doDialogStream(String json, IDialogStreamListener listener) {
        try {
            // The listener is handed on as given; results and cancellation queries then go
            // straight between the remote side and that listener.
            return dialogManager.doDialogStream(json, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG,e);
        }
        return "";
    }

    /**
     * doEvent
     *
     * @param json json
     */
    @Override
    public void doEvent(String json) {
        try {
            dialogManager.doEvent(json);
        } catch (RemoteException e) {
            LogUtil.error(TAG,e);
        }
    }

    /**
     * destroy
     */
    @Override
    public void destroy() {
        LogUtil.info(TAG,"destroy ability engine");
        try {
            // Releases the remote engine only; the binding is released separately by
            // DmServiceImpl.
            dialogManager.destroy();
        } catch (RemoteException e) {
            LogUtil.error(TAG,e);
        }
    }

    @Override
    public IBinder asBinder() {
        // Returns the remote proxy's binder, so anything that passes this wrapper across a binder
        // boundary refers to the remote object.
        return this.dialogManager.asBinder();
    }
}

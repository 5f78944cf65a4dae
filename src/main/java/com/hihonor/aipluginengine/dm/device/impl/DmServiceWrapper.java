/*
 * Implements IDialogInterface by delegating every call to a remote dialog interface and catching
 * RemoteException, so callers never see it; failures are logged, and init, doEvent and destroy
 * simply return.
 */
package com.hihonor.aipluginengine.dm.device.impl;

import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.dm.device.utils.LogUtil;
import com.hihonor.aipluginengine.dm.service.IDialogInterface;
import com.hihonor.aipluginengine.dm.service.IDialogListener;
import com.hihonor.aipluginengine.dm.service.IDialogStreamListener;

/**
 * Wrapper for {@link IDialogInterface}
 *
 */
public class DmServiceWrapper implements IDialogInterface {
  public static final String TAG = "DmServiceWrapper";
  public IDialogInterface dialogManager;

  public DmServiceWrapper(IDialogInterface IDialogInterface) {
    this.dialogManager = IDialogInterface;
  }

  @Override
  public void init(IDialogListener listener) {
    LogUtil.info(TAG, "init");
    try {
      dialogManager.init(listener);
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }
  }

  @Override
  public String doDialog(String param) {
    try {
      return dialogManager.doDialog(param);
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }

    // An empty string, not null, signals a remote failure, which DmServiceImpl callers can tell
    // apart from its own null for no connection.
    return "";
  }

  @Override
  public String doDialogStream(String param, IDialogStreamListener listener) {
    try {
      return dialogManager.doDialogStream(param, listener);
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }

    return "";
  }

  @Override
  public void doEvent(String param) {
    try {
      dialogManager.doEvent(param);
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }
  }

  @Override
  public void destroy() {
    LogUtil.info(TAG, "destroy ability engine");
    try {
      dialogManager.destroy();
    } catch (RemoteException e) {
      LogUtil.error(TAG, e);
    }
  }

  @Override
  public IBinder asBinder() {
    // Exposes the remote delegate's binder rather than one of its own.
    return dialogManager.asBinder();
  }
}

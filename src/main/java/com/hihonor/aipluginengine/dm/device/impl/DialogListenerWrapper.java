/*
 * Binder stub that forwards the remote engine's onInited and onError callbacks to a local
 * DialogListener; the constructor rejects null, and each callback still checks the public field
 * before forwarding.
 */
package com.hihonor.aipluginengine.dm.device.impl;

import android.os.RemoteException;

import com.hihonor.aipluginengine.dm.service.IDialogListener;

public class DialogListenerWrapper extends IDialogListener.Stub {
  public DialogListener dialogListener;

  public DialogListenerWrapper(DialogListener listener) {
    if (listener == null) {
      throw new NullPointerException("DialogListener is null");
    }
    this.dialogListener = listener;
  }

  @Override
  public void onInited() throws RemoteException {
    if (dialogListener != null) {
      dialogListener.onInited();
    }
  }

  @Override
  public void onError(int code, String message) throws RemoteException {
    if (dialogListener != null) {
      dialogListener.onError(code, message);
    }
  }
}

/*
 * Implements DmService over the binder connection managed by AiEngineProxy. init stores the
 * listener and starts the bind. Once the connection thread delivers the dialog sub-service binder,
 * it is wrapped in a DmServiceWrapper, initialised with the listener and published in
 * dmServiceWrapper. The dialog, stream and event calls forward only while that field is set, so
 * calls made before the connection arrives or after a disconnect log an error and return null or
 * do nothing. destroy releases the remote engine if connected and then unbinds.
 */
package com.hihonor.aipluginengine.dm.device.impl;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.hihonor.aipluginengine.dm.device.DmService;
import com.hihonor.aipluginengine.dm.device.constants.ErrorCode;
import com.hihonor.aipluginengine.dm.device.utils.LogUtil;
import com.hihonor.aipluginengine.dm.service.IDialogInterface;
import com.hihonor.aipluginengine.dm.service.IDialogStreamListener;

public class DmServiceImpl implements DmService {
  public static final String TAG = "DmServiceImpl";
  public DialogListener dialogListener;
  /**
   * Written on the proxy's connection thread and read by caller threads, hence volatile.
   */
  public volatile DmServiceWrapper dmServiceWrapper = null;

  public AiEngineProxy.ServiceCallback serviceCallback;
  public AiEngineProxy aiEngineProxy;
  public DialogStreamListenerAdapter dialogStreamListenerAdapter;


  public DmServiceImpl(Context context) {
    aiEngineProxy = new AiEngineProxy(context);
    serviceCallback = new AiEngineProxy.ServiceCallback() {
      @Override
      public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        LogUtil.info(TAG, "aiengine service connected");
        // isAiEngineDead only checks aiEngineProxy for null, and the constructor always assigns
        // it.
        if (isAiEngineDead()) {
          LogUtil.error(TAG, "service connected, but aiengine dead");
          if (dialogListener != null) {
            dialogListener.onError(ErrorCode.BIND_ERROR, "service connected, but aiengine dead");
          }
          return;
        }

        try {
          // The wrapper is assigned only after init succeeds. A null dialogListener makes the
          // DialogListenerWrapper constructor throw NullPointerException, which is only logged.
          DmServiceWrapper wrapper = new DmServiceWrapper(IDialogInterface.Stub.asInterface(iBinder));
          // DmServiceWrapper.init catches and logs RemoteException itself, so a remote failure
          // during init never reaches the catch below and the wrapper is still published.
          wrapper.init(new DialogListenerWrapper(dialogListener));
          dmServiceWrapper = wrapper;
        } catch (IllegalStateException | NullPointerException e) {
          LogUtil.error(TAG, "init dialog error:" + e.getMessage());
          if (dialogListener != null) {
            dialogListener.onError(ErrorCode.BIND_ERROR, "init dialog error");
          }
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName componentName) {
        LogUtil.info(TAG, "dialog service disconnected");
        // init sets dialogListener before it binds, so the listener is present whenever the bind
        // was started through init.
        dialogListener.onError(ErrorCode.SERVICE_DISCONNECTED_ERROR, "aiengine disconnected");
        dmServiceWrapper = null;
      }
    };
  }

  public void init(DialogListener listener) {
    LogUtil.info(TAG, "dialog init called");
    if (listener == null) {
      throw new NullPointerException("listener is null");
    }

    this.dialogListener = listener;

    if (isAiEngineDead()) {
      LogUtil.error(TAG, "init call dead aiengine");
      this.dialogListener.onError(ErrorCode.DEAD_INTERFACE_ERROR, "init call dead aiengine");
      return;
    }
    // id of the dialog sub-service inside the plugin service
    aiEngineProxy.bindService(328704, serviceCallback);
  }

  @Override
  public String doDialog(String param) {
    LogUtil.info(TAG, "doDialog called");
    // A single read of the volatile field, so a disconnect on another thread cannot null it
    // between check and call. A null result here means not connected, while the wrapper returns an
    // empty string on a remote failure.
    DmServiceWrapper wrapper = dmServiceWrapper;
    if (wrapper != null) {
      return wrapper.doDialog(param);
    }
    LogUtil.error(TAG, "doDialog error");
    return null;
  }

  @Override
  public String doDialogStream(String param, IDialogStreamListener listener) {
    LogUtil.info(TAG, "doDialog stream called");
    if (listener == null) {
      LogUtil.info(TAG, "listener is null");
      // Throwing null raises a NullPointerException.
      throw null;
    }

    if (dmServiceWrapper != null) {
      // A new adapter wraps the listener of each call and replaces the one kept in the field.
      dialogStreamListenerAdapter = new DialogStreamListenerAdapter(listener);
      return dmServiceWrapper.doDialogStream(param, dialogStreamListenerAdapter);
    }
    LogUtil.error(TAG, "doDialog stream error, dmServiceWrapper has not be init");
    return null;
  }

  @Override
  public void doEvent(String param) {
    LogUtil.info(TAG, "doEvent called");
    if (dmServiceWrapper != null) {
      dmServiceWrapper.doEvent(param);
    } else {
      LogUtil.error(TAG, "doEvent error");
    }
  }

  /**
   * Releases the remote engine, then unbinds the proxy.
   */
  @Override
  public void destroy() {
    LogUtil.info(TAG, "destroy called");
    if (dmServiceWrapper != null) {
      dmServiceWrapper.destroy();
    } else {
      LogUtil.error(TAG, "destroy error, dmServiceWrapper has not be init");
    }
    aiEngineProxy.unbindService();
  }

  public final boolean isAiEngineDead() {
    return aiEngineProxy == null;
  }
}

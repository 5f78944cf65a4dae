/*
 * Implements the dialog service API on top of a remote binder that is reached through
 * AiEngineProxy. init stores the listener and starts the bind. When the proxy delivers the
 * sub-binder, the callback wraps it in a DmServiceWrapper and initialises the remote side with the
 * listener. From then on, doDialog, doDialogStream and doEvent forward through that wrapper.
 * Before a connection exists, and after a disconnect, these calls log and then return null or do
 * nothing. destroy releases the remote engine first and then the binding.
 */
package com.hihonor.voicekit.dm.device.impl;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.hihonor.voicekit.dm.device.DmService;
import com.hihonor.voicekit.dm.device.constants.ErrorCode;
import com.hihonor.voicekit.dm.device.constants.IntentionAgentServiceConstants;
import com.hihonor.voicekit.dm.device.utils.LogUtil;
import com.hihonor.voicekit.dm.service.IDialogInterface;
import com.hihonor.voicekit.dm.service.IDialogStreamListener;

/**
 * DM接口封装类，对应aidl是IDialogInterface，具体实现在DmServiceWrapper中
 */
public class DmServiceImpl implements DmService {
    public static final String TAG = "DmServiceImpl";

    public AiEngineProxy aiEngineProxy;

    public AiEngineProxy.ServiceCallback serviceCallback;

    public DialogListener dialogListener;

    public DmServiceWrapper dmServiceWrapper = null;

    /**
     * 保存当前流式监听适配器的引用
     */
    public DialogStreamListenerAdapter dialogStreamListenerAdapter;

    /**
     * 构造方法
     *
     * @param appContext application context
     */
    public DmServiceImpl(Context appContext) {
        aiEngineProxy = new AiEngineProxy(appContext);
        // This callback runs on a thread started by the proxy, not on the thread that called init.
        this.serviceCallback = new AiEngineProxy.ServiceCallback() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                LogUtil.info(TAG, "aiengine service connected");
                if (isAiEngineDead()) {
                    LogUtil.error(TAG, "service connected, but aiengine dead");
                    if (dialogListener != null) {
                        dialogListener.onError(ErrorCode.BIND_ERROR, "service connected, but aiengine dead");
                    }
                    return;
                }
                try {
                    // asInterface turns the sub-binder into the dialog interface. The remote init
                    // reports back through a wrapper around the listener stored by init. If that
                    // listener is null, the wrapper throws NullPointerException, which is reported
                    // as BIND_ERROR.
                    dmServiceWrapper = new DmServiceWrapper(IDialogInterface.Stub.asInterface(iBinder));
                    dmServiceWrapper.init(new DialogListenerWrapper(dialogListener));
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
                dialogListener.onError(ErrorCode.SERVICE_DISCONNECTED_ERROR, "aiengine disconnected");
                // With the wrapper dropped, later request calls return null. Because the proxy has
                // already unbound, only a new init call can reconnect.
                dmServiceWrapper = null;
            }
        };
    }

    /**
     * init方法
     *
     * @param dialogListener dialogListener
     */
    public void init(DialogListener dialogListener) {
        LogUtil.info(TAG, "dialog init called");
        // A null listener throws before any state changes or any bind starts.
        if (dialogListener == null) {
            throw new NullPointerException("listener is null");
        }
        this.dialogListener = dialogListener;
        if (isAiEngineDead()) {
            LogUtil.error(TAG, "init call dead aiengine");
            dialogListener.onError(ErrorCode.DEAD_INTERFACE_ERROR, "init call dead aiengine");
            return;
        }
        // The proxy ignores this call while already bound, so a repeated init only replaces the
        // listener that later events report to.
        aiEngineProxy.bindService(IntentionAgentServiceConstants.BINDER_NAME, serviceCallback);
    }

    /**
     * 非流式接口方法
     *
     * @param json input text
     * @return string
     */
    @Override
    public String doDialog(String json) {
        LogUtil.info(TAG, "doDialog called");
        // The field is read once, so a concurrent disconnect cannot null it between the check and
        // the call. A null return means not connected, while an empty string comes from the
        // wrapper after a remote failure.
        DmServiceWrapper wrapper = dmServiceWrapper;
        if (wrapper != null) {
            return wrapper.doDialog(json);
        }
        LogUtil.error(TAG, "doDialog error");
        return null;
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
        LogUtil.info(TAG, "doDialog stream called");
        if (listener == null) {
            LogUtil.info(TAG, "listener is null");
            throw new NullPointerException();
        }
        if (dmServiceWrapper != null) {
            // Each stream call creates a new adapter, and the field keeps only the most recent
            // one.
            this.dialogStreamListenerAdapter = new DialogStreamListenerAdapter(listener);
            return dmServiceWrapper.doDialogStream(json, dialogStreamListenerAdapter);
        }
        LogUtil.error(TAG, "doDialog stream error, dmServiceWrapper has not be init");
        return null;
    }

    /**
     * destroy
     */
    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy called");
        if (dmServiceWrapper != null) {
            // Releases the remote engine; the binding is released below.
            dmServiceWrapper.destroy();
        } else {
            LogUtil.error(TAG, "destroy error, dmServiceWrapper has not be init");
        }
        // Unbinding also clears the proxy callback, so a connection event that arrives late is
        // unbound at once.
        aiEngineProxy.unbindService();
    }

    /**
     * doEvent
     *
     * @param json json
     */
    @Override
    public void doEvent(String json) {
        LogUtil.info(TAG, "doEvent called");
        if (dmServiceWrapper != null) {
            dmServiceWrapper.doEvent(json);
        } else {
            LogUtil.error(TAG, "doEvent error");
        }
    }

    /**
     * Tests only whether the proxy reference is null.
     */
    public final boolean isAiEngineDead() {
        return aiEngineProxy == null;
    }
}

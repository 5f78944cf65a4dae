/*
 * Connects to a remote IDS binder service through AiEngineService and forwards string requests to
 * it. The constructor builds a callback, and bindIdsService passes it to
 * aiEngineService.bindService. When the connection arrives, the callback wraps the binder in an
 * IdsServiceWrapper and stores it in idsServiceWrapper. Each request method checks that field: if
 * it is set, the call goes to the wrapper; otherwise the method logs an error and returns null
 * (destroy returns "-1"). Disconnection clears the field, so calls made before connecting or after
 * the link is lost return a failure value instead of throwing, while a RemoteException from the
 * wrapper still reaches the caller.
 */
package com.hihonor.aipluginengine.ids.service;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.hihonor.aipluginengine.ids.utils.LogUtils;

public class IdsServiceClient implements IdsInnerServiceInterface {
    public static final String TAG = "IdsServiceClient";
    /**
     * Stays null until onServiceConnected assigns it and is reset to null by
     * onServiceDisconnected. Each request method treats null as "not connected".
     */
    public IdsServiceWrapper idsServiceWrapper = null;
    /**
     * Created in the constructor and not reassigned in this class; isAiEngineDead only tests
     * whether it is null.
     */
    public AiEngineService aiEngineService;
    public AiEngineService.ServiceCallback serviceCallback;

    public IdsServiceClient(Context context) {
        aiEngineService = new AiEngineService(context);
        serviceCallback = new AiEngineService.ServiceCallback() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtils.info(TAG, "aiengine service ids connected");
                // Checked again here because the connection arrives through the callback after
                // binding. If the engine field is null by then, the binder is ignored and no
                // wrapper is assigned.
                if (isAiEngineDead()) {
                    LogUtils.error(TAG, "service connected, but aiengine dead");
                    return;
                }
                // Stub.asInterface turns the raw binder into the IDS interface. An
                // IllegalStateException or NullPointerException while wrapping is only logged and
                // the field is not assigned, so requests keep returning null.
                try {
                    idsServiceWrapper = new IdsServiceWrapper(IDSServiceInterface.Stub.asInterface(service));
                } catch (IllegalStateException | NullPointerException e) {
                    LogUtils.error(TAG, "init error");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.info(TAG, "ids service disconnected");
                // After this, every request returns null (destroy returns "-1") until
                // onServiceConnected runs again.
                idsServiceWrapper = null;
            }
        };
    }

    /**
     * Must be called after construction before any request can succeed. The wrapper is only set
     * later, when the callback's onServiceConnected runs. The fixed id 329728 is handed to
     * bindService as it stands.
     */
    public void bindIdsService() {
        LogUtils.info(TAG, "init called");
        if (isAiEngineDead()) {
            LogUtils.error(TAG, "init call dead aiengine");
            return;
        }

        aiEngineService.bindService(329728, serviceCallback);
    }

    /**
     * Null means no service is connected. A non-null value is whatever the remote update returned.
     * The other forwarding methods below follow the same pattern.
     */
    @Override
    public String update(String params) throws RemoteException {
        LogUtils.info(TAG, "ids update called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG, "init, params received");
            return idsServiceWrapper.update(params);
        } else {
            LogUtils.error(TAG, "ids update error");
            return null;
        }
    }

    @Nullable
    @Override
    public String updateHotWords(String params) throws RemoteException {
        LogUtils.info(TAG, "ids update HotWords called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG, "init, params received");
            return idsServiceWrapper.updateHotWords(params);
        } else {
            LogUtils.error(TAG, "ids update error");
            return null;
        }
    }

    @Override
    public String query(String params) throws RemoteException {
        LogUtils.info(TAG, "ids query called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG, "init, params received");
            return idsServiceWrapper.query(params);
        } else {
            LogUtils.error(TAG, "ids query error");
            return null;
        }
    }

    @Nullable
    @Override
    public String queryHotWords(String params) throws RemoteException {
        LogUtils.info(TAG, "ids query HotWords called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG, "init, params received");
            return idsServiceWrapper.queryHotWords(params);
        } else {
            LogUtils.error(TAG, "ids query error");
            return null;
        }
    }

    @Nullable
    @Override
    public String deleteHotWords(String params) throws RemoteException {
        LogUtils.info(TAG, "ids delete HotWords called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG, "init, params received");
            return idsServiceWrapper.deleteHotWords(params);
        } else {
            LogUtils.error(TAG, "ids delete error");
            return null;
        }
    }

    @Override
    public String delete(String params) throws RemoteException {
        LogUtils.info(TAG, "ids delete kv called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG, "init, params received");
            return idsServiceWrapper.delete(params);
        } else {
            LogUtils.error(TAG, "ids delete error");
            return null;
        }
    }

    /**
     * Uses the same guard as the other calls, so a sync attempted before the connection exists
     * returns null without reaching the service.
     */
    @Override
    public String syncGeneralDataFromCloud(String params) throws RemoteException {
        LogUtils.info(TAG, "ids  syncGeneralDataFromCloud called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG, "init, params received");
            return idsServiceWrapper.syncGeneralDataFromCloud(params);
        } else {
            LogUtils.error(TAG, "ids delete error");
            return null;
        }
    }

    @Override
    public String updateDialogHistory(String params) throws RemoteException {
        LogUtils.info(TAG, "ids  updateDialogHistory called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG, "init, params received");
            return idsServiceWrapper.updateDialogHistory(params);
        } else {
            LogUtils.error(TAG, "ids updateDialogHistory error");
            return null;
        }
    }

    @Override
    public String queryDialogHistory(String params) throws RemoteException {
        LogUtils.info(TAG, "ids  queryDialogHistory called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG, "init, params received");
            return idsServiceWrapper.queryDialogHistory(params);
        } else {
            LogUtils.error(TAG, "ids queryDialogHistory error");
            return null;
        }
    }

    /**
     * Unlike the other calls, this returns a status string: "0" after forwarding destroy to the
     * wrapper and "-1" when not connected. idsServiceWrapper keeps its value afterwards.
     */
    @Override
    public String destroy() throws RemoteException {
        LogUtils.info(TAG, "ids  destroy called");
        if (idsServiceWrapper != null) {
            idsServiceWrapper.destroy();
            return "0";
        } else {
            LogUtils.error(TAG, "ids delete error");
            return "-1";
        }
    }

    /**
     * Tests only the local aiEngineService reference for null; it does not query the remote
     * engine.
     */
    public final boolean isAiEngineDead() {
        return aiEngineService == null;
    }
}

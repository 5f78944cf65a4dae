/*
 * Forwards IDS key-value, hot-word, dialog-history, cloud-sync and destroy requests to one of two
 * backend clients, chosen once at construction. The voice engine client is used when the flag is
 * true, and the AI plugin engine client otherwise; only that field is assigned. Each interface
 * method logs its call name, then returns the chosen backend's string result unchanged,
 * propagating any RemoteException. bindIdsService is exposed separately from the interface methods
 * and also only delegates.
 */
package com.hihonor.intelligent.voicesdk.adapter.ids;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;
import com.hihonor.voicekit.ids.utils.LogUtils;

public class IdsServiceClient implements IdsInnerServiceInterface {
    private static final String TAG = "IdsServiceClient";

    /**
     * Final, so every method reaches the same backend that was built in the constructor.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Non-null only when the voice engine flag is false.
     */
    private com.hihonor.aipluginengine.ids.service.IdsServiceClient idsServiceClientInAiPluginEngine;

    /**
     * Non-null only when the voice engine flag is true.
     */
    private com.hihonor.voicekit.ids.service.IdsServiceClient idsServiceClientInVoiceEngine;

    public IdsServiceClient(Context mContext) {
        // Asks PluginUtils, using the context, whether the voice engine supports IDS, and passes
        // that answer to the two-argument constructor.
        this(mContext, PluginUtils.isSupportIdsInVoiceEngine(mContext));
    }

    /**
     * Takes the backend choice directly from the caller; true builds the voice engine client and
     * false builds the AI plugin engine client.
     */
    public IdsServiceClient(Context mContext, boolean isVoiceEngineAvailable) {
        this.isVoiceEngineAvailable = isVoiceEngineAvailable;
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            idsServiceClientInVoiceEngine = new com.hihonor.voicekit.ids.service.IdsServiceClient(mContext);
        } else {
            idsServiceClientInAiPluginEngine = new com.hihonor.aipluginengine.ids.service.IdsServiceClient(mContext);
        }
    }

    /**
     * Delegates binding to the chosen backend; this class keeps no connection state of its own.
     */
    public void bindIdsService() {
        LogUtils.info(TAG, "init called");
        if (isVoiceEngineAvailable) {
            idsServiceClientInVoiceEngine.bindIdsService();
        } else {
            idsServiceClientInAiPluginEngine.bindIdsService();
        }
    }

    @Override
    public String update(String values) throws RemoteException {
        LogUtils.info(TAG, "ids update called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.update(values);
        } else {
            return idsServiceClientInAiPluginEngine.update(values);
        }
    }

    @Override
    public String updateHotWords(String values) throws RemoteException {
        LogUtils.info(TAG, "ids update HotWords called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.updateHotWords(values);
        } else {
            return idsServiceClientInAiPluginEngine.updateHotWords(values);
        }
    }

    @Override
    public String query(String keys) throws RemoteException {
        LogUtils.info(TAG, "ids query called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.query(keys);
        } else {
            return idsServiceClientInAiPluginEngine.query(keys);
        }
    }

    @Override
    public String queryHotWords(String keys) throws RemoteException {
        LogUtils.info(TAG, "ids query HotWords called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.queryHotWords(keys);
        } else {
            return idsServiceClientInAiPluginEngine.queryHotWords(keys);
        }
    }

    @Override
    public String deleteHotWords(String keys) throws RemoteException {
        LogUtils.info(TAG, "ids delete HotWords called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.deleteHotWords(keys);
        } else {
            return idsServiceClientInAiPluginEngine.deleteHotWords(keys);
        }
    }

    @Override
    public String delete(String keys) throws RemoteException {
        LogUtils.info(TAG, "ids delete kv called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.delete(keys);
        } else {
            return idsServiceClientInAiPluginEngine.delete(keys);
        }
    }

    @Override
    public String syncGeneralDataFromCloud(String keys) throws RemoteException {
        LogUtils.info(TAG, "ids  syncGeneralDataFromCloud called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.syncGeneralDataFromCloud(keys);
        } else {
            return idsServiceClientInAiPluginEngine.syncGeneralDataFromCloud(keys);
        }
    }

    @Override
    public String updateDialogHistory(String keys) throws RemoteException {
        LogUtils.info(TAG, "ids  updateDialogHistory called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.updateDialogHistory(keys);
        } else {
            return idsServiceClientInAiPluginEngine.updateDialogHistory(keys);
        }
    }

    @Override
    public String queryDialogHistory(String keys) throws RemoteException {
        LogUtils.info(TAG, "ids  queryDialogHistory called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.queryDialogHistory(keys);
        } else {
            return idsServiceClientInAiPluginEngine.queryDialogHistory(keys);
        }
    }

    @Override
    public String destroy() throws RemoteException {
        LogUtils.info(TAG, "ids  destroy called");
        if (isVoiceEngineAvailable) {
            return idsServiceClientInVoiceEngine.destroy();
        } else {
            return idsServiceClientInAiPluginEngine.destroy();
        }
    }
}

/*
 * A per-caller handle that registers with the shared RecommendServiceClientManager singleton and
 * forwards recommend requests to the remote interface it holds. init stores the connect callback
 * and raises isInit before asking the manager to connect, and the manager later reports connection
 * status through that callback. executeRecommendService forwards only while this client is
 * initialized and the manager is IS_CONNECTED. destroy takes the client off the manager's list,
 * and the manager unbinds once no client is left.
 */
package com.hihonor.voicekit.recommend.service;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.voicekit.nlg.utils.LogUtil;
import com.hihonor.voicekit.recommend.iface.RecommendResultListener;
import com.hihonor.voicekit.recommend.iface.RecommendServiceConnectCallback;

import java.util.Locale;
import java.util.Map;

/**
 * RecommendServiceClient class
 *
 */
public class RecommendServiceClient {
    public static final String TAG = "RecommendServiceClient";

    /**
     * Logged instead of making the remote call when hasConnected is false.
     */
    public static final String HAS_NOT_CONNECT_SERVER = "client is not init or service is unbind";

    public RecommendServiceConnectCallback recommendServiceConnectCallback;

    /**
     * Set by init before the bind result is known and cleared by destroy; it stays true even if
     * connectService returns false.
     */
    public boolean isInit = false;

    /**
     * check is initialized success
     *
     * @return true: initialized success
     */
    public boolean hasConnected() {
        // Both checks are needed: a destroyed client reports false even while other clients keep
        // the shared binding connected.
        return isInit && RecommendServiceClientManager.getInstance().hasConnected();
    }

    /**
     * RecommendServiceClient initialization
     *
     * @param context                  context
     * @param recommendServiceConnectCallback RecommendServiceConnectCallback
     * @return true: service connect success false: service connect failed
     */
    public boolean init(Context context, final RecommendServiceConnectCallback recommendServiceConnectCallback) {
        // Null input fails early without touching the manager, so isInit and the stored callback
        // keep their previous values.
        if (context == null || recommendServiceConnectCallback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        // The callback and flag must be set before connectService, because when the manager is
        // already connected it calls onServiceConnect synchronously through
        // getServiceConnectCallback on this client.
        this.recommendServiceConnectCallback = recommendServiceConnectCallback;
        isInit = true;
        // The manager stores "common" in METHOD_NAME. A true result means the client was listed
        // and a bind was started or already exists, not that the service is usable yet.
        return RecommendServiceClientManager.getInstance().connectService(this, "common", context);
    }

    /**
     * unbind recommendService
     *
     */
    public void destroy() {
        // A null callback marks a client that was never initialized or is already destroyed, so a
        // second destroy only logs.
        if (recommendServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlg service is already destroyed.");
            return;
        }
        // The manager unbinds only if this was the last listed client; clearing the callback
        // afterwards stops any further notifications to this client.
        RecommendServiceClientManager.getInstance().disconnectService(this);
        isInit = false;
        recommendServiceConnectCallback = null;
    }

    /**
     * execute recommend service
     *
     * @param sceneName            sceneName
     * @param detailQueryParams    detailQueryParams
     * @param recommendResultListener RecommendResultListener
     * @throws RemoteException RemoteException
     */
    public void executeRecommendService(String sceneName, Map<String, String> detailQueryParams, RecommendResultListener recommendResultListener) throws RemoteException {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeRecommendService start, sceneName is %s.", sceneName));
        // When not connected the call returns after logging, without throwing, and the listener is
        // never called.
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return;
        }
        try {
            // A RemoteException from the remote call is logged and rethrown to the caller.
            RecommendServiceClientManager.getInstance()
                .getRecommendServiceApi()
                .executeRecommendService(sceneName, detailQueryParams, new RecommendResultListenerAdapter(recommendResultListener));
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeRecommendService end, sceneName is %s.", sceneName));
        } catch (RemoteException recommendServiceException) {
            LogUtil.error(TAG, "executeNlgService error: " + recommendServiceException);
            throw recommendServiceException;
        }
    }

    /**
     * get serviceConnectCallback
     *
     * @return a instance of RecommendServiceConnectCallback
     */
    public RecommendServiceConnectCallback getServiceConnectCallback() {
        // Read by the manager on every notification; null after destroy, which makes the manager
        // skip this client.
        return recommendServiceConnectCallback;
    }
}

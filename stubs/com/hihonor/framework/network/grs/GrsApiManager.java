package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.cache.CacheManager;
import com.hihonor.framework.network.grs.cache.GrsPreferences;
import com.hihonor.framework.network.grs.requestremote.RequestController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the device maker's GRS SDK class GrsApiManager: looks service URLs up in the route cache, a JSON
 * object {service: {key: url}} stored under the base info's key in the GRS preferences; "" when absent.
 */
public class GrsApiManager {
    private final GrsBaseInfo grsBaseInfo;

    private final CacheManager cacheManager;

    public GrsApiManager(GrsBaseInfo grsBaseInfo, CacheManager cacheManager, RequestController requestController,
            GrsPreferences servicePreferences) {
        this.grsBaseInfo = grsBaseInfo;
        this.cacheManager = cacheManager;
    }

    private JSONObject service(String serviceName, Context context) {
        String routes = cacheManager.getGrsPreferences()
                .getString(grsBaseInfo.getGrsParasKey(false, true, context), "");
        if (TextUtils.isEmpty(routes) || serviceName == null) {
            return null;
        }
        try {
            return new JSONObject(routes).optJSONObject(serviceName);
        } catch (JSONException e) {
            return null;
        }
    }

    public String synGetGrsUrl(String serviceName, String key, Context context) {
        JSONObject service = service(serviceName, context);
        return service == null || key == null ? "" : service.optString(key, "");
    }

    public Map<String, String> synGetGrsUrls(String serviceName, Context context) {
        Map<String, String> urls = new HashMap<>();
        JSONObject service = service(serviceName, context);
        if (service != null) {
            Iterator<String> keys = service.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                urls.put(key, service.optString(key, ""));
            }
        }
        return urls;
    }

    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callBack, Context context) {
        String url = synGetGrsUrl(serviceName, key, context);
        if (TextUtils.isEmpty(url)) {
            callBack.onCallBackFail(-5);
        } else {
            callBack.onCallBackSuccess(url);
        }
    }

    public void ayncGetGrsUrls(String serviceName, IQueryUrlsCallBack callBack, Context context) {
        Map<String, String> urls = synGetGrsUrls(serviceName, context);
        if (urls.isEmpty()) {
            callBack.onCallBackFail(-5);
        } else {
            callBack.onCallBackSuccess(urls);
        }
    }
}

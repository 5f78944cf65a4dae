package com.hihonor.framework.network.grs.requestremote;

import com.hihonor.framework.network.grs.cache.GrsPreferences;
import com.hihonor.framework.network.grs.requestremote.model.GrsRequestInfo;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the device maker's GRS SDK class RequestController: no route server is configured, so a remote request is only recorded and dropped. */
public class RequestController {
    private final Set<String> pending = ConcurrentHashMap.newKeySet();

    public RequestController() {
    }

    public void getAyncServicesUrls(GrsRequestInfo requestInfo, Object callback, String services,
            GrsPreferences preferences) {
        android.util.Log.i("GrsRequestController", "no route server configured; request skipped");
    }

    public void removeCurrentRequest(String key) {
        pending.remove(key);
    }
}

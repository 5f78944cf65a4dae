/*
 * Stores one AwarenessSnapShotInfo as JSON under a single key of the common_service_sp preference
 * file and reads it back, with a new default instance standing in for missing or unreadable data.
 */
package com.hihonor.assistant.magictext.util;

import android.text.TextUtils;

import com.hihonor.assistant.magictext.model.AwarenessSnapShotInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Optional;

/**
 * sp 操作类
 */
public class SpUtils {
    private static final String TAG = "SpUtils";
    private static final String AWARE_SNAPSHOT_SP = "awarenessSnapshot";

    /**
     * 保存支持的缓存信息
     *
     * @param snapShotInfo 上报的信息
     */
    public static void saveCityAndGeoInfo(AwarenessSnapShotInfo snapShotInfo) {
        // The JSON from beanToJson is written unchanged, replacing the previous snapshot stored
        // under the same key.
        String jsonString = JsonUtil.beanToJson(snapShotInfo);
        SharePreferenceUtil.putString(ContextUtils.getContext(), "common_service_sp", AWARE_SNAPSHOT_SP,
                jsonString, "service_process");
    }

    /**
     * 获取支持的缓存信息
     *
     * @return 上报的信息
     */
    public static AwarenessSnapShotInfo getCityAndGeoInfo() {
        String cacheJson = SharePreferenceUtil.getString(ContextUtils.getContext(), "common_service_sp",
                AWARE_SNAPSHOT_SP, "service_process", "");
        // No stored value returns a new empty AwarenessSnapShotInfo rather than null.
        if (TextUtils.isEmpty(cacheJson)) {
            return new AwarenessSnapShotInfo();
        }
        Optional<AwarenessSnapShotInfo> snapShotInfoOptional = JsonUtil.jsonToBean(cacheJson,
                AwarenessSnapShotInfo.class);
        // JSON that does not parse into the bean also returns a new empty instance, so callers
        // never get null.
        if (!snapShotInfoOptional.isPresent()) {
            return new AwarenessSnapShotInfo();
        }
        return snapShotInfoOptional.get();
    }
}

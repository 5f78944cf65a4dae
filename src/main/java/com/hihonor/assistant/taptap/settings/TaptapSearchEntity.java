/*
 * Describes this feature to the search framework: its business config carries the localised module
 * name under businessName, and its results are offered only when the device is supported and the
 * build is not a demo version.
 */
package com.hihonor.assistant.taptap.settings;

import com.hihonor.assistant.taptap.R;
import android.os.Bundle;
import android.util.Log;

import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.taptap.utils.Utils;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * 配置搜索结果实体类
 */
public class TaptapSearchEntity extends DefaultSearchEntity {
    public static final String TAG = "TaptapSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // The map is built anew on each call, so the name is read from the application context as
        // it is at that moment.
        Map<String, Object> map = new HashMap<String, Object>() {
            {
                put("businessName", ContextUtils.getContext()
                        .getString(R.string.taptap_module_name));
            }
        };
        return Optional.of(map);
    }

    @Override
    public boolean checkResIsSupportToSearch(String key, Bundle bundle) {
        boolean isSupported = Utils.isDeviceSupport() && !Utils.isDemoVersion();
        Log.i(TAG, "checkResIsSupportToSearch isSupported: " + isSupported);
        return isSupported;
    }
}

/*
 * Holds ConfigProvider instances keyed by class name, registering one ThirdBusinessConfig built
 * from the given context at construction, and fans refreshes out to them: updateLocalConfiguration
 * calls requestDataSync(null) on every entry, while updateConfig calls requestData on the one
 * named; an unknown name is ignored.
 */
package com.hihonor.assistant.third;

import android.content.Context;

import java.util.LinkedHashMap;

public class ThirdConfigHelper {
    private static final String TAG = "ThirdConfigHelper";

    private Context mContext = null;

    private LinkedHashMap<String, ConfigProvider> mConfigs = new LinkedHashMap<>();

    public ThirdConfigHelper(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        ThirdBusinessConfig thirdBusinessConfig = new ThirdBusinessConfig(mContext);
        mConfigs.put(ThirdBusinessConfig.class.getName(), thirdBusinessConfig);
    }

    public void updateLocalConfiguration() {
        mConfigs.keySet().stream().forEach(c -> {
            ConfigProvider provider = mConfigs.get(c);
            if (provider != null) {
                provider.requestDataSync(null);
            }
        });
    }

    public void updateConfig(String name) {
        if (mConfigs.get(name) != null) {
            mConfigs.get(name).requestData();
        }
    }
}

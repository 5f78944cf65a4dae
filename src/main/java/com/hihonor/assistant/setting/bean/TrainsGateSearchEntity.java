/*
 * Publishes two train-gate item titles for search. Both need CoreCommonUtils.isSupportTransGate(),
 * and the second title also needs the magic circle flag read from cloud configuration.
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * trains gate entity
 *
 */
public class TrainsGateSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "TrainsGateSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[] {
                    ContextUtils.getContext().getString(2131822605),
                    ContextUtils.getContext().getString(2131822607),
                });
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String itemTitle, Bundle bundle) {
        // Only this title needs the extra magic circle check; every other title depends only on
        // the train-gate support check.
        if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822607))) {
            return CoreCommonUtils.isSupportTransGate() && isSupportMagicCircle();
        }
        return CoreCommonUtils.isSupportTransGate();
    }

    /**
     * Reads the "magiccircle_is_support" value under "/magicgate/" and passes true as the fallback
     * value; any exception is logged and returns false, which hides the item.
     */
    private boolean isSupportMagicCircle() {
        try {
            boolean isSupport = HwCfgFilePolicy.getCloudCfgBoolValue("/magicgate/", "magiccircle_is_support", true);
            LogUtil.info(TAG, "getSupportMagicCircle is " + isSupport);
            return isSupport;
        } catch (Exception e) {
            LogUtil.error(TAG, "error in getSupportMagicCircle");
            return false;
        }
    }
}

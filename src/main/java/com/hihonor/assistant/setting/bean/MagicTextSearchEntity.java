/*
 * Supplies a businessName entry from its own resource and applies the same visibility rule as
 * MagicTextImproSearchEntity: it is hidden under the new lens and otherwise follows the magictext
 * capability property.
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class MagicTextSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "MagicTextSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // The map holds only businessName, resolved from resources on every call.
        return Optional.of(new HashMap<String, Object>() {
            {
                put("businessName",
                        ContextUtils.getContext().getString(2131823668));
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String stringId, Bundle saveMap) {
        if (CoreCommonUtils.isUseNewHonorLens()) {
            return false;
        }
        // The check runs only after the new-lens case has returned false. An unset property counts
        // as false, so the entry stays hidden on devices that do not declare the capability.
        boolean isSupported = SystemPropertiesEx.getBoolean("msc.honorlens.magictext_capability", false);
        LogUtil.info(TAG, "checkResIsSupportToSearch isSupported: " + isSupported);
        return isSupported;
    }
}

/*
 * Decides whether the one-shot settings entry may appear in search and gives its display name.
 * Search is allowed only when wake-up V2 is supported and the current user is the main user, and
 * the config holds a single localized name under businessName.
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;

import com.hihonor.assistant.core.R;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class OneShotSearchEntity extends DefaultSearchEntity {
    public static final String TAG = "OneShotSearchEntity";

    @Override
    public boolean checkResIsSupportToSearch(String type, Bundle paramBundle) {
        // Both conditions must hold, and because of && the main-user check runs only when wake-up
        // V2 is supported.
        boolean isSupported = IaUtils.isSupportWakeUpV2()
                && IaUtils.isMainUser();
        LogUtil.info(TAG, "checkResIsSupportToSearch isSupported: " + isSupported);
        return isSupported;
    }

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        Map<String, Object> config = new HashMap<String, Object>() {
            {
                put("businessName",
                        ContextUtils.getContext().getString(R.string.oneshot_settings_title));
            }
        };
        return Optional.of(config);
    }
}

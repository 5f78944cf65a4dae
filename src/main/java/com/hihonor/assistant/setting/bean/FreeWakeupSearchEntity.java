/*
 * Offers a settings search entry for free wakeup only when the audio system reports a free-wakeup
 * capability and the current user is the main user, and supplies its localized title as the
 * business config.
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;

import com.hihonor.android.media.AudioSystemEx;
import com.hihonor.assistant.core.R;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class FreeWakeupSearchEntity extends DefaultSearchEntity {
    public static final String TAG = "FreeWakeupSearchEntity";

    @Override
    public boolean checkResIsSupportToSearch(String header, Bundle bundle) {
        String isSupportFreeWakeup = AudioSystemEx.getParameters("audio_capability#freewakeup_version");
        LogUtil.info(TAG, "isSupportFreeWakeup: " + isSupportFreeWakeup);
        // An empty capability string means none was reported, so the entry is rejected before the
        // main-user check runs.
        if ("".equals(isSupportFreeWakeup)) {
            return false;
        }
        return IaUtils.isMainUser();
    }

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // Returns a one-entry map keyed "businessName", so the Optional is never empty.
        return Optional.of(new HashMap<String, Object>() {
            {
                put("businessName", ContextUtils.getContext()
                        .getString(R.string.free_wakeup_title));
            }
        });
    }
}

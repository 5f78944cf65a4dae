/*
 * Supplies eleven localized search titles and decides for each title whether it may appear.
 * checkResIsSupportToSearch first requires HiVoiceEntity.isShow(), and if that is false every
 * title is hidden. Otherwise stringId is compared with resolved resource strings: three titles get
 * extra checks and any other title is allowed.
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.media.AudioSystemEx;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.setting.smartentity.HiVoiceEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class HiVoiceSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "HiVoiceSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[] {
                        ContextUtils.getContext().getString(2131821976),
                        ContextUtils.getContext().getString(2131820624),
                        ContextUtils.getContext().getString(2131820859),
                        ContextUtils.getContext().getString(2131821974),
                        ContextUtils.getContext().getString(2131821736),
                        ContextUtils.getContext().getString(2131823499),
                        ContextUtils.getContext().getString(2131822934),
                        ContextUtils.getContext().getString(2131823595),
                        ContextUtils.getContext().getString(2131823393),
                        ContextUtils.getContext().getString(2131820878),
                        ContextUtils.getContext().getString(2131821259),
                }
                );
            }
        }
        );
    }

    @Override
    public boolean checkResIsSupportToSearch(String stringId, Bundle saveMap) {
        boolean isSupported = HiVoiceEntity.isShow();
        if (isSupported) {
            // This title needs both wake-up v2 support and the main user, so on a secondary user
            // it is hidden even when the entity itself shows.
            if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131821736))) {
                isSupported = IaUtils.isSupportWakeUpV2() && IaUtils.isMainUser();
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131821259))) {
                // The audio system parameter reports the free-wakeup version string. The title is
                // kept only when that value differs from the empty literal and the caller is the
                // main user.
                String version = AudioSystemEx.getParameters("audio_capability#freewakeup_version");
                LogUtil.info(TAG, "isSupportFreeWakeup: " + version);
                isSupported = !"".equals(version) && IaUtils.isMainUser();
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131823499))) {
                // The title is hidden on Wi-Fi-only devices. The log prints the negated flag,
                // which is the same value assigned on the next lines.
                boolean voiceCallControl = IaUtils.isWifiOnly(ContextUtils.getContext());
                LogUtil.info(TAG, "voiceCallControl: " + !voiceCallControl);
                isSupported = !voiceCallControl;
            } else {
                // Titles without a specific rule are supported whenever the entity shows. For
                // example, a stringId equal to the first listed title returns true whenever
                // isShow() is true.
                isSupported = true;
            }
        }
        LogUtil.info(TAG, stringId + " checkResIsSupportToSearch isSupported: " + isSupported);
        return isSupported;
    }
}

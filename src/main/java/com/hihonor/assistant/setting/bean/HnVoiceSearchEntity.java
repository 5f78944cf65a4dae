/*
 * Supplies a long list of search titles and decides visibility for each one.
 * checkResIsSupportToSearch starts from HnVoiceEntity.isShow(), and when that is false every title
 * is hidden. Otherwise stringId is compared in turn with resolved resource strings. The first
 * match replaces the result with a rule built from main-user status, Wi-Fi-only status, audio
 * system parameters, system properties or the magicvoice versionCode. A title that matches no
 * branch keeps the isShow() result, which is true.
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.media.AudioSystemEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.setting.smartentity.HnVoiceEntity;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class HnVoiceSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "HnVoiceSearchEntity";
    /**
     * Version thresholds for the magicvoice package. One title needs strictly more than
     * CURRENT_VERSION, and another needs strictly less than YOYO_VERSION.
     */
    private static final long CURRENT_VERSION = 800000114;
    private static final long YOYO_VERSION = 901017001;

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[]{
                        ContextUtils.getContext().getString(2131821313),
                        ContextUtils.getContext().getString(2131821395),
                        ContextUtils.getContext().getString(2131823503),
                        ContextUtils.getContext().getString(2131823501),
                        ContextUtils.getContext().getString(2131820622),
                        ContextUtils.getContext().getString(2131823501),
                        ContextUtils.getContext().getString(2131820752),
                        ContextUtils.getContext().getString(2131820881),
                        ContextUtils.getContext().getString(2131820761),
                        ContextUtils.getContext().getString(2131820914),
                        ContextUtils.getContext().getString(2131820858),
                        ContextUtils.getContext().getString(2131823507),
                        ContextUtils.getContext().getString(2131821303),
                        ContextUtils.getContext().getString(2131821304),
                        ContextUtils.getContext().getString(2131822667),
                        ContextUtils.getContext().getString(2131821348),
                        ContextUtils.getContext().getString(2131821349),
                        ContextUtils.getContext().getString(2131821449),
                        ContextUtils.getContext().getString(2131821316),
                        ContextUtils.getContext().getString(2131820885),
                        ContextUtils.getContext().getString(2131823504),
                        ContextUtils.getContext().getString(2131821350),
                }
                );
            }
        }
        );
    }

    @Override
    public boolean checkResIsSupportToSearch(String stringId, Bundle saveMap) {
        boolean isSupported = HnVoiceEntity.isShow();
        LogUtil.info(TAG, "checkResIsSupportToSearch isSupported: " + isSupported);
        if (isSupported) {
            // Each branch calls getString again for its comparison. Branches are checked from top
            // to bottom, and only the first match applies.
            if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131823503))) {
                isSupported = HnVoiceEntity.isSupportVoiceControl();/* 语音助手开关是否支持 */
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131821736))) {
                isSupported = IaUtils.isMainUser() && IaUtils.isSupportWakeUpV2();/* 语音开关 */
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131820622))) {
                // The feature-disable property defaults to 0. Any nonzero value hides this title
                // whatever isSupportCallCaption() returns.
                if (SystemPropertiesEx.getInt("msc.aivoice.ai_caption.feature_disable", 0) == 0) {
                    isSupported = HnVoiceEntity.isSupportCallCaption();/* 来电字幕 */
                } else {
                    isSupported = false;
                }
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131821303))) {
                // TextUtils.isEmpty rejects both null and a zero-length result, so the parameter
                // must report some version and the user must be the main user.
                String version = AudioSystemEx.getParameters("audio_capability#freewakeup_version");
                isSupported = !TextUtils.isEmpty(version) && IaUtils.isMainUser();/* 自由唤醒 */
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131823507))) {
                // This check is stricter than the one above. The reported version must equal "2.0"
                // exactly, and the magicvoice versionCode must be below YOYO_VERSION: for example
                // 901017000 passes but 901017001 does not.
                String version = AudioSystemEx.getParameters("audio_capability#freewakeup_version");
                boolean freeWakeUpSupport = IaUtils.isMainUser() && TextUtils.equals("2.0", version);
                long currentVersion = PackageUtil.getVersionCode(ContextUtils.getContext(), "com.hihonor.magicvoice");
                LogUtil.info(TAG, "yoyo currentVersion" + currentVersion);
                isSupported = freeWakeUpSupport && currentVersion < YOYO_VERSION;
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131821349))) {
                boolean isWifiOnly = IaUtils.isWifiOnly(ContextUtils.getContext());
                // The title needs a device that is not Wi-Fi-only, the asr_enable parameter equal
                // to "1", and the main user. The log shows only the Wi-Fi part of that test.
                String alwaycall = AudioSystemEx.getParameters("asr_enable");
                LogUtil.info(TAG, "voiceCallControl: " + !isWifiOnly);
                isSupported = !isWifiOnly && TextUtils.equals("1", alwaycall) && IaUtils.isMainUser();
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131823501))
                    || TextUtils.equals(stringId, ContextUtils.getContext().getString(2131822667))
                    || TextUtils.equals(stringId, ContextUtils.getContext().getString(2131821348))
                    || TextUtils.equals(stringId, ContextUtils.getContext().getString(2131821449))) {
                // These four titles share one rule: the device is not Wi-Fi-only and the user is
                // the main user.
                isSupported = !IaUtils.isWifiOnly(ContextUtils.getContext()) && IaUtils.isMainUser();
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131821316))) {
                // This title is shown only when isHnVoiceTransYOYOAssistant() is true. The next
                // branch and the last branch apply the opposite condition.
                isSupported = CoreCommonUtils.isHnVoiceTransYOYOAssistant();
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131821314))) {
                isSupported = !CoreCommonUtils.isHnVoiceTransYOYOAssistant();
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131820885))) { // 版本号
                long currentVersion = PackageUtil.getVersionCode(ContextUtils.getContext(), "com.hihonor.magicvoice");
                LogUtil.info(TAG, "version checkResIsSupportToSearch isSupported: " + currentVersion);
                // The comparison is strict: a versionCode equal to 800000114 hides the title,
                // while 800000115 shows it.
                isSupported = currentVersion > CURRENT_VERSION;
                LogUtil.info(TAG, " checkResIsSupportToSearch isSupported: " + currentVersion + "current" + CURRENT_VERSION);
            } else if (TextUtils.equals(stringId, ContextUtils.getContext().getString(2131823494))) {
                isSupported = !CoreCommonUtils.isHnVoiceTransYOYOAssistant();
            }
        }
        // The outcome is logged on every call, including for titles that matched no branch.
        LogUtil.info(TAG, stringId + " checkResIsSupportToSearch isSupported: " + isSupported);
        return isSupported;
    }
}

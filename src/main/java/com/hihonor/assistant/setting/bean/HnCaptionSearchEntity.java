/*
 * Supplies one search title whose visibility comes from isShow(), which is public static so it can
 * be called without an instance. isShow() runs its checks in order: a system-property feature
 * switch, the extended smart-entity configuration table, then the installed state, enabled state
 * and version of the magicvoice package. The first check that fails returns false.
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.setting.utils.SmartEntityEx;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class HnCaptionSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "HnCaptionSearchEntity";
    private static final String KEY = "aicaption";
    public static final String PKG = "com.hihonor.magicvoice";
    /**
     * Minimum versionCode of the package. It is compared with >=, so exactly 800000000 passes.
     */
    private static final long MAGIC_VOICE_MIN_VERSION = 800000000;
    /**
     * Property values: the default 0 leaves the feature on and only 1 disables it, so any other
     * value, for example 2, also leaves it on.
     */
    private static final int CAPTION_FEATURE_ENABLE = 0;
    private static final int CAPTION_FEATURE_DISABLE = 1;

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[] {ContextUtils.getContext().getString(2131820623)});
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String stringId, Bundle saveMap) {
        return isShow();
    }

    /**
     * 是否展示
     *
     * @return Boolean 展示/不展示
     */
    public static boolean isShow() {
        // 出海不展示
        if (TextUtils.equals("china", "oversea")) {
            return false;
        }
        // 特性开关
        boolean featureSwitch =
                SystemPropertiesEx.getInt("msc.aivoice.ai_caption.feature_disable", CAPTION_FEATURE_ENABLE) == CAPTION_FEATURE_DISABLE;
        if (featureSwitch) {
            return false;
        }
        // The table query runs before the static ITEM_LIST is read, so this order must be kept. An
        // aicaption entry in the list hides the title.
        SmartEntityEx manage = new SmartEntityEx();
        // 配置表 不在配置表中为false；在配置表为true
        // 查询配置表
        manage.getAllExSmartEntity();
        boolean isAppConfig = SmartEntityEx.ITEM_LIST.contains(KEY);
        // 配置表
        if (isAppConfig) {
            return false;
        }
        // This line is reached only when the key is absent, so it always logs false. The final
        // check requires the package to be installed and enabled, plus either versionCode at or
        // above the minimum or isHnVoiceTransYOYOAssistant(). For example, version 799999999 still
        // passes when that flag is true.
        LogUtil.info(TAG, "isAppConfig is " + isAppConfig);
        // app安装、app开关、app版本
        return PackageUtil.isAppInstalled(PKG) && PackageUtil.isAppEnable(PKG)
                && (PackageUtil.getVersionCode(ContextUtils.getContext(), PKG) >= MAGIC_VOICE_MIN_VERSION
                || CoreCommonUtils.isHnVoiceTransYOYOAssistant());
    }
}

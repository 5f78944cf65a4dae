/*
 * Supplies one search title whose visibility comes from the public static isShow(). isShow()
 * combines four conditions: a system property, the magicvoice package being installed, the device
 * not being a tablet, and the aitranslation key being absent from the extended smart-entity table.
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.setting.utils.SmartEntityEx;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class HnTranslationSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "HnTranslationSearchEntity";
    private static final String KEY = "aitranslation";
    public static final String PKG = "com.hihonor.magicvoice";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles",
                        new String[] {ContextUtils.getContext().getString(2131821013)});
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
        // 配置
        boolean config = SystemPropertiesEx.getBoolean("msc.phone.f2f_translation_type", false);
        // The table query is not short-circuited, so it runs and is logged even when config is
        // already false.
        LogUtil.info(TAG, "config is " + config);
        // 配置表
        SmartEntityEx manage = new SmartEntityEx();
        // 查询配置表
        manage.getAllExSmartEntity();
        boolean isAppConfig = SmartEntityEx.ITEM_LIST.contains(KEY);
        LogUtil.info(TAG, "isAppConfig is " + isAppConfig);
        // Example: config true, package installed, a phone and the key absent gives true. The key
        // being present is enough on its own to flip the result to false.
        return config && PackageUtil.isAppInstalled(PKG) && !IaUtils.isTablet() && !isAppConfig;
    }
}

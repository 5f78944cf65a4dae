/*
 * Supplies flashback search metadata: a display name for the business, and a gate that lets
 * results appear only when the device supports the feature and the "flashback" brain business is
 * enabled.
 */
package com.hihonor.assistant.flashback.business.setting;

import android.os.Bundle;

import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class FlashbackSearchEntity extends DefaultSearchEntity {
    public static final String TAG = "FlashbackSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // Double-brace initialisation creates an anonymous HashMap subclass with one entry. The
        // name is read from a string resource on every call, so it follows the current locale.
        return Optional.of(
                new HashMap<String, Object>() {
                    {
                        put(
                                "businessName",
                                ContextUtils.getContext()
                                        .getString(2131821177));
                    }
                });
    }

    /**
     * 搜索时判断设备是否支持且业务已启用
     *
     * @return 是否可用
     */
    @Override
    public boolean checkResIsSupportToSearch(String queryString, Bundle bundle) {
        // Short-circuits, so the config manager is not queried on an unsupported device. The query
        // string and bundle are not used.
        boolean isSupported =
                FlashbackUtil.isDeviceSupport()
                        && AssistantConfigManager.getInstance()
                        .isBrainBusinessEnable("flashback");
        LogUtil.info(TAG, "checkResIsSupportToSearch isSupported:" + isSupported);
        return isSupported;
    }
}

/*
 * Builds the settings list adapter by choosing which preference row types it can render. The
 * choice depends on super mode, on flags in the helper's SETTING_KEY_MAP, and on device support.
 */
package com.hihonor.assistant.scene.setting.lifeinstantshopping.adapter;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.lifeinstantshopping.LifeInstantShoppingSwitchHelper;
import com.hihonor.assistant.scene.setting.lifeinstantshopping.adapter.delegate.PreferenceDelegate;
import com.hihonor.assistant.scene.utils.SceneUtil;

/**
 * 生活及时购自定义适配器
 */
public class LifeInstantShoppingSettingAdaper extends SettingAdapter {
    /**
     * Registers PreferenceDelegate types in the order 1001, 1002, 1000, 1003, 1004. Type 1000 is
     * always added. The others are added only outside super mode and only when their
     * SETTING_KEY_MAP entry is TRUE; Boolean.TRUE.equals treats a missing or false entry as off.
     * Types 1001 to 1003 also need SceneUtil.isDeviceSupport, but 1004 does not. In super mode,
     * only 1000 is registered.
     */
    public LifeInstantShoppingSettingAdaper() {
        if (!AssistantConfigManager.getInstance().isSupperMode()) {
            if (Boolean.TRUE.equals(LifeInstantShoppingSwitchHelper.SETTING_KEY_MAP.get("groupPurchaseVerification"))
                    && SceneUtil.isDeviceSupport()) {
                addDelegate(new PreferenceDelegate(1001));
            }
            if (Boolean.TRUE.equals(LifeInstantShoppingSwitchHelper.SETTING_KEY_MAP.get("supermarketDelivery"))
                    && SceneUtil.isDeviceSupport()) {
                addDelegate(new PreferenceDelegate(1002));
            }
        }
        addDelegate(new PreferenceDelegate(1000));
        if (!AssistantConfigManager.getInstance().isSupperMode()) {
            if (Boolean.TRUE.equals(LifeInstantShoppingSwitchHelper.SETTING_KEY_MAP.get("freight"))
                    && SceneUtil.isDeviceSupport()) {
                addDelegate(new PreferenceDelegate(1003));
            }
            if (Boolean.TRUE.equals(LifeInstantShoppingSwitchHelper.SETTING_KEY_MAP.get("pickUpCode"))) {
                addDelegate(new PreferenceDelegate(1004));
            }
        }
    }
}

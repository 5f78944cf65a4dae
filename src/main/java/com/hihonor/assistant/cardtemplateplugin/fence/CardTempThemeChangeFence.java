/*
 * Describes the theme-change fence as a broadcast-received fence named "CARD_TEMP_THEME_CHANGE"
 * that fires on either of two apply-theme actions. The name returned by initFenceName matches the
 * name passed to FenceBuilder, and it is the name the manager looks up when checking for or
 * removing this fence.
 */
package com.hihonor.assistant.cardtemplateplugin.fence;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.assistant.fence.types.AbstractFence;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

/**
 * 主题改变围栏
 */
public class CardTempThemeChangeFence extends AbstractFence {
    public static final String ACTION_HIHONOR_APPLYTHEME = "com.hihonor.android.thememanager"
            + ".applytheme";

    /**
     * Built from a vendor constant when the class loads, so this action follows GtaPkgNameConstant
     * rather than a fixed literal.
     */
    public static final String ACTION_OLD_APPLYTHEME =
            "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".android.thememanager."
                    + "applytheme";

    public CardTempThemeChangeFence(String business) {
        super(business);
    }

    @Override
    public AwarenessFence convert2AwarenessFence() {
        return FenceBuilder.BroadcastReceivedFence
                .receive("CARD_TEMP_THEME_CHANGE",
                        new String[]{ACTION_OLD_APPLYTHEME, ACTION_HIHONOR_APPLYTHEME});
    }

    @Override
    public String initFenceName() {
        return "CARD_TEMP_THEME_CHANGE";
    }

    @Override
    public String toString() {
        return "CardTempThemeChangeFence{, fenceId='" + fenceId + '\'' + ", business='" + business
                + '\'' + '}';
    }
}

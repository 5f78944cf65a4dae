/*
 * Defines the APPLY_THEME awareness fence, which fires on either of two theme-apply broadcast
 * actions. One action carries a vendor prefix built from GtaPkgNameConstant and the other is the
 * hihonor action. CardManagerFenceProvider recognises both actions when such a broadcast arrives.
 */
package com.hihonor.assistant.cardsortmgr.widget;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.assistant.fence.types.AbstractFence;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

/**
 * 主题变化围栏
 */
public class ThemeChangeFence extends AbstractFence {
    /**
     * 主题变化围栏名称
     */
    public static final String FENCE_NAME = "APPLY_THEME";
    public static final String ACTION_HIHONOR_APPLYTHEME = "com.hihonor.android.thememanager.applytheme";
    /**
     * Built when the class loads from the vendor prefix constant, so its exact action string comes
     * from that constant.
     */
    public static final String ACTION_OLD_APPLYTHEME = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".android.thememanager.applytheme";

    public ThemeChangeFence(String business) {
        super(business);
    }

    @Override
    public AwarenessFence convert2AwarenessFence() {
        return FenceBuilder.BroadcastReceivedFence.receive(FENCE_NAME,
                new String[]{ACTION_OLD_APPLYTHEME, ACTION_HIHONOR_APPLYTHEME});
    }

    @Override
    public String toString() {
        return "ThemeChangeFence{" +
                ", fenceId='" + fenceId + '\'' +
                ", business='" + business + '\'' +
                '}';
    }

    @Override
    public String initFenceName() {
        return FENCE_NAME;
    }
}

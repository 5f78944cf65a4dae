/*
 * Describes the fence that fires when a theme is applied, under either the vendor-prefixed action
 * or the hihonor action. The awareness layer receives a broadcast-received fence named FENCE_NAME
 * that listens for both actions. The same name is returned as the fence name, which lets the
 * manager look up existing theme fences by it.
 */
package com.hihonor.assistant.globalreach.business.fence;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.assistant.fence.types.AbstractFence;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

/**
 * theme change fence
 *
 */
public class GlobalReachThemeChangeFence extends AbstractFence {
    /**
     * old theme change
     */
    public static final String ACTION_OLD_APPLYTHEME =
            "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".android.thememanager.applytheme";

    /**
     * new theme change
     */
    public static final String ACTION_HIHONOR_APPLYTHEME = "com.hihonor.android.thememanager.applytheme";

    /**
     * fence name
     */
    public static final String FENCE_NAME = "GLOBAL_REACH_THEME_CHANGE";

    /**
     * construction fence
     *
     * @param business business
     */
    public GlobalReachThemeChangeFence(String business) {
        super(business);
    }

    @Override
    public AwarenessFence convert2AwarenessFence() {
        // Both actions are listed because the handler treats either one as a theme change.
        String[] themeTypes = {ACTION_OLD_APPLYTHEME, ACTION_HIHONOR_APPLYTHEME};
        return FenceBuilder.BroadcastReceivedFence.receive(FENCE_NAME, themeTypes);
    }

    @Override
    public String toString() {
        return "GlobalReachThemeChangeFence{" + ", fenceId='" + fenceId + '\'' +
                ", business='" + business + '\'' + "}";
    }

    @Override
    public String initFenceName() {
        return FENCE_NAME;
    }
}

/*
 * Builds the navigation card's display limits. It fetches one limit config per host package, two
 * packages here, and appends a navigation item with value 2 to each config's main limit list.
 */
package com.hihonor.assistant.navigation.cardconfig;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

public class NavigationConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigs = getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.synergy");
        limitConfigs.forEach(limitConfig -> {
            // A fresh item is made for each config, so no two configs share one item object.
            LimitConfigItem limitConfigItem = new LimitConfigItem("navigation", 2);
            limitConfig.getMainLimit().add(limitConfigItem);
        });
        return limitConfigs;
    }
}

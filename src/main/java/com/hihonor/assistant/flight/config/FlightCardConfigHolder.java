/*
 * Supplies the display limits for flight cards, adding them to the base configs returned for the
 * launcher and synergy packages.
 */
package com.hihonor.assistant.flight.config;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitChildConfigItem;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.ArrayList;
import java.util.List;

public class FlightCardConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigs = getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.synergy");
        // Each returned config gets its own new flight item with a limit of 2, which holds one
        // alarm child with a limit of 1. The item is appended after any main limits the config
        // already has.
        limitConfigs.forEach(limitConfig -> {
            LimitConfigItem configItem = new LimitConfigItem("flight", 2, new ArrayList<>());
            configItem.getChildLimit().add(new LimitChildConfigItem("alarm", 1));
            limitConfig.getMainLimit().add(configItem);
        });
        return limitConfigs;
    }
}

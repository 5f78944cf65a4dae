/*
 * Builds display limits for travel reminder cards on the launcher and synergy packages. Each limit
 * config from getLimitConfigs gets a travelReminder main entry with value 2. For either of those
 * two packages, that entry also carries child limits of 1 for flight and -1 for commute.
 */
package com.hihonor.assistant.travel.config;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitChildConfigItem;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置管理
 */
public class TravelCardConfigHolder implements IBusinessCardConfigHolder {
    private static final String BUSINESS = "travelReminder";

    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigs = getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.synergy");
        limitConfigs.forEach(
            limitConfig -> {
                LimitConfigItem limitConfigItem = new LimitConfigItem(BUSINESS, 2, new ArrayList<>());
                if ("com.hihonor.android.launcher".equals(limitConfig.getPackageName())
                    || "com.hihonor.synergy".equals(limitConfig.getPackageName())) {
                    LimitChildConfigItem limitChildConfigItem1 = new LimitChildConfigItem("flight", 1);
                    LimitChildConfigItem limitChildConfigItem2 = new LimitChildConfigItem("commute", -1);
                    limitConfigItem.getChildLimit().add(limitChildConfigItem1);
                    limitConfigItem.getChildLimit().add(limitChildConfigItem2);
                }
                // The entry is appended to the config's existing main limits, and the same list
                // that getLimitConfigs returned is handed back with these additions.
                limitConfig.getMainLimit().add(limitConfigItem);
            });
        return limitConfigs;
    }
}

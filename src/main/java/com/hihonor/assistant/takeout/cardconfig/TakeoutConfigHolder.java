/*
 * Builds the display limits for the takeout card: it gets the limit configs for two host packages
 * and adds a "takeout" item with value 2 to each one's main limit. The same list is then returned.
 */
package com.hihonor.assistant.takeout.cardconfig;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

/**
 * Application Configuration Holder
 *
 */
public class TakeoutConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigs = getLimitConfigs("com.hihonor.android.launcher",
                "com.hihonor.synergy");
        // Changes the configs in place, and each config gets its own new item rather than a shared
        // one.
        limitConfigs.forEach(limitConfig -> {
            LimitConfigItem item = new LimitConfigItem("takeout",
                    2);
            limitConfig.getMainLimit().add(item);
        });
        return limitConfigs;
    }
}

/*
 * Takes the inherited getLimitConfigs result for the launcher and synergy packages and appends one
 * train item to each config's main limit. It modifies the returned list in place, so that list's
 * main-limit lists must accept additions.
 */
package com.hihonor.assistant.train.business.cardconfig;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

/**
 * Adds the train entry to the display limits of the launcher and synergy hosts.
 */
public class TrainCardConfigHolder implements IBusinessCardConfigHolder {

    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigs = this.getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.synergy");
        limitConfigs.forEach((limitConfig) -> {
            limitConfig.getMainLimit().add(new LimitConfigItem("train", 9));
        });
        return limitConfigs;
    }
}

/*
 * Declares where data-recharge cards may appear: it takes the base limit configs for three host
 * packages and appends a datarecharge item to each one's main limit.
 */
package com.hihonor.assistant.datarecharge.business.cardconfig;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

/**
 * DataRechargeCardConfigHolder
 */
public class DataRechargeCardConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        final List<LimitConfig> limitConfigs = getLimitConfigs("com.hihonor.android.launcher",
            "com.hihonor.synergy", "com.hihonor.hiboard");
        limitConfigs.forEach(limitConfig -> {
            // The hiboard host gets a limit of 1 and the two other hosts get -1; the item is added
            // to each config's existing main limit list, so that list must accept additions.
            final LimitConfigItem limitConfigItem = new LimitConfigItem("datarecharge",
                "com.hihonor.hiboard".equals(limitConfig.getPackageName()) ? 1 : -1);
            limitConfig.getMainLimit().add(limitConfigItem);
        });
        return limitConfigs;
    }
}

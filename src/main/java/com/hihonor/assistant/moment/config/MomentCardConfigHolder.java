/*
 * Adds a Gallery display limit to the card configs of three host packages. The synergy package
 * gets a value of -1 and the other two get 1, appended to each config's main limits.
 */
package com.hihonor.assistant.moment.config;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

public class MomentCardConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigList = getLimitConfigs("com.hihonor.android.launcher",
                "com.hihonor.synergy", "com.hihonor.hiboard");
        // Mutates the returned configs in place, then hands the same list back.
        limitConfigList.forEach(limitConfig -> {
            LimitConfigItem staticItem =
                    new LimitConfigItem("Gallery",
                            "com.hihonor.synergy".equals(limitConfig.getPackageName()) ? -1 : 1);
            limitConfig.getMainLimit().add(staticItem);
        });
        return limitConfigList;
    }
}

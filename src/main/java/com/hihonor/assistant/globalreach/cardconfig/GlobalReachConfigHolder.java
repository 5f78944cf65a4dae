/*
 * Takes the limit configs that getLimitConfigs returns for two package names and appends a
 * "globalReach" item with value 2 to each config's main limit.
 */
package com.hihonor.assistant.globalreach.cardconfig;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

public class GlobalReachConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> list =
                getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.synergy");
        // Changes each main limit list in place, so that list must accept add; an empty result
        // gets nothing added.
        list.forEach(
                limitConfig -> {
                    LimitConfigItem limitConfigItem =
                            new LimitConfigItem("globalReach", 2);
                    limitConfig.getMainLimit().add(limitConfigItem);
                });
        return list;
    }
}

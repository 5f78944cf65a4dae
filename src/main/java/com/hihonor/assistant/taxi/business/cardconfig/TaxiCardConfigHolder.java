/*
 * Supplies the taxi business's display-limit settings. It takes the limit configs that
 * getLimitConfigs returns for the launcher and synergy packages and adds a "taxi" item with value
 * 2 to the main limit list of each one.
 */
package com.hihonor.assistant.taxi.business.cardconfig;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

public class TaxiCardConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> list = getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.synergy");
        // Each returned config is changed in place. An empty list gets no taxi item and is
        // returned as is.
        list.forEach(limitConfig -> {
            LimitConfigItem item = new LimitConfigItem("taxi", 2);
            limitConfig.getMainLimit().add(item);
        });
        return list;
    }
}

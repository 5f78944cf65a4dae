/*
 * Supplies the card display limits for the express business. It starts from the limit configs for
 * the launcher and synergy packages and adds an "express" main limit of 2 to each one.
 */
package com.hihonor.assistant.express.config;

import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitChildConfigItem;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.ArrayList;
import java.util.List;

public class ExpressCardConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> configList = getLimitConfigs("com.hihonor.android.launcher",
                "com.hihonor.synergy");
        // The configs returned by getLimitConfigs are modified in place, and that same list is
        // returned.
        configList.forEach(config -> {
            if(TextUtils.equals("com.hihonor.synergy",config.getPackageName())){
                LimitConfigItem createCardItem =
                        new LimitConfigItem("express", Integer.MAX_VALUE,new ArrayList<>());
                createCardItem.getChildLimit().add(new LimitChildConfigItem("delivering", -1));
                createCardItem.getChildLimit().add(new LimitChildConfigItem("bind", -1));
            }
            // Every config in the list, synergy included, gets this main limit; it is added once
            // per config.
            LimitConfigItem displayConfig = new LimitConfigItem("express", 2);
            config.getMainLimit().add(displayConfig);
        });
        return configList;
    }
}

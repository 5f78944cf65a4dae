/*
 * Gives the card manager display limits for birthday cards. It takes the limit configs for three
 * host packages and adds a main limit item "birthday" with the value 2 to each one.
 */
package com.hihonor.assistant.birthday.business.cardconfig;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

/**
 * BirthdayCardConfigHolder
 */
public class BirthdayCardConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigList = getLimitConfigs("com.hihonor.android.launcher",
                "com.hihonor.synergy", "com.hihonor.hiboard");
        limitConfigList.forEach(limitConfig -> {
            // A new item is made for each config, so no item is shared between configs.
            LimitConfigItem mainLimitConfig = new LimitConfigItem("birthday", 2);
            limitConfig.getMainLimit().add(mainLimitConfig);
        });
        return limitConfigList;
    }
}

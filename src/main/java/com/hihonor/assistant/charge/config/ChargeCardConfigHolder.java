/*
 * Declares how many charge cards the launcher, synergy and hiboard hosts may display. It starts
 * from the configs that getLimitConfigs returns for those three packages. To each config it adds a
 * "charge" main limit of 2, holding child limits of 1 for "chargeInfo" and 1 for
 * "chargeInfoImportant". The returned list is the same one, changed in place.
 */
package com.hihonor.assistant.charge.config;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitChildConfigItem;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;
import com.hihonor.intelligent.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeCardConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigList = getLimitConfigs("com.hihonor.android.launcher",
            "com.hihonor.synergy", "com.hihonor.hiboard");
        limitConfigList.forEach(limitConfig -> {
            // A new item and child list are built on each pass, so the hosts never share one
            // mutable limit list.
            LimitConfigItem chargeConfig = new LimitConfigItem("charge",
                2, new ArrayList<>());
            LogUtil.info("VoiceKit", "getDisplayLimitInfo " + limitConfig.getPackageName());
            chargeConfig.getChildLimit()
                .add(new LimitChildConfigItem("chargeInfo",
                    1));
            chargeConfig.getChildLimit()
                .add(new LimitChildConfigItem("chargeInfoImportant",
                    1));
            limitConfig.getMainLimit().add(chargeConfig);
        });
        return limitConfigList;
    }
}

/*
 * Supplies the retail business's display limits to the card manager: a limit config for each of
 * three host packages, each given one main item for business "retail" with Integer.MAX_VALUE, and,
 * for the launcher and synergy packages only, a "commute" child limit of -1.
 */
package com.hihonor.assistant.retail.config;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitChildConfigItem;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行卡片
 */
public class RetailTravelCardConfigHolder implements IBusinessCardConfigHolder {
    private static final String BUSINESS = "retail";

    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> list = getLimitConfigs(
            "com.hihonor.android.launcher",
            "com.hihonor.synergy",
            "com.hihonor.hiboard"
        );
        // Each config gets its own new item and child list, so one package's limits never share
        // objects with another's; the hiboard entry keeps an empty child list.
        list.forEach(o -> {
            LimitConfigItem item1 = new LimitConfigItem(BUSINESS, Integer.MAX_VALUE, new ArrayList<>());
            if ("com.hihonor.android.launcher".equals(o.getPackageName()) || "com.hihonor.synergy".equals(o.getPackageName())) {
                LimitChildConfigItem item2 = new LimitChildConfigItem("commute", -1);
                item1.getChildLimit().add(item2);
            }
            o.getMainLimit().add(item1);
        });
        return list;
    }
}

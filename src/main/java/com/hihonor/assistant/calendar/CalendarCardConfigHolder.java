/*
 * Supplies display limits for the calendar business by taking the limit configs for the two given
 * package names and adding a calendar item with value 2 to the main limit of each.
 */
package com.hihonor.assistant.calendar;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

public class CalendarCardConfigHolder implements IBusinessCardConfigHolder {
    public static final String BUSINESS = "calendar";

    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> convert = getLimitConfigs(
                "com.hihonor.android.launcher",
                "com.hihonor.synergy");
        convert.forEach(config -> {
            config.getMainLimit()
                    .add(new LimitConfigItem(BUSINESS, 2));
        });
        return convert;
    }
}

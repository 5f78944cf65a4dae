/*
 * Supplies the card display limits for the permission business on three host packages. It takes
 * the base configs from getLimitConfigs and appends a "permission" item to each config's main
 * limit. That value is 2 for the hiboard and launcher packages, and the launcher item also gets an
 * empty list. Every other package, here the synergy one, gets -1.
 */
package com.hihonor.assistant.permission.config;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.ArrayList;
import java.util.List;

public class PermissionCardConfigHolder implements IBusinessCardConfigHolder {

    public PermissionCardConfigHolder() {
    }

    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> allConfig = getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.synergy",
            "com.hihonor.hiboard");
        allConfig.forEach(config -> {
            if ("com.hihonor.hiboard".equals(config.getPackageName())) {
                config.getMainLimit().add(new LimitConfigItem("permission", 2));
            } else if ("com.hihonor.android.launcher".equals(config.getPackageName())) {
                config.getMainLimit().add(new LimitConfigItem("permission", 2, new ArrayList<>()));
            } else {
                // Reached for any package not matched above; with the three packages requested
                // this is only the synergy config.
                config.getMainLimit().add(new LimitConfigItem("permission", -1));
            }
        });
        return allConfig;
    }
}

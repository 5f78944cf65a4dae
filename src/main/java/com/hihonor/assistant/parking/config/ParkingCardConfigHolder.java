/*
 * Builds the parking card's display-limit rules for the launcher, synergy and hiboard packages. To
 * each LimitConfig returned by getLimitConfigs it appends a "parking" item, with value 1 for the
 * hiboard row and -1 for the other rows. The item is added in place to each row's main-limit list.
 */
package com.hihonor.assistant.parking.config;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

/**
 * 停车服务卡片显隐配置类
 */
public class ParkingCardConfigHolder implements IBusinessCardConfigHolder {

    /**
     * 返回当前业务的桌面卡片的显隐规则
     *
     * @return List<LimitConfig>
     */
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigs = getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.synergy",
                "com.hihonor.hiboard");
        limitConfigs.forEach(row -> {
            LimitConfigItem configItem = new LimitConfigItem("parking",
                    "com.hihonor.hiboard".equals(row.getPackageName()) ? 1 : -1);
            row.getMainLimit().add(configItem);
        });
        return limitConfigs;
    }
}

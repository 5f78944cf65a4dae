/*
 * Supplies the IBusinessCardConfigHolder contract with fixed per-host display limits and exposure
 * refresh rules for third-party business cards. Display limits start from one config per listed
 * host package. Each config is then filled in place with a CarCtrl entry, whose children are alarm
 * and commute, plus a health entry for two of the hosts. Exposure rules are three fixed builder
 * results.
 */
package com.hihonor.assistant.third.config;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.ExposureRefreshConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.ExposureRefreshConfigBuilder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitChildConfigItem;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 各三方业务卡片常驻配置保持类
 *
 */
public class ThirdBusinessCardConfigHolder implements IBusinessCardConfigHolder {
    /**
     * 三方业务卡片在各宿主中的显示限制配置
     */
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> li = getLimitConfigs(
                "com.hihonor.android.launcher",
                "com.hihonor.synergy",
                "com.hihonor.hiboard");
        // Each host item gets its own new child list and config objects, so no instances are
        // shared between hosts.
        li.forEach(item -> {
            List<LimitChildConfigItem> limitChildConfigItemList = new ArrayList<>();
            // Only the third listed host package gets positive limits: 1 per child and 2 for
            // CarCtrl. The other hosts get -1 for all three.
            LimitChildConfigItem commuteLimitChildConfigItem = new LimitChildConfigItem("commute",
                    "com.hihonor.hiboard".equals(item.getPackageName()) ? 1 : -1);
            LimitChildConfigItem alarmLimitChildConfigItem = new LimitChildConfigItem("alarm",
                    "com.hihonor.hiboard".equals(item.getPackageName()) ? 1 : -1);
            LimitConfigItem limitConfigItem = new LimitConfigItem("CarCtrl",
                    "com.hihonor.hiboard".equals(item.getPackageName()) ? 2 : -1,
                    limitChildConfigItemList);
            // Children are added through getChildLimit after construction, alarm first, then
            // commute.
            limitConfigItem.getChildLimit().add(alarmLimitChildConfigItem);
            limitConfigItem.getChildLimit().add(commuteLimitChildConfigItem);
            item.getMainLimit().add(limitConfigItem);
            // launcher，synergy，显示健康服务卡片
            if ("com.hihonor.android.launcher".equals(item.getPackageName()) || "com.hihonor.synergy".equals(item.getPackageName())) {
                // Only the first two listed hosts receive the health entry with limit 1; the third
                // host gets none.
                LimitConfigItem healthLimitConfigItem = new LimitConfigItem("health", 1);
                item.getMainLimit().add(healthLimitConfigItem);
            }
        });
        return li;
    }

    @Override
    public List<ExposureRefreshConfig> getExposureInfo() {
        List<ExposureRefreshConfig> exposureList = new ArrayList<>();
        // The two commute rules share one package and differ only by detailType and daily exposure
        // limit, 5 and 10. Both use a 60000 ms time threshold.
        ExposureRefreshConfig cz1 = ExposureRefreshConfigBuilder.newBuilder()
                .packageName("com.chehejia.oc.m01")
                .business("CarCtrl")
                .type("commute")
                .detailType("geton")
                .timeThreshold(60000L)
                .exposureLimitPerDay(5)
                .build();
        ExposureRefreshConfig cz2 = ExposureRefreshConfigBuilder.newBuilder()
                .packageName("com.chehejia.oc.m01")
                .business("CarCtrl")
                .type("commute")
                .detailType("getoff")
                .timeThreshold(60000L)
                .exposureLimitPerDay(10)
                .build();
        // This rule sets only package, business and threshold, leaving type, detail type and daily
        // limit to the builder.
        ExposureRefreshConfig lxy = ExposureRefreshConfigBuilder.newBuilder()
                .packageName("com.hihonor.liauto")
                .business("CarCtrl")
                .timeThreshold(60000L)
                .build();
        exposureList.add(cz1);
        exposureList.add(cz2);
        exposureList.add(lxy);
        return exposureList;
    }
}

/*
 * Supplies display-limit settings for template cards. getDisplayLimitInfo asks the inherited
 * getLimitConfigs for configs covering the two listed packages. It then adds a card-template item
 * with the value 2 to each config's main limit.
 */
package com.hihonor.assistant.cardtemplateplugin.cardconfig;

import static com.hihonor.assistant.cardtemplateplugin.consts.CardTemplateConst.BUSINESS_TYPE_CARD_TEMPLATE;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

/**
 * 模板卡片配置检查器
 *
 */
public class CardTemplateConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigs = getLimitConfigs("com.hihonor.android.launcher",
                "com.hihonor.synergy");
        limitConfigs.forEach(limitConfig -> {
            // A separate item is created for each config, so no two configs share one item object.
            LimitConfigItem configItem = new LimitConfigItem(BUSINESS_TYPE_CARD_TEMPLATE, 2);
            limitConfig.getMainLimit().add(configItem);
        });
        return limitConfigs;
    }
}

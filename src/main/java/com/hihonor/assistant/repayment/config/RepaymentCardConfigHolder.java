/*
 * Supplies display limits for the repayment card. It fetches limit configs for two caller packages
 * and appends one repayment item to each config's main limit list, with a limit value chosen by
 * package.
 */
package com.hihonor.assistant.repayment.config;

import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.List;

/**
 * 还款业务卡片展示限制配置
 *
 */
public class RepaymentCardConfigHolder implements IBusinessCardConfigHolder {

    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigList = getLimitConfigs(
                "com.hihonor.android.launcher",
                "com.hihonor.synergy");
        limitConfigList.forEach(
                (limitConfig) -> {
                    // 荣耀桌面限制值为2，其它为-1
                    int skipHealthTmp = -1;
                    // Exact package match: the first requested package gets a limit of 2, while
                    // the other package and any other config in the list keep -1.
                    if (TextUtils.equals("com.hihonor.android.launcher", limitConfig.getPackageName())) {
                        skipHealthTmp = 2;
                    }
                    LimitConfigItem limitItem = new LimitConfigItem(
                            "repayment",
                            skipHealthTmp);
                    List<LimitConfigItem> mainLimit = limitConfig.getMainLimit();
                    // The item is appended to the list returned by getMainLimit(), and the same
                    // configs list is returned without being rebuilt.
                    mainLimit.add(limitItem);
                });
        return limitConfigList;
    }
}

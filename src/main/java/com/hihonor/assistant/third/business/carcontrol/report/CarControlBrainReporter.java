/*
 * Handles brain-data events for car-control cards. When an entry disappears, it logs the business
 * id, builds the combined business type and reports the disappearance. It then reports the same
 * entity under 991692005. Display and click events are accepted but do nothing.
 */
package com.hihonor.assistant.third.business.carcontrol.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.third.report.ThirdReporterUtils;
import com.hihonor.assistant.third.utils.LogUtil;
import com.hihonor.assistant.utils.CommonLibTools;

/**
 * brain上报监听类
 */
public class CarControlBrainReporter extends AbstractBusinessEventReporter {
    private static final String TAG = "CarControlBrainReporter";

    @Override
    public void reportEventDisappeared(BrainDataEntity appInfo, String reason) {
        // appInfo is dereferenced with no null check, so callers must pass a non-null entity.
        LogUtil.info(TAG, "reportEventDisappeared appInfo has data : "
            + appInfo.getBusinessId());
        String businessType = CommonLibTools.getBusinessTypeWhole(appInfo.getBusiness(),
            appInfo.getType(), appInfo.getDetailType());
        ThirdReporterUtils.reportDisappear(appInfo.getBusinessId(), reason, businessType);
        // 下发取消数据给卡片
        ThirdReporterUtils.report(991692005, appInfo);
    }

    @Override
    public void reportEventDisplay(BrainDataEntity appInfo, String reason) {
    }

    @Override
    public void reportEventOnclick(BrainDataEntity appInfo, String reason) {
    }
}

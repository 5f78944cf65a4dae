/*
 * Receives account remind card events and only writes logs. A display event does nothing, a
 * disappearance logs the business id and a click logs its source.
 */
package com.hihonor.assistant.accountremind.business.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 账单提醒事件上报类
 */
public class AccountRemindEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "AccountRemindEventReporter";

    @Override
    public void reportEventDisplay(BrainDataEntity brainEntity, String source) {
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity brainEntity, String source) {
        // brainEntity is dereferenced without a check, so callers must pass a non-null entity.
        LogUtil.info(TAG, "reportEventDisappeared appInfo has data : " + brainEntity.getBusinessId());
    }

    @Override
    public void reportEventOnclick(BrainDataEntity appInfoData, String clickSource) {
        LogUtil.info(TAG, "reportEventOnclick: clickSource = [" + clickSource + "]");
    }
}

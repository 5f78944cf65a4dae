/*
 * Logs navigation card disappear and click events, including the business id or the click source.
 * Display events are received but produce no output.
 */
package com.hihonor.assistant.navigation.business.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.navigation.utils.LogUtil;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;

/**
 * 业务事件埋点上报
 */
public class NavigationEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "NavigationEventReporter";

    /**
     * data must be non-null, because its business id is read to build the log line.
     */
    @Override
    public void reportEventDisappeared(BrainDataEntity data, String disappearSource) {
        LogUtil.info(TAG, "reportEventDisappeared appInfo has data : " + data.getBusinessId());

    }

    @Override
    public void reportEventOnclick(BrainDataEntity data, String clickSource) {
        LogUtil.info(TAG, "reportEventOnclick: clickSource = [" + clickSource + "]");
    }

    @Override
    public void reportEventDisplay(BrainDataEntity brainData, String businessId) {

    }
}

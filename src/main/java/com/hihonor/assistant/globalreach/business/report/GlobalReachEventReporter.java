/*
 * Handles global reach card events by logging only. Clicks log their source, disappearance logs
 * the entity's business id, and display does nothing.
 */
package com.hihonor.assistant.globalreach.business.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.LogUtil;

/**
 * global reach event report
 *
 */
public class GlobalReachEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "GlobalReachEventReporter";

    @Override
    public void reportEventOnclick(BrainDataEntity appInfo, String clickSource) {
        LogUtil.info(TAG, "reportEventOnclick: clickSource = [" + clickSource + "]");
    }

    /**
     * Display events produce no output at all.
     */
    @Override
    public void reportEventDisplay(BrainDataEntity appInfo, String source) {
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity appInfo, String operation) {
        // appInfo is dereferenced here, so callers must pass a non-null entity.
        LogUtil.info(TAG, "reportEventDisappeared appInfo has data : " + appInfo.getBusinessId());
    }
}

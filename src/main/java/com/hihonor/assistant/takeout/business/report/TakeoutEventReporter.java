/*
 * Event reporter for the takeout business that logs clicks with their source and disappearances
 * with the business id, and does nothing when a display is reported.
 */
package com.hihonor.assistant.takeout.business.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.takeout.utils.LogUtil;

public class TakeoutEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "TakeoutEventReporter";

    @Override
    public void reportEventOnclick(BrainDataEntity appInfo, String clickSource) {
        LogUtil.info(TAG, "reportEventOnclick: clickSource = [" + clickSource + "]");
    }

    @Override
    public void reportEventDisplay(BrainDataEntity entity, String shareId) {
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity appInfo, String reason) {
        // appInfo is dereferenced here, so callers must pass a non-null entity.
        LogUtil.info(TAG, "reportEventDisappeared appInfo has data : " + appInfo.getBusinessId());
    }
}

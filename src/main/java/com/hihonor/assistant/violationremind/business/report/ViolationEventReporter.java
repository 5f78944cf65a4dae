/*
 * Handles display, disappearance and click events for violation data by logging only, and display
 * events do nothing at all.
 */
package com.hihonor.assistant.violationremind.business.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.LogUtil;

public class ViolationEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "ViolationEventReporter";

    @Override
    public void reportEventDisplay(BrainDataEntity entity, String eventId) {
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity data, String eventId) {
        // data must be non-null, because its businessId is read for the log line.
        LogUtil.info(TAG, "reportEventDisappeared appInfo has data : " + data.getBusinessId());
    }

    @Override
    public void reportEventOnclick(BrainDataEntity data, String eventId) {
        LogUtil.info(TAG, "reportEventOnclick: clickSource = [" + eventId + "]");
    }
}

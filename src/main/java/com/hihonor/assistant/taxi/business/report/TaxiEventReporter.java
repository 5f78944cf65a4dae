/*
 * Handles the display, click and disappear reporting callbacks for taxi cards and only writes log
 * lines for them. A click logs its source, a disappear logs the card's business id, and the theme
 * argument is not read.
 */
package com.hihonor.assistant.taxi.business.report;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 卡片埋点上报
 *
 */

public class TaxiEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "TaxiEventReporter";

    @Override
    public void reportEventDisplay(BrainDataEntity brainData, String theme) {
        LogUtil.info(TAG, "reportEventDisplay ");
    }

    @Override
    public void reportEventOnclick(@NonNull BrainDataEntity brainData, String clickSource) {
        LogUtil.info(TAG, "reportEventOnclick: clickSource = [" + clickSource + "]");
    }

    @Override
    public void reportEventDisappeared(@NonNull BrainDataEntity brainData, String theme) {
        LogUtil.info(TAG, "reportEventDisappeared appInfo has data : " + brainData.getBusinessId());
    }

}

/*
 * Weather-card event reporter whose display, disappear and click hooks each check the entity for
 * null, log a warning under this class's tag and return in that case, and take no further step for
 * a non-null entity, so the second argument plays no part in what happens.
 */
package com.hihonor.assistant.weathercard.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.LogUtil;

public class WeatherEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "WeatherEventReporter";

    @Override
    public void reportEventDisplay(BrainDataEntity brainData, String secondaryType) {
        if (brainData == null) {
            LogUtil.warn(TAG, "reportEventDisplay brainData is null");
            return;
        }
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity brainData, String originalType) {
        if (brainData == null) {
            LogUtil.warn(TAG, "reportEventDisappeared brainData is null");
            return;
        }
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainData, String secondaryType) {
        if (brainData == null) {
            LogUtil.warn(TAG, "reportEventOnclick brainData is null");
            return;
        }
    }
}

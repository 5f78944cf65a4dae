/*
 * Float-ball show condition for the "flight" business that passes unless the focused activity is
 * the BOARDING_GATE activity.
 */
package com.hihonor.assistant.flight.business;

import android.text.TextUtils;

import com.hihonor.assistant.floatball.view.floatball.IShowCondition;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

public class FlightCondition extends IShowCondition {
    public static final String TAG = "FlightCondition";

    public static final String BOARDING_GATE = "com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapRecordsActivity";

    @Override
    public boolean isConditionPass() {
        LogUtil.info(TAG, "isConditionPass");
        String activityName = ActivityUtil.getFocusActivityName();
        // TextUtils.equals accepts nulls, so a null focused activity name still passes.
        return !TextUtils.equals(activityName, BOARDING_GATE);
    }

    @Override
    public String businessName() {
        return "flight";
    }
}

/*
 * Handles watch business ids. Neither the unauthorized nor the authorized path adds a descriptor;
 * each only logs. getBooth returns "4" whatever data it gets.
 */
package com.hihonor.assistant.flight.view.appwidget.booth;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * Watch booth.
 *
 */
public class WatchBoothFlightWidget extends IBoothFlightWidget {
    public static final String TAG = "WatchBoothFlightWidget";

    public WatchBoothFlightWidget(String businessId) {
        super(businessId);
    }

    @Override
    public void addUnAuthRemoteViews(ArrayList<RemoteViewsDescriptor> views, FlightCardBean data, String suggestion) {
        // The caller's list is left as it was, so watch cards add no launcher views.
        LogUtil.info(TAG, "watch has no unAuth remoteView");
    }

    @Override
    public void addAuthRemoteViews(ArrayList<RemoteViewsDescriptor> views, JsonObject msgJson) {
        // Authorized data also leaves the list unchanged.
        LogUtil.info(TAG, "watch has no Auth remoteView");
    }

    @Override
    public String getBooth(BrainDataEntity data) {
        return String.valueOf(4);
    }
}

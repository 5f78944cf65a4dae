/*
 * Drives the dynamic capsule display for a flight business; addAuthRemoteViews never adds to the
 * views list. It reads the RemoteViewDescription that FlightManager holds for businessId. It stops
 * the current display when that description lacks capsule data or has one of the five check-in
 * types. If remote views exist, it asks FlightDynamicManager to display them at the description's
 * degree level, and the callback pushes views, capsule and watch data to the interaction instance.
 * A positive dynamicEndTime then registers a deadline time fence keyed by business id and card
 * type.
 */
package com.hihonor.assistant.flight.view.appwidget.booth;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.business.FlightDynamicManager;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.fence.FlightFenceManager;
import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.flight.model.RemoteViewDescription;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.utils.PrefDataManager;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Dynamic flight view.
 *
 */
public class DynamicFlightWidget extends IBoothFlightWidget {
    public static final String TAG = "DynamicFlightWidget";

    public DynamicFlightWidget(String businessId) {
        super(businessId);
    }

    @Override
    public void addUnAuthRemoteViews(ArrayList<RemoteViewsDescriptor> views, FlightCardBean bean, String type) {
        // Unauthorized data gets no dynamic view, so the list is left as it was.
        LogUtil.info(TAG, "addUnAuthRemoteViews");
    }

    @Override
    public void addAuthRemoteViews(ArrayList<RemoteViewsDescriptor> views, JsonObject msgJson) {
        LogUtil.info(TAG, "addAuthRemoteViews, businessId " + businessId);

        RemoteViewDescription remoteViewDescription = FlightManager.getInstance().getRemoteViewDescription(businessId);
        // Without a description there is nothing to stop, show or fence, so the method returns
        // before touching the display.
        if (remoteViewDescription == null) {
            LogUtil.error(TAG, "remoteViewDescription is empty");
            return;
        }

        FlightDynamicManager manager = FlightDynamicManager.getInstance();
        // 同步新胶囊的状态
        if (remoteViewDescription.capsuleData == null
                || TextUtils.equals(remoteViewDescription.type, UserFlightState.CKI_OPEN_PLAN.getType())
                || TextUtils.equals(remoteViewDescription.type, UserFlightState.CKI_WILL_OPEN.getType())
                || TextUtils.equals(remoteViewDescription.type, UserFlightState.CKI_OPENED.getType())
                || TextUtils.equals(remoteViewDescription.type, UserFlightState.CKI_WILL_CLOSE.getType())
                || TextUtils.equals(remoteViewDescription.type, UserFlightState.CKI_CLOSED.getType())) {
            // The stop runs before the display step below, so a description that matched here but
            // has remote views is stopped and then passed to display again.
            LogUtil.warn(TAG, "scene synchronization, stop");
            manager.stopDisplay(businessId);
        }

        if (remoteViewDescription.remoteViews != null) {
            String degreeLevelByType = remoteViewDescription.getDegree();
            // An empty degree returns early, which also skips the deadline fence registration
            // further down.
            if (TextUtils.isEmpty(degreeLevelByType)) {
                LogUtil.error(TAG, "cardType not matched level");
                return;
            }
            LogUtil.info(TAG, remoteViewDescription.type + " , addAuthRemoteViews degreeLevelByType: " + degreeLevelByType);

            // Stores the shown type under the business id plus "_showType", e.g. key "B1_showType"
            // for business id B1.
            PrefDataManager.getInstance().encode(businessId + "_showType", remoteViewDescription.type);

            // The consumer receives the instance id from display; capsule and watch data are
            // attached only when present, and a missing one is logged and left out.
            manager.display(businessId, degreeLevelByType, msgJson,  new Consumer<String>() {
                @Override
                public void accept(String instanceId) {
                    AppClipData appClipData = new AppClipData();
                    appClipData.setRemoteViews(remoteViewDescription.remoteViews);
                    if (remoteViewDescription.capsuleData != null) {
                        appClipData.setCapsuleData(remoteViewDescription.capsuleData);
                    } else {
                        LogUtil.error(TAG, "remoteViewDescription.capsuleData == null");
                    }
                    if (remoteViewDescription.watchData != null) {
                        appClipData.setWatchData(remoteViewDescription.watchData);
                    } else {
                        LogUtil.error(TAG, "remoteViewDescription.watchData == null");
                    }
                    YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);

                    InteractionMessage updateInteractionMessage = new InteractionMessage();
                    updateInteractionMessage.setDegreeLevel(degreeLevelByType);
                    InteractionResult result = YoYoInteractionUtils.updateDisplayState(instanceId, updateInteractionMessage);
                    // A null result ends the callback with no fallback.
                    if (result == null) {
                        LogUtil.warn(TAG, "updateDisplayState, return null");
                        return;
                    }
                    LogUtil.info(TAG, "updateDisplayState code = " + result.getResultCode());
                    // A negative result code falls back to execDisplay with the same business id,
                    // degree and message.
                    if (result.getResultCode() < 0) { // yoyo updateDisplay execDisplay
                        manager.execDisplay(businessId, degreeLevelByType, msgJson);
                    }
                }
            });
        }

        // Zero or a negative end time registers no fence.
        if (remoteViewDescription.dynamicEndTime > 0) {
            FlightFenceManager.getInstance().registerTimeFence(getDeadLineFenceKey(businessId, remoteViewDescription.getType(businessId)),
                    remoteViewDescription.getDynamicEndTime());
        }
    }

    /**
     * Joins the parts with backticks, e.g. business id B1 and card type T give "B1`T`deadline".
     */
    public final String getDeadLineFenceKey(String businessId, String cardType) {
        return String.format("%s`%s`%s", businessId, cardType, "deadline");
    }

    @Nullable
    @Override
    public String getBooth(BrainDataEntity data) {
        // The dynamic view has no booth, so callers get null.
        return null;
    }
}

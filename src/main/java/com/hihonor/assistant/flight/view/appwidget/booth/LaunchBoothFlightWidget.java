/*
 * Provides the standard launcher cards: a main card in "normal" and "large" sizes and a small card
 * in "normal_2x2" and "large_2x2". Unauthorized data is built from FlightCardBean through
 * FlightViewFactory, RegularWidget first and then SmallWidget. When the device reports dynamic
 * support, the same capsule data is attached to both. The authorized path first lets its own
 * DynamicFlightWidget sync the dynamic display, then adds the main and 2x2 views FlightManager
 * prepared for businessId. getBooth returns "3", or "2" for the FLIGHT_FILE_FAR state.
 */
package com.hihonor.assistant.flight.view.appwidget.booth;

import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsContent;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.business.DeviceAbility;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.business.factory.FlightViewFactory;
import com.hihonor.assistant.flight.business.factory.RegularWidget;
import com.hihonor.assistant.flight.business.factory.SmallWidget;
import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.utils.LogUtil;
import com.norsabex.flightsdk.business.UserFlightState;

import java.util.ArrayList;
import java.util.List;

/**
 *  Launch booth.
 *
 */
public class LaunchBoothFlightWidget extends IBoothFlightWidget {

    public static final String TAG = "LaunchBoothFlightWidget";

    /**
     * Built with the same businessId in the constructor so the authorized path can hand the
     * dynamic display to it.
     */
    public final  DynamicFlightWidget mDynamicFlightWidget;

    public LaunchBoothFlightWidget(String businessId) {
        super(businessId);
        mDynamicFlightWidget = new DynamicFlightWidget(businessId);
    }

    @Override
    public void addUnAuthRemoteViews(ArrayList<RemoteViewsDescriptor> views, FlightCardBean data, String suggestion) {
        // 获取卡片
        List<RemoteViews> remoteViews = FlightViewFactory.getRemoteView(RegularWidget.class, data, suggestion);

        // The capability is queried on every call through a new DeviceAbility.
        boolean isSupportDynamic = new DeviceAbility().querySupportDynamic("querySupportDynamic");

        LogUtil.info(TAG, "isSupportDynamic:" + isSupportDynamic);

        if (isSupportDynamic) {
            // One capsule with a single content line and a fixed icon name is shared by the main
            // and small views below.
            String content = FlightViewFactory.getCardCapsuleContent(data, suggestion);
            String[] contentArray = {content};

            CapsuleData capsuleData = new CapsuleData();
            capsuleData.setIcon("flight_logo_card_capsule", "flight_logo_card_capsule");
            capsuleData.setMainContent(contentArray);

            // Each size pair reuses one RemoteViews object, and a null or empty result skips only
            // that pair. The capsule is set after the descriptors are added, on the same object
            // they hold.
            if (remoteViews != null && remoteViews.size() >= 1) {
                RemoteViews remoteView = remoteViews.get(0);
                views.add(new RemoteViewsDescriptor(remoteView, "normal"));
                views.add(new RemoteViewsDescriptor(remoteView, "large"));
                RemoteViewsEx.setHnExtraData(remoteView, capsuleData);
            }

            // Rebinds remoteViews to the small layout, as the main result is no longer needed.
            remoteViews = FlightViewFactory.getRemoteView(SmallWidget.class, data, suggestion);
            if (remoteViews != null && remoteViews.size() >= 1) {
                RemoteViews remoteView = remoteViews.get(0);
                views.add(new RemoteViewsDescriptor(remoteView, "normal_2x2"));
                views.add(new RemoteViewsDescriptor(remoteView, "large_2x2"));
                RemoteViewsEx.setHnExtraData(remoteView, capsuleData);
            }
        } else {
            // Same descriptors as the dynamic branch, without capsule data.
            if (remoteViews != null && remoteViews.size() >= 1) {
                RemoteViews remoteView = remoteViews.get(0);
                views.add(new RemoteViewsDescriptor(remoteView, "normal"));
                views.add(new RemoteViewsDescriptor(remoteView, "large"));
            }
            remoteViews = FlightViewFactory.getRemoteView(SmallWidget.class, data, suggestion);
            if (remoteViews != null && remoteViews.size() >= 1) {
                RemoteViews remoteView = remoteViews.get(0);
                views.add(new RemoteViewsDescriptor(remoteView, "normal_2x2"));
                views.add(new RemoteViewsDescriptor(remoteView, "large_2x2"));
            }
        }

    }

    @Override
    public void addAuthRemoteViews(ArrayList<RemoteViewsDescriptor> remoteViewsDescriptors, JsonObject msgJson) {

        // Runs first, so the dynamic display is synced even when the cards below are missing; the
        // delegate adds nothing to the list.
        mDynamicFlightWidget.addAuthRemoteViews(remoteViewsDescriptors, msgJson);

        FlightManager mFlightManager = FlightManager.getInstance();
        //主卡
        RemoteViewsContent remoteViewsContent = mFlightManager.getCardView(businessId);
        RemoteViews remoteViews = null;
        if (remoteViewsContent == null) {
            LogUtil.error(TAG, "setRemoteViewsContent remoteViewsContent is null");
        } else {
            remoteViews = remoteViewsContent.getRremoteViews();
        }
        // Both main descriptors are added even when no content was found, in which case they carry
        // the null remoteViews.
        remoteViewsDescriptors.add(new RemoteViewsDescriptor(remoteViews, "normal"));
        remoteViewsDescriptors.add(new RemoteViewsDescriptor(remoteViews, "large"));

        //2*2
        RemoteViews slaveCardView = mFlightManager.getSlaveCardView(businessId);
        // The 2x2 pair is added only when a slave card exists.
        if (slaveCardView != null) {
            LogUtil.info(TAG, "getSlaveCard suc");
            remoteViewsDescriptors.add(new RemoteViewsDescriptor(slaveCardView, "normal_2x2"));
            remoteViewsDescriptors.add(new RemoteViewsDescriptor(slaveCardView, "large_2x2"));
        }
    }

    @Override
    public String getBooth(BrainDataEntity data) {
        // Default is 3. Matching FLIGHT_FILE_FAR on either the type or the detail type gives 2,
        // e.g. a matching detail type with another type still returns "2".
        int boothLaunch = 3;
        String type = data.getType();
        if (TextUtils.equals(type, UserFlightState.FLIGHT_FILE_FAR.getType())
                || TextUtils.equals(data.getDetailType(), UserFlightState.FLIGHT_FILE_FAR.getType())) {
            boothLaunch = 2;
        }
        return String.valueOf(boothLaunch);
    }
}

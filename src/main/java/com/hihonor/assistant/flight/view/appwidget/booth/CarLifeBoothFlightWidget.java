/*
 * Supplies the car-link flight card. For unauthorized data it builds views through
 * FlightViewFactory with the CarLifeWidget class. For authorized data it asks FlightManager for
 * the car-life card prepared for this businessId. Either way at most one descriptor, sized
 * "normal_1x2", is appended to the caller's list, and getBooth returns "8" whatever data it gets.
 */
package com.hihonor.assistant.flight.view.appwidget.booth;

import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.business.factory.CarLifeWidget;
import com.hihonor.assistant.flight.business.factory.FlightViewFactory;
import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Car life booth.
 *
 */
public class CarLifeBoothFlightWidget extends IBoothFlightWidget {
    public static final String TAG = "CarLifeBoothFlightWidget";

    public CarLifeBoothFlightWidget(String businessId) {
        super(businessId);
    }

    @Override
    public void addUnAuthRemoteViews(ArrayList<RemoteViewsDescriptor> views, FlightCardBean bean, String type) {
        List<RemoteViews> remoteViews = FlightViewFactory.getRemoteView(CarLifeWidget.class, bean, type);
        // A null or empty factory result leaves views unchanged.
        if (remoteViews == null || remoteViews.size() < 1) {
            return;
        }
        // Only the first view is used, even if the factory returns more.
        RemoteViews remoteView = remoteViews.get(0);
        // 车联小卡片，只有一种
        views.add(new RemoteViewsDescriptor(remoteView, "normal_1x2"));
    }

    @Override
    public void addAuthRemoteViews(ArrayList<RemoteViewsDescriptor> views, JsonObject msgJson) {
        // 车联
        RemoteViews carLifeCardView = FlightManager.getInstance().getCarLifeCardView(businessId);
        // With no prepared card nothing is added and the list stays as it was.
        if (carLifeCardView != null) {
            LogUtil.info(TAG, "getCarLifeCard suc");
            views.add(new RemoteViewsDescriptor(carLifeCardView, "normal_1x2"));
        }
    }

    @Override
    public String getBooth(BrainDataEntity data) {
        return String.valueOf(8);
    }
}

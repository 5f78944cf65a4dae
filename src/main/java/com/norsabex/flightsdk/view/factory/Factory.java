/*
 * Entry contract for producing flight-card RemoteViews, either for a card's current user flight
 * state or for a cancelled card id.
 */
package com.norsabex.flightsdk.view.factory;

import android.widget.RemoteViews;

import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.model.MobileCardInfo;

import java.util.List;

/**
 * 抽象工厂，把不同的RemoteViewFactory抽象出来
 *  */
public interface Factory {
  List<RemoteViews> getRemoteView(MobileCardInfo mobileCardInfo, UserFlightState type);

  List<RemoteViews> cancelFlight(String cardId);
}

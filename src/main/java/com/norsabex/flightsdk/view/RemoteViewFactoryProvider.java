/*
 * Creates Factory instances by reflection and forwards to them to build RemoteViews lists, either
 * for a flight card in a given user state or for cancelling a card. When no factory can be
 * constructed, the failure is logged and the two direct methods return an empty list.
 */
package com.norsabex.flightsdk.view;

import android.widget.RemoteViews;

import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.view.factory.Factory;

import java.util.Collections;
import java.util.List;

public class RemoteViewFactoryProvider {

    public static final String TAG = "FactoryProvider";

    /**
     * Needs an accessible no-argument constructor on clazz; returns null after logging when the
     * class is abstract, has no such constructor, or it cannot be accessed.
     */
    public static <T extends Factory> Factory providerFactory(Class<T> clazz){
        Factory factory;
        try {
            factory = clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            LogUtil.err(TAG,"providerFactory throw error! , e = "+e.getLocalizedMessage());
            return null;
        }
        return factory;
    }

    /**
     * Builds a fresh factory on each call; no instance is cached between calls.
     */
    public static <T extends Factory> List<RemoteViews> directGetRemoteView(Class<T> clazz, MobileCardInfo cardInfo, UserFlightState type){
        Factory factory = providerFactory(clazz);
        if(factory != null){
            return factory.getRemoteView(cardInfo,type);
        }else {
            return Collections.emptyList();
        }

    }

    /**
     * Same fallback as directGetRemoteView, but asks the factory for the cancel views of cardId.
     */
    public static <T extends Factory> List<RemoteViews> directGetCancelRemoteView(Class<T> clazz,String cardId){
        Factory factory = providerFactory(clazz);
        if(factory != null){
            return factory.cancelFlight(cardId);
        }else {
            return Collections.emptyList();
        }
    }
}

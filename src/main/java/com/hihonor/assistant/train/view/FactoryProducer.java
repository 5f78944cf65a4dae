/*
 * Creates a new factory of the given class through its no-argument constructor and delegates view
 * generation to it. If instantiation fails, the error is logged and an empty Optional is returned
 * instead of throwing.
 */
package com.hihonor.assistant.train.view;

import android.widget.RemoteViews;

import com.hihonor.assistant.train.utils.LogUtil;

import java.util.Optional;

public class FactoryProducer {
    public static final String TAG = "FactoryProducer";

    public static <T extends IRemoteViewsFactory> Optional<RemoteViews> generateRemoteViews(
        Class<T> clazz, String businessId, String cardSource) {
        IRemoteViewsFactory re;
        try {
            re = clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException error) {
            LogUtil.err(TAG, "FactoryProducer throw error! , e = " + error.getLocalizedMessage());
            return Optional.empty();
        }
        return re.generateRemoteViews(businessId, cardSource);
    }
}

/*
 * Relays show and disappear for an express entity: each runs the base RetailNotification handling
 * first, then posts or cancels a system notification through a new
 * RetailExpressNotificationBuilder, keyed by the entity's businessId.
 */
package com.hihonor.assistant.retail.business.express.notification;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailNotification;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Retail express notification
 */
public class RetailExpressNotification extends RetailNotification {
    public static final String TAG = "RetailExpressNotification";

    @Override
    public void show(@NonNull BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "show");
        super.show(brainDataEntity);
        // Posting again for the same businessId replaces that entity's existing notification
        // instead of adding another.
        new RetailExpressNotificationBuilder().showNotification(brainDataEntity);
    }

    @Override
    public void disappear(@NonNull BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "destroyNotification");
        super.disappear(brainDataEntity);
        // Only this entity's notification is removed, found by its businessId tag.
        new RetailExpressNotificationBuilder().cancelNotification(brainDataEntity.getBusinessId());
    }
}

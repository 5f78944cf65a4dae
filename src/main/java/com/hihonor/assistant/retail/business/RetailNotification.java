/*
 * Base for notification cards: show caches a clone of the entity tagged "notification" and records
 * the clone's id as shown. disappear does nothing here, so any clean-up is left to subclasses.
 */
package com.hihonor.assistant.retail.business;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.retail.support.CloneUtil;
import com.hihonor.assistant.retail.support.PrefCacheManager;
import com.hihonor.assistant.retail.templet.RetailNotificationInterface;

/**
 * 基类
 *
 */
public class RetailNotification implements RetailNotificationInterface {
    @Override
    @CallSuper
    public void show(@NonNull BrainDataEntity entity) {
        BrainDataEntity cloneEntity = CloneUtil.getCloneData(entity, "notification");
        BrainDataCacheManager.getInstance().add(cloneEntity);
        PrefCacheManager.getInstance().addShowBusinessId(cloneEntity.getBusinessId());
    }

    @Override
    @CallSuper
    public void disappear(@NonNull BrainDataEntity entity) {
    }
}

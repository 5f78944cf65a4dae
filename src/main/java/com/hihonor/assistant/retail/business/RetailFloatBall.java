/*
 * Base for float-ball cards. show checks the per-business "floatwindow" switch, caches a
 * "floatwindow" clone of the entity, records the clone's id as shown, and posts whatever display
 * event a subclass builds. The two create hooks return null here, so the base class posts no
 * events; subclasses fill them in. disappear only posts the subclass's disappear event and does
 * not touch the cache or the set of shown ids.
 */
package com.hihonor.assistant.retail.business;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.retail.support.CloneUtil;
import com.hihonor.assistant.retail.support.PrefCacheManager;
import com.hihonor.assistant.retail.support.SwitchUtil;
import com.hihonor.assistant.retail.templet.RetailFloatBallInterface;
import com.hihonor.assistant.utils.LogUtil;

/**
 * RetailFloatBall的基类
 *
 */
public class RetailFloatBall implements RetailFloatBallInterface {
    public static final String TAG = "RetailFloatBall";

    /**
     * createDisplayMsgEvent.
     *
     * @param brainDataEntity 信息
     * @return FloatBallMsgEvent
     */
    public @Nullable
    FloatBallMsgEvent createDisplayMsgEvent(BrainDataEntity brainDataEntity) {
        return null;
    }


    /**
     * createDisappearMsgEvent.
     *
     * @param brainDataEntity 信息
     * @return FloatBallMsgEvent
     */
    public @Nullable
    FloatBallMsgEvent createDisappearMsgEvent(BrainDataEntity brainDataEntity) {
        return null;
    }


    @Override
    @CallSuper
    public void show(@NonNull BrainDataEntity entity) {
        String businessId = entity.getBusiness();
        // The switch is looked up by entity.getBusiness(), not by the business id. When it is off,
        // nothing is cached or recorded.
        if (!SwitchUtil.querySwitchState(businessId, "floatwindow")) {
            LogUtil.error(TAG, businessId + "floatball switch off!");
            return;
        }

        BrainDataEntity cloneEntity = CloneUtil.getCloneData(entity, "floatwindow");
        BrainDataCacheManager.getInstance().add(cloneEntity);
        PrefCacheManager.getInstance().addShowBusinessId(cloneEntity.getBusinessId());

        // The event is built from the clone, not the original, so it carries the clone's business
        // id.
        FloatBallMsgEvent floatBallMsgEvent = createDisplayMsgEvent(cloneEntity);
        if (floatBallMsgEvent != null) {
            EventBusInstance.getInstance().post(floatBallMsgEvent);
        }
    }

    @Override
    @CallSuper
    public void disappear(@NonNull BrainDataEntity entity) {
        FloatBallMsgEvent floatBallMsgEvent = createDisappearMsgEvent(entity);
        if (floatBallMsgEvent != null) {
            EventBusInstance.getInstance().post(floatBallMsgEvent);
        }
    }
}

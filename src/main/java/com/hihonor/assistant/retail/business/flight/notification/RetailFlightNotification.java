/*
 * Connects a brain data entity to the flight notification. show posts a card notification built
 * from the card info and flight state held in this instance. disappear rebuilds the card info from
 * the entity's JSON data and cancels the notification tagged with that card id. Both methods call
 * the superclass first and then use a new RetailFlightNotificationBuilder for each call.
 */
package com.hihonor.assistant.retail.business.flight.notification;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailNotification;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 展示通知
 *
 */
public class RetailFlightNotification extends RetailNotification {
    public static final String TAG = "RetailFlightNotification";
    public MobileCardInfo mobileCardInfo;
    public UserFlightState userFlightState;

    /**
     * Leaves both fields null, so show refuses to post until they are assigned.
     */
    public RetailFlightNotification() {
        this(null, null);
    }

    public RetailFlightNotification(MobileCardInfo mobileCardInfo, UserFlightState userFlightState) {
        super();
        this.mobileCardInfo = mobileCardInfo;
        this.userFlightState = userFlightState;
    }

    /**
     * 展示通知
     *
     * @param entity 通知实体
     */
    @Override
    public void show(@NonNull BrainDataEntity entity) {
        // Both values are required because the builder reads the card id and state type without
        // its own null checks.
        if (mobileCardInfo == null || userFlightState == null) {
            LogUtil.error(TAG, "showNotification params null error");
            return;
        }
        LogUtil.info(TAG, "show");
        super.show(entity);
        new RetailFlightNotificationBuilder().showNotification(mobileCardInfo, userFlightState, entity.getType());
    }

    /**
     * 删除通知
     *
     * @param entity 通知实体
     */
    @Override
    public void disappear(@NonNull BrainDataEntity entity) {
        LogUtil.info(TAG, "destroyNotification");
        super.disappear(entity);
        // Only the entity data is used here, not the fields, so cancelling works even on an
        // instance built without arguments; if parsing yields nothing, no cancel happens.
        Optional<MobileCardInfo> info =
                JsonUtil.jsonToBean(entity.getData(), MobileCardInfo.class);
        info.ifPresent(cardInfo -> new RetailFlightNotificationBuilder().cancelNotification(cardInfo.getCardId()));
    }
}

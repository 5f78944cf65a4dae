package com.hihonor.assistant.view.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;

import java.util.Optional;

/**
 * NotificationCreatorInterface is used to generate notification and handle notification event.
 */
public interface NotificationCreatorInterface {
    /**
     * Channel that this business's generated notifications belong to.
     */
    NotificationChannel getChannel();

    /**
     * Generate notification.
     * Notify id suggest to use businessId hash code, to keep notification unique.
     *
     * @param businessId notification business id
     * @param brainData  brain data
     * @param extras     extra params
     * @param isUpdate   whether to update notification
     * @param notifyId   notification id
     * @return notification generated
     */
    Optional<Notification> generate(String businessId, JsonObject brainData,
                              JsonObject extras, boolean isUpdate, int notifyId);

    /**
     * Handle click event of the notification.
     *
     * @param brainDataEntityOpt the brain data of the notification
     * @param intent             the intent of click event
     */
    void handleNotificationClickEvent(Optional<BrainDataEntity> brainDataEntityOpt, Intent intent);

    /**
     * Handle remove event of the notification.
     * 处理删除事件
     *
     * @param brainDataEntityOpt the brain data of the notification
     * @param intent             the intent of remove event
     */
    default void handleNotificationUserDeleteEvent(Optional<BrainDataEntity> brainDataEntityOpt,
                                                   Intent intent){

    }

    /**
     * Generates summary Notification。
     *
     * @return the summary notification of the business.
     */
    default Optional<Notification> getSummaryNotification(){
        // By default there is no summary notification, so a business that does not group its
        // notifications need not override this.
        return Optional.empty();
    }

}

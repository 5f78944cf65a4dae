/*
 * Chooses the notification style for a message type: the custom style when its isMatch accepts
 * msgType, otherwise the system style.
 */
package com.hihonor.assistant.scene.notification;

import com.hihonor.assistant.scene.notification.custom.BaseNotificationStyle;
import com.hihonor.assistant.scene.notification.custom.NotificationStyleViewStyleCustom;
import com.hihonor.assistant.scene.notification.custom.NotificationStyleViewStyleSystem;

/**
 * 通知构造工厂类
 *
 */
public class NotificationBuilderFactory {
    /**
     * 构造器创建
     *
     * @param msgType 消息类型
     * @return 消息类型构造器BaseNotificationStyle
     */
    public static BaseNotificationStyle create(String msgType) {
        // A new style object is created on each call and the result is never null, so callers can
        // invoke builder on it directly.
        BaseNotificationStyle baseNotificationStyle;

        if (NotificationStyleViewStyleCustom.isMatch(msgType)) {
            baseNotificationStyle = new NotificationStyleViewStyleCustom();
        } else {
            baseNotificationStyle = new NotificationStyleViewStyleSystem();
        }

        return baseNotificationStyle;
    }
}

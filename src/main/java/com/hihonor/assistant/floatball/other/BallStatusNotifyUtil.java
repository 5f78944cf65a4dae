/*
 * Reports float ball close, click and show events to the awareness package as a broadcast. The
 * caller passes the event and one NotificationType string. A fixed serviceType, that type and the
 * event's business value go into the intent extras.
 */
package com.hihonor.assistant.floatball.other;

import android.content.Intent;

import androidx.annotation.StringDef;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 通知到awareness
 */
public class BallStatusNotifyUtil {
    private static final String TAG = "BallStatusNotifyUtil";

    /**
     * 支持的通知类型
     */
    @StringDef({
        // StringDef only lets lint flag other string literals at call sites; at runtime any String
        // is accepted and forwarded unchanged.
        NotificationType.CLOSE, NotificationType.CLICK, NotificationType.SHOW
    })
    public @interface NotificationType {
        /**
         * 浮球关闭
         */
        String CLOSE = "FloatWindowClose";
        /**
         * 浮球点击
         */
        String CLICK = "FloatWindowClick";
        /**
         * 浮球展示
         */
        String SHOW = "FloatWindowShow";
    }

    /**
     * 通知到awareness状态
     *
     * @param floatBallMsgEvent 浮球信息实体
     * @param notificationType notificationType
     */
    public static void notify2Awareness(FloatBallMsgEvent floatBallMsgEvent, @NotificationType String notificationType) {
        // A null event logs a warning and sends nothing, since the business extra comes from it.
        if (floatBallMsgEvent == null) {
            LogUtil.warn(TAG, "event is empty");
            return;
        }
        LogUtil.info(TAG, "notify2Awareness, business = " + floatBallMsgEvent.getBusiness() + " , notificationType = " + notificationType);

        Intent intent = new Intent();
        intent.setAction("com.hihonor.awareness.action.notification.send");
        try {
            // Setting the package makes the broadcast explicit, so only receivers in that package
            // get it.
            intent.setPackage("com.hihonor.awareness");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        intent.putExtra("serviceType", "HiAssistant");
        intent.putExtra("notificationType", notificationType);
        intent.putExtra("business", floatBallMsgEvent.getBusiness());
        // Sent from the ContextUtils context with no receiver permission, so any registered
        // receiver in the target package matching the action gets it.
        ContextUtils.getContext().sendBroadcast(intent);
    }
}

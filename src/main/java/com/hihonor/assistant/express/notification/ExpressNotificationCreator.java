package com.hihonor.assistant.express.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.R;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.support.ExpressCardContentGetper;
import com.hihonor.assistant.express.support.ExpressJumpUtils;
import com.hihonor.assistant.express.utils.ExpressParserUtil;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.NotificationConst;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 快递通知与卡片点击的公共能力: the pickup notification (channel 1006) and the request codes of the card clicks.
 */
@BusinessAnnotation(business = "express", channelId = NotificationConst.CHANNELID_EXPRESS,
        summaryNotificationId = NotificationConst.SUMMARYID_EXPRESS)
public class ExpressNotificationCreator implements NotificationCreatorInterface {
    private static final AtomicInteger REQUEST_CODE = new AtomicInteger(0);

    /**
     * The channel is created only if absent, so the user's settings on an existing channel stay.
     */
    public ExpressNotificationCreator() {
        NotificationManager notificationManager = ContextUtils.getContext().getSystemService(NotificationManager.class);
        if (notificationManager != null
                && notificationManager.getNotificationChannel(NotificationConst.CHANNELID_EXPRESS) == null) {
            notificationManager.createNotificationChannel(getChannel());
        }
    }

    @Override
    public NotificationChannel getChannel() {
        String name = ContextUtils.getContext().getString(R.string.card_express_title_text);
        NotificationChannel channel = new NotificationChannel(NotificationConst.CHANNELID_EXPRESS, name,
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(name);
        return channel;
    }

    /**
     * The parcels to pick up (the notify count) as title and the locker's address as text, as the live card shows
     * a notification-type card; a tap comes back to handleNotificationClickEvent.
     */
    @Override
    public Optional<Notification> generate(String businessId, JsonObject brainData, JsonObject extras,
            boolean isUpdate, int notifyId) {
        Context context = ContextUtils.getContext();
        return JsonUtil.jsonToBean(brainData, ExpressCardData.class).map(cardData -> {
            String count = cardData.getExpressNotifyNum();
            Intent intent = new Intent(NotificationConst.CLICK_ACTION);
            intent.putExtra("business", "express");
            intent.putExtra("businessId", businessId);
            intent.setComponent(new ComponentName(context.getPackageName(),
                    "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
            return new Notification.Builder(context, NotificationConst.CHANNELID_EXPRESS)
                    .setSmallIcon(com.hihonor.assistant.pdk.R.drawable.ic_yoyo_widget)
                    .setContentTitle(context.getResources().getQuantityString(
                            R.plurals.DYNAMIC_EXPRESS_PICK_UP_ADDR_NUM_STR, ExpressParserUtil.stringToInt(count),
                            count))
                    .setContentText(cardData.getExpressLockerAddr())
                    .setGroup("com.hihonor.assistant.NOTIFICATION")
                    .setContentIntent(PendingIntent.getService(context, getRequestCode(context), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build();
        });
    }

    /**
     * As a tap on the notification-type live card: the app store dialog, to scan when the card has scan info and
     * to get the code otherwise.
     */
    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> brainDataEntityOpt, Intent intent) {
        collapseStatusBar(ContextUtils.getContext());
        brainDataEntityOpt.flatMap(data -> JsonUtil.jsonToBean(data.getData(), ExpressCardData.class))
                .ifPresent(cardData -> ExpressJumpUtils.jumpAppStoreWithDialog(brainDataEntityOpt, "screenLockCard",
                        ExpressCardContentGetper.hasScanInfo(cardData) ? "scan" : "getcode", ""));
    }

    /**
     * Each call gives a new request code, so pending intents of different clicks don't replace each other.
     *
     * @param context context
     * @return request code
     */
    public static int getRequestCode(Context context) {
        return REQUEST_CODE.incrementAndGet();
    }

    /**
     * 收起通知栏
     *
     * @param context context
     */
    public static void collapseStatusBar(Context context) {
        StatusBarUtil.collapseStatusBar(context);
    }
}

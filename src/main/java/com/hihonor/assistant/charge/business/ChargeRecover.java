/*
 * Replays unexpired charge data from the database as events after a short delay. recover posts to
 * the calling thread's Looper and, after DELAY_TIME, hands chargeRecover to the thread pool, so
 * the query runs on a pooled thread. chargeRecover loads charge rows whose endTime is still ahead.
 * It posts a separate NotificationMsgEvent for each displayed notification row. Display rows that
 * lack displayStatus are gathered into one AppWidgetMsgEvent.
 */
package com.hihonor.assistant.charge.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.NotificationMsgEvent;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 息屏电量数据恢复表
 */
public class ChargeRecover {

    public static final String TAG = "ChargeRecover";

    public static final long DELAY_TIME = 1000L;

    /**
     * 恢复息屏卡片数据
     */
    public static void recover() {
        // Must be called on a thread that has a Looper, because the Handler is bound to
        // Looper.myLooper(); the delay is DELAY_TIME, 1000 ms.
        new Handler(Looper.myLooper()).postDelayed(() -> ThreadPoolUtils.execute(ChargeRecover::chargeRecover, "ChargeRecover"), DELAY_TIME);
    }

    public static void chargeRecover() {
        // endTime is compared with the current wall-clock time, so rows that have already ended
        // are never replayed.
        List<BrainDataEntity> list = BrainDataDBManager.getInstance().queryBrainData("business=? AND endTime>?",
                new Object[]{"charge", System.currentTimeMillis()});
        if (list == null || list.isEmpty()) {
            LogUtil.info(TAG, "chargeRecover list is null or empty");
            return;
        }
        List<BrainDataEntity> appWidgetMsgData = new ArrayList<>();
        LogUtil.info(TAG, "charge data = " + list.size());
        for (int i = 0; i < list.size(); i++) {
            BrainDataEntity brainDataEntity = list.get(i);
            LogUtil.info(TAG, "charge data entity = " + brainDataEntity.getAction() + "," + brainDataEntity.getBusinessId());
            JsonObject dataJson = brainDataEntity.getData();
            if (dataJson == null) {
                continue;
            }
            JsonElement displayStatusJson = dataJson.get("displayStatus");
            JsonElement chargeNotifyTypeJson = dataJson.get("chargeNotifyType");
            // Rows without a non-empty chargeNotifyType are skipped outright, including rows that
            // would otherwise go to the widget list.
            if (chargeNotifyTypeJson == null) {
                continue;
            }
            if (TextUtils.isEmpty(chargeNotifyTypeJson.getAsString())) {
                continue;
            }
            // The notification branch is tested first, so a notification row is never also added
            // to the widget list, whether or not it has displayStatus.
            if (TextUtils.equals(brainDataEntity.getAction(),
                    "display") && TextUtils.equals(chargeNotifyTypeJson.getAsString(),
                    "notification")) {
                NotificationMsgEvent event = new NotificationMsgEvent(brainDataEntity);
                EventBusInstance.getInstance().post(event);
                LogUtil.info(TAG, "charge data post NotificationMsgEvent");
            } else if (TextUtils.equals(brainDataEntity.getAction(),
                    "display") && displayStatusJson == null) {
                // A row lands here only if its action is display, its notify type is something
                // other than notification, and it has no displayStatus key.
                appWidgetMsgData.add(brainDataEntity);
            }
        }
        LogUtil.info(TAG, "charge data appWidgetMsgData size = " + appWidgetMsgData.size());
        // All collected widget rows travel in one event; with an empty list no event is posted.
        if (appWidgetMsgData.size() > 0) {
            AppWidgetMsgEvent event = new AppWidgetMsgEvent(appWidgetMsgData);
            EventBusInstance.getInstance().post(event);
        }
    }
}

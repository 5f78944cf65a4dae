/*
 * Restores utility-payment cards after a delay by reading unexpired entries from the brain-data
 * database and posting the displayable ones as one AppWidgetMsgEvent. recover schedules
 * repayRecover on the calling thread's Looper one second later, and the query then runs on the
 * thread pool, off that thread.
 */
package com.hihonor.assistant.utilitypayment.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UtilityPaymentBrainRecover {
    public static final String TAG = "UtilityPaymentBrainRecover";

    /**
     * Delay in milliseconds before recovery is handed to the thread pool.
     */
    public static final long DELAY_TIME = 1000L;

    public static void recover() {
        // Looper.myLooper() returns the calling thread's looper, so recover must be called from a
        // thread that has one.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(() -> ThreadPoolUtils.execute(
                UtilityPaymentBrainRecover::repayRecover, TAG), DELAY_TIME);
    }

    public static void repayRecover() {
        long currentTime = System.currentTimeMillis();
        // The query keeps only utilityPayment rows whose endTime is later than the timestamp
        // captured just above.
        List<BrainDataEntity> list = BrainDataDBManager.getInstance().queryBrainData(
                "business=? AND endTime>?", new Object[]{"utilityPayment", currentTime});
        if (list == null || list.isEmpty()) {
            LogUtil.info(TAG, "repayRecover list is null or empty");
            return;
        }
        List<BrainDataEntity> appWidgetMsgData = new ArrayList<>();
        LogUtil.info(TAG, "repay data size = " + list.size());
        for (int i = 0; i < list.size(); i++) {
            BrainDataEntity brainDataEntity = list.get(i);
            long endTime = brainDataEntity.getEndTime();
            // 还款过期
            if (currentTime > endTime) {
                LogUtil.info(TAG, "RepayCard expired currentTime: " + currentTime + ",endTime: " + endTime);
                continue;
            }
            LogUtil.info(TAG, "repay data action = " + brainDataEntity.getAction());
            JsonObject data = brainDataEntity.getData();
            // Entries with no data cannot be checked for displayStatus and are dropped.
            if (data == null) {
                continue;
            }
            JsonElement element = data.get("displayStatus");
            // Only entries whose action is "display" and whose data has no displayStatus key are
            // collected.
            if (TextUtils.equals(brainDataEntity.getAction(), "display")
                    && element == null) {
                appWidgetMsgData.add(brainDataEntity);
            }
        }
        LogUtil.info(TAG, "repay appWidgetMsgData size = " + appWidgetMsgData.size());
        // Nothing is posted when no entry qualifies; otherwise all qualifying entries go out
        // together in a single event.
        if (appWidgetMsgData.size() > 0) {
            EventBusInstance.getInstance().post(new AppWidgetMsgEvent(appWidgetMsgData));
        }
    }
}

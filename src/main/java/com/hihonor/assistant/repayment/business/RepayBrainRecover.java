/*
 * Rebuilds repayment cards for the app widget from stored brain data. recover waits one second on
 * the caller's looper, then moves the database scan onto the thread pool. repayRecover reads
 * unexpired repayment rows and keeps only display actions whose data has no displayStatus key. It
 * fills their report content and posts them together as one AppWidgetMsgEvent.
 */
package com.hihonor.assistant.repayment.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.repayment.utils.RepaymentUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款转大脑的重建处理类
 */
public class RepayBrainRecover {
    public static final String TAG = "RepayBrainRecover";

    /**
     * Delay in milliseconds passed to postDelayed before the scan is queued on the thread pool.
     */
    public static final long DELAY_TIME = 1000;

    /**
     * 还款转大脑的重建处理
     */
    public static void recover() {
        // Looper.myLooper() is the calling thread's looper, so recover must run on a thread that
        // has one; the delayed task runs there and only hands off the query, keeping database work
        // off that thread.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(() -> {
            ThreadPoolUtils.execute(() -> repayRecover(), TAG);
        }, DELAY_TIME);
    }

    public static void repayRecover() {
        long currentTime = System.currentTimeMillis();
        List<BrainDataEntity> list =
                BrainDataDBManager.getInstance()
                        .queryBrainData("business=? AND endTime>?", new Object[]{"repayment", currentTime});
        if (list == null || list.isEmpty()) {
            LogUtil.info(TAG, "repayRecover list is null or empty");
            return;
        }
        List<BrainDataEntity> appWidgetMsgData = new ArrayList<>();
        LogUtil.info(TAG, "repay data = " + list.size());
        for (int i = 0; i < list.size(); i++) {
            BrainDataEntity brainDataEntity = list.get(i);
            long endTime = brainDataEntity.getEndTime();
            // Skips a row whose end time has already passed, compared against the same currentTime
            // used in the query.
            if (currentTime > endTime) {
                LogUtil.info(TAG, "RepayCard expired currentTime: " + currentTime + ","
                        + "endTime: " + endTime);
                continue;
            }
            LogUtil.info(TAG, "repay data entity = " + brainDataEntity.getAction()
                    + "," + brainDataEntity.getData());
            JsonObject data = brainDataEntity.getData();
            if (data != null) {
                JsonElement displayStatus = data.get("displayStatus");
                // Only display actions qualify, and a present displayStatus key excludes the card
                // whatever its value; an entity with null data is skipped too.
                if (TextUtils.equals(brainDataEntity.getAction(), "display")
                        && displayStatus == null) {
                    RepaymentUtil.setReportOperateContent(brainDataEntity);
                    appWidgetMsgData.add(brainDataEntity);
                }
            }
        }
        LogUtil.info(TAG, "repay data appWidgetMsgData = " + appWidgetMsgData.size());
        // All qualifying cards go out in one event, and nothing is posted when none qualify.
        if (appWidgetMsgData.size() > 0) {
            EventBusInstance.getInstance().post(new AppWidgetMsgEvent(appWidgetMsgData));
        }
    }
}

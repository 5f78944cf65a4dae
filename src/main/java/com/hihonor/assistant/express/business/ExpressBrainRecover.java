/*
 * Re-sends stored express records to the widgets after a one-second delay. recover schedules the
 * work on the calling thread's looper, then moves the database query to the thread pool.
 * expressRecover loads records with business "express" whose endTime is still in the future. It
 * keeps those whose data has displayStatus "0" and posts all of them in one AppWidgetMsgEvent on
 * the event bus.
 */
package com.hihonor.assistant.express.business;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpressBrainRecover {
    public static final String TAG = "ExpressBrainRecover";
    public static final long DELAY_TIME = 1000L;

    /**
     * express brain recover
     */
    public static void recover() {
        // Looper.myLooper() must return a looper, so this must be called on a looper thread such
        // as the main thread. Only the delay runs there; the query runs on the pool.
        new Handler(Looper.myLooper()).postDelayed(
                () -> ThreadPoolUtils.execute(ExpressBrainRecover::expressRecover, TAG),
                DELAY_TIME);
    }

    public static void expressRecover() {
        // The placeholders are bound in order, "express" then the current time in milliseconds, so
        // only records that have not yet ended are returned.
        String expressSelect = "business=? AND endTime>?";
        List<BrainDataEntity> brainDataEntityList = BrainDataDBManager.getInstance()
                .queryBrainData(expressSelect, new Object[]{"express",
                        System.currentTimeMillis()});
        if (brainDataEntityList == null || brainDataEntityList.isEmpty()) {
            LogUtil.info(TAG, "expressRecover list is null or empty");
            return;
        }
        LogUtil.info(TAG, "expressRecover query db list size = " + brainDataEntityList.size());
        List<BrainDataEntity> appWidgetMsgData = new ArrayList<>();
        for (int i = 0; i < brainDataEntityList.size(); i++) {
            BrainDataEntity brainDataEntity = brainDataEntityList.get(i);
            JsonObject data = brainDataEntity.getData();
            if (data == null) {
                continue;
            }
            if (data.get("displayStatus") != null) {
                String displayStatus =
                        data.get("displayStatus").getAsString();
                LogUtil.info(TAG,
                        "expressRecover brainDataEntity  action: " + brainDataEntity.getAction()
                                + ", businessId: " + brainDataEntity.getBusinessId()
                                + ", displayStatus: " + displayStatus);
                // Only displayStatus "0" is kept. Records with null data or no displayStatus are
                // skipped.
                if ("0".equals(displayStatus)) {
                    appWidgetMsgData.add(brainDataEntity);
                }
            }
        }
        LogUtil.info(TAG, "expressRecover appWidgetMsgData size: " + appWidgetMsgData.size());
        // No event is posted when nothing matches, so subscribers are not called with an empty
        // list.
        if (appWidgetMsgData.size() > 0) {
            EventBusInstance.getInstance().post(new AppWidgetMsgEvent(appWidgetMsgData));
        }
    }
}

/*
 * Restores metro QR-code display cards after a delay. recover posts to the calling thread's
 * Looper, and one second later hands metroRecover to the thread pool. metroRecover reads unexpired
 * QRCodeMetro records from the brain-data database and keeps those whose displayStatus is "0". It
 * posts them together in one AppWidgetMsgEvent on the event bus.
 */
package com.hihonor.assistant.qrcode.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

public class QrcodeBrainRecover {
    public static final String TAG = "QrcodeBrainRecover";
    public static final String DISPLAY_START = "0";
    public static final long DELAY_TIME = 1000L;

    /**
     * 外部调用流程，状态恢复入口
     */
    public static void recover() {
        // The calling thread must have a Looper: Looper.myLooper() returns null otherwise, and the
        // Handler cannot be built.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The database read runs on a pool thread, not on the Looper thread.
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        metroRecover();
                    }
                }, TAG);
            }
        }, DELAY_TIME);
    }

    public static void metroRecover() {
        // Only records whose endTime is still in the future are returned.
        List<BrainDataEntity> queryResultList = BrainDataDBManager.getInstance().queryBrainData(
            "business=? AND endTime>?",
            new Object[] {"QRCodeMetro", System.currentTimeMillis()});
        if (queryResultList == null || queryResultList.isEmpty()) {
            return;
        }
        List<BrainDataEntity> appWidgetMsgData = new ArrayList<>();
        LogUtil.info(TAG, "metro data = " + queryResultList.size());
        BrainDataEntity brainDisplayData = null;
        for (int i = 0; i < queryResultList.size(); i++) {
            BrainDataEntity data = queryResultList.get(i);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "metro data entity = " + data.getAction() + " "
                    + data.getData());
            }
            JsonObject jsonObject = data.getData();
            // Records with no data or no displayStatus are skipped, and so is the fixed float-ball
            // session record.
            if (jsonObject == null || jsonObject.get("displayStatus") == null
                || TextUtils.equals(data.getBusinessId(),
                "metro_guide_float_ball_fix_session_idQRCodeMetro")) {
                continue;
            }
            String status = jsonObject.get("displayStatus").getAsString();
            // Of the records with action "display", only the last one in query order is kept. Any
            // other record is added at once if its status is "0".
            if (TextUtils.equals(data.getAction(), "display")) {
                brainDisplayData = data;
            } else {
                if (DISPLAY_START.equals(status)) {
                    appWidgetMsgData.add(data);
                }
            }
        }
        // The kept display record is added last, and only if its status is "0". For example, [A
        // other "0", D1 display "0", B other "1", D2 display "0"] gives [A, D2].
        if (brainDisplayData != null
            && DISPLAY_START.equals(brainDisplayData.getData()
            .get("displayStatus").getAsString())) {
            appWidgetMsgData.add(brainDisplayData);
        }
        LogUtil.info(TAG, "metro data appWidgetMsgData = " + appWidgetMsgData.size());
        // No event is posted when nothing matched.
        if (appWidgetMsgData.size() > 0) {
            EventBusInstance.getInstance().post(new AppWidgetMsgEvent(appWidgetMsgData));
        }
    }
}

/*
 * Handles the files-deleted broadcast. It wipes the common_service_sp preferences and their file,
 * then closes a flight MMKV store. In the :service process it also clears cached brain and travel
 * data.
 */
package com.hihonor.assistant.flight.setting;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 文件删除广播接收类
 */
public class FlightBusinessReceiver extends BroadcastReceiver {
    private static final String TAG = "FlightBusinessReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(TAG, "onReceive action:" + intent.getAction());
        // Other actions are only logged. The preferences are cleared before the flight caches are
        // touched.
        if ("com.hihonor.assistant.files.deleted".equals(intent.getAction())) {
            clearSpProcessCache(context);
            handleFilesDeletedEvent();
        }
    }

    /**
     * 飞机出行清除Sp缓存
     */
    private void clearSpProcessCache(Context context) {
        // Clearing through the editor also empties the in-memory copy Android keeps for this
        // preferences name. Deleting the XML file alone would leave cached values readable in this
        // process.
        SharedPreferences sp = context.getSharedPreferences("common_service_sp",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // commit writes synchronously, so the write finishes before the file is deleted below.
        editor.commit();

        FileUtil.deleteFile(context, "/shared_prefs/common_service_sp.xml");
    }

    private void handleFilesDeletedEvent() {
        LogUtil.info(TAG, "handleFilesDeletedEvent");
        FlightManager.getInstance().getTravelSkyApiImp().closeNorsaBexMmkv();
        String processName = Application.getProcessName();
        // Memory caches belong to one process, so they are cleared only where the process name
        // ends with :service. A null or empty name skips this step.
        if (!TextUtils.isEmpty(processName) && processName.endsWith(":service")) {
            BrainDataCacheManager.getInstance().clearMemoryCache();
            FlightManager.getInstance().getTravelSkyApiImp().cleanCache("allPosition");
        }
    }
}

/*
 * Copies a key-value map into a JSONObject and passes it, with the event id and the app context,
 * to HiViewFwk.report. A null map sends nothing, while an empty map is still reported as {}.
 */
package com.hihonor.voiceaccess.utils.report;

import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一埋点上报入口：通过事件Id来区分事件
 */
public class HiViewOperationReport {
    private static final String TAG = HiViewOperationReport.class.getSimpleName();

    /**
     * 上报统计事件
     *
     * @param eventId 事件Id
     * @param contents 事件码上报内容
     */
    public static void reportEvent(int eventId, Map<String, Object> contents) {
        if (contents == null) {
            RunLog.i(TAG, "contents is empty");
            return;
        }
        JSONObject data = new JSONObject();
        // If JSONObject.put rejects an entry, for example a null key or a NaN value, that entry is
        // logged and left out, and the remaining keys are still sent.
        contents.forEach((key, value) -> {
            try {
                data.put(key, value);
            } catch (JSONException e) {
                RunLog.e(TAG, "json put exception: " + key + " : " + value);
            }
        });

        RunLog.d(TAG, String.format(Locale.ROOT, "eventId = %d, data = %s", eventId, data));
        HiViewFwk.report(eventId, data, EnvironmentUtil.getAppContext());
    }
}

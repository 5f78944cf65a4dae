/*
 * Turns a report content map into a JSONObject and passes it, with the event type and the context
 * held by VoiceKitContext, to HiViewFwk.report.
 */
package com.hihonor.intelligent.util.report;

import androidx.annotation.Nullable;

import com.hihonor.intelligent.util.HiViewFwk;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicekit.VoiceKitContext;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HiView Report Ability
 */
class HiViewOperationReport implements OperationReportInterface {
    private static final String TAG = HiViewOperationReport.class.getSimpleName();

    public HiViewOperationReport() {
    }

    @Override
    public void reportEvent(int eventType, @Nullable Map<String, Object> content) {

        // Null content is logged and dropped, but an empty map still reports an empty JSON object.
        if (content == null) {
            LogUtil.info(TAG, "contents is empty");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        content.forEach((key, v) -> {
            try {
                // An entry that JSONObject rejects, such as a NaN double, is logged and skipped,
                // and the other entries are still reported.
                jsonObject.put(key, v);
            } catch (JSONException e) {
                LogUtil.error(TAG, "json put exception: " + key + " : " + v);
            }
        });

        HiViewFwk.report(eventType, jsonObject, VoiceKitContext.getInstance().getContext());
    }
}

/*
 * Keeps a per-business enable flag supplied by a brain service. init posts an asynchronous
 * QUERY_BUSINESS_STATUS request on the thread pool. A successful reply carrying a JSON status
 * string is parsed into an in-memory map and persisted through AssistantConfigManager's data
 * manager; a reply whose text fails to parse removes the persisted copy instead. Lookups read the
 * map, load it once from the persisted JSON if no reply has been parsed yet, and report any
 * business as enabled when nothing is known.
 */
package com.hihonor.assistant.manager.configmgr;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrainBusinessEnableConfig {
    private static final String TAG = "BrainBusinessEnableConfig";

    private final String BUSINESS_ENABLE_STATUS_KEY = "brain_business_status_config";

    /**
     * Only this exact status string counts as enabled; DISABLE or any other value counts as
     * disabled.
     */
    private final String ENABLE = "0";

    private final String DISABLE = "-1";

    /**
     * Replaced as a whole by parseConfigs, either on the callback thread or on a caller thread.
     * Volatile makes the new map visible to isEnable readers.
     */
    private volatile HashMap<String, String> mBusinessEnableStatusFromBrain;

    public BrainBusinessEnableConfig() {
    }

    public void init() {
        LogUtil.info(TAG, "init");
        syncBrainBusinessStatus();
    }

    private void syncBrainBusinessStatus() {
        HashMap<String, Object> parameter = new HashMap<>();
        ThreadPoolUtils.execute(() -> BrainMessageSender.getInstance()
                .send("QUERY_BUSINESS_STATUS",
                        "ServiceMgrAsm",
                        parameter, new BrainMessageSender.MsgCallback() {
                            @Override
                            public void onResult(Map<String, Object> result) {
                                LogUtil.info(TAG, "syncBusinessEnableStatusFromBrain onResult: "
                                        + result);
                                // A reply without an Integer resultCode equal to 0, or without a
                                // String status, leaves both the map and the stored JSON
                                // unchanged.
                                if (!(result.get("resultCode") instanceof Integer)) {
                                    return;
                                }
                                int resultCode = (int) result.get("resultCode");
                                if (resultCode != 0) {
                                    return;
                                }
                                Object statusInfos = result.get("status");
                                if (!(statusInfos instanceof String)) {
                                    return;
                                }
                                String json_text = (String) statusInfos;
                                // Only text that parsed is persisted, so isBrainBusinessEnable can
                                // rebuild the map from it while the in-memory map is still null.
                                boolean isParseSuccess = parseConfigs(json_text);
                                if (!isParseSuccess) {
                                    AssistantConfigManager.getDataManager()
                                            .remove(BUSINESS_ENABLE_STATUS_KEY);
                                } else {
                                    AssistantConfigManager.getDataManager().encode(
                                            BUSINESS_ENABLE_STATUS_KEY, json_text.toString());
                                }
                            }
                        }),
                TAG
        );
    }

    /**
     * Returns true for any non-empty array, even if every entry fails to parse, leaving an empty
     * map in which every business reads as enabled.
     */
    private boolean parseConfigs(String json_text) {
        if (TextUtils.isEmpty(json_text)) {
            return false;
        }
        JsonArray jsonArray = JsonUtil.getJsonArray(json_text);
        if (jsonArray == null || jsonArray.isEmpty()) {
            return false;
        }
        HashMap<String, String> configs = new HashMap<>();
        for (JsonElement json : jsonArray) {
            LogUtil.info(TAG, json.getAsString());
            try {
                // Each array element is read as a string and parsed again as a JSON object with
                // name and status. A malformed entry is logged and skipped, and a repeated name
                // keeps its last status.
                JSONObject jsonObject = new JSONObject(json.getAsString());
                String name = jsonObject.getString("name");
                String status = jsonObject.getString("status");
                configs.put(name, status);
            } catch (JSONException e) {
                LogUtil.error(TAG, "parseConfigs JSONException");
            }
        }
        mBusinessEnableStatusFromBrain = configs;
        return true;
    }

    public boolean isBrainBusinessEnable(String businessName) {
        // Falls back to the persisted JSON when no brain reply has been parsed; with nothing
        // stored, every business is reported enabled.
        if (mBusinessEnableStatusFromBrain == null) {
            String localBusinessStatus = AssistantConfigManager.getDataManager()
                    .decodeString(BUSINESS_ENABLE_STATUS_KEY);
            boolean isParseSuccess = parseConfigs(localBusinessStatus);
            if (!isParseSuccess) {
                LogUtil.info(TAG, "no local config");
                return true;
            } else {
                return isEnable(businessName);
            }
        }
        return isEnable(businessName);
    }

    private boolean isEnable(String businessName) {
        String defaultStatus = ENABLE;
        // Unknown names default to ENABLE. Example: with map {a=-1}, business a gives false and
        // business b gives true.
        boolean isEnable = TextUtils.equals(
                mBusinessEnableStatusFromBrain.getOrDefault(businessName, defaultStatus), ENABLE);
        if (!isEnable) {
            LogUtil.info(TAG, "isBusinessEnable, business: " + businessName + " , isEnable: "
                    + isEnable);
        }
        return isEnable;
    }
}

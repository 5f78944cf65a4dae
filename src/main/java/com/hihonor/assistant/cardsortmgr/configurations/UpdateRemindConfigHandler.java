/*
 * Fetches one remote configuration domain and caches its integer items in MMKV through
 * CommMmKvManager. The IConfigHandler methods split one fetch cycle between them. shouldRequest
 * checks the stored fetch time, getRequestBody and getUrl describe the request, updateConfig
 * consumes the reply, and refreshUpdateTime writes the time that shouldRequest reads on the next
 * check. recordFailedTime leaves that time untouched, so after a failed fetch shouldRequest keeps
 * returning true.
 */
package com.hihonor.assistant.cardsortmgr.configurations;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.config.model.UpdateRemindConfig;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 更新提醒模块对应的动态加载配置文件handler
 */
public class UpdateRemindConfigHandler implements IConfigHandler<UpdateRemindConfig> {
    /**
     * Sent as the configuration "domain" in the request body.
     */
    public static final String DOMAIN = "update_remind_cfg";

    public static final String TAG = "UpdateRemindConfigHandler";

    /**
     * MMKV key that holds the last successful fetch time in milliseconds.
     */
    public static final String KEY_LAST_UPDATE_CONFIG_TIME = "last_update_config_time";

    public Context mContext;

    public UpdateRemindConfigHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean shouldRequest() {
        long lastUpdateTime = CommMmKvManager.getInstance().decodeLong(KEY_LAST_UPDATE_CONFIG_TIME);
        // The threshold is 3 × 86,400,000 = 259,200,000 ms. For example, a fetch stored at time T
        // allows the next fetch only once more than T + 259,200,000 has passed. If the clock moves
        // back before T, the difference is negative and no fetch is made.
        long currentTime = System.currentTimeMillis();

        // 3天更新一次
        return (currentTime - lastUpdateTime) > 24 * 60 * 60 * 1000L * 3;
    }

    @Override
    public void recordFailedTime(long failedTime) {
        // 失败不更新时间
    }

    @Override
    public void refreshUpdateTime(long nowTime) {
        LogUtil.info(TAG, "last update time = %d", nowTime);
        // Writes the value that shouldRequest subtracts from the current time.
        CommMmKvManager.getInstance().encode(KEY_LAST_UPDATE_CONFIG_TIME, nowTime);
    }

    @Override
    public String getRequestBody() {
        JsonObject deviceInfo = new JsonObject();
        // The device base info is nested under "base" before it is turned into the endpoint
        // object.
        deviceInfo.add("base", CloudHttpClient.getInstance().getDeviceBaseInfo());

        JsonObject endpoint = CloudHttpClient.getInstance().getEndpoint(deviceInfo);

        JsonObject requestBody = new JsonObject();
        requestBody.add("endpoint", endpoint);

        JsonObject configuration = new JsonObject();
        configuration.addProperty("domain", DOMAIN);
        requestBody.add("configuration", configuration);

        // Adding the same keys again replaces them with the same objects, so the body still has
        // exactly two members: endpoint and configuration.
        requestBody.add("endpoint", endpoint);
        requestBody.add("configuration", configuration);

        // Produces a body of the form
        // {"endpoint":{...},"configuration":{"domain":"update_remind_cfg"}}.
        return JsonUtil.beanToJson(requestBody);
    }

    @Override
    public String getUrl() {
        return "/aicloud/operation/v1/configuration/universal/query";
    }

    @Override
    public void updateConfig(JsonObject response) {
        if (response == null) {
            LogUtil.error(TAG, "on update config, reponse = null");
            return;
        }
        LogUtil.info(TAG, "response data = %s", response.toString());
        // Gson's getAsJsonArray throws ClassCastException if "data" is present but is not an
        // array.
        JsonArray dataJsonArray = response.getAsJsonArray("data");

        if (dataJsonArray == null || dataJsonArray.isEmpty()) {
            LogUtil.error(TAG, "on update config, get data fail!");
            return;
        }

        // Only the first element of data is read; any further elements are ignored.
        JsonObject dataJsonObject = dataJsonArray.get(0).getAsJsonObject();
        if (dataJsonObject == null || dataJsonObject.isEmpty()) {
            LogUtil.error(TAG, "get dataJsonArray fail");
            return;
        }

        JsonArray configurationItemListJsonArray = dataJsonObject.getAsJsonArray("configurationItemList");
        if (configurationItemListJsonArray == null || configurationItemListJsonArray.isEmpty()) {
            LogUtil.error(TAG, "get configurationItemList fail");
            return;
        }

        // 解析响应
        for (int i = 0; i < configurationItemListJsonArray.size(); i++) {
            JsonObject item = configurationItemListJsonArray.get(i).getAsJsonObject();
            JsonElement nameElement = item.get("name");
            if (nameElement == null) {
                continue;
            }
            String name = nameElement.getAsString();
            JsonElement valueElement = item.get("value");
            if (valueElement == null) {
                continue;
            }
            // A value that cannot be read as an int throws here, which ends the loop and keeps
            // only the items already stored. For example, with
            // [{"name":"update_cycle","value":7},{"name":"x","value":1}], update_cycle is stored
            // as 7 and x is logged but not stored.
            int value = valueElement.getAsInt();
            LogUtil.info(TAG, "download escape config, %s = %d", name, value);
            // Only these three names are stored, each under the same name as its MMKV key. If a
            // name repeats, the later item overwrites the earlier one.
            if ("update_cycle".equals(name)) {
                CommMmKvManager.getInstance().encode("update_cycle", value);
            } else if ("remind_switch".equals(name)) {
                CommMmKvManager.getInstance().encode("remind_switch", value);
            } else if ("detection_cycle".equals(name)) {
                CommMmKvManager.getInstance().encode("detection_cycle", value);
            }
        }
    }
}

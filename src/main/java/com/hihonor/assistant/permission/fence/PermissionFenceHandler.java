/*
 * Reacts to notification fence events. When a slide-in board notification arrives and the
 * agreement status is 1, it queues a permission check on the thread pool. If at least a day has
 * passed since the last successful pull, it also fetches the permission strategy from the cloud
 * configuration service. The asynchronous success callback stores the pull time, parses the
 * response, and writes each business's date list into PermissionMkTool under
 * "permissionStrategy_<businessId>". PermissionModuleManager reads that key to skip advancing the
 * interval on listed days.
 */
package com.hihonor.assistant.permission.fence;

import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.fence.callback.FenceTrigHandler;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.manager.GlobalSettingContentObserver;
import com.hihonor.assistant.pdk.setting.bean.CloudConfigurationResultInfo;
import com.hihonor.assistant.permission.manager.PermissionModuleManager;
import com.hihonor.assistant.permission.utils.PermissionMkTool;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class PermissionFenceHandler implements FenceTrigHandler {
    private static final String SLIDE_IN_NOTIFICATION_TYPE = "SlideInBoard";
    private static final String TAG = "PermissionFenceHandler";

    private static final String CLOUD_PATH = "/aicloud/operation/v1/configuration/universal/query";
    private static final String DOMAIN = "permissionConfig";
    private static final String CONFIG_NAME = "permissionStrategy";
    private static final String LAST_UPDATE_TIME = "permissionLastUpdateTime";

    @Override
    public List<String> getHandleFenceTypes() {
        // Anonymous ArrayList subclass filled by an instance initializer; it registers this
        // handler for the single type "NotificationFence".
        return new ArrayList<String>() {
            private static final long serialVersionUID = 1649715620681546803L;

            {
                add("NotificationFence");
            }
        };
    }

    @Override
    public void handleFenceReceiver(AwarenessFenceEvent event) {
        LogUtil.info(TAG, "handleNotificationFence");
        BaseBundle bundle = event.getParameters();
        // Events without a parameter bundle cannot carry a notification type, so they are dropped.
        if (bundle == null) {
            LogUtil.error(TAG, "parameters bundle is null, return");
            return;
        }
        String notificationType = bundle.getString("notificationType");
        boolean isSlideInNotification = SLIDE_IN_NOTIFICATION_TYPE.equals(notificationType);
        // Both conditions are required; any other notification type, or an agreement status other
        // than 1, ends the method with no check and no cloud pull.
        if (isSlideInNotification && GlobalSettingContentObserver.getAgreementStatus() == 1) {
            // 检测触发展示权限聚合卡
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    PermissionModuleManager.getInstance().checkAndHandlePermission();
                }

                @NonNull
                @Override
                public String toString() {
                    return "checkAndHandlePermission";
                }
            }, TAG);
            // 权限策略更新
            long lastUpdateTime = PermissionMkTool.getInstance().decodeLong(LAST_UPDATE_TIME);
            // The threshold is 24*60*60*1000 = 86,400,000 ms: a pull stored at time T allows the
            // next request only once now >= T + 86,400,000. The time is written only in onSuccess,
            // so after a failed request the next slide-in event tries again.
            boolean shouldUpdateStrategy = (System.currentTimeMillis() - lastUpdateTime) >= 24 * 60 * 60 * 1000L;
            if (shouldUpdateStrategy) {
                requestStrategyFromCloud();
            }
        }
    }

    private void requestStrategyFromCloud() {
        JsonObject params = new JsonObject();
        params.addProperty("domain", DOMAIN);
        String body = CloudHttpClient.getInstance().getRequest("configuration", params);
        CloudHttpClient.getInstance().requestAsync(CLOUD_PATH, new HashMap<>(), body, new CloudHttpClient.Callback() {
            @Override
            public void onSuccess(CloudHttpClient.ResponseData response) {
                // 更新权限策略拉取成功时间
                PermissionMkTool.getInstance().encode(LAST_UPDATE_TIME, System.currentTimeMillis());
                Optional<CloudConfigurationResultInfo> resultOptional = JsonUtil.jsonToBean(
                    response.getResponseBody(), CloudConfigurationResultInfo.class);
                if (!resultOptional.isPresent()) {
                    return;
                }
                CloudConfigurationResultInfo result = resultOptional.get();
                List<CloudConfigurationResultInfo.DataItem> data = result.getData();
                if (data == null) {
                    return;
                }
                // An empty data list makes the handler write a fixed built-in date set for the
                // notification business only and stop; other businesses keep what they had.
                if (data.isEmpty()) {
                    Set<String> set = new HashSet<>();
                    set.add("2023-01-16");
                    set.add("2023-01-18");
                    set.add("2023-01-21");
                    PermissionMkTool.getInstance().encode(CONFIG_NAME + "_permission-notification-app-businessId", set);
                    return;
                }
                for (CloudConfigurationResultInfo.DataItem item : data) {
                    // Only items whose domain equals "permissionConfig" are parsed; items for
                    // other domains are ignored.
                    if (TextUtils.equals(item.getDomain(), DOMAIN)) {
                        // 找到domain为permissionConfig的配置项如下解析
                        List<CloudConfigurationResultInfo.ConfigurationItem> items = item.getList();
                        updateConfig(items);
                    }
                }
            }

            @Override
            public void onFail(@Nullable CloudHttpClient.ResponseData response) {
                LogUtil.error(TAG, "requestLocationConfig fail");
            }
        });
    }

    /**
     * Parses each item named "permissionStrategy" as a JSON object mapping businessId to a list of
     * strings, and stores each list as a set under "permissionStrategy_<businessId>". Null items
     * and other names are skipped, and a value that fails to parse writes nothing.
     */
    private void updateConfig(List<CloudConfigurationResultInfo.ConfigurationItem> items) {
        if (items == null) {
            return;
        }
        for (CloudConfigurationResultInfo.ConfigurationItem item : items) {
            if (item == null) {
                continue;
            }
            if (CONFIG_NAME.equals(item.getName())) {
                Optional<Map> bean = JsonUtil.jsonToBean(item.getValue(), Map.class);
                if (bean.isPresent()) {
                    Map<String, List<String>> map = bean.get();
                    // Copying into a HashSet drops duplicate entries; a business already stored is
                    // overwritten by the new set rather than merged.
                    map.forEach((businessId, list) ->
                        PermissionMkTool.getInstance().encode(CONFIG_NAME + "_" + businessId, new HashSet<>(list)));
                }
            }
        }
    }
}

/*
 * Decides whether an entry app may join split screen, using per-package version rules fetched from
 * a cloud configuration service and cached in shared preferences. updateConfig(boolean) limits
 * requests to one per UPDATE_TIME, sends an asynchronous query for the DOMAIN configuration, and
 * passes the matching item list to updateConfig(List, Context), which stores each value under
 * SPLIT_SCREEN_CONFIG plus its name. isPackageSupport reads the stored appConfig JSON, starts a
 * refresh for later calls, parses the package's rule through getSupportVersionMap, and compares it
 * with the installed version code from getVersionCode. All state lives in the common_service_sp
 * preferences of service_process, not in fields.
 */
package com.hihonor.assistant.splitscreen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.pdk.setting.bean.CloudConfigurationResultInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.splitscreen.business.SplitScreenManager;
import com.hihonor.assistant.splitscreen.model.SplitScreenConfig;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public class SplitScreenConfigManager {

    // 每7天请求云侧一次
    public static final long UPDATE_TIME = 7 * 24 * 60 * 60 * 1000L;

    public static final String TAG = "SplitScreenConfigManager";

    /**
     * Prefix for every stored cloud value: an item named appConfig is saved as
     * split_config_appConfig, which is the key isPackageSupport reads.
     */
    public static final String SPLIT_SCREEN_CONFIG = "split_config_";

    public static final String SPLIT_SCREEN_APP_CONFIG = "appConfig";

    public static final String SPLIT_SCREEN_CONFIG_UPDATE_TIME = "split_config_update_time";

    public static final String DATA_COLLECT_CONFIG = "/aicloud/operation/v1/configuration/universal/query";

    public static final String DOMAIN = "SplitScreenConfig";

    private SplitScreenConfigManager() {
    }

    /**
     * 获取单例类实例
     *
     * @return SplitScreenConfigManager 实例
     */
    public static SplitScreenConfigManager getInstance() {
        // Holder idiom: the instance is created when the nested Singleton class is first
        // initialised, which the JVM does once and thread-safely.
        return SplitScreenConfigManager.Singleton.INSTANCE;
    }

    /**
     * 请求云侧配置
     *
     * @param isSplitOpen 分屏是否开启
     */
    public void updateConfig(boolean isSplitOpen) {
        // The agreement switch and the caller's split-screen state must both be on; otherwise
        // nothing is requested and the stored values stay as they are.
        if (!AbilitySwitchUtil.isYoYoAgreementSwitchOpen() || !isSplitOpen) {
            LogUtil.info(TAG, "switch not open return");
            return;
        }
        Context context = ContextUtils.getContext();
        // A missing timestamp defaults to 0, so the first call always passes the interval check.
        long lastTime = SharePreferenceUtil.getLong(context, "common_service_sp", SPLIT_SCREEN_CONFIG_UPDATE_TIME,
                "service_process", 0L);
        long curTime = System.currentTimeMillis();
        if (curTime - lastTime < UPDATE_TIME) {
            LogUtil.info(TAG, "lastTime:" + lastTime);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("domain", DOMAIN);
        String requestBody = CloudHttpClient.getInstance().getRequest("configuration",
                body);
        CloudHttpClient.getInstance().requestAsync(DATA_COLLECT_CONFIG, new HashMap<>(),
                requestBody,
                new CloudHttpClient.Callback() {
                    @Override
                    public void onSuccess(CloudHttpClient.ResponseData responseData) {
                        // The timestamp is written before the body is parsed, so a success
                        // response with no usable data still delays the next request by
                        // UPDATE_TIME; onFail does not touch it, so the next call tries again.
                        SharePreferenceUtil.putLong(ContextUtils.getContext(), "common_service_sp",
                                SPLIT_SCREEN_CONFIG_UPDATE_TIME,
                                System.currentTimeMillis(), "service_process");
                        String reportBody = responseData.getResponseBody();
                        Optional<CloudConfigurationResultInfo> resultInfo = JsonUtil.jsonToBean(reportBody,
                                CloudConfigurationResultInfo.class);
                        if (resultInfo.isPresent()) {
                            List<CloudConfigurationResultInfo.DataItem> dataItemList =
                                    resultInfo.get().getData();
                            if (dataItemList == null) {
                                return;
                            }
                            // Only the first data item whose domain equals DOMAIN is stored; break
                            // stops the scan there.
                            for (CloudConfigurationResultInfo.DataItem dataItem : dataItemList) {
                                if (!TextUtils.equals(dataItem.getDomain(), DOMAIN)) {
                                    continue;
                                }
                                List<CloudConfigurationResultInfo.ConfigurationItem> cloudConfig =
                                        dataItem.getList();
                                updateConfig(cloudConfig, ContextUtils.getContext());
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFail(@Nullable CloudHttpClient.ResponseData responseData) {
                        LogUtil.warn(TAG, "request failed");
                    }
                });
    }

    /**
     * Stores each configuration item as a string preference keyed by prefix plus item name,
     * overwriting any earlier value with the same name; a null list is ignored, and names absent
     * from the new list keep their old values.
     */
    public final void updateConfig(List<CloudConfigurationResultInfo.ConfigurationItem> cloudConfig, Context context) {
        if (cloudConfig == null) {
            return;
        }
        for (CloudConfigurationResultInfo.ConfigurationItem configurationItem : cloudConfig) {
            LogUtil.debug(TAG, "config:" + configurationItem.getName() + "," + configurationItem.getValue());
            SharePreferenceUtil.putString(context, "common_service_sp",
                    SPLIT_SCREEN_CONFIG + configurationItem.getName(),
                    configurationItem.getValue(), "service_process");
        }
    }

    /**
     * 告知入口app是否支持接入分屏
     *
     * @param pkgName 入口app包名
     * @return true支持接入 false不支持接入
     */
    public boolean isPackageSupport(String pkgName) {
        Context context = ContextUtils.getContext();
        String appRule = SharePreferenceUtil.getString(context, "common_service_sp",
                SPLIT_SCREEN_CONFIG + SPLIT_SCREEN_APP_CONFIG, "service_process",
                "");
        boolean isSplitOpen = SplitScreenManager.getInstance().isSplitOpen();
        // The refresh is asynchronous and starts after appRule was read, so new cloud rules only
        // affect later calls.
        getInstance().updateConfig(isSplitOpen);
        LogUtil.debug(TAG, "versionRule:" + appRule);
        // With no cached rule, only one hard-coded package is allowed.
        if (TextUtils.isEmpty(appRule)) {
            if ("com.tencent.mm".equals(pkgName)) {
                return true;
            } else {
                return false;
            }
        }
        SplitScreenConfig.AppVersion appVersion = getSupportVersionMap(appRule, pkgName);
        // No rule for this package, or JSON that could not be parsed, counts as supported.
        if (appVersion == null) {
            return true;
        }
        // An app that is not installed yields version 0, which is then checked against the
        // blacklist and the ranges like any other code.
        Long versionCode = getVersionCode(context, pkgName);
        List<Long> blackLong = appVersion.getBlackList();
        if (blackLong != null && blackLong.contains(versionCode)) {
            return false;
        }
        List<SplitScreenConfig.AppVersionDetail> appVersionList = appVersion.getAppVersionList();
        if (appVersionList != null) {
            for (SplitScreenConfig.AppVersionDetail versionDetail : appVersionList) {
                // Ranges are inclusive at both ends: with start 100 and end 200, versions 100 and
                // 200 pass and 201 does not. A version outside every range, or a null range list,
                // falls through to false.
                if (versionDetail.getStart() <= versionCode && versionCode <= versionDetail.getEnd()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    public final SplitScreenConfig.AppVersion getSupportVersionMap(String json, String pkgName) {
        Optional<SplitScreenConfig> configOptional = JsonUtil.jsonToBean(json, SplitScreenConfig.class);
        if (configOptional.isPresent()) {
            // getOrDefault returns null when the package has no entry, which the caller treats as
            // supported.
            return configOptional.get().getAppVersionMap().getOrDefault(pkgName, null);
        }
        return null;
    }

    public final Long getVersionCode(Context context, String pkgName) {
        Long versionCode = 0L;
        PackageManager packageManager = context.getPackageManager();
        try {
            versionCode = packageManager.getPackageInfo(pkgName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException exception) {
            LogUtil.error(TAG, "can't find " + pkgName);
        }
        return versionCode;
    }

    public static class Singleton {
        public static final SplitScreenConfigManager INSTANCE = new SplitScreenConfigManager();
    }

}

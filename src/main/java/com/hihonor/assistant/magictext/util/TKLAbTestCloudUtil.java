/*
 * Decides whether the TKL child experiment is switched on. It reads an A/B test response cached in
 * shared preferences and refreshes it through a cloud POST when the cache is missing or more than
 * a day old. getExpConfSwitch loads the cached response and, if a refresh is due, runs
 * requestAbTestConfig on a pool thread, waiting up to one second before it scans the experiment
 * groups. requestAbTestConfig needs isReady to pass and builds its body from the switch
 * configuration cached by TKLUniversalCloudUtil. It then posts the request, stamps the parsed
 * response with the current time and stores it. The stored JSON, with its update time, is the
 * state shared between calls.
 */
package com.hihonor.assistant.magictext.util;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.systemmanager.power.HwDeviceIdleController;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magictext.model.TKLSwitchConfigBean;
import com.hihonor.assistant.magictext.model.abTesting.AbTestResp;
import com.hihonor.assistant.magictext.model.abTesting.ExpGroupInfo;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.translation.view.dumb.setting.AbilitiUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A/B test configuration for TKL
 */
public class TKLAbTestCloudUtil {
    private static final String TAG = "TKLAbTestCloudUtil";
    /**
     * Cache lifetime: 24*60*60*1000 = 86,400,000 ms. A stored response older than this triggers a
     * refresh.
     */
    private static final long ONE_DAY_IN_MILLISECONDS = 24 * 60 * 60 * 1000;
    /**
     * Upper bound, in milliseconds, that getExpConfSwitch waits for a background refresh before
     * using the response it already holds.
     */
    private static final long TIMEOUT = 1000L;
    /**
     * Read once, when the class loads, from the region system property. Only when it equals "CN"
     * does isReady add the power-save whitelist entry.
     */
    private static final boolean IS_CHINA_VERSION = "CN".equals(SystemPropertiesEx.get("ro.product.locale.region"));
    /**
     * Becomes true once isReady has run its one-time setup. It is volatile so that other threads
     * see the change.
     */
    private static volatile boolean isInit = false;
    private static final String APP_ID_KEY = "appId";
    private static final String GROUP_ID_KEY = "groupId";
    private static final String TENANT_ID_KEY = "tenantId";
    /**
     * Preference key under which the serialized AbTestResp, including its update time, is stored
     * and read back.
     */
    private static final String ABTEST_WITH_UPDATE_TIME = "AbTestWithUpdateTime";
    /**
     * Suffix of a policy's expConfName that makes getExpConfSwitch return true.
     */
    private static final String OPEN = "open";
    private static final String CLOSE = "close";
    private static final String COPY_TKL_PARENT = "parent";
    /**
     * Suffix of an experiment name that selects the experiment whose first policy decides the
     * switch.
     */
    private static final String COPY_TKL_CHILD = "child";

    private TKLAbTestCloudUtil() {
    }

    /**
     * Requests the A/B test configuration from the cloud
     *
     * @return AbTestResp Activity Information
     */
    public static AbTestResp requestAbTestConfig() {
        // Returned as is on every early exit and on IO failure, so callers get a fresh, unsaved
        // response rather than null.
        AbTestResp abTestResp = new AbTestResp();
        if (!isReady()) {
            LogUtil.info(TAG, "is not Ready");
            return abTestResp;
        }
        // The URL and the tenant, app and group ids come from the switch configuration last saved
        // by TKLUniversalCloudUtil. If nothing was saved, this is a freshly built bean, so its URL
        // may be empty and the check below stops the request.
        TKLSwitchConfigBean tklSwitchConfigBean = TKLUniversalCloudUtil.getTKLSwitchConfig();
        String postBody = getRequestBody(tklSwitchConfigBean);
        String postUrl = tklSwitchConfigBean.getAbUrl();
        if (TextUtils.isEmpty(postUrl)) {
            LogUtil.error(TAG, "postUrl is null, return");
            return abTestResp;
        }
        HashMap<String, String> headers = new HashMap<>();
        try {
            // Headers are empty. An IOException from the post lands in the catch, and the response
            // built above is returned unsaved.
            String postResult = OkHttpUtil.post(postUrl, postBody, headers);
            LogUtil.debug(TAG, "requestAbTestParent postResult:" + postResult);
            Optional<AbTestResp> abTestRespOp = JsonUtil.jsonToBean(postResult, AbTestResp.class);
            if (!abTestRespOp.isPresent()) {
                LogUtil.info(TAG, "abTestRespOp is not present");
                return abTestResp;
            }
            abTestResp = abTestRespOp.get();
            // Stamped with the local fetch time. getExpConfSwitch compares against this value to
            // decide when the next refresh is due.
            abTestResp.setUpdateTime(System.currentTimeMillis());
            // Only a parsed response is saved, so a failed or unparseable request leaves the
            // previously cached value in place.
            saveAbTestRespWithUpdateTime(abTestResp);
        } catch (IOException e) {
            LogUtil.error(TAG, "requestAbTestParent " + e.getClass().getSimpleName(), e);
        } finally {
            // Runs after both a successful and a failed post, but not on the early returns before
            // the try.
            transferHiLog("requestAbTestConfig");
        }
        return abTestResp;
    }

    /**
     * Get A/B test, determine the switch status of the child experiment
     *
     * @return true if the first policy of the first child experiment is open
     */
    public static boolean getExpConfSwitch() {
        // One-element array so that the anonymous Runnable, which can capture only effectively
        // final locals, can replace the response.
        AbTestResp[] abTestResp = {getAbTestRespWithUpdateTime()};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        long updateTime = abTestResp[0].getUpdateTime();
        // Refresh when nothing was stored (0) or the entry is stale. For example, stored at T and
        // now T+90,000,000 ms: that exceeds 86,400,000, so a request is started.
        if (updateTime == 0L || System.currentTimeMillis() - updateTime > ONE_DAY_IN_MILLISECONDS) {
            // The worker may write the slot after the wait below has timed out. In that case this
            // call uses the cached value, while the late result is still saved for the next call.
            ThreadPoolUtils.executeForce(new Runnable() {
                @Override
                public void run() {
                    abTestResp[0] = requestAbTestConfig();
                    countDownLatch.countDown();
                }
            }, TAG);
            try {
                // Set the maximum waiting time
                countDownLatch.await(TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // After an interrupt, the code falls through and uses whatever response the array
                // holds at that moment.
                LogUtil.error(TAG, "get error," + e.getMessage());
            }
        }

        // Flattens the experiments of all groups, skipping groups whose list is null or empty,
        // then looks for the first experiment whose name ends with "child".
        List<ExpGroupInfo> experiments = abTestResp[0].getData();
        if (experiments != null && !experiments.isEmpty()) {
            List<ExpGroupInfo.Experiment> experimentList = new ArrayList<>();
            for (ExpGroupInfo experimentGroup : experiments) {
                if (experimentGroup.getExperiments() == null || experimentGroup.getExperiments().isEmpty()) {
                    continue;
                }
                experimentList.addAll(experimentGroup.getExperiments());
            }
            for (ExpGroupInfo.Experiment experiment : experimentList) {
                String expName = experiment.getExpName();
                // Only the first matching experiment counts; later matches are never examined.
                // Names are assumed non-null.
                if (expName.endsWith(COPY_TKL_CHILD)) {
                    List<ExpGroupInfo.Policy> policys = experiment.getPolicy();
                    if (policys == null || policys.isEmpty()) {
                        // A matching experiment with no policies means off; the search does not
                        // continue to another experiment.
                        return false;
                    }
                    ExpGroupInfo.Policy policy = policys.get(0);
                    String expConfName = policy.getExpConfName();
                    // For example, a first policy named "tkl_open" gives true and "tkl_close"
                    // gives false. No matching experiment at all also gives false.
                    return expConfName.endsWith(OPEN);
                }
            }
        }
        return false;
    }

    /**
     * Splicing requests
     *
     * @param copyPushConfigBean Tkl master switch configuration
     * @return AbTestReqInfo Information
     */
    private static String getRequestBody(TKLSwitchConfigBean copyPushConfigBean) {
        // Body shape is {tenantId, appId, groupId, abRouterVariable:{deviceType, udid}}, with the
        // device model and udid sent as the routing variables.
        JsonObject postBody = new JsonObject();
        postBody.addProperty(TENANT_ID_KEY, copyPushConfigBean.getTenantId());
        postBody.addProperty(APP_ID_KEY, copyPushConfigBean.getAppId());
        postBody.addProperty(GROUP_ID_KEY, copyPushConfigBean.getGroupId());
        JsonObject abRouterVariable = new JsonObject();
        abRouterVariable.addProperty("deviceType", RomUtil.getDevModel());
        abRouterVariable.addProperty("udid", RomUtil.getUdid());
        postBody.add("abRouterVariable", abRouterVariable);
        return JsonUtil.beanToJson(postBody);
    }

    private static boolean isReady() {
        // Checked on every call, before the one-time setup, so turning the ability switch off
        // blocks requests even after initialization.
        if (!AbilitiUtil.isAbilitySwitchOpen()) {
            LogUtil.warn(TAG, "ai switch is close.");
            return false;
        }
        // First ready call only: on China-region devices the app is added to the power-save
        // whitelist, then IntelligentAccessService is initialized with the app context.
        if (!isInit) {
            if (IS_CHINA_VERSION) {
                // Only applicable to China version
                try {
                    LogUtil.info(TAG, "addPowerSaveWhitelistApp start");
                    HwDeviceIdleController.addPowerSaveWhitelistApp("com.hihonor.assistant");
                } catch (RemoteException remoteException) {
                    // A whitelist failure is only logged; initialization continues.
                    LogUtil.warn(TAG, "addPowerSaveWhitelistApp");
                }
            }
            IntelligentAccessConf config =
                new IntelligentAccessConf.Builder(ContextUtils.getContext()).build();
            IntelligentAccessService.getInstance().init(config);
            // Set after init, so if init throws, the flag stays false and the setup is tried again
            // on the next call.
            isInit = true;
        }
        return true;
    }

    /**
     * Transmit HiLog
     *
     * @param methodName Request method name
     */
    private static void transferHiLog(String methodName) {
        HiLogUtils.authPrintf(methodName, "网络连接传送数据");
    }

    /**
     * Save A/B test information
     *
     * @param abTestResp A/B test information
     */
    public static void saveAbTestRespWithUpdateTime(AbTestResp abTestResp) {
        LogUtil.info(TAG, "saveAbTestRespWithUpdateTime,updateTime:" + abTestResp.getUpdateTime());
        // Overwrites the single stored entry with the whole bean serialized to JSON, update time
        // included.
        SharePreferenceUtil.putString(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", ABTEST_WITH_UPDATE_TIME,
            JsonUtil.beanToJson(abTestResp), "main_process");
    }

    /**
     * Get A/B test information
     *
     * @return AbTestResp A/B test information
     */
    public static AbTestResp getAbTestRespWithUpdateTime() {
        String abTestRespString = SharePreferenceUtil.getString(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", ABTEST_WITH_UPDATE_TIME,
            "main_process", "");
        // An empty or unparseable stored value yields a new AbTestResp, so this method never
        // returns null.
        if (TextUtils.isEmpty(abTestRespString)) {
            return new AbTestResp();
        }
        Optional<AbTestResp> abTestRespOp = JsonUtil.jsonToBean(abTestRespString, AbTestResp.class);
        if (!abTestRespOp.isPresent()) {
            return new AbTestResp();
        }
        return abTestRespOp.get();
    }
}

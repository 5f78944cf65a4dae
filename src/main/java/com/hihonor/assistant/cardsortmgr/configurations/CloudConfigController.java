/*
 * Runs one cloud fetch for a single IConfigHandler. The handler supplies the URL and request body,
 * and it receives the outcome through refreshUpdateTime, recordFailedTime and updateConfig.
 * getCloudConfig submits the work with ThreadPoolUtils.executeForce, and getCloudConfigNotForce
 * submits it with ThreadPoolUtils.execute; both run request on the pool thread. request sends one
 * attempt and at most one retry, then records either success or failure on the handler.
 */
package com.hihonor.assistant.cardsortmgr.configurations;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.PowerKitUtil;

import java.util.HashMap;

/**
 * 基础快service更新云侧controller
 */
public class CloudConfigController {
    public static final String TAG = "CloudConfigController";

    // 网络请求处理handler
    public IConfigHandler mConfigHandler;

    public CloudConfigController(IConfigHandler handler) {
        mConfigHandler = handler;
    }

    /**
     * getCloudConfig
     */
    public void getCloudConfig() {
        // The class name is used only in log lines that tell handlers apart.
        String name = mConfigHandler.getClass().getName();
        LogUtils.info(TAG, "updateCloud in: handler=" + name);
        HiLogUtils.authPrintf("getCloudConfig", HiLogUtils.getNetworkStateInfo());
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                request(name);
            }
        }, TAG);
    }

    public void getCloudConfigNotForce() {
        String name = mConfigHandler.getClass().getName();
        LogUtils.info(TAG, "getCloudConfig in: handler=" + name);
        HiLogUtils.authPrintf("getCloudConfig", HiLogUtils.getNetworkStateInfo());
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                request(name);
            }
        }, TAG);
    }

    public final void request(String name) {
        // 请求
        CloudHttpClient.ResponseData response = CloudHttpClient.getInstance()
                .requestSync(mConfigHandler.getUrl(),
                        new HashMap<>(),
                        mConfigHandler.getRequestBody(),
                        0L);
        // Code 0 means success; a null response or any other code triggers exactly one retry.
        if (response == null || response.getCode() != 0) {
            response = requestAgain();
        }

        // 处理结果
        if (response != null && response.getCode() == 0) {
            String data = response.getResponseBody();
            long ts = System.currentTimeMillis();
            // The update time is refreshed on any code-0 response, even when the body later turns
            // out to be unusable, so the daily window restarts.
            mConfigHandler.refreshUpdateTime(ts);

            if (data == null) {
                // A missing body counts as a failure, which starts the handler's shorter retry
                // window.
                mConfigHandler.recordFailedTime(ts);
                LogUtils.error(TAG, name + " updateCloud response null");
            } else {
                LogUtils.info(TAG, name + " parseCloudData data = " + data);
                JsonObject jsonObject = JsonUtil.parseJson(data);
                if (jsonObject == null) {
                    mConfigHandler.recordFailedTime(ts);
                    LogUtils.error(TAG, name + " parseCloudData object null");
                    return;
                }
                // -1 clears the failure marker, matching BlockListConfigHandler, which checks its
                // failure window only when the value is not -1.
                mConfigHandler.recordFailedTime(-1);
                mConfigHandler.updateConfig(jsonObject);
            }
        } else {
            LogUtils.error(TAG, " requestAsync onFail");
            long ts = System.currentTimeMillis();
            // After both attempts fail, both times are stamped, so the next try depends on the
            // failure window rather than the daily one.
            mConfigHandler.refreshUpdateTime(ts);
            mConfigHandler.recordFailedTime(ts);
        }
    }

    public final CloudHttpClient.ResponseData requestAgain() {
        // The wake lock covers only the retry request and is released once it returns.
        PowerKitUtil.getWakeLock();

        CloudHttpClient.ResponseData response = CloudHttpClient.getInstance()
                .requestSync(mConfigHandler.getUrl(),
                        new HashMap<>(),
                        mConfigHandler.getRequestBody(),
                        0L);

        PowerKitUtil.releaseWakeLock();

        return response;
    }
}

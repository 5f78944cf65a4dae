/*
 * Fetches one handler's cloud configuration on a background task and feeds the outcome back into
 * that handler. getCloudConfig sends a synchronous request built from the handler's URL and body.
 * If no response object comes back, it retries once under a wake lock. It then either records a
 * failure time or passes the parsed JSON object to updateConfig. Every exit of the task updates
 * the handler's timestamps, which the handler uses to decide when the next request is due.
 */
package com.hihonor.assistant.recommend.business.cloudconfig;

import com.google.gson.JsonObject;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PowerKitUtil;

import java.util.HashMap;

/**
 * cloud config controller
 *
 */
public class CloudConfigController {

    public static final String TAG = "Rec_CloudConfigController";

    public IConfigHandler mConfigHandler;

    public CloudConfigController(IConfigHandler configHandler) {
        this.mConfigHandler = configHandler;
    }

    public void getCloudConfig() {
        String handlerName = mConfigHandler.getClass().getName();
        LogUtil.info(TAG, "updateCloud in: handler=" + handlerName);
        HiLogUtils.authPrintf("getCloudConfig", HiLogUtils.getNetworkStateInfo());
        ThreadPoolUtils.executeForce(() -> {
            CloudHttpClient.ResponseData data =
                    CloudHttpClient.getInstance()
                            .requestSync(mConfigHandler.getUrl(), new HashMap<>(),
                                    mConfigHandler.getRequestBody(), 0);
            // Only a null response triggers the retry; a response with a non-zero code fails
            // straight away without a second attempt.
            if (data == null) {
                data = requestAgain();
            }
            if (data == null || data.getCode() != IConfigHandler.REQUEST_SUCCESS) {
                LogUtil.error(TAG, " requestAsync onFail");
                long currentTime = System.currentTimeMillis();
                // refreshUpdateTime also zeroes the stored failure time, so it must run before
                // recordFailedTime or the failure would be wiped.
                mConfigHandler.refreshUpdateTime(currentTime);
                mConfigHandler.recordFailedTime(currentTime);
                return;
            }
            String response = data.getResponseBody();
            long currentTime = System.currentTimeMillis();
            mConfigHandler.refreshUpdateTime(currentTime);
            if (response == null) {
                mConfigHandler.recordFailedTime(currentTime);
                LogUtil.error(TAG, handlerName + " updateCloud response null");
                return;
            }
            LogUtil.info(TAG, handlerName + " parseCloudData data = " + response);
            JsonObject object = JsonUtil.parseJson(response);
            if (object == null) {
                mConfigHandler.recordFailedTime(currentTime);
                LogUtil.error(TAG, handlerName + " parseCloudData object null");
                return;
            }
            // Passing zero clears the failure time before the new content is applied.
            mConfigHandler.recordFailedTime(0L);
            mConfigHandler.updateConfig(object);
        }, TAG);
    }

    public final CloudHttpClient.ResponseData requestAgain() {
        // The wake lock is taken only for the retry and is released once requestSync returns.
        PowerKitUtil.getWakeLock();
        CloudHttpClient.ResponseData responseData =
                CloudHttpClient.getInstance()
                        .requestSync(mConfigHandler.getUrl(), new HashMap<>(),
                                mConfigHandler.getRequestBody(), 0);
        PowerKitUtil.releaseWakeLock();
        return responseData;
    }
}

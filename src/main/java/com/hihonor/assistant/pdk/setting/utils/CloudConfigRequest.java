/*
 * Sends one cloud configuration request over HTTP and delivers the parsed result on the main
 * thread. The constructor stores the request info, and request posts its URL and body with an
 * empty header map through the shared client. A successful body is parsed into
 * CloudConfigurationResultInfo and handed to response. A JSON syntax error or a transport failure
 * goes to fail.
 */
package com.hihonor.assistant.pdk.setting.utils;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.pdk.setting.bean.CloudConfigurationResultInfo;
import com.hihonor.assistant.pdk.setting.bean.CloudRequestInfo;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Optional;

/**
 * 云端配置请求,通过http异步请求
 */
public class CloudConfigRequest {
    private static final String TAG = "CloudConfigRequest";

    private CloudRequestInfo mInfo;

    public CloudConfigRequest(CloudRequestInfo info) {
        mInfo = info;
    }

    /**
     * 发起请求，结果在主线程回调
     *
     * @param callback 请求回调
     */
    public void request(OnRequestCallback callback) {
        // Logs the request info's string form at warn level on every call.
        LogUtil.warn(TAG, mInfo.toString());
        CloudHttpClient.getInstance().requestAsync(mInfo.getUrl(), new HashMap<>(),
                mInfo.getRequestBody(), new CloudHttpClient.Callback() {
                    @Override
                    public void onSuccess(CloudHttpClient.ResponseData responseData) {
                        String responseBody = responseData.getResponseBody();
                        LogUtil.info(TAG, "request " + responseBody);
                        try {
                            // A body that JsonUtil maps to an empty Optional still counts as
                            // success, and the caller receives a default-constructed result. Only
                            // a JsonSyntaxException escaping jsonToBean is routed to fail.
                            Optional<CloudConfigurationResultInfo> optional = JsonUtil.jsonToBean(responseBody,
                                    CloudConfigurationResultInfo.class);
                            CloudConfigurationResultInfo result = optional.orElse(new CloudConfigurationResultInfo());
                            // Both outcomes are posted to the main thread, so callbacks can update
                            // views directly.
                            ThreadPoolUtils.runInMainThread(() -> callback.response(result));
                        } catch (JsonSyntaxException e) {
                            LogUtil.warn(TAG, "request JsonSyntaxException");
                            ThreadPoolUtils.runInMainThread(() -> callback.fail(responseData));
                        }
                    }

                    @Override
                    public void onFail(@Nullable CloudHttpClient.ResponseData e) {
                        // The response data passed to fail may be null, so implementations must
                        // check it before use.
                        ThreadPoolUtils.runInMainThread(() -> callback.fail(e));
                    }
                });
    }

    /**
     * 请求回调
     */
    public interface OnRequestCallback {
        /**
         * failed
         * @param e e
         */
        void fail(@Nullable CloudHttpClient.ResponseData e);

        /**
         * response result
         * @param resultInfo resultInfo
         */
        void response(CloudConfigurationResultInfo resultInfo);
    }
}

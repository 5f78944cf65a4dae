/*
 * Wraps one cloud request for the metro city list. The constructor keeps the URL and body, and
 * requestCityList sends them asynchronously with the common metro headers. It then parses the
 * reply and hands the result to the caller's callback on the main thread. Parse errors and
 * transport failures both end in fail; every other reply ends in response.
 */
package com.hihonor.assistant.qrcode.utils;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.pdk.setting.bean.CloudRequestInfo;
import com.hihonor.assistant.qrcode.model.CloudCityListResultInfo;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * http工具类
 *
 */
public class MetroHttpUtil {

    public static final String TAG = "MetroHttpUtil";

    public CloudRequestInfo mInfo;

    public MetroHttpUtil(CloudRequestInfo cloudRequestInfo) {
        mInfo = cloudRequestInfo;
    }
    /**
     * 请求回调
     */
    public interface OnRequestCallback {
        /**
         * 执行回调
         *
         * @param response response
         */
        void response(CloudCityListResultInfo response);

        /**
         * 执行回调
         *
         * @param error error
         */
        void fail(CloudHttpClient.ResponseData error);
    }




    /**
     * requestCityList
     *
     * @param requestCallback requestCallback
     */
    public void requestCityList(final OnRequestCallback requestCallback) {
        LogUtil.info(TAG, mInfo.toString());
        HiLogUtils.authPrintf("requestCityList",
                HiLogUtils.getNetworkStateInfo());
        CloudHttpClient.getInstance().
                requestAsync(mInfo.getUrl(), MetroHeadUtil.getCommonHeads(), mInfo.getRequestBody(),
                 new CloudHttpClient.Callback() {
                    @Override
                    public void onSuccess(CloudHttpClient.ResponseData response) {
                        String responseBody = response.getResponseBody();
                        try {
                            // An absent parse result becomes an empty bean, so response always
                            // gets a non-null object and the caller must check its fields.
                            CloudCityListResultInfo bean = JsonUtil.jsonToBean(responseBody, CloudCityListResultInfo.class)
                                    .orElse(new CloudCityListResultInfo());
                            ThreadPoolUtils.runInMainThread(() -> requestCallback.response(bean));
                        } catch (JsonSyntaxException ex) {
                            LogUtil.warn(TAG, "request JsonSyntaxException");
                            // Malformed JSON is reported through fail with the non-null response,
                            // which a caller can tell apart from the null passed on a transport
                            // failure.
                            ThreadPoolUtils.runInMainThread(() -> requestCallback.fail(response));
                        }
                    }
                    @Override
                    public void onFail(@Nullable CloudHttpClient.ResponseData responseData) {
                        LogUtil.error(TAG, "request onFail : " + responseData);
                        ThreadPoolUtils.runInMainThread(() -> requestCallback.fail(responseData));
                    }
                });
    }
}

/*
 * Asks the support server to delete a user's uploaded logs and reduces the outcome to a boolean.
 * The request is built through SupportServerApiService, using the base URL held in
 * CoreManager.supportServerUrl and an auth header from SignUtils.authHeader. The call runs
 * synchronously on the caller's thread.
 */
package com.hihonor.android.support.logservice.service;

import android.util.Log;

import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.utils.SignUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class UploadService {

    private static final String TAG = "UploadService";

    /**
     * 删除用户在Support上传的日志
     *
     * @param appCode     接入方的 appCode
     * @param accessToken 用户的 accessToken，用于生成鉴权请求头
     * @param uat         uat 请求头
     * @param uid         用户账号id
     * @return boolean 是否停止上传服务成功
     */
    public static boolean stopService(String appCode, String accessToken,
                                      String uat, String uid) {
        boolean isDeleteSucceeded = false;
        String supportServerUrl = CoreManager.supportServerUrl;
        // With no server URL configured, no request is made and the result is false.
        if (supportServerUrl == null) {
            return false;
        }

        // 删除指定用户上传的日志，结果：正常情况返回 isDeleteSucceeded = true，异常情况返回 isDeleteSucceeded = false

        Call<BaseResp<Object>> call = SupportServerApiService.getApiService(supportServerUrl)
                .deleteUploadLog(SignUtils.authHeader(appCode, accessToken),
                        appCode, uat, uid);
        try {
            // Blocks until the server responds. Only IOException is caught below, so any other
            // exception reaches the caller.
            Response<BaseResp<Object>> response = call.execute();
            if (response != null && response.isSuccessful()) {
                BaseResp<Object> resp = response.body();
                // Both parts must hold: an HTTP 2xx status, and a body code equal to 0. A 200
                // response whose body carries code 1 still returns false.
                if (resp != null && resp.getCode() != null && resp.getCode().equals(0)) {
                    isDeleteSucceeded = true;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "delete user's upload history fail during stop service : " + e.getMessage());
        }

        return isDeleteSucceeded;
    }

}

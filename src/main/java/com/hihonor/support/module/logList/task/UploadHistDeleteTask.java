/*
 * Deletes one upload-history record on the server from a background thread. It gets the API client
 * for the current server URL, reads user info from the router's support service and the app code
 * and key from the global config, and sends the delete only when all of them are present and
 * non-empty. The request runs synchronously and its outcome is only logged, so the caller learns
 * nothing about success or failure.
 */
package com.hihonor.support.module.logList.task;

import android.os.AsyncTask;
import android.util.Log;

import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.callback.UserCallback;
import com.hihonor.android.support.router.service.ISupportService;
import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.utils.SignUtils;
import com.hihonor.support.common.utils.StringUtils;
import com.hihonor.support.module.logList.service.LogListApiService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class UploadHistDeleteTask extends AsyncTask<Object, Object, Void> {
    public static final String TAG = "UploadHistDeleteTask";
    public Long serial;

    public UploadHistDeleteTask(Long serial) {
        this.serial = serial;
    }

    @Override
    public Void doInBackground(Object... objects) {
        // This may rebuild the shared client if the server URL changed since the last request.
        LogListApiService.ILogListApiService apiService = LogListApiService.getApiService(CoreManager.supportServerUrl);
        UserCallback userInfo = null;
        // The router lookup may return null, which leaves userInfo null and leads to the user-info
        // error log below.
        ISupportService service = (ISupportService) SdkRouter.getSafeServices("/support_sdk/support/service");
        if (service != null) {
            userInfo = service.getUserInfo();
        }
        String appCode = null;
        String appKey = null;
        // A missing config, app code or app key ends at the app-code log at the bottom. A missing
        // user, token or user id ends at the user-info log.
        if (null != CoreManager.config) {
            appCode = CoreManager.config.getAppCode();
            if (null != appCode) {
                appKey = CoreManager.config.getAppKey();
                if (appKey != null) {
                    String accessToken = null;
                    String userId = null;
                    if (null != userInfo) {
                        accessToken = userInfo.getAccessToken();
                        if (!StringUtils.isEmpty(accessToken)) {
                            userId = userInfo.getUserId();
                            if (!StringUtils.isEmpty(userId)) {
                                // The serial is checked only after the credentials have passed. A
                                // null serial just logs and stops.
                                if (null == serial) {
                                    Log.e(TAG, "serial is null, delete operation will not execute.");
                                    return null;
                                }
                                // The auth header is signed from appCode and appKey, and the
                                // serial is unboxed to the long that the path parameter expects.
                                Call<BaseResp<Object>> call = apiService.deleteUploadLog(SignUtils.authHeader(appCode, appKey), appCode, accessToken, userId, serial);
                                try {
                                    // execute blocks, which is acceptable here because
                                    // doInBackground runs off the main thread.
                                    Response<BaseResp<Object>> response = call.execute();
                                    BaseResp<Object> baseResp = response.body();
                                    // Retrofit gives a null body for non-2xx responses, so those
                                    // responses fall into the error branch. Success means a body
                                    // whose code equals 0.
                                    if (baseResp != null && null != baseResp.getCode() && baseResp.getCode().equals(0)) {
                                        Log.i(TAG, "delete upload history success. serial is " + serial + ".");
                                    } else {
                                        Log.e(TAG, "delete log upload history " + serial + " error : " + (baseResp == null ? "" : baseResp.toString()));
                                    }
                                } catch (IOException e) {
                                    Log.e(TAG, "delete log upload history " + serial + " error! " + e.getMessage());
                                }
                                // Every path that reached the network ends here, so the user-info
                                // log below is reserved for credential failures.
                                return null;
                            }
                        }
                    }
                    Log.e(TAG, "userInfo error : \n userInfo is null ? " + (userInfo == null) + "\naccessToken is empty: " + StringUtils.isEmpty(accessToken)
                            + "\nuserid is empty : " + StringUtils.isEmpty(userId) + "\n");
                    return null;
                }
            }
        }
        Log.e(TAG, "appcode is: " + appCode + "\nappKey is: " + appKey);
        return null;
    }
}

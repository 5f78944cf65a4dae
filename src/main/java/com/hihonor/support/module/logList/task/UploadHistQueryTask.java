/*
 * Loads the signed-in user's upload history from the server as an AbstractRequestTask. The
 * constructor takes a snapshot of user info from the router's support service. request() uses that
 * snapshot with the given app code to call the list endpoint synchronously and passes the returned
 * records to addItemsIntoContent. Failures are only logged. The hash hooks report every hash as
 * the same and keep nothing.
 */
package com.hihonor.support.module.logList.task;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.callback.UserCallback;
import com.hihonor.android.support.router.service.ISupportService;
import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.utils.StringUtils;
import com.hihonor.support.module.logList.bean.LogUploadLog;
import com.hihonor.support.module.logList.service.LogListApiService;
import com.hihonor.support.network.task.AbstractRequestTask;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UploadHistQueryTask extends AbstractRequestTask<LogUploadLog> {
    public static final String TAG = "UploadHistTask";
    public UserCallback userInfo;
    public String code;

    /**
     * User info is read once here, so a sign-in that happens after construction is not seen by
     * request().
     */
    public UploadHistQueryTask(String code, Activity activity, List<LogUploadLog> serialList) {
        super(activity, null, serialList);
        this.code = code;
        userInfo = null;
        ISupportService service = (ISupportService) SdkRouter.getSafeServices("/support_sdk/support/service");
        if (service != null) {
            userInfo = service.getUserInfo();
        }
    }

    @Override
    public void request() {
        LogListApiService.ILogListApiService apiService = LogListApiService.getApiService(CoreManager.supportServerUrl);
        String accessToken = null;
        String userId = null;
        if (null != userInfo) {
            accessToken = userInfo.getAccessToken();
            if (!StringUtils.isEmpty(accessToken)) {
                userId = userInfo.getUserId();
                if (!StringUtils.isEmpty(userId)) {
                    // code is sent as the X-HN-APP-CODE header. Unlike delete, no signed auth
                    // header is required.
                    Call<BaseResp<List<LogUploadLog>>> call = apiService.uploadLog(code, accessToken, userId);
                    try {
                        Response<BaseResp<List<LogUploadLog>>> response = call.execute();
                        BaseResp<List<LogUploadLog>> baseResp = response.body();
                        // Retrofit leaves the body null for non-2xx responses, so that case is
                        // logged with the status code and error body instead.
                        if (baseResp != null) {
                            final List<LogUploadLog> body = baseResp.getData();
                            // The data list may be null. The log line below counts it as 0.
                            addItemsIntoContent(body);
                            Log.i(TAG, "query upload history successfully. total " + ((body != null) ? body.size() : 0));
                        } else {
                            Log.i(TAG, "query upload history fail. body is null. result code is :" + response.code() + ". error body is :" + response.errorBody());
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "get upload history fail " + e.getMessage());
                    }
                    // The method returns after any request attempt, so the log below only reports
                    // missing user info.
                    return;
                }
            }
        }
        Log.e(TAG, "userInfo error : \n userInfo is null ? " + (userInfo == null) + "\naccessToken is empty: " + StringUtils.isEmpty(accessToken)
                + "\nuserid is empty : " + StringUtils.isEmpty(userId) + "\n");

    }

    @Override
    public Boolean isSameHash(Integer integer) {
        return true;
    }

    @Override
    public void updateHash(Integer integer) {
    }
}

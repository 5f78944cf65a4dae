/*
 * Keeps one shared Retrofit client for the upload-history endpoints and rebuilds it whenever the
 * requested base URL differs from the one it was built with. The interface declares a GET that
 * lists past uploads and a DELETE for one serial, with identity passed in request headers.
 */
package com.hihonor.support.module.logList.service;

import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.module.logList.bean.LogUploadLog;
import com.hihonor.support.network.RetrofitHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class LogListApiService {
    public static String serviceBaseUrl;
    public static ILogListApiService apiService;

    /**
     * synchronized so concurrent tasks see one cached instance. On the first call apiService is
     * null, so the short-circuit skips reading the still-null serviceBaseUrl.
     */
    public static synchronized ILogListApiService getApiService(String baseUrl) {
        if (apiService == null || !LogListApiService.serviceBaseUrl.equals(baseUrl)) {
            apiService = RetrofitHelper.get(baseUrl, ILogListApiService.class);
            LogListApiService.serviceBaseUrl = baseUrl;
        }
        return apiService;
    }


    /**
     * uploadLog only reads the history list. deleteUploadLog additionally needs the signed
     * X-HN-AUTH header and places the serial in the URL path.
     */
    public interface ILogListApiService {
        /**
         * 获取往期上传日志
         *
         * @param appCode APP身份标识。
         * @param uat     userInfo.getAccessToken()
         * @param uid     userInfo.getUserId()
         * @return 往期上传日志
         */
        @GET("/feedback/log")
        Call<BaseResp<List<LogUploadLog>>> uploadLog(@Header("X-HN-APP-CODE") String appCode,
                                                     @Header("X-HN-UAT") String uat,
                                                     @Header("X-HN-UID") String uid);

        /**
         * 删除往期上传日志
         *
         * @param auth    鉴权签名
         * @param appCode APP身份标识。
         * @param uat     userInfo.getAccessToken()
         * @param uid     userInfo.getUserId()
         * @param serial  日志serial
         * @return 删除结果
         */
        @DELETE("/feedback/log/{serial}")
        Call<BaseResp<Object>> deleteUploadLog(@Header("X-HN-AUTH") String auth,
                                               @Header("X-HN-APP-CODE") String appCode,
                                               @Header("X-HN-UAT") String uat,
                                               @Header("X-HN-UID") String uid,
                                               @Path("serial") long serial);

    }
}

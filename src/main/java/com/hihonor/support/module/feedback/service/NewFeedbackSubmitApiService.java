package com.hihonor.support.module.feedback.service;

import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.common.bean.CreateFileRequest;
import com.hihonor.support.common.bean.FileInfo;
import com.hihonor.support.module.feedback.bean.NewUploadParams;
import com.hihonor.support.network.RetrofitHelper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * ApiService 类
 */
public class NewFeedbackSubmitApiService {
    /**
     * Cached client and the base URL it was built for; getApiService writes both together under
     * the class lock.
     */
    public static INewFeedbackSubmitApiService apiService;
    public static String serviceBaseUrl;

    /**
     * ApiService 方式
     */
    public interface INewFeedbackSubmitApiService {
        /**
         * report 上报日志的相关文件到服务器
         *
         * @param token X-HN-AUTH
         * @param appCode   X-HN-APP-CODE
         * @param uat       X-HN-UAT
         * @param uid       X-HN-UID
         * @param loginType X-HN-LOGIN-TYPE
         * @param newUploadParams 上报参数
         * @return 返回BaseResp对象的Call
         */
        @POST("/customize/report")
        Call<BaseResp<Object>> report(
                @Header("X-HN-AUTH") String token,
                @Header("X-HN-APP-CODE") String appCode,
                @Header("X-HN-UAT") String uat,
                @Header("X-HN-UID") String uid,
                @Header("X-HN-LOGIN-TYPE") String loginType,
                @Body NewUploadParams newUploadParams);

        /**
         * createLogFileNew 创建一个日志文件
         *
         * @param token X-HN-AUTH
         * @param appCode   X-HN-APP-CODE
         * @param uat       X-HN-UAT
         * @param uid       X-HN-UID
         * @param loginType X-HN-LOGIN-TYPE
         * @param createFileRequest 创建文件请求
         * @return 返回包含FileInfo的BaseResp对象的Call
         */
        @POST("/customize/log/create")
        Call<BaseResp<FileInfo>> createLogFileNew(
                @Header("X-HN-AUTH") String token,
                @Header("X-HN-APP-CODE") String appCode,
                @Header("X-HN-UAT") String uat,
                @Header("X-HN-UID") String uid,
                @Header("X-HN-LOGIN-TYPE") String loginType,
                @Body CreateFileRequest createFileRequest);
    }

    /**
     * getApiService 获取 INewFeedbackSubmitApiService 对象，baseUrl 变化时重新创建。
     *
     * @param serviceUrl baseUrl
     * @return INewFeedbackSubmitApiService的对象
     */
    public synchronized static INewFeedbackSubmitApiService getApiService(String serviceUrl) {
        // On the first call apiService is null, so the check stops before serviceBaseUrl, still
        // null, is dereferenced. The same URL reuses the client, and a different URL rebuilds it.
        if (apiService == null || !serviceBaseUrl.equals(serviceUrl)) {
            apiService =
                    RetrofitHelper.get(serviceUrl, INewFeedbackSubmitApiService.class);
            // Recorded after the client is built, so if building throws, both fields keep their
            // earlier pair.
            serviceBaseUrl = serviceUrl;
        }
        return apiService;
    }
}

/*
 * Keeps one Retrofit client for the SDK configuration endpoint, cached in static fields together
 * with the base URL it was built for. getApiService returns the cached client while the requested
 * URL matches. When the URL differs, it builds a new client through RetrofitHelper.
 */
package com.hihonor.support.module.preload.service;

import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.network.RetrofitHelper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Support预下载相关接口类
 *
 */
public class SupportPreloadApiService {
    public static ISupportPreloadApiService apiService;

    public static String serviceBaseUrl;

    /**
     * Describes the GET /config call: authorization and app code travel as headers, version and
     * country code as query parameters.
     */
    public interface ISupportPreloadApiService {
        /**
         * 第三方Sdk初始化时获取配置
         *
         * @param authorization 授权信息
         * @param appCode appCode
         * @param version 版本号
         * @param iso 国家
         * @return 配置信息
         */
        @GET("/config")
        Call<BaseResp<Map>> config(
                @Header("X-HN-AUTH") String authorization,
                @Header("X-HN-APP-CODE") String appCode,
                @Query("version") Integer version, @Query("countryCode") String iso);
    }

    /**
     * 获取第三方Sdk初始化时的网络请求服务示例
     *
     * @param baseUrl baseUrl
     * @return 服务示例
     */
    public static synchronized ISupportPreloadApiService getApiService(String baseUrl) {
        // apiService is tested first, so equals is never reached on a null serviceBaseUrl before
        // the first build. A different URL, or a null one, replaces the client and the URL
        // together inside this synchronized method.
        if (apiService == null || !SupportPreloadApiService.serviceBaseUrl.equals(baseUrl)) {
            apiService = RetrofitHelper.get(baseUrl, ISupportPreloadApiService.class);
            SupportPreloadApiService.serviceBaseUrl = baseUrl;
        }
        return apiService;
    }
}

/*
 * Builds one Retrofit client for the log-deletion endpoint and caches it per base URL.
 */
package com.hihonor.android.support.net.self;

import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.network.RetrofitHelper;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Header;

public class SupportServerApiService {

    private static String serviceBaseUrl;

    private static ISupportServerApiService apiService;

    public interface ISupportServerApiService {
        /**
         * Sends DELETE /feedback/log with the four X-HN-* headers and no body.
         */
        @DELETE("/feedback/log")
        Call<BaseResp<Object>> deleteUploadLog(@Header("X-HN-AUTH") String auth,
                                               @Header("X-HN-APP-CODE") String appCode,
                                               @Header("X-HN-UAT") String uat,
                                               @Header("X-HN-UID") String uid);
    }

    public static synchronized ISupportServerApiService getApiService(String baseUrl) {
        // The null check on apiService comes first, so the first call never reads serviceBaseUrl
        // while it is still null. A different URL replaces the cached client. Synchronization
        // makes concurrent callers share one instance.
        if (apiService == null || !serviceBaseUrl.equals(baseUrl)) {
            apiService = RetrofitHelper.get(baseUrl, ISupportServerApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return apiService;
    }
}

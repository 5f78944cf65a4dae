/*
 * Provides a Retrofit proxy for the auth-verification call, which sends the user id and access
 * token as headers. The proxy is cached along with the URL it was built for, and it is rebuilt
 * when a different URL is requested.
 */
package com.hihonor.support.network.service;

import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.network.RetrofitHelper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class VerificationTokenApiService {

    public static IVerificationTokenApiService apiService;
    public static String serviceBaseUrl;

    public static synchronized IVerificationTokenApiService getApiService(String authServerUrl) {
        // On the first call apiService is null, so the still-null serviceBaseUrl is never
        // dereferenced. A null authServerUrl passes into RetrofitHelper.get, which throws.
        if (apiService == null || !VerificationTokenApiService.serviceBaseUrl.equals(authServerUrl)) {
            apiService = RetrofitHelper.get(authServerUrl, IVerificationTokenApiService.class);
            VerificationTokenApiService.serviceBaseUrl = authServerUrl;
        }
        return apiService;
    }

    public interface IVerificationTokenApiService {
        /**
         * The leading slash makes the path absolute, so Retrofit drops any path in the base URL.
         */
        @GET("/feedback/authVerification")
        Call<BaseResp<Object>> authVerification(
                @Header("X-HN-UID") String uid,
                @Header("X-HN-UAT") String uat);
    }
}

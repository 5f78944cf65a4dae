/*
 * Declares the Retrofit endpoints the SDK calls. Every POST method sends a caller-built
 * RequestBody to the same relative path "native" under the client's base URL. These methods differ
 * only in the type Retrofit deserializes the CommonResponse payload into. The single GET method
 * instead takes a full URL on each call.
 */
package com.norsabex.android.sdk.net;

import com.norsabex.android.sdk.net.entity.s2c.DownLoadInfoResponse;
import com.norsabex.android.sdk.net.entity.s2c.S2cDownloadInfo;
import com.norsabex.android.sdk.net.entity.s2c.S2cMobileBindingStatusWithLimit;
import com.norsabex.android.sdk.net.entity.s2c.S2cMobileUnbindingResultWithLimit;
import com.norsabex.android.sdk.net.entity.s2c.S2cUserBindWithLimit;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @POST("native")
    Call<CommonResponse<Map>> post(@Body RequestBody body);

    @POST("native")
    Call<CommonResponse<Map>> getCardInfo(@Body RequestBody body);

    @POST("native")
    Call<CommonResponse<S2cUserBindWithLimit>> userBind(@Body RequestBody body);

    @POST("native")
    Call<CommonResponse<S2cMobileBindingStatusWithLimit>> queryUserBindStatus(@Body RequestBody body);

    @POST("native")
    Call<CommonResponse<S2cMobileUnbindingResultWithLimit>> doUserUnbind(@Body RequestBody body);

    @POST("native")
    Call<CommonResponse<S2cDownloadInfo>> getDownloadInfo(@Body RequestBody body);


    @GET
    Call<DownLoadInfoResponse> getDownloadInfo(@Url String url);

}

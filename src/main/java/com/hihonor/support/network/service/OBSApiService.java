/*
 * Uploads a file with HTTP PUT to a full upload URL. The URL is split into a base for Retrofit and
 * a path passed through @Url. Headers come from the UploadInfo, and the body comes from
 * RequestBodyUtils. One service proxy is cached for the most recent base URL and rebuilt when a
 * different base is requested. The upload reports its result as a status string instead of
 * throwing.
 */
package com.hihonor.support.network.service;

import android.util.Log;

import com.hihonor.support.common.bean.UploadInfo;
import com.hihonor.support.common.utils.StringUtils;
import com.hihonor.support.common.utils.URLUtils;
import com.hihonor.support.network.RetrofitHelper;
import com.hihonor.support.network.utils.RequestBodyUtils;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public class OBSApiService {
    public static IOBSApiService iObsApiService;
    public static String base = "";


    /**
     * Synchronized, so base and the cached proxy always change together. An empty or null URL
     * returns null.
     */
    public static synchronized IOBSApiService getApiService(String serviceUrl) {
        if (StringUtils.isEmpty(serviceUrl)) {
            return null;
        }
        // The proxy is reused only while the base stays the same. Switching between two hosts
        // rebuilds it each time, although RetrofitHelper still keeps its Retrofit per URL.
        if (iObsApiService == null || !OBSApiService.base.equals(serviceUrl)) {
            OBSApiService.base = serviceUrl;
            iObsApiService = RetrofitHelper.get(serviceUrl, IOBSApiService.class);
        }
        return iObsApiService;
    }

    /**
     * 上传文件至文件服务器
     *
     * @param file       file
     * @param uploadInfo uploadInfo
     */
    public static String uploadToFarService(File file, UploadInfo uploadInfo) {
        if (uploadInfo.getHeaders() != null) {
            //OBS 不用设置headers的length
            uploadInfo.getHeaders().remove("Content-Length");
        }
        if (uploadInfo.getUploadUrl() == null || !URLUtils.isValidUrl(uploadInfo.getUploadUrl())) {
            return "upload url invalid.";
        }
        try {
            // If the base URL is empty, getApiService returns null. The resulting
            // NullPointerException is caught below and reported as "error".
            IOBSApiService iObsApiService = getApiService(URLUtils.getBaseUrl(uploadInfo.getUploadUrl()));
            Response<Void> response = iObsApiService.upload(
                    URLUtils.getPath(uploadInfo.getUploadUrl()),
                    uploadInfo.getHeaders(),
                    RequestBodyUtils.getTypeToBody(file)
            ).execute();
            // For a non-2xx response, the response's text description is returned as the result.
            if (!response.isSuccessful()) {
                return response.toString();
            }
        } catch (Exception e) {
            Log.e("UploadService", "shard upload fail! " + e.getMessage());
            return "error";
        }
        // "ok" is returned only when the PUT succeeded.
        return "ok";
    }

    public interface IOBSApiService {

        @PUT
        Call<Void> upload(
                @Url String head,
                @HeaderMap Map<String, Object> parameter,
                @Body RequestBody requestBody
        );
    }
}

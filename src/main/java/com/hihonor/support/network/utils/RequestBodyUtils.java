/*
 * Builds OkHttp request bodies from files and runs Retrofit calls synchronously, unwrapping the
 * BaseResp body. The file-info path also checks an HMAC-SHA256 signature over the returned upload
 * URLs and file flag. When that signature does not match, it turns a successful response into code
 * -1. Both call helpers block the current thread and return null when the call throws IOException
 * or yields no body.
 */
package com.hihonor.support.network.utils;

import android.util.Log;

import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.common.bean.FileInfo;
import com.hihonor.support.common.bean.UploadInfo;
import com.hihonor.support.common.utils.SignUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class RequestBodyUtils {
    public static final String MEDIA_TYPE_DEFAULT_FORM_URLENCODED =
            "application/x-www-form-urlencoded;charset=UTF-8";

    /**
     * Returns null instead of a body when no media type is given; otherwise the file is wrapped
     * with the parsed type.
     */
    public static RequestBody getTypeToBody(String mediaTypeString, File file) {
        if (mediaTypeString == null || mediaTypeString.isEmpty())
            return null;
        MediaType mediaType = MediaType.Companion.parse(mediaTypeString);
        return RequestBody.Companion.create(file, mediaType);
    }
    public static RequestBody getTypeToBody(File file) {
        return getTypeToBody(MEDIA_TYPE_DEFAULT_FORM_URLENCODED, file);
    }

    public static BaseResp<FileInfo> getFileInfoBaseResp(String signKey, Call<BaseResp<FileInfo>> call){
        BaseResp<FileInfo> baseResp = null;
        try {
            Response<BaseResp<FileInfo>> execute = call.execute();
            if (execute != null) {
                baseResp = execute.body();
            }
        } catch (IOException e) {
            Log.e("UploadService", "create file error! " + e.getMessage());
        }
        // The signature source is the upload URLs joined in list order, followed by the unique
        // file flag; URLs "a" and "b" with flag "f" give "abf". If the data or its list is null,
        // the source stays empty.
        StringBuilder signatureSourceBuilder = new StringBuilder();
        // Only a response with code 0 is checked; other codes and a null body are returned
        // unchanged.
        if (baseResp != null && Integer.valueOf(0).equals(baseResp.getCode())) {
            FileInfo resFileInfo = baseResp.getData();
            if (resFileInfo != null) {
                List<UploadInfo> uploadInfos = resFileInfo.getUploadInfoList();
                if (uploadInfos != null) {
                    for (UploadInfo uploadInfo : uploadInfos) {
                        signatureSourceBuilder.append(uploadInfo.getUploadUrl());
                    }
                    signatureSourceBuilder.append(resFileInfo.getFileUniqueFlag());
                }
            }
            String signatureTarget = SignUtils.hmacSha256(signKey, signatureSourceBuilder.toString());
            String signature = resFileInfo != null ? resFileInfo.getSign() : null;
            // 当前资源的签名校验
            if (signatureTarget != signature && !signatureTarget.equals(signature)) {
                // A mismatch, including the case where data is null and so the sign is null, turns
                // the success into code -1 so that callers see a failure.
                baseResp.setCode(-1);
                baseResp.setDesc("check signature fail!");
            }
        }
        return baseResp;
    }

    /**
     * Same synchronous execute-and-unwrap as above, without any signature check.
     */
    public static BaseResp<Object> getObjectBaseResp(Call<BaseResp<Object>> call){
        BaseResp<Object> notifyRsp = null;
        try {
            Response<BaseResp<Object>> execute = call.execute();
            if (execute != null) {
                notifyRsp = execute.body();
            }
        } catch (IOException e) {
            Log.e("UploadService", "notify error! " + e.getMessage());
        }
        return notifyRsp;
    }
}

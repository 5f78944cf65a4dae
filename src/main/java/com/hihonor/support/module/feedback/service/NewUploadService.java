/*
 * Makes the two server calls of the feedback log upload: creating a log file record, then
 * reporting that the upload finished. Both read the base URL from CoreManager.supportServerUrl and
 * get the Retrofit client for it, which getApiService reuses while the URL is unchanged. Each runs
 * its call through RequestBodyUtils and returns the parsed BaseResp, or null when the URL is
 * unset.
 */
package com.hihonor.support.module.feedback.service;

import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.common.bean.CreateFileRequest;
import com.hihonor.support.common.bean.FileInfo;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.utils.SignUtils;
import com.hihonor.support.module.feedback.bean.NewUploadParams;
import com.hihonor.support.module.feedback.service.NewFeedbackSubmitApiService.INewFeedbackSubmitApiService;
import com.hihonor.support.network.utils.RequestBodyUtils;

import retrofit2.Call;

public class NewUploadService {
    /**
     * 通知服务器日志文件已上传完成。
     */
    public BaseResp<Object> notifyReport(String authToken, String appCode, String uat, String uid,
                                         String loginType, NewUploadParams uploadParams) {
        // Stays null when no server URL is configured. The arguments themselves are passed through
        // without null checks.
        BaseResp<Object> uploadResp = null;
        String baseUrl = CoreManager.supportServerUrl;

        if (baseUrl != null) {
            INewFeedbackSubmitApiService apiService =
                    NewFeedbackSubmitApiService.getApiService(baseUrl);
            Call<BaseResp<Object>> call = apiService.report(authToken, appCode,
                    uat, uid, loginType, uploadParams);
            uploadResp = RequestBodyUtils.getObjectBaseResp(call);
        }
        return uploadResp;
    }

    /**
     * 创建日志文件，参数为空或服务地址为空时返回null。
     */
    public BaseResp<FileInfo> createFile(String appCode, String authToken,
                                         String uid, String uat,
                                         CreateFileRequest request) {
        BaseResp<FileInfo> uploadRsp = null;
        // A null credential or a null request skips the call and returns null, as does an unset
        // server URL below.
        if (appCode != null && authToken != null
                && uid != null && uat != null
                && request != null) {
            String baseUrl = CoreManager.supportServerUrl;
            if (baseUrl != null) {
                INewFeedbackSubmitApiService apiService =
                        NewFeedbackSubmitApiService.getApiService(baseUrl);
                // The X-HN-AUTH value is not the raw token but one built by SignUtils from the
                // token and the request's patch upload list. The login type header is always the
                // literal "user".
                Call<BaseResp<FileInfo>> call =
                        apiService.createLogFileNew(SignUtils.authHeaderCreateFile(authToken, request.getPatchUploadInfoList()), appCode, uat, uid,
                                "user", request);
                uploadRsp = RequestBodyUtils.getFileInfoBaseResp(authToken, call);
            }
        }
        return uploadRsp;
    }
}

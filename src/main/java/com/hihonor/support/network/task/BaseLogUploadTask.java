/*
 * Collects log files and attachments into a zip, splits it into slices, asks the server to create
 * a file record, uploads each slice and then reports completion, returning a map of "result",
 * "info" and optional "msg" strings. doInBackground checks userInfo and CoreManager.config first.
 * LogCollector then archives, zips and slices the files, and setCreateFileRequestData describes
 * the slices in a CreateFileRequest for getCreateFileResponse. uploadAndNotifyAfterCreate sends
 * the slices through OBSApiService, and notifyUploadSuccess closes the exchange. The archive cache
 * is cleared at the end of the run and on cancellation, and onPostExecute passes the map's values
 * to the activity.
 */
package com.hihonor.support.network.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.bean.Device;
import com.hihonor.android.support.router.callback.UserCallback;
import com.hihonor.android.support.router.service.ISupportService;
import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.common.bean.CreateFileRequest;
import com.hihonor.support.common.bean.FileInfo;
import com.hihonor.support.common.bean.FunctionConfig;
import com.hihonor.support.common.bean.UploadInfo;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.ui.BaseActivity;
import com.hihonor.support.common.utils.AppLogUtils;
import com.hihonor.support.common.utils.SignUtils;
import com.hihonor.support.common.utils.StringUtils;
import com.hihonor.support.common.utils.logservice.LogCollector;
import com.hihonor.support.network.service.OBSApiService;
import com.hihonor.support.network.utils.ToolKit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 日志上传异步任务.
 *
 */
public class BaseLogUploadTask extends AsyncTask<Void, String, Map<String, String>> {
    public static final String TAG = "LogUploadTask";

    /**
     * Supplies the external cache directory, the app version and the string resource used by
     * isSupportOcean.
     */
    public Context applicationContext;

    public WeakReference<BaseActivity> activityHolder;

    /**
     * Source of the access token and user id; when null, doInBackground fails with "UserInfo is
     * null" before doing any work.
     */
    public UserCallback userInfo;
    /**
     * 日志文件列表.
     */
    public List<File> logFiles;
    /**
     * 日志附件列表.
     */
    public Map<Uri, File> attachMap;
    /**
     * 归档对象.
     */
    public LogCollector collector;
    /**
     * 异常时间.
     */
    public long occurredTime;
    /**
     * 问题描述.
     */
    public String probDes;

    /**
     * 日志上传开始时间.
     */
    public long startTime;

    /**
     * 文件大小
     */
    public long fileSize;

    /**
     * Optional; gives the device model for the request and is passed to the upload-log callback.
     */
    public Device selectDevice;

    @Override
    public Map<String, String> doInBackground(Void... params) {
        Log.i(TAG, "UPLOAD_TASK_START");
        startTime = System.currentTimeMillis();

        // "result" is "success" or "fail", "info" is a fixed description, and "msg" carries a
        // server or upload message on failure.
        Map<String, String> returnMap = new HashMap<>(3);
        if (userInfo != null) {
            String accessToken = userInfo.getAccessToken();
            String userOpenId = userInfo.getUserId();
            FunctionConfig config = CoreManager.config;
            // The task stops before any archiving when the app code or key is blank.
            if (config == null
                    || StringUtils.isBlank(config.getAppCode())
                    || StringUtils.isBlank(config.getAppKey())) {
                returnMap.put("result", "fail");
                returnMap.put("info", "Config is null. Can't get AppKey and Appcode.");
                return returnMap;
            }
            String logRealName = AppLogUtils.generatorLogFileName(applicationContext);
            if (applicationContext != null) {
                collector = new LogCollector(applicationContext.getExternalCacheDir(), logRealName);
                // Order matters: logs and attachments are archived, then zipped, then sliced; a
                // null slice list means one of these steps failed.
                List<CreateFileRequest.PatchUploadInfo> patchUploadInfoList = collector
                        .archiveLog(logFiles)
                        .archiveAttach(attachMap, applicationContext)
                        .zip()
                        .slice();
                fileSize = collector.getFileSize();
                Log.i(TAG, "FILE_ARCHIVE_FINISH");
                if (patchUploadInfoList == null) {
                    returnMap.put("result", "fail");
                    returnMap.put("info", "slice fail.");
                    collector.clearCacheLogArchive();
                    return returnMap;
                }
                boolean isSupportOcean = isSupportOcean(config.getCountryCode(), config.getAppCode());
                String relationId = "";
                // The relation id is the SHA-256 of the plain name plus ".zip", without any beta
                // tag; when isSupportOcean is false it stays an empty string.
                if (isSupportOcean) {
                    relationId = ToolKit.getSha256Val(logRealName + ".zip");
                }
                CreateFileRequest cfr = new CreateFileRequest();
                setCreateFileRequestData(logRealName, patchUploadInfoList, relationId, cfr);
                BaseResp<FileInfo> createRespData = getCreateFileResponse(config.getAppCode(),
                        config.getAppKey(), userOpenId, accessToken, cfr);
                Log.i(TAG, "CREATE_FILE_FINISH");
                // The create step succeeds only when the response code is exactly 0; a null
                // response or any other code fails, with the server's desc as "msg".
                if (createRespData == null || !Integer.valueOf(0).equals(createRespData.getCode())) {
                    Log.e(TAG, "file create fail. "
                            + (createRespData == null ? "" : createRespData.getDesc()));
                    returnMap.put("result", "fail");
                    returnMap.put("info", "create file fail.");
                    returnMap.put("msg", createRespData != null ? createRespData.getDesc() : "");
                } else {
                    uploadAndNotifyAfterCreate(
                            returnMap,
                            accessToken,
                            userOpenId,
                            config,
                            patchUploadInfoList,
                            relationId,
                            createRespData);
                }
            } else {
                // No collector exists on this path, so there is no archive to clear.
                returnMap.put("result", "fail");
                returnMap.put("info", "compress fail.");
                return returnMap;
            }
            // Runs after both the create failure and the upload attempt, so slices are removed
            // whatever the outcome.
            collector.clearCacheLogArchive();
            Log.i(TAG, "UPLOAD_TASK_FINISH");
            // Bytes are divided by 1048576.0, so 3145728 bytes logs as "3.0M".
            Log.i(TAG, "UPLOAD_FILE_SIZE:" + fileSize / (1024 * 1024.0) + "M");
        } else {
            returnMap.put("result", "fail");
            returnMap.put("info", "UserInfo is null");
        }
        return returnMap;
    }

    /**
     * 获取创建文件响应对象.
     */
    public BaseResp<FileInfo> getCreateFileResponse(String appCode, String appKey, String userOpenId, String accessToken, CreateFileRequest cfr) {
        // Returns null in this class, which doInBackground reports as "create file fail.".
        return null;
    }

    /**
     * 获取通知服务器文件上传完成响应对象.
     */
    public BaseResp<Object> getNotifyUploadSuccessResponse(String authHeader, String appCode, String accessToken, String userOpenId, FileInfo responseFileInfo) {

        // Returns null in this class, which notifyUploadSuccess reports as "Notify failed.".
        return null;
    }

    /**
     * 初始化创建文件请求基础数据.
     *
     * @param logRealName           日志文件名
     * @param patchUploadInfoList   分片上传信息
     * @param relationId            关联 ID
     */
    public void setCreateFileRequestData(String logRealName, List<CreateFileRequest.PatchUploadInfo> patchUploadInfoList, String relationId, CreateFileRequest cfr) {

        if (!TextUtils.isEmpty(CoreManager.betaTag)) {
            // With logRealName "log1" and betaTag "b" the file name is "log1_b.zip".
            cfr.setFileName(logRealName + "_" + CoreManager.betaTag + ".zip");
        } else {
            cfr.setFileName(logRealName + ".zip");
        }
        cfr.setFileSize(collector.getFileSize());
        cfr.setModel(AppLogUtils.getModel());
        if (selectDevice != null && selectDevice.getDeviceModel() != null) {
            cfr.setDeviceModel(selectDevice.getDeviceModel());
        }
        cfr.setAppVersion(AppLogUtils.appVersionWithPkgName(applicationContext));
        cfr.setMagicVersion(AppLogUtils.getMagicUIVer());
        cfr.setRomVersion(AppLogUtils.getSystemRomVer());
        cfr.setSystemVersion(AppLogUtils.getSystemVer());
        // The slice count and size come from the collector's slicing policy.
        cfr.setPatchNum(collector.getPatchPolicyNum());
        cfr.setPatchSize(collector.getPatchPolicySize());
        cfr.setPatchUploadInfoList(patchUploadInfoList);
        cfr.setUniqueRelationId(relationId);
    }

    /**
     * 创建文件资源之后开始上传.
     */
    public final void uploadAndNotifyAfterCreate(Map<String, String> returnMap, String accessToken, String userOpenId, FunctionConfig config, List<CreateFileRequest.PatchUploadInfo> patchUploadInfoList, String relationId, BaseResp<FileInfo> createRespData) {
        boolean uploadEnd = true;
        String faildMsg = null;
        ISupportService supportService = (ISupportService)
                SdkRouter.getSafeServices("/support_sdk/support/service");
        // The callback receives the device and relation id before any slice is sent, so it runs
        // even if uploads later fail.
        if (supportService != null && supportService.getNotifyUploadDeviceLog() != null) {
            supportService.getNotifyUploadDeviceLog().result(selectDevice, relationId);
        }
        FileInfo responseFileInfo = createRespData.getData();
        // The i-th UploadInfo is paired with the i-th local slice by index; a null list uploads
        // nothing, leaves uploadEnd true and goes straight to notify.
        List<UploadInfo> list = responseFileInfo.getUploadInfoList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                UploadInfo uploadInfo = list.get(i);
                CreateFileRequest.PatchUploadInfo patchUploadInfo = patchUploadInfoList.get(i);
                File file = new File(patchUploadInfo.getFilePath());
                faildMsg = OBSApiService.uploadToFarService(file, uploadInfo);
                // Only the exact string "ok" counts as success; anything else, including null,
                // stops the loop, and that value becomes "msg".
                if (faildMsg == null || !"ok".equals(faildMsg)) {
                    uploadEnd = false;
                    break;
                }
            }
        }
        Log.i(TAG, "SLICE_UPLOAD_FINISH");
        if (uploadEnd) {
            notifyUploadSuccess(returnMap, accessToken, userOpenId, config, responseFileInfo);
        } else {
            Log.e(TAG, "upload slice fail.");
            returnMap.put("result", "fail");
            returnMap.put("info", "File upload failed.");
            returnMap.put("msg", faildMsg);
        }
    }

    /**
     * 通知服务器上传成功信息.
     */
    public final void notifyUploadSuccess(Map<String, String> returnMap, String accessToken, String userOpenId, FunctionConfig config, FileInfo responseFileInfo) {
        // The auth header is signed from the app code and key for the notify call.
        String authHeader = SignUtils.authHeader(config.getAppCode(), config.getAppKey());
        BaseResp<Object> notifyRespData = getNotifyUploadSuccessResponse(authHeader,
                config.getAppCode(), accessToken, userOpenId, responseFileInfo);
        Log.i(TAG, "NOTIFY_UPLOAD_END_FINISH");
        // Same rule as the create step: only code 0 is success.
        if (notifyRespData == null || !Integer.valueOf(0).equals(notifyRespData.getCode())) {
            Log.e(TAG, "notifySucc fail. " + (notifyRespData == null ? "" : notifyRespData.getDesc()));
            returnMap.put("result", "fail");
            returnMap.put("msg", notifyRespData != null ? notifyRespData.getDesc() : "");
            returnMap.put("info", "Notify failed.");
        } else {
            returnMap.put("result", "success");
            returnMap.put("info", "File uploaded successfully.");
        }
    }

    /**
     * 是否支持 Ocean 上传.
     */
    public final boolean isSupportOcean(String countryCode, String appCode) {
        boolean isSupportOcean;
        isSupportOcean = false;
        try {
            if (applicationContext != null) {
                if (applicationContext.getString(2131822679).equals(appCode)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isSupportOcean error = " + e.getMessage());
        }

        if (Objects.equals(countryCode, "CN")) {
            isSupportOcean = true;
        } else {
            isSupportOcean = false;
        }
        return isSupportOcean;
    }

    @Override
    public void onPostExecute(Map<String, String> stringStringMap) {
        Log.i(TAG, new Gson().toJson(stringStringMap));
        super.onPostExecute(stringStringMap);
        // The update is skipped when the activity has been collected or destroyed.
        if (activityHolder.get() == null || activityHolder.get().isDestroyed()) {
            return;
        }
        // Only the map's values are passed, in HashMap iteration order, which does not follow key
        // or insertion order.
        activityHolder.get().viewUpdate(Arrays.asList(stringStringMap.values().toArray()), null);
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancelled(Map<String, String> stringStringMap) {
        Log.i(TAG, "upload task canceled.");
        if (collector != null) {
            collector.clearCacheLogArchive();
            Log.i(TAG, "clear archive file after upload task canceled.");
        }
    }
}

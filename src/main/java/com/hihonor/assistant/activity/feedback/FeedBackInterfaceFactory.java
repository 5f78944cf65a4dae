/*
 * Supplies the support SDK's upload-result callback. Each callback keeps the log file path it was
 * created with, logs every result, and deletes that file only after a successful upload, so a
 * failed upload leaves the log in place.
 */
package com.hihonor.assistant.activity.feedback;

import com.hihonor.android.support.router.callback.NotifyUploadResult;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;

/**
 * FeedBackInterfaceFactory
 *
 */
public class FeedBackInterfaceFactory {
    /**
     * 默认的上传结果回调
     *
     * @param filepath 日志文件路径
     * @return 上传结果
     */
    public static NotifyUploadResult getDefaultUploadResult(String filepath) {
        return new DefaultSDKUpLoadResult(filepath);
    }

    /**
     * 默认的SDK上传回调接口
     *
     */
    public static class DefaultSDKUpLoadResult implements NotifyUploadResult {
        String mFilePath;

        public DefaultSDKUpLoadResult(String filepath) {
            mFilePath = filepath;
        }

        @Override
        public void result(boolean isSuccess, String message) {
            // 上传成功后删除日志文件
            LogUtil.info("YoYoFeedBackSetting.DefaultSDKUpLoadResult", "upload dfx file result "
                    + isSuccess + " , %s", message);
            if (isSuccess) {
                // The return value of delete is not checked, so a file that cannot be removed is
                // passed over silently.
                new File(mFilePath).delete();
            }
        }
    }
}

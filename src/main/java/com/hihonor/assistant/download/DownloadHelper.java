/*
 * Downloads illustration images with Glide and stores each one in the app's private files
 * directory. Its path is built from the illustration code, the device type, the colour mode and an
 * MD5 of the image URL. The path helpers return each level of that tree (root, per-code folder,
 * per-code-device-mode folder) so other code can list or delete them. downLoadBitmap does nothing
 * when the target file already exists. Otherwise Glide fetches the file, which is copied to the
 * computed path. On failure the method calls itself again and counts failures in retryCount.
 */
package com.hihonor.assistant.download;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.secretutil.Md5Util;

import java.io.File;
import java.util.Locale;

/**
 * 下载图片
 *
 */
public class DownloadHelper {
    public static final String TAG = "DownloadHelper";

    public static final String ILLUSTRATION_PATH = "illustration";

    public static final int MAX_RETRY = 3;

    // 保存失败重试次数，超过3次放弃
    public int retryCount = 0;

    /**
     * Hashing the URL gives a fixed-form name, so the same URL maps to the same file and a changed
     * URL yields a new name.
     */
    public final String getFileName(String url) {
        return Md5Util.md5(url);
    }

    /**
     * For code A, deviceType oneScreen and modelType Dark this gives
     * <filesDir>/illustration/A/oneScreen/Dark/<md5 of url>. Locale.ROOT keeps the formatting
     * independent of the device locale.
     */
    public String getFilePath(String url, String code, String deviceType, String modelType) {
        return String.format(Locale.ROOT, "%s/%s/%s/%s/%s/%s", ContextUtils.getContext().getFilesDir(), ILLUSTRATION_PATH, code, deviceType, modelType, getFileName(url));
    }

    /**
     * This is the folder that holds the files of one code, device type and mode, and is the parent
     * of the path from getFilePath.
     */
    public String getIllustrationFilePath(String code, String deviceType, String modelType) {
        return String.format(Locale.ROOT, "%s/%s/%s/%s/%s", ContextUtils.getContext().getFilesDir(), ILLUSTRATION_PATH, code, deviceType, modelType);
    }

    public String getIllustrationFilePath(String code) {
        return String.format(Locale.ROOT, "%s/%s/%s", ContextUtils.getContext().getFilesDir(), ILLUSTRATION_PATH, code);
    }

    public String getIllustrationFileRootPath() {
        return String.format(Locale.ROOT, "%s/%s", ContextUtils.getContext().getFilesDir(), ILLUSTRATION_PATH);
    }

    /**
     * 下载图片
     *
     * @param url        原始图片地址
     * @param deviceType 设备类型
     * @param modelType  深浅色模式
     * @param code       插图code
     */
    public void downLoadBitmap(String url, String deviceType, String modelType, String code) {
        Context context = ContextUtils.getContext();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "url is %s code is %s deviceType is %s modelType is %s", url, code, deviceType, modelType);
        }
        // Returning early when the file already exists keeps repeated runs from downloading the
        // same URL again.
        String filePath = getFilePath(url, code, deviceType, modelType);
        boolean checkFile = FileUtil.checkFile(filePath);
        if (checkFile) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "checkFile is true path is " + filePath);
            }
            return;
        }

        Glide.with(context)
            .downloadOnly()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .load(url)
            .into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource,
                    @Nullable Transition<? super File> transition) {
                    // The copy runs in Glide's callback, so the file appears at filePath some time
                    // after downLoadBitmap has returned.
                    FileUtil.copyFile(resource.getPath(), filePath);
                    // Once copied, the file Glide handed over is deleted, so the copy under
                    // filePath is the one kept.
                    resource.delete();
                    // A success clears the failure count shared by every download.
                    retryCount = 0;
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    LogUtil.info(TAG, "downLoadBitmap onLoadCleared");
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    LogUtil.warn(TAG, "downLoadBitmap download failed for url: %s", url);
                    // retryCount is one field shared by every download this helper starts. It
                    // returns to 0 after a success or after MAX_RETRY failures, so at most 3
                    // attempts in a row.
                    retryCount++;
                    if (retryCount < MAX_RETRY) {
                        LogUtil.info(TAG, "downLoadBitmap error again times is %s", retryCount + 1);
                        // The retry passes the same arguments, so the existing-file check runs
                        // again before Glide loads once more.
                        downLoadBitmap(url, deviceType, modelType, code);
                    } else {
                        retryCount = 0;
                    }
                }
            });
    }
}

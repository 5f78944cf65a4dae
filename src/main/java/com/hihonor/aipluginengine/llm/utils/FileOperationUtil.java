package com.hihonor.aipluginengine.llm.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File operation common class
 */
public class FileOperationUtil {
    public static final String TAG = "FileOperationUtil";

    /**
     * Checking File Existence
     *
     * @param destFileAbsolutePath Absolute path of the file.
     * @return Return empty when the input parameter is invalid.
     * Return empty when reading a nonexistent file.
     * Return correct address
     */
    public static String checkFileExists(String destFileAbsolutePath) {

        // Null and empty paths both give "", so callers should test the result with isEmpty, not
        // against null.
        if (TextUtils.isEmpty(destFileAbsolutePath)) {
            LogUtils.warning(TAG, "input parameters are empty");
            return "";
        }
        final File file = new File(destFileAbsolutePath);
        // exists() is also true for directories, so a directory path is returned unchanged.
        if (file.exists()) {
            return destFileAbsolutePath;
        } else {
            LogUtils.warning(TAG, "input destFileAbsolutePath is not exists..");
            return "";
        }
    }
}

/*
 * Reads a file from the app's assets into one string.
 */
package com.hihonor.assistant.charge.utils;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件通用类
 *
 */
public class FileUtils {
    public static final String TAG = "FileUtils";

    /**
     * 获取asset文件内容的字符串
     *
     */
    public static String getAssetData(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(
                        ContextUtils.getContext().getResources().getAssets().open(fileName)))) {
            String line;
            // readLine strips line breaks, so lines are joined with no separator; a multi-line
            // JSON file comes back as a single line.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an open or read failure, the text read so far is returned, possibly empty, and no
            // exception reaches the caller.
            LogUtil.info(TAG, "getAssetData is error");
        }
        return stringBuilder.toString();
    }
}

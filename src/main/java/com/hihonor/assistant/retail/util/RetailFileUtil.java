/*
 * Helpers for app assets, resources and local files. getResource looks up a drawable id by name,
 * and getJsonData reads a whole asset file into one string. The delete methods remove a file or a
 * directory tree, with deleteFile(String) picking a File overload by what the path currently is.
 * Most failures are logged and turned into 0, an empty or partial string, or false.
 */
package com.hihonor.assistant.retail.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.hihonor.assistant.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 本地资源相关的工具类
 *
 */
public class RetailFileUtil {
    public static final String TAG = "RetailFileUtil";

    /**
     * 获取本地drawable资源id
     */
    public static int getResource(String imageName, Context context) {
        if (TextUtils.isEmpty(imageName)) {
            // 0 is also what getIdentifier returns when no drawable of that name exists, so
            // callers test for 0 either way.
            return 0;
        }
        Resources res = context.getResources();
        return res.getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * 读取本地资源文件
     */
    public static String getJsonData(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.error(TAG, "fileName is null");
            // An empty name, a missing asset and a read error all return what was read so far,
            // which is empty unless an IOException struck mid-file.
            return stringBuilder.toString();
        }
        try {
            InputStream inputStream = null;
            try {
                inputStream = assetManager.open(fileName);
            } catch (FileNotFoundException e) {
                LogUtil.error(TAG, e.getMessage(), e);
                return stringBuilder.toString();
            }
            if (inputStream == null) {
                return stringBuilder.toString();
            }
            bf = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks and none are added back, so a multi-line file arrives
                // as one line; JSON still parses because raw newlines may only sit between tokens.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            LogUtil.error(TAG, e.getMessage(), e);
        } finally {
            if (bf != null) {
                try {
                    // Closing the reader also closes the asset stream it wraps.
                    bf.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, e.getMessage(), e);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 删除文件
     *
     * @param filePath
     *            文件路径
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.info(TAG, "delete failed for path empty!");
            return;
        }
        final File file = new File(filePath);
        final boolean deleteResult;
        // A directory, or a path that does not exist, goes to deleteDirOrFile, which logs the
        // missing case and returns false.
        if (file.isFile()) {
            deleteResult = deleteFile(file);
        } else {
            deleteResult = deleteDirOrFile(file);
        }
        LogUtil.info(TAG, "delete file:%s result:%s", filePath, deleteResult);
    }

    public static boolean deleteFile(File deleteFile) {
        boolean result = false;
        if (deleteFile != null && deleteFile.exists()) {
            try {
                result = deleteFile.delete();
            } catch (SecurityException e) {
                LogUtil.error(TAG, "delete file:%s failed! %s", deleteFile.getName(), e.getMessage());
            }
        } else {
            LogUtil.info(TAG, "delete failed for file not exist!");
        }
        return result;
    }

    public static boolean deleteDirOrFile(File deleteFile) {
        boolean result = false;
        if (deleteFile != null && deleteFile.exists()) {
            if (deleteFile.isFile()) {
                return deleteFile(deleteFile);
            }
            // listFiles returns null on an I/O error, and an empty directory is removed directly.
            File[] files = deleteFile.listFiles();
            if (files == null || files.length <= 0) {
                return deleteFile.delete();
            }
            // Children are removed depth first, because File.delete fails on a non-empty
            // directory; the parent's own delete is what gets returned, false if any child was
            // left behind.
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirOrFile(f);
                } else {
                    deleteFile(f);
                }
            }
            result = deleteFile.delete();
        } else {
            LogUtil.info(TAG, "deleteDirOrFile failed for file not exist!");
        }
        return result;
    }
}

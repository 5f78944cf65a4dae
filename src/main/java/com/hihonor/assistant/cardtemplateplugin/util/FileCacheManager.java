/*
 * Stores bitmaps, strings and copied files under a fixed folder in the app's files directory, and
 * keeps a map from file name to last write time as JSON in MMKV so that old entries can be purged.
 * Each addCache overload checks its input, resolves the target through getDiskCacheDir, creates
 * the parent folder and hands off to an updateOrInsert method. Those methods load the map and let
 * scanExpireFile delete entries older than 15 days, at most once per 12 hours as tracked in shared
 * preferences. They then stamp the target with the current time, write the data, and only after
 * that save the map back. I/O failures are logged, not thrown.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File cache manager
 */
public class FileCacheManager {
    public static final String TAG = "FileCacheManager";

    /**
     * MMKV key under which the JSON map of cached file name to last write time is kept; the time
     * is epoch millis stored as a string.
     */
    public static final String CACHE_MANAGER_FILE_NAME = "card_template_manager_file";

    /**
     * Folder under Context.getFilesDir() that holds the cached files; see getDiskCacheDir.
     */
    public static final String CACHE_MANAGER_DIR_NAME = "card_template_disk_cache";

    /**
     * Buffer size in bytes used by updateOrInsertFile for each read call while copying.
     */
    public static final int CACHE_BUFFER_SIZE = 8129;

    /**
     * Shared-preferences key holding the epoch millis of the last expiry scan; scanExpireFile
     * reads and writes it.
     */
    public static final String GLOBAL_REACH_LAST_SCAN_TIME = "card_template_last_scan_time";

    // file will expire after 15 days
    public static final long MAX_FILE_TIME_EXPIRE = 15L * 24 * 60 * 60 * 1000;

    // will scan expire file when 12 hours arrived
    public static final long LAST_SCAN_TIME_INTERVAL = 12L * 60 * 60 * 1000;

    /**
     * add disk cache by bitmap
     *
     * @param context context
     * @param fileName file name
     * @param bitmap bitmap
     * @return cache file, or null if nothing was cached
     */
    @Nullable
    public static File addCache(Context context, String fileName, Bitmap bitmap) {
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.warn(TAG, "disk cache error ,file name invalid");
            return null;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            LogUtil.warn(TAG, "disk cache error ,bitmap null");
            return null;
        }
        // The target path is built from fileName alone, so the same name always maps to the same
        // file and a later call overwrites it.
        File dir = getDiskCacheDir(context, fileName);
        File parentFile = dir.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        // updateOrInsertBitmap logs write errors itself, so the returned File is the target path
        // whether or not the write succeeded.
        updateOrInsertBitmap(context, dir, bitmap);
        return dir;
    }

    /**
     * add disk cache by string input
     *
     * @param context context
     * @param fileName file name
     * @param content string
     */
    public static void addCache(Context context, String fileName, String content) {
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.warn(TAG, "disk cache error ,file name invalid");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            LogUtil.warn(TAG, "disk cache error ,src data null");
            return;
        }
        File dir = getDiskCacheDir(context, fileName);
        File parentFile = dir.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        updateOrInsertString(context, dir, content);
    }

    /**
     * add disk cache by file
     *
     * @param context context
     * @param srcFile src file
     * @param fileName file name
     */
    public static void addCache(Context context, File srcFile, String fileName) {
        if (srcFile == null) {
            LogUtil.warn(TAG, "disk cache error ,srcFile invalid");
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.warn(TAG, "disk cache error ,fileName null");
            return;
        }
        // A missing source is rejected here so the copy below never tries to open a nonexistent
        // file.
        if (!srcFile.exists()) {
            LogUtil.warn(TAG, "file not exists");
            return;
        }
        File dir = getDiskCacheDir(context, fileName);
        File parentFile = dir.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        updateOrInsertFile(context, srcFile, dir);
    }

    /**
     * get cache file
     *
     * @param context context
     * @param fileName file name
     * @return file
     */
    public static File getCache(Context context, String fileName) {
        // Only builds the path and does not check that the file exists, so callers should test
        // exists() before reading.
        return getDiskCacheDir(context, fileName);
    }

    /**
     * get disk cache dir
     *
     * @param context context
     * @param fileName file name
     * @return file
     */
    public static File getDiskCacheDir(@NonNull Context context, String fileName) {
        // Example: fileName 'a.png' gives <filesDir>/card_template_disk_cache/a.png. fileName is
        // appended as-is, so a name that contains separators lands in a subfolder.
        String cachePath = context.getFilesDir().getPath();
        return new File(cachePath + File.separator + CACHE_MANAGER_DIR_NAME + File.separator + fileName);
    }

    /**
     * update or insert string
     */
    public static void updateOrInsertString(Context context, File file, String srcData) {
        BufferedWriter writer = null;
        try {
            // The expiry scan runs on the freshly loaded map before this file's timestamp is
            // added. The map is persisted only after the write succeeds, so if writing throws,
            // neither the new timestamp nor any removals from the scan are saved, although
            // scanExpireFile has already recorded the scan time.
            Map<String, Object> managerMap = getManagerMap();
            scanExpireFile(context, file, managerMap);
            managerMap.put(file.getName(), String.valueOf(System.currentTimeMillis()));
            // Files.newOutputStream truncates an existing file, so this replaces earlier content.
            writer = getWriter(file);
            writer.write(srcData);
            writer.flush();
            // Closing here flushes the data before the map is saved; the close in finally covers
            // the exception path, and a second close of the closed writer does nothing.
            writer.close();
            updateManagerFile(managerMap);
        } catch (IOException e) {
            LogUtil.warn(TAG, "insert string exception " + e.getMessage());
        }  finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "updateOrInsertString BufferedWriter close Exception" + e.getMessage());
            }
        }
    }

    /**
     * update or insert bitmap
     */
    public static void updateOrInsertBitmap(Context context, File file, Bitmap bitmap) {
        BufferedOutputStream os = null;
        try {
            Map<String, Object> managerMap = getManagerMap();
            scanExpireFile(context, file, managerMap);
            managerMap.put(file.getName(), String.valueOf(System.currentTimeMillis()));
            os = getBufferOutputSteam(file);
            // The whole image is encoded to memory first; PNG is lossless, so the quality value
            // 100 has no effect.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            os.write(baos.toByteArray());
            os.flush();
            os.close();
            updateManagerFile(managerMap);
        } catch (IOException e) {
            LogUtil.warn(TAG, "insert bitmap exception " + e.getMessage());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "updateOrInsertBitmap BufferedWriter close Exception" + e.getMessage());
            }
        }
    }

    /**
     * update or insert file
     */
    public static void updateOrInsertFile(Context context, File file) {
        // Passes the same File as both source and destination.
        updateOrInsertFile(context, file, file);
    }

    /**
     * Copies srcFile into file in CACHE_BUFFER_SIZE chunks, following the same scan, stamp, write,
     * persist order as the other updateOrInsert methods.
     */
    private static void updateOrInsertFile(Context context, File srcFile, File file) {
        BufferedInputStream is = null;
        BufferedOutputStream os = null;
        try {
            Map<String, Object> managerMap = getManagerMap();
            scanExpireFile(context, file, managerMap);
            managerMap.put(file.getName(), String.valueOf(System.currentTimeMillis()));
            is = getBufferInputSteam(srcFile);
            byte[] bytes = new byte[CACHE_BUFFER_SIZE];
            os = getBufferOutputSteam(file);
            // read returns -1 at end of stream; each pass writes only the count actually read, so
            // a short final chunk is not padded.
            int read = is.read(bytes);
            while (read != -1) {
                os.write(bytes, 0, read);
                read = is.read(bytes);
            }
            os.flush();
            os.close();
            is.close();
            updateManagerFile(managerMap);
        } catch (IOException e) {
            LogUtil.warn(TAG, "insert file exception " + e.getMessage());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "updateOrInsertFile BufferedWriter close Exception" + e.getMessage());
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "updateOrInsertFile BufferedWriter close Exception" + e.getMessage());
            }
        }
    }

    /**
     * Replaces the whole stored JSON, so callers must pass the full map loaded by getManagerMap,
     * not a partial one.
     */
    public static void updateManagerFile(Map<String, Object> map) {
        String value = JsonUtil.beanToJson(map);
        CommMmKvManager.getInstance().encode(CACHE_MANAGER_FILE_NAME, value);
    }

    public static void scanExpireFile(Context context, File file, Map<String, Object> map) {
        // The default of 0 makes the first call on a device always scan.
        long lastScanTime = SharePreferenceUtil.getLong(context, "com.hihonor.assistant_preferences",
                GLOBAL_REACH_LAST_SCAN_TIME, "main_process", 0L);
        // Example: a last scan at 08:00 and a write at 19:00 are 11 hours apart, under the 12-hour
        // interval, so no scan runs; a write at 20:00 or later scans and records the new time.
        if (System.currentTimeMillis() - lastScanTime < LAST_SCAN_TIME_INTERVAL) {
            LogUtil.debug(TAG, "last scan time " + lastScanTime);
            return;
        }
        checkFile(context, map, file.getName());
        SharePreferenceUtil.putLong(context, "com.hihonor.assistant_preferences", GLOBAL_REACH_LAST_SCAN_TIME,
                System.currentTimeMillis(), "main_process");
    }

    public static Map<String, Object> getManagerMap() {
        try {
            // When jsonToBean yields an empty Optional, a fresh mutable map is returned, as it is
            // when the stored value can't be cast to a Map.
            return JsonUtil.jsonToBean(CommMmKvManager.getInstance().decodeString(CACHE_MANAGER_FILE_NAME), Map.class)
                    .orElse(new HashMap<>());
        } catch (ClassCastException e) {
            LogUtil.warn(TAG, "get manager file exception " + e.getMessage());
            return new HashMap<>();
        }
    }

    /**
     * Removes from map, and deletes on disk, every entry whose stored time is at least 15 days
     * old, except newFileName, which is about to be rewritten.
     */
    public static void checkFile(Context context, Map<String, Object> map, String newFileName) {
        if (map.isEmpty()) {
            return;
        }
        // Expired entries are collected first and removed in a second loop, because removing from
        // map while iterating its entrySet would throw ConcurrentModificationException.
        List<Map.Entry<String, Object>> expireList = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // The updateOrInsert methods store times as strings, and toString gives that text back
            // for parsing. Example: a time stamped 16 days ago is older than MAX_FILE_TIME_EXPIRE
            // and is marked expired.
            long value = Long.parseLong(entry.getValue().toString());
            if (System.currentTimeMillis() - value >= MAX_FILE_TIME_EXPIRE) {
                expireList.add(entry);
            }
        }
        LogUtil.info(TAG, "expire file " + expireList);
        for (Map.Entry<String, Object> entry : expireList) {
            if (TextUtils.equals(entry.getKey(), newFileName)) {
                continue;
            }
            // Keys are bare file names, resolved again under the cache folder; the delete result
            // is ignored, and the entry is dropped from the map either way.
            getDiskCacheDir(context, entry.getKey()).delete();
            map.remove(entry.getKey());
        }
    }

    public static BufferedInputStream getBufferInputSteam(File file) throws IOException {
        return new BufferedInputStream(Files.newInputStream(file.toPath()));
    }

    public static BufferedOutputStream getBufferOutputSteam(File file) throws IOException {
        return new BufferedOutputStream(Files.newOutputStream(file.toPath()));
    }

    /**
     * getReader and getWriter wrap byte streams without a charset argument, so both use the
     * platform default.
     */
    public static BufferedReader getReader(File file) throws IOException {
        return new BufferedReader(new InputStreamReader(Files.newInputStream(file.toPath())));
    }

    public static BufferedWriter getWriter(File file) throws IOException {
        return new BufferedWriter(new OutputStreamWriter(Files.newOutputStream(file.toPath())));
    }

    /**
     * split file name by url
     *
     * @param url url
     * @return file name
     */
    public static String splitFileNameWithUrl(String url) {
        String[] split = url.split("/");
        if (split.length <= 1) {
            return url;
        }
        String fileName = split[split.length - 1];
        if (TextUtils.isEmpty(fileName)) {
            return url;
        }
        return fileName;
    }
}

/*
 * Stores strings, PNG-encoded bitmaps and copied files under global_reach_disk_cache in the app's
 * files directory. It also keeps a map from file name to write time as JSON in MMKV, so that old
 * entries can be pruned. Each addCache overload that takes a Context checks its input, builds the
 * target path with getDiskCacheDir, creates the parent directory and passes the work to an
 * updateOrInsert method. Each of those loads the map and lets scanExpireFile prune entries older
 * than fifteen days, at most once every twelve hours. It then stamps the current file with the
 * current time, writes the bytes and saves the whole map back.
 */
package com.hihonor.assistant.globalreach.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.ContextUtils;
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
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地磁盘文件缓存类
 */
public class FileCacheManager {
    // 缓存文件 key - value
    public static final String CACHE_MANAGER_FILE_NAME = "global_reach_manager_file";

    // 磁盘缓存文件路径
    public static final String CACHE_MANAGER_DIR_NAME = "global_reach_disk_cache";

    // 缓存超时时间15天
    public static final long MAX_FILE_TIME_EXPIRE = 1000 * 60 * 60 * 24 * 15L;

    // 上次缓存扫描时间
    public static final String GLOBAL_REACH_LAST_SCAN_TIME = "global_reach_last_scan_time";

    // 扫描时间间隔 1000 * 60 * 60 * 12
    public static final long LAST_SCAN_TIME_INTERVAL = 43200000L;

    /**
     * Size in bytes of the chunk buffer that updateOrInsertFile reads with; each read appends at
     * most this many bytes to the in-memory copy.
     */
    public static final int CACHE_BUFFER_SIZE = 8129;

    public static final String TAG = "FileCacheManager";

    /**
     * 新增磁盘文件缓存
     *
     * @param context  context
     * @param fileName 本地文件名
     * @param dstData  目标数据，字符串
     */
    public static void addCache(Context context, String fileName, String dstData) {
        // Both checks return before any directory is created, so an empty name or an empty string
        // leaves the disk and the MMKV map untouched.
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.warn(TAG, "disk cache error ,file name invalid");
            return;
        }
        if (TextUtils.isEmpty(dstData)) {
            LogUtil.warn(TAG, "disk cache error ,src data null");
            return;
        }
        File cacheFile = getDiskCacheDir(context, fileName);
        File parentFile = cacheFile.getParentFile();
        // The directory must exist because Files.newOutputStream, used later by the writer, throws
        // an IOException when the parent is missing; a false result from mkdirs is not checked
        // here and shows up as that exception.
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        updateOrInsertString(context, cacheFile, dstData);
    }

    /**
     * 新增磁盘文件缓存
     *
     * @param context  context
     * @param fileName 本地文件名
     * @param bmp      目标数据，Bitmap
     */
    public static void addCache(Context context, String fileName, Bitmap bmp) {
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.warn(TAG, "disk cache error ,file name invalid");
            return;
        }
        // A recycled bitmap cannot be compressed, so it is rejected here rather than failing
        // inside updateOrInsertBitmap.
        if (bmp == null || bmp.isRecycled()) {
            LogUtil.warn(TAG, "disk cache error ,bitmap null");
            return;
        }
        File cacheFile = getDiskCacheDir(context, fileName);
        File parentFile = cacheFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        updateOrInsertBitmap(context, cacheFile, bmp);
    }

    /**
     * 新增磁盘文件缓存
     *
     * @param context  context
     * @param srcFile  已保存文件
     * @param fileName 本地文件名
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
        if (!srcFile.exists()) {
            LogUtil.warn(TAG, "file not exists");
            return;
        }
        File cacheFile = getDiskCacheDir(context, fileName);
        File parentFile = cacheFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        try {
            // REPLACE_EXISTING lets the same name be cached again; on a copy failure the method
            // returns before the map is loaded, so the name gets no new timestamp.
            Files.copy(srcFile.toPath(), cacheFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            LogUtil.warn(TAG, "copy file exception " + e.getMessage());
            return;
        }
        // Runs after the copy so that the map entry and the expiry scan refer to a file already in
        // place.
        updateOrInsertFile(context, cacheFile);
    }

    /**
     * 获取缓存文件
     *
     * @param context  context
     * @param property property
     * @return File
     */
    public static File getCache(Context context, String property) {
        // Returns the path whether or not the file exists; callers must check exists() before
        // reading it.
        return getDiskCacheDir(context, property);
    }

    /**
     * Get the cache file inside the disk cache directory under the app's files dir.
     *
     * @param context    The context to use
     * @param uniqueName A unique file name to append to the cache dir
     * @return The cache file
     */
    public static File getDiskCacheDir(@NonNull Context context, String uniqueName) {
        // No check is made on uniqueName: a null name appends the text "null", and an empty name
        // gives the cache directory itself.
        String path = context.getFilesDir().getPath()
                + File.separator + CACHE_MANAGER_DIR_NAME + File.separator + uniqueName;
        return new File(path);
    }

    /**
     * insert or update string
     *
     * @param context     context
     * @param fileName    file name
     * @param dstData     data
     */
    public static void updateOrInsertString(Context context, File fileName, String dstData) {
        BufferedWriter bufferedWriter = null;
        try {
            // The map is scanned before the put, and checkFile skips the current name, so the new
            // timestamp is never pruned in the same call.
            Map<String, Object> map = getManagerMap();
            scanExpireFile(context, fileName, map);
            // The value is a decimal string of epoch milliseconds, the form that checkFile parses
            // back with Long.parseLong.
            map.put(fileName.getName(), String.valueOf(System.currentTimeMillis()));
            // Opening the output truncates an existing file, so the string replaces earlier
            // content; characters are encoded with the platform default charset.
            bufferedWriter = getWriter(fileName);
            bufferedWriter.write(dstData);
            bufferedWriter.flush();
            // Closing before updateManagerFile flushes the data to disk before the map records it;
            // the second close in finally does nothing on an already closed writer.
            bufferedWriter.close();
            // Reached only when the write succeeded; on IOException neither the new timestamp nor
            // the entries removed by the scan are saved to MMKV.
            updateManagerFile(map);
        } catch (IOException e) {
            LogUtil.warn(TAG, "insert string exception " + e.getMessage());
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "updateOrInsertString IOException: " + e.getMessage());
                }
            }
        }
    }

    /**
     * insert or update Bitmap
     *
     * @param context     context
     * @param fileName    file name
     * @param dstData     data
     */
    public static void updateOrInsertBitmap(Context context, File fileName, Bitmap dstData) {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            Map<String, Object> map = getManagerMap();
            scanExpireFile(context, fileName, map);
            map.put(fileName.getName(), String.valueOf(System.currentTimeMillis()));
            bufferedOutputStream = getBufferOutputSteam(fileName);
            ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; the whole encoding is held
            // in memory and then written in one call.
            dstData.compress(Bitmap.CompressFormat.PNG, 100, mByteArrayOutputStream);
            bufferedOutputStream.write(mByteArrayOutputStream.toByteArray());
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            updateManagerFile(map);
        } catch (IOException e) {
            LogUtil.warn(TAG, "insert bitmap exception " + e.getMessage());
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "updateOrInsertBitmap IOException: " + e.getMessage());
                }
            }
        }
    }

    /**
     * insert or update File
     *
     * @param context     context
     * @param fileName    file name
     */
    public static void updateOrInsertFile(Context context, File fileName) {
        BufferedInputStream bis = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            Map<String, Object> map = getManagerMap();
            scanExpireFile(context, fileName, map);
            map.put(fileName.getName(), String.valueOf(System.currentTimeMillis()));
            bis = getBufferInputSteam(fileName);

            int readByte = -1;
            byte[] buffer = new byte[CACHE_BUFFER_SIZE];
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            // Reads the whole file in CACHE_BUFFER_SIZE chunks; read returns -1 at end of file,
            // and only the readByte bytes actually filled are appended.
            while ((readByte = bis.read(buffer)) != -1) {
                content.write(buffer, 0, readByte);
            }
            // The input must be closed before the same path is opened for writing, because opening
            // the output truncates the file.
            bis.close();

            // Writes the same bytes back, so the file content is unchanged; the lasting effects
            // are the new map timestamp and any pruning.
            bufferedOutputStream = getBufferOutputSteam(fileName);
            bufferedOutputStream.write(content.toByteArray());
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            updateManagerFile(map);
        } catch (IOException e) {
            LogUtil.warn(TAG, "insert file exception " + e.getMessage());
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "updateOrInsertFile IOException: " + e.getMessage());
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "updateOrInsertFile IOException: " + e.getMessage());
                }
            }
        }
    }


    /**
     * update manager file
     *
     * @param map cache map
     */
    public static void updateManagerFile(Map<String, Object> map) {
        // The whole map is serialized and replaces the previous record under
        // CACHE_MANAGER_FILE_NAME, so keys dropped from the map disappear from the stored record.
        String rudeJson = JsonUtil.beanToJson(map);
        CommMmKvManager.getInstance().encode(CACHE_MANAGER_FILE_NAME, rudeJson);
    }

    /**
     * 扫描超时文件，除去当前文件
     *
     * @param context context
     * @param fileName 当前文件
     * @param map map
     */
    public static void scanExpireFile(Context context, File fileName, Map<String, Object> map) {
        // Reads the last scan time from the "globalReach_business" preferences in
        // "service_process"; it is 0 when never stored, so the first call always scans.
        long lastTimeStamp = SharePreferenceUtil.getLong(context, "globalReach_business",
                GLOBAL_REACH_LAST_SCAN_TIME, "service_process", 0L);
        // Example: a scan at 08:00 and a write at 15:00 differ by 7 hours, below 12, so no scan
        // runs; a write at 20:30 scans and moves the mark to 20:30.
        if (System.currentTimeMillis() - lastTimeStamp < LAST_SCAN_TIME_INTERVAL) {
            LogUtil.debug(TAG, "last scan time " + lastTimeStamp);
            return;
        }
        checkFile(context, map, fileName.getName());
        // The mark is stored only after checkFile returns, so if checkFile throws, the next call
        // scans again.
        SharePreferenceUtil.putLong(context, "globalReach_business",
                GLOBAL_REACH_LAST_SCAN_TIME, System.currentTimeMillis(), "service_process");
    }

    /**
     * get manager map
     *
     * @return map
     */
    public static Map<String, Object> getManagerMap() {
        Map<String, Object> map = null;
        try {
            // A missing or unparsable record yields an empty HashMap through the Optional, and a
            // ClassCastException also gives a new map, so callers always get a non-null map.
            map = JsonUtil.jsonToBean(CommMmKvManager.getInstance().decodeString(CACHE_MANAGER_FILE_NAME), Map.class).orElse(new HashMap<>());
        } catch (ClassCastException e) {
            LogUtil.warn(TAG, "get manager file exception " + e.getMessage());
            return new HashMap<>();
        }
        return map;
    }

    /**
     * 检测缓存文件是否过期
     *
     * @param context  context
     * @param map      map
     * @param fileName 文件名
     */
    public static void checkFile(Context context, Map<String, Object> map, String fileName) {
        // Every value must be a decimal string of epoch milliseconds, as the updateOrInsert
        // methods write it, since parseLong is applied to each one.
        if (map.isEmpty()) {
            return;
        }
        // Expired entries are gathered first and removed in a second loop, because removing from a
        // HashMap while iterating its entry set throws ConcurrentModificationException.
        List<Map.Entry<String, Object>> expireList = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            long nowTime = Long.parseLong(entry.getValue().toString());
            // An entry expires once it is at least 15 days old (86,400,000 ms × 15 = 1,296,000,000
            // ms); exactly 15 days counts as expired because of >=.
            if (System.currentTimeMillis() - nowTime >= MAX_FILE_TIME_EXPIRE) {
                expireList.add(entry);
            }
        }
        LogUtil.info(TAG, "expire file " + expireList);
        for (Map.Entry<String, Object> entry : expireList) {
            // The file being written now is kept even when its old timestamp has expired, because
            // the caller is about to refresh it.
            if (TextUtils.equals(entry.getKey(), fileName)) {
                continue;
            }
            // The result of delete is not checked; the map entry is dropped either way.
            getDiskCacheDir(context, entry.getKey()).delete();
            map.remove(entry.getKey());
        }
    }

    /**
     * 获取文件缓冲输入流
     *
     * @param property property
     * @return BufferedInputStream
     * @throws IOException 入流异常
     */
    public static BufferedInputStream getBufferInputSteam(File property) throws IOException {
        // The caller owns the returned stream and must close it; a missing file makes
        // Files.newInputStream throw an IOException.
        return new BufferedInputStream(Files.newInputStream(property.toPath()));
    }

    /**
     * 获取文件缓冲输出流
     *
     * @param property property
     * @return BufferedOutputStream
     * @throws IOException 出流异常
     */
    public static BufferedOutputStream getBufferOutputSteam(File property) throws IOException {
        // Creates the file or truncates it to zero length; the parent directory must already
        // exist.
        return new BufferedOutputStream(Files.newOutputStream(property.toPath()));
    }

    /**
     * 字节转字符读Reader入流
     *
     * @param property property
     * @return BufferedReader
     * @throws IOException 入流异常
     */
    public static BufferedReader getReader(File property) throws IOException {
        // Decodes with the platform default charset, the same one getWriter encodes with.
        return new BufferedReader(new InputStreamReader(Files.newInputStream(property.toPath())));
    }

    /**
     * 字节转字符写Writer出流
     *
     * @param property property
     * @return BufferedWriter
     * @throws IOException 出流异常
     */
    public static BufferedWriter getWriter(File property) throws IOException {
        return new BufferedWriter(new OutputStreamWriter(Files.newOutputStream(property.toPath())));
    }

    /**
     * 根据URL生成本地文件名
     *
     * @param url    url
     * @param prefix 默认后缀
     * @return 文件名
     */
    public static String splitFileNameWithUrl(String url, String prefix) {
        String[] params = url.split("/");
        // Math.abs leaves Integer.MIN_VALUE negative, so that one hash yields a name starting with
        // a minus sign.
        String fileName = Math.abs(url.hashCode()) + "." + prefix;
        if (params.length <= 1) {
            return fileName;
        }
        String lastName = params[params.length - 1];
        if (TextUtils.isEmpty(lastName)) {
            return fileName;
        }
        int index = lastName.lastIndexOf(".");
        if (index == -1) {
            return fileName;
        }
        String prefixName = lastName.substring(index + 1);
        LogUtil.info(TAG, "file suffix " + prefixName);
        // Only the last segment is hashed, so urls on different hosts or paths that end in the
        // same file name map to one cache file.
        return Math.abs(lastName.hashCode()) + "." + prefixName;
    }

    /**
     * 缓存bitmap到本地存储
     *
     * @param url    url
     * @param bitmap bitmap
     */
    public static void addCache(String url, Bitmap bitmap) {
        if (TextUtils.isEmpty(url) || bitmap == null || bitmap.isRecycled()) {
            LogUtil.warn(TAG, "file cache error " + url);
            return;
        }
        // Uses the application context from ContextUtils; "png" is only the fallback suffix, and
        // the bitmap is PNG-encoded whatever suffix the name ends up with.
        addCache(ContextUtils.getContext(), splitFileNameWithUrl(url, "png"), bitmap);
    }
}

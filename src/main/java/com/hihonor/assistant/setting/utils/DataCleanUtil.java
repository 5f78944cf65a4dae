/*
 * Wipes the assistant's local data and then resets the experience setting to off. clearAll runs
 * its steps in order on a pool thread: caches, shared preferences, databases owned by three
 * processes, the files directory, notifications, then the Settings.Global experience flag and an
 * optional completion task. Directory deletions go through deleteFilesByDirectoryInThread, which
 * hands each directory and an optional follow-up to ThreadPoolUtils.execute.
 * deleteFilesByDirectory walks a directory recursively but keeps certain MMKV files by name,
 * emptying two of them through their managers instead of deleting them.
 */
package com.hihonor.assistant.setting.utils;

import android.app.NotificationManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.database.DBUtils;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.io.File;

public class DataCleanUtil {
    public static final String TAG = "DataCleanUtil";

    /**
     * Files whose names contain either of these ids are skipped by deleteFilesByDirectory, so
     * their data survives a full clean.
     */
    public static final String BLOCK_APP_MMKV_ID = "BLOCK_APP_DATA_MANAGER";

    public static final String FUNCTION2CROWD_MMKV_ID = "ASSISTANT_OUTDOOR_CACHE_MANAGER";

    // 删除所有数据，同时恢复默认设置为关闭
    public static void clearAll(final Context context, Runnable endTask) {
        // The overridden toString returns TAG, so the submitted task prints under the same name it
        // is submitted with.
        ThreadPoolUtils.execute(new Runnable() {
            @NonNull
            public String toString() {
                return TAG;
            }

            @Override
            public void run() {
                // 清除一、二级缓存文件
                cleanAllCache(context);

                // The parent of the files directory is the app's data directory; shared_prefs,
                // databases and files are all resolved under it.
                File dir = context.getFilesDir();
                // Returning here skips every later step, including the experience reset and
                // endTask.
                if (dir == null) {
                    LogUtil.warn(TAG, "dir is null");
                    return;
                }
                File parentFile = dir.getParentFile();
                if (parentFile == null) {
                    LogUtil.warn(TAG, "parentFile is null");
                    return;
                }

                /* 删除SharedPreference */
                cleanSharedPreference(parentFile);

                /* 删除databases数据库中数据（主进程） */
                cleanMainProcessDb();

                /* 删除databases数据库中数据（后台服务进程） */
                cleanServiceProcessDb();

                /* 删除databases数据库中数据（卡片管理进程） */
                cleanCardMgrProcessDb();

                /* 删除file文件 */
                cleanFiles(parentFile);

                /* 删除全部通知 */
                cleanNotification();

                /* 默认恢复体验计划为关闭 */
                CoreCommonUtils.setExperienceSettingGlobal(CoreCommonUtils.EXPERIENCE_OFF);

                // endTask runs once every step has been called. The directory deletions were
                // handed to ThreadPoolUtils.execute, so this code does not order endTask after
                // them.
                if (endTask != null) {
                    endTask.run();
                }
                LogUtil.warn(TAG, "clear all files");
            }
        }, TAG);
    }

    /**
     * 清除一、二级缓存文件
     *
     * @param context 上下文
     */
    public static void cleanAllCache(Context context) {
        // Internal cache is cleared first, then external cache.
        cleanInternalCache(context);
        cleanExternalCache(context);
    }

    /**
     * 清除一级缓存
     *
     * @param context 上下文
     */
    public static void cleanInternalCache(Context context) {
        File cacheDir = context.getCacheDir();
        // No follow-up task is needed after deleting the cache.
        deleteFilesByDirectoryInThread(cacheDir, null);
    }

    /**
     * 清除二级缓存
     *
     * @param context 上下文
     */
    public static void cleanExternalCache(Context context) {
        // External cache is touched only when storage is mounted. A null getExternalCacheDir is
        // handled by deleteFilesByDirectory, which returns false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCacheDir = context.getExternalCacheDir();
            deleteFilesByDirectoryInThread(externalCacheDir, null);
        }
    }

    /**
     * delete file by path
     *
     * @param dir 路径
     * @return 删除是否成功
     */
    public static boolean deleteFilesByDirectory(File dir) {
        // Results: a null argument or a non-directory gives false, a missing directory gives true,
        // and otherwise the result of deleting the directory itself.
        if (dir == null) {
            LogUtil.warn(TAG, "dir is null");
            return false;
        }

        if (!dir.exists()) {
            LogUtil.warn(TAG, "dir doesn't exist then return true");
            return true;
        }

        if (!dir.isDirectory()) {
            LogUtil.warn(TAG, "dir isn't a directory then return false");
            return false;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            // An empty or unreadable directory is deleted directly.
            return dir.delete();
        }
        for (File file : files) {
            // The keep rules also apply inside nested directories, because the method recurses
            // with the same checks.
            if (file.getName().contains("ASSISTANT_RECOMMEND_DATA_MANAGER")
                    || file.getName().startsWith("hianalytics_")) {
                LogUtil.info(TAG, "not delete " + file.getName());
                continue;
            }
            if (file.getName().contains(FUNCTION2CROWD_MMKV_ID)) {
                LogUtil.info(TAG, "not delete: " + file.getName());
                continue;
            }
            // This file is kept, and its contents are emptied through CommMmKvManager.
            if (file.getName().contains("DEFAULT_PREF_DATA_MANAGER")) {
                CommMmKvManager.getInstance().clearAll();
                continue;
            }

            /* 屏蔽应用数据和配置文件不清除 */
            if (file.getName().contains(BLOCK_APP_MMKV_ID) || file.getName().contains("ASSISTANT_CONFIG_FILE")) {
                continue;
            }

            // Kept in the same way, with its contents cleared through CardLocalCache.
            if (file.getName().contains("ASSISTANT_PREF_DATA_MANAGER")) {
                CardLocalCache.getInstance().clearAll();
                continue;
            }
            if (file.isFile() && !file.delete()) {
                LogUtil.info(TAG, "file delete fail");
                // The method stops at the first failed file delete, so the remaining entries are
                // left in place.
                return false;
            }

            // A subdirectory that fails to delete is logged and skipped, and the loop goes on with
            // the other entries.
            if (file.isDirectory() && !deleteFilesByDirectory(file)) {
                LogUtil.warn(TAG, "dir delete fail");
                continue;
            }
        }
        // The final delete fails whenever any entry was kept or left behind. So a directory
        // holding a preserved file returns false and stays in place.
        return dir.delete();
    }

    /**
     * cleanDatabases
     *
     * @param parentFile parentFile
     */
    public static void cleanDatabases(File parentFile) {
        // The databases folder under the app data directory is deleted through the pooled helper.
        File databasesDir = new File(parentFile.getPath() + "/databases");
        deleteFilesByDirectoryInThread(databasesDir, null);
    }

    /**
     * cleanDatabases（data目录数据）
     */
    public static void cleanMainProcessDb() {
        // Local tables are cleared first, then the recommend plugin is asked, via
        // clearAppRecommendDataBase, to clear its own database.
        final DBUtils dbUtils = DBUtils.getInstance(ContextUtils.getContext());
        dbUtils.clearTables();
        PluginRequestParams params = new PluginRequestParams();
        params.setModuleName("recommend");
        params.setBusinessName("clearAppRecommendDataBase");
        PluginRequestProcessor.getInstance().queryPluginBusiness(params);
    }

    /**
     * cleanDatabases（后台服务进程）
     */
    public static void cleanServiceProcessDb() {
        // An unstable client is used, and it is null when no provider answers to the authority.
        // try-with-resources closes the client after the call.
        try (ContentProviderClient client = ContextUtils.getContext().getContentResolver()
                .acquireUnstableContentProviderClient(Uri.parse(
                        "content://com.hihonor.assistant.switchoff"))
        )
        {
            if (client != null) {
                // The call passes an empty argument and an empty Bundle, and its returned Bundle
                // is ignored.
                client.call("agreementSwitchOff", "", new Bundle());
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "cleanServiceProcessDb IllegalArgumentException");
        } catch (RemoteException e) {
            LogUtil.error(TAG, "cleanServiceProcessDb RemoteException");
        }
    }

    /**
     * cleanDatabases（卡片管理进程）
     */
    public static void cleanCardMgrProcessDb() {
        // Same pattern as cleanServiceProcessDb, aimed at the displaycard provider.
        try (ContentProviderClient client = ContextUtils.getContext().getContentResolver()
                .acquireUnstableContentProviderClient(Uri.parse(
                "content://com.hihonor.assistant.displaycard")))
        {
            if (client != null) {
                client.call("agreementSwitchOff", "", new Bundle());
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "cleanCardMgrProcessDb IllegalArgumentException");
        } catch (RemoteException e) {
            LogUtil.error(TAG, "cleanCardMgrProcessDb RemoteException");
        }
    }

    /**
     * cleanSharedPreference
     *
     * @param parentFile parentFile
     */
    public static void cleanSharedPreference(File parentFile) {
        String[] spNameList = {
                "cardmgr_sp",
                "com.hihonor.assistant_preferences",
                "common_service_sp",
                "com.hihonor.assistant.secret"
        };
        // Each preference is cleared and committed synchronously before its file is removed. This
        // empties the SharedPreferences instance that Android keeps cached in this process.
        // commit's boolean result is not checked.
        for (String spName : spNameList) {
            LogUtil.info(TAG, "SharedPreferences clear:" + spName);
            SharedPreferences sp = ContextUtils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit(); // 同步提交清理缓存
        }
        File spFile = new File(parentFile.getPath() + "/shared_prefs");
        // saveCancelAgreement runs after the directory deletion in the same pooled task, so its
        // agreement-off values are written after the XML files are removed.
        deleteFilesByDirectoryInThread(spFile, DataCleanUtil::saveCancelAgreement);
    }

    /**
     * cleanDatabases（files目录数据）
     *
     * @param parentFile parentFile
     */
    public static void cleanFiles(File parentFile) {
        File file = new File(parentFile.getPath() + "/files");
        deleteFilesByDirectoryInThread(file, null);
        // The broadcast goes out right after the deletion is scheduled and reaches only receivers
        // holding the FILES_DELETED_ACTION permission. It can arrive before the deletion has
        // finished.
        sendFilesDeletedEvent();
    }

    public static void sendFilesDeletedEvent() {
        Intent intent = new Intent("com.hihonor.assistant.files.deleted");
        ContextUtils.getContext().sendBroadcast(intent, "com.hihonor.assistant.permission.FILES_DELETED_ACTION");
    }

    /**
     * 退出协议
     */
    public static void saveCancelAgreement() {
        Context agreementContext = ContextUtils.getContext();
        // Records the agreement as off together with the current time in milliseconds.
        SharePreferenceUtil.putBoolean(agreementContext, "com.hihonor.assistant_preferences", "yoyo_agreemnt", false, "main_process");
        SharePreferenceUtil.putLong(agreementContext, "com.hihonor.assistant_preferences", "yoyo_agreemnt_time", System.currentTimeMillis(), "main_process");
    }

    /**
     * cleanNotification
     */
    public static void cleanNotification() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return;
        }
        // cancelAll removes only notifications posted by this app.
        NotificationManager cancelNotificationManager =
                context.getSystemService(NotificationManager.class);
        if (cancelNotificationManager != null) {
            cancelNotificationManager.cancelAll();
        }
    }

    public static void deleteFilesByDirectoryInThread(File dir, Runnable runnable) {
        // The result of the deletion is ignored, and runnable runs whether or not the deletion
        // succeeded.
        ThreadPoolUtils.execute(() -> {
            deleteFilesByDirectory(dir);
            if (runnable != null) {
                runnable.run();
            }
        }, TAG);
    }
}

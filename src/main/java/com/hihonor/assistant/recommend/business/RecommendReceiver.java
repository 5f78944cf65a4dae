/*
 * Listens for the assistant's files-deleted broadcast and, when the action matches, clears the
 * recommendation local cache and then the blocked-app MMKV store on a pool thread.
 */
package com.hihonor.assistant.recommend.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.hihonor.assistant.recommend.database.RecommendLocalCache;
import com.hihonor.assistant.recommend.utils.BlockAppMmKvManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;

/** 文件删除广播接收，清理推荐缓存 */
public class RecommendReceiver extends BroadcastReceiver {

    public static final String TAG = "RecommendReceiver";

    /**
     * A null intent or any other action is logged and ignored, so the caches are cleared only for
     * the exact files-deleted action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.error(TAG, "intent is null");
            return;
        }
        LogUtil.info(TAG, "onReceive action:" + intent.getAction());
        if (!"com.hihonor.assistant.files.deleted".equals(intent.getAction())) {
            LogUtil.info(TAG, "action no match");
            return;
        }
        clearProcessCache();
    }

    /**
     * 清除缓存
     */
    public final void clearProcessCache() {
        // Clearing runs on the thread pool instead of in onReceive, which runs on the main thread,
        // so onReceive may return before the caches are empty.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.info(TAG, "clearProcessCache in");
                RecommendLocalCache.getInstance().clearAllCache();
                BlockAppMmKvManager.getInstance().clearAllCache();
            }

            @Override
            @NonNull
            public String toString() {
                return TAG;
            }
        },TAG);
    }
}

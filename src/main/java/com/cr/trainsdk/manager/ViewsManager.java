/*
 * Caches RemoteViews for three display positions (widget, floatWindow, notification) in static
 * maps shared by the whole process. A caller first stages a RemoteViewBuilder in
 * CACHE_TEMP_BUILDER_HASH_MAP under the position's key. cacheInfo then pairs that builder with the
 * rendered RemoteViews in CACHE_INFO_HASH_MAP and drops the staged entry, so calling cacheInfo
 * without staging caches nothing. Widget builders, and builders saved by builderPersistence, are
 * also written to MMKV as their toString form under keys starting with "appwidget_cache_builder_",
 * the prefix that cleanWidgetCache scans. The clean methods remove entries either by exact key or
 * by substring.
 */
package com.cr.trainsdk.manager;

import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.cr.trainsdk.view.builder.NotificationBuilder;
import com.cr.trainsdk.view.builder.RemoteViewBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ViewsManager {
    public static final String TAG = "ViewsManager";

    /**
     * 最终保存缓存信息的Map
     */
    public static final Map<String, CacheInfo> CACHE_INFO_HASH_MAP = new ConcurrentHashMap<>();

    /**
     * 临时保存RemoteViewBuilder的map，key为卡片ID_展示位置
     */
    public static final Map<String, RemoteViewBuilder> CACHE_TEMP_BUILDER_HASH_MAP = new HashMap<>();

    /**
     * 清除缓存
     *
     * @param position widget|floatWindow|notification|allPosition
     */
    public static void cleanCache(String position) {
        if (TextUtils.isEmpty(position)) {
            LogUtil.error(TAG, "when cleanCache, position is null");
            return;
        }

        // Only these four exact values go on; anything else, including a differently cased name,
        // is logged and ignored, because TextUtils.equals is case-sensitive.
        if (!(TextUtils.equals(position, "widget")
                || TextUtils.equals(position, "floatWindow")
                || TextUtils.equals(position, "notification")
                || TextUtils.equals(position, "allPosition"))) {
            LogUtil.error(TAG, "when cleanCache,position:" + position + ",is invalid. we need widget|floatWindow|notification|all");
            return;
        }


        if (CACHE_INFO_HASH_MAP == null) {
            LogUtil.error(TAG, "when cleanCache, CACHE_INFO_HASH_MAP is null");
            return;
        }
        LogUtil.info(TAG, "remove:" + position + ",remoteview, when cleanCache");
        switch (position) {
            case "widget":
                // Passing null widens the match to every widget key in both the map and MMKV, not
                // just one card.
                cleanWidgetCache(null);
                break;
            case "floatWindow":
                // Float-window entries are stored as "<id>_floatWindow", so every key containing
                // "floatWindow" is dropped, e.g. "42_floatWindow". The iterator's remove deletes
                // the entry from the backing map.
                Set<String> keySet = CACHE_INFO_HASH_MAP.keySet();
                if (keySet == null) return;
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    String businessId = iterator.next();
                    if (TextUtils.isEmpty(businessId)) continue;
                    if (businessId.contains(position)) iterator.remove();
                }
                break;
            case "notification":
                NotificationBuilder.cleanNotificationCache(null);
                break;
            case "allPosition":
                // The map is emptied first, but cleanWidgetCache is still needed because it also
                // deletes the widget keys held in MMKV, which clear() does not touch.
                CACHE_INFO_HASH_MAP.clear();
                cleanWidgetCache(null);
                NotificationBuilder.cleanNotificationCache(null);
                break;
        }
    }

    /**
     * 根据卡片唯一标识进行删除
     *
     * @param businessId 卡片ID
     */
    public static void cleanWidgetCache(@Nullable String businessId) {
        // Keys are matched by substring on this prefix. Id "42" gives
        // "appwidget_cache_builder_42_", which hits both "..._42_widget" and the
        // "..._42_user_delete" key from builderPersistence. A null or empty id gives
        // "appwidget_cache_builder_", which matches all of them.
        String widgetKey = String.format("%s_%s", "appwidget_cache_builder", TextUtils.isEmpty(businessId) ? "" : businessId + "_");
        // ConcurrentHashMap iterators allow removal during the walk, so matching entries can be
        // removed in place.
        Iterator<String> iterator = CACHE_INFO_HASH_MAP.keySet().iterator();
        LogUtil.info(TAG, "cleanWidgetCache:" + LogUtil.regexCrMobileAndName(widgetKey));
        while (iterator.hasNext()) {
            String key = iterator.next();
            LogUtil.info(TAG, "in CACHE_INFO_HASH_MAP key is: " + key);
            if (key.contains(widgetKey)) {
                iterator.remove();
                LogUtil.info(TAG, "CACHE_INFO_HASH_MAP remove key:" + key);
            }
        }

        String[] mmkvKeys = SDKMmkvUtil.getInstance().allKeys();
        // With no MMKV keys, the in-memory removal above still stands; only the disk pass is
        // skipped.
        if (mmkvKeys == null || mmkvKeys.length == 0) {
            LogUtil.info(TAG, "MMKV is null,when clear cleanWidgetCache");
            return;
        }
        for (String mmkvKey : mmkvKeys) {
            if (mmkvKey.contains(widgetKey)) {
                SDKMmkvUtil.getInstance().remove(mmkvKey);
                LogUtil.info(TAG, "remove APPWIDGET_CACHE_BUILDER mmkv value of key: " + mmkvKey);
            }
        }
    }

    /**
     * 删除悬浮球缓存
     *
     * @param businessId 卡片ID
     */
    public static void cleanFloatWindowCache(@Nullable String businessId) {
        LogUtil.info(TAG, "cleanFloatWindowCache:" + businessId);
        // Matches by exact key only. cacheInfo stores float-window entries under
        // "<id>_floatWindow", so passing the bare id "42" finds nothing, while "42_floatWindow"
        // removes the entry. A null id is logged as missing.
        if (CACHE_INFO_HASH_MAP != null && businessId != null && CACHE_INFO_HASH_MAP.containsKey(businessId)) {
            CACHE_INFO_HASH_MAP.remove(businessId);
        } else {
            LogUtil.info(TAG, " no FloatWindowCache");
        }
    }

    /**
     * 根据卡片唯一标识进行删除
     *
     * @param businessId 卡片ID
     */
    public static void cleanNotificationCache(@Nullable String businessId) {
        LogUtil.info(TAG, "cleanNotificationCache:" + businessId);
        // Same exact-key rule as cleanFloatWindowCache; notification entries are stored under
        // "<id>_notification".
        if (CACHE_INFO_HASH_MAP != null && businessId != null && CACHE_INFO_HASH_MAP.containsKey(businessId)) {
            CACHE_INFO_HASH_MAP.remove(businessId);
        } else {
            LogUtil.info(TAG, " no NotificationCache");
        }
    }

    /**
     * 生成RemoteViews缓存
     *
     * @param businessId  卡片业务唯一id(AppWidget为卡片ID)
     * @param position    展示位置(widget|floatWindow|notification)
     * @param remoteViews 要缓存的RemoteViews
     */
    public static void cacheInfo(@Nullable String businessId, String position, List<RemoteViews> remoteViews) {
        LogUtil.info(TAG, "cacheInfo:" + businessId + "position ："+position);
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.info(TAG, "cardId is empty");
            return;
        }
        RemoteViewBuilder builder = null;
        String cacheKey = "";
        // position must not be null, since a switch on a null String throws NullPointerException.
        // Unknown values fall to default and cache nothing.
        switch (position) {
            case "widget":
                // For id "42" this gives "appwidget_cache_builder_42_widget". The builder must
                // have been staged under this key, and the same key is written to MMKV.
                cacheKey = String.format("%s_%s", "appwidget_cache_builder", businessId + "_" + position);
                builder = CACHE_TEMP_BUILDER_HASH_MAP.get(cacheKey);
                if (builder != null) {
                    //如果MMKV中存在就覆盖，不存在生成
                    SDKMmkvUtil.getInstance().encode(cacheKey, builder.toString());
                    // Only the first view is kept, so remoteViews must hold at least one element
                    // or get(0) throws.
                    CACHE_INFO_HASH_MAP.put(cacheKey, new CacheInfo(builder, new ArrayList<RemoteViews>() {
                        {
                            // widget 选取大小为1
                            add(remoteViews.get(0));
                        }
                    }));
                }

                break;

            case "floatWindow":
                // The float-window key is the id plus the position with no prefix, e.g.
                // "42_floatWindow". The whole list is cached and nothing goes to MMKV.
                cacheKey = businessId + "_" + position;
                builder = CACHE_TEMP_BUILDER_HASH_MAP.get(cacheKey);
                if (builder != null) {
                    CACHE_INFO_HASH_MAP.put(cacheKey, new CacheInfo(builder, remoteViews));
                }
                break;
            case "notification":
                cacheKey = businessId + "_" + position;
                builder = CACHE_TEMP_BUILDER_HASH_MAP.get(cacheKey);
                if (builder != null) {
                    // As with widgets, only remoteViews.get(0) is stored, so an empty list throws
                    // here.
                    CACHE_INFO_HASH_MAP.put(cacheKey, new CacheInfo(builder, new ArrayList<RemoteViews>() {
                        {
                            // 通知 选取大小为1
                            add(remoteViews.get(0));
                        }
                    }));
                }
                break;
            default:
                break;
        }

        // The staged builder is removed only after it has been cached; when none was found, the
        // temp map is left as it was.
        if (builder != null) {
            // cache remoteView 到 CACHE_INFO_HASH_MAP, 清理 CACHE_TEMP_BUILDER_HASH_MAP
            CACHE_TEMP_BUILDER_HASH_MAP.remove(cacheKey);
            LogUtil.info(TAG, "clear temp cache builder object, key: " + cacheKey);
        } else {
            LogUtil.error(TAG, "fetch builder cache is null");
        }
    }

    /**
     * Saves the builder of an entry already in CACHE_INFO_HASH_MAP to MMKV so it outlives the
     * in-memory map. businessId is used as the full map key: "42_floatWindow" produces the MMKV
     * key "appwidget_cache_builder_42_floatWindow_user_delete". When no entry exists, nothing is
     * written.
     */
    public static void builderPersistence(String businessId) {
        CacheInfo cacheInfo = CACHE_INFO_HASH_MAP.get(businessId);
        if (cacheInfo != null) {
            LogUtil.info(TAG, "persistence user delete, floatBall builder: " + cacheInfo.getBuilder().toString());
            String cacheKey = String.format("%s_%s_%s", "appwidget_cache_builder", businessId, "user_delete");
            SDKMmkvUtil.getInstance().encode(cacheKey, cacheInfo.getBuilder().toString());
        }
    }

    /**
     * Pairs a builder with the RemoteViews rendered from it. The constructor stores the list
     * reference it is given, so later changes to that list show through getRemoteViews.
     */
    public static class CacheInfo {
        public final RemoteViewBuilder builder;
        public final List<RemoteViews> remoteViews;

        public CacheInfo(RemoteViewBuilder builder, List<RemoteViews> remoteViews) {
            this.builder = builder;
            this.remoteViews = remoteViews;
        }


        public RemoteViewBuilder getBuilder() {
            return builder;
        }

        public List<RemoteViews> getRemoteViews() {
            return remoteViews;
        }
    }
}

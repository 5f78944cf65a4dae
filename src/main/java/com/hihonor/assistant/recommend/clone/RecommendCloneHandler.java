/*
 * Clones the recommendation business. The database side carries the blocked-app list as JSON under
 * recommend_result plus a db_version of 1, and the preferences side carries each shortcut switch
 * as a boolean. Restoring the database replaces all stored un-recommend data with the decoded
 * list. Restoring preferences writes only those switches present in the incoming values. Both
 * preference paths call createSwitch before reading the switch list.
 */
package com.hihonor.assistant.recommend.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.recommend.activity.ShortCutServiceHelper;
import com.hihonor.assistant.recommend.business.UnRecommendAppsManager;
import com.hihonor.assistant.recommend.database.RecommendLocalCache;
import com.hihonor.assistant.recommend.database.entity.AppInfoEntity;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 卡片推荐clone处理类
 *
 */
public class RecommendCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "RecommendCloneHandler";

    private static final String BUSINESS = "recommend";

    private static final String KEY_RECOMMEND_RESULT = "recommend_result";

    private static final String KEY_DB_VERSION = "db_version";

    private Context mContext = ContextUtils.getContext();

    @Override
    public String getBusiness() {
        return BUSINESS;
    }


    @Override
    public void handleInsertDb(final Uri uri, final ContentValues values) {
        LogUtil.info(TAG, "handleInsertDb oldPkgVersion:" + getCloneFromAppVersion(values) +
                ",oldDbVersion:" + getInt(values, KEY_DB_VERSION, -1));
        // Stored data is cleared only when recommend_result is present, then refilled from its
        // JSON array of AppInfoEntity; other keys such as db_version are only logged.
        values.keySet().forEach(key -> {
            if (KEY_RECOMMEND_RESULT.equals(key)) {
                UnRecommendAppsManager.getInstance().removeAllUnRecommendData();
                List<AppInfoEntity> recommendApps = JsonUtil.fromJsonArray(
                        values.getAsString(KEY_RECOMMEND_RESULT), AppInfoEntity.class);
                UnRecommendAppsManager.getInstance().insertUnRecommendApp(recommendApps);
            }
        });
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new RecommendCloneStrategy();
    }

    @Override
    public HashMap<String, Object> handleQuerySp(final Uri uri, final String[] projection, final String selection,
                                             final String[] selectionArgs, final String sortOrder) {
        HashMap<String, Object> values = new HashMap<>(16);
        // Switches missing from the cache are backed up as true.
        ShortCutServiceHelper.createSwitch();
        AbstractDataManager dataManager = RecommendLocalCache.getInstance();
        List<ListTypeItem> items = ShortCutServiceHelper.getAllSwitch();
        for (ListTypeItem item : items) {
            String key = item.getKey();
            values.put(key, dataManager.decodeBoolean(key, true));
        }
        return values;
    }

    @Override
    public void handleInsertSp(final Uri uri,final ContentValues values) {
        // Values go through String.valueOf, so Boolean true or the string "true" in any case
        // restores true and anything else restores false. Switches without a matching key are
        // skipped and keep their stored value.
        ShortCutServiceHelper.createSwitch();
        AbstractDataManager dataManager = RecommendLocalCache.getInstance();
        List<ListTypeItem> items = ShortCutServiceHelper.getAllSwitch();
        Set<String> keys = values.keySet();
        for (ListTypeItem item : items) {
            String key = item.getKey();
            if (!keys.contains(key)) {
                continue;
            }
            dataManager.encode(key,Boolean.parseBoolean(String.valueOf(values.get(key))));
        }
    }

    @Override
    public HashMap<String, Object> handleQueryDb(Uri uri, String[] projection, String selection,
                                          String[] selectionArgs, String sortOrder) {
        HashMap<String , Object> tables = new HashMap<>(16);
        tables.put(KEY_RECOMMEND_RESULT, JsonUtil.listToJson(UnRecommendAppsManager
                .getInstance().getBlockAppList()));
        // A fixed version written beside the list; the restore path reads it back only for its log
        // line.
        tables.put(KEY_DB_VERSION, 1);
        return tables;
    }
}

/*
 * Lists the two clone URIs of the recommend business and returns the same pair for backup and
 * restore. The first is the AppInfoEntity table of the recommendation database; the second is the
 * ASSISTANT_RECOMMEND_DATA_MANAGER preferences store. The arg and extras parameters are only
 * logged.
 */
package com.hihonor.assistant.recommend.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.recommend.database.RecommendDBUtils;
import com.hihonor.assistant.recommend.database.entity.AppInfoEntity;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * 【Clone】推荐卡片备份恢复策略
 *
 */
public class RecommendCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "RecommendCloneStrategy";
    private static final String BUSINESS = "recommend";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:" + (extras == null
                ? "NULL" :extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // The table name is AppInfoEntity's simple class name, so renaming that class changes this
        // URI.
        String uri = new CloneUriUtil().setBusiness(BUSINESS)
                .setDbType("db")
                .setDbName(RecommendDBUtils.getDbName())
                .setTableName(AppInfoEntity.class.getSimpleName())
                .build();
        uris.add(uri);
        uri = new CloneUriUtil().setBusiness(BUSINESS)
                .setDbType("sp")
                .setDbName("ASSISTANT_RECOMMEND_DATA_MANAGER").build();
        uris.add(uri);
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:" + (extras == null
                ? "NULL" :extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        String uri = new CloneUriUtil().setBusiness(BUSINESS)
                .setDbType("db")
                .setDbName(RecommendDBUtils.getDbName())
                .setTableName(AppInfoEntity.class.getSimpleName())
                .build();
        uris.add(uri);

        // Rebuilt exactly as in getBackupUris, so backup and restore target the same two stores in
        // the same order.
        uri = new CloneUriUtil().setBusiness(BUSINESS)
                .setDbType("sp")
                .setDbName("ASSISTANT_RECOMMEND_DATA_MANAGER").build();
        uris.add(uri);
        return uris;
    }

}

/*
 * Resolves a card's expiry time and sort parameter by joining the service key and optional
 * sub-type into one lookup key, then reading the defaults in DefaultParameterConst.
 */
package com.hihonor.assistant.third.config;

import android.text.TextUtils;

import com.hihonor.assistant.third.utils.LogUtil;

import java.util.Locale;

/**
 * 给第三方服务提供过期时间和排序参数的具体实现
 */
public class BusinessParameterImpl implements IBusinessParameterProvider {
    private static final String TAG = "BusinessParameterImpl";

    @Override
    public long getEndTime(String key, String subType) {
        // A null or empty sub-type leaves the key as is, so "health" alone matches nothing and
        // yields 0 or ""; "health" with "walk" becomes "health-walk".
        if (!TextUtils.isEmpty(subType)) {
            key = String.format(Locale.ENGLISH, "%s-%s", key, subType);
        }
        LogUtil.info(TAG, "getEndTime key = " + key);
        return DefaultParameterConst.END_TIME_MAP.getOrDefault(key, 0L);
    }

    @Override
    public String getSortParameter(String key, String subType) {
        if (!TextUtils.isEmpty(subType)) {
            key = String.format(Locale.ENGLISH, "%s-%s", key, subType);
        }
        LogUtil.info(TAG, "getSortParameter key = " + key);
        return DefaultParameterConst.SortParameter.getSortParam(key);
    }
}

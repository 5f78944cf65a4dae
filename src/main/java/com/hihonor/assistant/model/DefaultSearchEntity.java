/*
 * Gives ISearchSupportedEntity a call handler that answers one business name,
 * checkResIsSupportToSearch. It asks the subclass's checkResIsSupportToSearch and returns that
 * answer under the key IS_SUPPORT in a new Bundle, so subclasses supply only the check itself.
 */
package com.hihonor.assistant.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.LogUtil;

/**
 * 检查是否支持查询默认实现类
 */
public abstract class DefaultSearchEntity implements ISearchSupportedEntity {
    public static final String SEARCH_ITEM_TITLES = "searchItemTitles";
    private static final String TAG = "DefaultSearchSupported";
    private static final String IS_SUPPORT = "IS_SUPPORT";
    private static final String CHECK_RES_IS_SUPPORT_TOSEARCH = "checkResIsSupportToSearch";

    public abstract boolean checkResIsSupportToSearch(String packageName, Bundle extras);

    @Override
    @Nullable
    public Bundle call(@NonNull String businessName, @Nullable String packageName,
            @Nullable Bundle extras) {
        Bundle bundle = new Bundle();
        // Constant-first equals keeps a null businessName from throwing. Any other name, null
        // included, makes the method return null rather than an empty Bundle.
        if (CHECK_RES_IS_SUPPORT_TOSEARCH.equals(businessName)) {
            LogUtil.info(TAG, "settings call begin");
            boolean isSupportToSearch = checkResIsSupportToSearch(packageName, extras);
            bundle.putBoolean(IS_SUPPORT, isSupportToSearch);
            LogUtil.info(TAG, "settings call end, isSupportToSearch : " + isSupportToSearch);
            return bundle;
        }
        return null;
    }
}

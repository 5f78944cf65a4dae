/*
 * Search entity for the navigation card: it advertises the localized card title as its only search
 * item and accepts a query only when the device passes NavigationUtil.isDeviceSupport and the
 * query equals that title exactly.
 */
package com.hihonor.assistant.navigation.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.navigation.R;
import com.hihonor.assistant.navigation.utils.NavigationUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class NavigationSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "NavigationSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // The map is built on every call, so the title is read from the context's resources each
        // time.
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[]{ContextUtils.getContext().getString(R.string.xnavigation_card_title)});
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String searchtext, Bundle bundle) {
        boolean isSupportToSearch = NavigationUtil.isDeviceSupport();
        LogUtil.info(TAG, "checkResIsSupportToSearch isSupported: " + isSupportToSearch);
        if (!isSupportToSearch) {
            return false;
        }
        // TextUtils.equals is null-safe, so a null searchtext returns false; bundle is not read.
        if (TextUtils.equals(searchtext, ContextUtils.getContext().getString(R.string.xnavigation_card_title))) {
            return true;
        }
        return false;
    }
}

/*
 * Lets the taxi feature answer search queries. getBusinessConfig supplies a single item title from
 * a string resource. checkResIsSupportToSearch accepts a word only on a supported device and only
 * when the word exactly equals that same string.
 */
package com.hihonor.assistant.taxi.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.taxi.utils.LogUtil;
import com.hihonor.assistant.taxi.utils.TaxiUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class TaxiSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "TaxiSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // Double-brace initialization creates an anonymous HashMap subclass, so each call returns
        // a new map holding one key.
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[]{ContextUtils.getContext().getString(2131822914)});
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String searchWord, Bundle bundle) {
        // Device support is checked first, so an unsupported device returns false without
        // comparing the word.
        boolean isSupported = TaxiUtil.isDeviceSupport();
        LogUtil.info(TAG, "checkResIsSupportToSearch isSupported: " + isSupported);
        if (!isSupported) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so a null searchWord matches only a null
        // resource string; otherwise the match is exact and case-sensitive.
        if (TextUtils.equals(searchWord, ContextUtils.getContext().getString(2131822914))) {
            return true;
        }
        return false;
    }
}

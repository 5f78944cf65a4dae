/*
 * Supplies one settings-search entry. getBusinessConfig returns a map with one localized title
 * under searchItemTitles. checkResIsSupportToSearch ignores the string id and bundle and relies
 * only on HiBoardEntity.isShow().
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;

import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.setting.smartentity.HiBoardEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class HiBoardSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "HiBoardSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // The double-brace HashMap is an anonymous subclass, and the title is looked up from
        // resources on every call rather than cached.
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[] {ContextUtils.getContext().getString(2131823665)});
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String stringId, Bundle saveMap) {
        boolean isSupported = HiBoardEntity.isShow();
        LogUtil.info(TAG, "checkResIsSupportToSearch: " + isSupported);
        return isSupported;
    }
}

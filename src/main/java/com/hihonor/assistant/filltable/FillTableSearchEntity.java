/*
 * Supplies the search configuration for the fill-table feature: two title strings looked up by
 * resource id through the shared application context. Whether searching is allowed is left
 * entirely to FillTableUtils.
 */
package com.hihonor.assistant.filltable;

import android.os.Bundle;

import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class FillTableSearchEntity extends DefaultSearchEntity {
    public static final String TAG = "FillTableSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // The anonymous HashMap subclass fills itself in its instance initializer, and the titles
        // are looked up again on every call rather than cached.
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[]{
                        ContextUtils.getContext().getString(
                                2131821166),
                        ContextUtils.getContext().getString(
                                2131821138)
                });
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String businessId, Bundle bundle) {
        // Both arguments are ignored, so the answer is the same for every business id and bundle.
        return FillTableUtils.isFilltableSupport();
    }
}

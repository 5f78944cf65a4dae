/*
 * Publishes two eye-tracking item titles for search and decides each one's visibility from swing
 * system properties, with SwingEyeTrackEntity.isShow() as the outer gate. getBusinessConfig and
 * checkResIsSupportToSearch use the same string resources, so the title lists must match.
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.setting.smartentity.SwingEyeTrackEntity;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * swing eye track search entity
 *
 */

public class SwingEyeTrackSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "SwingEyeTrackSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[] {
                    ContextUtils.getContext().getString(2131822499),
                    ContextUtils.getContext().getString(2131822497),
                });
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String itemTitle, Bundle bundle) {
        // Starts as true, so a title outside the two checks below depends only on isShow().
        boolean supportToSearch = true;

        if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822499))) {
            // Both properties must equal 1; their default 0 hides the item when a property is
            // missing.
            supportToSearch = SystemPropertiesEx.getInt(
                    "ro.config.swing_enabled", 0) == 1 &&
                    SystemPropertiesEx.getInt(
                            "msc.swing.eye_track_ability", 0) == 1;
        }

        if (TextUtils.equals(itemTitle, ContextUtils.getContext()
                .getString(2131822497))) {
            // The second title needs the page-turn capability instead of the general eye-tracking
            // ability.
            supportToSearch = SystemPropertiesEx.getInt(
                    "ro.config.swing_enabled", 0) == 1 &&
                    SystemPropertiesEx.getInt(
                            "msc.swing.eye_track_turnpage", 0) == 1;
        }

        return SwingEyeTrackEntity.isShow() && supportToSearch;
    }
}

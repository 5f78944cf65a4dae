/*
 * Publishes gesture-related item titles for search and decides per title whether the item is
 * searchable. checkResIsSupportToSearch first applies a shared base check, then maps each title to
 * a capability key parsed from a system property string of "key:value" pairs separated by
 * semicolons, or to SwingMotionEntity.isShow() and the auto-close setting. The titles in
 * getBusinessConfig must match the resources compared below.
 */
package com.hihonor.assistant.setting.bean;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.setting.smartentity.SwingMotionEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class SwingMotionSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "SwingMotionSearchEntity";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[]{
                    ContextUtils.getContext().getString(2131822829),
                    ContextUtils.getContext().getString(2131822820),
                    ContextUtils.getContext().getString(2131822814),
                    ContextUtils.getContext().getString(2131822816),
                    ContextUtils.getContext().getString(2131822818),
                    ContextUtils.getContext().getString(2131822501),
                    ContextUtils.getContext().getString(2131822812),
                    ContextUtils.getContext().getString(2131822809),
                    ContextUtils.getContext().getString(2131821568),
                    ContextUtils.getContext().getString(2131822698),
                });
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String itemTitle, Bundle bundle) {
        // The base check needs the motion service config, the swing property set to 1, user 0 and
        // no privacy space; failing any of these hides every title before titles are compared.
        boolean isBaseSupport = SwingMotionEntity.appConfig()
                && (SystemPropertiesEx
                .getInt("ro.config.swing_enabled", 0)
                == 1)
                && (IaUtils.getCurrentUser(ContextUtils.getContext()) == 0)
                && !(IaUtils.isPrivacySpace(ContextUtils.getContext()));
        if (!isBaseSupport) {
            return false;
        }
        // Starts as false, so a title with no branch below is never searchable.
        boolean isSupport = false;
        if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822829))) {
            // The summary item is shown when any of the "u", "d", "l" or "r" capabilities is
            // enabled.
            isSupport = isSupportAtLeastOne("u", "d", "l", "r");
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822820))) {
            isSupport = isSupport("u");
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822814))) {
            isSupport = isSupport("d");
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822816))) {
            isSupport = isSupport("l");
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822818))) {
            isSupport = isSupport("r");
        } else if (TextUtils.equals(itemTitle,
                ContextUtils.getContext().getString(2131822501))) {
            isSupport = SwingMotionEntity.isShow();
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822812))) {
            isSupport = isSupport("f");
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822809))) {
            isSupport = isSupport("t");
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131821568))) {
            // Both auto-close titles share the same rule: isShow() plus an auto-close setting that
            // holds a recognised value.
            isSupport = SwingMotionEntity.isShow() && isSupportAutoCloseGesture();
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822698))) {
            isSupport = SwingMotionEntity.isShow() && isSupportAutoCloseGesture();
        }
        return isBaseSupport && isSupport;
    }

    private boolean isSupportAutoCloseGesture() {
        // Only the values 0 and 1 count; an absent setting reads as -1 and hides the item.
        return (isReadSettingGesture() == 0 || isReadSettingGesture() == 1);
    }

    private int isReadSettingGesture() {
        return Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(),
                "swing_gesture_auto_close",
                -1);
    }

    private boolean isSupport(String key) {
        // The default string sets every capability to 0, so without the property each gesture
        // check returns false.
        String config = SystemPropertiesEx.get("msc.hiai.swing_gesture_ability", "v:2.0;u:0;d:0;l:0;r:0;p:0;f:0;h:0;t:0");
        if (config == null) {
            return false;
        }
        // config format is like: v:2.0;u:0;d:0;l:0;r:0;p:0
        String[] configs = config.split(";");
        for (String s : configs) {
            String[] c = s.split(":");
            // Entries without exactly one colon are skipped; the first entry whose key matches
            // decides the result.
            if (c.length != 2) {
                continue;
            }
            if (TextUtils.equals(key, c[0])) {
                // Only the literal "1" enables the gesture; any other value disables it.
                return TextUtils.equals("1", c[1]);
            }
        }
        return false;
    }

    /**
     * Stops at the first enabled key; an empty argument list returns false.
     */
    private boolean isSupportAtLeastOne(String... config) {
        for (String s : config) {
            if (isSupport(s)) {
                return true;
            }
        }
        return false;
    }
}

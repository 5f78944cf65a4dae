/*
 * Supplies the search settings row for package PKG. isShowing requires the package to be installed
 * and PC cast mode to be off. onClick builds an intent with action, package, extra and URI. It
 * adds an extra platform flag when the display zoom entry is one of the two largest. It then
 * starts the intent, and a SecurityException from the launch is only logged.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.hihonor.android.content.IntentExEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.settinglib.DisplayDensityUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

public class HnSearchEntity implements ISmartEntity {
    public static final int BUSINESS_POSITION = 400;
    public static final String KEY = "hnSearch";

    public static final String TAG = "HnSearchEntity";
    public static final String PKG = "com.hihonor.search";
    public static final String HONOR_SEARCH_URI = "honorsearch://com.hihonor.search/setting";
    public static final String HONOR_SEARCH_ACTION = "com.hihonor.search.action.setting";
    /**
     * Passed to IntentExEx.addHwFlags in onClick.
     */
    public static final int FLAG_HW_CANCEL_SPLIT = 8;

    @Override
    public boolean isShowing() {
        boolean isChina = TextUtils.equals("china", "china");
        LogUtil.info(TAG, "isChina: " + isChina);
        // PC投屏模式不展示
        return PackageUtil.isAppInstalled(PKG) && !IaUtils.isPcCastModeSet() && isChina;
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        preference.setTitle(R.string.yoyo_search_title);
        preference.setSummary(R.string.uninstall);
        preference.setLayoutResource(R.layout.yoyo_pre_item_normal);
        preference.setWidgetLayoutResource(R.layout.yoyo_pre_bottom);
        return preference;
    }

    @Override
    public void onClick(Context context, Preference preference) {
        // This outer try covers the whole launch. A SecurityException thrown while starting the
        // activity is logged instead of propagating to the caller.
        try {
            Intent intent = new Intent();
            intent.setAction(HONOR_SEARCH_ACTION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                intent.setPackage(PKG);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "set package error!");
            }
            intent.putExtra("from", "launcherService");
            // Both the action and this data URI go into the intent, so the target must match both.
            intent.setData(Uri.parse(HONOR_SEARCH_URI));
            // A null context skips only the zoom check. The intent is still handed to
            // startActivityWithSystemAnimation.
            if (context != null) {
                DisplayDensityUtils displayDensity = new DisplayDensityUtils(context);
                String currentZoom = displayDensity.getEntries();
                LogUtil.info(TAG, "current ScreenZoomEntries:" + currentZoom);

                if (currentZoom != null) {
                    // Only the entries "Larger" and "Largest" add the flag. Any other entry, or a
                    // null entry, launches without it.
                    if ("Larger".equals(currentZoom) || "Largest".equals(currentZoom)) {
                        LogUtil.info(TAG, " Add FLAG_HW_CANCEL_SPLIT");
                        IntentExEx.addHwFlags(intent, FLAG_HW_CANCEL_SPLIT);
                    }
                }
            }
            ActivityUtil.startActivityWithSystemAnimation(context, intent);
        } catch (SecurityException e) {
            LogUtil.error(TAG, "hnSearch onClick SecurityException: make sure you have right permission");
        }
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public String getCategoryKey() {
        return "yoyo_category_base";
    }
}

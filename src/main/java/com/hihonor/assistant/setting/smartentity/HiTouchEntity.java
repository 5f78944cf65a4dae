/*
 * Supplies the settings row for the package PKG. isShowing shows the row only when that package is
 * installed and enabled, is a system app, and the current user is the main user. findPreference
 * builds a row with a fixed title, summary and layouts. onClick opens the package's settings
 * screen through ACTION. getPosition, getKey and getCategoryKey place the row in the intelligent
 * category.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.hihonor.assistant.R;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

public class HiTouchEntity implements ISmartEntity {
    /**
     * Returned by getPosition; the sibling entities in this document use 2100 and 2200.
     */
    public static final int BUSINESS_POSITION = 2300;
    public static final String KEY = "hitouch";
    public static final String TAG = "HiTouchEntity";
    public static final String PKG = ConstantUtil.PACKAGE_NAME_HITOUCH;
    public static final String ACTION =
            PKG + ".action.HITOUCH_TRIGGER_SETTINGS";

    @Override
    public boolean isShowing() {
        return isHiTouchShowing();
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        preference.setTitle(R.string.yoyo_hitouch_title);
        preference.setSummary(R.string.uninstall);
        preference.setLayoutResource(R.layout.yoyo_pre_item_normal);
        preference.setWidgetLayoutResource(R.layout.yoyo_pre_bottom);
        return preference;
    }

    @Override
    public void onClick(Context context, Preference preference) {
        Intent intent = new Intent(ACTION);
        // If setPackage throws, the failure is only logged, and the intent is still started
        // without a package restriction.
        try {
            intent.setPackage(PKG);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }

        ActivityUtil.startActivityWithSystemAnimation(context, intent);
    }

    /**
     * All four checks must pass. Because && short-circuits, an uninstalled package returns false
     * before the user, enabled and system-app checks run.
     */
    public static boolean isHiTouchShowing() {
        return PackageUtil.isAppInstalled(PKG)
                && IaUtils.isMainUser()
                && PackageUtil.isAppEnable(PKG)
                && PackageUtil.isInstalledSystemApp(ContextUtils.getContext(), PKG);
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
        return "yoyo_category_intelligent";
    }
}

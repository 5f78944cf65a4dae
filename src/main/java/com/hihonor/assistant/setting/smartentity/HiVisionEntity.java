/*
 * Supplies the settings row for the scanner package PKG. isShowing shows the row only when that
 * package is installed and enabled and is a system app. findPreference builds the row. onClick
 * launches ACTION limited to that package and tags the intent with KEY. Position 2200, key and
 * category place the row in the intelligent category next to the other entities.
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
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

public class HiVisionEntity implements ISmartEntity {
    public static final int BUSINESS_POSITION = 2200;

    public static final String KEY = "hivision";
    public static final String TAG = "HiVisionEntity";
    public static final String PKG = ConstantUtil.PACKAGE_NAME_SCANNER;
    public static final String ACTION = PKG + ".action.HIVISION_TRIGGER_SETTINGS";
    /**
     * Extra name that onClick uses to pass KEY to the launched settings screen.
     */
    public static final String BUNDLE_SETTINGS_TITLE_KEY = "SETTINGS_TITLE";

    /**
     * Unlike HiTouchEntity, there is no main-user check here. Each check short-circuits, so a
     * missing package skips the enabled and system-app lookups.
     */
    public static boolean isHiVisionShowing() {
        return PackageUtil.isAppInstalled(PKG) && PackageUtil.isAppEnable(PKG) &&
                PackageUtil.isInstalledSystemApp(ContextUtils.getContext(), PKG);
    }

    @Override
    public boolean isShowing() {
        return isHiVisionShowing();
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        preference.setTitle(R.string.yoyo_hivision_title);
        preference.setSummary(R.string.uninstall);
        preference.setLayoutResource(R.layout.yoyo_pre_item_normal);
        preference.setWidgetLayoutResource(R.layout.yoyo_pre_bottom);
        return preference;
    }

    @Override
    public void onClick(Context context, Preference preference) {
        Intent intent = new Intent(ACTION);
        try {
            // This is the same constant that PKG is initialised from, so the target matches the
            // package checked in isHiVisionShowing.
            intent.setPackage(ConstantUtil.PACKAGE_NAME_SCANNER);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }

        // The launched screen receives "hivision" under the "SETTINGS_TITLE" extra.
        intent.putExtra(BUNDLE_SETTINGS_TITLE_KEY, KEY);
        ActivityUtil.startActivityWithSystemAnimation(context, intent);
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

/*
 * Fixed settings entry for the package named by ConstantUtil.PACKAGE_NAME_HISEARCH, always placed
 * in the intelligent category at position 1400. It appears only when the package is installed and
 * enabled and PC cast mode is off, and a click sends an action intent limited to that package.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

/**
 * hisearch 业务层实体类：对应业务的实际业务逻辑
 */
public class HiSearchEntity implements ISmartEntity {
    public static final String TAG = "HiSearchEntity";

    public static final String PKG = ConstantUtil.PACKAGE_NAME_HISEARCH;

    public static final String KEY = "hisearch";

    /**
     * Built from the package name and used as the intent action string, not as a class name.
     */
    public static final String ACTION = (PKG + ".ui.activity.SettingActivity");


    public static final int BUSINESS_POSITION = 1400;

    @Override
    public boolean isShowing() {
        // All three must hold, and evaluation stops at the first false one.
        return (PackageUtil.isAppInstalled(PKG)
                && !IaUtils.isPcCastModeSet()
                && PackageUtil.isAppEnable(PKG));
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        preference.setTitle(R.string.hisearch_title);
        preference.setSummary(R.string.pkd_item_agreement);
        preference.setLayoutResource(R.layout.settings_guide_preference_title_manage);
        preference.setWidgetLayoutResource(R.layout.settings_guide_preference_arrow_icon);
        return preference;
    }

    @Override
    public void onClick(Context context, Preference preference) {
        Intent intent = new Intent(ACTION);
        // A rejected package is logged and the intent is still sent without it.
        try {
            intent.setPackage(PKG);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        ActivityUtil.startActivityWithSystemAnimation(context, intent);
    }

    @Override
    public String getCategoryKey() {
        return "yoyo_category_intelligent";
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }
}

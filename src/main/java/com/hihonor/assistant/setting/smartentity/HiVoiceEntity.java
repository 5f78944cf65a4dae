/*
 * Supplies the voice-assistant settings row for package PKG. It is mutually exclusive with
 * HnVoiceEntity. isShow hides this row whenever that entity reports itself shown, and otherwise
 * requires the package to be installed and enabled. onClick sends a vendor-built action to PKG
 * with is_setting set to false. The row sits at position 2100 in the intelligent category.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.assistant.R;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

public class HiVoiceEntity implements ISmartEntity {
    public static final int BUSINESS_POSITION = 2100;

    public static final String KEY = "hivoice";
    public static final String TAG = "HiVoiceEntity";
    public static final String PKG = ConstantUtil.PACKAGE_NAME_HIVOICE;
    /**
     * The action string is assembled from the vendor constant at class load, not hard-coded.
     */
    public static final String ACTION =
            "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".action.VOICE_ASSISTANT_SETTINGS";
    /**
     * Boolean extra name. onClick always sends false under it.
     */
    public static final String IS_SETTING = "is_setting";

    /**
     * HnVoiceEntity.isShow() is evaluated first, so when it returns true the package lookups are
     * never performed.
     */
    public static boolean isShow() {
        // 如果小易在，不显示hivoice
        return !HnVoiceEntity.isShow() && PackageUtil.isAppInstalled(PKG)
                && PackageUtil.isAppEnable(PKG);
    }

    @Override
    public boolean isShowing() {
        return isShow();
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        preference.setTitle(R.string.yoyo_hivoice_title);
        preference.setSummary(R.string.uninstall);
        preference.setLayoutResource(R.layout.yoyo_pre_item_normal);
        preference.setWidgetLayoutResource(R.layout.yoyo_pre_bottom);
        return preference;
    }

    @Override
    public void onClick(Context context, Preference preference) {
        Intent intent = new Intent(ACTION);
        // The extra is added before setPackage, so it is present even if setPackage throws and the
        // intent goes out without a package.
        intent.putExtra(IS_SETTING, false);
        try {
            intent.setPackage(PKG);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }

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

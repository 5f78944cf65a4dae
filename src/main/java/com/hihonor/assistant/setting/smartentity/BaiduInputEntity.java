/*
 * Adds an entry for an installed input-method app to the assistant's settings list, shown only
 * when that package is installed. The entry is a right-arrow preference in the intelligent
 * category, and a tap opens the app's activity by explicit component name.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.hihonor.assistant.R;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.PackageUtil;

public class BaiduInputEntity implements ISmartEntity {
    public static final String TAG = "BaiduInputEntity";

    public static final String KEY = "baidu_input";

    public static final int BUSINESS_POSITION = 2500;

    public static final String PKG = "com.baidu.input_hihonor";

    public static final String ACTION = "com.baidu.input.ImeAIDisplayActivity";

    @Override
    public boolean isShowing() {
        // The entry's visibility follows the install state of PKG alone.
        return PackageUtil.isAppInstalled(PKG);
    }

    @Override
    public Preference findPreference(Context context) {
        // A fresh preference is built on every call, keyed by KEY so that getKey and the
        // preference refer to the same entry.
        Preference mPreference = new BasePreference(context);
        mPreference.setKey(KEY);
        mPreference.setTitle(R.string.origin_baidu_input_title);
        mPreference.setSummary(R.string.origin_baidu_input_intro);
        mPreference.setLayoutResource(R.layout.preference_first_level_base);
        mPreference.setWidgetLayoutResource(R.layout.hihonor_preference_widget_right_arrow);
        return mPreference;
    }

    @Override
    public void onClick(Context context, Preference preference) {
        Intent intent = new Intent();
        // An explicit package and class target the app's activity directly. ACTION is used here as
        // a class name, not as an intent action.
        intent.setClassName(PKG, ACTION);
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

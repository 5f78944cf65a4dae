/*
 * Supplies the settings row for package PKG. isShowing hides the row when KEY appears in
 * ITEM_LIST, and otherwise requires the package to be installed and
 * CoreCommonUtils.isSupportTransGate() to be true. onClick and getYoyoItemData both target the
 * same explicit component. getYoyoItemData also packs icon, title, open state and subtitle into a
 * YoyoItemData.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.bean.YoyoItemData;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.setting.utils.SmartEntityEx;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

public class HnTransGateEntity implements ISmartEntity {
    public static final int BUSINESS_POSITION = 500;
    public static final String KEY = "hntransgate";
    public static final String TAG = "HnTransGateEntity";
    public static final String PKG = "com.hihonor.hndockbar";
    /**
     * Holds an activity class name that is used with setClassName, not an intent action.
     */
    public static final String ACTION = "com.hihonor.hntransgate.ui.settings.ui.AnyDoorActivity";

    /**
     * Mutable per instance and true by default. getYoyoItemData copies it into the item's open
     * flag.
     */
    public boolean isOpen = true;

    @Override
    public boolean isShowing() {
        // The item-list check runs first, so a configured key hides the row without any package
        // lookup.
        boolean isAppConfig = SmartEntityEx.ITEM_LIST.contains(KEY);

        if (isAppConfig) {
            LogUtil.info(TAG, "isShowing false");
            return false;
        }

        return PackageUtil.isAppInstalled(PKG) && CoreCommonUtils.isSupportTransGate();
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        preference.setTitle(R.string.yoyo_trans_gate_title);
        preference.setLayoutResource(R.layout.yoyo_pre_item_normal);
        preference.setWidgetLayoutResource(R.layout.yoyo_pre_bottom);
        return preference;
    }

    @Override
    public void onClick(Context context, Preference preference) {
        Intent intent = new Intent();
        intent.setClassName(PKG, ACTION);
        ActivityUtil.startActivityWithSystemAnimation(context, intent);
    }

    @Override
    public YoyoItemData getYoyoItemData() {
        // A fresh object is built on each call. Text is read from the application context returned
        // by ContextUtils, not from a caller's context.
        YoyoItemData yoyoItemData = new YoyoItemData();

        yoyoItemData.setIconResId(R.drawable.feature_trans_gate);

        yoyoItemData.setTitle(ContextUtils.getContext().getResources()
                .getString(R.string.yoyo_trans_gate_title));

        yoyoItemData.setOpen(isOpen);

        yoyoItemData.setSubTitle(ContextUtils.getContext()
                .getString(R.string.uninstall));

        // Uses the same component as onClick, so the item's intent opens the same screen as
        // tapping the row.
        Intent intent = new Intent();
        intent.setClassName(PKG, ACTION);
        yoyoItemData.setIntent(intent);
        return yoyoItemData;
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

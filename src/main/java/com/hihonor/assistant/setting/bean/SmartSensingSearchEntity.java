/*
 * Publishes a fixed list of sensing-feature item titles to the search framework and decides, title
 * by title, whether the matching item may appear in search results. getBusinessConfig returns the
 * titles under "searchItemTitles", and checkResIsSupportToSearch compares an incoming title
 * against the same string resources, so the two methods must stay in step. Each branch combines
 * system properties, a system setting, current-user and privacy-space checks, and the private
 * helpers appConfig, isSupportActivity and isGlobalVersion. A title that matches no branch is
 * gated only by SmartSensingEntity.isShow().
 */
package com.hihonor.assistant.setting.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.setting.smartentity.SmartSensingEntity;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class SmartSensingSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "SmartSensingSearchEntity";

    /**
     * 快速支付启动的activity
     */
    private static final String QUICK_PAY_PACKAGE_NAME = GtaPkgNameConstant.GTA_PACKAGE_NAME_SCANNER;
    /**
     * The activity class name is the scanner package name followed by
     * ".quickpay.QuickPaySettingActivity".
     */
    private static final String QUICK_PAY_CLASS_NAME = QUICK_PAY_PACKAGE_NAME
            + ".quickpay.QuickPaySettingActivity";
    /**
     * Action used by isSupportActivity to ask the package manager whether the quick pay screen can
     * be resolved.
     */
    private static final String QUICK_PAY_ACTION = QUICK_PAY_PACKAGE_NAME + ".action.HIVISION_TRIGGER_QUICKSETTING";

    /**
     * quickpay is only support zh_CN
     */
    private static final String PRODUCT_LOCALE_LANGUAGE_ZH = "zh";
    private static final String PRODUCT_LOCALE_REGION_CN = "CN";
    /**
     * System property keys read by isGlobalVersion; quick pay is searchable only when they read
     * "zh" and "CN".
     */
    private static final String PRODUCT_LOCALE_LANGUAGE = "ro.product.locale.language";
    private static final String PRODUCT_LOCALE_REGION = "ro.product.locale.region";
    /**
     * Boolean property that must be true for the quick pay item; a missing property reads as
     * false.
     */
    private static final String SWING_PAY_ENABLE = "msc.hivision.intelligent_payment_enable";

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // The titles are looked up through the current context on every call, so they follow the
        // locale in effect when the map is built.
        return Optional.of(new HashMap<String, Object>() {
            {
                // The first title here has no branch in checkResIsSupportToSearch, so only
                // SmartSensingEntity.isShow() decides whether it is visible; every other title
                // needs a matching branch below.
                put("searchItemTitles", new String[]{
                        ContextUtils.getContext().getString(2131822490),
                        ContextUtils.getContext().getString(2131822824),
                        ContextUtils.getContext().getString(2131821571),
                        ContextUtils.getContext().getString(2131822810),
                        ContextUtils.getContext().getString(2131822823),
                        ContextUtils.getContext().getString(2131822822),
                        ContextUtils.getContext().getString(2131822821),
                        ContextUtils.getContext().getString(2131822827),
                        ContextUtils.getContext().getString(2131821570),
                });
            }
        });
    }

    @Override
    public boolean checkResIsSupportToSearch(String itemTitle, Bundle bundle) {
        // true when the matched item must be hidden from search
        boolean isNotSupport = false;
        // Branches are tried in order and the first matching title wins; every default value below
        // makes a missing property or setting hide the item.
        if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822824))) {
            isNotSupport = SystemPropertiesEx.getInt("ro.config.swing_enabled", 0) != 1;
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131821571))) {
            isNotSupport = SystemPropertiesEx.getInt("ro.config.swing_enabled", 0) != 1
                    || SystemPropertiesEx.getInt("msc.swing.eye_gaze_reduce_vol_enabled", 0) != 1;
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822810))) {
            // The face_rotate_disabled property defaults to true, so the item is hidden unless
            // that property exists and is false; a current user id other than 0 also hides it.
            isNotSupport = SystemPropertiesEx.getInt("ro.config.swing_enabled", 0) != 1
                    || SystemPropertiesEx.getBoolean("mscw.swing.face_rotate_disabled", true)
                    || IaUtils.getCurrentUser(ContextUtils.getContext()) != 0
                    || IaUtils.isPrivacySpace(ContextUtils.getContext());
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822823))) {
            // Besides the swing and property checks, this item needs the motion service metadata
            // flag read by appConfig.
            isNotSupport = SystemPropertiesEx.getInt("ro.config.swing_enabled", 0) != 1
                    || SystemPropertiesEx.getInt("msc.swing.face_detect_show_aod_enabled", 0) != 1
                    || IaUtils.getCurrentUser(ContextUtils.getContext()) != 0
                    || IaUtils.isPrivacySpace(ContextUtils.getContext())
                    || !appConfig()
                    || IaUtils.isPrivacySpace(ContextUtils.getContext());
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822822))) {
            // This item and the next read the same system setting: value 2 shows this item and
            // value 1 shows the next, so at most one of the two is searchable, and the default 0
            // hides both.
            isNotSupport = SystemPropertiesEx.getInt("ro.config.swing_enabled", 0) != 1
                    || Settings.System.getInt(ContextUtils.getContext().getContentResolver(),
                    "swing_motion_discern_eye_screen_out_show_new", 0) != 2
                    || IaUtils.getCurrentUser(ContextUtils.getContext()) != 0
                    || !appConfig()
                    || IaUtils.isPrivacySpace(ContextUtils.getContext());
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131822821))) {
            isNotSupport = SystemPropertiesEx.getInt("ro.config.swing_enabled", 0) != 1
                    || Settings.System.getInt(ContextUtils.getContext().getContentResolver(),
                    "swing_motion_discern_eye_screen_out_show_new", 0) != 1
                    || IaUtils.getCurrentUser(ContextUtils.getContext()) != 0
                    || !appConfig()
                    || IaUtils.isPrivacySpace(ContextUtils.getContext());
        } else if (TextUtils.equals(itemTitle, ContextUtils.getContext().getString(2131821570))) {
            // Quick pay needs the SWING_PAY_ENABLE property, user 0, a resolvable quick pay
            // activity, and a zh/CN product locale.
            isNotSupport = !SystemPropertiesEx.getBoolean(SWING_PAY_ENABLE, false)
                    || IaUtils.getCurrentUser(ContextUtils.getContext()) != 0
                    || !isSupportActivity(ContextUtils.getContext(), QUICK_PAY_PACKAGE_NAME, QUICK_PAY_CLASS_NAME)
                    || isGlobalVersion();
        }

        // isShow() is an outer gate, so a false result hides every title regardless of the branch
        // checks.
        return SmartSensingEntity.isShow() && !isNotSupport;
    }

    /**
     * Reads the motion service package's metadata value under the key exactly as written,
     * including its space; absent metadata becomes "false", and only the exact string "true"
     * enables the feature.
     */
    private static boolean appConfig() {
        String config = AppUtil.getMetaDataFromPkg(ContextUtils.getContext(),
                "com.hihonor.motionservice",
                "MOTION_CHANGE_SWING_smart perception").orElse("false");
        LogUtil.info(TAG, "app config: " + config);
        return TextUtils.equals(config, "true");
    }

    /**
     * Returns false on a null context or an empty name; otherwise it builds an intent from
     * QUICK_PAY_ACTION and QUICK_PAY_PACKAGE_NAME and reports whether any activity resolves.
     */
    private static boolean isSupportActivity(Context context, String pkgName, String clsName) {
        if (context == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(clsName)) {
            return false;
        }

        Intent intent = new Intent();
        intent.setAction(QUICK_PAY_ACTION);
        // If setting the package throws, the error is logged and resolution still runs on the
        // action alone.
        try {
            intent.setPackage(QUICK_PAY_PACKAGE_NAME);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            LogUtil.info(TAG, "is not SupportActivity");
            return false;
        }

        return true;
    }

    private static boolean isGlobalVersion() {
        // Returns true unless both properties match ignoring case; for example language "zh" with
        // region "TW" gives true, and empty defaults also count as global.
        return !PRODUCT_LOCALE_LANGUAGE_ZH.equalsIgnoreCase(SystemPropertiesEx.get(PRODUCT_LOCALE_LANGUAGE, ""))
                || !PRODUCT_LOCALE_REGION_CN.equalsIgnoreCase(SystemPropertiesEx.get(PRODUCT_LOCALE_REGION, ""));
    }
}

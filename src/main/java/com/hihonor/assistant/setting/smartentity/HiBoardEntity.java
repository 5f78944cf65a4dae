/*
 * Fixed settings entry for the hiboard package, shown only when that package is installed and
 * RomUtil.compareMagicVersion(38) is false. Its preference carries a static title and the agreed
 * summary, and a click launches a named activity in that package, adding a split-cancel window
 * flag when the display zoom is large.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.hihonor.android.content.IntentExEx;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.settinglib.DisplayDensityUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.RomUtil;

/**
 * hiboard 业务层实体类：对应业务的实际业务逻辑
 */
public class HiBoardEntity implements ISmartEntity {
    public static final String TAG = "HiBoardEntity";

    public static final String PKG = "com.hihonor.hiboard";

    public static final String KEY = "hiboard";

    /**
     * Sort position returned by getPosition.
     */
    public static final int BUSINESS_POSITION = 200;

    public static final int FLAG_HW_CANCEL_SPLIT = 0x00000008;

    /**
     * Despite the name, used as a class name with setClassName, not as an intent action.
     */
    public static final String ACTION =
            "com.hihonor.intelligent.feature.privacyprotocol.presentation.ui.SettingGuideActivity";

    @Override
    public String getCategoryKey() {
        // The category depends on whether CoreCommonUtils reports the new assistant page UI.
        if (CoreCommonUtils.isNewAssistantPageUI()) {
            return "yoyo_category_intelligent";
        } else {
            return "yoyo_category_base";
        }
    }

    @Override
    public boolean isShowing() {
        return isShow();
    }

    /**
     * 判断业务是否需要显示
     *
     * @return 业务是否需要显示
     */
    public static boolean isShow() {
        // Static so the same check can run without an entity instance.
        return PackageUtil.isAppInstalled(PKG) && !RomUtil.compareMagicVersion(38);
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        preference.setTitle(R.string.hi_board_title);
        preference.setSummary(R.string.pkd_item_agreement);
        preference.setLayoutResource(R.layout.settings_guide_preference_title_manage);
        preference.setWidgetLayoutResource(R.layout.settings_guide_preference_arrow_icon);
        return preference;
    }

    @Override
    public void onClick(Context context, Preference preference) {
        Intent intent = new Intent();
        intent.setClassName(PKG, ACTION);
        // With a null context the zoom check is skipped but the launch is still attempted.
        if (context != null) {
            String displayZoom = new DisplayDensityUtils(context).getEntries();
            LogUtil.info(TAG, "current ScreenZoomEntries:" + displayZoom);
            // Only the "Larger" and "Largest" zoom entries add FLAG_HW_CANCEL_SPLIT; any other
            // entry, or null, launches unchanged.
            if (displayZoom != null && ("Larger".equals(displayZoom) || "Largest".equals(displayZoom))) {
                LogUtil.info(TAG, " Add FLAG_HW_CANCEL_SPLIT");
                IntentExEx.addHwFlags(intent, FLAG_HW_CANCEL_SPLIT);
            }
        }

        ActivityUtil.startActivityWithSystemAnimation(context, intent);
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

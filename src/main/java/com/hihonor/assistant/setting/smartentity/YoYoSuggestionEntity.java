/*
 * Builds and drives the assistant's entry in the settings list, and routes every way into it by
 * the "yoyo_agreemnt" switch. Each time the switch is read, agreed means the setting activity,
 * opened with a "resource" extra of "yoyoAssistant", and not agreed means the agreement activity.
 * findPreference creates the preference, and onResume reapplies its layout and summary from the
 * current switch state. getYoyoItemData packs the same choice into a data object with an intent
 * for other screens. initSubTitle fills the shared subTitle and isOpen fields, so it runs before
 * anything reads them.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.hihonor.assistant.pdk.setting.bean.YoyoItemData;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.activities.YoYoAssistantAgreementActivity;
import com.hihonor.assistant.setting.activities.YoYoAssistantSettingActivity;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * YOYO助理入口，根据协议是否同意跳转设置页或协议页
 */
public class YoYoSuggestionEntity implements ISmartEntity {
    public static final String TAG = "YoYoSuggestionEntity";

    public static final String KEY = "suggest";

    public static final int BUSINESS_POSITION = 100;

    /**
     * Written only by initSubTitle, from one of two string resources chosen by the agreement
     * switch.
     */
    public String subTitle;

    /**
     * Starts true and stays true until initSubTitle first finds the switch off.
     */
    public boolean isOpen = true;

    @Override
    public String getCategoryKey() {
        //如果是海外则放到基础关联下
        if (TextUtils.equals("china", "oversea")) {
            return "yoyo_category_base";
        } else {
            return "yoyo_smart";
        }
    }

    @Override
    public void onResume(Preference pref) {
        // A null preference is logged and skipped, so neither the default handling nor the layout
        // update runs.
        if (pref == null) {
            LogUtil.debug(TAG, "suggest preference == null");
            return;
        }
        ISmartEntity.super.onResume(pref);
        // The switch is read again on every resume, so the entry reflects an agreement given or
        // withdrawn while this screen was away.
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            pref.setLayoutResource(2131493812);
            pref.setSummary(2131823330);
        } else {
            pref.setLayoutResource(2131493814);
            // The preference object is reused, so the summary set while not agreed must be cleared
            // once agreement is given.
            pref.setSummary("");
        }
        initSubTitle();
    }

    @Override
    public Preference findPreference(Context context) {
        // A new preference is built on every call; unlike onResume, the agreed branch sets no
        // summary.
        final Preference preference = new BasePreference(context);
        preference.setKey(KEY);
        if (TextUtils.equals("china", "oversea")) {
            preference.setTitle(2131823710);
        } else {
            preference.setTitle(2131823709);
        }
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            preference.setLayoutResource(2131493812);
            preference.setSummary(2131823330);
        } else {
            preference.setLayoutResource(2131493814);
        }
        // The widget layout is set in both branches.
        preference.setWidgetLayoutResource(2131493817);
        return preference;
    }

    @Override
    public void onClick(Context context, Preference preference) {
        Intent intent;
        // The switch is read at click time rather than from isOpen, so a stale field cannot send
        // the user to the wrong page.
        if (SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            intent = new Intent(context, YoYoAssistantSettingActivity.class);
            intent.putExtra("resource", "yoyoAssistant");
        } else {
            intent = new Intent(context, YoYoAssistantAgreementActivity.class);
        }
        ActivityUtil.startActivityWithSystemAnimation(context, intent);
    }

    public final void initSubTitle() {
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            subTitle = ContextUtils.getContext().getString(2131823330);
            isOpen = false;
        } else {
            subTitle = ContextUtils.getContext().getString(2131821741);
            isOpen = true;
        }
    }

    @Override
    public YoyoItemData getYoyoItemData() {
        // Refreshes subTitle and isOpen first, so the data built below matches the current switch
        // state.
        initSubTitle();
        YoyoItemData yoyoItemData = new YoyoItemData();
        int titleId;
        if (TextUtils.equals("china", "oversea")) {
            titleId = 2131823710;
        } else {
            titleId = 2131823709;
        }
        yoyoItemData.setIconResId(2131235429);
        yoyoItemData.setTitle(ContextUtils.getContext().getResources().getString(titleId));
        yoyoItemData.setSubTitle(subTitle);
        yoyoItemData.setOpen(isOpen);
        Intent intent;
        // Same routing as onClick, but built on the application context from ContextUtils because
        // no caller context is passed in.
        if (SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            intent = new Intent(ContextUtils.getContext(), YoYoAssistantSettingActivity.class);
            intent.putExtra("resource", "yoyoAssistant");
        } else {
            intent = new Intent(ContextUtils.getContext(), YoYoAssistantAgreementActivity.class);
        }
        yoyoItemData.setIntent(intent);
        return yoyoItemData;
    }

    @Override
    public boolean isShowing() {
        return true;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public String getKey() {
        return KEY;
    }
}

/*
 * Handles settings-profile events for split screen. Every event first makes sure
 * SplitBusinessHelper's switch list exists, then branches on the event type. Types 1 and 2 either
 * seed a default stored value, on flip foldables whose short model is GVC or LRA, or call the
 * inherited changeAllSwitch; type 2 is handled only for the main user. Type 3 calls
 * changeSwitchByKey with the event's key. setDefaultSwitchValueIfNotExist writes false under the
 * business key only when nothing is stored yet, so an existing value is kept.
 */
package com.hihonor.assistant.splitscreen.impl.setting;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.splitscreen.support.SplitUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.List;

/**
 * 分屏的总开关处理消息
 */
public class SplitSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "SplitSettingMsgReceiver";
    public static final String GVC = "GVC";
    public static final String LRA = "LRA";

    /**
     * handleMsg
     *
     * @param event 处理消息
     */
    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        // 创建分屏主开关
        SplitBusinessHelper.createBusinessSwitch();

        List<ListTypeItem> businesses = SplitBusinessHelper.getAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // createBusinessSwitch normally leaves two items, so this early return is taken only if
        // the shared list is empty.
        if (businesses.size() <= 0) {
            return;
        }
        switch (event.getType()) {
            case 1:
                // On GVC or LRA flip foldables the stored master value is only seeded for this
                // event; changeAllSwitch is not called.
                if (SplitUtil.isHonorFlipFoldableDevice()
                    && (TextUtils.equals(SplitUtil.getShortDevModel(), GVC)
                    || TextUtils.equals(SplitUtil.getShortDevModel(), LRA))) {
                    setDefaultSwitchValueIfNotExist();
                } else {
                    changeAllSwitch(event, businesses, switchAbilityUtils);
                }
                break;
            case 2:
                // Type 2 is ignored for sub users; type 1 has no such check.
                if (!IaUtils.isMainUser()) {
                    return;
                }
                if (SplitUtil.isHonorFlipFoldableDevice()
                    && (TextUtils.equals(SplitUtil.getShortDevModel(), GVC)
                    || TextUtils.equals(SplitUtil.getShortDevModel(), LRA))) {
                    setDefaultSwitchValueIfNotExist();
                } else {
                    changeAllSwitch(event, businesses, switchAbilityUtils);
                }
                break;
            case 3:
                String businessKey = event.getKey();
                // An empty or null key cannot pick a switch, so the event is logged and dropped.
                if (TextUtils.isEmpty(businessKey)) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                LogUtil.info(TAG, "businessKey:" + businessKey);
                changeSwitchByKey(event, businesses, businessKey);
                break;
        }
    }

    public final void setDefaultSwitchValueIfNotExist() {
        String businessKey = getBusinessKey();
        // Reads and writes the "main_process" store of "com.hihonor.assistant_preferences".
        // Because of the contains check, repeated events never overwrite a value that is already
        // there.
        if (!SharePreferenceUtil.contains(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", businessKey, "main_process")) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", businessKey, false, "main_process");
        }
    }

    @Override
    public String getBusinessKey() {
        // Must equal the master switch name in SplitBusinessHelper and
        // SplitSettingProfile.getBusinessKey.
        return "yoyo_SplitScreen";
    }
}

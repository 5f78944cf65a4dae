/*
 * Receives setting-profile events for the copy-recommendation business and applies them to the
 * rows cached by CopyPushBusinessHelper. It builds those rows first, so the list is filled before
 * it is read. Event type 2 and the close case of type 1 go to inherited helpers. Type 3 needs a
 * non-empty key, and the open case of type 1 walks the channel rows one by one through
 * SwitchAbilityUtils. isIntercept lets super-mode configuration skip turning switches on for a
 * business that is hidden or forced off.
 */
package com.hihonor.assistant.copypush.setting;

import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.model.SwitchChangeInfo;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 复制智能设置通道业务广播接收
 */
public class CopyPushSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "CopyPushSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent settingProfileMsgEvent) {
        LogUtil.info(TAG, "handleMsg event:" + settingProfileMsgEvent.toString());
        CopyPushBusinessHelper.createBusinessSwitch();
        List<ListTypeItem> listTypeItemList = CopyPushBusinessHelper.getAllSwitch();
        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        // The helper always adds at least ten rows, so this return only guards against an empty
        // list.
        if (listTypeItemList.size() <= 0) {
            return;
        }
        switch (settingProfileMsgEvent.getType()) {
            case 2:
                extractedAiPluginEngineDisabled(settingProfileMsgEvent, listTypeItemList, abilityUtils);
                break;
            case 3:
                String changedBusinessKey = settingProfileMsgEvent.getKey();
                // A type 3 event with a null or empty key is logged and dropped without any switch
                // change.
                if (TextUtils.isEmpty(changedBusinessKey)) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                LogUtil.info(TAG, "channel switch by business");
                changeSwitchByKey(settingProfileMsgEvent, listTypeItemList, changedBusinessKey);
                break;
            case 1:
                if (settingProfileMsgEvent.isOpen()) {
                    // The unmodified rows depend on whether the event comes from the out-of-box
                    // setup flow. Only those rows are considered for opening.
                    List<ListTypeItem> typeItemList =
                            getUnmodifiedSwitches(listTypeItemList, settingProfileMsgEvent.isOobe());
                    // The filter keeps only channel keys, so the business row is never a target
                    // here. The ID-card key is not in the filter, and a key with no built row,
                    // such as number on Wi-Fi-only tablets, matches nothing.
                    List<ListTypeItem> tempList = typeItemList.stream()
                            .filter(item -> item.getKey().equals(
                                    "floatwindow_copyRecommend_networkDisk")
                                    || item.getKey().equals("floatwindow_translation")
                                    || item.getKey().equals("floatwindow_copyRecommend_url")
                                    || item.getKey().equals("floatwindow_copyRecommend_email")
                                    || item.getKey().equals("floatwindow_copyRecommend_number")
                                    || item.getKey().equals("floatwindow_copyRecommend_flight")
                                    || item.getKey().equals("floatwindow_copyRecommend_express")
                                    || item.getKey().equals("floatwindow_copyRecommend_address")
                                    || item.getKey().equals("floatwindow_copyRecommend_shopping"))
                            .collect(Collectors.toList());
                    SwitchChangeInfo operateTypeInfo = getChangeInfo(settingProfileMsgEvent);
                    for (int i = 0; i < tempList.size(); i++) {
                        ListTypeItem tempItem = tempList.get(i);
                        // Both flags are fixed to true, and isIntercept never looks at tempItem.
                        // The answer is therefore the same for every row: either all rows are
                        // skipped or none are.
                        boolean isVisible = true;
                        boolean isOpen = true;
                        if (isIntercept(isVisible, isOpen)) {
                            continue;
                        }
                        // Each call gets the whole unmodified list plus one target SwitchInfo,
                        // with the same change info for every call.
                        abilityUtils.handleAllSwitchStates(
                                typeItemList, tempItem.getSwitchInfo(), operateTypeInfo, true, false);
                    }
                } else {
                    changeAllSwitch(settingProfileMsgEvent, listTypeItemList, abilityUtils);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断当前动作是否拦截
     *
     * @param needCheck true 校验可见性和可用性,false 不校验
     * @param canOpen true 开启开关的动作,false 其他动作
     * @return true 拦截，不操作后续开关,false 不拦截
     */
    public boolean isIntercept(boolean needCheck, boolean canOpen) {
        // Checks run in this order, and all must pass before a business is looked up: the action
        // opens a switch, super mode is on, and checking is requested. Otherwise the method
        // returns false and nothing is intercepted.
        if (!canOpen) {
            return false;
        }
        if (!AssistantConfigManager.getInstance().isSupperMode()) {
            return false;
        }
        if (!needCheck) {
            return false;
        }
        // Maps this receiver's business key to a business name; the two config sets below are
        // looked up by that name.
        String business =
                SettingsProfileUtils.getBusiness2BusinessKeyMap().get(getBusinessKey());
        if (AssistantConfigManager.getInstance().getCfgInVisible().contains(business)) {
            LogUtil.info(TAG, "isNeedIgnore is true business is invisible " + business);
            return true;
        }
        if (AssistantConfigManager.getInstance().getCfgInOffBusiness().contains(business)) {
            LogUtil.info(TAG, "isNeedIgnore is true switch is need off " + business);
            return true;
        }
        return false;
    }

    @Override
    public String getBusinessKey() {
        // This must equal the belongBusinessSwitch value that CopyPushBusinessHelper sets on every
        // channel, and the key that syncSwitchState passes.
        return "yoyo_copyRecommend";
    }
}

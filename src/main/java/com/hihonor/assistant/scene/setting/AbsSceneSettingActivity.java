/*
 * Shows and applies a settings screen of scene switches on top of ChannelSwitchSettingActivity. A
 * subclass supplies an AbsSwitchHelper whose switches fill mAllSwitchList, and the adapter rows
 * are the first switch, a title row and then every switch. Each toggle goes through
 * onCheckedChanged, which may defer turning a switch on behind an ability dialog whose answer
 * arrives in onAbilityDialogClick. Subclasses that override isCustomNotifyBrain also send the
 * business switch state through BrainMessageSender, using the map built by createSwitchDataMap.
 */
package com.hihonor.assistant.scene.setting;

import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 通道设置展示Activity的基类
 */
public abstract class AbsSceneSettingActivity extends ChannelSwitchSettingActivity {

    private static final String TAG = "AbsSceneSettingActivity";

    @Override
    public void initSwitchData() {
        // A null helper adds nothing, but initAdapterData and getAdapterData both read
        // mAllSwitchList.get(0), so the list must hold at least one switch before they run.
        AbsSwitchHelper helper = getSwitchHelper();
        if (helper != null) {
            helper.initSwitchData();
            mAllSwitchList.addAll(helper.getSwitchData());
        }
    }

    @Override
    public void initAdapterData() {
        // The list is cleared first so that a repeated call rebuilds the rows instead of
        // appending. The first switch is added once above the title and again inside the full
        // loop.
        mSettingAdapter.getList().clear();
        //设置scene总开关
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // 设置标题一
        ListTypeItem typeOne = new ListTypeItem(3, null, 2131823713, 0, false);
        typeOne.setGroupId(-1);
        mSettingAdapter.getList().add(typeOne);
        mAllSwitchList.forEach(switchInfo -> {
            mSettingAdapter.getList().add(switchInfo);
        });
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same rows as initAdapterData in a fresh list and leaves the adapter's own
        // list untouched, though it still sets this activity as the adapter's check listener.
        List<ListTypeItem> listTypeItems = new ArrayList<>();
        listTypeItems.add(mAllSwitchList.get(0));
        // 标题
        ListTypeItem typeOne = new ListTypeItem(3, null, 2131823713, 0, false);
        typeOne.setGroupId(-1);
        listTypeItems.add(typeOne);
        mAllSwitchList.forEach(switchInfo -> {
            listTypeItems.add(switchInfo);
        });
        mSettingAdapter.setOnCheckedChangeListener(this);
        return listTypeItems;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button's tag holds the switch key used to find its SwitchInfo; if no switch matches,
        // the method returns before any brain notification.
        String switchTag = (String) buttonView.getTag();
        LogUtil.info(TAG, switchTag + " switch changed " + isChecked);
        SwitchInfo switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, switchTag).orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        // Turning a switch on while the ability switch is closed is not applied directly, unless
        // it is a channel switch whose business switch is already open. Otherwise the dialog is
        // shown and the button is reset to off until onAbilityDialogClick confirms.
        // Turning a switch off, or any change made while the ability switch is open, is applied at
        // once.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                if (switchInfo.getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfo.getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    abilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, true, true);
                    notifyAdapter();
                } else {
                    showAbilityDialog(this, false, buttonView, true);
                    // 重置为关闭状态
                    buttonView.setChecked(false);
                }
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            abilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
            notifyAdapter();
        }
        // This is reached after both branches, but not after the lookup-failure return.
        if (isCustomNotifyBrain(switchInfo)) {
            notifyBrainIfNeed();
        }
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isOpen, boolean isCheckedConfirm) {
        // On confirmation the requested state is applied and the adapter is refreshed; on
        // dismissal, or if no switch matches the tag, the switch is set back to off.
        String switchTag = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfoByKey = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, switchTag);
        if (isCheckedConfirm && switchInfoByKey.isPresent()) {
            SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
            abilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoByKey.get(), isOpen, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(switchTag, false);
        }
    }

    /**
     * Hook that returns false here; a subclass returns true for switches whose changes should
     * trigger notifyBrainIfNeed.
     */
    public boolean isCustomNotifyBrain(SwitchInfo switchInfo) {
        return false;
    }

    public void notifyBrainIfNeed() {
        // Sends on every call; the condition is checked by the caller through isCustomNotifyBrain.
        BrainMessageSender.getInstance().send("com.hihonor.brain.scene.SETTING_SWITCH",
                "SceneAsm", createSwitchDataMap(), null);
    }

    public abstract String getBusinessName();

    public abstract AbsSwitchHelper getSwitchHelper();

    public Map<String, Object> createSwitchDataMap() {
        Map<String, Object> dataInfo = new HashMap<>();
        dataInfo.put("switchName", getBusinessName());
        boolean switchOpen = SwitchAbilityUtils.getSwitchStates(getBusinessKey());
        // The app-recommendation switch key is derived from the business name by
        // SceneUtil.getAppSuggestionSettingStr.
        boolean switchAppRecommend = SwitchAbilityUtils.getSwitchStates(
                SceneUtil.getAppSuggestionSettingStr(getBusinessName()));
        // States are encoded as 0 for open and -1 for closed; for example, business open and app
        // recommendation closed gives isOpen=0 and appRecommend=-1.
        dataInfo.put("isOpen", switchOpen ? 0 : -1);
        dataInfo.put("appRecommend", switchAppRecommend ? 0 : -1);
        return dataInfo;
    }
}

/*
 * Shows a second-level settings page for one agent feature on top of ChannelSwitchSettingActivity.
 * The entrance extra of the launching intent picks the switch list, the banner and the business
 * key, and the switch list drives the adapter rows. Turning a switch on depends on the global
 * ability switch: while it is off, a dialog is shown and the toggle is reverted, and
 * onAbilityDialogClick completes the change if the dialog is accepted. Each applied change updates
 * the switch states, refreshes the list and sends a SETTING_SWITCH message. For the awakening
 * card, it also syncs two global keys.
 */
package com.hihonor.assistant.scene.setting.yoyoagent;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * 小艺智能体二级页面
 */
public class YOYOAgentDetailActivity extends ChannelSwitchSettingActivity {
    private static final String TAG = "YOYOAgentDetailActivity";

    /**
     * Set from the entrance extra before super.onCreate runs. It selects the switches and the
     * banner, and it is returned as the business key.
     */
    private String mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            this.finish();
            return;
        }
        this.mType = intent.getStringExtra("entrance");
        LogUtil.info(TAG, "entrance:" + mType);
        // An empty entrance only schedules finish(); execution still continues into
        // super.onCreate.
        if (TextUtils.isEmpty(mType)) {
            this.finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton, boolean isChecked, boolean isAcceptDialog) {
        String tag = String.valueOf(compoundButton.getTag());
        Optional<SwitchInfo> optionalSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, tag);
        if (isAcceptDialog && optionalSwitchInfo.isPresent()) {
            SwitchInfo switchInfo = optionalSwitchInfo.get();
            changeSwitch(tag, switchInfo, isChecked);
            changeAwakeGlobalValue(mType, isChecked);
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            // A declined dialog, or a tag with no matching switch, leaves the switch shown as off.
            setSwitchStatus(tag, false);
        }
    }

    @Override
    public void initSwitchData() {
        // The switch list for this entrance comes from YOYOAgentSwitchHelper. initAdapterData and
        // getAdapterData index into it, so it needs at least one entry.
        mAllSwitchList.addAll(YOYOAgentSwitchHelper.getDetailAllSwitch(mType));
    }

    @Override
    public void initAdapterData() {
        List<ListTypeItem> list = mSettingAdapter.getList();
        list.add(mAllSwitchList.get(0));
        // Rows are ordered as the first switch, then the hint item, then the remaining switches.
        // With switches A, B and C, the list becomes A, hint, B, C.
        ListTypeItem expHintItem = new ListTypeItem(3, null, R.string.agent_topImg, 0, false);
        expHintItem.setGroupId(-1);
        list.add(expHintItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same row order as initAdapterData, but in a new list rather than the
        // adapter's own list.
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        ListTypeItem expHintItem = new ListTypeItem(3, null, R.string.agent_topImg, 0, false);
        expHintItem.setGroupId(-1);
        list.add(expHintItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return list;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String tag = String.valueOf(compoundButton.getTag());
        Optional<SwitchInfo> optional = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, tag);
        SwitchInfo switchInfo = optional.orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // Turning a switch off is always applied; turning one on is applied only while the global
        // ability switch is open.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            changeSwitch(tag, switchInfo, isChecked);
            changeAwakeGlobalValue(mType, isChecked);
        } else if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            // Otherwise, the ability dialog is shown and the toggle is reverted to off.
            // onAbilityDialogClick applies the change if the user accepts.
            showAbilityDialog(this, false, compoundButton,true);
            compoundButton.setChecked(false);
        } else {
            LogUtil.info(TAG, "ability is open, switch is open");
        }
    }

    /**
     * 更改唤醒卡片开关对应的封面卡片和搭档卡片全局值
     *
     * @param awakeSwitchKey 唤醒开关key
     * @param state 状态
     */
    private void changeAwakeGlobalValue(String awakeSwitchKey, boolean state) {
        // Only the awakening card key triggers the sync; any other entrance leaves both global
        // values untouched.
        if (Objects.equals(awakeSwitchKey, YOYOAgentConstants.SWITCH_YOYO_AGENT_AWAKENING_CARD)) {
            //同步封面卡片和搭档卡片的全局开关值
            Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                    YOYOAgentConstants.YOYO_ASSISTANT_COVER_CARD_ENABLE, state ? "1" : "0");
            Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                    YOYOAgentConstants.YOYO_ASSISTANT_PARTNER_CARD_ENABLE, state ? "1" : "0");
            //上报开关状态变化
            Map<String, String> map = new HashMap<>();
            map.put("callMethod", "changeAwakeGlobalValue");
            // The two reports differ only in the first argument, "1" then "2". Both carry the new
            // state as "1" or "0" and a JSON map naming this method.
            SceneReportUtil.reportYOYOAgentGlobalInfo("1",
                    "2", "", state ? "1" : "0", JsonUtil.beanToJson(map));
            SceneReportUtil.reportYOYOAgentGlobalInfo("2",
                    "2", "", state ? "1" : "0", JsonUtil.beanToJson(map));
            if (!state) {
                LogUtil.info(TAG, "changeAwakeGlobalValue awakeSwitchGlobalVal change to closed");
            } else {
                LogUtil.info(TAG, "changeAwakeGlobalValue awakeSwitchGlobalVal change to open");
                ToastUtils.show(ContextUtils.getContext(), R.string.agent_title);
            }
        }
    }

    private void changeSwitch(String tag, SwitchInfo switchInfo, boolean isChecked) {
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Switch states are updated before the list is refreshed and before the message data is
        // read, so both follow the change.
        switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
        notifyAdapter();
        BrainMessageSender.getInstance().send("com.hihonor.brain.scene.SETTING_SWITCH", "SceneAsm",
                createSwitchDataMap(switchInfo), null);
    }

    private Map<String, Object> createSwitchDataMap(SwitchInfo switchInfo) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("switchName", switchInfo.getDisplayProBusiness());
        // isOpen reflects the page's business key (the entrance value), not the clicked switch.
        // appRecommend reads the app suggestion key derived from the switch's display business.
        // Both map true to 0 and false to -1.
        boolean status = SwitchAbilityUtils.getSwitchStates(getBusinessKey());
        boolean suggest = SwitchAbilityUtils.getSwitchStates(SceneUtil.getAppSuggestionSettingStr(switchInfo.getDisplayProBusiness()));
        dataMap.put("isOpen", status ? 0 : -1);
        dataMap.put("appRecommend", suggest ? 0 : -1);
        return dataMap;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> data = new ArrayList<>();
        // Picks one banner for each of three known entrances. Any other value, including the
        // agentOther key, falls back to the partner card banner.
        if (YOYOAgentConstants.SWITCH_YOYO_AGENT_AWAKENING_CARD.equals(mType)) {
            data.add(R.drawable.setting_banner_partner_card_vector);
        } else if (YOYOAgentConstants.SWITCH_ONE_WORD_RETOUCHING.equals(mType)) {
            data.add(R.drawable.setting_banner_word_retouching_vector);
        } else if (YOYOAgentConstants.SWITCH_AI_WEATHER_REMINDER.equals(mType)) {
            data.add(R.drawable.setting_banner_weather_vector);
        } else {
            data.add(R.drawable.setting_banner_partner_card_vector);
        }
        return data;
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        return mType;
    }
}

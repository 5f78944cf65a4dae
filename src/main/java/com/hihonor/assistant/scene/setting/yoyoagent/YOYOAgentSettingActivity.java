/*
 * Shows the agent switch settings page and applies switch changes. initSwitchData loads switches
 * from YOYOAgentSwitchHelper into mAllSwitchList, and initAdapterData or getAdapterData then build
 * the rows: the first switch, a title row, then the remaining switches. A toggle reaches
 * onCheckedChanged, which applies the change at once when the ability switch is open or the switch
 * is being turned off; otherwise it shows the ability dialog, whose answer comes back through
 * onAbilityDialogClick. Applied changes refresh the adapter and copy state into two global
 * settings, and clicks on home entries open YOYOAgentDetailActivity.
 */
package com.hihonor.assistant.scene.setting.yoyoagent;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.setting.yoyoagent.adapter.YOYOAgentSettingAdapter;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * YOYO 智能体设置界面展示类
 *
 */
public class YOYOAgentSettingActivity extends ChannelSwitchSettingActivity
        implements View.OnClickListener {
    private static final String TAG = "YOYOAgentSettingActivity";

    @Override
    public void initView() {
        super.initView();
        // The superclass setup runs first; this adapter then replaces whatever mSettingAdapter
        // held and is attached to mHwRecyclerView.
        mSettingAdapter = new YOYOAgentSettingAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // The helper loads its switch data before its home switches are read; addAll appends, so
        // entries already in mAllSwitchList stay.
        YOYOAgentSwitchHelper.initSwitchData();
        mAllSwitchList.addAll(YOYOAgentSwitchHelper.getHomeSwitchData());
    }

    @Override
    public void initAdapterData() {
        // Clearing first rebuilds the rows instead of appending to old ones; for switches A, B and
        // C the list becomes A, title, B, C, and an empty mAllSwitchList makes get(0) throw
        // IndexOutOfBoundsException.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem title = new ListTypeItem(3, null, 2131822333, 0,
                false);
        title.setGroupId(-1);
        mSettingAdapter.getList().add(title);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        // This activity is the listener, so switch toggles arrive in onCheckedChanged and row
        // clicks in onClick.
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same row order as initAdapterData in a new list and leaves the adapter's own
        // list untouched.
        List<ListTypeItem> yoyoListTypeItems = new ArrayList<>();
        yoyoListTypeItems.add(mAllSwitchList.get(0));
        ListTypeItem title = new ListTypeItem(3, null, 2131822333, 0,
                false);
        title.setGroupId(-1);
        yoyoListTypeItems.add(title);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            yoyoListTypeItems.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return yoyoListTypeItems;
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> array = new ArrayList<>();
        // Only one banner resource is returned.
        array.add(2131234761);
        return array;
    }

    @Override
    public void onClick(View view) {
        Object tagObj = view.getTag();
        // String.valueOf avoids a null pointer for an untagged view; the resulting string is then
        // matched against HOME_TAG_LIST.
        String tag = String.valueOf(tagObj);
        if (YOYOAgentConstants.ItemConstants.HOME_TAG_LIST.contains(tag)) {
            // The entrance is reported before launch, and the detail page receives the same tag in
            // the "entrance" extra.
            SceneUtil.reportSwitchEntrance(tag);
            Intent intent = new Intent(this, YOYOAgentDetailActivity.class);
            intent.putExtra("entrance", tag);
            startActivity(intent);
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + tag);
        }
    }

    /**
     * 处理设置开关点击事件
     *
     * @param buttonView 按钮
     * @param isChecked  是否开启
     * @param hasAbility 是否有权利
     */
    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked,
                                     boolean hasAbility) {
        // The button tag holds the switch key that is looked up in the helper's full switch data.
        Object keyObj = buttonView.getTag();
        String key = String.valueOf(keyObj);
        Optional<SwitchInfo> optional = SwitchAbilityUtils.getSwitchInfoByKey(
                YOYOAgentSwitchHelper.getAllSwitchData(), key);
        // get switch info
        SwitchInfo switchInfo;
        // The change is applied only when the dialog granted the ability and the key resolves; a
        // granted ability with an unknown key still resets the switch to off.
        if (hasAbility && optional.isPresent()) {
            switchInfo = optional.get();
            // 拥有该能力
            new SwitchAbilityUtils().handleSwitchStatesChange(
                    YOYOAgentSwitchHelper.getAllSwitchData(), switchInfo, isChecked, true);
            // 状态变更，刷新页面
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            // 撤销按开关的翻转
            setSwitchStatus(key, false);
        }
    }

    /**
     * 处理开关点击事件
     *
     * @param buttonView 按钮
     * @param isChecked  是否开启
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object keyObj = buttonView.getTag();
        String key = String.valueOf(keyObj);
        // orElse(null) turns a key with no matching SwitchInfo into the null case handled below.
        SwitchInfo switchInfo = SwitchAbilityUtils
                .getSwitchInfoByKey(YOYOAgentSwitchHelper.getAllSwitchData(), key).orElse(null);
        // An unknown key changes nothing but logs, so the toggle keeps whatever state the user
        // gave it.
        if (switchInfo == null) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        // 能力开关已开启或为关闭操作时直接处理，否则需要展示能力弹窗
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            // 用户已同意能力使用，可直接执行业务相关操作
            new SwitchAbilityUtils().handleSwitchStatesChange(
                    YOYOAgentSwitchHelper.getAllSwitchData(), switchInfo, isChecked, true);
            // 状态变更，刷新子开关页面
            notifyAdapter();
            // 根据关联的系统全局开关值改变
            changeAwakeGlobalValue(isChecked);
        } else {
            // 用户未同意，展示权限弹窗
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel switch whose business switch is already on is applied here with no
                // dialog.
                if (switchInfo.getSwitchType().equals("channelSwitchType") &&
                        SwitchAbilityUtils.getSwitchStates(switchInfo.getBelongBusinessSwitch())) {
                    //如果是渠道开关，并且所属业务开关已经开启不再弹出能力开启弹窗
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    // Runs the same three steps as the direct path, then returns so the dialog
                    // code below is skipped.
                    new SwitchAbilityUtils().handleSwitchStatesChange(
                            YOYOAgentSwitchHelper.getAllSwitchData(), switchInfo, isChecked, true);
                    notifyAdapter();
                    changeAwakeGlobalValue(isChecked);
                    return;
                }
                // The toggle is forced back off while the dialog is open; for example, turning a
                // switch on with the ability closed and its business switch off leads here, and
                // only agreement in onAbilityDialogClick applies the on state.
                showAbilityDialog(this, false, buttonView, true);
                // 撤销按开关的翻转
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        }
    }

    /**
     * 根据关联的系统全局开关值改变
     *
     * @param isOpen 是否开启
     */
    private void changeAwakeGlobalValue(boolean isOpen) {
        // Boolean.TRUE.equals treats a missing or null map entry as off.
        boolean awakeSwitchGlobalVal = Boolean.TRUE.equals(YOYOAgentSwitchHelper.SETTING_KEY_MAP
                .get("agentAwakeningCard"));
        LogUtil.info(TAG, "change awakeSwitchGlobalVal by awakeDisplay : %s!",
                awakeSwitchGlobalVal);
        // The callMethod entry is serialized into the report extras so each report names this
        // method as its caller.
        String callMethod = "changeAwakeGlobalValue";
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("callMethod", callMethod);
        // With the awakening card off, the cover card setting becomes "-1" whatever isOpen is, and
        // the partner card setting is not written; with it on, isOpen true writes "1" to both
        // settings and false writes "0", each write followed by its own report.
        if (!awakeSwitchGlobalVal) {
            Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                    "YOYO_ASSISTANT_COVER_CARD_ENABLE", "-1");
            SceneReportUtil.reportYOYOAgentGlobalInfo("1", "5", "", "-1",
                    JsonUtil.beanToJson(extraMap));
        } else {
            Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                    "YOYO_ASSISTANT_COVER_CARD_ENABLE", isOpen ? "1" : "0");
            SceneReportUtil.reportYOYOAgentGlobalInfo("1", "1", "",
                    (isOpen ? "1" : "0"), JsonUtil.beanToJson(extraMap));
            Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                    "YOYO_ASSISTANT_PARTNER_CARD_ENABLE", isOpen ? "1" : "0");
            SceneReportUtil.reportYOYOAgentGlobalInfo("2", "1", "",
                    (isOpen ? "1" : "0"), JsonUtil.beanToJson(extraMap));
        }
    }

    /**
     * @return 业务标识
     */
    @Nullable
    @Override
    public String getBusinessKey() {
        // Business key that identifies this settings page.
        return "yoyo_agent";
    }
}

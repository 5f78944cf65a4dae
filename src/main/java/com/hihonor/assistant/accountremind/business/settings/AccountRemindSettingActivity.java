/*
 * Settings page for the account remind switches, built on the channel switch settings activity.
 * initSwitchData creates the business switch and loads every switch into mAllSwitchList.
 * initAdapterData and getAdapterData then lay the switches out: the first switch on top, an extra
 * non-switch row, then the rest. Toggles arrive in onCheckedChanged, which applies the change
 * through SwitchAbilityUtils. When the global ability switch is off and the user turns a switch
 * on, it first asks for consent in a dialog, and the answer comes back through
 * onAbilityDialogClick.
 */
package com.hihonor.assistant.accountremind.business.settings;

import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 账单提醒设置页面
 */
public class AccountRemindSettingActivity extends ChannelSwitchSettingActivity {
    public static final String TAG = "AccountRemindSettingActivity";

    @Override
    public void initSwitchData() {
        // Both layout methods read index 0 of mAllSwitchList, so the list must be non-empty before
        // the adapter is filled.
        AccountRemindSwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(AccountRemindSwitchHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // Clearing first keeps repeated calls from duplicating rows. With three switches the list
        // becomes switch 0, the extra row, switch 1, switch 2.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // getAdapterData builds the same extra row in the same position, so change both methods
        // together.
        ListTypeItem breakLine = new ListTypeItem(3,
                null, 2131823713, 0, false);
        breakLine.setGroupId(-1);
        mSettingAdapter.getList().add(breakLine);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(AccountRemindSettingActivity.this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds a new list in the same order as initAdapterData and does not touch the adapter's
        // own list.
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        ListTypeItem breakLine = new ListTypeItem(3,
                null, 2131823713, 0, false);
        breakLine.setGroupId(-1);
        list.add(breakLine);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(AccountRemindSettingActivity.this);
        return list;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerShowData = new ArrayList<>();
        bannerShowData.add(2131231053);
        return bannerShowData;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isConfirm) {
        String key = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        // The change is applied only when the dialog was confirmed and the key matched a switch.
        // Dismissal or an unknown key sets that switch back to off in the page.
        if (isConfirm && switchInfo.isPresent()) {
            new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The String tag is the key used to find the switch in mAllSwitchList, and toggles without
        // one are ignored.
        if (!(buttonView.getTag() instanceof String)) {
            return;
        }
        String key = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        List<String> multiDeviceList = SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, key);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onCheckedChanged multiDeviceList %s", multiDeviceList);
        }
        if (!switchInfo.isPresent()) {
            LogUtil.info(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Only turning a switch on while the global ability switch is off takes this path. Turning
        // a switch off, or any change while abilities are on, goes to the else branch and is
        // applied directly.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel switch whose owning business switch is already on is applied without
                // asking for consent.
                if (switchInfo.get().getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfo.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), true, false);
                    return;
                }
                // Otherwise a consent dialog opens and the button is reset to off until
                // onAbilityDialogClick receives the answer.
                showAbilityDialog(AccountRemindSettingActivity.this,
                        false,
                        buttonView,
                        true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
            // The switch values are written to global settings only after the change is applied
            // and the list redrawn.
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        return "accountremind";
    }
}

/*
 * Settings screen for the parking switches, built on ChannelSwitchSettingActivity. initSwitchData
 * creates the switches and copies them into mAllSwitchList, which both list builders read. Both
 * builders place the first switch, then an extra item with group id -1, then the other switches. A
 * toggle goes through onCheckedChanged: most changes are applied at once and written to global
 * values. Turning a switch on while the ability switch is off usually opens a dialog, and its
 * result comes back in onAbilityDialogClick.
 */
package com.hihonor.assistant.parking;

import android.widget.CompoundButton;

import com.hihonor.assistant.parking.setting.ParkingSwitchHelper;
import com.hihonor.assistant.parking.support.ParkingJumpUtil;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ParkingSettingActivity extends ChannelSwitchSettingActivity {

    public static final String TAG = "ParkingSettingActivity";

    @Override
    public String getBusinessKey() {
        // This key, "yoyo_parking", is separate from the "parking" business id used by
        // ParkingPlugin.
        return "yoyo_parking";
    }

    @Override
    public void initSwitchData() {
        ParkingSwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(ParkingSwitchHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // The list is cleared first so repeated calls do not duplicate items; mAllSwitchList must
        // hold at least one switch or get(0) throws.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem recommendItem =
            new ListTypeItem(3, null,
                2131823713, 0, false);
        recommendItem.setGroupId(-1);
        mSettingAdapter.getList().add(recommendItem);

        // The loop starts at 1 because index 0 is already placed; with switches s0, s1 and s2 the
        // list becomes s0, extra item, s1, s2.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> listItems = new ArrayList<>();
        // Builds the same order as initAdapterData but in a new list, leaving the adapter's own
        // list untouched.
        listItems.add(mAllSwitchList.get(0));
        ListTypeItem recommendItem =
            new ListTypeItem(3, null,
                2131823713, 0, false);
        recommendItem.setGroupId(-1);
        listItems.add(recommendItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            listItems.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return listItems;
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> listBanner = new ArrayList<>();
        listBanner.add(2131234396);
        return listBanner;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton chkBox, boolean isChecked, boolean isSwitchOpen) {
        // The button tag is expected to be the switch key string, and that key is used to find the
        // SwitchInfo.
        String key = (String) chkBox.getTag();
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);

        // isSwitchOpen为true时打开对应的开关
        if (isSwitchOpen && switchInfoOptional.isPresent()) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(), isChecked, true);
            notifyAdapter();
        } else {
            // 弹窗取消，更新对应的开关状态为false
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The brain is notified on every check, before the key lookup, so even an unknown key or a
        // change that the dialog path will hold back triggers it.
        if (isChecked) {
            // 开关打开时通知brain
            ParkingJumpUtil.notifyBrain();
        }
        String switchTag = (String) buttonView.getTag();
        Optional<SwitchInfo> value = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, switchTag);
        if (!value.isPresent()) {
            LogUtil.err(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // The dialog path runs only when turning a switch on while the ability switch is off; any
        // switch-off, or any change while ability is on, goes to the plain sync below.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            // 能力开关关闭
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel switch whose business switch is already on is applied without a dialog.
                if (value.get().getSwitchType().equals("channelSwitchType")
                    && SwitchAbilityUtils.getSwitchStates(value.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    // A channel switch whose business switch is already on is applied as on
                    // without a dialog, then republished globally.
                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, value.get(), true, true);
                    notifyAdapter();
                    GlobalValuesUtils.setYOYOValuesToGlobal();
                    return;
                }
                // The button is unchecked right after showing the dialog, so the switch stays off
                // until onAbilityDialogClick applies the user's choice.
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            // 能力开关开启或关闭开关时，同步开关状态
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, value.get(), isChecked, true);
            notifyAdapter();
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }
}

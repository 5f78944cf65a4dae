/*
 * Settings screen for scene services that gates turning switches on behind the ability switch. All
 * switches come from SceneHelper, but only the first, the service switch, is shown in the adapter.
 * Switching off, or switching on while the ability switch is open, applies at once and pushes
 * global values. Otherwise an ability dialog is shown. If the user agrees, the change is applied;
 * if not, the switch is set back off.
 */
package com.hihonor.assistant.scene;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.life.SceneHelper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * scenario service state management
 *
 */
public class SceneActivity extends ChannelSwitchSettingActivity {
    public static final String TAG = "SceneActivity";

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isAgree) {
        String key = String.valueOf(buttonView.getTag());
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        Optional<SwitchInfo> switchInfoOpt = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        // A change is applied only when the user agreed and the key matches a known switch;
        // otherwise the switch is set back off.
        if (isAgree && switchInfoOpt.isPresent()) {
            new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfoOpt.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void initSwitchData() {
        // The business switch is created first so that getAllSwitch can include it.
        SceneHelper.createBusinessSwitch();
        mAllSwitchList.addAll(SceneHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // Clearing first keeps repeated initialisation from adding the service switch twice.
        mSettingAdapter.getList().clear();
        // The ability switch is separated separately, and the service switch is only initialized here.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> serviceSwitchList = new ArrayList<>();
        // get(0) assumes the switch list is already filled and throws if it is empty.
        serviceSwitchList.add(mAllSwitchList.get(0));
        mSettingAdapter.setOnCheckedChangeListener(this);
        return serviceSwitchList;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String switchKey = String.valueOf(buttonView.getTag());
        if (TextUtils.isEmpty(switchKey)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        Optional<SwitchInfo> switchInfoOpt = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, switchKey);
        if (!switchInfoOpt.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchInfo switchInfo = switchInfoOpt.get();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Turning a switch off never needs the ability dialog.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            // If the ability switch is on, set the switch state directly
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
            notifyAdapter();
            // Pushed only on this direct path, after the states have changed.
            GlobalValuesUtils.setYOYOValuesToGlobal();
        } else {
            // When the ability switch is off, the dialog box is pulled to set the switch
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                if (switchInfo.getSwitchType().equals("channelSwitchType") && SwitchAbilityUtils.getSwitchStates(switchInfo.getBelongBusinessSwitch())) {
                    // A channel switch whose business switch is already open needs no dialog
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, true, false);
                    return;
                }
                // Ask the user to turn on the ability switch; keep this switch off until then
                showAbilityDialog(this, false, buttonView, true);
                // The switch stays off here; only agreement in the dialog turns it on.
                buttonView.setChecked(false);
            } else {
                // ability is open, switch is open
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        }
    }

    @Override
    public String getBusinessKey() {
        // Key that identifies the scene business for this settings screen.
        return "yoyo_scene";
    }
}

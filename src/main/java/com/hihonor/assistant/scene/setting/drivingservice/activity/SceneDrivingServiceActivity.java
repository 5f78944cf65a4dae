/*
 * Builds the driving-service settings list on top of ChannelSwitchSettingActivity, taking switches
 * from SceneDrivingServiceSwitchHelper. Rows are the first switch, a car-info-connect entry, a
 * settings title, then the remaining switches. Clicking a row opens the parking, violation,
 * car-info or in-app detail screen, chosen by the view's tag. Turning a switch on while the
 * ability switch is off goes through an ability dialog, whose answer arrives in
 * onAbilityDialogClick. Applied changes are mirrored to the parking, violation-remind, AOD and
 * multi-device switches, and then the brain is notified.
 */
package com.hihonor.assistant.scene.setting.drivingservice.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.drivingservice.adapter.SceneDrivingServiceAdapter;
import com.hihonor.assistant.scene.setting.drivingservice.setting.SceneDrivingServiceSwitchHelper;
import com.hihonor.assistant.scene.setting.drivingservice.util.SceneDrivingServiceConstants;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class SceneDrivingServiceActivity
        extends ChannelSwitchSettingActivity implements View.OnClickListener {
    private static final String TAG = "SceneDrivingServiceActivity";

    @Override
    public void initView() {
        // Base view setup runs first; the adapter it installed on mHwRecyclerView is then replaced
        // with SceneDrivingServiceAdapter.
        super.initView();
        mSettingAdapter = new SceneDrivingServiceAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // The helper is initialized before its data is read; addAll appends to mAllSwitchList
        // without clearing it first.
        SceneDrivingServiceSwitchHelper.initSwitchData();
        mAllSwitchList.addAll(SceneDrivingServiceSwitchHelper.getSwitchData());
    }

    @Override
    public void initAdapterData() {
        // Rebuilds the rows from scratch and requires mAllSwitchList to be non-empty, since get(0)
        // would otherwise throw. For example, 4 switches give 6 rows: switch 0, car info, title,
        // then switches 1 to 3.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // Type 9 row whose key "yoyo_connectCarInfo" matches the car-info branch in onClick; it
        // shows no state text and no divider.
        ListTypeItem parkingSettingInfo = new ListTypeItem(
                9,
                "yoyo_connectCarInfo", R.string.yoyo_assistant_car_info_connect, 0, false);
        parkingSettingInfo.setShowStateText(false);
        parkingSettingInfo.setShowDivider(false);
        parkingSettingInfo.setGroupId(0);
        mSettingAdapter.getList().add(parkingSettingInfo);
        // Title row with no key, placed in group -1.
        ListTypeItem titleSetting = new ListTypeItem(3, null, R.string.yoyo_assistant_setting, 0, false);
        titleSetting.setGroupId(-1);
        mSettingAdapter.getList().add(titleSetting);
        // Starts at 1 because switch 0 was already placed above the car-info row.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        // This activity handles both the switch toggles and the row clicks.
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Produces the same row sequence as initAdapterData, but into a new list rather than the
        // adapter's. It also registers this activity as the adapter's listeners as a side effect.
        List<ListTypeItem> adapterDatas = new ArrayList<>();
        adapterDatas.add(mAllSwitchList.get(0));
        ListTypeItem parkingSettingInfo =
                new ListTypeItem(
                        9,
                        "yoyo_connectCarInfo",
                        R.string.yoyo_assistant_car_info_connect,
                        0,
                        false);
        parkingSettingInfo.setShowStateText(false);
        parkingSettingInfo.setShowDivider(false);
        parkingSettingInfo.setGroupId(0);
        adapterDatas.add(parkingSettingInfo);
        ListTypeItem titleSetting =
                new ListTypeItem(
                        3,
                        null,
                        R.string.yoyo_assistant_setting,
                        0,
                        false);
        titleSetting.setGroupId(-1);
        adapterDatas.add(titleSetting);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterDatas.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return adapterDatas;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerShowData = new ArrayList<>();
        bannerShowData.add(R.drawable.yoyo_dirvingservice_cartoon);
        return bannerShowData;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_drivingService";
    }

    @Override
    public void onClick(View view) {
        // A view without a tag yields the string "null", which matches none of the fixed keys.
        String tag = String.valueOf(view.getTag());
        if (TextUtils.equals("yoyo_parking", tag)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("assistant://com.hihonor.assistant.parking/setting");
            intent.setData(data);
            ComponentName component = new ComponentName(
                    "com.hihonor.assistant", "com.hihonor.assistant.parking.ParkingSettingActivity");
            intent.setComponent(component);
            startAssistantActivity(intent);
        } else if (TextUtils.equals("yoyo_violationRemind", tag)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("assistant://com.hihonor.assistant.violationremind/setting");
            intent.setData(data);
            ComponentName component = new ComponentName(
                    "com.hihonor.assistant",
                    "com.hihonor.assistant.violationremind.business.settings.ViolationSettingActivity");
            intent.setComponent(component);
            startAssistantActivity(intent);
        } else if (TextUtils.equals("yoyo_connectCarInfo", tag)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("assistant://com.hihonor.assistant.parking/carInfoConnect");
            intent.setData(data);
            // Car info gets an integer entrance of 0, while the detail screen below gets the tag
            // itself as a string entrance.
            intent.putExtra("entrance", 0);
            ComponentName component = new ComponentName("com.hihonor.assistant",
                    "com.hihonor.assistant.parking.CarInfoConnectSettingActivity");
            intent.setComponent(component);
            startAssistantActivity(intent);
        } else if (SceneDrivingServiceConstants.ItemConstants.HOME_TAG_LIST.contains(tag)) {
            SceneUtil.reportSwitchEntrance(tag);
            Intent intent = new Intent(this, SceneDrivingServiceDetailActivity.class);
            intent.putExtra("entrance", tag);
            startActivity(intent);
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + tag);
        }
    }

    private void startAssistantActivity(Intent intent) {
        // Calling startActivity with no matching activity throws ActivityNotFoundException, so an
        // unresolved intent is only logged.
        if (intent.resolveActivity(getPackageManager()) != null) {
            LogUtil.info(TAG, "start intent " + intent);
            startActivity(intent);
        } else {
            LogUtil.warn(TAG, "No activity found to handle the intent: " + intent);
        }
    }

    @Override
    public void onAbilityDialogClick(
            CompoundButton buttonView, boolean isChecked, boolean doOpenAbility) {
        // On confirmation with a known key, only the tapped switch's state is changed and the list
        // refreshed. There is no parking or violation mirroring and no brain notice here.
        // Dismissal, or an unknown key, forces the switch off.
        String tag = String.valueOf(buttonView.getTag());
        Optional<SwitchInfo> switchInfoOptional =
                SwitchAbilityUtils.getSwitchInfoByKey(SceneDrivingServiceSwitchHelper.getAllSwitchData(),
                        tag);
        if (doOpenAbility && switchInfoOptional.isPresent()) {
            SwitchAbilityUtils utils = new SwitchAbilityUtils();
            utils.handleSwitchStatesChange(SceneDrivingServiceSwitchHelper.getAllSwitchData(),
                    switchInfoOptional.get(),
                    isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(tag, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String tag = String.valueOf(buttonView.getTag());
        Optional<SwitchInfo> switchInfoOptional =
                SwitchAbilityUtils.getSwitchInfoByKey(SceneDrivingServiceSwitchHelper.getAllSwitchData(),
                        tag);
        // An unknown tag logs an error and returns without touching any state.
        SwitchInfo switchInfo = switchInfoOptional.orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        // Turning a switch on while the ability switch is off is applied at once only for a
        // channel switch whose business switch is already on. Otherwise the dialog is shown and
        // the toggle is reset to off until the user answers. Turning off, or turning on while the
        // ability switch is on, is applied directly.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel switch whose business switch is already on is applied here with no
                // dialog.
                if (switchInfo.getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfo.getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    applySwitchChange(switchInfo, true);
                    return;
                }
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            applySwitchChange(switchInfo, isChecked);
        }
    }

    /**
     * Sets the tapped switch first, then mirrors the same isChecked to parking and violation
     * remind through one SwitchAbilityUtils instance. It refreshes the list before notifying the
     * brain.
     */
    private void applySwitchChange(SwitchInfo switchInfo, boolean isChecked) {
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        utils.handleSwitchStatesChange(SceneDrivingServiceSwitchHelper.getAllSwitchData(),
                switchInfo, isChecked, true);
        changeParkingSettingSwitch(utils, isChecked);
        changeViolationRemindSettingSwitch(utils, isChecked);
        notifyAdapter();
        // The driving-service status is sent with an empty second argument, followed by a separate
        // violation-remind business switch notice.
        SceneUtil.notifyBrainIfNeed(createSwitchDataMap(), "");
        SceneUtil.notifyBrainSwitchStatusChange("com.hihonor.assistant.VIOLATION_REMIND_BUSINESS_SWITCH",
                "ViolationAsm", null);
    }

    /**
     * Reads the stored state after the change was applied; for example, with "yoyo_drivingService"
     * on, the result is switchName "drivingService" with isOpen 0, and with it off, isOpen is -1.
     */
    public Map<String, Object> createSwitchDataMap() {
        Map<String, Object> swithStatusInfo = new HashMap<>();
        swithStatusInfo.put("switchName", "drivingService");
        swithStatusInfo.put("isOpen", SwitchAbilityUtils.getSwitchStates("yoyo_drivingService")
                ? 0 : -1);
        return swithStatusInfo;
    }

    private void changeParkingSettingSwitch(SwitchAbilityUtils utils, boolean isChecked) {
        Optional<SwitchInfo> switchInfoOptional =
                SwitchAbilityUtils.getSwitchInfoByKey(SceneDrivingServiceSwitchHelper.getAllParkingSwitch(),
                        "yoyo_parking");
        // A missing parking switch logs and skips only the parking step; the caller still goes on
        // to violation remind.
        if (!switchInfoOptional.isPresent()) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        utils.handleSwitchStatesChange(SceneDrivingServiceSwitchHelper.getAllParkingSwitch(),
                switchInfoOptional.get(),
                isChecked, true);
    }

    private void changeViolationRemindSettingSwitch(SwitchAbilityUtils utils, boolean isChecked) {
        Optional<SwitchInfo> switchInfoOptional =
                SwitchAbilityUtils.getSwitchInfoByKey(SceneDrivingServiceSwitchHelper.getAllViolationRemindSwitch(),
                        "yoyo_violationRemind");
        if (!switchInfoOptional.isPresent()) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        utils.handleSwitchStatesChange(SceneDrivingServiceSwitchHelper.getAllViolationRemindSwitch(),
                switchInfoOptional.get(),
                isChecked, true);
        // The AOD and multi-device switches for violation remind follow the same value, but only
        // when the violation switch was found above.
        SwitchAbilityUtils.setSwitchStatusByKey(SceneDrivingServiceSwitchHelper
                .getAODSwitchName("violationRemind"), isChecked);
        SwitchAbilityUtils.setSwitchStatusByKey(SceneDrivingServiceSwitchHelper
                .getMultiDeviceNameByBusiness("violationRemind"), isChecked);
    }
}

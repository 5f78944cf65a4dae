/*
 * Settings screen for the violation reminder, built on the shared channel-switch settings
 * activity. It loads the business switches from ViolationSwitchHelper into mAllSwitchList and
 * shows them with a privacy description after the first switch. It also picks banner images by
 * device form and capsule mode. A toggle is applied at once, or, when the global ability switch is
 * off, it goes through the ability dialog, whose answer arrives in onAbilityDialogClick. Turning
 * on the business switch or its headset channel requests the Bluetooth connect permission, and the
 * outcome comes back through the two request codes.
 */
package com.hihonor.assistant.violationremind.business.settings;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ViolationSettingActivity extends ChannelSwitchSettingActivity {
    /**
     * Request code for the runtime permission prompt, matched in onRequestPermissionsResult.
     */
    public static final int CODE_PERMISSION_BLUETOOTH = 8002;
    /**
     * Request code matched in onActivityResult, after which the Bluetooth connect state is checked
     * again and broadcast.
     */
    public static final int CODE_REQUEST_PERMISSION_BLUETOOTH = 8003;
    public static final String TAG = "AccountRemindSettingActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On opening, Bluetooth connect is asked for only while the headset reminder channel is
        // on; otherwise no prompt appears until a switch is turned on.
        if (getSwitchStatus("headset_remind_violationRemind")) {
            PermissionUtil.checkAndRequestPermission(this, Manifest.permission.BLUETOOTH_CONNECT,
                    CODE_PERMISSION_BLUETOOTH);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST_PERMISSION_BLUETOOTH) {
            PermissionUtil.checkBluetoothConnectAndSendBroadcast(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_PERMISSION_BLUETOOTH) {
            // The grant results are passed on with the same request code, so the helper evaluates
            // only this prompt's answer.
            PermissionUtil.onBluetoothConnectPermissionResult(this, grantResults,
                    CODE_PERMISSION_BLUETOOTH, "flight");
        }
    }

    @Override
    public void initSwitchData() {
        // The business switches are created before getAllSwitch reads them, the same order the
        // message receiver uses. The result is appended, so mAllSwitchList keeps any earlier
        // items.
        ViolationSwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(ViolationSwitchHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // Rebuilds the adapter's own list in place: the first switch, then the privacy description
        // row with group id -1, then every remaining switch. For example, switches [A, B, C]
        // become [A, description, B, C]. mAllSwitchList must not be empty, because get(0) throws
        // on an empty list.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem listTypeItem = new ListTypeItem(3, null,
                R.string.small_yoyo_violations_model_private_desc, 0, false);
        listTypeItem.setGroupId(-1);
        mSettingAdapter.getList().add(listTypeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same order as initAdapterData into a new list instead of the adapter's own,
        // so it also needs at least one switch. It also registers this activity as the
        // checked-change listener.
        List<ListTypeItem> resultList = new ArrayList<>();
        resultList.add(mAllSwitchList.get(0));
        ListTypeItem listTypeItem = new ListTypeItem(3, null,
                R.string.small_yoyo_violations_model_private_desc, 0, false);
        listTypeItem.setGroupId(-1);
        resultList.add(listTypeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            resultList.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return resultList;
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> imgIdList = new ArrayList<>();
        boolean isSupportCapsule = YoYoInteractionUtils.isSupportCapsule();
        int capsuleMode = YoYoInteractionUtils.getCapsuleType();
        LogUtil.info(TAG, "capsuleMode: " + capsuleMode);
        // The usability card image always comes first, so the list is never empty and at most two
        // images follow it. Without capsule support, only this one image is returned.
        imgIdList.add(R.drawable.capsule_usability_card_img);

        // Tablets add two images whenever capsules are supported, whatever capsuleMode is.
        if (IaUtils.isTablet()) {
            if (isSupportCapsule) {
                imgIdList.add(2131235363);
                imgIdList.add(R.drawable.capsule_usability_active_img);
            }
        } else if (CommonLibTools.getFold() == 1) {
            if (isSupportCapsule) {
                switch (capsuleMode) {
                    case 1:
                        imgIdList.add(R.drawable.capsule_usability_outer_NC_img);
                        imgIdList.add(2131235342);
                        break;
                    case 2:
                        imgIdList.add(R.drawable.capsule_usability_inner_NC_img);
                        imgIdList.add(2131235358);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Other devices use the same mode split. Case 2 falls through into default, which only
            // breaks, so it still adds exactly two images.
            if (isSupportCapsule) {
                switch (capsuleMode) {
                    case 1:
                        imgIdList.add(2131235343);
                        imgIdList.add(2131235341);
                        break;
                    case 2:
                        imgIdList.add(R.drawable.capsule_usability_Dynamic_NC_img);
                        imgIdList.add(2131235357);
                    default:
                        break;
                }
            }
        }
        return imgIdList;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked,
                                     boolean isConfirm) {
        // Receives the dialog's outcome; the button's tag is the business key that identifies the
        // switch.
        String businessKey = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(
                mAllSwitchList, businessKey);
        List<String> multiDeviceList = SwitchAbilityUtils.getMultiDeviceListByKey(
                mAllSwitchList, businessKey);
        // Only a confirmed dialog with a known switch applies the change. A dismissal or an
        // unknown key stores the switch as off instead.
        if (isConfirm && switchInfo.isPresent()) {
            checkIfNeedShowPermission(businessKey, multiDeviceList, isChecked);
            new SwitchAbilityUtils().handleSwitchStatesChange(
                    mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(businessKey, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Buttons without a String tag carry no business key and are ignored.
        if (!(buttonView.getTag() instanceof String)) {
            return;
        }
        String businessKey = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, businessKey);
        List<String> multiDeviceList = SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, businessKey);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onCheckedChanged multiDeviceList " + multiDeviceList);
        }
        if (!switchInfo.isPresent()) {
            LogUtil.info(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils helpUtil = new SwitchAbilityUtils();
        // The change is applied directly when the ability switch is on or when a switch is being
        // turned off, and the Settings global values are refreshed afterwards. Only turning a
        // switch on while the ability switch is off needs confirmation.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            checkIfNeedShowPermission(businessKey, multiDeviceList, isChecked);
            helpUtil.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
            GlobalValuesUtils.setYOYOValuesToGlobal();
        } else {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel switch whose owning business switch is already on is set to true
                // without the dialog, and without refreshing the adapter or the global values.
                if (switchInfo.get().getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfo.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    helpUtil.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), true, false);
                    return;
                }
                // The dialog is shown and the button is put back to unchecked until the answer
                // arrives in onAbilityDialogClick.
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        }
    }

    private void checkIfNeedShowPermission(String businessKey, List<String> multiDeviceList, boolean isChecked) {
        // Permission is requested only when turning a switch on, and only for the business switch
        // itself or a switch whose multi-device list includes the headset reminder channel.
        if (!isChecked) {
            return;
        }
        if (TextUtils.isEmpty(businessKey)) {
            return;
        }
        if ("yoyo_violationRemind".equals(businessKey)
                || multiDeviceList.contains("headset_remind_violationRemind")) {
            PermissionUtil.checkAndRequestPermission(this,
                    Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
        } else {
            LogUtil.info(TAG, "checkIfNeedShowPermissionDialog key:" + businessKey);
        }
    }

    @Override
    public String getBusinessKey() {
        // This key matches ViolationSettingProfile and the message receiver.
        return "yoyo_violationRemind";
    }
}

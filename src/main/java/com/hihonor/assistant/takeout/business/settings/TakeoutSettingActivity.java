/*
 * Settings screen for the takeout business, built on the shared channel-switch activity.
 * initSwitchData loads the takeout switches into mAllSwitchList, and initAdapterData or
 * getAdapterData turns them into rows: the first switch, a fixed item of type 3, the remaining
 * switches, and a statement row with a clickable third-party link at the end. Each toggle goes
 * through onCheckedChanged, which applies the change at once, records it without a dialog, or
 * shows an ability dialog whose answer arrives in onAbilityDialogClick. Turning on the business
 * key, or a switch whose multi-device list holds the headset reminder, requests Bluetooth-connect
 * permission, and the outcome is handled in onRequestPermissionsResult or onActivityResult.
 */
package com.hihonor.assistant.takeout.business.settings;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.takeout.business.view.TakeOutThirdPartyClickableSpan;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class TakeoutSettingActivity extends ChannelSwitchSettingActivity {
    public static final String TAG = "TakeoutSettingActivity";
    /**
     * Request code for the runtime Bluetooth-connect permission, matched in
     * onRequestPermissionsResult.
     */
    public static final int CODE_PERMISSION_BLUETOOTH = 8002;
    /**
     * Request code matched in onActivityResult, which then hands off to
     * PermissionUtil.checkBluetoothConnectAndSendBroadcast.
     */
    public static final int CODE_REQUEST_PERMISSION_BLUETOOTH = 8003;

    @Override
    public String getBusinessKey() {
        // Same key that TakeoutSettingProfile and TakeoutSettingMsgReceiver return, and the key
        // that checkIfNeedShowPermission treats as the business switch.
        return "yoyo_takeout";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission is requested when the screen opens only if the headset reminder switch is
        // already on.
        if (getSwitchStatus("headset_remind_takeout")) {
            PermissionUtil.checkAndRequestPermission(this,
                    Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
        }
    }

    @Override
    public void initSwitchData() {
        // Creates the takeout switches before reading them, the same create-then-read order the
        // message receiver uses.
        TakeoutSwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(TakeoutSwitchHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // Rebuilds the adapter's own list in place, so clearing first keeps repeated calls from
        // duplicating rows. Assumes mAllSwitchList has at least one entry, because get(0) throws
        // on an empty list.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem launcherCard = new ListTypeItem(
                3, null,
                2131823713, 0, false
        );
        // Group id is overwritten with -1 after the constructor was given 0.
        launcherCard.setGroupId(-1);
        mSettingAdapter.getList().add(launcherCard);

        // Starts at 1 because entry 0 already sits above the fixed item; three switches give
        // switch0, fixed item, switch1, switch2, then the statement row.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        addDescribeItem(mSettingAdapter.getList());
        // Registers this activity so toggles in the rows reach onCheckedChanged.
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Same row order as initAdapterData, but built into a fresh list that is returned instead
        // of filling the adapter's list; it also registers the toggle listener.
        List<ListTypeItem> adapterData = new ArrayList<>();
        adapterData.add(mAllSwitchList.get(0));
        ListTypeItem launcherCard = new ListTypeItem(
                3, null,
                2131823713, 0, false
        );
        launcherCard.setGroupId(-1);
        adapterData.add(launcherCard);

        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterData.add(mAllSwitchList.get(i));
        }
        addDescribeItem(adapterData);
        mSettingAdapter.setOnCheckedChangeListener(this);
        return adapterData;
    }

    @Override
    public List<Integer> getBannerShowData() {
        // Collects banner resource ids: one base entry always, then extra entries chosen by device
        // class and by capsule, AOD and dynamic support.
        List<Integer> bannerList = new ArrayList<>();

        boolean supportDynamicCapsule = YoYoInteractionUtils.isSupportCapsule();
        boolean supportDynamicAOD = YoYoInteractionUtils.isSupportAOD();
        boolean supportDynamic = YoYoInteractionUtils.isSupportDynamic();
        // capsuleMode is read for every device but only consulted in the two non-tablet branches.
        int capsuleMode = YoYoInteractionUtils.getCapsuleType();
        LogUtil.info(TAG, "capsuleMode: " + capsuleMode);
        // The base entry depends on dynamic support, read here by a fresh call rather than from
        // supportDynamic.
        bannerList.add(YoYoInteractionUtils.isSupportDynamic() ? 2131234895 : 2131234896);
        // Tablets get two extra entries only with capsule support and never an AOD entry.
        if (IaUtils.isTablet()) {
            if (supportDynamicCapsule) {
                bannerList.add(2131234897);
                bannerList.add(2131234894);
            }
        } else if (CommonLibTools.getFold() == 1) {
            if (supportDynamicCapsule) {
                // Modes 1 and 2 add the same pair and any other mode adds nothing, so mode 0 with
                // AOD and dynamic support yields just the base entry and the AOD entry.
                switch (capsuleMode) {
                    case 1:
                        bannerList.add(2131234899);
                        bannerList.add(2131234893);
                        break;
                    case 2:
                        bannerList.add(2131234899);
                        bannerList.add(2131234893);
                        break;
                    default:
                        break;
                }
            }
            // The AOD entry needs both AOD and dynamic support.
            if (supportDynamicAOD && supportDynamic) {
                bannerList.add(2131234891);
            }
        } else {
            // Any other device follows the same rules as the getFold() == 1 branch, with its own
            // resource ids.
            if (supportDynamicCapsule) {
                switch (capsuleMode) {
                    case 1:
                        bannerList.add(2131234898);
                        bannerList.add(2131234892);
                        break;
                    case 2:
                        bannerList.add(2131234898);
                        bannerList.add(2131234892);
                        break;
                    default:
                        break;
                }
            }
            if (supportDynamicAOD && supportDynamic) {
                bannerList.add(2131234890);
            }
        }
        return bannerList;
    }

    @Override
    public void onAbilityDialogClick(
            CompoundButton compoundButton, boolean isChecked, boolean isConfirmed) {
        String key = (String) compoundButton.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        List<String> multiDeviceList = SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, key);
        // Only a confirmed answer for a known key applies the change: permission check, state
        // update with true as the last flag, then an adapter refresh. In every other case the
        // stored state for the key is set to false.
        if (isConfirmed && switchInfo.isPresent()) {
            checkIfNeedShowPermission(key, multiDeviceList, isChecked);
            SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
            abilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The tag carries the switch key, so views without a String tag are ignored.
        if (!(compoundButton.getTag() instanceof String)) {
            return;
        }
        String key = (String) compoundButton.getTag();
        Optional<SwitchInfo> switchInfo =
                SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        List<String> multiDeviceList = SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, key);

        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onCheckedChanged multiDeviceList " + multiDeviceList);
        }
        // An unknown key stops here before any state changes.
        if (!switchInfo.isPresent()) {
            LogUtil.err(TAG, "switchInfo object get failed!");
            return;
        }

        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        // With the ability already open, or when a switch is being turned off, the change applies
        // at once: permission check, state update, adapter refresh, then setYOYOValuesToGlobal.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            checkIfNeedShowPermission(key, multiDeviceList, isChecked);
            abilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
            GlobalValuesUtils.setYOYOValuesToGlobal();
        } else if (AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "ability is open, switch is open");
        } else {
            // A channel switch whose business switch is already on needs no ability dialog
            if (switchInfo.get().getSwitchType().equals("channelSwitchType")
                    && SwitchAbilityUtils.getSwitchStates(switchInfo.get().getBelongBusinessSwitch())) {
                LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                // Records the change with false as the last flag and returns without a dialog, an
                // adapter refresh or the global push.
                abilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, false);
                return;
            }
            // Otherwise the ability dialog is shown and the switch is put back to off until the
            // dialog is answered.
            showAbilityDialog(this, false, compoundButton, true);
            compoundButton.setChecked(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the Bluetooth request code is handled here; every other code goes to the base class
        // alone.
        if (requestCode == CODE_PERMISSION_BLUETOOTH) {
            PermissionUtil.onBluetoothConnectPermissionResult(this,
                    grantResults, CODE_PERMISSION_BLUETOOTH, "flight");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST_PERMISSION_BLUETOOTH) {
            PermissionUtil.checkBluetoothConnectAndSendBroadcast(this);
        }
    }

    public final void checkIfNeedShowPermission(String key, List<String> multiDeviceList, boolean isChecked) {
        // Nothing to request when a switch is turned off or when the key is null or empty.
        if (!isChecked || TextUtils.isEmpty(key)) {
            return;
        }
        // Permission is requested only for the business key itself or for a switch whose
        // multi-device list contains headset_remind_takeout; any other key is just logged.
        if (!"yoyo_takeout".equals(key)
                && !multiDeviceList.contains("headset_remind_takeout")) {
            LogUtil.info(TAG, "checkIfNeedShowPermissionDialog key:" + key);
            return;
        }
        PermissionUtil.checkAndRequestPermission(this,
                Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
    }

    private void addDescribeItem(List<ListTypeItem> adapterData) {
        // Row of type 7 that carries the statement text, with group -1 like the fixed item.
        ListTypeItem describeItem = new ListTypeItem(
                7, null, 0, 0, false);
        describeItem.setGroupId(-1);
        // clickStr is formatted into describeStr, which is what lets the later indexOf lookup find
        // the range that becomes clickable.
        String clickStr = getString(2131822873);
        String describeStr = getString(2131822872, clickStr);
        String title = getString(2131822874);
        String describe[];
        String link[];
        // Phones outside super mode get six description and link entries; tablets and super mode
        // get three that are a subset of the phone ones. In both branches the two arrays have the
        // same length.
        if (!IaUtils.isTablet() && !AssistantConfigManager.getInstance().isSupperMode()) {
            describe = new String[]{
                    getString(2131822878),
                    getString(2131822879),
                    getString(2131822856),
                    getString(2131822857),
                    getString(2131822853),
                    getString(2131822854)
            };
            link = new String[]{
                    getString(2131822887),
                    getString(2131822882),
                    getString(2131822885),
                    getString(2131822886),
                    getString(2131822884),
                    getString(2131822883)};
        } else {
            describe = new String[]{
                    getString(2131822879),
                    getString(2131822856),
                    getString(2131822857)};
            link = new String[]{
                    getString(2131822882),
                    getString(2131822885),
                    getString(2131822886)};
        }
        describeItem.setSpannableStrSummary(
                getThirdPartySpannableString(title, describe, link, clickStr, "", describeStr));
        adapterData.add(describeItem);
    }

    //生成新的clickableSpan
    private SpannableString getThirdPartySpannableString(
            String title, String[] describe, String[] link, String clickStr, String boldStr, String describeStr) {
        // Adds a bold span and a color span over the first occurrence of boldStr, then one
        // TakeOutThirdPartyClickableSpan over the first occurrence of clickStr that carries the
        // title, descriptions and links.
        SpannableString spannableString = new SpannableString(describeStr);

        int boldStrStart = describeStr.indexOf(boldStr);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                boldStrStart, boldStrStart + boldStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(
                        getColor(2131102261)),
                boldStrStart, boldStrStart + boldStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TakeOutThirdPartyClickableSpan span = new TakeOutThirdPartyClickableSpan(TakeoutSettingActivity.this);
        span.setTvDes(describe);
        span.setTitle(title);
        span.setLink(link);
        int clickStart = describeStr.indexOf(clickStr);
        spannableString.setSpan(span, clickStart, clickStart + clickStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

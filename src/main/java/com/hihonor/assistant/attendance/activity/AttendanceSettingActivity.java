/*
 * Provides the attendance settings screen on top of ChannelSwitchSettingActivity, with switches
 * supplied by AttendanceSwitchHelper. The list shows the first switch, then a header line, then
 * the remaining switches; getAdapterData also inserts a support-app row after the first switch.
 * onCheckedChanged applies a toggle directly when the ability switch is open or the switch is
 * being turned off. Otherwise it shows an ability dialog, and the answer comes back in
 * onAbilityDialogClick. Changes to the two app-suggestion keys are mirrored into AttendanceUtil,
 * and turning switches on may prompt for the overlay permission.
 */
package com.hihonor.assistant.attendance.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.attendance.business.settings.AttendanceSwitchHelper;
import com.hihonor.assistant.attendance.business.view.AttendanceApplicationDialog;
import com.hihonor.assistant.attendance.utils.AttendanceUtil;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class AttendanceSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {

    public static final String TAG = "AttendanceSettingActivity";

    public static final String SUPPORT_APP = "support_app";

    /**
     * Both adapter-building methods read mAllSwitchList.get(0), so this list must be filled and
     * non-empty before they run.
     */
    @Override
    public void initSwitchData() {
        AttendanceSwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(AttendanceSwitchHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // Clearing first keeps repeated calls from duplicating rows. Unlike getAdapterData, this
        // path adds no support-app row.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // A type-3 item with group id -1 separates the first switch from the rest; with four
        // switches the list reads switch 0, header, then switches 1 to 3.
        ListTypeItem headerLine = new ListTypeItem(3, null, 2131823713, 0, false);
        headerLine.setGroupId(-1);
        mSettingAdapter.getList().add(headerLine);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds a new list rather than editing the adapter's: switch 0, support-app row, header
        // line, then the remaining switches. It also registers this activity as the checked-change
        // and item-click listener.
        List<ListTypeItem> listTypeItems = new ArrayList<>();
        listTypeItems.add(mAllSwitchList.get(0));
        addSupportAppItem(listTypeItems);
        ListTypeItem headerLine = new ListTypeItem(3, null,
                2131823713, 0, false);
        headerLine.setGroupId(-1);
        listTypeItems.add(headerLine);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            listTypeItems.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return listTypeItems;
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns a null tag into "null", which is non-empty, so such a click reaches
        // the warning branch instead of the empty-key check.
        String key = String.valueOf(v.getTag());
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onClick: key error");
            return;
        }
        if (SUPPORT_APP.equalsIgnoreCase(key)) {
            // Rapid repeat taps are dropped so they do not each open a dialog.
            if (QuickClickPrevention.get().preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            AttendanceApplicationDialog callerDialog = new AttendanceApplicationDialog(v.getContext());
            callerDialog.setDialogTitle(v.getContext().getString(2131820716));
            callerDialog.showDialog();
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + key);
        }
    }

    @Override
    public List<Integer> getBannerShowData() {
        // The first banner is always added, and the next two depend on the device: tablet first,
        // then CommonLibTools.getFold() returning 1, then any other case. Every path yields three
        // ids.
        List<Integer> bannerShowData = new ArrayList<>();
        bannerShowData.add(2131231140);
        if (IaUtils.isTablet()) {
            bannerShowData.add(2131231144);
            bannerShowData.add(2131231145);
        } else if (CommonLibTools.getFold() == 1) {
            bannerShowData.add(2131231142);
            bannerShowData.add(2131231143);
        } else {
            bannerShowData.add(2131231139);
            bannerShowData.add(2131231141);
        }
        return bannerShowData;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isConfirm) {
        // With a confirm and a known key, the permission check runs and the change is applied. On
        // cancel or an unknown key, that switch is set back to off.
        String keyTag = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, keyTag);
        if (isConfirm && switchInfo.isPresent()) {
            checkIfNeedShowPermissionDialog(keyTag, isChecked);
            SwitchAbilityUtils utils = new SwitchAbilityUtils();
            SwitchInfo info = switchInfo.get();
            utils.handleSwitchStatesChange(mAllSwitchList, info, isChecked, true);
            String businessKey = info.getName();
            LogUtil.info(TAG, "call onAbilityDialogClick, name is " + businessKey);
            saveAppSuggestToMmkv(businessKey, isChecked);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(keyTag, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keys not found in mAllSwitchList are logged and ignored.
        String keyTag = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, keyTag);
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // This is the direct path; turning a switch on while the ability switch is closed goes to
        // the else branch.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            // The filter shows the overlay dialog only when turning on and PermissionUtil reports
            // it is needed; switchInfo itself stays present for the get() below.
            switchInfo.filter(info -> isChecked && PermissionUtil.checkIfNeedShowPermissionDialog(this, info))
                    .ifPresent(info -> {
                        PermissionUtil.DialogParams params = new PermissionUtil.DialogParams(this);
                        params.setBusiness("attendance");
                        params.setTips(getString(2131821828,
                                getString(2131820705)));
                        params.setScene(2);
                        PermissionUtil.showRequestOverlayDialog(params);
                    });
            SwitchInfo info = switchInfo.get();
            String businessKey = info.getName();
            LogUtil.info(TAG, "call onCheckedChanged, AbilitySwitchOpen or switchOff, name is " + businessKey);
            saveAppSuggestToMmkv(businessKey, isChecked);
            utils.handleSwitchStatesChange(mAllSwitchList, info, isChecked, true);
            notifyAdapter();
            GlobalValuesUtils.setYOYOValuesToGlobal();
        } else {
            // Here isChecked is true; the re-check returns early if the ability switch now reports
            // open.
            if (AbilitySwitchUtil.isAbilitySwitchOpen()) {
                LogUtil.info(TAG, "ability is open, switch is open");
                return;
            }
            SwitchInfo info = switchInfo.get();
            // A channel switch whose owning business switch is already on is enabled without the
            // dialog, passing false as the last flag instead of true.
            if (info.getSwitchType().equals("channelSwitchType")
                    && SwitchAbilityUtils.getSwitchStates(info.getBelongBusinessSwitch())) {
                LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                saveAppSuggestToMmkv(info.getName(), true);
                utils.handleSwitchStatesChange(mAllSwitchList, info, true, false);
                return;
            }
            // Otherwise the ability dialog is shown with the switch unchecked; the user's choice
            // returns through onAbilityDialogClick.
            showAbilityDialog(this, false, buttonView, true);
            buttonView.setChecked(false);
        }
    }

    /**
     * Only the two app-suggestion keys are mirrored to AttendanceUtil; any other key is ignored.
     */
    public final void saveAppSuggestToMmkv(String businessKey, boolean isChecked) {
        if (TextUtils.equals(businessKey, "app_suggestion_attendance")
                || TextUtils.equals(businessKey, "yoyo_attendance")) {
            AttendanceUtil.saveAppSuggestionSwitchState(isChecked);
        }
    }

    /**
     * Acts only when turning a switch on. For yoyo_attendance, it prompts if the float-window
     * switch exists and is off. For floatwindow_attendance, it prompts whenever that switch
     * exists. For other keys, it prompts only if both of those switches are off and the
     * float-window switch exists. In every case the dialog appears only while the overlay
     * permission is not granted.
     */
    public final void checkIfNeedShowPermissionDialog(String keyTag, boolean isChecked) {
        LogUtil.info(TAG, "checkIfNeedShowPermissionDialog key:" + keyTag + ", isChecked:" + isChecked);
        if (keyTag == null || !isChecked) {
            LogUtil.info(TAG, "checkIfNeedShowPermissionDialog key is null");
            return;
        }
        boolean isFloatWindowSwitchExist = isFloatWindowSwitchExist();
        if ("yoyo_attendance".equals(keyTag)) {
            if (isFloatWindowSwitchExist && !getSwitchStatus("floatwindow_attendance")) {
                if (!PermissionUtil.isOverlaysPermissionOn(this)) {
                    checkShowOverlayDialog();
                }
            }
        } else if (keyTag.equals("floatwindow_attendance")) {
            if (!isFloatWindowSwitchExist) {
                LogUtil.info(TAG, "checkIfNeedShowPermissionDialog float window switch is not exist");
                return;
            }
            if (PermissionUtil.isOverlaysPermissionOn(this)) {
                LogUtil.info(TAG, "checkIfNeedShowPermissionDialog overlays permission is allowed, key:" + keyTag);
                return;
            }
            checkShowOverlayDialog();
        } else if (!getSwitchStatus("yoyo_attendance") && isFloatWindowSwitchExist
                && !getSwitchStatus("floatwindow_attendance")) {
            if (!PermissionUtil.isOverlaysPermissionOn(this)) {
                checkShowOverlayDialog();
            }
        }
    }

    public final void checkShowOverlayDialog() {
        // Same dialog set-up as in onCheckedChanged, but with a different tip string resource.
        PermissionUtil.DialogParams params = new PermissionUtil.DialogParams(this);
        params.setBusiness("attendance");
        params.setScene(2);
        params.setTips(getString(2131821827,
                getString(2131820705)));
        PermissionUtil.showRequestOverlayDialog(params);
    }

    public final void addSupportAppItem(List<ListTypeItem> listTypeItems) {
        // Type-9 row keyed SUPPORT_APP in group 0, shown without state text or divider; onClick
        // checks for that same key.
        ListTypeItem listTypeItem = new ListTypeItem(9,
                SUPPORT_APP, 2131822745, 0, false, true);
        listTypeItem.setShowStateText(false);
        listTypeItem.setShowDivider(false);
        listTypeItem.setGroupId(0);
        listTypeItems.add(listTypeItem);
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_attendance";
    }
}

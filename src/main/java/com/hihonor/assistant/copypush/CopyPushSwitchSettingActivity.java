/*
 * Settings screen for the copy-recommend switches. It fills a recycler view from the inherited
 * mAllSwitchList, shows a device-specific banner and reacts to switch toggles. Switch data comes
 * from CopyPushBusinessHelper; the first entry is shown above a header item and the others below
 * it. Turning a switch on while the overall ability switch is closed shows an ability dialog
 * instead of applying the change, and onAbilityDialogClick handles that dialog's result. Whenever
 * copy-recommend ends up on and PermissionUtil says a permission dialog is needed, an overlay
 * request is made: scene 1 while loading the list, scene 2 after a user action.
 */
package com.hihonor.assistant.copypush;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.assistant.copypush.R;
import com.hihonor.assistant.copypush.adapter.MagicTextSettingAdapter;
import com.hihonor.assistant.copypush.setting.CopyPushBusinessHelper;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Magic text Switch Setting Activity
 *
 */
public class CopyPushSwitchSettingActivity extends ChannelSwitchSettingActivity {
    public static final String TAG = "CopyPushSwitchSettingActivity";

    @Override
    public void initView() {
        super.initView();

        // If the layout has no view with this id, the method returns early and neither the layout
        // manager nor the adapter is set.
        mHwRecyclerView = findViewById(R.id.recycleview);
        if (null == mHwRecyclerView) {
            LogUtil.warn(TAG, "initView: mHwRecyclerView is null");
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mHwRecyclerView.setLayoutManager(linearLayoutManager);
        // The list of this adapter instance is what initAdapterData fills.
        mSettingAdapter = new MagicTextSettingAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
        mHwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void initSwitchData() {
        // The switches must exist before getAllSwitch is read. The result is appended rather than
        // replacing the list, so a second call would duplicate entries in mAllSwitchList.
        CopyPushBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(CopyPushBusinessHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // Clearing first keeps repeated calls from stacking copies of the same items.
        mSettingAdapter.getList().clear();
        // Requires at least one switch: get(0) throws IndexOutOfBoundsException on an empty
        // mAllSwitchList.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // A type-3 item with the yoyo_setting_switch_item text and group id -1 goes between the
        // first switch and the rest. With three switches the adapter holds switch0, this item,
        // switch1, switch2.
        ListTypeItem item = new ListTypeItem(3, null, R.string.yoyo_setting_switch_item, 0, false);
        item.setGroupId(-1);
        mSettingAdapter.getList().add(item);
        // Starts at 1 because index 0 was already placed before the inserted item.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        // Toggle events from the list rows are delivered to this activity's onCheckedChanged.
        mSettingAdapter.setOnCheckedChangeListener(this);
        // The scene-1 dialog is requested only when three things hold: a yoyo_copyRecommend entry
        // exists, its stored status is on, and PermissionUtil reports that the permission dialog
        // is needed.
        SwitchAbilityUtils.getSwitchInfoByKey(
                        mAllSwitchList, "yoyo_copyRecommend")
                .filter(
                        switchInfo ->
                                getSwitchStatus("yoyo_copyRecommend")
                                        && PermissionUtil.checkIfNeedShowPermissionDialog(this, switchInfo))
                .ifPresent(
                        switchInfo -> {
                            PermissionUtil.DialogParams dialogParams =
                                    new PermissionUtil.DialogParams(this);
                            dialogParams.setBusiness("copyRecommend");
                            dialogParams.setTips(
                                    getString(R.string.yoyo_setting_permission_toast, getString(R.string.yoyo_single_copy_recommend)));
                            dialogParams.setScene(1);
                            PermissionUtil.showRequestOverlayDialog(dialogParams);
                        });
    }

    /**
     * Builds the same order as initAdapterData into a new list and returns it instead of writing
     * into the adapter. It also registers the listener and may request the scene-1 dialog, so
     * every call can show that dialog again.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> adapterData = new ArrayList<>();

        adapterData.add(mAllSwitchList.get(0));
        ListTypeItem item = new ListTypeItem(3, null, R.string.yoyo_setting_switch_item, 0, false);
        item.setGroupId(-1);
        adapterData.add(item);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterData.add(mAllSwitchList.get(i));
        }

        mSettingAdapter.setOnCheckedChangeListener(this);
        SwitchAbilityUtils.getSwitchInfoByKey(
                        mAllSwitchList, "yoyo_copyRecommend")
                .filter(
                        switchInfo ->
                                getSwitchStatus("yoyo_copyRecommend")
                                        && PermissionUtil.checkIfNeedShowPermissionDialog(this, switchInfo))
                .ifPresent(
                        switchInfo -> {
                            PermissionUtil.DialogParams dialogParams =
                                    new PermissionUtil.DialogParams(this);
                            dialogParams.setBusiness("copyRecommend");
                            dialogParams.setTips(
                                    getString(R.string.yoyo_setting_permission_toast, getString(R.string.yoyo_single_copy_recommend)));
                            dialogParams.setScene(1);
                            PermissionUtil.showRequestOverlayDialog(dialogParams);
                        });
        return adapterData;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> showData = new ArrayList<>();
        // The tablet check takes priority. Among non-tablets, getFold() returning 1 picks the fold
        // banner and any other value picks the phone banner; exactly one drawable is always
        // returned.
        if (IaUtils.isTablet()) {
            showData.add(R.drawable.yoyo_ia_setting_banner_copypush_ipad);
        } else if (CommonLibTools.getFold() == 1) {
            showData.add(R.drawable.yoyo_ia_setting_banner_copypush_fold);
        } else {
            showData.add(R.drawable.yoyo_ia_setting_banner_copypush_phone);
        }
        return showData;
    }

    @Override
    public void onAbilityDialogClick(
            CompoundButton compoundButton, boolean isChecked, boolean activeConfirm) {
        // The button's tag carries the switch key that locates its SwitchInfo in mAllSwitchList.
        String dynamicSensitiveBusiness = (String) compoundButton.getTag();
        Optional<SwitchInfo> switchInfo =
                SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, dynamicSensitiveBusiness);
        // The change is applied only when the dialog was actively confirmed and the key matched a
        // switch. Otherwise the switch stored under that key is set to off.
        if (activeConfirm && switchInfo.isPresent()) {
            switchInfo
                    .filter(
                            switchInfoFilter ->
                                    isChecked
                                            && PermissionUtil.checkIfNeedShowPermissionDialog(
                                            CopyPushSwitchSettingActivity.this, switchInfoFilter))
                    .ifPresent(
                            switchInfoPre -> {
                                PermissionUtil.DialogParams dialogParams =
                                        new PermissionUtil.DialogParams(CopyPushSwitchSettingActivity.this);
                                dialogParams.setBusiness("copyRecommend");
                                dialogParams.setTips(
                                        getString(R.string.yoyo_setting_permission_toast,
                                                getString(R.string.yoyo_single_copy_recommend)));
                                dialogParams.setScene(2);
                                PermissionUtil.showRequestOverlayDialog(dialogParams);
                            });
            // The confirmed state is applied whether or not the permission dialog was shown, and
            // the adapter is then refreshed to show it.
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(
                    mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(dynamicSensitiveBusiness, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The key is read from the tag exactly as in onAbilityDialogClick. An unknown key is
        // logged and ignored.
        String dynamicSensitiveBusiness = (String) compoundButton.getTag();
        Optional<SwitchInfo> switchInfo =
                SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, dynamicSensitiveBusiness);
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Turning a switch on while the ability switch is closed takes the dialog branch. Turning
        // a switch off, or any toggle while the ability switch is open, goes to the direct branch
        // below.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel-type switch whose owning business switch is already on is applied at
                // once. No ability dialog is shown, and the method returns without notifyAdapter
                // or setYOYOValuesToGlobal.
                if (switchInfo.get().getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfo.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    switchAbilityUtils.handleSwitchStatesChange(
                            mAllSwitchList, switchInfo.get(), true, false);
                    return;
                }
                // Shows the ability dialog and sets the button back to off, so the requested
                // on-state is not applied in this method.
                showAbilityDialog(this, false, compoundButton, true);
                compoundButton.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            // Direct branch: the scene-2 permission dialog is requested only when switching on and
            // PermissionUtil says it is needed. The new state is then applied regardless, the list
            // is refreshed, and GlobalValuesUtils.setYOYOValuesToGlobal is called.
            switchInfo
                    .filter(
                            switchInfoFilter ->
                                    isChecked
                                            && PermissionUtil.checkIfNeedShowPermissionDialog(
                                            CopyPushSwitchSettingActivity.this, switchInfoFilter))
                    .ifPresent(
                            switchInfoPre -> {
                                PermissionUtil.DialogParams dialogParams =
                                        new PermissionUtil.DialogParams(CopyPushSwitchSettingActivity.this);
                                dialogParams.setBusiness("copyRecommend");
                                dialogParams.setTips(
                                        getString(R.string.yoyo_setting_permission_toast,
                                                getString(R.string.yoyo_single_copy_recommend)));
                                dialogParams.setScene(2);
                                PermissionUtil.showRequestOverlayDialog(dialogParams);
                            });
            switchAbilityUtils.handleSwitchStatesChange(
                    mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    @Override
    public String getBusinessKey() {
        // Same key that initAdapterData and getAdapterData check before requesting the scene-1
        // permission dialog.
        return "yoyo_copyRecommend";
    }
}

/*
 * Settings screen for the birthday channel, built on ChannelSwitchSettingActivity. initSwitchData
 * fills mAllSwitchList from BirthdaySwitchHelper. Both adapter builders lay the list out as the
 * first switch, an entry row leading to the birthday list, a divider, then the remaining switches.
 * onCreate shows a guide dialog when the awareness permission is off. Tapping the entry row opens
 * the birthday list activity. Switch toggles are applied through SwitchAbilityUtils, gated by the
 * ability master switch.
 */
package com.hihonor.assistant.birthday.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.birthday.R;
import com.hihonor.assistant.birthday.business.settings.BirthdaySwitchHelper;
import com.hihonor.assistant.birthday.report.BirthdayEventReporter;
import com.hihonor.assistant.birthday.utils.BirthdayUtils;
import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 生日打通设置界面
 */
public class BirthdaySettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    /**
     * tag
     */
    public static final String BIRTHDAY_ADDED = "birthday_added";
    public static final String TAG = "BirthdaySettingActivity";

    @Override
    public void initSwitchData() {
        // Switches are created first so that getAllSwitch has items; addAll appends to whatever
        // mAllSwitchList already holds.
        BirthdaySwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(BirthdaySwitchHelper.getAllSwitch());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide dialog appears only while the awareness permission is off; otherwise the
        // screen opens normally.
        if (!BirthdayUtils.isAwarenessPermissionOpen()) {
            Resources res = getResources();
            // super.onCreate has already run, so a missing Resources object only skips the dialog.
            if (null == res) {
                return;
            }
            // The channel setting title is inserted into the guide title format string.
            String title = String.format(Locale.getDefault(), res.getString(R.string.yoyo_cloud_auth_guide_title),
                    res.getString(R.string.birthday_channel_setting_title));
            Dialog authGuideDialog = new CommonDialogBuilder(this).setTitle(title)
                    .setMessage(R.string.birthday_channel_enable_permission_guide)
                    .setNegativeButton(R.string.birthday_channel_auth_guide_cancel, (dialog, which) -> {
                        // “取消”按钮的操作
                        dialog.dismiss();
                        // Cancel is reported with 1, and the "go to settings" button with 0.
                        BirthdayEventReporter.reportHaPermissionDialogClick("", 1);
                    })
                    .setPositiveButton(R.string.birthday_channel_auth_guide_set, (dialog, which) -> {
                        // “去设置”按钮的操作
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            BirthdayUtils.goAwarenessPermissionSetting();
                        } else {
                            LogUtil.error(TAG, "onCreate: required %s , but Build.VERSION.SDK_INT=%s",
                                    Build.VERSION_CODES.S, Build.VERSION.SDK_INT);
                        }
                        BirthdayEventReporter.reportHaPermissionDialogClick("", 0);
                    })
                    .create();
            // Tapping outside cannot dismiss the dialog, so the user must pick one of the two
            // buttons.
            authGuideDialog.setCanceledOnTouchOutside(false);
            authGuideDialog.show();
            BirthdayEventReporter.reportHaPermissionDialogShow("");
        }
    }

    @Override
    public void initAdapterData() {
        // Rebuilds the adapter's list in place. mAllSwitchList must be non-empty, since index 0 is
        // read without a check.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        addBirthdayListEntranceItem(mSettingAdapter.getList());
        // 添加分割线
        ListTypeItem cardDivider = new ListTypeItem(3, null, R.string.yoyo_channel_smart_card_setting, 0,
                false);
        cardDivider.setGroupId(-1);
        mSettingAdapter.getList().add(cardDivider);
        // Starts at 1 because switch 0 was already placed above the entry row. For example, 3
        // switches give 5 rows: switch 0, entry, divider, switch 1, switch 2.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same layout as initAdapterData but into a new list. It also registers the
        // item click listener, which initAdapterData does not.
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        addBirthdayListEntranceItem(list);

        // 添加分割线
        ListTypeItem cardDivider = new ListTypeItem(3, null, R.string.yoyo_channel_smart_card_setting, 0,
                false);
        cardDivider.setGroupId(-1);
        list.add(cardDivider);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return list;
    }

    public final void addBirthdayListEntranceItem(List<ListTypeItem> list) {
        // Type 9 row keyed by BIRTHDAY_ADDED; onClick matches clicks on this row by that key
        // through the view tag.
        ListTypeItem birthdayAdded =
                new ListTypeItem(9, BIRTHDAY_ADDED, R.string.birthday_already_reminder, 0, false, true);
        birthdayAdded.setShowStateText(false);
        birthdayAdded.setShowDivider(false);
        birthdayAdded.setGroupId(0);
        list.add(birthdayAdded);
    }

    /**
     * 生日提醒列表入口事件
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // String.valueOf turns a null tag into "null", which passes the empty check but fails the
        // BIRTHDAY_ADDED comparison below, so such clicks do nothing.
        String key = String.valueOf(view.getTag());
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onClick: key error");
            return;
        }
        if (BIRTHDAY_ADDED.equalsIgnoreCase(key)) {
            // Repeated taps within the debounce window are dropped, so only one list activity is
            // started.
            if (QuickClickPrevention.get().preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            BirthdayEventReporter.reportSettingEvent("3", "5", "click");
            LogUtil.warn(TAG, "onClick: view tag = " + key);
            Intent intent = new Intent();
            ComponentName componentName =
                    new ComponentName("com.hihonor.assistant", "com.hihonor.assistant.scene.activity" + ".BirthdayListActivity");
            intent.setComponent(componentName);
            ActivityUtil.safeStartActivity(this, intent);
        }
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> list = new ArrayList<>();
        // 头部banner图
        list.add(R.drawable.bg_header);
        return list;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_birthday";
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean abilitySwitchDialogFlag) {
        // The tag holds the switch key, and the matching SwitchInfo is looked up in mAllSwitchList
        // by it.
        String key = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        // The new state is applied only when the dialog flag is set and the key matches a known
        // switch.
        if (abilitySwitchDialogFlag && switchInfoOptional.isPresent()) {
            new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(), isChecked,
                    true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            // In every other case the switch is set back to off.
            this.setSwitchStatus(key, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (!switchInfoOptional.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // Turning a switch on while the ability switch is closed: a channel switch whose business
        // switch is already on is applied at once. Any other switch shows the ability dialog and
        // is reverted to off until onAbilityDialogClick decides.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // 能力总开关没打开的情况要保证业务开关也没打开的前提下
                if (switchInfoOptional.get().getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfoOptional.get().getBelongBusinessSwitch())) {
                    // 当前业务处于开启的状态
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    // Applies the change as checked (true) and persists it, then refreshes the
                    // list and pushes values to global settings, as the direct path below does.
                    utils.handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(), true, true);
                    notifyAdapter();
                    GlobalValuesUtils.setYOYOValuesToGlobal();
                    return;
                } else {
                    // The dialog is shown and the switch is unchecked immediately;
                    // onAbilityDialogClick later applies or discards the change.
                    showAbilityDialog(this, false, buttonView, true);
                    buttonView.setChecked(false);
                }
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            // Turning a switch off, or any change while the ability switch is open, is applied
            // directly without a dialog.
            utils.handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(), isChecked, true);
            notifyAdapter();
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }
}

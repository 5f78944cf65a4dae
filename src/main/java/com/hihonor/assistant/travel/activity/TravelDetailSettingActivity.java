/*
 * Settings screen for one travel entrance, chosen by the intent's "entrance" extra, that lists the
 * switches for that entrance under a banner. The switch list is loaded from the travel helper for
 * that entrance. Both adapter builders put the first switch on top, then a title row, then the
 * rest. Toggling a switch updates the list and may update the home-page switch. Turning one on
 * while the ability switch is off opens a dialog instead, and confirming it applies the change
 * both locally and to the full travel switch set.
 */
package com.hihonor.assistant.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.travel.adapter.TravelSettingAdapter;
import com.hihonor.assistant.travel.setting.TravelBusinessHelper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * travel detail setting
 *
 */
public class TravelDetailSettingActivity extends ChannelSwitchSettingActivity {
    public static final int SUB_LIST_LEN = 1;

    public static final String TAG = "TravelDetailSettingActivity";

    /**
     * Set in onCreate from the "entrance" extra and used to pick the switches, the banner and the
     * business key.
     */
    public String mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent there is no entrance, so the screen closes before the parent is
        // created.
        if (intent == null) {
            finish();
            return;
        }
        mType = intent.getStringExtra("entrance");
        LogUtil.info(TAG, "entrance:" + mType);
        if (TextUtils.isEmpty(mType)) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        mSettingAdapter = new TravelSettingAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // Fills the list that the builders below index into; they need at least one switch, since
        // both read index 0.
        mAllSwitchList.addAll(TravelBusinessHelper.getDetailAllSwitch(mType));
    }

    @Override
    public void initAdapterData() {
        mSettingAdapter.getList().clear();
        // Order matters: the first switch comes before the title row, and switches from index 1
        // onward follow it.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // channel title item
        ListTypeItem item
                = new ListTypeItem(3, null,
                        2131823713, 0, false);
        item.setGroupId(-1);
        mSettingAdapter.getList().add(item);
        for (int index = 1; index < mAllSwitchList.size(); index++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(index));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same order as initAdapterData, but into a new list, leaving the adapter's
        // list untouched.
        List<ListTypeItem> returnList = new ArrayList<>();
        returnList.add(mAllSwitchList.get(0));
        // channel title item
        ListTypeItem item
                = new ListTypeItem(3, null,
                2131823713, 0, false);
        item.setGroupId(-1);
        returnList.add(item);
        for (int index = 1; index < mAllSwitchList.size(); index++) {
            returnList.add(mAllSwitchList.get(index));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return returnList;
    }

    @Override
    public List<Integer> getBannerShowData() {
        // No entrance means no banner; otherwise exactly one drawable id is returned.
        if (TextUtils.isEmpty(mType)) {
            return Collections.emptyList();
        }
        List<Integer> bannerData = new ArrayList<>();
        // banner drawable
        bannerData.add(2131234451);
        return bannerData;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean confirmClick) {
        String changeKey = (String) buttonView.getTag();
        Optional<SwitchInfo> switchOptional
                = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, changeKey);
        // The change is applied only when the dialog is confirmed and the key is known; a
        // dismissal or an unknown key turns the switch back off.
        if (confirmClick && switchOptional.isPresent()) {
            changeSwitch(changeKey, isChecked);

            // After the local list is updated, the change is applied again to the helper's full
            // switch set.
            new SwitchAbilityUtils()
                    .handleSwitchStatesChange(TravelBusinessHelper.getAllSwitch(), switchOptional.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(changeKey, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String changeKey = (String) buttonView.getTag();
        // Only switching on is blocked while the ability switch is off: the dialog is shown and
        // the button is unchecked. Switching off always goes straight through to changeSwitch.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // ai主开关未打开
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                // ai主开关打开
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            LogUtil.info(TAG, "chage key is :" + changeKey + "---" + isChecked);
            changeSwitch(changeKey, isChecked);
        }
    }

    private void changeSwitch(String changeKey, boolean isChecked) {
        Optional<SwitchInfo> switchOptional
                = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, changeKey);
        if (!switchOptional.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }

        new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchOptional.get(), isChecked, true);

        // The home-page switch is updated only when the stored state for the key now equals the
        // requested one; otherwise only the list is refreshed.
        if (SwitchAbilityUtils.getSwitchStates(changeKey) == isChecked) {
            TravelBusinessHelper.setHomePageSwitch(isChecked);
        }
        notifyAdapter();
    }

    @Override
    public String getBusinessKey() {
        return TravelBusinessHelper.getBusinessNameByType(mType);
    }
}

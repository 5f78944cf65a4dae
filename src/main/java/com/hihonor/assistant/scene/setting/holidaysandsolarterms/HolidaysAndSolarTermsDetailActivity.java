/*
 * Shows the detail settings for one reminder entry, chosen by the "entrance" extra that the main
 * screen passes in; mType then drives the switch list, the banner image and the business key. A
 * switch being turned on is applied at once only when the ability switch is open. Otherwise the
 * ability dialog is shown, the switch is put back off, and onAbilityDialogClick later applies or
 * resets it. All switch lookups here use the displayed mAllSwitchList.
 */
package com.hihonor.assistant.scene.setting.holidaysandsolarterms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 节假日&节气--二级界面
 *
 */
public class HolidaysAndSolarTermsDetailActivity extends ChannelSwitchSettingActivity {
    private static final String TAG = "HolidaysAndSolarTermsDetailActivity";

    /**
     * Entrance key read from the intent, such as the holidays or solar-terms switch key.
     */
    private String mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no intent, the method finishes and returns before super.onCreate; an empty entrance
        // calls finish but still continues to super.onCreate.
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
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean dialogOn) {
        String key = String.valueOf(buttonView.getTag());
        Optional<SwitchInfo> isSwitchBeanObject = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        // Applies the change only when the dialog was confirmed and the key matches a switch;
        // otherwise the switch is set back off.
        if (dialogOn && isSwitchBeanObject.isPresent()) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, isSwitchBeanObject.get(),
                    isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void initSwitchData() {
        mAllSwitchList.addAll(HolidaysAndSolarTermsSwitchHelper.getDetailAllSwitch(mType));
    }

    @Override
    public void initAdapterData() {
        List<ListTypeItem> list = mSettingAdapter.getList();
        // Rows are laid out as the first switch, a category header, then the rest, so three
        // switches give [s0, header, s1, s2]; an empty switch list would throw here.
        list.add(mAllSwitchList.get(0));
        // Header row of type 3 using the detail category title, given group id -1 as in
        // getAdapterData.
        ListTypeItem listTypeItem = new ListTypeItem(3, null,
                                                     R.string.hn_setting_detail_category_title2, 0, false);
        listTypeItem.setGroupId(-1);
        list.add(listTypeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> list = new ArrayList<>();
        // Builds the same row order as initAdapterData, but into a new list instead of the
        // adapter's own list.
        list.add(mAllSwitchList.get(0));
        ListTypeItem listTypeItem = new ListTypeItem(3, null,
                R.string.hn_setting_detail_category_title2, 0, false);
        listTypeItem.setGroupId(-1);
        list.add(listTypeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return list;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = String.valueOf(buttonView.getTag());
        SwitchInfo switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key).orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // Turning a switch off always goes through; turning one on needs the ability switch open,
        // otherwise the dialog is shown and the button is reset to unchecked.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            changeSwitch(key, switchInfo, isChecked);
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            showAbilityDialog(this, false, buttonView, true);
            buttonView.setChecked(false);
        } else {
            LogUtil.info(TAG, "ability is open, switch is open");
        }
    }

    private void changeSwitch(String key, SwitchInfo switchInfo, boolean isChecked) {
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
        notifyAdapter();
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> res = new ArrayList<>();
        // Unknown entrance keys fall back to the holidays image, the same as the holidays key.
        if (HolidaysAndSolarTermsConstants.SWITCH_HOLIDAYS_REMINDER.equals(mType)) {
            res.add(R.drawable.ic_notice_jiejiari);
        } else if (HolidaysAndSolarTermsConstants.SWITCH_SOLAR_TERMS_REMINDER.equals(mType)) {
            res.add(R.drawable.ic_notice_jieqi);
        } else {
            res.add(R.drawable.ic_notice_jiejiari);
        }
        return res;
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        return mType;
    }
}

/*
 * Shows the switches for one app market feature, chosen by the "entrance" intent extra. That extra
 * is stored in mType before super.onCreate runs, and it selects the switch set, the banner image
 * and the business key. onCheckedChanged applies a switch change at once, or shows the ability
 * dialog when the ability switch is off and the user turns a switch on. onAbilityDialogClick then
 * applies the change on confirm, or resets the switch to off.
 */
package com.hihonor.assistant.scene.setting.appmarket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class AppMarketDetailActivity extends ChannelSwitchSettingActivity {
    private static final String TAG = "AppMarketDetailActivity";

    /**
     * Holds the entrance tag. When the page is opened from AppMarketSettingActivity this is one of
     * HOME_TAG_LIST.
     */
    private String mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no intent, super.onCreate is skipped entirely.
        if (intent == null) {
            finish();
            return;
        }
        mType = intent.getStringExtra("entrance");
        LogUtil.info(TAG, "entrance:" + mType);
        // finish() only schedules the close, so an empty entrance still continues into
        // super.onCreate with that empty mType.
        if (TextUtils.isEmpty(mType)) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean switchIsOpen, boolean isConfirm) {
        String viewTag = String.valueOf(buttonView.getTag());
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, viewTag);
        // A cancelled dialog or an unknown tag leaves the switch off.
        if (!isConfirm || !switchInfo.isPresent()) {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(viewTag, false);
        } else {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), switchIsOpen, true);
            notifyAdapter();
        }
    }

    @Override
    public void initSwitchData() {
        // Relies on mType, which onCreate assigns before calling super.onCreate.
        mAllSwitchList.addAll(AppMarketSwitchHelper.getDetailAllSwitch(mType));
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> list = new ArrayList<>();
        List<ListTypeItem> allSwitchListTmp = mAllSwitchList;
        // As on the other pages, switch 0 comes first, then the type-3 item, then the remaining
        // switches, so mAllSwitchList must not be empty.
        list.add(allSwitchListTmp.get(0));
        ListTypeItem typeItem = new ListTypeItem(3, null, 2131823713, 0, false);
        typeItem.setGroupId(-1);
        list.add(typeItem);
        for (int i = 1; i < allSwitchListTmp.size(); i++) {
            list.add(allSwitchListTmp.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return list;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String viewTag = String.valueOf(buttonView.getTag());
        SwitchInfo switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, viewTag).orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // Turning a switch on while the ability switch is off shows the dialog and flips the view
        // back to off. The actual change is made later in onAbilityDialogClick.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            boolean abilitySwitch = !AbilitySwitchUtil.isAbilitySwitchOpen();
            if (abilitySwitch) {
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            // Turning a switch off, or any change while the ability switch is open, is applied
            // straight away and the list is refreshed.
            changeSwitch(viewTag, switchInfo, isChecked);
        }
    }

    private void changeSwitch(String viewTag, SwitchInfo switchInfo, boolean isChecked) {
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
        notifyAdapter();
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> headerPicIds = new ArrayList<>();
        // For example, "yoyo_appUpdates" gives image 2131234665 and "yoyo_cleaningAcceleration"
        // gives 2131234663. Any other type gets 2131234664, the same image the home page shows.
        if (AppMarketConstants.SWITCH_APP_UPDATES.equals(mType)) {
            headerPicIds.add(2131234665);
        } else if (AppMarketConstants.SWITCH_CLEANING_ACCELERATION.equals(mType)) {
            headerPicIds.add(2131234663);
        } else {
            headerPicIds.add(2131234664);
        }
        return headerPicIds;
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        // May be null or empty when the intent carried no entrance.
        return mType;
    }
}

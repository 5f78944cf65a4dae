/*
 * Details screen for a single greeting variant, selected by the "entrance" extra from the main
 * screen. That value serves as the business key and chooses the switches from
 * DailyGreetingsSwitchHelper.getDetailAllSwitch. Unlike the main screen, switch lookups use this
 * screen's own mAllSwitchList, and turning on with the ability switch closed always shows the
 * dialog.
 */
package com.hihonor.assistant.scene.setting.dailygreetings;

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

/**
 * DailyGreetingsDetailsActivity
 */
public class DailyGreetingsDetailsActivity extends ChannelSwitchSettingActivity {
    private static final String TAG = "DailyGreetingsDetailsActivity";

    private String mType;

    /**
     * mType is read before super.onCreate so later lookups see it. A missing intent finishes and
     * returns without calling super. An empty entrance requests finish, but super.onCreate still
     * runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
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

    /**
     * Same allow-or-revert handling as the main screen, but matched against this screen's own
     * switch list.
     */
    @Override
    public void onAbilityDialogClick(CompoundButton view, boolean isChecked, boolean isAllow) {
        String viewTag = String.valueOf(view.getTag());
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, viewTag);
        if (isAllow && switchInfoOptional.isPresent()) {
            SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
            abilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(viewTag, false);
        }
    }

    /**
     * Loads only the switches for the variant named by mType.
     */
    @Override
    public void initSwitchData() {
        mAllSwitchList.addAll(DailyGreetingsSwitchHelper.getDetailAllSwitch(mType));
    }

    /**
     * Appends to the adapter list without clearing it first, and registers only the checked-change
     * listener, since this screen has no clickable rows.
     */
    @Override
    public void initAdapterData() {
        List<ListTypeItem> listTypeItems = mSettingAdapter.getList();
        listTypeItems.add(mAllSwitchList.get(0));
        ListTypeItem itemInfo = new ListTypeItem(3, null,
                R.string.hiassistant_link_remind, 0, false);
        itemInfo.setGroupId(-1);
        listTypeItems.add(itemInfo);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            listTypeItems.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> res = new ArrayList<>();
        res.add(mAllSwitchList.get(0));
        ListTypeItem itemInfo = new ListTypeItem(3, null,
                R.string.hiassistant_link_remind, 0, false);
        itemInfo.setGroupId(-1);
        res.add(itemInfo);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            res.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return res;
    }

    /**
     * There is no channel-switch bypass here: any turn-on while the ability switch is closed shows
     * the dialog and unchecks the view.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        String viewTag = String.valueOf(view.getTag());
        SwitchInfo switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, viewTag).orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                showAbilityDialog(this, false, view, true);
                view.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            changeSwitch(viewTag, switchInfo, isChecked);
        }
    }

    /**
     * Applies the state change across mAllSwitchList and then refreshes the list.
     */
    private void changeSwitch(String switchKey, SwitchInfo switchInfo, boolean isChecked) {
        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        abilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
        notifyAdapter();
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> resList = new ArrayList<>();
        resList.add(R.drawable.ic_dailygreeting_banner);
        return resList;
    }

    /**
     * Returns the entrance tag, for example "yoyo_morningGreetings" when opened from the morning
     * row.
     */
    @Nullable
    @Override
    public String getBusinessKey() {
        return mType;
    }
}

/*
 * Settings page for two-wheeled travel that shows the bicycle and electric vehicle entries and
 * handles their switches. Switch data lives in the static lists of TwoWheeledTravelSwitchHelper:
 * initSwitchData loads it and copies the home items into mAllSwitchList, which getAdapterData then
 * lays out. Tapping a home entry opens TwoWheeledTravelDetailActivity. Toggling a switch goes
 * through SwitchAbilityUtils, and turning one on while the ability switch is closed either applies
 * it directly or shows the ability dialog, whose answer arrives in onAbilityDialogClick.
 */
package com.hihonor.assistant.scene.setting.twowheeledtravel;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.twowheeledtravel.adapter.TwoWheeledTravelAdapter;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Two wheeled travel setting activity
 */

public class TwoWheeledTravelActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    private static final String TAG = "TwoWheeledTravelActivity";

    @Override
    public void initView() {
        super.initView();
        // Assigned after super.initView, so the field and the recycler view both use
        // TwoWheeledTravelAdapter from here on.
        mSettingAdapter = new TwoWheeledTravelAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        TwoWheeledTravelSwitchHelper.initSwitchData();
        // Helper data must be initialised before the home list is read; addAll appends, so
        // mAllSwitchList keeps any items already in it.
        mAllSwitchList.addAll(TwoWheeledTravelSwitchHelper.getHomeSwitchData());
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> settingSwitchList = new ArrayList<>();
        // mAllSwitchList must be non-empty; with items A, B, C the rows are A, text row, B, C.
        settingSwitchList.add(mAllSwitchList.get(0));
        ListTypeItem settingTextInfo = new ListTypeItem(3,
                null, 2131822333, 0, false);
        settingTextInfo.setGroupId(-1);
        settingSwitchList.add(settingTextInfo);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            settingSwitchList.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        // Both toggles and item clicks are routed back to this activity.
        mSettingAdapter.setOnItemClickListener(this);
        return settingSwitchList;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerShowResList = new ArrayList<>();
        bannerShowResList.add(2131234674);
        bannerShowResList.add(2131234666);
        return bannerShowResList;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a missing tag into "null", which is not in HOME_TAG_LIST and only
        // gets logged.
        String tag = String.valueOf(view.getTag());
        if (TwoWheeledTravelConstants.ItemConstants.HOME_TAG_LIST.contains(tag)) {
            SceneUtil.reportSwitchEntrance(tag);
            Intent intent = new Intent(this, TwoWheeledTravelDetailActivity.class);
            // The detail page receives the clicked switch key under "entrance".
            intent.putExtra("entrance", tag);
            startActivity(intent);
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + tag);
        }
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isOpen) {
        String tag = String.valueOf(buttonView.getTag());
        Optional<SwitchInfo> optSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(
                TwoWheeledTravelSwitchHelper.getAllSwitchData(), tag);
        // The change is applied only when the dialog result is open and the tag matches a known
        // switch; otherwise the switch is set back to off.
        if (isOpen && optSwitchInfo.isPresent()) {
            SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
            abilityUtils.handleSwitchStatesChange(TwoWheeledTravelSwitchHelper.getAllSwitchData(), optSwitchInfo.get(),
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
        SwitchInfo switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(
                TwoWheeledTravelSwitchHelper.getAllSwitchData(), tag).orElse(null);
        // An unknown tag ends the handler with an error log and no state change.
        if (switchInfo == null) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        // Turning a switch off, or any change while the ability switch is open, is applied at once
        // and the list is redrawn.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(TwoWheeledTravelSwitchHelper.getAllSwitchData(), switchInfo,
                    isChecked, true);
            notifyAdapter();
        } else {
            if (AbilitySwitchUtil.isAbilitySwitchOpen()) {
                LogUtil.info(TAG, "ability is open, switch is open");
                return;
            }
            // A channel switch whose owning business switch is already on is applied, and no
            // dialog is shown.
            if (switchInfo.getSwitchType().equals("channelSwitchType")
                    && SwitchAbilityUtils.getSwitchStates(switchInfo.getBelongBusinessSwitch())) {
                LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                new SwitchAbilityUtils().handleSwitchStatesChange(TwoWheeledTravelSwitchHelper.getAllSwitchData(),
                        switchInfo, true, true);
                notifyAdapter();
                return;
            }
            // Otherwise the dialog is shown and the button is set back to unchecked, leaving the
            // switch off until onAbilityDialogClick applies it.
            showAbilityDialog(this, false, buttonView, true);
            buttonView.setChecked(false);
        }
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        return "yoyo_twoWheeledTravel";
    }
}

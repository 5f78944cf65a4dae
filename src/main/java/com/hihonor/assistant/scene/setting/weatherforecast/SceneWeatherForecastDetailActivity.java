/*
 * Shows the detail settings page for one weather-forecast business, chosen by the "entrance"
 * intent extra that the profile classes put on their jump intents. onCreate stores that extra in
 * mType before super.onCreate runs. initSwitchData uses mType to fetch that business's switches
 * from SceneWeatherForecastSwitchHelper, and the adapter methods lay those switches out. Toggles
 * arrive in onCheckedChanged. Turning a switch on while the global ability switch is off opens the
 * ability dialog, and the answer comes back through onAbilityDialogClick. Every accepted change
 * goes through SwitchAbilityUtils and then refreshes the adapter.
 */
package com.hihonor.assistant.scene.setting.weatherforecast;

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
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class SceneWeatherForecastDetailActivity extends ChannelSwitchSettingActivity {
    private static final String TAG = "SceneWeatherForecastDetailActivity";
    /**
     * Business key from the "entrance" extra, for example "yoyo_shortTermRainAndSnow" from
     * ShortTermRainAndSnowProfile. It selects the switch list and is also what getBusinessKey
     * returns.
     */
    private String mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a launching intent there is no business to show, so the page closes at once.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mType = intent.getStringExtra("entrance");
        LogUtil.info(TAG, "entrance:" + mType);
        // An empty entrance only requests finish. Execution still falls through to super.onCreate
        // with mType empty.
        if (TextUtils.isEmpty(mType)) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton, boolean isChecked, boolean isOpenAbility) {
        // Each switch row carries its key as the button tag. String.valueOf turns a null tag into
        // "null", which matches no switch.
        String key = String.valueOf(compoundButton.getTag());
        Optional<SwitchInfo> optionalSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        // The change is applied only when the dialog opened the ability and the key names a known
        // switch. A dismissed dialog or an unknown key forces that switch back off instead.
        if (isOpenAbility && optionalSwitchInfo.isPresent()) {
            new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, optionalSwitchInfo.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void initSwitchData() {
        // Appends to the shared list. initAdapterData and getAdapterData read index 0, so they
        // need at least one switch here.
        mAllSwitchList.addAll(SceneWeatherForecastSwitchHelper.getDetailAllSwitch(mType));
    }

    @Override
    public void initAdapterData() {
        // Fills the adapter's own list in place: the first switch, then the extra item built
        // below, then the rest in order. For example, switches [A, B, C] become [A, item, B, C].
        List<ListTypeItem> adapterData = mSettingAdapter.getList();
        adapterData.add(mAllSwitchList.get(0));
        ListTypeItem space = new ListTypeItem(3,
                null,
                2131823713,
                0,
                false);
        space.setGroupId(-1);
        adapterData.add(space);
        // Starts at 1 because index 0 was already placed above the inserted item.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterData.add(mAllSwitchList.get(i));
        }
        // Registers this activity so that row toggles reach onCheckedChanged.
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same layout as initAdapterData, but in a new list that is returned rather
        // than written into the adapter.
        List<ListTypeItem> adapterData = new ArrayList<>();
        adapterData.add(mAllSwitchList.get(0));
        ListTypeItem space = new ListTypeItem(3,
                null,
                2131823713,
                0,
                false);
        space.setGroupId(-1);
        adapterData.add(space);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterData.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return adapterData;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String key = String.valueOf(button.getTag());
        // A tag that matches no switch is logged and the toggle is ignored.
        Optional<SwitchInfo> optionalSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        SwitchInfo switchInfo = optionalSwitchInfo.isPresent() ? optionalSwitchInfo.get() : null;
        if (switchInfo == null) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // Only switching on while the ability switch is off is intercepted. Switching off, or any
        // change while the ability is on, goes straight to changeSwitch.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // The button is reset to off right away. If the user then opens the ability in the
                // dialog, onAbilityDialogClick applies the switch again.
                showAbilityDialog(this, false, button, true);
                button.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            changeSwitch(key, switchInfo, isChecked);
        }
    }

    /**
     * Applies the new state to the switch list, timestamps the short-term rain notification
     * switch, then redraws.
     */
    private void changeSwitch(String key, SwitchInfo switchInfo, boolean isChecked) {
        new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
        // Matches the notification switch name derived from "shortTermRainAndSnow", which
        // ShortTermRainAndSnowProfile also lists among its settings values. The current time is
        // saved under that name plus "_recordTime" in the main-process preferences, and the
        // read-back below only logs it.
        if (TextUtils.equals(SceneWeatherForecastSwitchHelper.getNotifyCationNameByBusiness(
                "shortTermRainAndSnow"), key)) {
            SharePreferenceUtil.putLong(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    SceneWeatherForecastSwitchHelper
                            .getNotifyCationNameByBusiness("shortTermRainAndSnow")
                            + "_recordTime",
                    System.currentTimeMillis(), "main_process");
            LogUtil.info(TAG, SharePreferenceUtil
                    .getLong(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                            SceneWeatherForecastSwitchHelper.getNotifyCationNameByBusiness(
                                    "shortTermRainAndSnow") + "_recordTime",
                            "main_process") + "--++");
        }
        // Redraws after every change so each row shows the new switch states.
        notifyAdapter();
    }

    @Override
    public List<Integer> getBannerShowData() {
        // Exactly one banner resource is shown on this page.
        List<Integer> bannerShowList = new ArrayList<>();
        bannerShowList.add(2131234451);
        return bannerShowList;
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        // Returns the entrance extra, so it matches the profile's business key that built the
        // intent.
        return this.mType;
    }
}

/*
 * Main daily-greetings settings screen: it swaps in DailyGreetingsAdapter and loads switches from
 * DailyGreetingsSwitchHelper. Toggles are resolved against the helper's full switch data. Turning
 * a switch on while the ability switch is closed shows an ability dialog, except for a channel
 * switch whose business switch is already on. The dialog's answer comes back through
 * onAbilityDialogClick. Clicking one of the five home rows opens DailyGreetingsDetailsActivity
 * with that row's tag as the "entrance" extra.
 */
package com.hihonor.assistant.scene.setting.dailygreetings;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.dailygreetings.adapter.DailyGreetingsAdapter;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 时段问候自动化设置页
 */
public class DailyGreetingsActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    private static final String TAG = "DailyGreetingsActivity";

    /**
     * The adapter is replaced after super.initView, and before it is attached, so the recycler
     * view shows DailyGreetingsAdapter rows.
     */
    @Override
    public void initView() {
        super.initView();
        mSettingAdapter = new DailyGreetingsAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    /**
     * The helper is initialised before its switch data is read and appended to mAllSwitchList.
     */
    @Override
    public void initSwitchData() {
        DailyGreetingsSwitchHelper.initSwitchData();
        mAllSwitchList.addAll(DailyGreetingsSwitchHelper.getSwitchData());
    }

    /**
     * Applies the change only if the user allowed it and the tag matches a known switch; a refusal
     * or an unknown tag forces the switch back off.
     */
    @Override
    public void onAbilityDialogClick(CompoundButton view, boolean isChecked, boolean isAllow) {
        String viewTag = String.valueOf(view.getTag());
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(
                DailyGreetingsSwitchHelper.getAllSwitchData(), viewTag);
        if (isAllow && switchInfoOptional.isPresent()) {
            SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
            abilityUtils.handleSwitchStatesChange(DailyGreetingsSwitchHelper.getAllSwitchData(),
                    switchInfoOptional.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(viewTag, false);
        }
    }

    /**
     * The lookup uses the helper's full switch data, not mAllSwitchList, and an unknown tag is
     * logged and ignored. Turning off, or any toggle while the ability switch is open, goes
     * straight to handleSwitchStatesChange.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        String viewTag = String.valueOf(view.getTag());
        SwitchInfo switchInfo = SwitchAbilityUtils
                .getSwitchInfoByKey(DailyGreetingsSwitchHelper.getAllSwitchData(),
                        viewTag)
                .orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        // Example: with the ability switch closed, turning on a channel switch whose business
        // switch is off falls through to the dialog and the toggle is reverted.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                if (switchInfo.getSwitchType().equals("channelSwitchType")) {
                    // A channel switch whose owning business switch is already on is applied here
                    // without a dialog.
                    boolean isBusinessSwitchOpen = SwitchAbilityUtils.getSwitchStates(
                            switchInfo.getBelongBusinessSwitch());
                    if (isBusinessSwitchOpen) {
                        LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                        new SwitchAbilityUtils().handleSwitchStatesChange(
                                DailyGreetingsSwitchHelper.getAllSwitchData(), switchInfo, isChecked, true);
                        notifyAdapter();
                        return;
                    }
                }
                // 展示弹框
                showAbilityDialog(this, false, view, true);
                view.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
            abilityUtils.handleSwitchStatesChange(DailyGreetingsSwitchHelper.getAllSwitchData(),
                    switchInfo, isChecked, true);
            notifyAdapter();
        }
    }

    /**
     * Same row layout as the class-reminder screen, but with the daily-greetings service header;
     * the list is cleared first, and mAllSwitchList must hold at least one switch.
     */
    @Override
    public void initAdapterData() {
        List<ListTypeItem> listTypeItems = mSettingAdapter.getList();
        listTypeItems.clear();
        listTypeItems.add(mAllSwitchList.get(0));
        ListTypeItem itemInfo = new ListTypeItem(3, null,
                R.string.hiassistant_dailygreetings_service, 0, false);
        itemInfo.setGroupId(-1);
        listTypeItems.add(itemInfo);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            listTypeItems.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    /**
     * Produces the same rows as initAdapterData in a new list.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> res = new ArrayList<>();
        res.add(mAllSwitchList.get(0));
        ListTypeItem itemInfo = new ListTypeItem(3, null,
                R.string.hiassistant_dailygreetings_service, 0, false);
        itemInfo.setGroupId(-1);
        res.add(itemInfo);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            res.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return res;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> resList = new ArrayList<>();
        resList.add(R.drawable.ic_dailygreeting_banner);
        return resList;
    }

    /**
     * Only the five tags in HOME_TAG_LIST open the details page, so "yoyo_dailyGreetings_other"
     * lands in the warn branch; the tag travels as the "entrance" extra.
     */
    @Override
    public void onClick(View view) {
        String viewTag = String.valueOf(view.getTag());
        if (DailyGreetingsConstants.ItemConstants.HOME_TAG_LIST.contains(viewTag)) {
            SceneUtil.reportSwitchEntrance(viewTag);
            Intent intent = new Intent(this, DailyGreetingsDetailsActivity.class);
            intent.putExtra("entrance", viewTag);
            startActivity(intent);
        } else {
            LogUtil.warn(TAG, "onClick: view tag not match: " + viewTag);
        }
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        return "yoyo_dailyGreetings";
    }
}

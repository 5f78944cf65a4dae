/*
 * Settings screen for one moment sub-feature, selected by the "entrance" extra that
 * WonderfulMomentSettingActivity puts on the intent. That type picks the toolbar title, the
 * device-specific banner, the switch list and the business key. The list shows the first switch, a
 * support-services header, then the remaining switches. A toggle must pass the ability-switch
 * check before SwitchAbilityUtils applies it, and a confirmed change is persisted through
 * MomentBusinessHelper. mType is set before super.onCreate runs.
 */
package com.hihonor.assistant.moment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.moment.R;
import com.hihonor.assistant.moment.adapter.SmartPhotoSettingAdapter;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class DetailSettingActivity extends ChannelSwitchSettingActivity {
    private static final String TAG = "DetailSettingActivity";

    private static final int SUB_LIST_LEN = 1;

    /**
     * Entrance key from the intent; when null or empty, the title falls back to the default and no
     * banner is shown.
     */
    private String mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Read before super.onCreate, so it is already set when the base class setup runs.
        mType = intent.getStringExtra("entrance");
        LogUtil.info(TAG, "entrance:" + mType);

        // Unlike the missing-intent case there is no return here: finish() is requested and
        // super.onCreate still runs with an empty type.
        if (TextUtils.isEmpty(mType)) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Maps the entrance to a title; an empty or unrecognized type falls back to the
     * wonderful-moment title.
     */
    private int getTitleResId() {
        if (TextUtils.isEmpty(mType)) {
            return R.string.yoyo_wonderful_moment;
        }
        int titleId = R.string.yoyo_wonderful_moment;
        switch (mType) {
            case MomentConstants.ITEM_WONDERFUL_MOMENT:
                titleId = R.string.yoyo_wonderful_moment;
                break;
            case MomentConstants.ITEM_PREVIOUS_TODAY:
                titleId = R.string.yoyo_previous_year_today;
                break;
            default:
                break;
        }
        return titleId;
    }

    @Override
    public void initView() {
        // Base setup runs first, then the toolbar title and the adapter are applied on top of it.
        super.initView();
        HwToolbar hwToolbar =
                (HwToolbar) findViewById(com.hihonor.assistant.pdk.R.id.hw_toolbar);
        if (hwToolbar != null) {
            hwToolbar.setTitle(getTitleResId());
        }
        // Replaces the base adapter with the smart photo adapter that the list methods below fill.
        mSettingAdapter = new SmartPhotoSettingAdapter();
        mHwRecyclerView.setAdapter((SmartPhotoSettingAdapter) mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // Appends to the inherited list, so the detail switches depend on the mType read in
        // onCreate.
        mAllSwitchList.addAll(MomentBusinessHelper.getDetailAllSwitch(mType));
    }

    @Override
    public void initAdapterData() {
        // Expects at least one switch, since index 0 is read without a check. Example: switches
        // [A, B, C] become [A, header, B, C].
        mSettingAdapter.getList().clear();

        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // Header row of list type 3 with group -1, placed right after the first switch.
        ListTypeItem listTypeItem = new ListTypeItem(3, null,
                com.hihonor.assistant.pdk.R.string.yoyo_support_services, 0, false);
        listTypeItem.setGroupId(-1);
        mSettingAdapter.getList().add(listTypeItem);

        // SUB_LIST_LEN is 1, so this copies every switch after the first.
        for (int i = SUB_LIST_LEN; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }

        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> resultList = new ArrayList<>();
        // A null or empty switch list yields an empty list rather than a lone header.
        if (mAllSwitchList == null || mAllSwitchList.isEmpty()) {
            return resultList;
        }

        // Same layout as initAdapterData, but built in a new list instead of the adapter's own.
        resultList.add(mAllSwitchList.get(0));
        ListTypeItem listTypeItem = new ListTypeItem(3, null,
                com.hihonor.assistant.pdk.R.string.yoyo_support_services, 0, false);
        listTypeItem.setGroupId(-1);
        resultList.add(listTypeItem);

        for (int i = SUB_LIST_LEN; i < mAllSwitchList.size(); i++) {
            resultList.add(mAllSwitchList.get(i));
        }

        mSettingAdapter.setOnCheckedChangeListener(this);
        return resultList;
    }

    @Override
    public List<Integer> getBannerShowData() {
        // Tablet is checked before foldable, so a device reporting both gets the pad banner.
        if (IaUtils.isTablet()) {
            return getPadBanner();
        }
        if (IaUtils.isFoldAble()) {
            return getMaggieBanner();
        }
        return getPhoneBanner();
    }

    /**
     * Like the foldable and phone helpers below, this returns an empty list for an empty or
     * unknown type and one drawable for each of the two known entrances.
     */
    private List<Integer> getPadBanner() {
        if (TextUtils.isEmpty(mType)) {
            return Collections.emptyList();
        }
        List<Integer> resultList = new ArrayList<>();
        switch (mType) {
            case MomentConstants.ITEM_WONDERFUL_MOMENT:
                resultList.add(R.drawable.moment_setting_banner_img_pad);
                break;
            case MomentConstants.ITEM_PREVIOUS_TODAY:
                resultList.add(R.drawable.previous_year_today_setting_banner_img_pad);
                break;
            default:
                LogUtil.debug(TAG, "getPadBanner mType is null");
                break;
        }
        return resultList;
    }

    private List<Integer> getMaggieBanner() {
        if (TextUtils.isEmpty(mType)) {
            return Collections.emptyList();
        }
        List<Integer> resultList = new ArrayList<>();
        switch (mType) {
            case MomentConstants.ITEM_WONDERFUL_MOMENT:
                resultList.add(R.drawable.moment_setting_banner_img_maggie);
                break;
            case MomentConstants.ITEM_PREVIOUS_TODAY:
                resultList.add(R.drawable.previous_year_today_setting_banner_img_maggie);
                break;
            default:
                LogUtil.debug(TAG, "getMaggieBanner mType is null");
                break;
        }
        return resultList;
    }

    private List<Integer> getPhoneBanner() {
        if (TextUtils.isEmpty(mType)) {
            return Collections.emptyList();
        }
        List<Integer> resultList = new ArrayList<>();
        switch (mType) {
            case MomentConstants.ITEM_WONDERFUL_MOMENT:
                resultList.add(R.drawable.moment_setting_banner_img);
                break;
            case MomentConstants.ITEM_PREVIOUS_TODAY:
                resultList.add(R.drawable.previous_year_today_setting_banner_img);
                break;
            default:
                LogUtil.debug(TAG, "getPhoneBanner mType is null");
                break;
        }
        return resultList;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = (String) buttonView.getTag();
        LogUtil.info(TAG, "chage key is :" + key);
        // Turning a switch off is always applied; turning one on goes through only while the
        // ability switch is open.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {

            LogUtil.info(TAG, "chage key is0 :" + key + "---" + isChecked);

            changeSwitch(key, isChecked);
            return;
        }

        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "chage key is1 :" + key);
            // An attempted turn-on while the ability switch is closed is undone in the UI and no
            // switch state changes.
            buttonView.setChecked(false);
        } else {
            LogUtil.info(TAG, "ability is open, switch is open");
        }
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isCancel) {
    }

    /**
     * Applies a toggle to the switch list and persists it only if it took effect.
     */
    private void changeSwitch(String key, boolean isChecked) {
        Optional<SwitchInfo> switchInfoOptional =
                SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        // An unknown key is logged and dropped without refreshing the list.
        if (!switchInfoOptional.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }

        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        utils.handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(),
                isChecked, true);

        // Re-reads the stored state to confirm that handleSwitchStatesChange actually applied the
        // new value.
        boolean isSuccess = SwitchAbilityUtils.getSwitchStates(key) == isChecked;
        if (isSuccess) {
            // 存储新开关状态
            MomentBusinessHelper.setCardSwitch(key);
            MomentBusinessHelper.setHomePageSwitch(isChecked);
        }
        // Runs whether or not the change took effect.
        notifyAdapter();
    }

    @Override
    public String getBusinessKey() {
        // Derived from the entrance type rather than a fixed key.
        return MomentBusinessHelper.getNameByType(mType);
    }
}

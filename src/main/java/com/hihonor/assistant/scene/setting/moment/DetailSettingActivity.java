/*
 * Shows the detail settings page for one entrance key that arrives as an intent extra, listing the
 * switches that MomentBusinessHelper returns for that key. The page is closed when the intent or
 * the key is missing. The list is built as the first switch, then one extra list item, then the
 * remaining switches, and this page listens for toggles. A toggle is checked against the global
 * ability switch, applied through SwitchAbilityUtils, then copied to the card and home page
 * switches when the stored state matches the request. The list is refreshed after every toggle
 * that finds its switch.
 */
package com.hihonor.assistant.scene.setting.moment;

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
import com.hihonor.assistant.scene.setting.moment.adapter.SmartPhotoSettingAdapter;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * inside page settings class
 */

public class DetailSettingActivity extends ChannelSwitchSettingActivity {
    private static final String TAG = "DetailSettingActivity";
    private static final int SUB_LIST_LEN = 1;
    /**
     * Entrance key from the intent extra; it serves as the business key, selects the detail
     * switches and decides whether a banner is shown.
     */
    private String mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // With no intent there is no key to load, so the page closes at once.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mType = intent.getStringExtra(MomentConstants.JUMP_TARGET_INTENT_EXTRA);
        LogUtil.info(TAG, "entrance:" + mType);
        // An empty key also closes the page.
        if (TextUtils.isEmpty(mType)) {
            finish();
        }
        // mType is assigned before super.onCreate, so it is already set if base-class setup calls
        // back into initSwitchData or getBusinessKey.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Swaps in the page's own adapter after the base view setup, so the recycler view renders
        // SmartPhotoSettingAdapter.
        mSettingAdapter = new SmartPhotoSettingAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // Appends to mAllSwitchList without clearing it first.
        mAllSwitchList.addAll(MomentBusinessHelper.getDetailAllSwitch(mType));
    }

    @Override
    public void initAdapterData() {
        // Rebuilds the adapter list in place; with switches [A, B, C] the list becomes [A, extra
        // item, B, C].
        mSettingAdapter.getList().clear();
        // Needs at least one switch here, whereas getAdapterData checks for an empty list.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem item = new ListTypeItem(3, null,
                2131823713, 0, false);
        item.setGroupId(-1);
        mSettingAdapter.getList().add(item);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Same order as initAdapterData, but in a fresh list that leaves the adapter's own list
        // untouched; a null or empty switch list returns an empty list and sets no listener.
        List<ListTypeItem> result = new ArrayList<>();
        if (mAllSwitchList != null && !mAllSwitchList.isEmpty()) {
            result.add(mAllSwitchList.get(0));
            ListTypeItem item = new ListTypeItem(3, null,
                    2131823713, 0, false);
            item.setGroupId(-1);
            result.add(item);
            for (int i = 1; i < mAllSwitchList.size(); i++) {
                result.add(mAllSwitchList.get(i));
            }
            mSettingAdapter.setOnCheckedChangeListener(this);
        }
        return result;
    }

    @Override
    public List<Integer> getBannerShowData() {
        // A banner is only offered when an entrance key is present.
        if (TextUtils.isEmpty(mType)) {
            return Collections.emptyList();
        }
        ArrayList<Integer> bannerList = new ArrayList<>();
        // add banner picture
        bannerList.add(2131234451);
        return bannerList;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isSecDialog) {
        // none
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch button carries its switch key as its tag.
        String checkedKey = (String) buttonView.getTag();
        // Turning a switch on while the global ability switch is off is undone by unchecking the
        // button, so only turning a switch off gets through in that state.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                LogUtil.info(TAG, "change key is: " + checkedKey);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
            return;
        }

        LogUtil.info(TAG, "change key is: " + checkedKey + " isChecked： " + isChecked);
        changeSwitch(checkedKey, isChecked);
    }

    private void changeSwitch(String appKey, boolean isChecked) {
        // The key is looked up in this page's own switch list; an unknown key logs an error and
        // returns without a refresh.
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, appKey);
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }

        // true means that detail page check online update switch states
        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        abilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);

        // Re-reads the stored state after handling, and only syncs the card and home page switches
        // when it equals the requested value. For example, if a request for true leaves the switch
        // stored as false, nothing is synced, but the list still refreshes.
        boolean checkedResult = SwitchAbilityUtils.getSwitchStates(appKey);
        if (checkedResult == isChecked) {
            // Update the card status from the entry of setting page
            MomentBusinessHelper.setCardSwitch(appKey);
            // Update the card status from the entry of detail page
            MomentBusinessHelper.setHomePageSwitch(isChecked);
        }
        notifyAdapter();
    }

    @Override
    public String getBusinessKey() {
        // The entrance key doubles as the business key.
        return this.mType;
    }
}

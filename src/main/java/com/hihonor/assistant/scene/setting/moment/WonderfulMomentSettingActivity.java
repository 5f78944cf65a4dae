/*
 * Shows the wonderful moment home settings page and opens a detail page for its sub-items. Switch
 * data comes from MomentBusinessHelper: when no card bean is cached, the provider is queried and
 * the config switches are cleared before the switch data is initialised and the home switches are
 * loaded. The list is the first switch, then an extra item that appears only when the card bean's
 * data type mentions "story" or "previous", then the remaining switches. Toggles are applied to
 * the helper's shared switch list. Clicking an item whose tag is a home item tag reports the
 * entrance and starts DetailSettingActivity with that tag as its entrance key.
 */
package com.hihonor.assistant.scene.setting.moment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.moment.adapter.SmartPhotoSettingAdapter;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * wonderful moment home setting activity
 */
public class WonderfulMomentSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    private static final String TAG = "WonderfulMomentSettingActivity";

    @Override
    public String getBusinessKey() {
        // Fixed business key, unlike the detail page, which uses its entrance key.
        return MomentConstants.WONDERFUL_MOMENT;
    }

    @Override
    public void initView() {
        super.initView();
        // Replaces the adapter after the base view setup, so the recycler view uses
        // SmartPhotoSettingAdapter.
        mSettingAdapter = new SmartPhotoSettingAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // clear card exist flag.
        if (MomentBusinessHelper.getCardBean() == null) {
            // This branch runs only when no card bean is cached, so the provider query and the
            // clearing of switches happen only before a bean exists.
            MomentBusinessHelper.asyncRequestProvider();
            // clear all the config switch.
            MomentBusinessHelper.clearAllSwitch();
        }
        // first invoke is opening the setting page to judge the sub-page should be to show.
        MomentBusinessHelper.initSwitchData("initSwitchData");
        // all switch record.
        mAllSwitchList.addAll(MomentBusinessHelper.getHomeAllSwitch());
    }

    @Override
    public void initAdapterData() {
        mSettingAdapter.getList().clear();
        // The first switch always leads the list, so mAllSwitchList must not be empty here.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // get the gallery exist info to judge whether show the sub-multiple switch layout
        SmartPhotoBean photoBean = MomentBusinessHelper.getCardBean();
        // Both a bean and a matching data type are needed; for example, "previousToday" matches
        // "previous", while a data type containing neither word leaves the extra item out.
        if (photoBean != null && (photoBean.getDataType().contains("story")
                || photoBean.getDataType().contains("previous"))) {
            ListTypeItem item = new ListTypeItem(3, null,
                    2131823667, 0, false);
            item.setGroupId(-1);
            mSettingAdapter.getList().add(item);
        }
        // The remaining switches follow in their stored order.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        // Item clicks reach onClick, which opens the detail page.
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same sequence as initAdapterData in a new list and re-registers both
        // listeners, without touching the adapter's list.
        List<ListTypeItem> adapterData = new ArrayList<>();
        adapterData.add(mAllSwitchList.get(0));
        SmartPhotoBean photoBean = MomentBusinessHelper.getCardBean();
        // get the gallery exist info to judge whether show the sub-multiple switch layout
        if (photoBean != null && (photoBean.getDataType().contains("story")
                || photoBean.getDataType().contains("previous"))) {
            ListTypeItem item = new ListTypeItem(3, null,
                    2131823667, 0, false);
            item.setGroupId(-1);
            adapterData.add(item);
        }
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterData.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return adapterData;
    }

    @Override
    public List<Integer> getBannerShowData() {
        // The banner is always added here, while the detail page shows one only when it has an
        // entrance key.
        ArrayList<Integer> bannerList = new ArrayList<>();
        // add banner picture
        bannerList.add(2131234451);
        return bannerList;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isSecDialog) {
        // this test license dialog not used in the life moment.
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String checkedKey = (String) buttonView.getTag();
        // record switch status
        LogUtil.info(TAG, "checkedChanged is " + MomentBusinessHelper.getAllSwitch().size());
        // The lookup uses the helper's shared switch list rather than mAllSwitchList, so the
        // change is recorded where other pages read it.
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils
                .getSwitchInfoByKey(MomentBusinessHelper.getAllSwitch(), checkedKey);
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }

        // handle the switch state and record the switch
        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        // Unlike the detail page, this path has no ability-switch check and does not sync the card
        // or home page switches.
        abilityUtils.handleSwitchStatesChange(MomentBusinessHelper.getAllSwitch(), switchInfo.get(),
                isChecked, true);
        notifyAdapter();
    }

    @Override
    public void onClick(View view) {
        LogUtil.info(TAG, "onClick: ");
        String key;
        // A tag that is not a String is treated as a missing key, and an empty key is logged and
        // ignored.
        if (view.getTag() instanceof String) {
            key = (String) view.getTag();
        } else {
            key = null;
        }
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }

        // Only home item tags open the detail page. For example, ITEM_PREVIOUS_TODAY is passed on
        // as the entrance, becomes DetailSettingActivity's mType and selects its switches.
        if (MomentConstants.HOME_ITEM_TAG_LIST.contains(key)) {
            MomentBusinessHelper.reportSwitchEntrance(key);
            Intent intent = new Intent(this, DetailSettingActivity.class);
            intent.putExtra(MomentConstants.JUMP_TARGET_INTENT_EXTRA, key);
            // If the detail activity cannot be found, the error is logged and this page stays
            // open.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.error(TAG, "activity not found.");
            }
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + key);
        }
    }
}

/*
 * Builds the nearby-charging scene settings page from a switch helper, one banner image and an
 * ordered row list. The rows are the master switch (entry 0 of mAllSwitchList), a research header
 * row, the remaining switches, and a disclaimer description. Unlike the bus page, it has no
 * support-app row and no click handling, and it registers only as the check listener. The business
 * key "yoyo_chargeNearby" and the name "chargeNearby" match the profile and switch helper.
 */
package com.hihonor.assistant.scene.setting.chargenearby;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneChargeNearbyActivity extends AbsSceneSettingActivity {
    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new SceneChargeNearbySwitchHelper();
    }

    @Override
    public void initAdapterData() {
        // Edits the adapter's list in place and clears it first so repeated calls do not duplicate
        // rows. mAllSwitchList must not be empty, or get(0) throws.
        List<ListTypeItem> items = mSettingAdapter.getList();
        items.clear();
        items.add(mAllSwitchList.get(0));
        ListTypeItem typeItem = new ListTypeItem(3,
                null, R.string.scene_intelligent_vehicle_research, 0, false);
        typeItem.setGroupId(-1);
        items.add(typeItem);
        // Starts at 1 because entry 0 is already first; with two switches the order is switch0,
        // header, switch1, disclaimer.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            items.add(mAllSwitchList.get(i));
        }
        items.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(
                R.string.yoyo_disclaimer_for_share_new,
                getString(R.string.scene_service_center_full_name),
                getString(R.string.scene_about_ai_short_name)),
                getString(R.string.scene_service_center_full_name),
                getString(R.string.scene_about_ai_short_name)));

        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Produces the same sequence as initAdapterData in a new list, leaving the adapter's list
        // untouched, so both methods must change together. It also sets the check listener as a
        // side effect.
        List<ListTypeItem> items = new ArrayList<>();
        items.add(mAllSwitchList.get(0));
        ListTypeItem typeItem = new ListTypeItem(3,
                null, R.string.scene_intelligent_vehicle_research, 0, false);
        typeItem.setGroupId(-1);
        items.add(typeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            items.add(mAllSwitchList.get(i));
        }
        items.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(
                R.string.yoyo_disclaimer_for_share_new,
                getString(R.string.scene_service_center_full_name),
                getString(R.string.scene_about_ai_short_name)),
                getString(R.string.scene_service_center_full_name),
                getString(R.string.scene_about_ai_short_name)));

        mSettingAdapter.setOnCheckedChangeListener(this);
        return items;
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(
                R.drawable.motion_setting_banner_charge_nearby);
        return list;
    }

    @Override
    public String getBusinessKey() {
        // The same string is the profile's business key and the helper's business switch name.
        return "yoyo_chargeNearby";
    }

    @Override
    public String getBusinessName() {
        return "chargeNearby";
    }
}

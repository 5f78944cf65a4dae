/*
 * Builds the music services scene settings page on top of AbsSceneSettingActivity, which supplies
 * mAllSwitchList and mSettingAdapter. SceneMusicSwitchHelper provides the switch definitions. Both
 * list builders place the first switch above a header row, then the remaining switches, then a
 * description row, and register this activity as the checked-change listener.
 */
package com.hihonor.assistant.scene.setting.music;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneMusicActivity extends AbsSceneSettingActivity {
    private static final String TAG = "SceneMusicActivity";

    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new SceneMusicSwitchHelper();
    }

    /**
     * Clears the adapter's own list and refills it in place. mAllSwitchList must hold at least one
     * item, or get(0) throws IndexOutOfBoundsException. With three switches the list becomes
     * switch 0, header, switch 1, switch 2, description.
     */
    @Override
    public void initAdapterData() {
        List<ListTypeItem> list = mSettingAdapter.getList();
        list.clear();
        list.add(mAllSwitchList.get(0));
        ListTypeItem itemList = new ListTypeItem(3, null,
                2131823713, 0, false);
        itemList.setGroupId(-1);
        list.add(itemList);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        list.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(2131822249,
                getString(2131822424)),
                getString(2131822424), ""));
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    /**
     * Produces the same order as initAdapterData, but in a new list, so the adapter's list is left
     * untouched.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> adapterDataList = new ArrayList<>();
        adapterDataList.add(mAllSwitchList.get(0));
        ListTypeItem itemList = new ListTypeItem(3, null,
                2131823713,
                0, false);
        itemList.setGroupId(-1);
        adapterDataList.add(itemList);
        for (int index = 1; index < mAllSwitchList.size(); index++) {
            adapterDataList.add(mAllSwitchList.get(index));
        }
        adapterDataList.add(
                SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(2131822249,
                        getString(2131822424)),
                        getString(2131822424), ""));
        mSettingAdapter.setOnCheckedChangeListener(this);
        return adapterDataList;
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> bannerList = new ArrayList<>();
        bannerList.add(2131234721);
        return bannerList;
    }

    /**
     * Because && binds tighter than ||, this is true for every businessSwitchType switch. For a
     * channelSwitchType switch it is true only when the name contains app_suggestion, so a channel
     * switch without it gives false.
     */
    @Override
    public boolean isCustomNotifyBrain(SwitchInfo switchInfo) {
        return TextUtils.equals(switchInfo.getSwitchType(), "channelSwitchType")
                && switchInfo.getName().contains("app_suggestion")
                || TextUtils.equals(switchInfo.getSwitchType(), "businessSwitchType");
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_musicServices";
    }

    @Override
    public String getBusinessName() {
        return "musicServices";
    }

}

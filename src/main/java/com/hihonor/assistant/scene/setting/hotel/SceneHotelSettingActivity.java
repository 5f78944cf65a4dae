/*
 * Hotel services settings page that supplies the banner image, a SceneHotelSwitchHelper and the
 * rows shown by the inherited adapter. Both list builders use the same order from mAllSwitchList:
 * the first switch, a header title item, the remaining switches, then a description item whose
 * summary embeds two strings. Both also register this activity as the adapter's checked-change
 * listener.
 */
package com.hihonor.assistant.scene.setting.hotel;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类概述：HotelSettingActivity
 * 注意事项：设置-酒店设置页面
 */
public class SceneHotelSettingActivity extends AbsSceneSettingActivity {

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerResList = new ArrayList<>();
        bannerResList.add(2131234707);
        return bannerResList;
    }

    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new SceneHotelSwitchHelper();
    }

    /**
     * Fills the adapter's own list in place, and clearing it first stops repeated calls from
     * stacking rows. mAllSwitchList must hold at least one item or get(0) throws. For example,
     * switches [main, a, b] give [main, header, a, b, description].
     */
    @Override
    public void initAdapterData() {
        List<ListTypeItem> data = mSettingAdapter.getList();
        data.clear();
        data.add(mAllSwitchList.get(0));
        ListTypeItem headTitle =
                new ListTypeItem(3,
                        null, 2131823713, 0,
                        false);
        headTitle.setGroupId(-1);
        data.add(headTitle);

        for (int i = 1; i < mAllSwitchList.size(); i++) {
            data.add(mAllSwitchList.get(i));
        }
        String summary = SceneUtil
                .getSummaryString(2131822250, getString(2131822424),
                        getString(2131822353));
        ListTypeItem descItem =
                SceneUtil.getListTypeItemDesc(summary, getString(2131822424),
                        getString(2131822353));
        data.add(descItem);
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    /**
     * Builds a new list in the same order as initAdapterData and leaves the adapter's current list
     * untouched.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> data = new ArrayList<>();
        data.add(mAllSwitchList.get(0));
        ListTypeItem headTitle = new ListTypeItem(3, null, 2131823713, 0, false);
        headTitle.setGroupId(-1);
        data.add(headTitle);

        for (int i = 1; i < mAllSwitchList.size(); i++) {
            data.add(mAllSwitchList.get(i));
        }
        String summary = SceneUtil.getSummaryString(2131822250, getString(2131822424), getString(2131822353));
        ListTypeItem descItem = SceneUtil.getListTypeItemDesc(summary, getString(2131822424), getString(2131822353));
        data.add(descItem);
        mSettingAdapter.setOnCheckedChangeListener(this);
        return data;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_hotelServices";
    }

    @Override
    public String getBusinessName() {
        return "hotelServices";
    }
}

/*
 * Settings page for the attraction-services business: it supplies its switch helper, a single
 * banner image and the order of rows on the page. initAdapterData refills the adapter's own list
 * in place, while getAdapterData builds the same sequence in a fresh list. Both also register the
 * activity as the checked-change listener. isCustomNotifyBrain returns true for business switches
 * and for the app-suggestion channel switch.
 */
package com.hihonor.assistant.scene.setting.attraction;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneAttractionActivity extends AbsSceneSettingActivity {

    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new SceneAttractionSwitchHelper();
    }

    @Override
    public void initAdapterData() {
        List<ListTypeItem> list = mSettingAdapter.getList();
        list.clear();
        // The row order is the master switch at index 0, a type-3 header with group id -1, the
        // remaining switches from index 1, then a description item, so three switches give five
        // rows. mAllSwitchList must not be empty, or get(0) throws.
        list.add(mAllSwitchList.get(0));
        ListTypeItem header = new ListTypeItem(3, null,
                2131823713, 0, false);
        header.setGroupId(-1);
        list.add(header);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        list.add(SceneUtil.getListTypeItemDesc(
                SceneUtil.getSummaryString(2131822250,
                        getString(2131822424),
                        getString(2131822353)),
                getString(2131822424), getString(2131822353)));
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        ListTypeItem header = new ListTypeItem(3, null,
                2131823713, 0, false);
        header.setGroupId(-1);
        list.add(header);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        list.add(SceneUtil.getListTypeItemDesc(
                SceneUtil.getSummaryString(2131822250,
                        getString(2131822424),
                        getString(2131822353)),
                getString(2131822424), getString(2131822353)));
        mSettingAdapter.setOnCheckedChangeListener(this);
        return list;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerImages = new ArrayList<>();
        bannerImages.add(2131234744);
        return bannerImages;
    }

    @Override
    public boolean isCustomNotifyBrain(SwitchInfo switchInfo) {
        // && binds tighter than ||, so any businessSwitchType switch qualifies, while a
        // channelSwitchType switch qualifies only if its name contains app_suggestion.
        return TextUtils.equals(switchInfo.getSwitchType(), "channelSwitchType")
                && switchInfo.getName().contains("app_suggestion")
                || TextUtils.equals(switchInfo.getSwitchType(), "businessSwitchType");
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_attractionServices";
    }

    @Override
    public String getBusinessName() {
        return "attractionServices";
    }
}

/*
 * Settings page for the sport health business, built on the shared scene settings activity with
 * SceneSportHealthSwitchHelper. Like the privacy assistant page, it puts the first switch, a text
 * row and the other switches in order, then adds a closing description row. initAdapterData fills
 * the adapter's own list, and getAdapterData returns a new list with the same content.
 */
package com.hihonor.assistant.scene.setting.sporthealth;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sport health setting activity
 */

public class SceneSportHealthSettingActivity extends AbsSceneSettingActivity {
    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new SceneSportHealthSwitchHelper();
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerShowResList = new ArrayList<>();
        bannerShowResList.add(2131234747);
        return bannerShowResList;
    }

    @Override
    public void initAdapterData() {
        // Writing through the adapter's list reference changes what the adapter holds without
        // replacing the list.
        List<ListTypeItem> dataList = mSettingAdapter.getList();
        dataList.clear();
        // mAllSwitchList must not be empty. With switches A and B the result is A, text row, B,
        // description row.
        dataList.add(mAllSwitchList.get(0));
        ListTypeItem settingTextInfo = new ListTypeItem(3, null, 2131823713, 0, false);
        settingTextInfo.setGroupId(-1);
        dataList.add(settingTextInfo);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            dataList.add(mAllSwitchList.get(i));
        }
        // The description row is made from the summary SceneUtil formats out of one template
        // resource and two strings, and the same two strings are passed again to
        // getListTypeItemDesc.
        dataList.add(SceneUtil.getListTypeItemDesc(
                SceneUtil.getSummaryString(2131822250,
                        getString(2131822424),
                        getString(2131822353)),
                getString(2131822424),
                getString(2131822353)));
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> settingSwitchList = new ArrayList<>();
        settingSwitchList.add(mAllSwitchList.get(0));
        ListTypeItem settingTextInfo = new ListTypeItem(3, null, 2131823713, 0, false);
        settingTextInfo.setGroupId(-1);
        settingSwitchList.add(settingTextInfo);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            settingSwitchList.add(mAllSwitchList.get(i));
        }
        settingSwitchList.add(SceneUtil.getListTypeItemDesc(
                SceneUtil.getSummaryString(2131822250,
                        getString(2131822424),
                        getString(2131822353)),
                getString(2131822424),
                getString(2131822353)));
        mSettingAdapter.setOnCheckedChangeListener(this);
        return settingSwitchList;
    }

    @Override
    public String getBusinessName() {
        return "sportsHealth";
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_sportsHealth";
    }
}

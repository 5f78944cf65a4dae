/*
 * Settings page for the privacy assistant business: it plugs ScenePrivacyAssistantSwitchHelper
 * into the shared scene settings activity and lays out the rows the adapter shows. The row layout
 * is built twice, once in place in the adapter's own list and once as a fresh list, with the same
 * order in both.
 */
package com.hihonor.assistant.scene.setting.privacyassistant;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy assistant setting activity
 */

public class ScenePrivacyAssistantSettingActivity extends AbsSceneSettingActivity {
    @Override
    public AbsSwitchHelper getSwitchHelper() {
        // A new helper instance is returned on each call.
        return new ScenePrivacyAssistantSwitchHelper();
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerShowResList = new ArrayList<>();
        bannerShowResList.add(2131234740);
        return bannerShowResList;
    }

    @Override
    public void initAdapterData() {
        mSettingAdapter.getList().clear();
        // Order is first switch, then a text row, then the remaining switches; with switches A, B,
        // C the list becomes A, text, B, C. mAllSwitchList must hold at least one item or get(0)
        // throws.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem settingTextInfo = new ListTypeItem(3, null, 2131823713, 0, false);
        settingTextInfo.setGroupId(-1);
        mSettingAdapter.getList().add(settingTextInfo);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        // The activity itself receives switch toggles from the adapter rows.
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
        mSettingAdapter.setOnCheckedChangeListener(this);
        return settingSwitchList;
    }

    @Override
    public String getBusinessName() {
        return "privacyAssistant";
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_privacyAssistant";
    }
}

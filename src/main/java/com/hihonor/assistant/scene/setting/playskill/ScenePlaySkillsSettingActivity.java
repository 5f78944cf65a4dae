/*
 * Device skills settings screen built on AbsSceneSettingActivity, with ScenePlaySkillSwitchHelper
 * supplying switch names. Both list builders put the first switch on top, insert a title row with
 * group id -1, append the remaining switches and register this activity for checked changes. The
 * screen also picks banner images by device form and decides which switch changes it reports to
 * the brain itself.
 */
package com.hihonor.assistant.scene.setting.playskill;

import android.text.TextUtils;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.utils.IaUtils;

import java.util.ArrayList;
import java.util.List;

public class ScenePlaySkillsSettingActivity extends AbsSceneSettingActivity {
    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new ScenePlaySkillSwitchHelper();
    }

    @Override
    public void initAdapterData() {
        mSettingAdapter.getList().clear();
        // mAllSwitchList needs at least one item, because get(0) throws on an empty list. For
        // example, [main, launcher, app] becomes [main, title, launcher, app].
        mSettingAdapter.getList().add(mAllSwitchList.get(0));

        ListTypeItem platformTile = new ListTypeItem(3, null, 2131823713, 0, false);
        platformTile.setGroupId(-1);
        mSettingAdapter.getList().add(platformTile);

        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }

        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same order as initAdapterData in a new list and leaves the adapter's own list
        // unchanged.
        List<ListTypeItem> adapterList = new ArrayList<>();
        adapterList.add(mAllSwitchList.get(0));

        ListTypeItem platformTile = new ListTypeItem(3, null, 2131823713, 0, false);
        platformTile.setGroupId(-1);
        adapterList.add(platformTile);

        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterList.add(mAllSwitchList.get(i));
        }

        mSettingAdapter.setOnCheckedChangeListener(this);
        return adapterList;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> list = new ArrayList<>();
        // 平板和折叠屏展开态显示不同资源
        int bannerRes = 2131234695;
        if (IaUtils.isTablet()) {
            bannerRes = 2131234694;
        } else if (IaUtils.isFoldAble()
                && HwFoldScreenManagerEx.getDisplayMode() == 1) {
            bannerRes = 2131234693;
        }

        // The fixed image always comes first and the device-specific one second.
        list.add(2131234692);
        list.add(bannerRes);
        return list;
    }

    @Override
    public boolean isCustomNotifyBrain(SwitchInfo info) {
        // Returns true for business switches and for channel switches whose name contains
        // app_suggestion. Other channel switches, such as the launcher booth, return false.
        return ((TextUtils.equals(info.getSwitchType(), "channelSwitchType") && info.getName().contains("app_suggestion")) ||
                TextUtils.equals(info.getSwitchType(), "businessSwitchType"));
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_deviceSkills";
    }

    @Override
    public String getBusinessName() {
        return "deviceSkills";
    }
}

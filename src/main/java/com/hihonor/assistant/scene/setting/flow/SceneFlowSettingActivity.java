/*
 * Builds the settings screen for the data traffic summary scene from the switches in
 * mAllSwitchList, laid out as the business switch, a group header, then every remaining switch. It
 * also supplies the business key, business name and channel-to-switch map the base activity works
 * with. It decides which switches count as custom brain notifications.
 */
package com.hihonor.assistant.scene.setting.flow;

import android.text.TextUtils;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneFlowSettingActivity extends AbsSceneSettingActivity {
    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerData = new ArrayList<>();
        bannerData.add(R.drawable.scene_flow_tip);
        return bannerData;
    }

    @Override
    public void initAdapterData() {
        // Clears and refills the adapter's own list in place, so repeated calls do not duplicate
        // rows; mAllSwitchList needs at least one item or get(0) throws. With three switches the
        // list becomes switch 0, header, switch 1, switch 2.
        mSettingAdapter.getList().clear();
        // 添加父开关
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // 添加分组类型
        ListTypeItem listTypeItemGroup = new ListTypeItem(
                3, null,
                R.string.prediction_title_icon_display_group, 0, false);
        // Group id -1 keeps the header apart from the switch groups, such as group 1 used by the
        // notification switch.
        listTypeItemGroup.setGroupId(-1);
        mSettingAdapter.getList().add(listTypeItemGroup);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Same layout as initAdapterData, but built in a new list, leaving the adapter's current
        // list untouched.
        List<ListTypeItem> listTypeItems = new ArrayList<>();
        // 添加父开关
        listTypeItems.add(mAllSwitchList.get(0));
        // 添加分组类型
        ListTypeItem listTypeItemGroup = new ListTypeItem(
                3, null,
                R.string.prediction_title_icon_display_group, 0, false);
        listTypeItemGroup.setGroupId(-1);
        listTypeItems.add(listTypeItemGroup);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            listTypeItems.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return listTypeItems;
    }

    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new SceneFlowSwitchHelper();
    }

    @Override
    public Map<String, String> getAllChannelSwitch() {
        // Maps the notification channel to its switch key, which must match the name set in
        // SceneFlowSwitchHelper.createNotificationSwitch.
        return SceneFlowMaps.entryMap("notification",
                "notification_dataTrafficSum");
    }

    @Override
    public boolean isCustomNotifyBrain(SwitchInfo switchInfo) {
        // && binds tighter than ||, so any business switch matches, while a channel switch matches
        // only when its name contains app_suggestion; notification_dataTrafficSum, a channel
        // switch, therefore does not match.
        return TextUtils.equals(switchInfo.getSwitchType(), "channelSwitchType")
                && switchInfo.getName().contains("app_suggestion")
                || TextUtils.equals(switchInfo.getSwitchType(),
                "businessSwitchType");
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_dataTrafficSum";
    }

    @Override
    public String getBusinessName() {
        return "dataTrafficSum";
    }
}

/*
 * Settings screen for the calendar business. It copies the cached switch list into mAllSwitchList
 * and shows the business switch, then a delivery-methods banner, then the remaining items. A
 * toggle updates switch states, refreshes the list and writes values to global settings.
 */
package com.hihonor.assistant.calendar;

import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 日历设置页面
 */
public class CalendarSettingActivity extends ChannelSwitchSettingActivity {

    public static final String TAG = "CalendarSettingActivity";

    @Override
    public String getBusinessKey() {
        return "yoyo_calendar";
    }

    @Override
    public void initSwitchData() {
        CalendarBusinessHelper.createBusinessSwitch();
        // Copies references only, so the items shown here are the same objects held in
        // CalendarBusinessHelper's list.
        mAllSwitchList.addAll(CalendarBusinessHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        mSettingAdapter.getList().clear();
        // Index 0 must be the business switch, which createBusinessSwitch adds first; an empty
        // mAllSwitchList would throw here. For the list [business, container], the adapter ends up
        // as [business, banner, container].
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem typeBanner = new ListTypeItem(3, null,
                R.string.settings_assistant_service_delivery_methods, 0, false);
        typeBanner.setGroupId(-1);
        mSettingAdapter.getList().add(typeBanner);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);

    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same sequence as initAdapterData in a new list, and also registers this
        // activity as the toggle listener.
        List<ListTypeItem> data = new ArrayList<>();
        data.add(mAllSwitchList.get(0));
        ListTypeItem typeBanner = new ListTypeItem(3, null,
                R.string.settings_assistant_service_delivery_methods, 0, false);
        typeBanner.setGroupId(-1);
        data.add(typeBanner);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            data.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return data;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerShowList = new ArrayList<>();
        bannerShowList.add(R.drawable.settings_assistant_service_delivery_methods_all);
        return bannerShowList;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean show) {
        // 不需要处理
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The button's tag holds the switch key. A key not found in mAllSwitchList is logged and
        // ignored.
        String key = (String) compoundButton.getTag();
        Optional<SwitchInfo> switchInfoObject = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (!switchInfoObject.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // The state change is applied before the refresh and the global write, so both see the new
        // states.
        switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoObject.get(), isChecked, true);
        // 刷新界面
        notifyAdapter();
        GlobalValuesUtils.setYOYOValuesToGlobal();
    }
}

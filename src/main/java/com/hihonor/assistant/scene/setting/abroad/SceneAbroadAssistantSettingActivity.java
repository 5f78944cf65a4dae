/*
 * Builds the abroad assistant settings list in a fixed order: the first switch from
 * mAllSwitchList, a type-3 item, the remaining switches, then a description item made from string
 * resources. getAdapterData returns a fresh list, while initAdapterData rebuilds the adapter's own
 * list in place with the same order. Both register this activity as the checked-change listener.
 * The business key and name match the ones in SceneAbroadAssistantSwitchHelper, which this
 * activity supplies as its switch helper.
 */
package com.hihonor.assistant.scene.setting.abroad;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneAbroadAssistantSettingActivity extends AbsSceneSettingActivity {
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> list = new ArrayList<>();
        List<ListTypeItem> allSwitchListTmp = mAllSwitchList;
        // mAllSwitchList must hold at least one item, or get(0) throws.
        list.add(allSwitchListTmp.get(0));

        // A type-3 item with group id -1 sits between the first switch and the rest.
        ListTypeItem typeItem = new ListTypeItem(3, null, 2131823713, 0, false);
        typeItem.setGroupId(-1);
        list.add(typeItem);

        // Starts at 1 because item 0 is already placed; with three switches the result is switch0,
        // type-3 item, switch1, switch2, description.
        for (int i = 1; i < allSwitchListTmp.size(); i++) {
            list.add(allSwitchListTmp.get(i));
        }
        list.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(2131822250,
                getString(2131822424), getString(2131822353)),
                getString(2131822424), getString(2131822353)));
        mSettingAdapter.setOnCheckedChangeListener(this);
        return list;
    }

    @Override
    public void initAdapterData() {
        List<ListTypeItem> list = mSettingAdapter.getList();
        // Clearing first stops repeated calls from stacking duplicate rows in the adapter's list.
        list.clear();
        List<ListTypeItem> allSwitchListTmp = mAllSwitchList;
        list.add(allSwitchListTmp.get(0));

        ListTypeItem typeItem = new ListTypeItem(3, null, 2131823713, 0, false);
        typeItem.setGroupId(-1);
        list.add(typeItem);

        for (int i = 1; i < allSwitchListTmp.size(); i++) {
            list.add(allSwitchListTmp.get(i));
        }
        list.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(2131822250,
                getString(2131822424), getString(2131822353)),
                getString(2131822424), getString(2131822353)));
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> headerPicIds = new ArrayList<>();
        headerPicIds.add(2131234659);
        return headerPicIds;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_abroadAssistant";
    }

    @Override
    public String getBusinessName() {
        return "abroadAssistant";
    }

    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new SceneAbroadAssistantSwitchHelper();
    }
}

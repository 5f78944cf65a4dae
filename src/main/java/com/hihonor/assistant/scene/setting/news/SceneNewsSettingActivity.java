/*
 * Shows the top-level news settings page with a SceneNewsAdapter. It lists the first switch, a
 * header, the remaining news switches, then a description row. Tapping a row whose tag is in
 * HOME_TAG_LIST reports the entrance and opens SceneNewsDetailsActivity for that key. Switch
 * changes and ability dialog answers are looked up and applied against
 * SceneNewsSwitchHelper.getAllSwitchData(), not mAllSwitchList, and each applied change ends with
 * notifyAdapter.
 */
package com.hihonor.assistant.scene.setting.news;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.news.adapter.SceneNewsAdapter;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class SceneNewsSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {

    private static final String TAG = "SceneNewsSettingActivity";

    /**
     * Lets the base class set up its views first, then replaces mSettingAdapter with a
     * SceneNewsAdapter and attaches it to mHwRecyclerView. The list methods below read whatever
     * mSettingAdapter holds when they run.
     */
    @Override
    public void initView() {
        super.initView();
        mSettingAdapter = new SceneNewsAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    /**
     * The helper's initSwitchData runs before getSwitchData is read, and the result is appended to
     * mAllSwitchList.
     */
    @Override
    public void initSwitchData() {
        SceneNewsSwitchHelper.initSwitchData();
        mAllSwitchList.addAll(SceneNewsSwitchHelper.getSwitchData());
    }

    @Override
    public void initAdapterData() {
        // The list is cleared first so a repeated call does not stack rows. mAllSwitchList needs
        // at least one item for get(0).
        List<ListTypeItem> list = mSettingAdapter.getList();
        list.clear();
        list.add(mAllSwitchList.get(0));
        ListTypeItem itemList = new ListTypeItem(3, null, 2131822333, 0, false);
        itemList.setGroupId(-1);
        list.add(itemList);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        list.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(2131822249,
                getString(2131822424)),
                getString(2131822424), ""));
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    /**
     * Same rows as initAdapterData, but in a new list, so the adapter's list is left as it is.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> adapterDataList = new ArrayList<>();
        adapterDataList.add(mAllSwitchList.get(0));
        ListTypeItem itemList = new ListTypeItem(3, null,
                2131822333,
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
        mSettingAdapter.setOnItemClickListener(this);
        return adapterDataList;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerList = new ArrayList<>();
        bannerList.add(2131234722);
        return bannerList;
    }

    @Override
    public void onClick(View view) {
        // For tag yoyo_hotSearch, the entrance is reported, then SceneNewsDetailsActivity starts
        // with entrance set to yoyo_hotSearch, which that activity keeps as mType. Any tag not in
        // HOME_TAG_LIST, including the text null from a missing tag, only logs a warning.
        String key = String.valueOf(view.getTag());
        if (SceneNewsConstants.ItemConstants.HOME_TAG_LIST.contains(key)) {
            SceneUtil.reportSwitchEntrance(key);
            Intent intent = new Intent(SceneNewsSettingActivity.this, SceneNewsDetailsActivity.class);
            intent.putExtra("entrance", key);
            startActivity(intent);
        } else {
            LogUtil.warn(TAG, "onClick: view tag not match: " + key);
        }
    }

    /**
     * ability dialog click
     *
     * @param compoundButton checkbox
     * @param open switchStatus
     * @param isChecked is Checked
     */
    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton, boolean open, boolean isChecked) {
        // Follows the same rule as the details page, but the switch is found and updated in the
        // helper's full switch data.
        String key = String.valueOf(compoundButton.getTag());
        Optional<SwitchInfo> optSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(
                SceneNewsSwitchHelper.getAllSwitchData(), key);
        if (isChecked && optSwitchInfo.isPresent()) {
            SwitchAbilityUtils util = new SwitchAbilityUtils();
            util.handleSwitchStatesChange(SceneNewsSwitchHelper.getAllSwitchData(), optSwitchInfo.get(), open, true);
            notifyAdapter();
        } else {
            // refresh switch
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String key = String.valueOf(compoundButton.getTag());
        SwitchInfo switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(SceneNewsSwitchHelper.getAllSwitchData(), key)
                .orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        // This branch handles turning a switch on while the ability switch is closed. A
        // channelSwitchType switch whose owning business switch is already on is turned on
        // directly. Any other switch shows the ability dialog and is unchecked, so a business-type
        // switch always gets the dialog here.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
                if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                    if (!switchInfo.getSwitchType().equals("channelSwitchType")
                            || !SwitchAbilityUtils.getSwitchStates(switchInfo.getBelongBusinessSwitch())) {
                        showAbilityDialog(this, false, compoundButton, true);
                        compoundButton.setChecked(false);
                    } else {
                        LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                        SwitchAbilityUtils util = new SwitchAbilityUtils();
                        util.handleSwitchStatesChange(SceneNewsSwitchHelper.getAllSwitchData(), switchInfo, true, true);
                        notifyAdapter();
                    }
                } else {
                    LogUtil.info(TAG, "ability is open, switch is open");
                }
        } else {
            // Turning a switch off, or any change while the ability switch is open, is applied as
            // given.
            SwitchAbilityUtils util = new SwitchAbilityUtils();
            util.handleSwitchStatesChange(SceneNewsSwitchHelper.getAllSwitchData(), switchInfo, isChecked, true);
            notifyAdapter();
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_newsAdvisory";
    }

}

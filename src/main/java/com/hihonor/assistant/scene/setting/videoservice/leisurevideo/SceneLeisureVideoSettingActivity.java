/*
 * Settings screen for the leisure-time video scene, built on the shared scene settings activity.
 * Its rows are the first switch row, then a fixed authorization entry, then the remaining switch
 * rows. Both list builders produce that order and register the activity as checked-change
 * listener. When a toggle turns a switch on while the ability switch is closed, the toggle is
 * reverted. Any other change is applied to the card and home-page switches and then copied to
 * global values.
 */
package com.hihonor.assistant.scene.setting.videoservice.leisurevideo;

import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.scene.setting.videoservice.SceneVideoServiceSwitchHelper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneLeisureVideoSettingActivity extends AbsSceneSettingActivity {
    private static final String TAG = "SceneLeisureVideoSettingActivity";

    @Override
    public void initAdapterData() {
        // Clears the adapter's list in place, so repeated calls don't duplicate rows.
        // mAllSwitchList needs at least one entry, since index 0 is read unconditionally.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // A type-3 row titled with the authorization string and given group id -1. It is inserted
        // second, right after the first switch row.
        ListTypeItem item = new ListTypeItem(3, null, R.string.ins_auth,
                0, false);
        item.setGroupId(-1);
        mSettingAdapter.getList().add(item);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Same row order as initAdapterData, but built in a new list, leaving the adapter's own
        // list as it is.
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));

        ListTypeItem item = new ListTypeItem(3, null, R.string.ins_auth,
                0, false);
        item.setGroupId(-1);
        list.add(item);

        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
                mSettingAdapter.setOnCheckedChangeListener(this);
        return list;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        super.onCheckedChanged(compoundButton, isChecked);
        String key = String.valueOf(compoundButton.getTag());
        // True only when the user turns a switch on while the ability switch is closed. For
        // example, turning a switch off always takes the else branch.
        boolean flag = !AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked;
        if(flag){
            if(!AbilitySwitchUtil.isAbilitySwitchOpen()){
                LogUtil.info(TAG, "chage key is1 :yoyo_leisureTime");
                // Reverts the toggle without going through changeSwitch or the global write.
                compoundButton.setChecked(false);
            }else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        }else if (!flag) {
            LogUtil.info(TAG, "chage key is0 ---" + isChecked);
            changeSwitch(key, isChecked);
            // Runs after changeSwitch, so the global values are written from the state just
            // applied.
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new SceneLeisureVideoSwitchHelper();
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.scene_video_setting);
        return list;
    }

    @Override
    public void initView() {
        super.initView();
    }

    private void changeSwitch(String key, boolean isChecked) {
        // Card and home-page switches are synced only when the stored state of the key already
        // equals isChecked. The adapter is refreshed either way.
        if (SwitchAbilityUtils.getSwitchStates(key) == isChecked) {
            SceneVideoServiceSwitchHelper.setCardSwitch(key);
            SceneVideoServiceSwitchHelper.setHomePageSwitch(isChecked);
        }
        notifyAdapter();
    }


    @Override
    public String getBusinessKey() {
        return "yoyo_leisureTime";
    }

    @Override
    public String getBusinessName() {
        return "leisureTime";
    }
}

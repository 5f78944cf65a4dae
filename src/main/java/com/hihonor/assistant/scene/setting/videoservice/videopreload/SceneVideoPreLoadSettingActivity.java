/*
 * Settings screen for the video preload business. It lists the first switch, then a header row,
 * then the remaining switches. Each toggle is checked against the ability switch. An allowed
 * change goes through changeSwitch, which may update the card and home-page switches via
 * SceneVideoServiceSwitchHelper and then refreshes the list. The switch rules come from
 * SceneVideoPreLoadSwitchHelper, which getSwitchHelper returns.
 */
package com.hihonor.assistant.scene.setting.videoservice.videopreload;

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

/**
 * 业务开关
 *
 */
public class SceneVideoPreLoadSettingActivity extends AbsSceneSettingActivity {
    private static final String TAG = "SceneVideoPreLoadSettingActivity";

    @Override
    public void initAdapterData() {
        // The adapter's own list is emptied first so repeated calls do not stack duplicate rows.
        // mAllSwitchList must hold at least one item, or get(0) throws.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // The header row gets group id -1 and sits between the first switch and the rest. For
        // example, switches [A, B, C] become [A, header, B, C].
        ListTypeItem typeItem = new ListTypeItem(3, null,
                2131823713, 0, false);
        typeItem.setGroupId(-1);
        mSettingAdapter.getList().add(typeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same order as initAdapterData, but into a new list, so the adapter's current
        // list is left as it is.
        List<ListTypeItem> adapterData = new ArrayList<>();
        adapterData.add(mAllSwitchList.get(0));
        ListTypeItem typeItem = new ListTypeItem(3, null,
                2131823713, 0, false);
        typeItem.setGroupId(-1);
        adapterData.add(typeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterData.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return adapterData;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        // The tag must be a String, or the cast throws. It is used as the switch key in
        // changeSwitch.
        String userTag = (String) buttonView.getTag();
        LogUtil.info(TAG, userTag + " switch changed " + isChecked);
        // Turning a switch on while the ability switch is closed is undone by unchecking the
        // button. Turning off, or any change while the ability switch is open, is applied.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                LogUtil.info(TAG, "chage key is1 :" + getBusinessKey());
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            LogUtil.info(TAG, "chage key is0 :" + getBusinessKey()+"---"+isChecked);
            changeSwitch(userTag, isChecked);
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new SceneVideoPreLoadSwitchHelper();
    }

    @Override
    public String getBusinessName() {
        return "videoPreDownload";
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_videoPreDownload";
    }

    /**
     * 获取轮播图配置
     *
     * @return 图片资源ID
     */
    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerShowData = new ArrayList<>();
        bannerShowData.add(2131234451);
        return bannerShowData;
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Card and home-page switches are updated only when the stored state of key already equals
     * isCheck. For example, stored true and isCheck true updates both, while stored false and
     * isCheck true skips them. The list is refreshed in either case.
     */
    private void changeSwitch(String key, boolean isCheck) {
        if(SwitchAbilityUtils.getSwitchStates(key) == isCheck) {
            SceneVideoServiceSwitchHelper.setCardSwitch(key);
            SceneVideoServiceSwitchHelper.setHomePageSwitch(isCheck);
        }
        notifyAdapter();
    }
}

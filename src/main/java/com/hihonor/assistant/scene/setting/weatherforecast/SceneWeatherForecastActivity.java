/*
 * Main weather settings page. It swaps in SceneWeatherForecastAdapter and fills its switches from
 * SceneWeatherForecastSwitchHelper. Rows are the first switch, a header, the remaining switches,
 * then a trailing description row. Tapping a row tagged with one of the seven item business switch
 * names opens SceneWeatherForecastDetailActivity and passes that tag as "entrance". Toggles are
 * applied through SwitchAbilityUtils.handleSwitchStatesChange, but turning a switch on while the
 * ability switch is closed normally opens the ability dialog first. The change is then applied
 * only when onAbilityDialogClick reports a confirm.
 */
package com.hihonor.assistant.scene.setting.weatherforecast;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.weatherforecast.adapter.SceneWeatherForecastAdapter;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 天气设置主页面
 *
 */
public class SceneWeatherForecastActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    private static final String TAG = "SceneWeatherForecastActivity";

    @Override
    public void initView() {
        super.initView();
        // Runs after the base setup so that the recycler view ends up showing the weather adapter.
        mSettingAdapter = new SceneWeatherForecastAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // The helper's data must be initialized before getSwitchData is read. addAll appends, so
        // calling this twice would duplicate the switches.
        SceneWeatherForecastSwitchHelper.initSwitchData();
        mAllSwitchList.addAll(SceneWeatherForecastSwitchHelper.getSwitchData());
    }

    @Override
    public void initAdapterData() {
        // This is the adapter's live list, so changes below show directly in the adapter.
        List<ListTypeItem> items = mSettingAdapter.getList();
        items.clear();
        items.add(mAllSwitchList.get(0));
        ListTypeItem typeItem = new ListTypeItem(3, null,
                2131822333, 0, false);
        typeItem.setGroupId(-1);
        items.add(typeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            items.add(mAllSwitchList.get(i));
        }
        // The description row always comes last. For example, switches [A, B] give [A, header, B,
        // description].
        items.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(2131822249, getString(2131822353)), "",
                getString(2131822353)));
        mSettingAdapter.setOnCheckedChangeListener(this);
        // Routes row clicks to onClick below.
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Same rows as initAdapterData, built into a new list instead of the adapter's.
        List<ListTypeItem> adapterData = new ArrayList<>();
        adapterData.add(mAllSwitchList.get(0));
        ListTypeItem typeItem = new ListTypeItem(3, null,
                2131822333, 0, false);
        typeItem.setGroupId(-1);
        adapterData.add(typeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterData.add(mAllSwitchList.get(i));
        }
        adapterData.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(2131822249, getString(2131822353)), "",
                getString(2131822353)));
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return adapterData;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_weatherForecast";
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerShowData = new ArrayList<>();
        bannerShowData.add(2131234759);
        return bannerShowData;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a null tag into "null", which matches no entry and falls to the
        // warning branch.
        String tag = String.valueOf(view.getTag());
        // 跳转二级页面，统计同时做入口带入
        if (SceneWeatherForecastConstants.ItemConstants.HOME_TAG_LIST.contains(tag)) {
            SceneUtil.reportSwitchEntrance(tag);
            Intent intent = new Intent(this, SceneWeatherForecastDetailActivity.class);
            intent.putExtra("entrance", tag);
            startActivity(intent);
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + tag);
        }
    }

    // 意图管理弹窗按钮回调
    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isCheck, boolean isConfirm) {
        String userTag = String.valueOf(buttonView.getTag());
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(
                SceneWeatherForecastSwitchHelper.getAllSwitchData(), userTag);
        // The switch is applied only on confirm with a known key. A dismissed dialog or an unknown
        // key forces the switch back off.
        if (isConfirm && switchInfo.isPresent()) { // 确认后更新开关状态
            SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
            abilityUtils.handleSwitchStatesChange(SceneWeatherForecastSwitchHelper.getAllSwitchData(), switchInfo.get(), isCheck, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(userTag, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is looked up in the full weather switch data. An unknown tag is logged and
        // ignored, with no state change.
        String userTag = String.valueOf(buttonView.getTag());
        SwitchInfo switchInfo =
                SwitchAbilityUtils.getSwitchInfoByKey(SceneWeatherForecastSwitchHelper.getAllSwitchData(), userTag).orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        //意图开关没有打开
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // 如果总开关未打开，并打开了业务开关，或用户打开业务其中的分页卡片开关，统一打开意图管理弹窗
                if (switchInfo.getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfo.getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    new SwitchAbilityUtils().handleSwitchStatesChange(
                            SceneWeatherForecastSwitchHelper.getAllSwitchData(), switchInfo, true, true);
                    notifyAdapter();
                    return; // 分页面，业务开关已开启不需要弹窗
                }
                // The button is unchecked after the dialog is shown. The real state change waits
                // for onAbilityDialogClick.
                showAbilityDialog(this, false, buttonView, true);  // 显示意图管理弹窗
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(SceneWeatherForecastSwitchHelper.getAllSwitchData(), switchInfo, isChecked, true);
            notifyAdapter();
        }
    }
}

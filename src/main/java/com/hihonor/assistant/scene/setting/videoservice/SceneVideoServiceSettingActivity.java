/*
 * Builds the settings page for the video services business switch and its child ability switches,
 * and routes toggles and row clicks. initSwitchData rebuilds the helper's switches, copies them
 * into mAllSwitchList and may turn on the business switch. initAdapterData and getAdapterData then
 * lay out rows from that list, so they need it filled first. A toggle looks up its SwitchInfo by
 * the view's tag and either applies the change through SwitchAbilityUtils across the helper's full
 * switch set or shows an ability dialog, whose answer returns through onAbilityDialogClick.
 */
package com.hihonor.assistant.scene.setting.videoservice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.videoservice.adapter.VideoServiceSettingAdapter;
import com.hihonor.assistant.scene.setting.videoservice.leisurevideo.SceneLeisureVideoSettingActivity;
import com.hihonor.assistant.scene.setting.videoservice.videopreload.SceneVideoPreLoadSettingActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 音视频服务设置子页面
 *
 */
public class SceneVideoServiceSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    private static final String TAG = "SceneVideoServiceSettingActivity";

    @Override
    public void initSwitchData() {
        // The helper is cleared and its business switch recreated before its list is appended to
        // mAllSwitchList.
        SceneVideoServiceSwitchHelper.clearAllSwith();
        SceneVideoServiceSwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(SceneVideoServiceSwitchHelper.getHomeAllSwitch());
        // Runs after mAllSwitchList is filled, because it looks up the yoyo_videoServices entry in
        // that list.
        dealFirstUpdateSwitch();
    }

    @Override
    public void initAdapterData() {
        List<ListTypeItem> adapterList = mSettingAdapter.getList();
        adapterList.clear();
        // Entry 0 goes above the abilities header and the rest go below it, so the list must not
        // be empty or get(0) throws. Example: [business, preload, leisure] becomes business,
        // header, preload, leisure, then the description row.
        adapterList.add(mAllSwitchList.get(0));
        ListTypeItem sectionItem = new ListTypeItem(3, null, R.string.scene_common_setting_abilities_title, 0, false);
        sectionItem.setGroupId(-1);
        adapterList.add(sectionItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterList.add(mAllSwitchList.get(i));
        }
        // The trailing description row is the request-info string formatted with the video service
        // title.
        adapterList.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(
            R.string.common_scene_setting_skill_request_info,
            getString(R.string.service_ai_video_title)), getString(R.string.service_ai_video_title), ""));
        // Registering this activity sends toggles to onCheckedChanged and row clicks to onClick.
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Produces the same row sequence as initAdapterData, but in a new list instead of
        // refilling the adapter's own list.
        List<ListTypeItem> items = new ArrayList<>();
        items.add(mAllSwitchList.get(0));
        ListTypeItem sectionItem = new ListTypeItem(3, null, R.string.scene_common_setting_abilities_title, 0, false);
        sectionItem.setGroupId(-1);
        items.add(sectionItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            items.add(mAllSwitchList.get(i));
        }
        items.add(SceneUtil.getListTypeItemDesc(SceneUtil.getSummaryString(
                R.string.common_scene_setting_skill_request_info,
                getString(R.string.service_ai_video_title)), getString(R.string.service_ai_video_title), ""));
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return items;
    }

    @Override
    public void onClick(View view) {
        // A null tag becomes the text "null" here, which passes the emptiness check and falls to
        // the else branch.
        String switchCode = String.valueOf(view.getTag());
        if (TextUtils.isEmpty(switchCode)) {
            LogUtil.info(TAG, "onClick tag is null");
            return;
        }
        SceneUtil.reportSwitchEntrance(switchCode);
        Intent intent;
        // Only the pre-download code opens the preload page; any other non-empty tag opens the
        // leisure page.
        if (TextUtils.equals(switchCode, "yoyo_videoPreDownload")) {
            intent = new Intent(this, SceneVideoPreLoadSettingActivity.class);
        } else {
            intent = new Intent(this, SceneLeisureVideoSettingActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String switchCode = (String) compoundButton.getTag();
        LogUtil.info(TAG, switchCode + " switch changed " + isChecked);
        // The switch is looked up in mAllSwitchList; an unknown tag logs an error and changes
        // nothing.
        SwitchInfo switchInfo =
            SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, switchCode).orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // Only turning a switch on while the global ability switch is off needs special handling;
        // turning off, or turning on with the ability switch on, is applied directly and the list
        // is refreshed.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel switch whose business switch is already on is applied without a
                // dialog.
                if (switchInfo.getSwitchType().equals("channelSwitchType") &&
                        SwitchAbilityUtils.getSwitchStates(
                                switchInfo.getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    new SwitchAbilityUtils().handleSwitchStatesChange(SceneVideoServiceSwitchHelper.getAllSwitch(),
                        switchInfo, true, true);
                    notifyAdapter();
                    return;
                }
                showAbilityDialog(SceneVideoServiceSettingActivity.this, false, compoundButton, true);
                // The checkbox goes back to off while the dialog is open; the change is applied
                // only if onAbilityDialogClick receives isShow true.
                compoundButton.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            new SwitchAbilityUtils()
                .handleSwitchStatesChange(SceneVideoServiceSwitchHelper.getAllSwitch(),
                    switchInfo, isChecked, true);
            notifyAdapter();
        }
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> dataList = new ArrayList<>();
        dataList.add(R.mipmap.scene_video_service_switch_banner);
        return dataList;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView,
                                     boolean isChecked, boolean isShow) {
        String tag = (String) buttonView.getTag();
        // This lookup uses the helper's full switch list, not mAllSwitchList. If isShow is false
        // or the tag is not found, the switch for that tag is set to off.
        Optional<SwitchInfo> childModeSwitchInfo =
            SwitchAbilityUtils.getSwitchInfoByKey(SceneVideoServiceSwitchHelper.getAllSwitch(), tag);
        if (isShow && childModeSwitchInfo.isPresent()) {
            new SwitchAbilityUtils()
                .handleSwitchStatesChange(SceneVideoServiceSwitchHelper.getAllSwitch(), childModeSwitchInfo.get(),
                    isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(tag, false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // mSettingAdapter is assigned here, after super.initView; initAdapterData and
        // getAdapterData read it.
        mSettingAdapter = new VideoServiceSettingAdapter();
        mHwRecyclerView.setAdapter((VideoServiceSettingAdapter) mSettingAdapter);
    }

    /**
     * Turns the business switch on when both child switches are on but it is off. Example:
     * pre-download on, leisure on, services off gives services true, saved with
     * setSwitchStatusByKey, applied through handleSwitchStatesChange, then the list refreshes. If
     * either child is off, nothing changes.
     */
    private void dealFirstUpdateSwitch() {
        if (SwitchAbilityUtils.getSwitchStates("yoyo_videoPreDownload") &&
                SwitchAbilityUtils.getSwitchStates("yoyo_leisureTime")) {
            if (!SwitchAbilityUtils.getSwitchStates("yoyo_videoServices")) {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_videoServices", true);
                SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
                SwitchInfo mSwitchInfo =
                    SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList,
                        "yoyo_videoServices").orElse(null);
                if (mSwitchInfo == null) {
                    LogUtil.error(TAG, "switchInfo object get failed!");
                    return;
                }
                switchAbilityUtils.handleSwitchStatesChange(SceneVideoServiceSwitchHelper.getAllSwitch(),
                        mSwitchInfo, true, true);
                notifyAdapter();
            }
        }
    }

    @Override
    public String getBusinessKey() {
        // Same key that the profile's getBusinessKey returns and lists in getSettingsValues.
        return "yoyo_videoServices";
    }

    public String getBusinessName() {
        // Matches the first value in the profile's getSettingsValues.
        return "videoServices";
    }
}

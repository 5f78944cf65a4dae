/*
 * Supplies the video preload business's switch names, brain call type and title/summary values to
 * AbsSwitchHelper. Its real logic is synSwitchStatusWithPreVersion, which runs after the base sync
 * and reconciles the launcher and hiboard page switches. If only one of the two is open, the
 * preload page switch of the other is closed. If neither is open, the business switch is turned
 * off through SwitchAbilityUtils and changeSwitch.
 */
package com.hihonor.assistant.scene.setting.videoservice.videopreload;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.setting.videoservice.SceneVideoServiceSwitchHelper;

import java.util.List;
import java.util.Optional;

/**
 * 视频预加载业务开关处理
 *
 */
public class SceneVideoPreLoadSwitchHelper extends AbsSwitchHelper {
    @Override
    public String getCallBrainBusinessType() {
        return "com.hihonor.brain.scene.SETTING_SWITCH";
    }

    @Override
    public String getCallBrainBusinessAssemble() {
        return "SceneAsm";
    }

    /**
     * No-op: items are used exactly as the base class builds them.
     */
    @Override
    public void adjustTypeItem(ListTypeItem typeItem) {

    }

    @Override
    public void synSwitchStatusWithPreVersion() {
        super.synSwitchStatusWithPreVersion();
        boolean isOtcSwitchOpen = SwitchAbilityUtils.getSwitchStates("yoyo_videoServices");
        boolean isWeatherSwitchOpen = SwitchAbilityUtils.getSwitchStates(getBusinessSwitchName());
        boolean headWeatherSwitchExist = SwitchAbilityUtils.isSwitchKeyExist(
                getPageBoothSwitchName("hiboard",
                        "videoServices"));
        // Stops when both the videoServices and preload business switches are closed, or when the
        // hiboard page key for videoServices is missing. For example, videoServices on, preload
        // off and the key present continues.
        if ((!isOtcSwitchOpen && !isWeatherSwitchOpen) || !headWeatherSwitchExist) {
            return;
        }
        // Page states are read from the videoServices page switches, but the writes below target
        // this business's page switches, named by getBusinessName().
        boolean isLauncher = SwitchAbilityUtils.getSwitchStates(
                getPageBoothSwitchName("launcher",
                        "videoServices"));
        boolean isHiBoard = SwitchAbilityUtils.getSwitchStates(
                getPageBoothSwitchName("hiboard", "videoServices"));
        // If both page switches are open, neither branch below writes, so nothing changes.
        if (isLauncher || isHiBoard) {
            // 仅一个分页面开关打开时，关闭另一个分页面开关
            if (!isLauncher) {
                // For example, launcher closed and hiboard open sets the launcher videoPreDownload
                // page switch to false.
                SwitchAbilityUtils.setSwitchStatusByKey(
                        getPageBoothSwitchName("launcher", getBusinessName()),
                        false);
            } else if (!isHiBoard) {
                SwitchAbilityUtils.setSwitchStatusByKey(
                        getPageBoothSwitchName("hiboard", getBusinessName()),
                        false);
            }
        } else {
            // 分页面开关均关闭时，关闭业务开关
            Optional<SwitchInfo> info = Optional.empty();
            List<ListTypeItem> allswitch = SceneSettingGlobalHelper.getBusinessSwitchInfo(
                    getBusinessSwitchName());
            for (ListTypeItem typeItem : allswitch) {
                SwitchInfo switchInfo = typeItem.getSwitchInfo();
                if (switchInfo == null) {
                    continue;
                }
                if ("businessSwitchType".equals(switchInfo.getSwitchType())) {
                    info = Optional.of(switchInfo);
                }
            }
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            // Passes the cloneNotReport versions of the full switch list and of the business info,
            // with the state argument false.
            switchAbilityUtils.handleSwitchStatesChange(
                    switchAbilityUtils.cloneNotReportSwitchList(allswitch),
                    switchAbilityUtils.cloneNotReportSwitchInfo(info.get()),
                    false, true, false);
            // Runs after the state change above, so the stored state is compared against false
            // when deciding whether to touch the card and home-page switches.
            changeSwitch(getBusinessSwitchName(),false);
        }
    }

    @Override
    public int getTitleRes() {
        return 2131822378;
    }

    @Override
    public int getSummaryRes() {
        return 2131822379;
    }

    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> list) {
        return list;
    }

    /**
     * Matches the business key returned by SceneVideoPreLoadSettingActivity.
     */
    @Override
    public String getBusinessSwitchName() {
        return "yoyo_videoPreDownload";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_videoPreDownload";
    }

    @Override
    public String getBusinessName() {
        return "videoPreDownload";
    }

    /**
     * Same rule as the activity's changeSwitch: card and home-page switches are touched only when
     * the stored state equals isCheck. There is no adapter refresh here.
     */
    private void changeSwitch(String key, boolean isCheck) {
        if(SwitchAbilityUtils.getSwitchStates(key) == isCheck) {
            SceneVideoServiceSwitchHelper.setCardSwitch(key);
            SceneVideoServiceSwitchHelper.setHomePageSwitch(isCheck);
        }
    }
}

/*
 * Switch helper for the leisure-time video business, giving the shared base its switch names,
 * brain call identifiers and title resources. Its main work moves state over from the older
 * combined video-services switches. After the base sync it acts only when the video-services or
 * leisure switch is on and the hiboard video-services booth key exists. If exactly one booth of
 * the old switch is open, the leisure switch for the other booth is closed. If both booths are
 * closed, the leisure business switch goes through the shared change handler and the card and
 * home-page switches are synced.
 */
package com.hihonor.assistant.scene.setting.videoservice.leisurevideo;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.setting.videoservice.SceneVideoServiceSwitchHelper;

import java.util.List;
import java.util.Optional;

public class SceneLeisureVideoSwitchHelper extends AbsSwitchHelper {
    @Override
    public void synSwitchStatusWithPreVersion() {
        super.synSwitchStatusWithPreVersion();
        boolean videoServicesSwitchStatus = SwitchAbilityUtils.getSwitchStates(
                "yoyo_videoServices");
        boolean svtSwitchStatus = SwitchAbilityUtils.getSwitchStates(
                getBusinessSwitchName());
        boolean isIaSettingExists = SwitchAbilityUtils.isSwitchKeyExist(getPageBoothSwitchName(
                "hiboard", "videoServices"));
        // && binds tighter than ||, so this returns when both switches are off, or when the
        // hiboard booth key is missing.
        if (!videoServicesSwitchStatus && !svtSwitchStatus || !isIaSettingExists) {
            return;
        }
        boolean isLauncherOpen = SwitchAbilityUtils.getSwitchStates(
                getPageBoothSwitchName("launcher",
                        "videoServices"));
        boolean isHiboardOpen = SwitchAbilityUtils.getSwitchStates(
                getPageBoothSwitchName("hiboard",
                        "videoServices"));
        // Only a single closed booth is mirrored. For example, launcher open and hiboard closed
        // sets the hiboard leisure booth off, while both open changes nothing.
        if (isLauncherOpen || isHiboardOpen) {
            if (!isLauncherOpen) {
                SwitchAbilityUtils.setSwitchStatusByKey(getPageBoothSwitchName(
                        "launcher", getBusinessName()), false);
            } else if (!isHiboardOpen) {
                SwitchAbilityUtils.setSwitchStatusByKey(getPageBoothSwitchName(
                        "hiboard", getBusinessName()), false);
            }
        } else {
            Optional<SwitchInfo> businessSwitchInfoLiveData = Optional.empty();
            List<ListTypeItem> listTypeItemList = SceneSettingGlobalHelper
                   .getBusinessSwitchInfo(getBusinessSwitchName());
            // Scans every row; if several carry the business switch type, the last one wins.
            for (ListTypeItem item : listTypeItemList) {
                SwitchInfo switchInfo = item.getSwitchInfo();
                if (switchInfo != null && "businessSwitchType".equals(
                        switchInfo.getSwitchType())) {
                    businessSwitchInfoLiveData = Optional.of(switchInfo);
                }
            }
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            // Requires the scan to have found a business-type row, since Optional.get() throws
            // NoSuchElementException otherwise.
            switchAbilityUtils.handleSwitchStatesChange(
                    switchAbilityUtils.cloneNotReportSwitchList(listTypeItemList),
                    switchAbilityUtils
                            .cloneNotReportSwitchInfo(businessSwitchInfoLiveData.get()), false,
                    true, false);
            // Card and home-page switches are synced here only if the stored leisure state is now
            // off.
            changeSwitch(getBusinessSwitchName(), false);
        }
    }

    private void changeSwitch(String key, boolean isChecked) {
        // Same rule as the activity's changeSwitch, but with no adapter to refresh.
        if (SwitchAbilityUtils.getSwitchStates(key) == isChecked) {
            SceneVideoServiceSwitchHelper.setCardSwitch(key);
            SceneVideoServiceSwitchHelper.setHomePageSwitch(isChecked);
        }
    }

    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> listTypeItemList) {
        // Rows pass through unchanged, so this business applies no channel adjustment.
        return listTypeItemList;
    }

    @Override
    public void adjustTypeItem(ListTypeItem item) {
        // this method no need to implement
    }

    @Override
    public String getBusinessName() {
        return "leisureTime";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_leisureTime";
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_leisureTime";
    }

    @Override
    public String getCallBrainBusinessType() {
        return "com.hihonor.brain.scene.SETTING_SWITCH";
    }

    @Override
    public String getCallBrainBusinessAssemble() {
        return "SceneAsm";
    }

    @Override
    public int getTitleRes() {
        return R.string.leisure_setting_title;
    }

    @Override
    public int getSummaryRes() {
        return R.string.leisure_setting_title2;
    }
}

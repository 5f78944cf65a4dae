/*
 * Applies a new on/off state to a YOYO scene switch, queries switch states, and queries or adds
 * the card set on the launcher. setSwitchStatusByKey is the entry point. It calls one per-scene
 * helper to fill a shared switch list, finds the SwitchInfo for the key in that list, and applies
 * the change through SwitchAbilityUtils. It then refreshes the global values and, for hotel and
 * class reminders, tells the brain service. Most helpers only create and collect switches, while
 * the metro, attendance and movie helpers also change related state before the main change runs.
 */
package com.hihonor.assistant.mcp.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.hihonor.assistant.attendance.business.settings.AttendanceSwitchHelper;
import com.hihonor.assistant.attendance.utils.AttendanceUtil;
import com.hihonor.assistant.copypush.setting.CopyPushBusinessHelper;
import com.hihonor.assistant.express.setting.ExpressBusinessHelper;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.movie.business.setting.MovieBusinessHelper;
import com.hihonor.assistant.pdk.setting.addcard.AssistantCardController;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.qrcode.setting.SubwaySwitchHelper;
import com.hihonor.assistant.qrcode.utils.MetroHelper;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.setting.classreminder.SceneReminderSwitchHelper;
import com.hihonor.assistant.scene.setting.hotel.SceneHotelSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.takeout.business.settings.TakeoutSwitchHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel.ServiceCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class SceneUtils {
    public static final String TAG = "SceneUtils";

    public static final String HONOR_BRAIN_SCENE_PROVIDER =
        "content:" + "//com.hihonor.brain.business.decision.scene.provider.SceneDataBaseProvider";

    /**
     * Returns the stored state for the key by delegating to SwitchAbilityUtils.
     */
    public static boolean querySwitchState(String sceneSwitchKey) {
        return SwitchAbilityUtils.getSwitchStates(sceneSwitchKey);
    }

    public static void setSwitchStatusByKey(String sceneSwitchKey, boolean switchStatus) {
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        ArrayList<ListTypeItem> switchList = new ArrayList<>();
        // This switch only fills switchList. An unrecognised key leaves the list empty, so the
        // lookup below fails and the method logs and returns without changing anything.
        switch (sceneSwitchKey) {
            case "yoyo_QRCodeMetro":
                setMetroCodeSwitchStatus(switchStatus, switchList, switchAbilityUtils);
                break;
            case "yoyo_express":
                setExpressSwitchStatus(switchList);
                break;
            case "yoyo_hotelServices":
                setHotelServicesSwitchStatus(switchList, sceneSwitchKey);
                break;
            case "yoyo_copyRecommend":
                setCopyRecommendSwitchStatus(switchList);
                break;
            case "yoyo_attendance":
                setAttendanceReminderSwitchStatus(switchList, sceneSwitchKey, switchStatus);
                break;
            case "yoyo_takeout":
                setTakeoutSwitchStatus(switchStatus, switchList);
                break;
            case "yoyo_classReminder":
                setClassReminderSwitchStatus(switchList, sceneSwitchKey);
                break;
            case "yoyo_movie":
                setMovieReminderSwitchStatus(switchList, switchStatus);
                break;
            default:
                break;
        }
        // The key is searched only in the list the helper just built, so it must name one of the
        // switches that helper returns.
        Optional<SwitchInfo> switchInfoByKey = SwitchAbilityUtils.getSwitchInfoByKey(switchList, sceneSwitchKey);
        if (!switchInfoByKey.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // The fallback value is never used, because absence has already returned above.
        SwitchInfo switchInfo = switchInfoByKey.orElse(new SwitchInfo());
        // For metro turned off, the helper has already changed ai_reminder_metro before this main
        // change runs.
        switchAbilityUtils.handleSwitchStatesChange(switchList, switchInfo, switchStatus, true,
                false);
        GlobalValuesUtils.setYOYOValuesToGlobal();
        // Only the hotel and class reminder keys notify the brain. This runs after the change is
        // applied, so the states that createSwitchDataMap reads are read afterwards.
        switch (sceneSwitchKey) {
            case "yoyo_hotelServices":
                if (isCustomNotifyBrain(switchInfo)) {
                    notifyBrainIfNeed(sceneSwitchKey, "hotelServices");
                }
                break;
            case "yoyo_classReminder":
                if (isCustomNotifyBrain(switchInfo)) {
                    notifyBrainIfNeed(sceneSwitchKey, "classReminder");
                }
                break;
            default:
                break;
        }
    }

    public static void setCopyRecommendSwitchStatus(ArrayList<ListTypeItem> switchList) {
        CopyPushBusinessHelper.createBusinessSwitch();
        switchList.addAll(CopyPushBusinessHelper.getAllSwitch());
    }

    public static void setTakeoutSwitchStatus(boolean switchStatus,
                                               ArrayList<ListTypeItem> switchList) {
        TakeoutSwitchHelper.createBusinessSwitch();
        switchList.addAll(TakeoutSwitchHelper.getAllSwitch());
    }

    /**
     * Turning the switch on only collects the metro switches. Turning it off also turns off
     * ai_reminder_metro, removes the cached metro entries and syncs the resulting
     * ai_reminder_metro state to the brain.
     */
    public static void setMetroCodeSwitchStatus(boolean switchStatus,
                                                 ArrayList<ListTypeItem> switchList, SwitchAbilityUtils switchAbilityUtils) {
        SubwaySwitchHelper.createBusinessSwitch();
        switchList.addAll(SubwaySwitchHelper.getAllSwitch());
        if (!switchStatus) {
            switchAbilityUtils.handleSwitchStatesChange(switchList,
                    SwitchAbilityUtils
                .getSwitchInfoByKey(switchList, "ai_reminder_metro")
                    .orElse(new SwitchInfo()),
                    switchStatus, false);
            CommMmKvManager.getInstance().remove("metro_hiboard");
            CommMmKvManager.getInstance().remove("metro_launcher");
            // When both dynamic and capsule support are present, the notification entry is
            // removed. Otherwise the float window entry is removed.
            if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
                CommMmKvManager.getInstance().remove("metro_notification");
            } else {
                CommMmKvManager.getInstance().remove("metro_floatwindow");
            }
            MetroHelper.syncSwitchToBrain(
                SwitchAbilityUtils.getSwitchStates("ai_reminder_metro"));
        }
    }

    public static void setExpressSwitchStatus(ArrayList<ListTypeItem> switchList) {
        ExpressBusinessHelper.createBusinessSwitch();
        switchList.addAll(ExpressBusinessHelper.getAllSwitch());
    }

    public static void setHotelServicesSwitchStatus(ArrayList<ListTypeItem> switchList,
                                                     String sceneSwitchKey) {
        // The hotel switch data is initialised before the global helper is asked for the switches
        // under this key.
        new SceneHotelSwitchHelper().initSwitchData();
        switchList.addAll(SceneSettingGlobalHelper.getBusinessSwitchInfo(sceneSwitchKey));
    }

    public static void setAttendanceReminderSwitchStatus(ArrayList<ListTypeItem> switchList,
                                                          String sceneSwitchKey, boolean attendanceSwitchState) {
        AttendanceSwitchHelper.createBusinessSwitch();
        switchList.addAll(AttendanceSwitchHelper.getAllSwitch());
        saveAppSuggestToMMkv(sceneSwitchKey, attendanceSwitchState);
    }

    public static void setClassReminderSwitchStatus(ArrayList<ListTypeItem> switchList,
                                                     String sceneSwitchKey) {
        // As with hotels, the switch data is initialised first so the global helper can return the
        // class reminder switches.
        new SceneReminderSwitchHelper().initSwitchData();
        switchList.addAll(SceneSettingGlobalHelper.getBusinessSwitchInfo(sceneSwitchKey));
    }

    /**
     * True for a channel switch whose name contains app_suggestion, and for any business switch
     * whatever its name. For a channel switch with a null name, contains throws
     * NullPointerException.
     */
    public static boolean isCustomNotifyBrain(SwitchInfo switchInfo) {
        return (TextUtils.equals(switchInfo.getSwitchType(), "channelSwitchType")
                && switchInfo.getName().contains("app_suggestion"))
                || TextUtils.equals(switchInfo.getSwitchType(), "businessSwitchType");
    }

    /**
     * Sends the scene setting action to SceneAsm with the map built below, and passes null as the
     * last argument.
     */
    public static void notifyBrainIfNeed(String sceneSwitchKey, String appSuggestionTypeName) {
        BrainMessageSender.getInstance()
                .send("com.hihonor.brain.scene.SETTING_SWITCH",
                        "SceneAsm",
                        createSwitchDataMap(sceneSwitchKey, appSuggestionTypeName), null);
    }

    /**
     * Example: for hotelServices with the scene switch on and its app-suggestion switch off, the
     * result is switchName hotelServices, isOpen 0 and appRecommend -1. The app-suggestion key is
     * derived from the type name by SceneUtil.
     */
    public static Map<String, Object> createSwitchDataMap(String sceneSwitchKey,
                                                           String appSuggestionTypeName) {
        Map<String, Object> switchDataMap = new HashMap<>();
        switchDataMap.put("switchName", appSuggestionTypeName);
        boolean switchState = SwitchAbilityUtils.getSwitchStates(sceneSwitchKey);
        boolean isRecommend =
                SwitchAbilityUtils.getSwitchStates(SceneUtil.getAppSuggestionSettingStr(appSuggestionTypeName));
        switchDataMap.put("isOpen",
                switchState ? 0
                        : -1);
        switchDataMap.put("appRecommend",
                isRecommend ? 0
                        : -1);
        return switchDataMap;
    }

    /**
     * These side switches are set directly here, before setSwitchStatusByKey applies the
     * yoyo_movie change itself.
     */
    public static void setMovieReminderSwitchStatus(ArrayList<ListTypeItem> switchList,
                                                     boolean switchStatus) {
        MovieBusinessHelper.getSwitchList(switchList);
        // 超级模式下记录用户已手动设置过观演提醒开关
        if (AssistantConfigManager.getInstance().isSupperMode()) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "movieIsClickSwitch", true, "main_process");
        }
        // 开启观演提醒时同时开启演出提醒开关；关闭时若设备支持抢票则跟随抢票开关状态，否则关闭
        if (switchStatus) {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_movie_performance", true);
        } else {
            if (MovieBusinessHelper.isDeviceSupportMovieTicketRush()) {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_movie_performance",
                        SwitchAbilityUtils.getSwitchStates("yoyo_movieTicketRush"));
            } else {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_movie_performance", false);
            }
        }
    }

    /**
     * Writes the attendance app-suggestion state only for the two attendance keys. Through
     * setSwitchStatusByKey only yoyo_attendance reaches here, so that path always writes.
     */
    public static void saveAppSuggestToMMkv(String sceneSwitchKey, boolean attendanceSwitchState) {
        if (TextUtils.equals(sceneSwitchKey, "app_suggestion_attendance")
                || TextUtils.equals(sceneSwitchKey, "yoyo_attendance")) {
            AttendanceUtil.saveAppSuggestionSwitchState(attendanceSwitchState);
        }
    }

    /**
     * 查询汇聚卡片挂载状态
     * @return 状态
     */
    public static boolean queryCardSetState() {
        // Builds a one-element list with the card-set card info, asks the launcher for the YOYO
        // container and reports whether CARD_SET is present in it.
        AssistantCardController assistantCardController = new AssistantCardController();
        List<Pair<String, ServiceCardInfo>> serviceCardList = new ArrayList<>();
        serviceCardList.add(ServiceCardInfo.generateCardSetServiceCardInfo());
        return AssistantCardController.isExist(
                assistantCardController.queryYOYOContainerFromLauncher(serviceCardList), "CARD_SET");
    }

    /**
     * 新增汇聚卡片挂载
     */
    public static void addCardSet() {
        // The bundle asks the controller to add a single CARD_SET card on behalf of this package.
        // The result is only logged, so callers cannot tell whether the add succeeded.
        Bundle bundle = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        list.add("CARD_SET");
        bundle.putStringArrayList("needAddTypeList", list);
        bundle.putInt("locationType", 3);
        bundle.putString("callingPackage", "com.hihonor.assistant");
        // 如果要区分卡片挂载渠道，可在extend扩展字段中添加渠道信息，如source:mcp
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source", "mcp");
        bundle.putString("extend", jsonObject.toString());
        AssistantCardController assistantCardController = new AssistantCardController();
        LogUtil.debug(TAG, "clientCode:CARD_SET bundle = %s", bundle);
        Bundle result = assistantCardController.addYoYoCard(bundle);
        LogUtil.info(TAG, "clientCode:CARD_SET result = %s", result);
    }

    public static boolean queryPrivacyPolicyState() {
        // Returns the stored state of the yoyo_agreemnt switch.
        return SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt");
    }
}

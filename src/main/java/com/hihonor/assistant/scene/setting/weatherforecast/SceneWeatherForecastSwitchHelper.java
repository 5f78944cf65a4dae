/*
 * Builds the settings list items for a weather scene and keeps them in static lists. The lists
 * hold one top-level business switch, seven sub-scene switches, and per-business detail switches
 * with their launcher, hiboard and notification channel switches. initSwitchData is the entry
 * point: it refreshes the display flags in WEATHER_KEY_MAP, rebuilds the home list, builds and
 * registers the detail lists with SceneSettingGlobalHelper on its first run, then calls
 * changeSwitchStatus. changeSwitchStatus reconciles stored switch states through
 * SwitchAbilityUtils and writes child states to match the main and channel switches. The getters
 * hand out the same static list objects that later calls refill.
 */
package com.hihonor.assistant.scene.setting.weatherforecast;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 天气场景开关辅助类
 */
public class SceneWeatherForecastSwitchHelper {

    private static final String TAG = "SceneWeatherForecastSwitchHelper";

    /**
     * Top-level list returned by getSwitchData: the business switch followed by every entry of
     * serviceItemList. initSwitchData uses its emptiness as the "first build not done yet" marker,
     * so clearing it from outside would make the next call append the detail lists a second time.
     */
    private static List<ListTypeItem> sHomeList = new ArrayList<>();

    /**
     * Flat list for the whole scene: the business switch first, then for each of eight businesses
     * a detail switch and a delivery-methods row built with isAllScene true. After the first
     * initSwitchData it holds 1 + 8 × 2 = 17 items.
     */
    private static List<ListTypeItem> sAllItems = new ArrayList<>();

    /**
     * Each per-business list (this one and the six below, plus sOtherItems) holds exactly two
     * items after the first build: the detail switch, which is the same object also placed in
     * sAllItems, and a delivery-methods row built with isAllScene false.
     */
    private static List<ListTypeItem> sDwItems = new ArrayList<>();

    /**
     * Same two-item layout as the other per-business lists, for the shortTermRainAndSnow business;
     * it is the only per-business list with public access.
     */
    public static List<ListTypeItem> sRasItems = new ArrayList<>();

    private static List<ListTypeItem> sTwItems = new ArrayList<>();

    private static List<ListTypeItem> sUvItems = new ArrayList<>();

    private static List<ListTypeItem> sTaqItems = new ArrayList<>();

    private static List<ListTypeItem> sTdaItems = new ArrayList<>();

    private static List<ListTypeItem> sWwItems = new ArrayList<>();

    /**
     * Two-item list for the weatherForecast_other business; it is registered through
     * putOtherSwitchList instead of putSwitchInfo, and its detail switch follows the
     * yoyo_personalize state in handleOtherSwitchStatus.
     */
    private static List<ListTypeItem> sOtherItems = new ArrayList<>();

    /**
     * Switch names of the sub-scenes shown on the home list, index-aligned with serviceItemList.
     * setSubBusinessKey clears and refills this same instance, and getBusinessSwitch passes it to
     * setSubBusiness on every build.
     */
    private static List<String> subBusinessItems = new ArrayList<>();

    /**
     * Home-list rows for the sub-scenes, rebuilt from scratch by each setSubBusinessKey call and
     * appended after the business switch in sHomeList.
     */
    private static List<ListTypeItem> serviceItemList = new ArrayList<>();

    /**
     * Display flags per bare business name. setSubBusinessKey reads only destinationWeather,
     * shortTermRainAndSnow, tomorrowWeather and weatherWarning; the other three entries are never
     * overwritten by controlMainKeyDisplay and their rows are added regardless.
     */
    public static Map<String, Boolean> WEATHER_KEY_MAP = new HashMap<>();

    static {
        // Every flag starts true, so until controlMainKeyDisplay runs, all seven sub-scene rows
        // are built.
        WEATHER_KEY_MAP.put("destinationWeather", true);
        WEATHER_KEY_MAP.put("shortTermRainAndSnow", true);
        WEATHER_KEY_MAP.put("tomorrowWeather", true);
        WEATHER_KEY_MAP.put("uvIntensity", true);
        WEATHER_KEY_MAP.put("todayAirQuality", true);
        WEATHER_KEY_MAP.put("todayDressingAdvice", true);
        WEATHER_KEY_MAP.put("weatherWarning", true);
    }

    /**
     * 初始化开关数据
     */
    public static void initSwitchData() {
        // Must run before setSubBusinessKey, because setSubBusinessKey decides which optional rows
        // to build from the flags this call writes.
        controlMainKeyDisplay();
        setSubBusinessKey();
        // A non-empty home list means an earlier call already built and registered the detail
        // lists; this path only rebuilds the top-level list and rechecks states.
        if (!sHomeList.isEmpty()) {
            // A fresh business switch is made on every call. On this path sAllItems keeps the one
            // created on the first call, and only sHomeList gets the new object.
            ListTypeItem businessSwitch = getBusinessSwitch();
            sHomeList.clear();
            sHomeList.add(businessSwitch);
            sHomeList.addAll(serviceItemList);
            changeSwitchStatus();
            // Returning here keeps createAllDetailSwitch from running twice; it appends, so a
            // second run would leave four items in each per-business list and 33 in sAllItems.
            return;
        }
        ListTypeItem businessSwitch = getBusinessSwitch();
        // Added before createAllDetailSwitch so the business switch stays at index 0 of sAllItems.
        sAllItems.add(businessSwitch);
        sHomeList.clear();
        sHomeList.add(businessSwitch);
        sHomeList.addAll(serviceItemList);
        createAllDetailSwitch();
        // Each list is registered under the same switch key that changeSwitchStatus,
        // closeBusinessSwitch and checkStateAndChangeSwitch look up, so these keys must stay in
        // step.
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_weatherForecast", sAllItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_destinationWeather", sDwItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_shortTermRainAndSnow", sRasItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_tomorrowWeather", sTwItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_uvIntensity", sUvItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_todayAirQuality", sTaqItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_todayDressingAdvice", sTdaItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_weatherWarning", sWwItems);
        SceneSettingGlobalHelper.putOtherSwitchList("yoyo_weatherForecast_other", sOtherItems);
        // State reconciliation runs only after the lists are registered, because the closing and
        // checking steps search these lists for their SwitchInfo.
        changeSwitchStatus();
    }

    /**
     * Reconciles stored switch states and writes nothing unless both the agreement switch and the
     * ability switch are on. Cases: the main key and all seven child keys exist, so channels are
     * refreshed and children are closed if the main switch is off. The main key exists but a child
     * key is missing, so children are initialised and main-level channel states are copied down,
     * or closed if the main switch is off. The main key is absent, so every state is initialised
     * with the main switch on.
     */
    private static void changeSwitchStatus() {
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            LogUtil.info(TAG, "changeSwitchStatus disagree user agreement");
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "ai ability not open!");
            return;
        }
        // The existence of the main key separates an already configured scene from a first run;
        // only the existing case looks at child keys.
        if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_weatherForecast")) {
            LogUtil.info(TAG, "changeSwitchStatus weather forecast switch is exist!");
            boolean isDwExist = SwitchAbilityUtils.isSwitchKeyExist(
                    "yoyo_destinationWeather");
            boolean isRasExist = SwitchAbilityUtils.isSwitchKeyExist(
                    "yoyo_shortTermRainAndSnow");
            boolean isTwExist = SwitchAbilityUtils.isSwitchKeyExist(
                    "yoyo_tomorrowWeather");
            boolean isUvExist = SwitchAbilityUtils.isSwitchKeyExist(
                    "yoyo_uvIntensity");
            boolean isTaqExist = SwitchAbilityUtils.isSwitchKeyExist(
                    "yoyo_todayAirQuality");
            boolean isTdaExist = SwitchAbilityUtils.isSwitchKeyExist(
                    "yoyo_todayDressingAdvice");
            boolean isWwExist = SwitchAbilityUtils.isSwitchKeyExist(
                    "yoyo_weatherWarning");
            // All seven child keys must exist. If even one is absent, for example
            // yoyo_weatherWarning, the else branch re-initialises every child and migrates the
            // channel states.
            if (isDwExist && isRasExist && isTwExist && isUvExist && isTaqExist && isTdaExist
                    && isWwExist) {
                LogUtil.info(TAG,
                        "changeSwitchStatus weather forecast child scene switch is already exist!");
                // Both refreshes run whatever the main switch state is, before the other switch
                // and the close step.
                refreshServiceDeliveryMethodsSwitch();
                refreshNewHiBoardSwitch();
                // The other switch is resynced only when its stored state differs from
                // yoyo_personalize; when they already match nothing is written.
                if (SwitchAbilityUtils.getSwitchStates("yoyo_personalize")
                        != SwitchAbilityUtils.getSwitchStates(
                        "yoyo_weatherForecast_other")) {
                    handleOtherSwitchStatus();
                }
                // With the main switch off, every child detail switch is pushed to off through
                // closeBusinessSwitch.
                if (!SwitchAbilityUtils.getSwitchStates(
                        "yoyo_weatherForecast")) {
                    closeBusinessSwitch();
                }
            } else {
                LogUtil.info(TAG,
                        "changeSwitchStatus weather forecast child scene switch is not exist!");
                if (SwitchAbilityUtils.getSwitchStates(
                        "yoyo_weatherForecast")) {
                    // Forces the main key on, which it already is here, and initialises each child
                    // list before the channel migration below reads the main-level channel keys.
                    checkStateAndChangeSwitch();
                    // These are the main-level channel keys, for example
                    // launcher_card_set_weatherForecast, built from the same prefixes as the
                    // per-child keys.
                    boolean isLauncherExist = SwitchAbilityUtils.isSwitchKeyExist(
                            getLauncherNameByBusiness(
                                    "weatherForecast"));
                    boolean isHiboardExist = SwitchAbilityUtils.isSwitchKeyExist(
                            getHiboardNameByBusiness("weatherForecast"));
                    boolean isNotifyCationExist = SwitchAbilityUtils.isSwitchKeyExist(
                            getNotifyCationNameByBusiness("weatherForecast"));
                    LogUtil.info(TAG, String.valueOf(isHiboardExist),
                            String.valueOf(isLauncherExist), String.valueOf(isNotifyCationExist));
                    // Migration needs both the launcher and the hiboard main-level keys. The
                    // notification key's existence is logged but not required, so its state is
                    // read below even when it is absent.
                    if (!isLauncherExist || !isHiboardExist) {
                        LogUtil.info(TAG, "weather forecast child scene switch "
                                + "isLauncherExist and isHiboardExist are false");
                        return;
                    }
                    boolean isLauncherOpen = SwitchAbilityUtils.getSwitchStates(
                            getLauncherNameByBusiness("weatherForecast"));
                    boolean isHiboardOpen = SwitchAbilityUtils.getSwitchStates(
                            getHiboardNameByBusiness("weatherForecast"));
                    boolean isNotifyCationOpen = SwitchAbilityUtils.getSwitchStates(
                            getNotifyCationNameByBusiness("weatherForecast"));
                    // An off main-level launcher state is copied onto all seven child launcher
                    // keys. When it was on, the child keys keep whatever checkStateAndChangeSwitch
                    // left them with.
                    if (!isLauncherOpen) {
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getLauncherNameByBusiness("destinationWeather"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getLauncherNameByBusiness(
                                        "shortTermRainAndSnow"), false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getLauncherNameByBusiness("tomorrowWeather"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getLauncherNameByBusiness("uvIntensity"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getLauncherNameByBusiness("todayAirQuality"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getLauncherNameByBusiness("todayDressingAdvice"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getLauncherNameByBusiness("weatherWarning"),
                                false);
                    }
                    // Same copy-down for the hiboard channel, covering the same seven children in
                    // a different order.
                    if (!isHiboardOpen) {
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getHiboardNameByBusiness("destinationWeather"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getHiboardNameByBusiness("shortTermRainAndSnow"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getHiboardNameByBusiness("tomorrowWeather"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getHiboardNameByBusiness("weatherWarning"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getHiboardNameByBusiness("uvIntensity"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getHiboardNameByBusiness("todayAirQuality"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getHiboardNameByBusiness("todayDressingAdvice"),
                                false);
                    }
                    // Only shortTermRainAndSnow and weatherWarning are touched, matching
                    // getServiceDeliveryMethodsListSwitch, which builds a notification switch for
                    // those two businesses alone.
                    if (!isNotifyCationOpen) {
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getNotifyCationNameByBusiness("shortTermRainAndSnow"),
                                false);
                        SwitchAbilityUtils.setSwitchStatusByKey(
                                getNotifyCationNameByBusiness("weatherWarning"),
                                false);
                    }
                    // The three main-level channel entries are removed from the named preferences
                    // file only after their states have been copied to the children.
                    SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                            "com.hihonor.assistant_preferences",
                            getLauncherNameByBusiness("weatherForecast"));
                    SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                            "com.hihonor.assistant_preferences",
                            getHiboardNameByBusiness("weatherForecast"));
                    SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                            "com.hihonor.assistant_preferences",
                            getNotifyCationNameByBusiness("weatherForecast"));
                } else {
                    // The main switch is off and child keys are incomplete, so the children are
                    // closed instead of being initialised.
                    closeBusinessSwitch();
                }
            }
        } else {
            LogUtil.info(TAG, "changeSwitchStatus weather forecast switch is not exist!");
            // First run: checkStateAndChangeSwitch switches the main key on and initialises all
            // seven children and the other switch.
            checkStateAndChangeSwitch();
        }
    }

    private static void refreshNewHiBoardSwitch() {
        // 仅首次执行：将紫外线、空气质量、穿衣指数的负一屏开关与对应场景开关同步，并记录执行时间
        long recordTime =
                SharePreferenceUtil.getLong(
                        ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences",
                        "weatherForecast_otc_recordTime",
                        "main_process");
        // Any non-zero stored time means the sync already ran; the time written at the end makes
        // every later call return here.
        if (recordTime != 0) {
            return;
        }
        // recordTime is always 0 at this point, so the logged value only marks that the one-time
        // sync is starting.
        LogUtil.info(TAG, "refreshNewHiBoardSwitch changedVal: %s--", recordTime);
        // Only these three children are synced; the other four hiboard child keys are left
        // unchanged.
        refreshHiBoardSwitch("yoyo_uvIntensity",
                "uvIntensity");
        refreshHiBoardSwitch("yoyo_todayAirQuality",
                "todayAirQuality");
        refreshHiBoardSwitch("yoyo_todayDressingAdvice",
                "todayDressingAdvice");
        // The time is stored after the three writes. If one of them throws, nothing is recorded
        // and the sync is tried again on the next call.
        SharePreferenceUtil.putLong(
                ContextUtils.getContext(),
                "com.hihonor.assistant_preferences",
                "weatherForecast_otc_recordTime",
                System.currentTimeMillis(),
                "main_process");
    }

    /**
     * 将天气子场景的负一屏开关设置为对应场景开关的状态
     *
     * @param switchKey 读取状态的场景开关key
     * @param business 需要更新负一屏开关的天气业务
     */
    private static void refreshHiBoardSwitch(String switchKey, String business) {
        // Example: ("yoyo_uvIntensity", "uvIntensity") sets hiboard_card_set_uvIntensity to the
        // current state of yoyo_uvIntensity.
        SwitchAbilityUtils.setSwitchStatusByKey(
                getHiboardNameByBusiness(business), SwitchAbilityUtils.getSwitchStates(switchKey));
    }

    /**
     * 刷新推送方式开关
     */
    private static void refreshServiceDeliveryMethodsSwitch() {
        // When the rain-and-snow child is on, its key is written true again, and its notification
        // channel is turned on only if no record time is stored under
        // notification_shortTermRainAndSnow_recordTime. When it is off, both the child and its
        // notification channel are written off.
        if (SwitchAbilityUtils.getSwitchStates(
                "yoyo_shortTermRainAndSnow")) {
            SwitchAbilityUtils.setSwitchStatusByKey(
                    "yoyo_shortTermRainAndSnow", true);
            LogUtil.info(TAG,
                    SharePreferenceUtil.getLong(
                            ContextUtils.getContext(),
                            "com.hihonor.assistant_preferences",
                            getNotifyCationNameByBusiness(
                                    "shortTermRainAndSnow") + "_recordTime",
                            "main_process") + "--");
            // A stored 0 means no time is recorded under that key, which is the only case in which
            // the notification channel is forced on.
            if (SharePreferenceUtil.getLong(
                    ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences",
                    getNotifyCationNameByBusiness(
                            "shortTermRainAndSnow") +
                            "_recordTime", "main_process") == 0) {
                SwitchAbilityUtils.setSwitchStatusByKey(
                        getNotifyCationNameByBusiness("shortTermRainAndSnow"),
                        true);
            }
        } else {
            SwitchAbilityUtils.setSwitchStatusByKey(
                    "yoyo_shortTermRainAndSnow", false);
            // Turning the child off also turns its notification channel off, so the channel cannot
            // stay on under a closed child.
            SwitchAbilityUtils.setSwitchStatusByKey(
                    getNotifyCationNameByBusiness("shortTermRainAndSnow"), false);
        }
    }

    private static void checkStateAndChangeSwitch() {
        // The main key is set on first, so each child check below runs with the parent already on.
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_weatherForecast", true);
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // Each call pairs a per-business list with its switch key and the card name that
        // getCardNameByBusiness would give for the same business; the fourth argument is null for
        // every child.
        utils.checkStateAndChangeSwitch(sDwItems, "yoyo_destinationWeather",
                "card_destinationWeather", null);
        utils.checkStateAndChangeSwitch(sRasItems, "yoyo_shortTermRainAndSnow",
                "card_shortTermRainAndSnow", null);
        utils.checkStateAndChangeSwitch(sTwItems, "yoyo_tomorrowWeather",
                "card_tomorrowWeather", null);
        utils.checkStateAndChangeSwitch(sUvItems, "yoyo_uvIntensity",
                "card_uvIntensity", null);
        utils.checkStateAndChangeSwitch(sTaqItems, "yoyo_todayAirQuality",
                "card_todayAirQuality", null);
        utils.checkStateAndChangeSwitch(sTdaItems, "yoyo_todayDressingAdvice",
                "card_todayDressingAdvice", null);
        utils.checkStateAndChangeSwitch(sWwItems, "yoyo_weatherWarning",
                "card_weatherWarning", null);
        // The other switch is handled last, after all seven children have been checked.
        handleOtherSwitchStatus();
    }

    /**
     * Drives the other detail switch from yoyo_personalize. The lookup key matches the detail
     * switch name that getNameByBusiness returns for weatherForecast_other. Before
     * createAllDetailSwitch has filled sOtherItems the Optional is empty, and nothing happens.
     */
    private static void handleOtherSwitchStatus() {
        LogUtil.info(TAG, "handle other switches status!");
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        boolean mainSwitchStatus = SwitchAbilityUtils.getSwitchStates(
                "yoyo_personalize");
        SwitchAbilityUtils.getSwitchInfoByKey(sOtherItems,
                        "yoyo_weatherForecast_other")
                .ifPresent(switchInfo -> utils.handleSwitchStatesChange(sOtherItems, switchInfo,
                        mainSwitchStatus, true));
    }

    /**
     * For each of the seven child lists, finds the detail switch by key and passes false to
     * handleSwitchStatesChange. A child whose SwitchInfo is not found in its list is silently
     * skipped.
     */
    private static void closeBusinessSwitch() {
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        Optional<SwitchInfo> dwSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(sDwItems,
                "yoyo_destinationWeather");
        Optional<SwitchInfo> rasSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(sRasItems,
                "yoyo_shortTermRainAndSnow");
        Optional<SwitchInfo> twSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(sTwItems,
                "yoyo_tomorrowWeather");
        dwSwitchInfo.ifPresent(switchInfo -> utils.handleSwitchStatesChange(sDwItems, switchInfo,
                false, true));
        rasSwitchInfo.ifPresent(switchInfo -> utils.handleSwitchStatesChange(sRasItems, switchInfo,
                false, true));
        twSwitchInfo.ifPresent(switchInfo -> utils.handleSwitchStatesChange(sTwItems, switchInfo,
                false, true));

        Optional<SwitchInfo> uvSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(sUvItems,
                "yoyo_uvIntensity");
        Optional<SwitchInfo> taqSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(sTaqItems,
                "yoyo_todayAirQuality");
        Optional<SwitchInfo> tdaSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(sTdaItems,
                "yoyo_todayDressingAdvice");
        uvSwitchInfo.ifPresent(switchInfo -> utils.handleSwitchStatesChange(sUvItems, switchInfo,
                false, true));
        taqSwitchInfo.ifPresent(switchInfo -> utils.handleSwitchStatesChange(sTaqItems, switchInfo,
                false, true));
        tdaSwitchInfo.ifPresent(switchInfo -> utils.handleSwitchStatesChange(sTdaItems, switchInfo,
                false, true));

        SwitchAbilityUtils.getSwitchInfoByKey(sWwItems, "yoyo_weatherWarning")
                .ifPresent(switchInfo -> utils.handleSwitchStatesChange(sWwItems, switchInfo, false,
                        true));
        LogUtil.info(TAG, "close other business switch due to main switch close");
        // The other switch is not forced off; it is resynced to yoyo_personalize like everywhere
        // else.
        handleOtherSwitchStatus();
    }

    /**
     * Builds the top-level switch for yoyo_weatherForecast with brain and display calls enabled
     * and the sub-scene names attached. Its ListTypeItem type 4 and group 0 are also used by the
     * detail switches from getDetailBusinessSwitch.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_weatherForecast");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("weatherForecast");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("weatherForecast");
        switchInfo.setDisplayProType(0);
        // The shared static list is passed in, so it carries whatever setSubBusinessKey last put
        // into it.
        switchInfo.setSubBusiness(subBusinessItems);
        ListTypeItem listTypeItem =
                new ListTypeItem(4,
                        "yoyo_weatherForecast", 2131822432, 2131822434, false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * Clears both lists and refills them in a fixed order so that index i of subBusinessItems
     * names the row at index i of serviceItemList. Example: if only tomorrowWeather is flagged
     * false, both lists get six entries, for destinationWeather, shortTermRainAndSnow,
     * uvIntensity, todayAirQuality, todayDressingAdvice and weatherWarning.
     */
    private static void setSubBusinessKey() {
        subBusinessItems.clear();
        serviceItemList.clear();
        // Boolean.TRUE.equals treats an absent or null map value as false instead of throwing on
        // unboxing.
        if (Boolean.TRUE.equals(
                WEATHER_KEY_MAP.get("destinationWeather"))) {
            subBusinessItems.add("yoyo_destinationWeather");
            serviceItemList.add(createDestinationWeather());
        }
        if (Boolean.TRUE.equals(
                WEATHER_KEY_MAP.get("shortTermRainAndSnow"))) {
            subBusinessItems.add("yoyo_shortTermRainAndSnow");
            serviceItemList.add(createShortTermRainAndSnow());
        }
        if (Boolean.TRUE.equals(
                WEATHER_KEY_MAP.get("tomorrowWeather"))) {
            subBusinessItems.add("yoyo_tomorrowWeather");
            serviceItemList.add(createTomorrowWeather());
        }
        // These three are added with no flag check, matching controlMainKeyDisplay, which never
        // changes their flags.
        subBusinessItems.add("yoyo_uvIntensity");
        serviceItemList.add(createUvIntensity());
        subBusinessItems.add("yoyo_todayAirQuality");
        serviceItemList.add(createTodayAirQuality());
        subBusinessItems.add("yoyo_todayDressingAdvice");
        serviceItemList.add(createTodayDressingAdvice());
        if (Boolean.TRUE.equals(
                WEATHER_KEY_MAP.get("weatherWarning"))) {
            subBusinessItems.add("yoyo_weatherWarning");
            serviceItemList.add(createWeatherWarning());
        }
    }

    /**
     * The sub-scene row builders differ only in key, first ListTypeItem argument (1000 to 1006,
     * the same values getTypeByKey returns), third argument, and the state-text flag. All use
     * group 1 and no divider.
     */
    private static ListTypeItem createDestinationWeather() {
        SwitchInfo subSwitchInfo =
                getSwitchInfo("yoyo_destinationWeather",
                        "destinationWeather");
        ListTypeItem listItem =
                new ListTypeItem(1000,
                        "yoyo_destinationWeather",
                        2131822302, 0, false);
        listItem.setShowStateText(true);
        listItem.setShowDivider(false);
        listItem.setGroupId(1);
        listItem.setSwitchInfo(subSwitchInfo);
        return listItem;
    }

    private static ListTypeItem createShortTermRainAndSnow() {
        SwitchInfo subSwitchInfo =
                getSwitchInfo("yoyo_shortTermRainAndSnow",
                        "shortTermRainAndSnow");
        ListTypeItem listItem =
                new ListTypeItem(1001,
                        "yoyo_shortTermRainAndSnow",
                        2131822389, 0, false);
        // Unlike the other rows, the state text for this row depends on DisplayCategoriesHolder
        // for the same business instead of being fixed to true.
        listItem.setShowStateText(DisplayCategoriesHolder.getInstance()
                .commandSettingDisplay("shortTermRainAndSnow"));
        listItem.setShowDivider(false);
        listItem.setGroupId(1);
        listItem.setSwitchInfo(subSwitchInfo);
        return listItem;
    }

    private static ListTypeItem createTomorrowWeather() {
        SwitchInfo subSwitchInfo =
                getSwitchInfo("yoyo_tomorrowWeather",
                        "tomorrowWeather");
        ListTypeItem listItem =
                new ListTypeItem(1002,
                        "yoyo_tomorrowWeather",
                        2131822409, 0, false);
        listItem.setShowStateText(true);
        listItem.setShowDivider(false);
        listItem.setGroupId(1);
        listItem.setSwitchInfo(subSwitchInfo);
        return listItem;
    }

    /**
     * Third argument 2131822425 is the same value getListItemTitleByType returns for uvIntensity,
     * so this row and its detail switch share that value.
     */
    private static ListTypeItem createUvIntensity() {
        SwitchInfo subSwitchInfo =
                getSwitchInfo("yoyo_uvIntensity",
                        "uvIntensity");
        ListTypeItem listItem =
                new ListTypeItem(1003,
                        "yoyo_uvIntensity",
                        2131822425, 0, false);
        listItem.setShowStateText(true);
        listItem.setShowDivider(false);
        listItem.setGroupId(1);
        listItem.setSwitchInfo(subSwitchInfo);
        return listItem;
    }

    private static ListTypeItem createTodayAirQuality() {
        SwitchInfo subSwitchInfo =
                getSwitchInfo("yoyo_todayAirQuality",
                        "todayAirQuality");
        ListTypeItem listItem =
                new ListTypeItem(1004,
                        "yoyo_todayAirQuality",
                        2131822405, 0, false);
        listItem.setShowStateText(true);
        listItem.setShowDivider(false);
        listItem.setGroupId(1);
        listItem.setSwitchInfo(subSwitchInfo);
        return listItem;
    }

    private static ListTypeItem createTodayDressingAdvice() {
        SwitchInfo subSwitchInfo =
                getSwitchInfo("yoyo_todayDressingAdvice",
                        "todayDressingAdvice");
        ListTypeItem listItem =
                new ListTypeItem(1005,
                        "yoyo_todayDressingAdvice",
                        2131822407, 0, false);
        listItem.setShowStateText(true);
        listItem.setShowDivider(false);
        listItem.setGroupId(1);
        listItem.setSwitchInfo(subSwitchInfo);
        return listItem;
    }

    /**
     * Type 1006 equals getTypeByKey("weatherWarning"); this row is built only when the
     * weatherWarning flag is true.
     */
    private static ListTypeItem createWeatherWarning() {
        SwitchInfo subSwitchInfo =
                getSwitchInfo("yoyo_weatherWarning",
                        "weatherWarning");
        ListTypeItem listItem =
                new ListTypeItem(1006,
                        "yoyo_weatherWarning",
                        2131822437, 0, false);
        listItem.setShowStateText(true);
        listItem.setShowDivider(false);
        listItem.setGroupId(1);
        listItem.setSwitchInfo(subSwitchInfo);
        return listItem;
    }

    @NonNull
    private static SwitchInfo getSwitchInfo(String switchName, String belongBusiness) {
        SwitchInfo subSwitchInfo = new SwitchInfo();
        subSwitchInfo.setName(switchName);
        subSwitchInfo.setSwitchType("channelSwitchType");
        subSwitchInfo.setAttentionAbilityLevel(2);
        subSwitchInfo.setBelongBusinessSwitch("yoyo_weatherForecast");
        subSwitchInfo.setNeedReport(true);
        subSwitchInfo.setReportService(belongBusiness);
        subSwitchInfo.setRemindMethod("all");
        subSwitchInfo.setNeedCallBusiness(true);
        subSwitchInfo.setBusinessProBusiness(belongBusiness);
        subSwitchInfo.setBusinessProType("notification");
        return subSwitchInfo;
    }

    /**
     * For each of eight businesses the detail switch object is shared by the per-business list and
     * sAllItems. The delivery row is built twice, once with isAllScene false for the per-business
     * list and once with true for sAllItems, so the channel switches differ in their
     * belong-business key and report flag. The method appends, so it must run once.
     */
    private static void createAllDetailSwitch() {
        ListTypeItem detailBusinessSwitch = getDetailBusinessSwitch("destinationWeather");
        sDwItems.add(detailBusinessSwitch);
        sDwItems.add(getServiceDeliveryMethodsListSwitch("destinationWeather", false));
        sAllItems.add(detailBusinessSwitch);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("destinationWeather", true));

        ListTypeItem detailBusinessSwitchRas =
                getDetailBusinessSwitch("shortTermRainAndSnow");
        sRasItems.add(detailBusinessSwitchRas);
        sRasItems.add(getServiceDeliveryMethodsListSwitch("shortTermRainAndSnow", false));
        sAllItems.add(detailBusinessSwitchRas);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("shortTermRainAndSnow", true));

        ListTypeItem detailBusinessSwitchTw =
                getDetailBusinessSwitch("tomorrowWeather");
        sTwItems.add(detailBusinessSwitchTw);
        sTwItems.add(getServiceDeliveryMethodsListSwitch("tomorrowWeather", false));
        sAllItems.add(detailBusinessSwitchTw);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("tomorrowWeather", true));

        ListTypeItem detailBusinessSwitchUv =
                getDetailBusinessSwitch("uvIntensity");
        sUvItems.add(detailBusinessSwitchUv);
        sUvItems.add(getServiceDeliveryMethodsListSwitch("uvIntensity", false));
        sAllItems.add(detailBusinessSwitchUv);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("uvIntensity", true));

        ListTypeItem detailBusinessSwitchTaq =
                getDetailBusinessSwitch("todayAirQuality");
        sTaqItems.add(detailBusinessSwitchTaq);
        sTaqItems.add(getServiceDeliveryMethodsListSwitch("todayAirQuality", false));
        sAllItems.add(detailBusinessSwitchTaq);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("todayAirQuality", true));

        ListTypeItem detailBusinessSwitchTda =
                getDetailBusinessSwitch("todayDressingAdvice");
        sTdaItems.add(detailBusinessSwitchTda);
        sTdaItems.add(getServiceDeliveryMethodsListSwitch("todayDressingAdvice", false));
        sAllItems.add(detailBusinessSwitchTda);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("todayDressingAdvice", true));

        ListTypeItem detailBusinessSwitchWw =
                getDetailBusinessSwitch("weatherWarning");
        sWwItems.add(detailBusinessSwitchWw);
        sWwItems.add(getServiceDeliveryMethodsListSwitch("weatherWarning", false));
        sAllItems.add(detailBusinessSwitchWw);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("weatherWarning", true));

        ListTypeItem detailBusinessSwitchOther =
                getDetailBusinessSwitch("weatherForecast_other");
        sOtherItems.add(detailBusinessSwitchOther);
        sOtherItems.add(getServiceDeliveryMethodsListSwitch(
                "weatherForecast_other", false));
        sAllItems.add(detailBusinessSwitchOther);
        sAllItems.add(getServiceDeliveryMethodsListSwitch(
                "weatherForecast_other", true));
    }

    /**
     * Example: "uvIntensity" yields a switch named yoyo_uvIntensity that reports and displays as
     * uvIntensity and calls the brain with business SceneAsm. The ListTypeItem takes its third and
     * fourth arguments from the title and desc lookups for the same name.
     */
    private static ListTypeItem getDetailBusinessSwitch(String switchName) {
        SwitchInfo detailBusinessSwitch = new SwitchInfo();
        String noticeListName = getNameByBusiness(switchName);
        detailBusinessSwitch.setName(noticeListName);
        detailBusinessSwitch.setSwitchType("businessSwitchType");
        detailBusinessSwitch.setAttentionAbilityLevel(2);
        detailBusinessSwitch.setBelongBusinessSwitch("yoyo_weatherForecast");
        detailBusinessSwitch.setNeedReport(true);
        detailBusinessSwitch.setReportService(switchName);
        detailBusinessSwitch.setRemindMethod("all");
        detailBusinessSwitch.setNeedCallBrain(true);
        detailBusinessSwitch.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        detailBusinessSwitch.setCallBrainBusiness("SceneAsm");
        detailBusinessSwitch.setNeedCallDisplay(true);
        detailBusinessSwitch.setDisplayProBusiness(switchName);
        detailBusinessSwitch.setDisplayProType(0);

        ListTypeItem detailBusinessSwitchListItem =
                new ListTypeItem(4, noticeListName,
                        getListItemTitleByType(switchName), getListItemDescByType(switchName), false);
        detailBusinessSwitchListItem.setSwitchInfo(detailBusinessSwitch);
        detailBusinessSwitchListItem.setGroupId(0);
        return detailBusinessSwitchListItem;
    }

    /**
     * Wraps the channel switches in one row of type 13 with a null key and group -1. The launcher
     * and hiboard switches are always added; a notification switch is added for
     * shortTermRainAndSnow and weatherWarning only. Example: "uvIntensity" yields two entries,
     * "weatherWarning" three.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String switchName,
            boolean isAllScene) {
        ListTypeItem serviceDeliveryMethodsListSwitch =
                new ListTypeItem(13, null, 0, 0, false);
        serviceDeliveryMethodsListSwitch.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        serviceDeliveryMethodsList.add(createLauncherSwitch(switchName, isAllScene));
        serviceDeliveryMethodsList.add(createHiBoardSwitch(switchName, isAllScene));
        if ((TextUtils.equals(switchName, "shortTermRainAndSnow")) || (
                TextUtils.equals(switchName, "weatherWarning"))) {
            serviceDeliveryMethodsList.add(
                    createNotificationAndCapsuleSwitch(switchName, isAllScene));
        }
        serviceDeliveryMethodsListSwitch.setServiceDeliveryMethodsList(
                serviceDeliveryMethodsList);
        return serviceDeliveryMethodsListSwitch;
    }

    /**
     * Example: ("tomorrowWeather", false) gives the name launcher_card_set_tomorrowWeather,
     * belongs to yoyo_tomorrowWeather and reports. With isAllScene true it belongs to
     * yoyo_weatherForecast and does not report. Booth names come from SwitchUtils with the
     * launcher child type.
     */
    private static ListTypeItem createLauncherSwitch(String switchName, boolean isAllScene) {
        LogUtil.info(TAG, "createLauncherSwitch: " + switchName);
        SwitchInfo launcherSwitchInfo = new SwitchInfo();
        String launcherListName = getLauncherNameByBusiness(switchName);
        launcherSwitchInfo.setName(launcherListName);
        launcherSwitchInfo.setSwitchType("channelSwitchType");
        launcherSwitchInfo.setAttentionAbilityLevel(2);
        launcherSwitchInfo.setBelongBusinessSwitch(
                isAllScene ? "yoyo_weatherForecast" :
                        getNameByBusiness(switchName));
        launcherSwitchInfo.setOriginalCardSetName(getCardNameByBusiness(switchName));
        // Reporting is on only for the per-business copy, so the all-scene copy of the same
        // channel key does not report.
        launcherSwitchInfo.setNeedReport(!isAllScene);
        launcherSwitchInfo.setReportService(switchName);
        launcherSwitchInfo.setRemindMethod("homepage");
        launcherSwitchInfo.setNeedSentBroadcast(true);
        launcherSwitchInfo.setBroadcastType(switchName);
        launcherSwitchInfo.setNeedCallDisplay(true);
        launcherSwitchInfo.setParentBusiness("scene");
        launcherSwitchInfo.setDisplayProBusiness(switchName);
        launcherSwitchInfo.setDisplayProType(2);
        launcherSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(switchName));
        launcherSwitchInfo.setCartSetNameList(
                SwitchUtils.getChildBoothSwitchName(switchName, "launcher"));
        ListTypeItem launcherSwitch =
                new ListTypeItem(12,
                        launcherListName, 2131823734, 0, false);
        launcherSwitch.setSwitchInfo(launcherSwitchInfo);
        launcherSwitch.setGroupId(-1);
        return launcherSwitch;
    }

    /**
     * Mirrors createLauncherSwitch with the hiboard prefix, remind method and child booth type.
     * Example: ("uvIntensity", true) gives hiboard_card_set_uvIntensity under
     * yoyo_weatherForecast, with reporting off.
     */
    private static ListTypeItem createHiBoardSwitch(String switchName, boolean isAllScene) {
        LogUtil.info(TAG, "createHiBoardSwitch: " + switchName);
        SwitchInfo hiBoardSwitchInfo = new SwitchInfo();
        String hiBoardListName = getHiboardNameByBusiness(switchName);
        hiBoardSwitchInfo.setName(hiBoardListName);
        hiBoardSwitchInfo.setSwitchType("channelSwitchType");
        hiBoardSwitchInfo.setAttentionAbilityLevel(2);
        hiBoardSwitchInfo.setBelongBusinessSwitch(
                isAllScene ? "yoyo_weatherForecast" :
                        getNameByBusiness(switchName));
        hiBoardSwitchInfo.setOriginalCardSetName(getCardNameByBusiness(switchName));
        hiBoardSwitchInfo.setNeedReport(!isAllScene);
        hiBoardSwitchInfo.setReportService(switchName);
        hiBoardSwitchInfo.setRemindMethod("hiboard");
        hiBoardSwitchInfo.setNeedSentBroadcast(true);
        hiBoardSwitchInfo.setBroadcastType(switchName);
        hiBoardSwitchInfo.setNeedCallDisplay(true);
        hiBoardSwitchInfo.setParentBusiness("scene");
        hiBoardSwitchInfo.setDisplayProBusiness(switchName);
        hiBoardSwitchInfo.setDisplayProType(2);
        hiBoardSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(switchName));
        hiBoardSwitchInfo.setCartSetNameList(
                SwitchUtils.getChildBoothSwitchName(switchName, "hiboard"));
        ListTypeItem hiboardSwitch =
                new ListTypeItem(12,
                        hiBoardListName, 2131823738, 0, false);
        hiboardSwitch.setSwitchInfo(hiBoardSwitchInfo);
        hiboardSwitch.setGroupId(-1);
        return hiboardSwitch;
    }

    /**
     * Builds the notification channel for the two businesses that have one. Unlike the launcher
     * and hiboard switches it always reports whatever isAllScene is, calls the business with type
     * notification, and uses group 1 instead of -1. The display style is set to 1 only when both
     * dynamic and capsule support report true; otherwise it keeps the SwitchInfo default.
     */
    private static ListTypeItem createNotificationAndCapsuleSwitch(String switchName,
            boolean isAllScene) {
        SwitchInfo notificationAndCapsuleSwitch = new SwitchInfo();
        notificationAndCapsuleSwitch.setSwitchType("channelSwitchType");
        notificationAndCapsuleSwitch.setName(getNotifyCationNameByBusiness(switchName));
        notificationAndCapsuleSwitch.setAttentionAbilityLevel(2);
        notificationAndCapsuleSwitch.setBelongBusinessSwitch(
                isAllScene ? "yoyo_weatherForecast" :
                        getNameByBusiness(switchName));
        notificationAndCapsuleSwitch.setOriginalCardSetName(getCardNameByBusiness(
                switchName));
        notificationAndCapsuleSwitch.setNeedReport(true);
        notificationAndCapsuleSwitch.setReportService(switchName);
        notificationAndCapsuleSwitch.setParentBusiness("scene");
        notificationAndCapsuleSwitch.setRemindMethod("notifier");
        notificationAndCapsuleSwitch.setDisplayProType(2);
        notificationAndCapsuleSwitch.setNeedCallBusiness(true);
        notificationAndCapsuleSwitch.setDisplayProBusiness(switchName);
        notificationAndCapsuleSwitch.setBusinessProType("notification");
        if (YoYoInteractionUtils.isSupportDynamic() &&
                YoYoInteractionUtils.isSupportCapsule()) {
            notificationAndCapsuleSwitch.setDisplayStyle(1);
        }
        ListTypeItem notificationAndCapsule = new ListTypeItem(
                4, notificationAndCapsuleSwitch.getName(),
                2131823674,
                2131823675, true);
        notificationAndCapsule.setSwitchInfo(notificationAndCapsuleSwitch);
        notificationAndCapsule.setGroupId(1);
        return notificationAndCapsule;
    }

    /**
     * Plain prefix concatenation with no validation. A null business yields
     * "launcher_card_set_null" under Java string concatenation, and every caller in this class
     * passes a bare business name.
     */
    public static String getLauncherNameByBusiness(String business) {
        return "launcher_card_set_" + business;
    }

    /**
     * Same scheme with the notification_ prefix; changeSwitchStatus and
     * refreshServiceDeliveryMethodsSwitch build their notification keys through it.
     */
    public static String getNotifyCationNameByBusiness(String business) {
        return "notification_" + business;
    }

    /**
     * Same scheme with the hiboard_card_set_ prefix, used by the channel builders, the copy-down
     * in changeSwitchStatus and refreshHiBoardSwitch.
     */
    private static String getHiboardNameByBusiness(String business) {
        return "hiboard_card_set_" + business;
    }

    /**
     * Maps the eight bare business names to their yoyo_ switch keys. An empty name
     * (TextUtils.isEmpty is also true for null) or an unknown name falls back to
     * yoyo_destinationWeather, so a misspelled business quietly resolves to the destination
     * weather switch.
     */
    private static String getNameByBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getNameByBusiness: business is empty");
            return "yoyo_destinationWeather";
        }
        String result;
        switch (business) {
            case "destinationWeather":
                result = "yoyo_destinationWeather";
                break;
            case "shortTermRainAndSnow":
                result = "yoyo_shortTermRainAndSnow";
                break;
            case "tomorrowWeather":
                result = "yoyo_tomorrowWeather";
                break;
            case "uvIntensity":
                result = "yoyo_uvIntensity";
                break;
            case "todayAirQuality":
                result = "yoyo_todayAirQuality";
                break;
            case "todayDressingAdvice":
                result = "yoyo_todayDressingAdvice";
                break;
            case "weatherWarning":
                result = "yoyo_weatherWarning";
                break;
            case "weatherForecast_other":
                result = "yoyo_weatherForecast_other";
                break;
            default:
                result = "yoyo_destinationWeather";
                LogUtil.info(TAG, "getNameByBusiness: business not match: " + business);
                break;
        }
        return result;
    }

    /**
     * Same mapping with the card_ prefix and the same fallback to card_destinationWeather for
     * empty or unknown names.
     */
    private static String getCardNameByBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getCardNameByBusiness: business is empty");
            return "card_destinationWeather";
        }
        String result;
        switch (business) {
            case "destinationWeather":
                result = "card_destinationWeather";
                break;
            case "shortTermRainAndSnow":
                result = "card_shortTermRainAndSnow";
                break;
            case "tomorrowWeather":
                result = "card_tomorrowWeather";
                break;
            case "uvIntensity":
                result = "card_uvIntensity";
                break;
            case "todayAirQuality":
                result = "card_todayAirQuality";
                break;
            case "todayDressingAdvice":
                result = "card_todayDressingAdvice";
                break;
            case "weatherWarning":
                result = "card_weatherWarning";
                break;
            case "weatherForecast_other":
                result = "card_weatherForecast_other";
                break;
            default:
                result = "card_destinationWeather";
                LogUtil.info(TAG, "getCardNameByBusiness: business not match: " + business);
                break;
        }
        return result;
    }

    /**
     * Covers seven businesses and returns the same value each sub-scene row builder passes as its
     * third argument. weatherForecast_other, empty and unknown names all get the
     * destinationWeather value.
     */
    private static int getListItemTitleByType(String switchName) {
        if (TextUtils.isEmpty(switchName)) {
            LogUtil.info(TAG, "getListItemTitleByType: business is empty");
            return 2131822302;
        }
        int result;
        switch (switchName) {
            case "destinationWeather":
                result = 2131822302;
                break;
            case "shortTermRainAndSnow":
                result = 2131822389;
                break;
            case "tomorrowWeather":
                result = 2131822409;
                break;
            case "uvIntensity":
                result = 2131822425;
                break;
            case "todayAirQuality":
                result = 2131822405;
                break;
            case "todayDressingAdvice":
                result = 2131822407;
                break;
            case "weatherWarning":
                result = 2131822437;
                break;
            default:
                result = 2131822302;
                LogUtil.info(TAG, "getListItemTitleByType: business not match: " + switchName);
                break;
        }
        return result;
    }

    /**
     * Covers the same seven businesses as the title lookup. weatherForecast_other, empty and
     * unknown names all get the destinationWeather value 2131822303.
     */
    private static int getListItemDescByType(String switchName) {
        if (TextUtils.isEmpty(switchName)) {
            LogUtil.info(TAG, "getListItemDescByType: business is empty");
            return 2131822303;
        }
        int result;
        switch (switchName) {
            case "destinationWeather":
                result = 2131822303;
                break;
            case "shortTermRainAndSnow":
                result = 2131822390;
                break;
            case "tomorrowWeather":
                result = 2131822410;
                break;
            case "uvIntensity":
                result = 2131822426;
                break;
            case "todayAirQuality":
                result = 2131822406;
                break;
            case "todayDressingAdvice":
                result = 2131822408;
                break;
            case "weatherWarning":
                result = 2131822438;
                break;
            default:
                result = 2131822303;
                LogUtil.info(TAG, "getListItemDescByType: business not match: " + switchName);
                break;
        }
        return result;
    }

    /**
     * 获取对应key的开关
     *
     * @param key 天气开关业务
     * @return 天气开关列表
     */
    public static List<ListTypeItem> getDetailAllSwitch(String key) {
        // Expects yoyo_-prefixed keys, unlike getTypeByKey, which takes bare names. Empty, unknown
        // and yoyo_weatherForecast_other keys all return sDwItems. The static list itself is
        // returned, so a caller's changes alter the registered state.
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "getDetailAllSwitch: business is null");
            return sDwItems;
        }
        List<ListTypeItem> result;
        switch (key) {
            case "yoyo_destinationWeather":
                result = sDwItems;
                break;
            case "yoyo_shortTermRainAndSnow":
                result = sRasItems;
                break;
            case "yoyo_tomorrowWeather":
                result = sTwItems;
                break;
            case "yoyo_uvIntensity":
                result = sUvItems;
                break;
            case "yoyo_todayAirQuality":
                result = sTaqItems;
                break;
            case "yoyo_todayDressingAdvice":
                result = sTdaItems;
                break;
            case "yoyo_weatherWarning":
                result = sWwItems;
                break;
            default:
                result = sDwItems;
                LogUtil.info(TAG,  "getDetailAllSwitch: business not match: " + key);
                break;
        }
        return result;
    }

    /**
     * Takes bare business names and returns the value the matching row builder uses as its first
     * argument, with 1000 for any unknown name. A null key throws NullPointerException, because a
     * switch on a null String does.
     */
    public static int getTypeByKey(String key) {
        int result;
        switch (key) {
            case "destinationWeather":
                result = 1000;
                break;
            case "shortTermRainAndSnow":
                result = 1001;
                break;
            case "tomorrowWeather":
                result = 1002;
                break;
            case "uvIntensity":
                result = 1003;
                break;
            case "todayAirQuality":
                result = 1004;
                break;
            case "todayDressingAdvice":
                result = 1005;
                break;
            case "weatherWarning":
                result = 1006;
                break;
            default:
                result = 1000;
                LogUtil.debug(TAG,
                        "weather key not match");
                break;
        }
        return result;
    }

    /**
     * 控制天气一级菜单的显示
     */
    public static void controlMainKeyDisplay() {
        boolean display;
        for (String key : WEATHER_KEY_MAP.keySet()) {
            if (key.equals("uvIntensity")
                    || key.equals("todayAirQuality")
                    || key.equals("todayDressingAdvice")) {
                continue;
            }
            display =
                    DisplayCategoriesHolder.getInstance().commandSettingDisplay(key);
            // Example: commandSettingDisplay("weatherWarning") returning false stores false, and
            // the next setSubBusinessKey leaves weatherWarning off the home list.
            if (display) {
                WEATHER_KEY_MAP.put(key, true);
            } else {
                WEATHER_KEY_MAP.put(key, false);
            }
        }
    }

    /**
     * Returns the static list itself, which stays empty until the first initSwitchData.
     */
    public static List<ListTypeItem> getAllSwitchData() {
        return sAllItems;
    }

    /**
     * Returns the static home list. Its contents are replaced on each initSwitchData, but the
     * object stays the same, so a held reference sees later rebuilds.
     */
    public static List<ListTypeItem> getSwitchData() {
        return sHomeList;
    }
}

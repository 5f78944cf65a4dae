/*
 * Builds and caches the settings model for a driving-service feature: one master switch, child
 * switches for each sub-business, and delivery-channel switches under each child, all kept in
 * static lists. initSwitchData is the entry point. It refreshes SETTING_KEY_MAP from the display
 * categories, rebuilds the home rows, and on the first call only builds the detail lists and
 * registers them with SceneSettingGlobalHelper under their switch keys. changeSwitchStatus then
 * seeds default switch states, but only after the user agreement and the ability switch are on.
 * The getters return the live static lists, and the name helpers build switch keys from a business
 * string.
 */
package com.hihonor.assistant.scene.setting.drivingservice.setting;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 行车助手开关数据处理
 *
 */
public class SceneDrivingServiceSwitchHelper {
    private static final String TAG = "SceneDrivingServiceSwitchHelper";
    private static final String UNDERLINE = "_";
    /**
     * Home-screen list: the master item followed by the serviceItemList rows. It is cleared and
     * rebuilt on every initSwitchData call, and whether it is empty tells initSwitchData if
     * first-time setup has already run.
     */
    private static List<ListTypeItem> sHomeList = new ArrayList<>();
    /**
     * Full detail list for the master switch. It holds the master item, then a business item and a
     * delivery-methods holder for parking, traffic light, parking fee, violation and other, in
     * that order, and is filled only on the first initSwitchData call.
     */
    private static List<ListTypeItem> sAllItems = new ArrayList<>();
    /**
     * Each per-business detail list holds [business item, delivery-methods holder]; its channel
     * children belong to that business switch (isSubBusinessSwitch false), unlike the copies in
     * sAllItems.
     */
    private static List<ListTypeItem> sParkingItems = new ArrayList<>();
    private static List<ListTypeItem> sTrafficItems = new ArrayList<>();
    private static List<ListTypeItem> sParkingFeeItems = new ArrayList<>();
    private static List<ListTypeItem> sViolationRemindItems = new ArrayList<>();
    private static List<ListTypeItem> sOtherItems = new ArrayList<>();
    /**
     * Separate two-item parking list, filled once by createParkingBusinessSwitch; it holds its own
     * item objects, distinct from those in sParkingItems.
     */
    private static List<ListTypeItem> mParkingBusinessList = new ArrayList<>();
    /**
     * Keys of the sub-business switches shown under the master; this list object is passed to the
     * master SwitchInfo and is cleared and refilled by setSubBusinessKey.
     */
    private static List<String> subBusinessItems = new ArrayList<>();
    /**
     * Home rows for the sub-businesses, kept in the same order as subBusinessItems.
     */
    private static List<ListTypeItem> serviceItemList = new ArrayList<>();

    /**
     * Flags that gate the traffic light and parking fee home rows. They start true and
     * controlMainKeyDisplay overwrites them on every initSwitchData call.
     */
    public static Map<String, Boolean> SETTING_KEY_MAP = new HashMap<>();

    static {
        SETTING_KEY_MAP.put("trafficLightRemind", true);
        SETTING_KEY_MAP.put("parkingFeeRemind", true);
    }

    /**
     * 初始化交通服务总开关数据
     */
    public static void initSwitchData() {
        LogUtil.info(TAG, "initSwitchData: init driving service switch");
        // Must run before setSubBusinessKey, which reads the SETTING_KEY_MAP flags this call
        // refreshes.
        controlMainKeyDisplay();
        setSubBusinessKey();
        // A non-empty home list means an earlier call already built and registered the detail
        // lists, so only the home rows are rebuilt here; running the full path again would append
        // duplicates to the detail lists.
        if (!sHomeList.isEmpty()) {
            // A fresh master item is built on each call so it carries the subBusinessItems just
            // refilled.
            ListTypeItem businessSwitch = getBusinessSwitch();
            sHomeList.clear();
            sHomeList.add(businessSwitch);
            sHomeList.addAll(serviceItemList);
            changeSwitchStatus();
            return;
        }
        ListTypeItem businessSwitch = getBusinessSwitch();
        // The master must go into sAllItems before createAllDetailSwitch appends the business
        // pairs, so it stays at index 0.
        sAllItems.add(businessSwitch);
        sHomeList.clear();
        sHomeList.add(businessSwitch);
        sHomeList.addAll(serviceItemList);
        createAllDetailSwitch();
        createParkingBusinessSwitch();
        // Each list is registered under the same switch key that changeSwitchStatus and
        // getDetailAllSwitch use for it; sOtherItems and the parking-only list are not registered
        // here.
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_drivingService",
            sAllItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_parking",
            sParkingItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_trafficLightRemind",
            sTrafficItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_parkingFeeRemind",
            sParkingFeeItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_violationRemind",
            sViolationRemindItems);
        // Runs on both paths, so default states are seeded once the agreement and ability switches
        // have been turned on.
        changeSwitchStatus();
    }

    /**
     * create PARKING Business Switch
     */
    public static void createParkingBusinessSwitch() {
        // Fill-once guard: repeat calls leave exactly two items instead of appending more.
        if (mParkingBusinessList.size() > 0) {
            return;
        }
        mParkingBusinessList.add(getParkingBusinessSwitch());
        mParkingBusinessList.add(getParkingServiceDeliveryMethodsListSwitch());
    }

    private static void setSubBusinessKey() {
        // Both lists are cleared so that repeat calls rebuild them instead of appending
        // duplicates.
        subBusinessItems.clear();
        serviceItemList.clear();
        // Rows are added in a fixed order: traffic light, parking, parking fee, violation. Traffic
        // light and parking fee require non-supper mode and a true flag; parking and violation
        // require SIM device support. Example: supper mode on a SIM-capable device gives
        // [yoyo_parking, yoyo_violationRemind].
        if (!AssistantConfigManager.getInstance().isSupperMode()) {
            // Boolean.TRUE.equals treats a missing entry (null) as false.
            if (Boolean.TRUE.equals(SETTING_KEY_MAP.get("trafficLightRemind"))) {
                serviceItemList.add(createTrafficLightRemind());
                subBusinessItems.add("yoyo_trafficLightRemind");
            }
        }
        if (SceneUtil.isSimDeviceSupport()) {
            serviceItemList.add(createParking());
            subBusinessItems.add("yoyo_parking");
        }
        if (!AssistantConfigManager.getInstance().isSupperMode()) {
            if (Boolean.TRUE.equals(SETTING_KEY_MAP.get("parkingFeeRemind"))) {
                serviceItemList.add(createParkingFeeRemind());
                subBusinessItems.add("yoyo_parkingFeeRemind");
            }
        }
        if (SceneUtil.isSimDeviceSupport()) {
            serviceItemList.add(createViolationRemind());
            subBusinessItems.add("yoyo_violationRemind");
        }
    }

    /**
     * 刷新交通助手主开关
     */
    private static void changeSwitchStatus() {
        // Nothing is written until the agreement switch and the ability switch are both on; an
        // early return leaves every state untouched so a later call can seed it.
        boolean isAgree = SwitchAbilityUtils.getSwitchStates(
            "yoyo_agreemnt");
        if (!isAgree) {
            LogUtil.info(TAG, "changeSwitchStatus disagree user agreement");
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "ai ability not open!");
            return;
        }
        // Existence is read once, before any writes, so every branch below sees the state from
        // before this call. On a first run drivingServiceKeyExist is false, which skips the
        // parking-fee and violation branches.
        boolean drivingServiceKeyExist = SwitchAbilityUtils
            .isSwitchKeyExist("yoyo_drivingService");
        boolean parkingFeeKeyExist = SwitchAbilityUtils
            .isSwitchKeyExist("yoyo_parkingFeeRemind");
        boolean violationKeyExist = SwitchAbilityUtils
            .isSwitchKeyExist("yoyo_violationRemind");
        boolean isSupper = AssistantConfigManager.getInstance().isSupperMode();

        if (!drivingServiceKeyExist) {
            // Parking's current state is captured before the master is written so it can be
            // written back below.
            boolean isParking = SwitchAbilityUtils
                .getSwitchStates("yoyo_parking");
            // The master key is checked against the full detail list before its state is set.
            new SwitchAbilityUtils().checkStateAndChangeSwitch(getAllSwitchData(),
                "yoyo_drivingService", null, null);
            // 第一次点击交通助手时，默认打开总开关，同时渠道开关也默认打开
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_drivingService",
                true);
            // When parking read false above, it is written back to false after the master was set
            // on.
            if (!isParking) {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_parking",
                    false);
            }
            // In supper mode the violation state comes from the config sub-business status
            // (non-zero means on), and the master is recomputed as parking OR violation. Example:
            // parking false and status 0 give a master of false, even though it was set true a few
            // lines earlier.
            if (isSupper) {
                boolean isViolationRemind =
                    AssistantConfigManager.getInstance().getSubBizStatus("violationRemind")
                        != 0;
                SwitchAbilityUtils.setSwitchStatusByKey(
                    "yoyo_violationRemind", isViolationRemind);
                SwitchAbilityUtils.setSwitchStatusByKey(
                    "yoyo_drivingService",
                    isParking || isViolationRemind);
            }
            // After the master is seeded, each of the five business detail lists is checked
            // against its own key.
            checkStateAndChangeSwitch();
        }
        // On later runs in non-supper mode, a parking-fee key that is missing while the master key
        // exists is created as on, and the master is then opened.
        if (!isSupper && !parkingFeeKeyExist && drivingServiceKeyExist) {
            // 停车费提醒开关尚不存在时，默认打开并同步打开总开关
            new SwitchAbilityUtils().checkStateAndChangeSwitch(sParkingFeeItems,
                "yoyo_parkingFeeRemind",
                "card_parkingFeeRemind", null);
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_parkingFeeRemind",
                true);
            openDrivingServiceSwitch();
        }
        // Same rule for violation, which also requires SIM device support, matching the condition
        // under which setSubBusinessKey adds that row.
        if (!isSupper && SceneUtil.isSimDeviceSupport() && !violationKeyExist && drivingServiceKeyExist) {
            // 违章提醒开关尚不存在时，默认打开并同步打开总开关
            new SwitchAbilityUtils().checkStateAndChangeSwitch(sViolationRemindItems,
                "yoyo_violationRemind",
                "card_violationRemind", null);
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_violationRemind", true);
            openDrivingServiceSwitch();
        }
    }

    /**
     * 打开行车助手开关及授权开关
     *
     */
    private static void openDrivingServiceSwitch() {
        // The master is written only when it reads off, so an already-open master is left alone.
        boolean isDrivingOpen = SwitchAbilityUtils
            .getSwitchStates("yoyo_drivingService");
        if (!isDrivingOpen) {
            SwitchAbilityUtils.setSwitchStatusByKey(
                "yoyo_drivingService", true);
        }
        // The auth switch is set to true only when the global value equals 1; any other value
        // writes false.
        int status = GlobalValuesUtils
                    .getMapAuthFromGlobal("authAmap");
        SwitchAbilityUtils.setSwitchStatusByKey("authAmap",
            status == 1);
    }

    private static void checkStateAndChangeSwitch() {
        // One instance is reused for all five lists. Each call pairs a list with its switch key
        // and card key, in the order parking, traffic light, parking fee, violation, other.
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(sParkingItems,
            "yoyo_parking", "card_parking", null);
        switchAbilityUtils.checkStateAndChangeSwitch(sTrafficItems,
            "yoyo_trafficLightRemind",
            "card_trafficLightRemind", null);
        switchAbilityUtils.checkStateAndChangeSwitch(sParkingFeeItems,
            "yoyo_parkingFeeRemind",
            "card_parkingFeeRemind", null);
        switchAbilityUtils.checkStateAndChangeSwitch(sViolationRemindItems,
            "yoyo_violationRemind",
            "card_violationRemind", null);
        switchAbilityUtils.checkStateAndChangeSwitch(sOtherItems,
            "yoyo_drivingService_other",
            "card_drivingService_other", null);
    }

    private static void checkChildSwitchAndSynDrive() {
        // This can only turn the master off, when parking is off; it never turns the master on.
        boolean isEnable = SwitchAbilityUtils
            .getSwitchStates("yoyo_parking");
        if (!isEnable) {
            SwitchAbilityUtils.setSwitchStatusByKey(
                "yoyo_drivingService", false);
        }
    }

    /**
     * create Driving business Switch
     *
     * @return ListTypeItem
     */
    private static ListTypeItem getBusinessSwitch() {
        // The master item is a business-type switch that notifies the brain with the scene setting
        // action and carries subBusinessItems as its sub-business list. It is list type 4 in group
        // 0.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_drivingService");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("drivingService");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        switchInfo.setCallBrainBusiness("SceneAsm");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("drivingService");
        switchInfo.setSubBusiness(subBusinessItems);
        switchInfo.setDisplayProType(0);
        ListTypeItem item = new ListTypeItem(4,
            "yoyo_drivingService",
            2131822304, 2131822305, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(0);
        return item;
    }

    /**
     * 创建停车子开关
     *
     */
    private static ListTypeItem createParking() {
        // The four home child rows share this shape and differ only in key, business, type code
        // (1000 to 1003) and title resource; the description resource is 0 and they sit in group
        // 1.
        SwitchInfo switchInfo =
            getSwitchInfo("yoyo_parking", "parking");
        ListTypeItem item = new ListTypeItem(1000,
            "yoyo_parking", 2131822373,
            0, false);
        item.setShowStateText(true);
        item.setShowDivider(true);
        item.setGroupId(1);
        item.setSwitchInfo(switchInfo);
        return item;
    }

    /**
     * 创建红绿灯子开关
     *
     */
    private static ListTypeItem createTrafficLightRemind() {
        SwitchInfo switchInfo = getSwitchInfo("yoyo_trafficLightRemind",
            "trafficLightRemind");
        ListTypeItem item = new ListTypeItem(1001,
            "yoyo_trafficLightRemind",
            2131822411, 0, false);
        item.setShowStateText(true);
        item.setShowDivider(true);
        item.setGroupId(1);
        item.setSwitchInfo(switchInfo);
        return item;
    }

    /**
     * 创建停车费提醒子开关
     *
     */
    private static ListTypeItem createParkingFeeRemind() {
        SwitchInfo switchInfo = getSwitchInfo("yoyo_parkingFeeRemind",
            "parkingFeeRemind");
        ListTypeItem item = new ListTypeItem(1002,
            "yoyo_parkingFeeRemind",
            2131822370, 0, false);
        item.setShowStateText(true);
        item.setShowDivider(true);
        item.setGroupId(1);
        item.setSwitchInfo(switchInfo);
        return item;
    }

    /**
     * 创建违章提醒子开关
     *
     */
    private static ListTypeItem createViolationRemind() {
        SwitchInfo switchInfo = getSwitchInfo("yoyo_violationRemind",
            "violationRemind");
        ListTypeItem item = new ListTypeItem(1003,
            "yoyo_violationRemind",
            2131822430, 0, false);
        item.setShowStateText(true);
        item.setShowDivider(true);
        item.setGroupId(1);
        item.setSwitchInfo(switchInfo);
        return item;
    }

    @NonNull
    private static SwitchInfo getSwitchInfo(String key, String business) {
        // Shared channel-type SwitchInfo for the home child rows: it belongs to the master,
        // reports under the business name, and calls the business with the notification type.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName(key);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_drivingService");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(business);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness(business);
        switchInfo.setBusinessProType("notification");
        return switchInfo;
    }

    private static void createAllDetailSwitch() {
        // 停车
        ListTypeItem parkingBusiness = getParkingBusinessSwitch();
        sParkingItems.add(parkingBusiness);
        sParkingItems.add(getParkingServiceDeliveryMethodsListSwitch());
        sAllItems.add(parkingBusiness);
        // The parking holder is built a second time, so sAllItems and sParkingItems hold separate
        // holder objects.
        sAllItems.add(getParkingServiceDeliveryMethodsListSwitch());
        // 红绿灯
        ListTypeItem trafficLightRemind = getDetailBusinessSwitch("trafficLightRemind");
        sTrafficItems.add(trafficLightRemind);
        sTrafficItems.add(getServiceDeliveryMethodsListSwitch("trafficLightRemind", false));
        sAllItems.add(trafficLightRemind);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("trafficLightRemind", true));
        // 停车费
        ListTypeItem parkingFeeRemind = getDetailBusinessSwitch("parkingFeeRemind");
        sParkingFeeItems.add(parkingFeeRemind);
        sParkingFeeItems.add(getServiceDeliveryMethodsListSwitch("parkingFeeRemind", false));
        sAllItems.add(parkingFeeRemind);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("parkingFeeRemind", true));
        // 违章提醒
        ListTypeItem violationRemind = getDetailBusinessSwitch("violationRemind");
        sViolationRemindItems.add(violationRemind);
        sViolationRemindItems.add(getServiceDeliveryMethodsListSwitch("violationRemind", false));
        sAllItems.add(violationRemind);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("violationRemind", true));
        // 其他交通服务
        ListTypeItem otherServiceRemind =
            getDetailBusinessSwitch("drivingService_other");
        sOtherItems.add(otherServiceRemind);
        sOtherItems.add(
            getServiceDeliveryMethodsListSwitch("drivingService_other", false));
        sAllItems.add(otherServiceRemind);
        sAllItems.add(
            getServiceDeliveryMethodsListSwitch("drivingService_other", true));
    }

    public static ListTypeItem getParkingBusinessSwitch() {
        // Same shape as the master item, but it uses the parking brain action and business. It is
        // public so it can also fill mParkingBusinessList.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_parking");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("parking");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.assistant.PARKING_SERVICE_SWITCH");
        switchInfo.setCallBrainBusiness("ParkingAsm");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("parking");
        switchInfo.setDisplayProType(0);
        ListTypeItem item = new ListTypeItem(4,
            "yoyo_parking",
            2131822373, 2131822373, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(0);
        return item;
    }

    public static ListTypeItem getParkingServiceDeliveryMethodsListSwitch() {
        // The holder item is type 13 with a null key and group -1; it only wraps the channel
        // children, and for parking that is the single hiboard switch.
        ListTypeItem item = new ListTypeItem(13, null, 0, 0, false);
        item.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        serviceDeliveryMethodsList.add(createParkingHiboardSwitch(
            SwitchUtils.getChildBoothSwitchName("parking", "hiboard")));
        item.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return item;
    }

    /**
     * 创建停车feed流开关
     *
     * @param cartSetNameList 卡片开关名列表
     * @return 停车feed流开关
     */
    private static ListTypeItem createParkingHiboardSwitch(String... cartSetNameList) {
        // The hiboard key is fixed, and equals what getHiboardNameByBusiness("parking") would
        // return. The switch belongs to yoyo_parking, sends a parking broadcast and uses display
        // type 2.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("hiboard_card_set_parking");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_parking");
        switchInfo.setOriginalCardSetName("card_parking");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("parking");
        switchInfo.setRemindMethod("hiboard");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("parking");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("parking");
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("parking"));
        switchInfo.setCartSetNameList(cartSetNameList);
        ListTypeItem item = new ListTypeItem(12,
            "hiboard_card_set_parking", 2131823738, 0,
            false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(-1);
        return item;
    }

    private static ListTypeItem getDetailBusinessSwitch(String business) {
        SwitchInfo switchInfo = new SwitchInfo();
        // The key comes from getNameByBusiness, so an unknown business falls back to yoyo_parking
        // for both the switch name and the item key.
        String switchName = getNameByBusiness(business);
        switchInfo.setName(switchName);
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_drivingService");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(business);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        switchInfo.setCallBrainBusiness("SceneAsm");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setDisplayProType(0);
        ListTypeItem item = new ListTypeItem(4, switchName,
            getListItemTitleByType(business), getListItemDescByType(business), false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(0);
        return item;
    }

    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String business,
        boolean isSubBusinessSwitch) {
        // Channels are chosen per business, and the launcher always comes first. Example with
        // capsule and AOD both supported: parkingFeeRemind gives [launcher, hiboard, notification,
        // aod]; violationRemind gives [launcher, hiboard, aod, multi-device, notification]; any
        // other business gives [launcher, notification].
        ListTypeItem item = new ListTypeItem(13, null, 0, 0, false);
        item.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        serviceDeliveryMethodsList.add(createLauncherSwitch(business, isSubBusinessSwitch));
        if (TextUtils.equals("parkingFeeRemind", business)) {
            serviceDeliveryMethodsList.add(createHiBoardSwitch(business, isSubBusinessSwitch));
            if (SceneUtil.isSupportCapsule()) {
                serviceDeliveryMethodsList
                    .add(createNotificationAndCapsuleSwitch(business, isSubBusinessSwitch));
            }
            if (SceneUtil.isSupportAOD()) {
                serviceDeliveryMethodsList.add(createAodSwitch(business, isSubBusinessSwitch));
            }
        } else if (TextUtils.equals("violationRemind", business)) {
            serviceDeliveryMethodsList.add(createHiBoardSwitch(business, isSubBusinessSwitch));
            if (SceneUtil.isSupportAOD()) {
                serviceDeliveryMethodsList.add(createAodSwitch(business, isSubBusinessSwitch));
            }
            // The multi-device switch receives two card names, the synergy child booth name and
            // the headset name, and ignores isSubBusinessSwitch.
            serviceDeliveryMethodsList.add(createMultiDeviceSwitch(
                SwitchUtils.getChildBoothSwitchName(business, "synergy"),
                getHeadSetNameByBusiness(business)));
            if (SceneUtil.isSupportCapsule()) {
                serviceDeliveryMethodsList
                    .add(createNotificationAndCapsuleSwitch(business, isSubBusinessSwitch));
            }
        } else {
            if (SceneUtil.isSupportCapsule()) {
                serviceDeliveryMethodsList
                    .add(createNotificationAndCapsuleSwitch(business, isSubBusinessSwitch));
            }
        }
        item.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return item;
    }

    /**
     * 根据业务获取耳机提醒开关名称
     *
     * @param business 业务类型
     * @return 开关名
     */
    public static String getHeadSetNameByBusiness(String business) {
        // Example: "violationRemind" gives "headset_remind_violationRemind".
        return "headset_remind_" + business;
    }

    /**
     * 创建桌面卡片开关
     *
     * @param business 业务类型
     * @param isSubBusinessSwitch 是否归属总开关
     * @return 桌面卡片开关
     */
    private static ListTypeItem createLauncherSwitch(String business,
        boolean isSubBusinessSwitch) {
        // The parent is the master when isSubBusinessSwitch is true, otherwise the business's own
        // key, and reporting is on only in the second case. Example: ("trafficLightRemind", false)
        // gives name launcher_card_set_trafficLightRemind, parent yoyo_trafficLightRemind, card
        // card_trafficLightRemind and report true.
        LogUtil.info(TAG, "createLauncherSwitch: " + business);
        SwitchInfo switchInfo = new SwitchInfo();
        String switchName = getLauncherNameByBusiness(business);
        switchInfo.setName(switchName);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(isSubBusinessSwitch ? "yoyo_drivingService"
            : getNameByBusiness(business));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(business));
        switchInfo.setNeedReport(!isSubBusinessSwitch);
        switchInfo.setReportService(business);
        switchInfo.setRemindMethod("homepage");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(business);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(business));
        switchInfo.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(business, "launcher"));
        ListTypeItem item = new ListTypeItem(12, switchName,
            2131823734, 0, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(-1);
        return item;
    }

    private static ListTypeItem createHiBoardSwitch(String business, boolean isSubBusinessSwitch) {
        // Same parent and report rules as createLauncherSwitch; it differs in the remind method,
        // title resource and child booth name ("hiboard").
        LogUtil.info(TAG, "createHiBoardSwitch: " + business);
        SwitchInfo switchInfo = new SwitchInfo();
        String switchName = getHiboardNameByBusiness(business);
        switchInfo.setName(switchName);
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(isSubBusinessSwitch ? "yoyo_drivingService"
            : getNameByBusiness(business));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(business));
        switchInfo.setNeedReport(!isSubBusinessSwitch);
        switchInfo.setReportService(business);
        switchInfo.setRemindMethod("hiboard");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(business);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(business));
        switchInfo.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(business, "hiboard"));
        ListTypeItem item = new ListTypeItem(12, switchName,
            2131823738, 0, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(-1);
        return item;
    }

    /**
     * 创建通知栏子开关
     *
     */
    private static ListTypeItem createNotificationAndCapsuleSwitch(String business,
        boolean isSubBusinessSwitch) {
        // Unlike the launcher and hiboard switches, this one always reports, calls the business
        // with the notification type, and sits in group 1 with the last constructor argument true.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getNotifyCationNameByBusiness(business));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(isSubBusinessSwitch ? "yoyo_drivingService"
            : getNameByBusiness(business));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(business));
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(business);
        switchInfo.setParentBusiness("scene");
        switchInfo.setRemindMethod("notifier");
        switchInfo.setDisplayProType(2);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setBusinessProType("notification");
        // Display style 1 is set only when both dynamic and capsule interaction are supported;
        // otherwise the SwitchInfo keeps its default.
        if (YoYoInteractionUtils.isSupportDynamic()
            && YoYoInteractionUtils.isSupportCapsule()) {
            switchInfo.setDisplayStyle(1);
        }
        ListTypeItem item = new ListTypeItem(4, switchInfo.getName(),
            2131823674,
            2131823675, true);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(1);
        return item;
    }

    /**
     * 创建aod子开关
     *
     */
    public static ListTypeItem createAodSwitch(String business, boolean isSubBusinessSwitch) {
        // AOD switch: list type 4 in group 1 with no title or description resource (both 0),
        // calling the business with the aod type.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getAODSwitchName(business));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(isSubBusinessSwitch ? "yoyo_drivingService"
            : getNameByBusiness(business));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(business));
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(business);
        switchInfo.setRemindMethod("aod");
        switchInfo.setDisplayProType(2);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setDisplayProBusiness(business);
        switchInfo.setParentBusiness("scene");
        switchInfo.setBusinessProType("aod");
        ListTypeItem item = new ListTypeItem(4, switchInfo.getName(),
            0, 0, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(1);
        return item;
    }

    /**
     * 多端联控
     *
     * @param body 卡片开关名列表
     * @return 多端联控开关
     */
    private static ListTypeItem createMultiDeviceSwitch(String... body) {
        LogUtil.info(TAG, "createMultiDeviceSwitch");
        // Every field is fixed to violationRemind whatever business the caller has; only the
        // varargs become the card set name list.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getMultiDeviceNameByBusiness("violationRemind"));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_violationRemind");
        switchInfo.setOriginalCardSetName("card_violationRemind");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("violationRemind");
        switchInfo.setRemindMethod("multiple_device");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("violationRemind");
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("violationRemind"));
        switchInfo.setCartSetNameList(body);
        ListTypeItem item =
            new ListTypeItem(12, getMultiDeviceNameByBusiness("violationRemind"),
                2131823671, 0, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(1);
        return item;
    }

    public static String getMultiDeviceNameByBusiness(String business) {
        // Each name helper prepends a fixed prefix; for example "parking" gives
        // "multi_device_card_set_parking".
        return "multi_device_card_set_" + business;
    }

    public static String getLauncherNameByBusiness(String business) {
        return "launcher_card_set_" + business;
    }

    public static String getHiboardNameByBusiness(String business) {
        return "hiboard_card_set_" + business;
    }

    public static String getNotifyCationNameByBusiness(String business) {
        return "notification_" + business;
    }

    private static String getPageBoothSwitchName(String pageCardName, String business,
        String engineName) {
        // The business is joined into the format pattern itself; example ("card", "parking", "x")
        // gives "card_parking_x".
        return String.format(Locale.ENGLISH, "%s_" + business + "_%s", pageCardName,
            engineName);
    }

    public static String getAODSwitchName(String business) {
        return "aod_dynamic_display_" + business;
    }

    private static String getNameByBusiness(String business) {
        // TextUtils.isEmpty also covers null, so the switch below never receives null; empty and
        // unknown values both fall back to yoyo_parking.
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getNameByBusiness: business is empty");
            return "yoyo_parking";
        }
        switch (business) {
            case "trafficLightRemind":
                return "yoyo_trafficLightRemind";
            case "parkingFeeRemind":
                return "yoyo_parkingFeeRemind";
            case "violationRemind":
                return "yoyo_violationRemind";
            case "drivingService_other":
                return "yoyo_drivingService_other";
            case "parking":
                return "yoyo_parking";
            default:
                LogUtil.info(TAG, "getNameByBusiness: business not match: " + business);
                return "yoyo_parking";
        }
    }

    private static String getCardNameByBusiness(String business) {
        // Same fallback rule as getNameByBusiness, returning card_parking.
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getCardNameByBusiness: business is empty");
            return "card_parking";
        }
        switch (business) {
            case "parking":
                return "card_parking";
            case "trafficLightRemind":
                return "card_trafficLightRemind";
            case "parkingFeeRemind":
                return "card_parkingFeeRemind";
            case "violationRemind":
                return "card_violationRemind";
            case "drivingService_other":
                return "card_drivingService_other";
            default:
                LogUtil.info(TAG, "getCardNameByBusiness: business not match: " + business);
                return "card_parking";
        }
    }

    private static int getListItemTitleByType(String business) {
        // Empty, drivingService_other and any other unmatched value all return the parking title
        // resource.
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemTitleByType: business is empty");
            return 2131822373;
        }
        switch (business) {
            case "parking":
                return 2131822373;
            case "trafficLightRemind":
                return 2131822411;
            case "parkingFeeRemind":
                return 2131822370;
            case "violationRemind":
                return 2131822430;
            default:
                LogUtil.info(TAG, "getListItemTitleByType: business not match: " + business);
                return 2131822373;
        }
    }

    private static int getListItemDescByType(String business) {
        // Same fallbacks as the title lookup, returning the parking resource.
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getListItemDescByType: business is empty");
            return 2131822373;
        }
        switch (business) {
            case "parking":
                return 2131822373;
            case "trafficLightRemind":
                return 2131822412;
            case "parkingFeeRemind":
                return 2131822371;
            case "violationRemind":
                return 2131822430;
            default:
                LogUtil.info(TAG, "getListItemDescByType: business not match: " + business);
                return 2131822373;
        }
    }

    /**
     * 获取所有子开关的集合
     *
     * @param business 子开关类型
     * @return ListTypeItem列表
     */
    public static List<ListTypeItem> getDetailAllSwitch(String business) {
        // Expects switch keys (yoyo_...), not business names, and returns the live list. Any
        // unmatched key, including yoyo_drivingService_other, returns the parking list.
        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "getDetailAllSwitch: business is null");
            return sParkingItems;
        }
        switch (business) {
            case "yoyo_parking":
                return sParkingItems;
            case "yoyo_parkingFeeRemind":
                return sParkingFeeItems;
            case "yoyo_trafficLightRemind":
                return sTrafficItems;
            case "yoyo_violationRemind":
                return sViolationRemindItems;
            default:
                LogUtil.info(TAG, "getDetailAllSwitch: business not match: " + business);
                return sParkingItems;
        }
    }

    private static void closeDrivingServiceSwitch(SwitchAbilityUtils utils) {
        // The master is turned off first. The other-services switch is then passed to the handler
        // with false only when it is found in sOtherItems; when it is absent, the Optional makes
        // this a no-op.
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_drivingService",
            false);
        SwitchAbilityUtils
            .getSwitchInfoByKey(sOtherItems, "yoyo_drivingService_other")
            .ifPresent(switchInfo -> utils.handleSwitchStatesChange(sOtherItems, switchInfo, false,
                true));
    }

    /**
     * 根据设置显示清单中的command/setting相匹配的key决定是否在界面显示
     */
    public static void controlMainKeyDisplay() {
        // Replacing values for keys that already exist is not a structural change to a HashMap, so
        // writing during keySet iteration does not throw ConcurrentModificationException.
        for (String key : SETTING_KEY_MAP.keySet()) {
            if (DisplayCategoriesHolder.getInstance().commandSettingDisplay(key)) {
                SETTING_KEY_MAP.put(key, true);
            } else {
                SETTING_KEY_MAP.put(key, false);
            }
        }
    }

    public static List<ListTypeItem> getAllParkingSwitch() {
        // Live list; it stays empty until createParkingBusinessSwitch has run.
        return mParkingBusinessList;
    }

    public static List<ListTypeItem> getAllSwitchData() {
        return sAllItems;
    }

    public static List<ListTypeItem> getAllViolationRemindSwitch() {
        return sViolationRemindItems;
    }

    public static List<ListTypeItem> getSwitchData() {
        // Live list; it stays empty until initSwitchData has run, and each later call rebuilds it
        // in place.
        return sHomeList;
    }
}

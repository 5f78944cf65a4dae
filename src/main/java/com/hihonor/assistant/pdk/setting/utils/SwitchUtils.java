/*
 * Builds the settings switch list from the setting profiles, composes and parses the
 * underscore-joined switch names for card booths, and maps lists of switch names to card-set and
 * device types. A static listener fires once every key registered with setAllBusinessSum has been
 * reported through addCurBusinessData, and two static lists hold that progress. The not-supported
 * and manually closed business sets are parsed from global settings on every call.
 */
package com.hihonor.assistant.pdk.setting.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 开关工具类
 */
public class SwitchUtils {
    /**
     * 默认开关
     */
    public static final String DEFAULT_SWITCH_TYPE = "defaultSwitchType";

    /**
     * 业务开关
     */
    public static final String BUSINESS_SWITCH_TYPE = "businessSwitchType";

    public static final String CHANNEL_SWITCH_TYPE = "channelSwitchType";

    public static final String AI_REMINDER_SWITCH_TYPE = "aiReminderSwitchType";

    /**
     * Part count of a child booth name split on underscores: card, sub, booth name, business key.
     */
    private static final int CARD_SUB_BIZ_SIZE = 4;

    /**
     * Profiles whose title resource is 0 are left out of getAllSwitchData, and every kept item
     * also gets 0 as its group id.
     */
    private static final int DEFAULT_RES_ID = 0;

    private static final String TAG = "SwitchUtils";

    private static final String YOYO_CONFIG_KEY = "yoyo_config_close_bs";

    /**
     * Also passed to TextUtils.split as a regular expression, where an underscore has no special
     * meaning.
     */
    private static final String SPLIT_EXPRESSION = "_";

    /**
     * 手动关闭的开关集合
     */
    public static final String CLOSE_SWITCH_SET_KEY = "manual_close_switch_set";

    private static List<String> sAllBusiness = new ArrayList<>();

    /**
     * Registered keys reported so far, each at most once; emptied when its size reaches that of
     * sAllBusiness.
     */
    private static List<String> sCurBusiness = new ArrayList<>();

    /**
     * Single listener slot: setting a new one replaces the old, and while it is null the notify
     * calls do nothing.
     */
    private static NotifyAdapterInterface notifyAdapterInterface;

    /**
     * Each profile with a non-zero title becomes a business-type switch item carrying its key, AI
     * ability level, layout type, subtitle and group key.
     */
    public static List<ListTypeItem> getAllSwitchData() {
        List<ListTypeItem> allSwitch = new ArrayList<>();
        SettingsProfileUtils.findAll().filter(
                profileInterface -> profileInterface.getTitleResId() != DEFAULT_RES_ID).forEach(
                profileInterface -> {
                    SwitchInfo switchInfo = new SwitchInfo();
                    switchInfo.setSwitchType(BUSINESS_SWITCH_TYPE);
                    switchInfo.setName(profileInterface.getBusinessKey());
                    switchInfo.setAttentionAbilityLevel(profileInterface.getAIAbilityLevel());

                    ListTypeItem item = new ListTypeItem(profileInterface.getLayoutType(),
                            profileInterface.getBusinessKey(), profileInterface.getTitleResId(),
                            profileInterface.getSubTitleResId(), true);
                    item.setSwitchInfo(switchInfo);
                    item.setBelongGroupKey(profileInterface.groupKey());
                    item.setGroupId(DEFAULT_RES_ID);
                    allSwitch.add(item);
                });
        return allSwitch;
    }

    /**
     * Call once per expected key before reports arrive, because addCurBusinessData ignores keys
     * not yet registered.
     */
    public static void setAllBusinessSum(String businessKey) {
        sAllBusiness.add(businessKey);
    }

    public static void clearAllBusinessSum() {
        sAllBusiness.clear();
        sCurBusiness.clear();
    }

    public static void addCurBusinessData(String businessKey) {
        if (!sCurBusiness.contains(businessKey) && sAllBusiness.contains(businessKey)) {
            LogUtil.info(TAG, "addCurBusinessData add key is " + businessKey);
            sCurBusiness.add(businessKey);
        }
        // When every registered key is counted and a listener is set, the count resets and the
        // listener fires. With nothing registered, both sizes are 0, so any call fires it.
        // Example: with keys a and b registered, the reports a, a, b fire the listener once, on b.
        if (sCurBusiness.size() == sAllBusiness.size() && null != notifyAdapterInterface) {
            sCurBusiness.clear();
            notifyAdapterInterface.onNotify();
        }
        LogUtil.info(TAG, String.format("addCurBusinessData, key:%s, sCurBusiness:%s, sAllBusiness:%s",
                businessKey, sCurBusiness.size(), sAllBusiness.size()));
    }

    public static void notifyAdapter() {
        if (null != notifyAdapterInterface) {
            notifyAdapterInterface.onNotify();
        }
    }

    /**
     * Uses the last underscore part of the last entry that splits into anything. Example:
     * ["card_sub_launcher"] ends on "launcher" and gives CARD_SUB_LAUNCHER. An empty list keeps
     * DEFAULT's null start value and gives DEFAULT.
     */
    public static CardSetType getCardSetType(List<String> cartSetNameList) {
        String cartSetEndName = CardSetType.DEFAULT.getValue();
        for (String cartSetName : cartSetNameList) {
            String[] cartSetNameArray = TextUtils.split(cartSetName, SPLIT_EXPRESSION);
            if (cartSetNameArray == null || cartSetNameArray.length == 0) {
                continue;
            }
            cartSetEndName = cartSetNameArray[cartSetNameArray.length - 1];
        }
        if (cartSetEndName == null) {
            LogUtil.warn(TAG, "cartSetEndName is null");
            return CardSetType.DEFAULT;
        }
        LogUtil.warn(TAG, "cartSetEndName is not null");
        if (cartSetEndName.equals(CardSetType.CARD_SUB_HIBOARD.getValue())) {
            return CardSetType.CARD_SUB_HIBOARD;
        } else if (cartSetEndName.equals(CardSetType.CARD_SUB_LAUNCHER.getValue())) {
            return CardSetType.CARD_SUB_LAUNCHER;
        }
        LogUtil.warn(TAG, "cartSetEndName is other");
        return CardSetType.DEFAULT;
    }

    /**
     * Also clears both business lists, so a later listener starts with nothing registered.
     */
    public static void removeNotifyAdapterInterface() {
        notifyAdapterInterface = null;
        clearAllBusinessSum();
    }

    public static void setNotifyAdapterInterface(NotifyAdapterInterface curInterface) {
        notifyAdapterInterface = curInterface;
    }

    public interface NotifyAdapterInterface {
        void onNotify();
    }

    /**
     * Example: ("hiboard", "weather") gives "card_sub_hiboard_weather", which
     * getPageBoothSwitchName(String) turns back into a page name.
     */
    public static String getChildBoothSwitchName(String boothName, String businessKey) {
        return String.format(Locale.ENGLISH, "%s_%s_%s", "card_sub", boothName, businessKey);
    }

    /**
     * Names without "card_sub", or that don't split into exactly four parts, come back unchanged.
     * Example: "card_sub_hiboard_weather" gives "hiboard_card_set_weather". A business key with
     * its own underscore makes five parts and is returned as is.
     */
    public static String getPageBoothSwitchName(String itemKey) {
        if (!itemKey.contains("card_sub")) {
            return itemKey;
        }
        String[] split = TextUtils.split(itemKey, SPLIT_EXPRESSION);
        return (split == null || split.length != CARD_SUB_BIZ_SIZE) ? itemKey : getPageBoothSwitchName(
                split[CARD_SUB_BIZ_SIZE - 2], split[CARD_SUB_BIZ_SIZE - 1]);
    }

    public static String getPageBoothSwitchName(String boothName, String businessKey) {
        return String.format(Locale.ENGLISH, "%s_card_set_%s", boothName, businessKey);
    }

    public static String getBoothSwitchName(String businessKey) {
        return String.format(Locale.ENGLISH, "%s_%s", "card_sub", businessKey);
    }

    /**
     * The flags only use 0x01, 0x02 and 0x04, so every possible sum has a matching constant, and
     * NULL comes back only when no device was found.
     */
    public static SupportedDevice getMultiDeviceType(List<String> multiDeviceNameAttr) {
        int switchKey = getMultiDeviceNum(multiDeviceNameAttr);

        if (switchKey == SupportedDevice.SYNERGY.getValue()) {
            return SupportedDevice.SYNERGY;
        } else if (switchKey == SupportedDevice.HEADSET.getValue()) {
            return SupportedDevice.HEADSET;
        } else if (switchKey == SupportedDevice.CARLIFE.getValue()) {
            return SupportedDevice.CARLIFE;
        } else if (switchKey == SupportedDevice.SYNERGY_HEADSET.getValue()) {
            return SupportedDevice.SYNERGY_HEADSET;
        } else if (switchKey == SupportedDevice.CARLIFE_HEADSET.getValue()) {
            return SupportedDevice.CARLIFE_HEADSET;
        } else if (switchKey == SupportedDevice.SYNERGY_CARLIFE.getValue()) {
            return SupportedDevice.SYNERGY_CARLIFE;
        } else if (switchKey == SupportedDevice.SYNERGY_HEADSET_CARLIFE.getValue()) {
            return SupportedDevice.SYNERGY_HEADSET_CARLIFE;
        }
        return SupportedDevice.NULL;
    }

    /**
     * ORs one bit per device kind, so repeated names change nothing. Example: ["x_synergy",
     * "headset_remind"] gives 0x01 | 0x02 = 3, which maps to SYNERGY_HEADSET.
     */
    private static int getMultiDeviceNum(List<String> multiDeviceNameAttr) {
        int switchKey = 0;
        for (String multiDeviceName : multiDeviceNameAttr) {
            // 包括耳机被单独识别的情况
            if (multiDeviceName.contains("headset_remind")) {
                switchKey = switchKey | SupportedDevice.HEADSET.getValue();
            }
            String[] cartSetNameList = TextUtils.split(multiDeviceName, SPLIT_EXPRESSION);
            if (cartSetNameList == null || cartSetNameList.length == 0) {
                continue;
            }
            String cartSetEndName = cartSetNameList[cartSetNameList.length - 1];
            switch (cartSetEndName) {
                case "synergy":
                    switchKey = switchKey | SupportedDevice.SYNERGY.getValue();
                    break;
                case "carlife":
                    switchKey = switchKey | SupportedDevice.CARLIFE.getValue();
                    break;
                default:
                    break;
            }
        }
        return switchKey;
    }

    /**
     * The setting must hold a JSON array of strings. No context, an empty value or malformed JSON
     * all give an empty set, because closeSet keeps its start value when fromJson throws.
     */
    public static Set<String> getNotSupportBusiness() {
        Set<String> closeSet = new HashSet<>();
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return closeSet;
        }
        String config = Settings.Global.getString(context.getContentResolver(), YOYO_CONFIG_KEY);
        if (TextUtils.isEmpty(config)) {
            LogUtil.warn(TAG, "config is null");
            return closeSet;
        }
        Type type = new TypeToken<Set<String>>() {
        }.getType();
        Gson gson = new Gson();
        try {
            closeSet = gson.fromJson(config, type);
        } catch (JsonSyntaxException e) {
            LogUtil.warn(TAG, "config is not json format:" + config);
        }
        return closeSet;
    }

    /**
     * Same parsing as getNotSupportBusiness, applied to the manually closed switch setting.
     */
    public static Set<String> getManualCloseSet() {
        Set<String> closeSet = new HashSet<>();
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "getManualCloseSet context is null");
            return closeSet;
        }
        String config = Settings.Global.getString(context.getContentResolver(),
                CLOSE_SWITCH_SET_KEY);
        if (TextUtils.isEmpty(config)) {
            LogUtil.warn(TAG, "config is null");
            return closeSet;
        }
        Type type = new TypeToken<Set<String>>() {
        }.getType();
        Gson gson = new Gson();
        try {
            closeSet = gson.fromJson(config, type);
        } catch (JsonSyntaxException e) {
            LogUtil.warn(TAG, "config is not json format:" + config);
        }
        return closeSet;
    }

    /**
     * Check whether the feature is funneled
     *
     * @param businessSwitchKey feature key
     * @return true is funneled,false is not funneled
     */
    public static boolean checkIsNotSupportBusiness(String businessSwitchKey) {
        // Re-reads and re-parses the global setting on each call.
        return getNotSupportBusiness().contains(businessSwitchKey);
    }

    /**
     * Bit flags. Each combined constant is the OR of single ones, so a flag sum from
     * getMultiDeviceNum matches directly.
     */
    public enum SupportedDevice {
        NULL(0x00),

        SYNERGY(0x01),

        HEADSET(0x02),

        CARLIFE(0x04),

        SYNERGY_HEADSET(0x01 | 0x02),

        SYNERGY_CARLIFE(0x01 | 0x04),

        CARLIFE_HEADSET(0x02 | 0x04),

        SYNERGY_HEADSET_CARLIFE(0x01 | 0x02 | 0x04);

        private int value;

        SupportedDevice(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * DEFAULT carries null, which getCardSetType never matches against a parsed part.
     */
    public enum CardSetType {
        DEFAULT(null),
        CARD_SUB_HIBOARD("hiboard"),
        CARD_SUB_LAUNCHER("launcher");
        private String value;

        CardSetType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * switch channel type interface
     */
    public interface SwitchChannelType {
        String MULTIPLE_DEVICE = "multipleDevice";

        String LAUNCHER_CARD = "launcherCard";

        String NEGATIVE_SCREEN_CARD = "negativeScreenCard";

        String FLOAT_BALL = "floatBall";

        String AOD = "aod";

        String APP_SUGGESTION = "appSuggestion";

        String NOTIFICATION = "notification";
    }
}

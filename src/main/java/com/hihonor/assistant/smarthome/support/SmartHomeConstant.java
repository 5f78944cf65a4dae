/*
 * Constants shared by the smart home module: item tags, switch keys, the message protocol with the
 * IoT service, target package and service names, and a static map from item tag to its activity
 * class.
 */
package com.hihonor.assistant.smarthome.support;

import com.hihonor.assistant.smarthome.activity.CoolAtHomeActivity;
import com.hihonor.assistant.smarthome.activity.CoolSleepActivity;
import com.hihonor.assistant.smarthome.activity.DeviceRecallActivity;
import com.hihonor.assistant.smarthome.activity.IotNotificationActivity;
import com.hihonor.assistant.smarthome.activity.NetworkManagerActivity;
import com.hihonor.assistant.smarthome.activity.WarmAtHomeActivity;
import com.hihonor.assistant.smarthome.activity.WarmSleepActivity;

import java.util.HashMap;
import java.util.Map;

public class SmartHomeConstant {

    /**
     * Filled once in the static block with seven entries. ITEM_ICP has no entry, so looking it up
     * returns null.
     */
    public static final Map<String, Class> HOME_ITEM_TAG_LIST = new HashMap<>();
    public static final String ITEM_ICP = "item_icp";
    public static final String ITEM_IOT_NOTIFICATION = "item_iot_notification";
    public static final String ITEM_DEVICE_RECALL = "item_device_recall";
    public static final String ITEM_NETWORK_MANAGER = "item_network_manager";
    public static final String ITEM_COOL_AT_HOME = "item_cool_at_home";
    public static final String ITEM_WARM_AT_HOME = "item_warm_at_home";
    public static final String ITEM_COOL_SLEEP = "item_cool_sleep";
    public static final String ITEM_WARM_SLEEP = "item_warm_sleep";
    public static final String BUSINESS_TYPE_SMARTHOME = "smartHome";
    public static final String BUSINESS_PREFIX = "smartIoT_";
    /**
     * notifyServiceSwitchChanged treats this value as "refresh all five display items".
     */
    public static final String SWITCH_ALL = "smartIoT";
    public static final String SWITCH_IOT_NOTIFICATION = "iotNotification";
    public static final String SWITCH_DEVICE_RECALL = "deviceRecall";
    public static final String SWITCH_NETWORK_MANAGER = "networkManager";
    public static final String SWITCH_COOL_AT_HOME = "coolAtHome";
    public static final String SWITCH_WARM_AT_HOME = "warmAtHome";
    public static final String SWITCH_COOL_SLEEP = "coolSleep";
    public static final String SWITCH_WARM_SLEEP = "warmSleep";
    /**
     * A switch with this key is routed through the agreement check instead of being sent directly.
     */
    public static final String SWITCH_YOYO_SERVICE = "yoyoService";
    /**
     * The what value and the two bundle keys below must match what the receiving service reads.
     */
    public static final int SWITCH_MESSAGE_KEY = 1010;
    public static final String SWITCH_KEY = "switch_key";
    public static final String SWITCH_STATUES = "switch_status";
    public static final String SUF_LAUNCHER = "_launcher";
    public static final String SUF_NOTIFICATION = "_notification";
    public static final String SUF_AOD ="_aod" ;
    public static final String SUF_HEADSET = "_headset";
    public static final String SUF_FLOAT = "_float";
    public static final String SUF_HIBOARD ="_hiboard" ;
    /**
     * Together with IOT_SERVICE_NAME, this forms the explicit component that init binds to.
     */
    public static final String IOT_PACKAGE_NAME = "com.hihonor.smartiot";
    public static final String IOT_SERVICE_NAME = "com.hihonor.smartiot.SuggestionService";
    public static final String IOT_CAPABILITY_PROVIDER = "com.hihonor.smartiot.QueryContentProvider";
    /**
     * 24 * 60 * 60 * 1000 is 86,400,000 ms. It is computed in int and fits, since the int limit is
     * about 2.1 billion, and is then widened to long.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    public static final String BUSINESS_NAME = "smartHome";
    public static final String REPORT_SWITCH_ENTRANCE = "881601100";

    static {
        HOME_ITEM_TAG_LIST.put(ITEM_IOT_NOTIFICATION, IotNotificationActivity.class);
        HOME_ITEM_TAG_LIST.put(ITEM_DEVICE_RECALL, DeviceRecallActivity.class);
        HOME_ITEM_TAG_LIST.put(ITEM_NETWORK_MANAGER, NetworkManagerActivity.class);
        HOME_ITEM_TAG_LIST.put(ITEM_COOL_AT_HOME, CoolAtHomeActivity.class);
        HOME_ITEM_TAG_LIST.put(ITEM_WARM_AT_HOME, WarmAtHomeActivity.class);
        HOME_ITEM_TAG_LIST.put(ITEM_COOL_SLEEP, CoolSleepActivity.class);
        HOME_ITEM_TAG_LIST.put(ITEM_WARM_SLEEP, WarmSleepActivity.class);
    }
}

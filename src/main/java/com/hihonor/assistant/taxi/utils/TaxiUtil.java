/*
 * Static helpers for a taxi trip feature: device and capability checks, comma-separated
 * display-mode parsing, choosing title and icon resources by package name, and a blocking switch
 * lookup. queryChildSwitchStatus asks querySwitchState about five display channels in a fixed
 * order and uses dealServiceSwitch to file each channel into an "on" list or an "off" list.
 * querySwitchState sends one request through the Dispatcher and blocks on a latch for at most one
 * second while it waits for the callback. The helpers keep no state between calls.
 */
package com.hihonor.assistant.taxi.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.pdk.setting.addcard.AssistantCardController;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 打车行程功能工具
 *
 */
public class TaxiUtil {
    public static final String TAG = "TaxiUtil";
    /**
     * querySwitchState appends its JSON parameters directly after "requestParams=" to form the
     * dispatch URL.
     */
    public static final String QUERY_SWITCH_URL =
            "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=";
    /**
     * A success result counts as "on" only when it equals this string exactly; any other success
     * string counts as "off".
     */
    public static final String SWITCH_OPEN = "1";

    /**
     * 是否为匹配市场要求的视为SIM卡的设备
     *
     * @return true为是sim卡的设备
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * 获取显示模式
     *
     * @param displayMode 显示模式
     * @return Optional<String [ ]>
     */
    public static Optional<String[]> getDisplayMode(String displayMode) {
        // A null input gives an empty Optional; otherwise the string is split on commas, so "a,b"
        // gives ["a","b"] and "" gives [""].
        return Optional.ofNullable(displayMode)
                .map(content -> Optional.of(content.split(",")))
                .orElse(Optional.empty());
    }

    /**
     * 获取服务开关状态
     *
     * @return Pair<ServiceSwitch [ ], ServiceSwitch [ ]>  开的服务 关的服务
     */
    public static Pair<ServiceSwitch[], ServiceSwitch[]> queryChildSwitchStatus() {
        // Each of the five channels lands in exactly one of these lists, so the two returned
        // arrays always hold five entries between them.
        ArrayList<ServiceSwitch> serviceSwitchOn = new ArrayList<>();
        ArrayList<ServiceSwitch> serviceSwitchOff = new ArrayList<>();
        // Each query can block for up to one second, so this method can take about five seconds
        // when no callback arrives.
        boolean notificationStatus = querySwitchState("notification");
        dealServiceSwitch(notificationStatus, ServiceSwitch.NOTIFICATION,
                serviceSwitchOn, serviceSwitchOff);
        boolean aodStatus = querySwitchState("aod_dynamic_display");
        dealServiceSwitch(aodStatus, ServiceSwitch.AOD, serviceSwitchOn, serviceSwitchOff);
        boolean negativeStatus = querySwitchState("hiboard_card_set");
        dealServiceSwitch(negativeStatus, ServiceSwitch.NEGATIVE_SCREEN_CARD,
                serviceSwitchOn, serviceSwitchOff);
        boolean launcherStatus = querySwitchState("launcher_card_set");
        dealServiceSwitch(launcherStatus, ServiceSwitch.LAUNCHER_CARD,
                serviceSwitchOn, serviceSwitchOff);

        boolean multipleDeviceStatus = querySwitchState("multi_device_card_set");
        dealServiceSwitch(multipleDeviceStatus, ServiceSwitch.MULTIPLE_DEVICE,
                serviceSwitchOn, serviceSwitchOff);
        LogUtil.info(TAG, "%b,%b,%b,%b,%b", notificationStatus, aodStatus, negativeStatus,
                launcherStatus, multipleDeviceStatus);
        // Passing zero-length arrays lets toArray allocate arrays of the right size and type.
        return new Pair<>(serviceSwitchOn.toArray(new ServiceSwitch[0]),
                serviceSwitchOff.toArray(new ServiceSwitch[0]));
    }

    /**
     * Adds the switch to the "on" list if isOn is true, otherwise to the "off" list; the caller
     * owns both lists.
     */
    public static void dealServiceSwitch(boolean isOn, ServiceSwitch serviceSwitch,
            ArrayList<ServiceSwitch> serviceSwitchOn, ArrayList<ServiceSwitch> serviceSwitchOff) {
        if (isOn) {
            serviceSwitchOn.add(serviceSwitch);
        } else {
            serviceSwitchOff.add(serviceSwitch);
        }
    }

    /**
     * Builds {"business":"taxi","type":type}. For example, "notification" becomes QUERY_SWITCH_URL
     * followed by {"business":"taxi","type":"notification"}. Returns true only if onSuccess
     * delivers SWITCH_OPEN before the wait ends.
     */
    public static boolean querySwitchState(String type) {
        LogUtil.info(TAG, "querySwitchState:%s", type);
        String caller = "taxi";

        JsonObject paramJsonObj = new JsonObject();
        paramJsonObj.addProperty("business", caller);
        paramJsonObj.addProperty("type", type);
        String params = paramJsonObj.toString();
        // 如果请求超过1s则认为不支持
        final boolean[] ret = new boolean[1];
        String url = QUERY_SWITCH_URL + params;
        Context ctx = ContextUtils.getContext();
        // Either callback counts the latch down from 1, which releases the wait below.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Dispatcher.getInstance().dispatch(ctx, url,
                new IModuleDispatcherCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.info(TAG, "querySwitchByBusiness onSuccess result:%s", result);
                        if (SWITCH_OPEN.equals(result)) {
                            ret[0] = true;
                        }
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onFail(String failedResult) {
                        ret[0] = false;
                        countDownLatch.countDown();
                    }
                });
        try {
            // The boolean result of await is ignored, so a timeout simply returns whatever ret[0]
            // holds at that moment, which is false if no callback has run.
            countDownLatch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // After an interruption the method still returns the current ret[0].
            LogUtil.err(TAG, "querySwitchState wait Interrupted");
        }
        return ret[0];
    }

    /**
     * 是否支持胶囊
     *
     * @return true 支持胶囊
     */
    public static boolean isSupportCapsule() {
        // An absent property reads as 0, and any non-zero value counts as support.
        int capsule = SystemPropertiesEx.getInt("msc.dynamic_display.capsule_support", 0);
        LogUtil.info(TAG, "isSupportCapsule %d", capsule);
        return capsule != 0;
    }

    /**
     * 负一屏是否支持动态卡片
     *
     * @return true 支持
     */
    public static boolean isSupportHiBoard() {
        String hiBoard = "com.hihonor.hiboard";
        String offlineFlag = "supportDynamicCard";
        // The package metadata value must equal the exact lowercase string "true"; missing
        // metadata or a missing package gives false.
        return AppUtil.getMetaDataFromPkg(ContextUtils.getContext(), hiBoard, offlineFlag)
                .map(content -> content.equals("true")).orElse(false);
    }

    /**
     * 获取卡片标题
     *
     * @param context 上下文
     * @param pkg 包名
     * @param suffix 业务
     * @param isJourney 是否正在行程
     * @return String 卡片标题
     */
    public static String getCardTitle(Context context, String pkg,
            String suffix, boolean isJourney) {
        int id;
        // A switch on a String throws NullPointerException when pkg is null. The three known
        // packages map straight to resource pairs. Any other package falls back to suffix: the two
        // recognised suffixes reuse the matching pair, and anything else, null included, gets the
        // same pair as the second case.
        switch (pkg) {
            case "com.sdu.didi.psnger":
                // In each pair, the first ID is used while a trip is in progress and the second
                // otherwise.
                id = isJourney ? 2131822894 : 2131822899;
                break;
            case "com.autonavi.minimap":
                id = isJourney ? 2131822896 : 2131822900;
                break;
            case "com.baidu.BaiduMap":
                id = isJourney ? 2131822893 : 2131822898;
                break;
            default:
                if (TextUtils.equals(suffix, "baidu")) {
                    id = isJourney ? 2131822893 : 2131822898;
                } else if (TextUtils.equals(suffix, "didi")) {
                    id = isJourney ? 2131822894 : 2131822899;
                } else {
                    id = isJourney ? 2131822896 : 2131822900;
                }
                break;
        }
        return context.getString(id);
    }

    /**
     * 获取通知栏打车应用图标
     *
     * @param pkg 包名
     * @param suffix 业务
     * @return int 图标资源id
     */
    public static int getNotificationCpIcon(String pkg, String suffix) {
        // Uses the same package-then-suffix fallback as getCardTitle, so an unknown package with
        // an unrecognised suffix gets the same icon as the second case.
        int id;
        switch (pkg) {
            case "com.sdu.didi.psnger":
                id = 2131235038;
                break;
            case "com.autonavi.minimap":
                id = 2131234941;
                break;
            case "com.baidu.BaiduMap":
                id = 2131234974;
                break;
            default:
                if (TextUtils.equals(suffix, "baidu")) {
                    id = 2131234974;
                } else if (TextUtils.equals(suffix, "didi")) {
                    id = 2131235038;
                } else {
                    id = 2131234941;
                }
                break;
        }

        return id;
    }

    /**
     * 查询卡片集容器状态。
     *
     * @return 状态为101时返回false，否则返回true
     */
    public static boolean existCardSet() {
        AssistantCardController abm = new AssistantCardController();
        List<String> yoyoContainerItems = Collections.singletonList("CARD_SET");
        // Queries only the "CARD_SET" key.
        HashMap<String, Integer> cardSet = abm.queryYOYOContainerByType(yoyoContainerItems);
        Integer cardSetState = cardSet == null ? null : cardSet.get("CARD_SET");
        com.hihonor.assistant.utils.LogUtil.info(TAG, "cardSetState is " + cardSetState);
        // A null map or a missing entry counts as existing; the method returns false only when the
        // state is exactly 101.
        return cardSetState == null || cardSetState != 101;
    }
}

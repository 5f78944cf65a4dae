/*
 * Groups device capability checks, the takeout display switch queries and app launching.
 * queryChildSwitchStatus asks a settings route about five switches, one blocking querySwitchState
 * call after another, and sorts them into open and closed arrays that
 * TakeoutDataHelper.getInteractionMessage attaches to its message. jumpApp opens the card's source
 * package with either the operation deep link or the detail page URL, under the card's user or the
 * owner.
 */
package com.hihonor.assistant.takeout.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.takeout.model.CommonCardBean;
import com.hihonor.assistant.takeout.model.MeiTuanOperationData;
import com.hihonor.assistant.takeout.model.TakeoutCardData;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 外卖的通用工具类
 *
 */
public class TakeoutUtil {
    public static final String TAG = "TakeoutUtil";

    public static final String SWITCH_OPEN = "1";

    /**
     * The request JSON is appended as raw text, for example
     * {"business":"takeout","type":"notification"} for the notification switch.
     */
    public static final String QUERY_SWITCH_URL =
            "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=";

    /**
     * 当前设备是否支持（模拟设备或平板）。
     *
     * @return true表示支持。
     */
    public static boolean isDeviceSupport() {
        // Supported when either check passes.
        return CommonLibTools.isSimDevice() || IaUtils.isTablet();
    }

    /**
     * 获取展示部位
     *
     * @param displayPartStr 后台字段
     * @return 展示部位
     */
    public static Optional<String[]> getDisplayMode(String displayPartStr) {
        // "a,b" gives ["a","b"] and null gives empty; an empty string gives a one-element array
        // holding "", not an empty Optional.
        return Optional.ofNullable(displayPartStr).map(
                s -> Optional.of(s.split(",")))
                .orElse(Optional.empty());
    }

    /**
     * 获取实况窗所需的子开关状态
     *
     * @return 子开关状态集合
     */
    public static Pair<ServiceSwitch[], ServiceSwitch[]> queryChildSwitchStatus() {
        ArrayList<ServiceSwitch> openList = new ArrayList<>();
        ArrayList<ServiceSwitch> closeList = new ArrayList<>();
        // The five switches are queried one after another, and each may block for up to one
        // second.
        boolean notificationOpen = querySwitchState("notification");
        dealServiceSwitch(notificationOpen, ServiceSwitch.NOTIFICATION, openList, closeList);
        boolean aodOpen = querySwitchState("aod_dynamic_display");
        dealServiceSwitch(aodOpen, ServiceSwitch.AOD, openList, closeList);
        boolean hiboardOpen = querySwitchState("hiboard_card_set");
        dealServiceSwitch(hiboardOpen, ServiceSwitch.NEGATIVE_SCREEN_CARD, openList, closeList);
        boolean launcherOpen = querySwitchState("launcher_card_set");
        dealServiceSwitch(launcherOpen, ServiceSwitch.LAUNCHER_CARD, openList, closeList);
        boolean mirrorOpen = querySwitchState("multi_device_card_set");
        dealServiceSwitch(mirrorOpen, ServiceSwitch.MULTIPLE_DEVICE, openList, closeList);
        LogUtil.info(TAG, "%b,%b,%b,%b,%b", notificationOpen, aodOpen, hiboardOpen, launcherOpen,
                mirrorOpen);
        // Every queried switch ends up in exactly one of the two arrays, so together they always
        // hold five entries.
        return new Pair<>(openList.toArray(new ServiceSwitch[0]),
                closeList.toArray(new ServiceSwitch[0]));
    }

    /**
     * 处理子开关信息。
     *
     * @param switchState 当前开关结果。
     * @param serviceSwitch 当前开关枚举
     * @param openList 打开开关集合
     * @param closeList 关闭开关集合。
     */
    public static void dealServiceSwitch(boolean switchState, ServiceSwitch serviceSwitch,
            ArrayList<ServiceSwitch> openList, ArrayList<ServiceSwitch> closeList) {
        if (switchState) {
            openList.add(serviceSwitch);
        } else {
            closeList.add(serviceSwitch);
        }
    }

    /**
     * 向设置服务询问一个开关的开关状态，最多等待1秒
     *
     * @param atomicSwitch 原子开关名称
     * @return 该开关的开关状态
     */
    public static boolean querySwitchState(String atomicSwitch) {
        LogUtil.info(TAG, "querySwitchState:%s", atomicSwitch);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("business", "takeout");
        jsonObject.addProperty("type", atomicSwitch);
        String requestParams = jsonObject.toString();
        // A one-element array lets the anonymous callback write the result, because captured
        // locals must be effectively final.
        boolean[] switchState = new boolean[1];
        String url = QUERY_SWITCH_URL + requestParams;
        CountDownLatch latch = new CountDownLatch(1);
        Dispatcher.getInstance()
                .dispatch(ContextUtils.getContext(), url, new IModuleDispatcherCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.info(TAG, "querySwitchByBusiness onSuccess result:%s", result);
                        // Only the exact string "1" counts as open; any other result leaves the
                        // default false.
                        if (SWITCH_OPEN.equals(result)) {
                            switchState[0] = true;
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onFail(String error) {
                        switchState[0] = false;
                        latch.countDown();
                    }
                });
        try {
            // The await result is not checked: if no callback arrives within 1000 ms, the method
            // returns the initial false; a callback that comes after the return cannot change the
            // value already returned.
            latch.await(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.err(TAG, "querySwitchState wait Interrupted");
        }
        return switchState[0];
    }

    /**
     * 当前设备是否支持实况窗。
     *
     * @return 当前设备是否支持胶囊形式实况窗。
     */
    public static boolean isSupportCapsule() {
        // A missing property reads as 0; any nonzero value means capsules are supported.
        int result = SystemPropertiesEx.getInt(
                "msc.dynamic_display.capsule_support", 0);
        LogUtil.info(TAG, "isSupportCapsule %d", result);
        return result != 0;
    }

    /**
     * 当前设备是否支持负一屏
     *
     * @return 当前设备是否支持负一屏
     */
    public static boolean isSupportHiBoard() {
        // Only the exact metadata value "true" counts; a missing package or key gives false.
        return AppUtil.getMetaDataFromPkg(ContextUtils.getContext(),
                        "com.hihonor.hiboard", "supportDynamicCard")
                .map(s -> s.equals("true"))
                .orElse(false);
    }

    /**
     * 跳转第三方应用
     *
     * @param takeoutCommonData 数据bean
     * @param isNeedUseDeepLink 是否使用跳转链接
     */
    public static void jumpApp(TakeoutCardData takeoutCommonData, boolean isNeedUseDeepLink) {
        MeiTuanOperationData meiTuanOperationData =
                TakeoutDataHelper.getMeiTuanOperationData(takeoutCommonData);
        CommonCardBean commonCardBean = takeoutCommonData.getCommonCardBean();
        int takeoutPlatform =
                TakeoutDataHelper.getTakeoutPlatform(takeoutCommonData.getPackageName());
        int userId;
        // 卡片带有有效userId时以该用户拉起，否则使用机主用户。
        if (takeoutCommonData.getUserId() > 0) {
            userId = takeoutCommonData.getUserId();
        } else {
            userId = AppJump.USER_OWNER;
        }

        // The operation deep link is used only when the platform is 0, the link is non-empty and
        // the caller asks for it; in every other case the card's detail page URL is opened.
        if (takeoutPlatform == 0 && meiTuanOperationData != null
                && !TextUtils.isEmpty(meiTuanOperationData.getDeepLink()) && isNeedUseDeepLink) {
            AppJumpUtil.jumpAppByDeepLink(meiTuanOperationData.getDeepLink(),
                    takeoutCommonData.getPackageName(), true, userId);
        } else {
            AppJumpUtil.jumpAppByDeepLink(commonCardBean.getDetailPage().getUrl(),
                    takeoutCommonData.getPackageName(), true, userId);
        }
    }
}

/*
 * Wraps the system interaction display service so callers can start, update, feed and stop display
 * instances and report switch changes. Every display call first checks a cached system property
 * and does nothing when dynamic distribution is off, returning null, 0 or early. display and
 * updateDisplayState turn the callback API into blocking calls: each waits on a one-shot latch for
 * up to DELAY_TIME. Switch changes reach a ServiceSwitchInfo of opened and closed switches by one
 * of two routes: setting items are matched through SWITCH_MAP, while a JSON state string is
 * matched by substring through SWITCH_MAP_SUB.
 */
package com.hihonor.assistant.support.Interaction;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Synchronize the switch status to display businesses */
@Deprecated
public class YoYoInteractionUtils {
    private static final String CARD_SUB_MULTI_DEVICE = "multi_device";
    private static final String TAG = "YoYoInteractionUtils";
    /**
     * Longest time, 15 s, that display and updateDisplayState block the calling thread waiting for
     * the service callback.
     */
    public static final long DELAY_TIME = 15000L;
    /**
     * Returned by updateDisplayData when dynamic distribution is off, so 0 cannot be told apart
     * from a service result of 0.
     */
    private static final int DEFAULT_RESULT = 0;
    /**
     * Null until the first isSupportDynamic call, then the cached property value; volatile so
     * other threads see it once set, though two threads may both read the property on first use.
     */
    private static volatile Boolean SUPPORT_DYNAMIC;
    /**
     * Keyed by the remind method of setting items; filled only when dynamic distribution is
     * supported at class load, so otherwise generateMsgForNotify adds no switch.
     */
    private static final Map<String, ServiceSwitch> SWITCH_MAP = new HashMap<>();
    /**
     * Keys are substrings tested against switch-state keys by getMateSwitch; they differ from
     * SWITCH_MAP keys, e.g. "multi_device" here versus "multiple_device", and "launcher" versus
     * "homepage".
     */
    private static final Map<String, ServiceSwitch> SWITCH_MAP_SUB = new HashMap<>();
    private static volatile Boolean SUPPORT_AOD;

    /**
     * Groups the capsule constants in an annotation that marks int fields and return values
     * holding one of them.
     */
    public @interface CapsuleSupportType {
        int NONE_CAPSULE = 0;
        int BLACK_CAPSULE = 1;
        int COLOR_CAPSULE = 2;
    }

    /**
     * Read once at class initialization from a system property, defaulting to NONE_CAPSULE (0)
     * when the property is absent.
     */
    @CapsuleSupportType
    private static final int CAPSULE_SUPPORT = SystemPropertiesEx.getInt(
            "msc.dynamic_display.capsule_support", CapsuleSupportType.NONE_CAPSULE);

    static {
        // Runs after SUPPORT_DYNAMIC is declared and, because that field has no initializer, the
        // value this call caches is kept after class initialization.
        if (isSupportDynamic()) {
            SWITCH_MAP.put("multiple_device", ServiceSwitch.MULTIPLE_DEVICE);
            SWITCH_MAP.put("notifier", ServiceSwitch.NOTIFICATION);
            SWITCH_MAP.put("hiboard", ServiceSwitch.NEGATIVE_SCREEN_CARD);
            SWITCH_MAP.put("homepage", ServiceSwitch.LAUNCHER_CARD);
            SWITCH_MAP.put("aod", ServiceSwitch.AOD);
            SWITCH_MAP_SUB.put("multi_device", ServiceSwitch.MULTIPLE_DEVICE);
            SWITCH_MAP_SUB.put("notification", ServiceSwitch.NOTIFICATION);
            SWITCH_MAP_SUB.put("hiboard", ServiceSwitch.NEGATIVE_SCREEN_CARD);
            SWITCH_MAP_SUB.put("launcher", ServiceSwitch.LAUNCHER_CARD);
            SWITCH_MAP_SUB.put("aod", ServiceSwitch.AOD);
        }
    }

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private YoYoInteractionUtils() {
    }

    /**
     * 是否支持动态分发
     *
     * @return true：支持，false：不支持
     */
    public static boolean isSupportDynamic() {
        // Check-then-set without locking; the property is read on first use and reused for the
        // life of the process.
        if (SUPPORT_DYNAMIC == null) {
            SUPPORT_DYNAMIC = SystemPropertiesEx
                    .getBoolean("msc.systemserver.atom_service_interaction_support", false);
            LogUtil.info(TAG, "isSupportDynamic:%s", SUPPORT_DYNAMIC);
        }
        return SUPPORT_DYNAMIC;
    }

    /**
     * 启动服务卡片
     *
     * @param params bean/InteractionMessage
     * @return InteractionResult
     */
    @Nullable
    public static InteractionResult display(InteractionMessage params) {
        // Null here is the same result a caller gets on timeout, so callers cannot tell
        // unsupported from no answer.
        if (!isSupportDynamic()) {
            return null;
        }
        // Count of one: the first callback releases the waiting thread.
        CountDownLatch mLatch = new CountDownLatch(1);
        // Carries the result from the callback thread back to the waiting caller.
        AtomicReference<InteractionResult> result = new AtomicReference<>();
        InteractionDisplayManager.startDisplay(params,
                new InteractionDisplayManager.DisplayCallback() {
                    @Override
                    public void onResult(InteractionResult interactionResult) {
                        // A null result leaves the reference empty but still counts down below, so
                        // the caller returns null at once instead of waiting out the 15 s.
                        if (interactionResult == null) {
                            LogUtil.info(TAG, "startDisplay interactionResult is null");
                        } else {
                            LogUtil.info(TAG, "startDisplay ResultCode:%d , instanceId:%s , ",
                                    interactionResult.getResultCode(),
                                    interactionResult.getInstanceId());
                            result.set(interactionResult);
                        }
                        if (mLatch != null) {
                            mLatch.countDown();
                        }
                    }
                });
        try {
            LogUtil.info(TAG, "display countDown start");
            // The boolean from await is ignored: if no callback arrives within DELAY_TIME the
            // reference is still empty and null is returned, and a later callback sets a value
            // nobody reads.
            mLatch.await(DELAY_TIME, TimeUnit.MILLISECONDS);
            LogUtil.info(TAG, "display countDown end");
        } catch (SecurityException | InterruptedException e) {
            // An interrupt or security exception ends the wait; whatever the callback has stored
            // so far is still returned.
            LogUtil.info(TAG, "exception display");
        }
        // Null when the callback gave null, the wait timed out or was interrupted.
        return result.get();
    }

    /**
     * 切换页面甩板Layout布局
     *
     * @param instanceId 甩板实例ID
     * @param params     bean/InteractionMessage
     * @return InteractionResult
     */
    @Nullable
    public static InteractionResult updateDisplayState(String instanceId, InteractionMessage params) {
        // Same blocking pattern as display, but acting on an existing instance, typically one
        // whose id came from a display result.
        if (!isSupportDynamic()) {
            return null;
        }
        CountDownLatch mLatch = new CountDownLatch(1);
        AtomicReference<InteractionResult> result = new AtomicReference<>();
        InteractionDisplayManager.updateDisplayState(instanceId, params,
                new InteractionDisplayManager.DisplayCallback() {
                    @Override
                    public void onResult(InteractionResult interactionResult) {
                        if (interactionResult == null) {
                            LogUtil.info(TAG, "updateDisplayState interactionResult is null");
                        } else {
                            LogUtil.info(TAG, "updateDisplayState ResultCode:%d , instanceId:%s , ",
                                    interactionResult.getResultCode(),
                                    interactionResult.getInstanceId());
                            result.set(interactionResult);
                        }
                        if (mLatch != null) {
                            mLatch.countDown();
                        }
                    }
                });
        try {
            LogUtil.info(TAG, "updateDisplayState countDown start");
            // Waits at most 15 s; on timeout the method returns null as described for display.
            mLatch.await(DELAY_TIME, TimeUnit.MILLISECONDS);
            LogUtil.info(TAG, "updateDisplayState countDown end");
        } catch (SecurityException | InterruptedException e) {
            LogUtil.info(TAG, "exception updateDisplayState");
        }
        return result.get();
    }

    /**
     * 批量传递AppClipData
     *
     * @param instanceId 甩板实例ID
     * @param params     AppClipData
     * @return 更新结果，不支持动态分发时为0
     */
    public static int updateDisplayData(String instanceId, AppClipData params) {
        if (!isSupportDynamic()) {
            return DEFAULT_RESULT;
        }
        // Unlike the other display calls this one is synchronous and returns the service's int
        // directly.
        return InteractionDisplayManager.updateDisplayData(instanceId, params);
    }

    /**
     * 关闭服务卡片
     *
     * @param instanceId 甩板实例ID
     */
    public static void stopDisplay(String instanceId) {
        if (!isSupportDynamic()) {
            return;
        }
        // Fire-and-forget: the method returns before the service answers and the callback only
        // logs the outcome.
        InteractionDisplayManager.stopDisplay(instanceId, new InteractionDisplayManager.DisplayCallback() {
            @Override
            public void onResult(InteractionResult interactionResult) {
                if (interactionResult == null) {
                    LogUtil.info(TAG, "stopDisplay interactionResult is null");
                } else {
                    LogUtil.info(TAG, "stopDisplay ResultCode:%d , instanceId:%s , ",
                            interactionResult.getResultCode(), interactionResult.getInstanceId());
                }
            }
        });
    }

    /**
     * 获取已存在的甩板列表（不区分业务、Action、内容）
     *
     * @return Map<String, InteractionMessage> 已存在的甩板列表
     */
    @Nullable
    public static Map<String, InteractionMessage> getStartedInteractionMessage() {
        if (!isSupportDynamic()) {
            return null;
        }
        // Returns whatever map the service reports; null is only produced here when dynamic
        // distribution is off.
        return InteractionDisplayManager.getStartedInteractionMessage();
    }

    /**
     * 业务页开关变化通知
     *
     * @param switchList 开关项列表
     * @param switchInfo 当前调用方信息
     * @param curStatus  当前状态
     * @param initiative 是否用户操作
     */
    public static void notifyBusinessSwitchChanged(List<ListTypeItem> switchList,
                                                   SwitchInfo switchInfo,
                                                   boolean curStatus,
                                                   boolean initiative) {
        // The work runs on a pool thread, so the caller returns before any check below; nothing is
        // reported back to it.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Only user-initiated changes are forwarded; programmatic changes stop here.
                if (!initiative) {
                    Logger.info(TAG, "notifyBusinessSwitchChanged initiative is false");
                    return;
                }
                if (!isSupportDynamic()) {
                    return;
                }
                if (switchList == null || switchList.isEmpty()) {
                    Logger.error(TAG, "switchList is null");
                    return;
                }
                // For a business-type switch every matched item is reported with curStatus; for
                // any other type each item's own stored state is looked up instead.
                boolean isBusinessType = TextUtils.equals(
                        switchInfo.getSwitchType(), "businessSwitchType");
                generateMsgForNotify(switchList, isBusinessType,
                        curStatus, switchInfo.getReportService());
            }

            @Override
            public String toString() {
                return TAG;
            }
        }, TAG);
    }

    /**
     * Builds one ServiceSwitchInfo for the business by visiting every delivery method of every
     * item, then sends it in a single notification.
     */
    private static void generateMsgForNotify(
            List<ListTypeItem> switchList, boolean isBusinessType,
            boolean curStatus, String businessName) {
        ServiceSwitchInfo info = new ServiceSwitchInfo(businessName);
        switchList.stream()
                .filter(item -> item.getServiceDeliveryMethodsList() != null
                        && !item.getServiceDeliveryMethodsList().isEmpty())
                .forEach(item -> item.getServiceDeliveryMethodsList().forEach(item1 -> {
                    // Assumes each delivery method has a SwitchInfo; its remind method picks the
                    // display switch.
                    SwitchInfo switchInfo = item1.getSwitchInfo();
                    String remindMethod = switchInfo.getRemindMethod();
                    // The return leaves only this lambda, so the delivery method is skipped and
                    // the loop continues with the next one.
                    if (TextUtils.isEmpty(remindMethod)) {
                        Logger.info(TAG, "generateMsgForNotify remindMethod is null");
                        return;
                    }
                    if (!SWITCH_MAP.containsKey(remindMethod)) {
                        Logger.info(TAG, "generateMsgForNotify not need notify");
                        return;
                    }
                    ServiceSwitch serverSwitchInfo = SWITCH_MAP.get(remindMethod);
                    // Example: remind method "hiboard" on a non-business switch whose stored state
                    // is false adds NEGATIVE_SCREEN_CARD to the closed switches.
                    boolean state = isBusinessType ? curStatus
                            : SwitchAbilityUtils.getSwitchStates(switchInfo.getName());
                    if (state) {
                        info.addOpenedSwitch(serverSwitchInfo);
                    } else {
                        info.addClosedSwitch(serverSwitchInfo);
                    }
                }));
        Logger.info(TAG, "generateMsgForNotify info:" + JsonUtil.beanToJson(info));
        // Sent even when no delivery method matched, in which case info carries no opened or
        // closed switch.
        InteractionDisplayManager.notifyServiceSwitchChanged(info);
    }

    /**
     * 根据开关状态生成甩板开关信息
     *
     * @param serviceName 业务名
     * @param switchState 所有开关状态
     * @return 甩板开关信息
     */
    public static ServiceSwitchInfo getSwitchInfoList(@NonNull String serviceName,
                                                      @NonNull String switchState) {
        // Parses the JSON object of switch name to state; empty or invalid input gives an empty
        // map, so the result is an info with no switches.
        HashMap<String, Boolean> map = getSwitchMap(switchState);
        ServiceSwitchInfo info = new ServiceSwitchInfo(serviceName);
        // Gson can still yield null, e.g. for a whitespace-only string, which passes the emptiness
        // check in getSwitchMap.
        if (map == null) {
            return info;
        }
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            // Example: a key containing "launcher" maps to LAUNCHER_CARD; keys matching no
            // SWITCH_MAP_SUB entry are ignored.
            ServiceSwitch mateSwitch = getMateSwitch(entry.getKey());
            if (mateSwitch == null) {
                continue;
            }
            if (entry.getValue()) {
                info.addOpenedSwitch(mateSwitch);
            } else {
                info.addClosedSwitch(mateSwitch);
            }
        }
        LogUtil.info(TAG, "getSwitchInfoList serviceSwitchInfo:" + info.toString());
        return info;
    }

    @Nullable
    private static ServiceSwitch getMateSwitch(String key) {
        // HashMap order is unspecified, so a key containing two known substrings maps to whichever
        // is visited first.
        for (String s : SWITCH_MAP_SUB.keySet()) {
            if (key.contains(s)) {
                return SWITCH_MAP_SUB.get(s);
            }
        }
        return null;
    }

    private static HashMap<String, Boolean> getSwitchMap(String reportContent) {
        if (!TextUtils.isEmpty(reportContent)) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Boolean>>() {
            }.getType();
            try {
                // The cast is unchecked; the TypeToken makes Gson build a HashMap of String to
                // Boolean.
                return (HashMap<String, Boolean>) gson.fromJson(reportContent, type);
            } catch (JsonSyntaxException e) {
                // Syntax errors are logged and fall through to the empty map below.
                RunLog.e(TAG, "getSwitchMap: JsonSyntaxException");
            }
        }
        return new HashMap<>();
    }

    /**
     * 查询某个业务所有子开关的状态
     *
     * @param serviceName 业务名
     * @return 子开关状态，查询失败时为空串
     */
    public static String querySwitchState(@Nullable String serviceName) {
        // The client is null when no provider answers at this authority, which turns into an empty
        // Optional and the empty-string result.
        return Optional.ofNullable(ContextUtils.getContext().getContentResolver()
                        .acquireUnstableContentProviderClient(Uri.parse(
                                "content://com.hihonor.assistant.switchstate")))
                .map(contentProviderClient -> {
                    try {
                        // Asks the provider for all sub-switch states of the business, passing
                        // serviceName as the call argument and no extras.
                        BaseBundle bundle = contentProviderClient.call(
                                "queryAllSwitchStatusOfBusiness", serviceName, null);
                        String result = "";
                        if (bundle != null) {
                            // A bundle without the key also yields the empty string.
                            result = bundle.getString("keySubSwitch", "");
                            LogUtil.info(TAG, "querySwitchState, contentProviderClient result :"
                                    + result);
                        } else {
                            LogUtil.warn(TAG, "querySwitchState bundle empty");
                        }
                        return result;
                    } catch (RemoteException e) {
                        LogUtil.error(TAG, "querySwitchState RemoteException");
                        return "";
                    } finally {
                        LogUtil.info(TAG, "querySwitchState, ProviderClient closed");
                        contentProviderClient.close();
                    }
                })
                .orElse("");
    }

    public static boolean isSupportAOD() {
        if (SUPPORT_AOD != null) {
            LogUtil.info(TAG, "isSupportAOD %s", SUPPORT_AOD);
            return SUPPORT_AOD;
        }
        // AOD counts as supported only when the property is a positive integer; absent means 0,
        // i.e. false.
        SUPPORT_AOD = SystemPropertiesEx.getInt("ro.config.support_aod", 0) > 0;
        return SUPPORT_AOD;
    }

    public static boolean isSupportHiBoard() {
        // True only when the launcher-card app's meta-data value is exactly "true"; a missing
        // package or key gives false.
        return AppUtil.getMetaDataFromPkg(
                        ContextUtils.getContext(),
                        "com.hihonor.hiboard",
                        "supportDynamicCard")
                .map(s -> s.equals("true"))
                .orElse(false);
    }

    @CapsuleSupportType
    public static int getCapsuleType() {
        return CAPSULE_SUPPORT;
    }

    /**
     * True for both BLACK_CAPSULE and COLOR_CAPSULE, and for any other non-zero property value.
     */
    public static boolean isSupportCapsule() {
        return CAPSULE_SUPPORT != CapsuleSupportType.NONE_CAPSULE;
    }
}

/*
 * Turns card data into the platform's interaction display objects and answers support and switch
 * questions for dynamic cards. Most of it uses reflection: factories create an InteractionMessage,
 * an AppClipData and a JsCardData, and setters fill them and link a JsCardData into an AppClipData
 * and that into a message. A BrainDataEntity feeds it: extras1 JSON becomes a SceneDynamicInfo,
 * extras3 supplies a udid and extras2 an alias business, and execute passes the entity on once
 * dynamic display is supported. The reflective helpers catch their listed exceptions and log them,
 * returning null or leaving the target partly set. Switch states come from a Dispatcher route,
 * waiting a bounded time per switch.
 */
package com.hihonor.assistant.scene.dynamicentries;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.ArraySet;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipInfo;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.Shape;
import com.hihonor.android.interaction.display.SystemEntrance;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.scene.model.CardInfo;
import com.hihonor.assistant.scene.model.SceneDynamicInfo;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 动态卡片工具类
 *
 */
public class DynamicUtils {
    private static final String TAG = "DynamicUtils";
    /**
     * Result the switch route must return for a switch to count as on; any other result, including
     * null, counts as off.
     */
    public static final String SWITCH_OPEN = "1";
    /**
     * Switch type keys sent to the settings route; queryChildSwitchStatus maps each of the five to
     * one ServiceSwitch value.
     */
    public static final String NOTIFICATION = "notification";
    public static final String AOD = "aod_dynamic_display";
    public static final String HIBOARD_CARD = "hiboard_card_set";
    public static final String LAUNCHER_CARD = "launcher_card_set";
    public static final String MULTI_DEVICE_CARD = "multi_device_card_set";
    /**
     * Route prefix for the switch query; querySwitchState appends the JSON request right after
     * "requestParams=" with no URL encoding.
     */
    private static final String QUERY_SWITCH_URL = "AssistantRoute://SettingRoute/querySwitchByBusiness?"
        + "requestParams=";
    private InteractionMessage mInteractionMessage;

    /**
     * Reads the "udid" string from the extras3 JSON, falling back to the empty string when
     * JsonUtil yields no object or the object has no udid key.
     */
    private static String getUdid(@NonNull BrainDataEntity brainData) {
        return JsonUtil.getJsonObject(brainData.getExtras3())
            .map(jo -> jo.get("udid"))
            .map(JsonElement::getAsString)
            .orElse("");
    }

    /**
     * 解析SceneDynamicInfo
     *
     * @param brainData 卡片数据
     * @return 动态卡片数据信息
     */
    public static Optional<SceneDynamicInfo> parse(BrainDataEntity brainData) {
        // Empty when brainData is null, its extras1 is null, or JsonUtil cannot map extras1 to a
        // SceneDynamicInfo. Otherwise the identity fields below are copied from the entity,
        // replacing any same-named values the JSON set.
        return Optional.ofNullable(brainData)
            .map(BrainDataEntity::getExtras1)
            .flatMap(extras -> JsonUtil.jsonToBean(extras, SceneDynamicInfo.class))
            .map(dynamicInfo -> {
                // The udid comes from extras3, not extras1, so it is empty whenever extras3 lacks
                // one.
                dynamicInfo.setUdid(getUdid(brainData));
                dynamicInfo.setBusinessId(brainData.getBusinessId());
                dynamicInfo.setBusiness(brainData.getBusiness());
                dynamicInfo.setSessionId(brainData.getSessionId());
                return dynamicInfo;
            });
    }

    /**
     * 执行动态卡片
     *
     * @param brainData    动态卡片数据
     * @param brainService BrainDataCacheManager
     */
    public static void execute(BrainDataEntity brainData, BrainDataCacheManager brainService) {
        // When dynamic display is unsupported, nothing is logged about the entity and brainService
        // is never touched.
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            LogUtil.info(TAG, "not support dynamic");
            return;
        }
        LogUtil.info(TAG, "execute: display businessId = [" + brainData.getBusinessId() + "]");
        LogUtil.info(TAG, "brainData.extras1: " + brainData.getExtras1());
        // All action handling is delegated; this method adds only the support gate and logging.
        DynamicInteractionBusinessHelper.handleAction(brainData, brainService);
    }

    /**
     * 获取InteractionMessage
     *
     * @return Object对象
     * @throws ClassNotFoundException
     */
    public static Object getInteractionMessage() throws ClassNotFoundException {
        // Uses the public no-arg constructor without setAccessible, so a non-public constructor
        // ends in IllegalAccessException. ClassNotFoundException is caught here as well, so
        // callers get null instead of an exception and must null-check.
        Object interactionMessage = null;
        try {
            interactionMessage = Class
                .forName("com.hihonor.android.interaction.display.InteractionMessage")
                .getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
            | SecurityException | ClassNotFoundException | InstantiationException e) {
            LogUtil.error(TAG, "invoke error, " + e.getMessage());
        }
        return interactionMessage;
    }

    /**
     * 设置InteractionMessage
     *
     * @param object      Object对象
     * @param serviceName 卡片名称
     * @param serviceId   服务ID
     * @param degreeLevel 密级
     */
    public static void setInteractionMessageParams(Object object, String serviceName, String serviceId,
                                                   String degreeLevel) {
        // The three setters run in this order. A failed lookup or call skips the remaining ones
        // and leaves the earlier values applied, with only a log line. object must be an
        // InteractionMessage or invoke throws IllegalArgumentException, which is caught.
        // getDeclaredMethod finds only setters declared on InteractionMessage itself, not
        // inherited ones.
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.interaction.display.InteractionMessage");

            Method method = clazz.getDeclaredMethod("setServiceName", String.class);
            method.invoke(object, serviceName);

            Method method1 = clazz.getDeclaredMethod("setServiceId", String.class);
            method1.invoke(object, serviceId);

            method = clazz.getDeclaredMethod("setDegreeLevel", String.class);
            method.invoke(object, degreeLevel);
        } catch (NoSuchMethodException
            | ClassNotFoundException
            | IllegalArgumentException
            | InvocationTargetException
            | IllegalAccessException e) {
            LogUtil.error(TAG, "initJsCardData error, " + e.getMessage());
        }
    }

    /**
     * 设置InteractionMessage
     *
     * @param interactionMessageObj InteractionMessage对象
     * @param appClipDataObj        appClipDataObj对象
     * @param displayShapes         矩阵
     * @param appClipInfo           AppClipInfo对象
     * @param dynamicDeepLinkId     deepLink
     */
    public static void setInteractionMessageParamsDynamicField(Object interactionMessageObj, Object appClipDataObj,
                                                               ArrayMap<SystemEntrance, ArraySet<Shape>> displayShapes,
                                                               AppClipInfo appClipInfo, String dynamicDeepLinkId) {
        // Same partial-update rule as setInteractionMessageParams: setters run in order and the
        // first failure stops the rest without undoing earlier ones.
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.interaction.display.InteractionMessage");
            // The lookup asks for a parameter typed exactly Object, which is why the AppClipData
            // instance can be passed untyped.
            Method method = clazz.getDeclaredMethod("setAppClipData", Object.class);
            method.invoke(interactionMessageObj, appClipDataObj);

            // Parameter types must match the declared signature exactly; an ArrayMap subtype or
            // another Map type in the setter would make this lookup fail.
            Method method1 = clazz.getDeclaredMethod("setDisplayShapes", ArrayMap.class);
            method1.invoke(interactionMessageObj, displayShapes);

            method = clazz.getDeclaredMethod("setAppClipInfo", AppClipInfo.class);
            method.invoke(interactionMessageObj, appClipInfo);

            method = clazz.getDeclaredMethod("setDeepLink", String.class);
            method.invoke(interactionMessageObj, dynamicDeepLinkId);
        } catch (NoSuchMethodException
            | ClassNotFoundException
            | IllegalArgumentException
            | InvocationTargetException
            | IllegalAccessException e) {
            LogUtil.error(TAG, "initJsCardData error, " + e.getMessage());
        }
    }

    /**
     * 获取JsCardData
     *
     * @return Object对象
     */
    public static Object initJsCardData() {
        // Returns null on any reflection failure. Only the exception's class name is logged, not
        // its message.
        Object jsCardData = null;
        try {
            // 获取类
            Class<?> clazz = Class.forName("com.hihonor.android.interaction.model.JsCardData");

            // 获取非公开的无参构造函数
            Constructor<?> constructor = clazz.getDeclaredConstructor();

            // 将私有构造函数设置为可访问
            constructor.setAccessible(true);

            // 创建实例
            jsCardData = constructor.newInstance();
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
            | SecurityException | ClassNotFoundException | InstantiationException e) {
            LogUtil.error(TAG, "invoke error, " + e.getClass().getName());
        }
        return jsCardData;
    }

    /**
     * 获取AppClipData
     *
     * @return Object对象
     */
    public static Object initAppClipData() {
        // No setAccessible here, so a non-public no-arg constructor ends in a logged
        // IllegalAccessException and a null return.
        Object appClipDataObj = null;
        try {
            // 获取类
            Class<?> clazz = Class.forName("com.hihonor.android.interaction.model.AppClipData");
            // 获取无参构造函数
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            // 创建实例
            appClipDataObj = constructor.newInstance();
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
            | SecurityException | ClassNotFoundException | InstantiationException e) {
            LogUtil.error(TAG, "invoke error, " + e.getMessage());
        }
        return appClipDataObj;
    }

    /**
     * 设置JsCardData
     *
     * @param jsCardDataObj      jsCardDataObj对象
     * @param preload            是否预加载
     * @param showUrl            showUrl
     * @param showPackageName    showPackageName
     * @param minPlatformVersion minPlatformVersion
     * @param versionCode        卡片签名versionCode
     * @param downloadUrl        卡片签名downloadUrl
     * @param code               code
     * @param data               JsCardInfo
     */
    public static void setJsCardDataPrams(Object jsCardDataObj, boolean preload, String showUrl, String showPackageName,
                                          String minPlatformVersion, String versionCode, String downloadUrl, int code,
                                          String data) {
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.interaction.model.JsCardData");
            // isInstance is false for null too, so a missing or wrong-typed object returns before
            // any setter runs and is never half filled by a type mismatch.
            if (!clazz.isInstance(jsCardDataObj)) {
                LogUtil.error(TAG, "jsCardData 不是 JsCardData 类型");
                return;
            }
            // setAccessible on each setter lets non-public setters be called; past the instance
            // check, a failure still leaves earlier fields set.
            Method setPreLoadMethod = clazz.getDeclaredMethod("setPreLoad", boolean.class);
            setPreLoadMethod.setAccessible(true);
            setPreLoadMethod.invoke(jsCardDataObj, preload);

            Method setShowUrlMethod = clazz.getDeclaredMethod("setShowUrl", String.class);
            setShowUrlMethod.setAccessible(true);
            setShowUrlMethod.invoke(jsCardDataObj, showUrl);

            Method setShowPackageNameMethod = clazz.getDeclaredMethod("setShowPackageName", String.class);
            setShowPackageNameMethod.setAccessible(true);
            setShowPackageNameMethod.invoke(jsCardDataObj, showPackageName);

            Method setMinPlatformVersionMethod = clazz.getDeclaredMethod("setMinPlatformVersion", String.class);
            setMinPlatformVersionMethod.setAccessible(true);
            setMinPlatformVersionMethod.invoke(jsCardDataObj, minPlatformVersion);

            Method setVersionCodeMethod = clazz.getDeclaredMethod("setVersionCode", String.class);
            setVersionCodeMethod.setAccessible(true);
            // versionCode is stored as a JSON pair with downloadUrl, not as given. For example,
            // downloadUrl x\y and versionCode 3 become {"downloadUrl":"xy","versionCode":"3"}. If
            // getVersionCode fails, the empty string is stored.
            setVersionCodeMethod.invoke(jsCardDataObj, getVersionCode(downloadUrl, versionCode));

            Method setCodeMethod = clazz.getDeclaredMethod("setCode", int.class);
            setCodeMethod.setAccessible(true);
            setCodeMethod.invoke(jsCardDataObj, code);

            Method setDataMethod = clazz.getDeclaredMethod("setData", String.class);
            setDataMethod.setAccessible(true);
            setDataMethod.invoke(jsCardDataObj, data);

        } catch (NoSuchMethodException
            | ClassNotFoundException
            | IllegalArgumentException
            | InvocationTargetException
            | IllegalAccessException e) {
            LogUtil.error(TAG, "initJsCardData error, " + e.getMessage());
        }
    }

    /**
     * 添加JsCardData
     *
     * @param appClipDataObj AppClipData对象
     * @param jsCardDataObj  JsCardData对象
     */
    public static void setAppClipDataPrams(AppClipData appClipDataObj, Object jsCardDataObj) {
        // Despite the typed AppClipData parameter, the setter is invoked reflectively. Its
        // parameter class is loaded by name so the lookup matches a setJsCardData(JsCardData)
        // signature. Each failure kind gets its own log line, and for InvocationTargetException
        // the cause thrown inside the setter is logged.
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.interaction.model.AppClipData");
            Method updateMethod = clazz.getDeclaredMethod("setJsCardData",
                Class.forName("com.hihonor.android.interaction.model.JsCardData"));
            updateMethod.setAccessible(true);
            updateMethod.invoke(appClipDataObj, jsCardDataObj);
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "方法 setJsCardData 未找到: " + e.getMessage());
        } catch (ClassNotFoundException e) {
            LogUtil.error(TAG, "类未找到: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "参数非法: " + e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtil.error(TAG, "方法调用异常: " + e.getCause());
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "方法访问异常: " + e.getMessage());
        }
    }

    /**
     * 设置setSettingsIntent
     *
     * @param target           InteractionMessage
     * @param pendingIntentVal PendingIntent
     */
    public static void interactionMessageSetPendingIntent(Object target, PendingIntent pendingIntentVal) {
        // setAccessible allows a non-public setSettingsIntent; on failure the message is left
        // without the intent and only a log line records it.
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.interaction.display.InteractionMessage");

            Method method = clazz.getDeclaredMethod("setSettingsIntent", PendingIntent.class);
            method.setAccessible(true);
            method.invoke(target, pendingIntentVal);

        } catch (NoSuchMethodException
            | ClassNotFoundException
            | IllegalArgumentException
            | InvocationTargetException
            | IllegalAccessException e) {
            LogUtil.error(TAG, "interactionMessageSetPendingIntent error, " + e.getMessage());
        }
    }

    /**
     * 设置CLEAR_ALL_DEFAULT的值
     *
     * @param interactionMessage interactionMessage
     * @param extra              extra
     */
    public static void setField(InteractionMessage interactionMessage, Bundle extra) {
        // Reads two static constants from the message's runtime class: the Bundle key for
        // clear-all mode and its default value. field.get(null) works only because both are
        // static. The caller's Bundle is changed in place before being handed to setExtra.
        try {
            Class<?> clazz = interactionMessage.getClass();
            Field field = clazz.getDeclaredField("EXTRA_CLEAR_ALL_MODE");
            field.setAccessible(true);
            String keyValue = (String) field.get(null);

            Field field2 = clazz.getDeclaredField("CLEAR_ALL_DEFAULT");
            field2.setAccessible(true);
            // Both fields are read before the null check, so a missing CLEAR_ALL_DEFAULT fails
            // with NoSuchFieldException even when the key would have been null.
            int defaultValue = (int) field2.get(null);

            // With a null key, neither extra nor the message is changed.
            if (keyValue == null) {
                LogUtil.error(TAG, "keyValue is null");
                return;
            }
            extra.putInt(keyValue, defaultValue);

            Method method1 = clazz.getDeclaredMethod("setExtra", Bundle.class);
            method1.setAccessible(true);
            method1.invoke(interactionMessage, extra);
        } catch (NoSuchMethodException
            | IllegalArgumentException
            | InvocationTargetException
            | IllegalAccessException
            | NoSuchFieldException e) {
            LogUtil.error(TAG, "interactionMessageSetPendingIntent error, " + e.getMessage());
        }
    }

    /**
     * 拼接卡片签名串
     *
     * @param url         url
     * @param versionCode versionCode
     * @return 完整字符串
     */
    public static String getVersionCode(String url, String versionCode) {
        // A null url throws at replace and, like a JSON error, ends in the empty string, which
        // setJsCardDataPrams then stores as the version code.
        try {
            JSONObject jsonObject = new JSONObject();
            // Removes every backslash from the url, so an escaped form such as a\/b is stored as
            // a/b before JSON encoding.
            String urlTemp = url.replace("\\", "");
            LogUtil.error(TAG, "formattedUrl is : %s", urlTemp);
            jsonObject.put("downloadUrl", urlTemp);
            jsonObject.put("versionCode", versionCode);
            LogUtil.error(TAG, "getVersionCode is : %s", jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {
            LogUtil.error(TAG, "getVersionCode error, " + e.getMessage());
            return "";
        }
    }

    /**
     * 判断是否支持JsCard场景
     *
     * @param context context
     * @return true/false
     */
    public static boolean isSupportJsCard(Context context) {
        // Calls a static method on a framework class, so the receiver is null. Any failure returns
        // false: an absent class or method, a thrown call, or a null result that fails to unbox.
        LogUtil.info(TAG, "isSupportJsCard");
        boolean isSupport = false;
        try {
            Method method = Class.forName("com.android.internal.util.HnNotificationUtils")
                .getDeclaredMethod("isNtfCenterSupportJsCard", Context.class);
            method.setAccessible(true);
            Object invoke = method.invoke(null, context);
            isSupport = (boolean) invoke;
            LogUtil.info(TAG, "invoke result: " + invoke);
        } catch (Exception e) {
            LogUtil.error(TAG, "invoke error", e);
        }
        return isSupport;
    }

    /**
     * 判断是否支持预加载
     *
     * @return true/false
     */
    public static boolean isSupportPreLoad(CardInfo.CardParam.JsParam jsParam) {
        // Preloading requires the value to be exactly 1; a null jsParam or any other value means
        // no preload.
        return jsParam != null && jsParam.getPreload() == 1;
    }

    /**
     * 将字符串中的 \\uXXXX 转义序列还原为对应字符
     *
     * @param str 待处理字符串
     * @return 还原后的字符串
     */
    public static String unescapeUnicode(String str) {
        Pattern pattern = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
        Matcher matcher = pattern.matcher(str);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            char character = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(String.valueOf(character)));
        }
        // Copies the text after the last match; with no matches the result equals the input.
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * 根据 instanceId 从 Map 集合中删除对应的键值对
     *
     * @param map        Map集合
     * @param instanceId 要删除的键
     */
    public static void removeByInstanceId(Map<String, String> map, String instanceId) {
        // A key mapped to a null value still counts as present and is removed; the two branches
        // differ only in their log line.
        if (map.containsKey(instanceId)) {
            map.remove(instanceId);
            LogUtil.info(TAG, "成功删除 instanceId : %s", instanceId);
        } else {
            LogUtil.error(TAG, "未找到对应的 instanceId : %s", instanceId);
        }
    }

    /**
     * 查询所有卡片开关状态
     *
     * @param business business
     * @return 已开启与已关闭的ServiceSwitch数组
     */
    public static Pair<ServiceSwitch[], ServiceSwitch[]> queryChildSwitchStatus(String business) {
        // Runs five switch queries one after another on the calling thread, each waiting up to one
        // second, so the call can block about five seconds. Each switch lands in exactly one
        // array, so the two arrays always hold five entries in this fixed order. For example, with
        // only notification and AOD on: open is [NOTIFICATION, AOD] and closed is
        // [NEGATIVE_SCREEN_CARD, LAUNCHER_CARD, MULTIPLE_DEVICE].
        ArrayList<ServiceSwitch> isOpen = new ArrayList<>();
        ArrayList<ServiceSwitch> isClose = new ArrayList<>();
        boolean statusNotification = querySwitchState(business, NOTIFICATION);
        dealServiceSwitch(statusNotification, ServiceSwitch.NOTIFICATION, isOpen, isClose);
        boolean statusAOD = querySwitchState(business, AOD);
        dealServiceSwitch(statusAOD, ServiceSwitch.AOD, isOpen, isClose);
        boolean statusHiboardCard = querySwitchState(business, HIBOARD_CARD);
        // The hiboard card switch is reported as NEGATIVE_SCREEN_CARD.
        dealServiceSwitch(statusHiboardCard, ServiceSwitch.NEGATIVE_SCREEN_CARD, isOpen, isClose);
        boolean statusLauncherCard = querySwitchState(business, LAUNCHER_CARD);
        dealServiceSwitch(statusLauncherCard, ServiceSwitch.LAUNCHER_CARD, isOpen, isClose);
        boolean statusMultiDeviceCard = querySwitchState(business, MULTI_DEVICE_CARD);
        dealServiceSwitch(statusMultiDeviceCard, ServiceSwitch.MULTIPLE_DEVICE, isOpen, isClose);
        LogUtil.info(TAG, "business:%s %b,%b,%b,%b,%b", business, statusNotification, statusAOD, statusHiboardCard,
            statusLauncherCard, statusMultiDeviceCard);
        return new Pair<>(isOpen.toArray(new ServiceSwitch[0]), isClose.toArray(new ServiceSwitch[0]));
    }

    /**
     * Puts the switch in exactly one of the two lists according to its state.
     */
    private static void dealServiceSwitch(boolean switchSts, ServiceSwitch interactionSwitchEnum,
        ArrayList<ServiceSwitch> isOpen, ArrayList<ServiceSwitch> isClose) {
        if (switchSts) {
            isOpen.add(interactionSwitchEnum);
        } else {
            isClose.add(interactionSwitchEnum);
        }
    }

    /**
     * 查询开关状态
     *
     * @param riskType 业务标识
     * @param type     单个开关标识
     * @return true/false
     */
    public static boolean querySwitchState(String riskType, String type) {
        // The request body is {"business":riskType,"type":type}, with riskType sent as the
        // business.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("business", riskType);
        jsonObject.addProperty("type", type);
        String requestParams = jsonObject.toString();
        // A one-element array lets the anonymous callback store a result that this method reads
        // after the wait; it starts false.
        final boolean[] isCanOperate = new boolean[1];
        String url = QUERY_SWITCH_URL + requestParams;
        // The latch lets this thread wait for the callback. If the dispatcher calls back on the
        // same thread before dispatch returns, the count is already zero and await returns at
        // once.
        CountDownLatch latch = new CountDownLatch(1);
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url, new IModuleDispatcherCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.info(TAG, "querySwitchByBusiness onSuccess result:%s", result);
                // Only the exact string "1" turns the switch on; any other success result leaves
                // it false.
                if (SWITCH_OPEN.equals(result)) {
                    isCanOperate[0] = true;
                }
                latch.countDown();
            }

            @Override
            public void onFail(String errorMsg) {
                isCanOperate[0] = false;
                latch.countDown();
            }
        });
        try {
            // await's boolean is ignored: after a timeout the method returns whatever the callback
            // has stored, usually false, and a late callback writes to an array no one reads
            // again.
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            LogUtil.error(TAG, "querySwitchState wait Interrupted");
            // Restores the interrupt flag so callers can still see it; the result is false unless
            // the callback already stored true.
            Thread.currentThread().interrupt();
        }
        return isCanOperate[0];
    }

    /**
     * 获取卡片业务类型
     *
     * @param brainData BrainDataEntity
     * @return String
     */
    public static String getCategoryFromBrainData(BrainDataEntity brainData) {
        // Returns the aliasBusiness string from the extras2 JSON. The empty string is returned
        // when extras2 is null or empty, when JsonUtil returns no object, or when the key is
        // absent.
        String extras2 = brainData.getExtras2();
        if (TextUtils.isEmpty(extras2)) {
            return "";
        }
        JsonObject jsonObject = JsonUtil.parseJson(extras2);
        if (jsonObject == null) {
            return "";
        }
        String business = "";
        if (jsonObject.get("aliasBusiness") != null) {

            business = jsonObject.get("aliasBusiness").getAsString();
        }
        return business;
    }
}

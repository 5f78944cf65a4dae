/*
 * Shared helpers for the train card: appending a station suffix, turning queued TrainRemindMessage
 * items into Bundles broadcast through IDeviceAbility, reading system properties (by reflection or
 * through SystemPropertiesEx) to detect features, and masking openId values in log text. The
 * reflection helper invoke sits under getStringOfRoConfig and turns every failure into null, so
 * callers fall back to defaults.
 */
package com.cr.trainsdk.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.business.voiceremind.TrainRemindMessage;
import com.cr.trainsdk.model.TicketInfo;
import com.hihonor.android.os.SystemPropertiesEx;

import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    public static final String TAG = "CommonUtil";

    /**
     * 系统类属性
     */
    public static final String CLASS_SYSTEM_PROPERTIES = "android.os.SystemProperties";

    /**
     * 车站名匹配
     *
     * @param name 站名
     * @return 站名
     */
    public static String matchTrainStation(String name) {
        // Null or empty input gives an empty string, not null.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(name);
        // The suffix 站 is added unless the name already ends in 站 or 方向, so X becomes X站 and X站
        // stays the same.
        if (!name.endsWith("站") && !name.endsWith("方向")) {
            sb.append("站");
        }
        return sb.toString();
    }

    /**
     * 获取语音提醒队列消费者，并实现语音文案播报
     *
     * @param mTicketInfo 车票信息
     * @param mDeviceAbility 设备能力模块
     * @return Consumer(语音提醒消费者)
     */
    public static Consumer<TrainRemindMessage> getRemindMessageConsumer(
            final TicketInfo mTicketInfo, final IDeviceAbility mDeviceAbility) {
        // Each message accepted by the consumer builds a new Bundle from the captured ticket and
        // broadcasts it; the key names are what the receiver reads.
        return (message) -> {
            Bundle msg = new Bundle();
            msg.putInt("audio_gain", message.getFocusGain());
            msg.putString("audio_message", message.buildRemindText(mTicketInfo));
            // A delayed message carries the text realRemind built from the stored card info.
            msg.putString("audio_message_delay", message.isDelayPost() ? message.getRemindText()
                    : message.buildDelayRemindText(mTicketInfo));
            msg.putBoolean("isDelay", message.isDelayPost());
            // A business id of 42 is sent as 42_widget.
            msg.putString("business_id", mTicketInfo.getBusinessId() + "_widget");
            mDeviceAbility.broadcastMessage(msg);
        };
    }

    /**
     * 获取系统静态属性
     *
     * @param key 键
     * @param defValue 默认值
     * @return 结果
     */
    public static String getStringOfRoConfig(String key, String defValue) {
        // Calls the static SystemProperties.get(String, String) by reflection; a null result from
        // invoke, or any result that is not a String, falls back to defValue.
        Object invoke = invoke(CLASS_SYSTEM_PROPERTIES, "get", new Class[]{String.class, String.class},
                key, defValue);
        if (invoke instanceof String) {
            return (String) invoke;
        }
        return defValue;
    }

    /**
     * 反射
     *
     * @param className 反射类名
     * @param methodName 反射方法
     * @param argsClass 参数类型
     * @param args 参数
     * @return 方法返回值，异常则返回NULL
     */
    public static Object invoke(String className, String methodName, Class<?>[] argsClass, Object... args) {
        Class<?> cls;
        Object invoke = null;
        try {
            cls = Class.forName(className);
            // Method.invoke ignores the receiver for a static method, so passing the Class object
            // works for static targets; a method that returns null also gives null here.
            invoke = cls.getDeclaredMethod(methodName, argsClass).invoke(cls, args);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException | SecurityException | ClassNotFoundException e) {
            // All listed reflection failures are logged and swallowed, so callers see null rather
            // than an exception.
            LogUtil.error(TAG, "invoke error, " + e.getMessage());
        }
        return invoke;
    }

    /**
     * 判断字符串有效性
     *
     * @param text 待判断字符串
     * @return 字符串是否为有效内容：false 有效内容，true：空或null
     */
    public static boolean isTextEmpty(String text) {
        // The literal text null counts as empty, which covers values produced by concatenating or
        // String.valueOf on a null reference.
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /**
     * 判断系统是否支持原子服务交互
     *
     * @return true表示支持
     */
    public static boolean isSupportDynamic() {
        // An absent property reads as false.
        boolean supportInteraction = SystemPropertiesEx.getBoolean("msc.systemserver.atom_service_interaction_support", false);
        LogUtil.info(TAG, "isSupportDynamic supportInteraction:" + supportInteraction);
        return supportInteraction;
    }

    /**
     * 判断系统是否支持灵动服务
     *
     * @return true表示支持
     */
    public static boolean isSupportCapsule() {
        int support = SystemPropertiesEx.getInt("msc.dynamic_display.capsule_support", 0);
        LogUtil.info(TAG, "isSupportCapsule %d", support);
        // Any non-zero value counts as support, including negative values, while isSupportAOD
        // requires a value above 0; for -1 this method returns true and isSupportAOD returns
        // false.
        return support != 0;
    }

    /**
     * 判断系统是否支持AOD
     *
     * @return true表示支持
     */
    public static boolean isSupportAOD() {
        boolean isAODSupport = false;
        int support = SystemPropertiesEx.getInt("ro.config.support_aod", 0);
        if (support > 0) {
            isAODSupport = true;
        }
        LogUtil.info(TAG, "isSupportAOD %s", isAODSupport);
        return isAODSupport;
    }

    /**
     * 替换openId脱密
     *
     * @param message 报文
     * @return 脱密后报文
     */
    public static String maskOpenId(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        Pattern pattern = Pattern.compile("(?<=openId=|\"openid\":|openId\\\\u003d)[a-zA-Z0-9\"]+");
        Matcher matcher = pattern.matcher(message);
        // Every match is searched; replace() then masks every occurrence of each matched
        // text, e.g. openId=abc&x=abc becomes openId=***&x=***.
        String masked = message;
        while (matcher.find()) {
            String group = matcher.group();
            masked = masked.replace(group, "***");
        }
        return masked;
    }
}

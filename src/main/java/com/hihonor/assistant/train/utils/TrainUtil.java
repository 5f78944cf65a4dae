/*
 * Static helpers for the train ticket cards: they mask text for display and logs, read and format
 * times from the JSON data of a BrainDataEntity, and store bind, authorization and abandon flags
 * through TrainMmkvManager under fixed keys. The class holds no mutable state of its own, so each
 * save method pairs with a get method only through the key string both of them use. Display
 * switches are read by sending a route to Dispatcher and blocking on a latch until the callback
 * answers. NewTicketInfo is converted into the older TrainCardData shape, and RemoteViews and
 * SpannableString are prepared for the widget layouts.
 */
package com.hihonor.assistant.train.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.os.Build;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.model.NewTicketInfo;
import com.hihonor.assistant.train.model.TrainCardData;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 列车工具类
 */
public class TrainUtil {
    public static final String TAG = "TrainUtil";

    /**
     * 隐私处理时头3尾4星号显示的最小长度
     */
    public static final int MIN_MASK_HEARD_LENGTH = 11;

    /**
     * 常用隐私最小长度
     */
    public static final int MIN_MASK_LENGTH = 4;

    /**
     * 头3尾4星号显示时头部保留长度
     */
    public static final int MASK_HEARD_START = 3;

    /**
     * 头3尾4星号显示时尾部保留长度
     */
    public static final int MASK_HEARD_END = 4;

    /**
     * 星号标识
     */
    @VisibleForTesting
    public static final String MASK_FLAG = "****";

    /**
     * 空字符串
     */
    public static final String EMPTY_STR = "";

    /**
     * 保密比例
     */
    public static final float MASK_PERCENTAGE = 0.75f;

    /**
     * 查询开关队列等待最大时间
     */
    public static final long WAITING_MAX_TIME = 5000L;

    /**
     * 查询开关URL
     */
    public static final String QUERY_SWITCH_URL = "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=";

    /**
     * 查询开关返回值
     */
    public static final String SWITCH_OPEN = "1";
    /**
     * Placeholder text for a missing value; handleScreenRecorderForCard2x4 compares against it to
     * skip setting a description.
     */
    public static final String EMPTY_STRING = "--";
    /**
     * Date-only pattern shared by dateFormat and getWeekDayByDate; both parse or format in the
     * default time zone.
     */
    public static final String PATTERN_DATE = "yyyy/MM/dd";
    public static final String SCOPE_URL = "HONOR_MOBILE_NUMBER_SCOPE_URL";
    /**
     * Pattern used by both timeStr2Timestamp and dateStrToTimestamp, so input strings must carry
     * hour and minute after the date.
     */
    public static final String PATTERN_YYYY_MM_DD_HH_MM = "yyyy/MM/dd HH:mm";
    public static final String PATTERN_MM_DD = "MM月dd日";

    /**
     * .是否是数字
     *
     * @param string 字符串
     * @return 结果
     */
    public static boolean isNumber(String string) {
        // The star quantifier lets the empty string, a lone "-" or a lone "+" match as well as
        // "+12" or "-7", so a true result does not guarantee that Long.parseLong will succeed; the
        // pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(string).matches();
    }

    /**
     * .判断设备是否支持使用服务
     *
     * @return true：支持，false:不支持
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * .是否MagicOS8及以上
     *
     * @return true或false
     */
    public static boolean isAtLeastMagicOS8() {
        // Inclusive comparison against the fixed SDK level 38.
        return Build.VERSION.MAGIC_SDK_INT >= 38;
    }

    /**
     * .将车站以，号拼接，超过4个站时其余站以途经站数量代替
     *
     * @param placeList 火车站
     * @return 字符串
     */
    public static String parseSite(List<String> placeList) {
        // A null list is treated as empty; with size 0 no branch appends anything and the result
        // is "".
        int size = placeList == null ? 0 : placeList.size();
        LogUtil.info(TAG, "parseSite  size : " + size);
        // A single station is returned alone, with no separator and no count of stations passed
        // through.
        if (size == 1) {
            return placeList.get(0);
        }
        StringBuffer stringBuffer = new StringBuffer("");
        // 途径站数
        int throughNum;
        // At most the first three names are appended, each followed by a comma unless it is the
        // last element of the whole list; for three stations this gives "A,B,C".
        for (int i = 0; i < 3 && i < size; i++) {
            // 组装拼接的地点名称
            stringBuffer.append(placeList.get(i)).append(i == size - 1 ? "" : ",");
        }
        // With exactly four stations the loop leaves "A,B,C," and the fourth name is appended,
        // giving "A,B,C,D" instead of a count of one.
        if (size == 4) {
            // 被省略途径地数为1时，第四个站名
            stringBuffer.append(placeList.get(size - 1));
        } else {
            // 途径站数量
            throughNum = size > 4 ? size - 3 : 0;
            stringBuffer.append(throughNum > 0 ? ContextUtils.getContext().getResources().
                    getQuantityString(R.plurals.train_site, throughNum, throughNum) : EMPTY_STR);
        }
        return stringBuffer.toString();
    }

    /**
     * 获取扩展字段cardType，用于区分新老卡
     *
     * @param brainDataEntity 业务对象
     * @return String
     */
    public static String getCardType(BrainDataEntity brainDataEntity) {
        // Returns "" when the entity, its data or the cardType key is absent, so callers can
        // compare without null checks.
        String cardType = "";
        if (brainDataEntity == null) {
            return cardType;
        }
        JsonObject dataJsonObject = brainDataEntity.getData();
        if (dataJsonObject != null) {
            if (dataJsonObject.has("cardType")) {
                cardType = dataJsonObject.get("cardType").getAsString();
            }
        }
        return cardType;
    }

    /**
     * .隐私处理时头3尾4星号显示
     *
     * @param value 处理的字符
     * @return 星号显示
     */
    public static String maskHeard(String value) {
        // Null, empty and whitespace-only values come back unchanged, so the result may still be
        // null.
        if (value == null || value.isEmpty() || value.trim().isEmpty()) {
            return value;
        }
        int length = value.length();
        // Values shorter than 11 chars fall back to mask, so only 11 or more chars keep both a
        // head and a tail.
        if (length < MIN_MASK_HEARD_LENGTH) {
            return mask(value);
        }
        // For "13812345678" the head is "138" and the tail "5678", giving "138****5678"; the four
        // stars are fixed, so the masked length is always 11 however long the input.
        String heard = value.substring(0, MASK_HEARD_START);
        String tail = value.substring(length - MASK_HEARD_END, length);
        value = heard + MASK_FLAG + tail;
        return value;
    }

    /**
     * .常用隐私处理星号显示
     *
     * @param value 处理的字符
     * @return 星号显示
     */
    public static String mask(String value) {
        if (value == null || value.isEmpty() || value.trim().isEmpty()) {
            return value;
        }
        int length = value.length();
        // Four chars or fewer are replaced entirely by the four stars, so the length of short
        // values is hidden.
        if (length <= MIN_MASK_LENGTH) {
            return MASK_FLAG;
        } else {
            // The tail starts at 75 percent of the length, truncated: length 8 keeps chars 6 and 7
            // (2 chars), length 10 starts at 7 and keeps 3, so roughly the last quarter stays
            // visible after "****".
            String tail = value.substring((int) (length * MASK_PERCENTAGE), length);
            value = MASK_FLAG + tail;
            return value;
        }
    }

    /**
     * 生成sessionid
     *
     * @return newSessionId
     */
    public static String buildSessionId() {
        // The UUID without hyphens is 32 hex chars, so every id is 38 chars starting with
        // "train_".
        String newSessionId = "train_" + UUID.randomUUID().toString().replace("-", "");
        // Only the masked form is logged: getAnonymizeMessage keeps "tr", one star and the last 5
        // chars.
        LogUtil.info(TAG, "buildSessionId:%s", getAnonymizeMessage(newSessionId));
        return newSessionId;
    }

    /**
     * 从ticketInfo拿出来的时间戳都是Asia/Shanghai时区的，直接格式化即可
     *
     * @param brainDataEntity 业务对象
     * @return 出发时间 HH:mm
     */
    public static String getDepartTime(BrainDataEntity brainDataEntity) {
        String depTime = "";
        JsonObject dataJsonObject = brainDataEntity.getData();
        // A missing data object or departTime key, or a stored value of 0, yields "", which
        // callers can treat as having no time.
        if (dataJsonObject == null || dataJsonObject.get("departTime") == null) {
            return depTime;
        }
        long timeInMillis = dataJsonObject.get("departTime").getAsLong();
        if (timeInMillis == 0) {
            return depTime;
        }
        // The clock fields are read in Asia/Shanghai no matter what the device zone is, matching
        // how the timestamps are stored according to the method's doc comment.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        cal.setTime(new Date(timeInMillis));
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        // Hours and minutes are zero-padded by hand, so 9 h 5 min becomes "09:05".
        if (hours < 10) {
            depTime += "0" + hours;
        } else {
            depTime += hours;
        }
        depTime += ":";
        if (minutes < 10) {
            depTime += "0" + minutes;
        } else {
            depTime += minutes;
        }
        return depTime;
    }

    /**
     * 获取出发时间戳
     *
     * @param brainDataEntity 业务对象
     * @return 出发时间戳，无数据时为0
     */
    public static long getDepartTimestamp(BrainDataEntity brainDataEntity) {
        JsonObject dataJsonObject = brainDataEntity.getData();
        // Both a missing key and a stored 0 give 0, so callers cannot tell the two apart.
        if (dataJsonObject == null || dataJsonObject.get("departTime") == null) {
            return 0;
        }
        long timeInMillis = dataJsonObject.get("departTime").getAsLong();
        if (timeInMillis == 0) {
            return 0;
        }
        return timeInMillis;
    }

    /**
     * 建议出发时间
     *
     * @param brainDataEntity 业务对象
     * @return 建议出发时间 HH:mm
     */
    public static String getSuggestGoTime(BrainDataEntity brainDataEntity) {
        String depTime = "";
        JsonObject dataJsonObject = brainDataEntity.getData();
        // Same formatting as getDepartTime, but from the suggestionGoTime key; absent or 0 gives
        // "".
        if (dataJsonObject == null || dataJsonObject.get("suggestionGoTime") == null) {
            return depTime;
        }
        long timeInMillis = dataJsonObject.get("suggestionGoTime").getAsLong();
        if (timeInMillis == 0) {
            return depTime;
        }
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        cal.setTime(new Date(timeInMillis));
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        if (hours < 10) {
            depTime += "0" + hours;
        } else {
            depTime += hours;
        }
        depTime += ":";
        if (minutes < 10) {
            depTime += "0" + minutes;
        } else {
            depTime += minutes;
        }
        return depTime;
    }

    /**
     * 获取改签、晚点、退票提示
     *
     * @param traceUID 状态
     * @return String
     */
    public static String isCancelTrain(String traceUID) {
        String title = "";
        // The three checks are independent ifs; since the values differ at most one matches, and
        // any other status, including null, returns "".
        if ("outage".equals(traceUID)) {
            title = ContextUtils.getContext().getString(R.string.train_delay_caption);
        }
        if ("refund".equals(traceUID)) {
            title = ContextUtils.getContext().getString(R.string.train_refunded_caption);
        }
        if ("rebook".equals(traceUID)) {
            title = ContextUtils.getContext().getString(R.string.train_rebook_caption);
        }
        return title;
    }

    /**
     * 跳转详情
     *
     * @param brainDataEntity 业务对象
     * @param srcFrom 来源
     */
    public static void jumpTrainDetails(BrainDataEntity brainDataEntity, String srcFrom) {
        // appInfo is stored as JSON text; if it cannot be turned into an AppInfo the Optional is
        // empty and no jump happens, silently.
        Optional<AppInfo> appInfoOptional = JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class);
        appInfoOptional.ifPresent(appInfo -> TrainJumpUtils.jumpTrainDetails(brainDataEntity.getData(), appInfo, srcFrom));
    }

    /**
     * 跳转详情 使用BrainDataEntity
     *
     * @param brainDataEntity 业务对象
     * @param from 来源
     */
    public static void jumpTrainDetailsNew(BrainDataEntity brainDataEntity, String from) {
        // Differs from jumpTrainDetails only in handing the whole entity, not just its data
        // object, to TrainJumpUtils.
        Optional<AppInfo> appInfoOptional = JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class);
        appInfoOptional.ifPresent(appInfo -> TrainJumpUtils.jumpTrainDetailsNew(brainDataEntity, appInfo, from));
    }

    /**
     * 查询各展示位置开关状态
     *
     * @return Pair<ServiceSwitch[], ServiceSwitch[]> 开启与关闭的服务开关
     */
    @SuppressWarnings("MagicNumber")
    public static Pair<ServiceSwitch[], ServiceSwitch[]> queryChildSwitchStatus() {
        ArrayList<ServiceSwitch> onList = new ArrayList<>();
        ArrayList<ServiceSwitch> offList = new ArrayList<>();
        // The five positions are queried one after another, each blocking up to WAITING_MAX_TIME,
        // so this call can block for as long as 25 seconds when no answers come back.
        boolean isTrainNotificationOpen = TrainUtil.queryPositionSwitchState("notification");
        boolean isTrainLockScreenOpen = TrainUtil.queryPositionSwitchState("aod_card_set");
        boolean isTrainHiBoardCardOpen = TrainUtil.queryPositionSwitchState("hiboard_card_set");
        boolean isTrainFormerlyCardOpen = TrainUtil.queryPositionSwitchState("launcher_card_set");
        boolean isTrainCrossDeviceLinkOpen = TrainUtil.queryPositionSwitchState("multi_device_card_set");
        // Each position lands in exactly one of the two lists, so together the two arrays always
        // cover all five switches.
        dealServiceSwitch(isTrainNotificationOpen, ServiceSwitch.NOTIFICATION, onList, offList);
        dealServiceSwitch(isTrainLockScreenOpen, ServiceSwitch.AOD, onList, offList);
        dealServiceSwitch(isTrainHiBoardCardOpen, ServiceSwitch.NEGATIVE_SCREEN_CARD, onList, offList);
        dealServiceSwitch(isTrainFormerlyCardOpen, ServiceSwitch.LAUNCHER_CARD, onList, offList);
        dealServiceSwitch(isTrainCrossDeviceLinkOpen, ServiceSwitch.MULTIPLE_DEVICE, onList, offList);
        LogUtil.info(TAG, "%b,%b,%b,%b,%b", isTrainNotificationOpen, isTrainLockScreenOpen,
                isTrainHiBoardCardOpen, isTrainFormerlyCardOpen, isTrainCrossDeviceLinkOpen);
        // Converting with a zero-length array lets toArray allocate an array of the right size;
        // first holds the open switches, second the closed ones.
        return new Pair<>(onList.toArray(new ServiceSwitch[0]), offList.toArray(new ServiceSwitch[0]));
    }

    /**
     * 处理服务开关
     *
     * @param isOpen           是否开
     * @param serviceSwitch    开关对象
     * @param serviceOnSwitch  打开列表
     * @param serviceOffSwitch 关闭列表
     */
    @SuppressWarnings("MagicNumber")
    public static void dealServiceSwitch(boolean isOpen, ServiceSwitch serviceSwitch,
                                         ArrayList<ServiceSwitch> serviceOnSwitch,
                                         ArrayList<ServiceSwitch> serviceOffSwitch) {
        // Adds the switch to exactly one of the two lists; the caller owns both lists and their
        // order follows the call order.
        if (isOpen) {
            serviceOnSwitch.add(serviceSwitch);
        } else {
            serviceOffSwitch.add(serviceSwitch);
        }
    }

    /**
     * 查询下发开关
     *
     * @param type 类型
     * @return boolean
     */
    @SuppressWarnings("MagicNumber")
    public static boolean queryPositionSwitchState(String type) {
        LogUtil.info(TAG, "queryTrainPositionSwitch: " + type);
        JsonObject jsonParams = new JsonObject();
        // The request parameters are a JSON object with the business fixed to "train" and the
        // position type, appended raw after requestParams= in the route.
        jsonParams.addProperty("business", "train");
        jsonParams.addProperty("type", type);
        String params = jsonParams.toString();
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals; it starts as false.
        final boolean[] result = new boolean[1];
        String realUrl = QUERY_SWITCH_URL + params;
        int countDownCount = 1;
        CountDownLatch countDownLatch = new CountDownLatch(countDownCount);
        IModuleDispatcherCallback iModuleDispatcherCallback = new IModuleDispatcherCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.info(TAG, "querySwitchByBusiness onSuccess result: " + msg);
                // Only the exact reply "1" counts as open; any other success text leaves the
                // result false.
                if (TrainUtil.SWITCH_OPEN.equals(msg)) {
                    result[0] = true;
                }
                countDownLatch.countDown();
            }

            @Override
            public void onFail(String msg) {
                result[0] = false;
                countDownLatch.countDown();
            }
        };
        // The dispatch is issued before waiting, and the latch count of 1 is released by whichever
        // callback fires first.
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), realUrl, iModuleDispatcherCallback);

        try {
            // The wait is bounded: on timeout the await returns without an exception and the
            // method returns whatever result holds, which is false unless onSuccess has already
            // seen "1".
            countDownLatch.await(WAITING_MAX_TIME, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // On interruption the interrupt is only logged, and the current result is returned
            // just as after a timeout.
            LogUtil.err(TAG, "queryTrainPositionSwitch wait Interrupted");
        }
        return result[0];
    }

    /**
     * 字符串转long
     *
     * @param str          需转换的值
     * @param defaultValue 默认值
     * @return long
     */
    public static long stringToLong(String str, long defaultValue) {
        // Empty or null input returns the default without attempting to parse; text such as "12a"
        // or a value beyond the long range also returns the default after a warning.
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            LogUtil.warn(TAG, "stringToLong error " + str);
            return defaultValue;
        }
    }

    /**
     * 日志脱敏
     *
     * @param originMessage 原始消息
     * @return String
     */
    public static String getAnonymizeMessage(String originMessage) {
        String newMessage = "";
        if (originMessage == null) {
            return newMessage;
        }
        // Strings of 8 chars or fewer are returned unmasked.
        if (originMessage.length() <= 8) {
            newMessage = originMessage;
            return newMessage;
        }
        try {
            StringBuilder stringBuilder = new StringBuilder(originMessage);
            // Everything between index 2 and the last 5 chars collapses to a single star, so a
            // 20-char input becomes its first 2 chars, "*", and its last 5 chars, 8 chars in all;
            // the length-over-8 check keeps the end index above the start.
            stringBuilder.replace(2, originMessage.length() - 5,
                    "*");
            newMessage = stringBuilder.toString();
        } catch (StringIndexOutOfBoundsException e) {
            newMessage = originMessage;
        }
        return newMessage;
    }

    /**
     * openId脱敏
     *
     * @param message 脱敏前字符串
     * @return 脱敏后字符串
     */
    public static String maskOpenId(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        Pattern infoPattern = Pattern.compile("(?<=openId=|\"openid\":|openId\\\\u003d)[a-zA-Z0-9\"]+");
        Matcher infoMatcher = infoPattern.matcher(message);
        if (infoMatcher.find()) {
            // Only the first match is searched for, but String.replace then swaps every occurrence
            // of that same text anywhere in the message for three stars.
            return message.replace(infoMatcher.group(), "***");
        }
        return message;
    }

    /**
     * .是否是新业务类型
     *
     * @param type 原始类型
     * @return 是否是新业务
     */
    public static boolean isNewBusinessType(String type) {
        if (type == null) {
            return false;
        }
        // Null is reported as not a new type; otherwise only the "_12306" suffix decides.
        return type.endsWith("_12306");
    }

    /**
     * .是否12306新链码绑定
     *
     * @return 是否12306绑定
     */
    public static boolean isBind12306() {
        // Compares the stored state under train_bind_state_new with the fixed value 4.
        return 4 == get12306BindStatus();
    }

    /**
     * .是否12306未授权
     *
     * @return 是否12306未授权
     */
    public static boolean isUnauthorized() {
        // After save12306Unbind has stored 0 here this returns true.
        return 0 == get12306AuthStatus();
    }

    /**
     * .是否国铁绑定
     *
     * @return 是否国铁绑定
     */
    public static boolean isBindGuoTie() {
        // Compares the stored state under train_bind_state, a different key from the one
        // isBind12306 reads.
        boolean isBindGuoTie = 4 == getGuoTieBindStatus();
        LogUtil.info(TAG, "isBindGuoTie = %b", isBindGuoTie);
        return isBindGuoTie;
    }

    /**
     * 保存国铁已放弃状态
     */
    public static void saveAbandonedGuotie() {
        // Same as saveAbandonedGuotie(true).
        saveAbandonedGuotie(true);
    }

    /**
     * 保存国铁放弃状态
     *
     * @param isAbandoned 是否abandoned
     */
    public static void saveAbandonedGuotie(boolean isAbandoned) {
        TrainMmkvManager.getInstance().encode("train_is_abandoned_guotie", isAbandoned);
    }

    /**
     * 是否已放弃国铁
     *
     * @return boolean
     */
    public static boolean isAbandonedGuotie() {
        return TrainMmkvManager.getInstance().decodeBoolean("train_is_abandoned_guotie");
    }

    /**
     * 国铁放弃，是否需显示对话框
     *
     * @return boolean
     */
    public static boolean isNeedShowAbandonedGuotieDialog() {
        // Reads the same key that hasShowAbandonedGuotieDialog tests for presence, so a false here
        // can mean either stored false or never stored.
        return TrainMmkvManager.getInstance().decodeBoolean("train_is_need_show_abandoned_guotie_dialog");
    }

    /**
     * 设置国铁放弃后是否需显示对话框
     *
     * @param isNeedShow 是否需要显示
     */
    public static void setAbandonedGuotieDialogNeedShow(boolean isNeedShow) {
        TrainMmkvManager.getInstance().encode("train_is_need_show_abandoned_guotie_dialog", isNeedShow);
    }

    /**
     * 是否已保存过国铁放弃提示dialog的显示状态
     */
    public static boolean hasShowAbandonedGuotieDialog() {
        // Checks only that the key exists, not its value, so it becomes true after the first
        // setAbandonedGuotieDialogNeedShow call, even if false was written.
        return TrainMmkvManager.getInstance().containsKey("train_is_need_show_abandoned_guotie_dialog");
    }


    /**
     * .保存12306绑定状态
     *
     * @param bindStatus 状态
     */
    public static void save12306BindStatus(int bindStatus) {
        // Stored under train_bind_state_new, which get12306BindStatus and isBind12306 read.
        TrainMmkvManager.getInstance().saveBindStatus("train_bind_state_new", bindStatus);
    }

    /**
     * .保存国铁绑定状态
     *
     * @param bindStatus 状态
     */
    public static void saveGuoTieBindStatus(int bindStatus) {
        // Stored under train_bind_state, which getGuoTieBindStatus and isBindGuoTie read.
        TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", bindStatus);
    }

    /**
     * .获取12306绑定状态
     *
     * @return bindStatus 状态
     */
    public static int get12306BindStatus() {
        return TrainMmkvManager.getInstance().getBindStatus("train_bind_state_new");
    }

    /**
     * .获取国铁绑定状态
     *
     * @return bindStatus 状态
     */
    public static int getGuoTieBindStatus() {
        return TrainMmkvManager.getInstance().getBindStatus("train_bind_state");
    }

    /**
     * .保存12306授权状态
     *
     * @param authStatus 授权状态
     */
    public static void save12306AuthStatus(int authStatus) {
        // Authorization uses the same saveBindStatus helper but its own key, authorizeState.
        TrainMmkvManager.getInstance().saveBindStatus("authorizeState", authStatus);
    }

    /**
     * .获取12306授权状态
     *
     * @return int 授权状态
     */
    public static int get12306AuthStatus() {
        return TrainMmkvManager.getInstance().getBindStatus("authorizeState");
    }

    /**
     * .获取加载次数
     *
     * @return int
     */
    public static int getLoadingCount() {
        return TrainMmkvManager.getInstance().decodeInt("setting_loading_count");
    }

    /**
     * .加载次数加一并保存
     */
    public static void saveLoadingCount() {
        // Read and write are two separate calls, so the counter goes up by exactly one only when
        // calls to this method do not overlap.
        int tempCount = TrainMmkvManager.getInstance().decodeInt("setting_loading_count");
        TrainMmkvManager.getInstance().encode("setting_loading_count", tempCount + 1);
    }


    /**
     * 保存12306解绑状态：清除授权并置为未绑定
     */
    public static void save12306Unbind() {
        // Writes authorization 0 and bind state 3, so afterwards isUnauthorized returns true and
        // isBind12306 returns false, since 3 is not 4.
        save12306AuthStatus(0);
        save12306BindStatus(3);
    }

    /**
     * 自定义转换工具-将新版车票信息转换为旧版TrainCardData格式
     *
     * @param newTicketInfo 新版车票信息
     * @return TrainCardData  TrainCardData对象
     */
    public static TrainCardData TransNewTicketInfo2TrainCardData(NewTicketInfo newTicketInfo) {
        LogUtil.info(TAG, "TransNewTicketInfo2TrainCardData newTicketInfo:" + JsonUtil.beanToJson(newTicketInfo));

        TrainCardData trainCardData = new TrainCardData();
        trainCardData.setDepartStation(newTicketInfo.getDepStation());
        // Departure and arrival strings are parsed as yyyy/MM/dd HH:mm in the device's default
        // time zone; an empty or unparseable string becomes 0.
        trainCardData.setDepartTime(dateStrToTimestamp(newTicketInfo.getDepTime()));
        trainCardData.setDestDate(null);
        trainCardData.setDestStation(newTicketInfo.getArrStation());
        trainCardData.setDestTime(dateStrToTimestamp(newTicketInfo.getArrTime()));
        trainCardData.setOutage(null);
        // An empty seat number maps to null rather than an empty list; otherwise the list holds
        // that one seat.
        trainCardData.setSeatNos(TextUtils.isEmpty(newTicketInfo.getSeatNumber()) ? null : Collections.singletonList(newTicketInfo.getSeatNumber()));
        trainCardData.setTrainNo(newTicketInfo.getTrainNo());
        // Every converted card gets this same fixed trace id, so it is not unique per ticket.
        trainCardData.setTraceUID("TraceUID12306");
        trainCardData.setStatus(newTicketInfo.getTicketStatus());
        // The one gate value fills both checkPoint and wicket; the suggestion fields are set to 0
        // and the remaining ones to null.
        trainCardData.setCheckPoint(newTicketInfo.getGate());
        trainCardData.setWicket(newTicketInfo.getGate());
        trainCardData.setSuggestGoTime(0L);
        trainCardData.setContentInfo(null);
        trainCardData.setSuggestionGoDistance(0L);
        trainCardData.setSuggestionGoDuration(0L);
        LogUtil.info(TAG, "TransNewTicketInfo2TrainCardData trainCardData:"
                + JsonUtil.beanToJson(trainCardData));
        return trainCardData;
    }

    /**
     * .时间字符串转时间戳
     *
     * @param timeStr 时间字符串
     * @return 时间戳
     */
    public static long timeStr2Timestamp(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            LogUtil.warn(TAG, "timStr is null");
            return 0L;
        }
        // Parses with the default locale and default time zone; on ParseException the result stays
        // 0 and no exception leaves the method.
        DateFormat dateFormat = new SimpleDateFormat(PATTERN_YYYY_MM_DD_HH_MM);
        long result = 0L;
        try {
            Date date = dateFormat.parse(timeStr);
            result = null == date ? 0L : date.getTime();
        } catch (ParseException e) {
            LogUtil.err(TAG, "timeStr2Timestamp error");
        }
        return result;
    }

    /**
     * 格式化时间
     *
     * @param dateString ---需格式化的时间
     * @param fromFormat ---转换之前的时间格式
     * @param toFormat   ---转换之后的时间格式
     * @return 格式化后的时间
     */
    public static String convertTimePattern(String dateString, String fromFormat, String toFormat) {
        if (dateString == null || fromFormat == null || toFormat == null) {
            LogUtil.err(TAG, "convertTimePattern empty");
            return dateString;
        }
        // Both patterns are built before parsing, so a malformed pattern string throws
        // IllegalArgumentException from here instead of returning the input.
        DateTimeFormatter formatterFrom = DateTimeFormatter.ofPattern(fromFormat);
        DateTimeFormatter formatterTo = DateTimeFormatter.ofPattern(toFormat);
        LocalDateTime parseDateTime;
        try {
            // A full date-time is tried first; for a date-only pattern such as yyyy/MM/dd this
            // fails for lack of time fields and the LocalDate branch below formats it.
            parseDateTime = LocalDateTime.parse(dateString, formatterFrom);
            if (parseDateTime == null) {
                return dateString;
            }
            return parseDateTime.format(formatterTo);
        } catch (DateTimeParseException e) {
            try {
                LocalDate parseDate = LocalDate.parse(dateString, formatterFrom);
                if (parseDate == null) {
                    return dateString;
                }
                return parseDate.format(formatterTo);
            } catch (DateTimeParseException e2) {
                LogUtil.err(TAG, "Time format does not match: " + dateString + " ,don't comply with format " + fromFormat);
                return dateString;
            }
        }
    }

    /**
     * 克隆brainDataEntity
     *
     * @param newEntity        原始的brainDataEntity
     * @param newBrainCardType 新的businessId
     * @return 克隆后的brainDataEntity
     */
    public static BrainDataEntity cloneBrainDataEntity(BrainDataEntity newEntity,
                                                       String newBrainCardType) {
        BrainDataEntity brainDataEntity = new BrainDataEntity();
        // Only fields declared on BrainDataEntity itself are copied, not inherited ones, and each
        // value is assigned by reference, so objects such as the data JSON are shared with the
        // source.
        Field[] declaredFields = BrainDataEntity.class.getDeclaredFields();
        try {
            for (Field field : declaredFields) {
                field.setAccessible(true);
                Object obj = field.get(newEntity);
                // businessId is replaced only when the source holds a non-null String; a null
                // businessId stays null in the copy.
                if (TextUtils.equals("businessId", field.getName()) && obj instanceof String) {
                    field.set(brainDataEntity, newBrainCardType);
                } else {
                    field.set(brainDataEntity, obj);
                }
            }
        } catch (IllegalAccessException e) {
            LogUtil.err(TAG, "IllegalAccessException ERROR!");
        }
        return brainDataEntity;
    }

    /**
     * 是否在测试模式
     *
     * @return boolean
     */
    public static boolean isTestMode() {
        // Test mode is on only when the read-only config value is exactly 1; a missing value
        // defaults to 0.
        int testMode = RomUtil.getIntOfRoConfig("TRAIN_TEST_MODE", 0);
        boolean isTestMode = 1 == testMode;
        LogUtil.info(TAG, "isTestMode = " + isTestMode);
        return isTestMode;
    }

    /**
     * 查询绑定状态 for 本地联调测试使用
     *
     * @return bindStatus 状态
     */
    public static int queryBindStateLocal() {
        // Returns 0 when the config value is not set.
        return RomUtil.getIntOfRoConfig("GUOTIE_BIND_STATE_LOCAL_TEST", 0);
    }

    /**
     * 获取数据来源
     *
     * @param dataJsonObject Data字段JsonObject
     * @return 数据来源
     */
    public static String getDataSource(JsonObject dataJsonObject) {
        NewTicketInfo ticketInfo = NewTicketInfo.getNewTicketInfo(dataJsonObject);
        // Returns null when the data holds no ticket info; getResources and isSmsOrUserAdd then
        // take the not-sms branch.
        if (ticketInfo == null) {
            LogUtil.err(TAG, "ticketInfo is null");
            return null;
        }
        return ticketInfo.getDataSource();
    }

    /**
     * .字符串转时间戳
     *
     * @param dateStr 字符串
     * @return 时间
     */
    public static long dateStrToTimestamp(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            LogUtil.warn(TAG, "dateStr is empty");
            return 0L;
        }
        // Same parsing as timeStr2Timestamp but with an explicit default locale; empty or
        // unparseable input gives 0.
        DateFormat dateFormat = new SimpleDateFormat(PATTERN_YYYY_MM_DD_HH_MM, Locale.getDefault());
        long result = 0L;
        try {
            Date date = dateFormat.parse(dateStr);
            result = null == date ? 0L : date.getTime();
        } catch (ParseException e) {
            LogUtil.err(TAG, "dateStrToTimestamp parse error: " + e);
        }
        return result;
    }

    /**
     * .根据时间格式化
     *
     * @param time 时间戳
     * @return 格式化的时间
     */
    public static String dateFormat(long time) {
        // Zero and negative timestamps give "" instead of the epoch date.
        if (time <= 0) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN_DATE, Locale.CHINA);
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * .创建文字样式
     *
     * @param text  字体
     * @param color 颜色
     * @return TextAppearanceSpan 样式
     */
    public static TextAppearanceSpan getTextAppearanceSpan(String text, int color) {
        // Passes 0 for style and size and no link color, along with the given font family and
        // color.
        return new TextAppearanceSpan(text, 0, 0, ColorStateList.valueOf(color), null);
    }

    /**
     * 获取12306绑定状态--检票口信息
     *
     * @param ticketGate 检票口信息
     * @param isTicketGateChange 是否包含检票口
     * @param isBind12306 是否绑定12306
     * @return 检票口信息
     */
    public static SpannableString getBindSpannableString(String ticketGate, boolean isTicketGateChange, boolean isBind12306) {
        // "NA" stands for no seat number, so the text begins directly with the gate label.
        return getBindSpannableString(ticketGate, "NA", isTicketGateChange, isBind12306);
    }

    /**
     * 获取12306绑定状态--检票口信息
     *
     * @param ticketGate 检票口信息
     * @param seatNum 座位号
     * @param isTicketGateChange 是否包含检票口
     * @param isBind12306 是否绑定12306
     * @return 检票口信息
     */
    public static SpannableString getBindSpannableString(String ticketGate, String seatNum,
                                                         boolean isTicketGateChange, boolean isBind12306) {
        LogUtil.info(TAG, "getBindSpannableString, gate:%s, seatNum:%s, isShowGate:%b",
                ticketGate, seatNum, isTicketGateChange);
        String suffixText = isBind12306 ? ContextUtils.getContext().getString(R.string.train_guotie_bind_ticket_gate)
                : ContextUtils.getContext().getString(R.string.train_check_point);
        // Only the exact text "NA" means no seat; an empty seat string still gets the separator in
        // middle.
        boolean isSeatNumNa = Objects.equals(seatNum, "NA");
        seatNum = isSeatNumNa ? "" : seatNum;
        // When isTicketGateChange is false the label is dropped, leaving just the separator, or
        // nothing at all when there is no seat.
        suffixText = isTicketGateChange ? suffixText : "";
        String middle;
        if (isSeatNumNa) {
            middle = suffixText;
        } else {
            middle = String.format(Locale.ENGLISH, "丨%s", suffixText);
        }
        // Example: seat "12A", no gate change, gate "5" gives "12A丨5", with spans [0,3) normal,
        // [3,4) highlighted and [4,5) normal.
        String result = String.format(Locale.ENGLISH, "%s%s%s", seatNum,
                middle, ticketGate);
        SpannableString spannableString = new SpannableString(result);
        boolean inTransparentMode = RomUtil.isInTransparentMode();
        int normalTextColor = ContextCompat.getColor(ContextUtils.getContext(),
                inTransparentMode ? R.color.magic_color_bg_h_w : R.color.magic_color_text_secondary);
        int highlightTextColor = ContextCompat.getColor(ContextUtils.getContext(),
                inTransparentMode ? R.color.magic_color_text_black_1_w : R.color.magic_color_text_primary);
        String family = ContextUtils.getContext().getString(R.string.font_family_medium);
        int spanStart = 0;
        int spanEnd;
        // The span offsets must follow the order of the formatted text (seat, middle, gate);
        // changing the format without changing these bounds would style the wrong chars.
        if (TextUtils.isEmpty(seatNum)) {
            // 无座位号时文本以middle开头
            spanEnd = middle.length();
        } else {
            spanEnd = seatNum.length();
            spannableString.setSpan(getTextAppearanceSpan(family, normalTextColor), 0, spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStart += spanEnd;
            spanEnd += middle.length();
        }
        // Only the separator and label get the highlight color; with seat "NA" this span starts at
        // 0 and ends at the length of middle.
        spannableString.setSpan(getTextAppearanceSpan(family, highlightTextColor), spanStart,
                spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStart = spanEnd;
        // The gate span ends exactly at the end of the text, because the gate is the last part of
        // the format.
        spanEnd += ticketGate.length();
        spannableString.setSpan(getTextAppearanceSpan(family, normalTextColor),
                spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * .处理透明模式
     *
     * @param remoteViews RemoteViews
     */
    public static void handleTransparentMode(@NonNull RemoteViews remoteViews) {
        // Only transparent mode changes the background; otherwise the layout keeps its own.
        if (RomUtil.isInTransparentMode()) {
            remoteViews.setInt(R.id.train_card_main_layout, "setBackgroundResource",
                    R.drawable.magic_card_bg_w);
        }
    }

    /**
     * .更新视图.
     *
     * @param remoteViews RemoteViews
     */
    public static void updateCardImage2x2Layout(@NonNull RemoteViews remoteViews) {
        try {
            // Any failure while choosing or setting the banner is logged and ignored, so the rest
            // of the widget update goes on.
            int imageRes = isChinese() ? R.drawable.card_bg_chinese_update_banner
                    : R.drawable.card_bg_english_update_banner;
            remoteViews.setImageViewResource(R.id.img_right_icon, imageRes);
        } catch (Exception e) {
            LogUtil.err(TAG, "change right icon background error:" + e.getMessage());
        }
    }

    /**
     * 判断当前是否是中文语言
     *
     * @return boolean
     */
    public static boolean isChinese() {
        // Compares only the language code, so every Chinese region and script counts as Chinese.
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
    }

    /**
     * 切换新旧logo的显示
     *
     * @param remoteViews RemoteViews
     * @param isShowNew   是否新
     */
    public static void switchShowLogo(RemoteViews remoteViews, boolean isShowNew) {
        // Exactly one of the two logos is visible at a time.
        remoteViews.setViewVisibility(R.id.new_ylt_logo, isShowNew ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.new_ylt_logo_chinese, !isShowNew ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取日期是星期几
     *
     * @param currentDate yyyy/MM/dd
     * @return 星期几
     */
    public static int getWeekDayByDate(String currentDate) {
        if (TextUtils.isEmpty(currentDate)) {
            return -1;
        }
        try {
            // Parses in the default time zone; a string that does not match yyyy/MM/dd returns -1.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN_DATE);
            Date date = simpleDateFormat.parse(currentDate);
            if (date == null) {
                LogUtil.err(TAG, "parse error, currentDate:" + currentDate);
                return -1;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the result is 0 for Sunday
            // through 6 for Saturday.
            return calendar.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (ParseException e) {
            LogUtil.err(TAG, "ParseException");
            return -1;
        }
    }

    /**
     * 处理2x4无障碍描述
     *
     * @param remoteViews RemoteViews对象
     * @param guide       详情
     */
    public static void handleScreenRecorderForCard2x4(RemoteViews remoteViews, String guide) {
        if (remoteViews != null) {
            // The "--" placeholder is not spoken; any other value, null included, becomes the
            // description with a leading space.
            if (!Objects.equals(guide, TrainUtil.EMPTY_STRING)) {
                remoteViews.setContentDescription(R.id.train_time,
                        " " + guide);
            }
            // Both outage icons always get the same description, whether or not they are shown.
            remoteViews.setContentDescription(R.id.outage_red_icon,
                    ContextUtils.getContext().getString(R.string.train_widget_outage_message));
            remoteViews.setContentDescription(R.id.outage_icon,
                    ContextUtils.getContext().getString(R.string.train_widget_outage_message));
        }
    }

    /**
     * 获取不同的resource
     *
     * @param brainDataEntity BrainDataEntity对象
     * @return resources Resources对象
     */
    public static Resources getResources(BrainDataEntity brainDataEntity) {
        String dataSource = getDataSource(brainDataEntity.getData());
        // SMS and user-added cards use the app's current resources; every other source, including
        // an unknown one, is rendered with Chinese-locale resources.
        if (TextUtils.equals("sms", dataSource) || TextUtils.equals("userAdd", dataSource)) {
            return ContextUtils.getContext().getResources();
        }
        return LanguageUtil.getResourcesForLocale(Locale.CHINA);
    }

    /**
     * 判断是否是短信或手动添加卡片
     *
     * @param brainDataEntity BrainDataEntity对象
     * @return 是否是短信或手动添加卡片
     */
    public static boolean isSmsOrUserAdd(BrainDataEntity brainDataEntity) {
        String dataSource = getDataSource(brainDataEntity.getData());
        // Same source check as getResources, so the two stay consistent.
        return TextUtils.equals("sms", dataSource) || TextUtils.equals("userAdd", dataSource);
    }

    /**
     * .去掉检票口信息中的固定前缀
     *
     * @param gate 检票口
     * @return 字符串
     */
    public static String handleGateData(String gate) {
        // The prefix is the same string resource that getBindSpannableString puts before the gate
        // when the user is bound to 12306.
        String OLD_BIND_GATE_GUOTIE = ContextUtils.getContext().getString(R.string.train_guotie_bind_ticket_gate);
        // Empty or null gates, and gates without that prefix, are returned as they are.
        String newGate = (!TextUtils.isEmpty(gate) && gate.startsWith(OLD_BIND_GATE_GUOTIE))
                ? gate.substring(OLD_BIND_GATE_GUOTIE.length())
                : gate;
        return newGate;
    }
}

/*
 * Collects static helpers for dynamic card display: device and switch capability checks, theme
 * detection, span styling of card text, reflection calls, analytics reporting and starting watch
 * communication. Switch state is read by dispatching a route URL through Dispatcher and blocking
 * on a latch until the callback answers; queryChildSwitchStatus makes five such calls in turn and
 * sorts the results into open and closed arrays. Theme checks run isNeedConvertDark into
 * getThemeTypeSafe and isPdTheme, which reads the per-user theme description XML once and caches
 * its title in the shared static sCurrentTheme. Reporting hands work to ThreadPoolUtils, where
 * fillBusinessContent and json2Map turn a nested JSON string into event fields.
 */
package com.hihonor.assistant.globalreach.utils;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.os.Build;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.globalreach.business.watch.MobilePhoneWatchCommunicationManager;
import com.hihonor.assistant.globalreach.detect.RefDetect;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.mcs.fitness.wear.WearKit;
import com.hihonor.mcs.fitness.wear.service.WearKitException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * GlobalReach 的工具类
 */
public class GlobalReachUtil {
    /**
     * Key under which the card instance id is put into report events; an empty id is sent as
     * "unknown".
     */
    public static final String INSTANCE_ID = "instanceId";

    /**
     * Report key for the transparent-mode flag, sent as 1 or 0 from RomUtil.isInTransparentMode.
     */
    public static final String SYSTEM_TRANSPARENT_MODE = "systemTransparentMode";

    public static final String TAG = "GlobalReachUtil";

    /**
     * Event id passed to the report builder in reportHaOperateWithUdid.
     */
    public static final String ID_881600010044 = "881600010044";

    public static final String REASON = "reason";

    /**
     * Field of the report data JSON whose value is itself a JSON string of extra key/value pairs.
     */
    public static final String KEY_REPORT_DISPLAY = "reportHAOperateContent";

    /**
     * Route prefix for switch queries; querySwitchState appends the JSON parameters as is, e.g.
     * requestParams={"business":"x","type":"notification"}.
     */
    public static final String QUERY_SWITCH_URL =
            "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=";

    /**
     * Only this exact callback result counts as an open switch; any other text leaves it closed.
     */
    public static final String SWITCH_OPEN = "1";

    /**
     * Tolerance used by isSimilarFloat; a difference equal to it still counts as equal.
     */
    public static final float MIN_INTERVAL_NUMBER = 0.0003f;

    /**
     * Theme type returned by getThemeTypeSafe when the reflective lookup fails.
     */
    public static final int THEME_TYPE_COMMON = 0;

    /**
     * Theme type that makes isNeedConvertDark return true on its own, without the title check.
     */
    public static final int THEME_TYPE_ZHIZHEN = 1;

    // PD主题标题
    public static final String PD_TITLE_MAGIC_6 = "PORSCHE DESIGN HONOR Magic6 RSR";

    // PD主题标题
    public static final String PD_TITLE_MAGIC_7 = "PORSCHE DESIGN HONOR Magic7 RSR";

    /**
     * Joined with the current user id and TITLE_FILE, so user 0 reads
     * /data/themes/0/description.xml.
     */
    public static final String DATA_FILE = "/data/themes/";

    public static final String TITLE_FILE = "/description.xml";

    // magic 9.0版本号
    public static final int MAGIC_OS_9 = 40;

    /**
     * Cached theme title read by readThemeTitleXml; it is reloaded while empty and cleared by
     * isNeedConvertDark(true).
     */
    public static String sCurrentTheme;

    /**
     * 判断当前设备是否支持小艺动态显示框架
     *
     * @return 返回结果
     */
    public static boolean isDeviceSupport() {
        // Both checks must pass; the dynamic check is not made when the first one fails.
        return CommonLibTools.isSimDevice() && YoYoInteractionUtils.isSupportDynamic();
    }

    /**
     * 解析获取的ManageItem中的displayModeString值，返回数组
     *
     * @param displayModeString 待解析的字符串
     * @return 解析的展示方式信息数组
     */
    public static Optional<String[]> getDisplayMode(String displayModeString) {
        // Splits on commas only, with no trimming, so "a,b" gives ["a","b"] and " a" keeps its
        // space; a null input gives an empty Optional.
        return Optional.ofNullable(displayModeString).map(s -> {
            return Optional.of(s.split(","));
        }).orElse(Optional.empty());
    }

    /**
     * 处理当前开关状态
     *
     * @param isOpen true:开, false:关
     * @param serviceSwitch 开关类型
     * @param openList 开关列表
     * @param closeList 关列表
     */
    public static void dealServiceSwitch(boolean isOpen,
                                         ServiceSwitch serviceSwitch,
                                         ArrayList<ServiceSwitch> openList,
                                         ArrayList<ServiceSwitch> closeList) {
        // Adds the switch to exactly one of the two lists, which the caller owns and turns into
        // arrays.
        if (isOpen) {
            openList.add(serviceSwitch);
        } else {
            closeList.add(serviceSwitch);
        }
    }

    /**
     * 读取系统属性判断是否支持胶囊化，0不支持，非0支持
     *
     * @return 是否支持胶囊化
     */
    public static boolean isSupportCapsule() {
        // Reads the property with a default of 0, so a device that does not set it reports no
        // capsule support.
        int isSupport = SystemPropertiesEx.getInt("msc.dynamic_display.capsule_support", 0);
        LogUtil.info(TAG, "isSupportCapsule %d", isSupport);
        return isSupport != 0;
    }

    /**
     * 判断 HiBoard 是否支持 dynamic卡片
     *
     * @return 是否支持
     */
    public static boolean isSupportHiBoard() {
        // The metadata value must be the exact string "true"; a missing package, missing key or
        // any other value gives false.
        return AppUtil.getMetaDataFromPkg(ContextUtils.getContext(),
                "com.hihonor.hiboard", "supportDynamicCard")
                .map("true"::equals)
                .orElse(false);
    }

    /**
     * 查询开关状态
     *
     * @param business 业务
     * @return 开关状态数组 Pair(打开数组, 关闭数组)
     */
    public static Pair<ServiceSwitch[], ServiceSwitch[]> queryChildSwitchStatus(String business) {
        // Each query below blocks for up to one second, so this method can hold the calling thread
        // for about five seconds in all.
        boolean isOpen;
        ArrayList<ServiceSwitch> openList = new ArrayList<>();
        ArrayList<ServiceSwitch> closeList = new ArrayList<>();

        isOpen = querySwitchState(business, "notification");
        dealServiceSwitch(isOpen, ServiceSwitch.NOTIFICATION, openList, closeList);

        boolean isAodSwitchOpen = querySwitchState(business, "aod_dynamic_display");
        dealServiceSwitch(isAodSwitchOpen, ServiceSwitch.AOD, openList, closeList);

        boolean isHiBoardOpen = querySwitchState(business, "hiboard_card_set");
        dealServiceSwitch(isHiBoardOpen, ServiceSwitch.NEGATIVE_SCREEN_CARD, openList, closeList);

        boolean isLauncherOpen = querySwitchState(business, "launcher_card_set");
        dealServiceSwitch(isLauncherOpen, ServiceSwitch.LAUNCHER_CARD, openList, closeList);

        boolean isMultiDeviceOpen = querySwitchState(business, "multi_device_card_set");
        dealServiceSwitch(isMultiDeviceOpen, ServiceSwitch.MULTIPLE_DEVICE, openList, closeList);

        LogUtil.info(TAG, "business:%s %b,%b,%b,%b,%b",
                business, isOpen, isAodSwitchOpen,
                isHiBoardOpen, isLauncherOpen, isMultiDeviceOpen);

        // Every one of the five switches lands in exactly one array, so the two lengths always add
        // up to five.
        return new Pair<>(openList.toArray(new ServiceSwitch[0]), closeList.toArray(new ServiceSwitch[0]));
    }

    /**
     * 查询开关状态
     *
     * @param business 业务
     * @param type 开关类型
     * @return 开关状态
     */
    public static boolean querySwitchState(String business, String type) {
        // Builds the request JSON, e.g. business "x" and type "aod_dynamic_display" give
        // {"business":"x","type":"aod_dynamic_display"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("business", business);
        jsonObject.addProperty("type", type);
        String params = jsonObject.toString();
        // Array box so the anonymous callback can write the result; it starts false, so a late or
        // missing answer reads as closed.
        final boolean[] isOpen = new boolean[1];
        String url = QUERY_SWITCH_URL + params;
        CountDownLatch latch = new CountDownLatch(1);

        // The callback may come on another thread; the latch makes this method wait for it before
        // reading isOpen.
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url, new IModuleDispatcherCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.info(TAG, "querySwitchByBusiness onSuccess result:%s", result);
                // Only a result of "1" opens the switch; success with any other text leaves it
                // false.
                if (SWITCH_OPEN.equals(result)) {
                    isOpen[0] = true;
                }
                latch.countDown();
            }

            @Override
            public void onFail(String result) {
                // A failure always counts as closed and releases the waiting thread.
                isOpen[0] = false;
                latch.countDown();
            }
        });
        // On timeout or interruption the method returns whatever the callback has set so far,
        // which is false if it has not yet run.
        try {
            // 最多等待1000毫秒
            latch.await(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "querySwitchState wait Interrupted");
        }
        return isOpen[0];
    }

    /**
     * 获取动态卡片标题
     *
     * @param widgetId 卡片id
     * @return 卡片标题
     */
    public static String getWidgetTitle(String widgetId) {
        // Falls back to the fixed title "GlobalReach" when there is no stored entity, its card
        // data cannot be read, or its title is empty.
        Optional<BrainDataEntity> brainDataEntityOptional =
                GlobalReachDataHelper.getBrainDataEntity(widgetId);
        if (brainDataEntityOptional.isPresent()) {
            GlobalReachCardData bean =
                    GlobalReachDataHelper.getGlobalReachData(brainDataEntityOptional.get());
            if (bean != null) {
                CardTextBean cardTextBean = bean.getCardText();
                if (cardTextBean != null && !TextUtils.isEmpty(cardTextBean.getTitle())) {
                    return cardTextBean.getTitle();
                }
            }
        }
        return "GlobalReach";
    }

    /**
     * 修改文字色值
     * 标志为'2'的字只改变颜色，标志为'1'的字同时改变颜色和大小
     *
     * @param wordColor      字体颜色
     * @param originalText   字体原文
     * @param word           逐字标志
     * @param emphasizeColor 高亮字体大小（dip）
     * @return 修改后的文字
     */
    public static SpannableString handleTextChange(int wordColor, String originalText, String word, int emphasizeColor) {

        // 构造原始的文字
        SpannableString spannableString = new SpannableString(originalText);
        // 检查原始内容和字符表示是否为空
        if (TextUtils.isEmpty(originalText) || TextUtils.isEmpty(word)) {
            // Null or empty text, or an empty flag string, gives the text back with no spans.
            return spannableString;
        }
        // 原文与标志长度不一致时不做处理，直接return
        if (originalText.length() != word.length()) {
            LogUtil.error(TAG, " origin text length !=  word length");
            return spannableString;
        }
        // The parameter named emphasizeColor is used as the text size in dip for the
        // AbsoluteSizeSpan, while wordColor is the colour.
        List<Integer> foregroundColorIndexList = new ArrayList<>();
        List<Integer> absoluteSizeIndexList = new ArrayList<>();
        // 找出高亮大字的位置
        for (int i = 0; i < word.length(); i++) {
            // '2'只改变颜色，'1'同时改变颜色和大小
            if (word.charAt(i) == '2') {
                foregroundColorIndexList.add(i);
            } else if (word.charAt(i) == '1') {
                foregroundColorIndexList.add(i);
                absoluteSizeIndexList.add(i);
            }
        }
        // 增加字体大小变化
        for (int index : absoluteSizeIndexList) {
            // Each span covers one character, from index to index + 1; the true argument makes the
            // size a dip value.
            spannableString.setSpan(new AbsoluteSizeSpan(emphasizeColor, true), index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 增加字体颜色
        for (int index : foregroundColorIndexList) {
            spannableString.setSpan(new ForegroundColorSpan(wordColor), index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 获取对应类的构造器
     *
     * @param className 类名
     * @param parameterTypes 构造函数的参数类型
     * @param param 构造函数参数
     * @return Object类的实例
     */
    public static Object getConstructor(String className, Class[] parameterTypes, Object... param) {
        // 获取反射后的类的对象
        Class<?> clz = RefDetect.getClassByName(className);
        // Returns null when the class cannot be found by name, so callers must check the result.
        if (clz == null) {
            return null;
        }
        try {
            // 寻找对应的构造器
            Constructor<?> clu = clz.getDeclaredConstructor(parameterTypes);
            // 实例传入
            return clu.newInstance(param);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | InstantiationException e) {
            LogUtil.error(TAG, "DeclaredConstructor not found for parameters:" + e.getMessage());
            return null;
        }
    }

    /**
     * 获取实例对象的方法
     *
     * @param obj 实例模版
     * @param methodName 方法名
     * @param parameterTypes 方法参数类型
     * @param parameters 方法参数
     * @return Object 该方法的返回值
     */
    public static Object invokeMethod(
            Object obj, String methodName, @Nullable Class<?>[] parameterTypes, Object... parameters) {
        // A null target gives null, which callers cannot tell apart from a method that returns
        // null.
        if (obj == null) {
            return null;
        }
        // 获取对象的类类型
        Class<?> clz = obj.getClass();

        try {
            // 获取该类对应的方法
            Method method = clz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            // 利用反射执行对应的目标方法
            return method.invoke(obj, parameters);
        } catch (InvocationTargetException e) {
            LogUtil.error(TAG, "DeclaredMethod invoke failed for:" + methodName + "; parameters:" + parameterTypes);
            return null;
        } catch (Exception e) {
            // Any other failure, such as the method being inherited rather than declared here,
            // falls back to getMethod, which finds public methods including inherited ones.
            LogUtil.error(TAG, "DeclaredMethod not found for:" + methodName + "; parameters:" + parameterTypes);
            try {
                Method method = clz.getMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method.invoke(obj, parameters);
            } catch (Exception exception) {
                LogUtil.error(TAG, "Method not found for:" + methodName + "; parameters:" + parameterTypes);
                return null;
            }
        }
    }

    /**
     * 从脑场景获得卡片分类数据
     *
     * @param brainDataEntity 脑场景实体类
     * @return 卡片分类数据
     */
    public static String getCategoryFromBrainData(BrainDataEntity brainDataEntity) {
        // Reads the aliasBusiness field from the extras2 JSON; an empty string, unparseable JSON
        // or a missing field all give "".
        String extraData2Str = brainDataEntity.getExtras2();
        if (TextUtils.isEmpty(extraData2Str)) {
            return "";
        }
        JsonObject extra2Json = JsonUtil.parseJson(extraData2Str);
        if (extra2Json == null) {
            return "";
        }
        return extra2Json.get("aliasBusiness") != null
                ? extra2Json.get("aliasBusiness").getAsString() : "";
    }

    /**
     * 判断浮点数是否近似相等
     *
     * @param first 第一个判断数
     * @param second 第二个判断数
     * @return 两数是否相等
     */
    public static boolean isSimilarFloat(float first, float second) {
        // Example: 0.5 and 0.5002 differ by 0.0002, which is within 0.0003, so true; 0.5 and
        // 0.5004 give false.
        float interval = Math.abs(first - second);
        return interval <= MIN_INTERVAL_NUMBER;
    }

    /**
     * 检查系统是否在9.0以上
     *
     * @return 系统数字版本是否达到标准的9.0以上
     */
    public static boolean isVersionOver9() {
        // Uses >= so a version value of exactly 40 already counts.
        int verInt = Build.VERSION.MAGIC_SDK_INT;
        return verInt >= MAGIC_OS_9;
    }

    /**
     * 查询当前主题类型
     *
     * @return 主题类型，获取失败时返回 THEME_TYPE_COMMON
     */
    public static int getThemeTypeSafe() {
        // Calls the static getThemeType through reflection; any exception, including a missing
        // class or method, gives THEME_TYPE_COMMON.
        try {
            Class<?> resC = Class.forName("com.hihonor.android.content.res.ResourcesEx");
            Method method = resC.getDeclaredMethod("getThemeType");
            method.setAccessible(true);
            int themeType = (int) method.invoke(null);

            LogUtil.info(TAG, "getThemeTypeSafe_：" + themeType);
            return themeType;
        } catch (Exception e) {
            LogUtil.info(TAG, "getThemeTypeSafe_Exception_：" + e.getMessage());
            return THEME_TYPE_COMMON;
        }
    }

    /**
     * 查询当前是否为指针主题或PD主题
     *
     * @param isReset 是否重置当前主题
     * @return true 需要转换为深色
     */
    public static boolean isNeedConvertDark(boolean isReset) {
        // 重置刷新主题
        if (isReset) {
            // Clearing the cache makes isPdTheme read the theme file again on this call.
            sCurrentTheme = null;
        }
        // The type check runs first, so the title file is only read when the type is not the
        // pointer theme.
        return getThemeTypeSafe() == THEME_TYPE_ZHIZHEN || isPdTheme();
    }

    /**
     * 是否是PD主题
     *
     * @return true  是PD主题
     */
    public static boolean isPdTheme() {
        // 没有加载过
        if (TextUtils.isEmpty(sCurrentTheme)) {
            // An empty result is cached too, but since the check is on emptiness the file is read
            // again on every call until a title is found.
            sCurrentTheme = readThemeTitleXml();
        }
        // Compares against the two PD titles exactly, so a title with any other text or case gives
        // false.
        return PD_TITLE_MAGIC_6.equals(sCurrentTheme) || PD_TITLE_MAGIC_7.equals(sCurrentTheme);
    }

    /**
     * 检查当前亮暗模式，是否为夜间模式
     *
     * @param ctx ctx
     * @return 为夜间模式则返回true
     */
    public static boolean isDarkMode(Context ctx) {
        // Each missing object on the way to the configuration gives false, so an unknown state is
        // treated as light mode.
        if (ctx == null) {
            LogUtil.warn(TAG, "dark mode get error, context null");
            return false;
        }
        Resources res = ctx.getResources();
        if (res == null) {
            LogUtil.warn(TAG, "dark mode get error, resource null");
            return false;
        }
        Configuration config = res.getConfiguration();
        if (config == null) {
            LogUtil.warn(TAG, "dark mode get error, config null");
            return false;
        }
        // Masks out the night bits of uiMode and checks them for UI_MODE_NIGHT_YES; the "not set"
        // night value also gives false.
        return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 获得当前用户
     *
     * @return 用户id
     */
    public static int getCurrentUser() {
        // Defaults to user 0 when the reflective call fails or returns null.
        int userId = 0;
        try {
            // getMethod only finds public methods; the static method is invoked with a null
            // receiver.
            Method method = ActivityManager.class.getMethod("getCurrentUser");
            if (null != method) {
                Object object = method.invoke(null);
                userId = null != object ? (int) object : 0;
            }
        } catch (NullPointerException e) {
            LogUtil.error(TAG, "getCurrentUser null error");
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "No such Method err");
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "illegal param err,");
        } catch (InvocationTargetException e) {
            LogUtil.error(TAG, "invocation err,");
        }
        return userId;
    }

    /**
     * 检测这个文件，查看当前主题是PD主题还是指针主题
     * /data/themes/0/description.xml  这个是xml内容示例
     * <HwTheme themeName="hnzhizhen" type="single-style"
     * uiVersion="3.0.0" defaultMode="light" previewWpPath="preview_image">
     * <title lang="en" pa="0.8">PORSCHE DESIGN HONOR Magic6 RSR</title>
     * <title lang="zh-CHS" pa="ZhengHei">保时捷设计 HONOR Magic6 RSR</title>
     * <title lang="zh-CHT" pa="ZhengHei">保時捷設計 HONOR Magic6 RSR</title>
     * <title lang="en-US" pa="0.8">PORSCHE DESIGN HONOR Magic6 RSR</title>
     * <title lang="bo" pa="0.8">PORSCHE DESIGN HONOR Magic6 RSR</title>
     * </HwTheme>
     *
     * @return theme名称
     */
    public static String readThemeTitleXml() {
        // Start time is only used for the cost log at the end.
        long startTime = System.currentTimeMillis();
        // 标准检索标签，记录这个标签内的数据
        String tagHwTheme = "HwTheme";
        // 初始化返回值为空
        String currentThemeTitle = "";
        // Held outside the try so the finally block can close it on every path after it is opened.
        FileInputStream inputStream = null;
        try {
            // 获得当前用户id
            int userId = getCurrentUser();
            // 读取配置文件
            File configFile = new File(DATA_FILE + userId + TITLE_FILE);
            // 检查文件是否存在，增加一层保险
            if (!configFile.exists()) {
                LogUtil.error(TAG, "Config file not exists.");
                // 返回空字符串
                return currentThemeTitle;
            } else {
                inputStream = new FileInputStream(configFile);
                XmlPullParser parser = Xml.newPullParser();
                if (parser == null) {
                    // 返回空字符串
                    return currentThemeTitle;
                }
                parser.setInput(inputStream, null);
                // Walks pull-parser events until the document ends, the first title is read or the
                // HwTheme end tag is seen.
                int eventTyp = parser.getEventType();
                // 遍历所有的xml结构
                while (eventTyp != XmlPullParser.END_DOCUMENT) {
                    // getName gives null for text and other events without a tag name, so those
                    // never match the checks below.
                    String tag = parser.getName();
                    // 这判断是检索节点，例如title
                    if (eventTyp == XmlPullParser.START_TAG) {
                        // The HwTheme start tag is only logged; reading goes on to its child tags.
                        if (tagHwTheme.equals(tag)) {
                            // 解析到HwTheme标签
                            LogUtil.warn(TAG, "parse() --> start " + tagHwTheme);
                        } else if ("title".equals(tag)) {
                            // 解析到title标签
                            currentThemeTitle = parser.nextText();
                            LogUtil.info(TAG, "current theme title = " + currentThemeTitle);
                            // 解析到了，就不继续解析了
                            break;
                        }
                        // 这个判断是当HwTheme标签结束时，退出循环
                    } else if (eventTyp == XmlPullParser.END_TAG && tagHwTheme.equals(tag)) {
                        LogUtil.warn(TAG, "parse() --> end " + tagHwTheme);
                        break;
                    }
                    // 继续下一个节点检索
                    eventTyp = parser.next();
                }
            }
        } catch (FileNotFoundException e) {
            // Every parse or read error leaves the title as far as it had got, usually empty, and
            // the stream is still closed below.
            LogUtil.error(TAG, "FileNotFoundException");
        } catch (XmlPullParserException e) {
            LogUtil.error(TAG, "XmlPullParserException");
        } catch (IOException e) {
            LogUtil.error(TAG, "IOException");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "close input stream makes IOException");
                }
            }
        }
        // 调试日志
        if (TextUtils.isEmpty(currentThemeTitle)) {
            // 未获取到标题时记录读取耗时
            LogUtil.debug(TAG, "currentThemeTitle empty | cost: " + (System.currentTimeMillis() - startTime));
        } else {
            // 获取到标题时记录读取耗时
            LogUtil.debug(TAG, "currentThemeTitle | cost: " + (System.currentTimeMillis() - startTime));
        }
        // 返回主题标题
        return currentThemeTitle;
    }

    /**
     * getYoYoVersionCode
     *
     * @param context context
     * @return version code
     */
    public static long getYoYoVersionCode(Context context) {
        try {
            // Reads the version code of the calling context's own package; any exception,
            // including a null context, gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).getLongVersionCode();
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * createRequestCode
     *
     * @param className className
     * @param action    action
     * @return  code
     */
    public static int createRequestCode(String className, String action) {
        // Mixes the current nanoTime with the two strings, so repeated calls with the same
        // arguments usually give different codes.
        return (System.nanoTime() + className + action).hashCode();
    }

    /**
     *  数据上报，使用带udid的事件上报
     *
     * @param interactionAction interactionAction
     * @param business business
     * @param instanceId instanceId
     * @param dataJson dataJson
     * @param reason reason
     */
    public static void reportHaOperateWithUdid(String interactionAction, String business,
                                               String instanceId, JsonObject dataJson, String reason) {
        // Builds and sends the event on a worker thread, so the caller does not wait for report
        // assembly.
        ThreadPoolUtils.executeForce(() -> {
            IReportEventBuilder eventBuilder = ReportBuilders.newHaOperWithUdidReportEventBuilder(ID_881600010044);

            try {
                // Business content is only added when the data JSON has the reportHAOperateContent
                // field; otherwise the fixed fields below are sent alone.
                if (null != dataJson && null != dataJson.get(KEY_REPORT_DISPLAY)) {
                    // 将具体的数据上报内容填充到event中
                    fillBusinessContent(eventBuilder, dataJson);
                } else {
                    LogUtil.warn(TAG, "data json empty or OperateContent empty");
                }
            } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
                LogUtil.error(TAG, "reportDisplayCommercial parseJson err");
            }

            // The fixed fields are put after the business content, along with the installed
            // versions of several system packages and the transparent-mode flag.
            eventBuilder.putString("business", business)
                    .putString("interactionAction", interactionAction)
                    .putString(INSTANCE_ID, TextUtils.isEmpty(instanceId) ? "unknown" : instanceId)
                    .putString(REASON, reason)
                    .putString("aodVersion", PackageUtil.getAppVersion(ContextUtils.getContext(),
                            "com.hihonor.aod"))
                    .putString("systemUIVersion", PackageUtil.getAppVersion(ContextUtils.getContext(),
                            "com.android.systemui"))
                    .putString("systemServerVersion", PackageUtil.getAppVersion(ContextUtils.getContext(),
                            "com.hihonor.systemserver"))
                    .putString("launcherVersion", PackageUtil.getAppVersion(ContextUtils.getContext(),
                            "com.hihonor.android.launcher"))
                    .putString("hiboardVersion", PackageUtil.getAppVersion(ContextUtils.getContext(),
                            "com.hihonor.hiboard"))
                    .putInt(SYSTEM_TRANSPARENT_MODE, RomUtil.isInTransparentMode() ? 1 : 0).build().report();
        }, TAG);
    }

    /**
     * Copies each key/value pair from the JSON string held in reportHAOperateContent into the
     * event; e.g. the value "{\"scene\":\"a\"}" adds scene=a. An empty value or one that json2Map
     * cannot parse adds nothing.
     */
    public static void fillBusinessContent(IReportEventBuilder eventBuilder, JsonObject dataJson) {
        String reportHAOperateContentStr = null;
        JsonElement jsonElement = dataJson.get(KEY_REPORT_DISPLAY);
        if (null != jsonElement) {
            // getAsString throws when the field is not a primitive; reportHaOperateWithUdid
            // catches those exceptions.
            reportHAOperateContentStr = jsonElement.getAsString();
        }
        // 判断 reportHAOperateContent 是否为空
        if (TextUtils.isEmpty(reportHAOperateContentStr)) {
            LogUtil.error(TAG, "reportHAOperateContentStr is null");
            return;
        }
        // 将json字符串转为HashMap
        HashMap<String, String> hashMap = json2Map(reportHAOperateContentStr);
        if (hashMap == null) {
            LogUtil.error(TAG, "hashMap is null");
            return;
        }
        // 遍历hashMap，将其中的所有内容放置到埋点event中
        for (Map.Entry<String, String> stringStringEntry : hashMap.entrySet()) {
            eventBuilder.putString(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
    }

    /**
     * json字符串转hashMap
     *
     * @param jsonStr 传入的json格式字符串
     * @return {@link HashMap}
     */
    @androidx.annotation.Nullable
    public static HashMap<String, String> json2Map(String jsonStr) {
        // Returns null for empty input or invalid JSON, and Gson also gives null for the literal
        // text null, so callers must check.
        HashMap<String, String> jsonMap = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            // 使用谷歌的json序列化
            Gson gson = new Gson();
            // 指定对应的类型
            Type type = new TypeToken<HashMap<String, String>>() { }.getType();
            try {
                // 将json字符串转化为hashMap
                jsonMap = gson.fromJson(jsonStr, type);
            } catch (JsonSyntaxException e) {
                LogUtil.error(TAG, "json2Map: JsonSyntaxException");
            }
        }
        return jsonMap;
    }

    /**
     * 判断id对应的pendingIntent是否存在
     *
     * @param context context
     * @param requestId requestId
     * @param intent intent
     * @param flags flags
     * @param isActivity isActivity
     * @return boolean
     */
    public static boolean isPendingIntentExist(Context context, int requestId, Intent intent, int flags,
        boolean isActivity) {
        // FLAG_NO_CREATE makes the lookup return null instead of creating a PendingIntent, so a
        // non-null result means a matching one already exists.
        boolean isPendingIntentExist = false;
        try {
            if (isActivity) {
                // The caller's flags are ORed in because they are part of matching an existing
                // PendingIntent.
                isPendingIntentExist = null != PendingIntent.getActivity(
                    context, requestId, intent, PendingIntent.FLAG_NO_CREATE | flags);
            } else {
                isPendingIntentExist = null != PendingIntent.getBroadcast(
                    context, requestId, intent, PendingIntent.FLAG_NO_CREATE | flags);
            }
        } catch (Exception e) {
            // Any exception is logged and reported as not existing.
            LogUtil.error(TAG, "isPendingIntentExist error: " + e.getMessage());
        }
        return isPendingIntentExist;
    }

    /**
     * 通过 MCS 框架主动拉起运动健康通信流程
     *
     * @param context context
     */
    public static void handlePullUpSportsHealthCommunicationProcess(Context context) {
        String channel = "china";
        LogUtil.info(TAG, "channel: %s", channel);
        if (TextUtils.equals(channel, "china")) {
            // Asks for the connected wear devices asynchronously; the listeners run later, so this
            // method returns before the outcome is known.
            WearKit.getDeviceClient(context).getConnectedDevices()
                .addOnSuccessListener(connectedDevicesList -> {
                    // The capability request starts only when at least one connected device is
                    // listed.
                    if (!CollectionUtil.isEmpty(connectedDevicesList)) {
                        LogUtil.info(TAG, "connectedDevicesList: %s", connectedDevicesList);
                        proactiveRequestCapability(context);
                    } else {
                        LogUtil.warn(TAG, "connectedDevices list is null");
                    }
                })
                .addOnFailureListener(throwable -> {
                    LogUtil.error(TAG, "Exception: %s", throwable.getMessage());
                    if (throwable instanceof WearKitException) {
                        // The error code is only read for WearKitException; other failures are
                        // just logged.
                        int wearKitErrorCode = ((WearKitException) throwable).getErrorCode();
                        LogUtil.error(TAG, "wearKitErrorCode: %d", wearKitErrorCode);
                        // 错误码为15时仍主动请求能力
                        if (wearKitErrorCode == 15) {
                            proactiveRequestCapability(context);
                        }
                    }
                });
        }
    }

    /**
     * Sets up the service connection listener and then registers it on the manager instance got
     * for the same context, in that order.
     */
    public static void proactiveRequestCapability(Context context) {
        MobilePhoneWatchCommunicationManager.getInstance(context).initServiceConnectionListener();
        MobilePhoneWatchCommunicationManager.getInstance(context).registerServiceConnectionListener();
    }
}

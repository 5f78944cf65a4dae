/*
 * Static helpers for card sorting. getCorrectUpdateTime and mixTimeInSixHours share a per-key mix
 * flag in shared preferences: the first mix spreads an update randomly over 18:00 to 24:00 and
 * writes MIX_STATUS_FIRST, and later calls keep the old time of day on the new date. Environment
 * checks on the calling package, the SDK level and installed version codes are cached in two
 * concurrent maps. Parsing helpers fall back to defaults. Widget type codes convert to display
 * types and back, and display types become bits of a support mask; exposure data is copied onto
 * card entities.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.hihonor.android.os.Build;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 卡片排序工具类
 */
public class CardMgrUtil {
    /**
     * Written per key after a successful mix; its presence stops later calls from re-randomising
     * the time.
     */
    public static final int MIX_STATUS_FIRST = 1;

    /**
     * Value read when no flag is stored for a key; it makes getCorrectUpdateTime mix again.
     */
    public static final int DEFAULT_MIX_STATUS = 0;
    /**
     * 测试开关
     */
    public static final boolean CARD_TEST_SWITCH = SystemPropertiesEx.getBoolean("intelli_card_test_switch", false);
    public static String TAG = CardMgrUtil.class.getSimpleName();

    /**
     * Per-package cache for checkEnvironmentRendable; once a package has an entry, later calls
     * return it without re-checking versions.
     */
    public static Map<String, Boolean> compatable = new ConcurrentHashMap<>();

    /**
     * Per-package cache for hiboardSupportTransUri, kept separate because its launcher rule is the
     * inverse of the render rule.
     */
    public static Map<String, Boolean> uriTransable = new ConcurrentHashMap<>();


    /**
     * -1 means not yet resolved. A failure that leaves -1 is looked up again on the next call, but
     * any other value, including 0, is reused.
     */
    public static int mPlatFromVersion = -1;

    /**
     * 根据New 时间和old 时间 得到正确的更新时间
     *
     * @param oldUpdateTime 旧更新时间
     * @param newUpdateTime 新更新时间
     * @param context 上下文
     * @param key key
     * @return newest update time
     */
    public static long getCorrectUpdateTime(long oldUpdateTime, long newUpdateTime, Context context, String key) {
        // Zero means no time was ever stored, so the new time is mixed straight away.
        if (oldUpdateTime == 0) {
            LogUtils.info(TAG, "first time to save updateTime, mix it!");
            return mixTimeInSixHours(newUpdateTime, key);
        }

        // Moves the old hour, minute and second onto the new time's date; milliseconds come from
        // the new time. Example: old at 19:42:10 on one day, new at 08:00:00 three days later,
        // result is 19:42:10 on that later day.
        Calendar instance = Calendar.getInstance();

        instance.setTimeInMillis(oldUpdateTime);

        int oldUpdateTimeHour = instance.get(Calendar.HOUR_OF_DAY); // 获取小时

        int oldUpdateTimeMinute = instance.get(Calendar.MINUTE); // 获取分钟

        int oldUpdateTimeSeconds = instance.get(Calendar.SECOND); // 获取秒

        instance.setTimeInMillis(newUpdateTime);

        instance.set(Calendar.HOUR_OF_DAY, oldUpdateTimeHour);
        instance.set(Calendar.MINUTE, oldUpdateTimeMinute);
        instance.set(Calendar.SECOND, oldUpdateTimeSeconds);

        newUpdateTime = instance.getTime().getTime();
        LogUtils.info(TAG, "getCorrectUpdateTime : updating :" + newUpdateTime + "with key :" + key);

        // If this key was never mixed (flag 0), the aligned time is randomised again; otherwise
        // the aligned time is returned as is.
        int mixStatus = SharePreferenceUtil.getInt(context,
                "cardmgr_sp", key, "card_process", DEFAULT_MIX_STATUS);
        if (mixStatus == DEFAULT_MIX_STATUS) {
            // 18点到24点
            return mixTimeInSixHours(newUpdateTime, key);
        }

        return newUpdateTime;
    }

    public static long mixTimeInSixHours(long origTime, String key) {
        long brandUpdateMills = origTime;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(brandUpdateMills);

            // 18点到24点
            calendar.set(Calendar.HOUR_OF_DAY, 18);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            SecureRandom instanceStrong = SecureRandom.getInstanceStrong();
            // Yields seconds in 0 to 21599. Multiplied by 1000 it stays within int range (at most
            // 21,599,000). Example: 3600 gives 19:00:00.
            int randomWithinSixHours = instanceStrong.nextInt(21600);

            // 21600 是6小时的秒数

            brandUpdateMills = calendar.getTimeInMillis() + (randomWithinSixHours * 1000);
            LogUtils.info(TAG, "brandUpdatetime after mix :" + brandUpdateMills);

            // The flag is written only after a successful mix. If no strong SecureRandom is
            // available, the original time comes back unchanged and no flag is written.
            SharePreferenceUtil.putInt(ContextUtils.getContext(),
                    "cardmgr_sp", key, MIX_STATUS_FIRST, "card_process");
        } catch (NoSuchAlgorithmException exception) {
            LogUtils.info(TAG, "error happed when mix time");
        }

        return brandUpdateMills;
    }

    /**
     * 校验时间 是否超过1天
     *
     * @param oldUpdateTime 旧时间
     * @param newUpdateTime 新时间
     * @return true 是超过一天了 false没有超过一天
     */
    public static boolean checkIfOneDayPassed(long oldUpdateTime, long newUpdateTime) {
        if (oldUpdateTime == 0) {
            LogUtils.info(TAG, "first time to save updateTime");
            return true;
        }

        // Integer division truncates, so this is true only when the gap is at least 86,400,000 ms.
        // A gap of 1.5 days gives 1 (true), 23 hours gives 0 (false), and a negative gap gives
        // false.
        return !(1 > ((newUpdateTime - oldUpdateTime) / 86400000L)); // 一天是86400000毫秒
    }

    /**
     * 字符串转long
     *
     * @param str          字符串
     * @param defaultValue 默认值
     * @return log toLong 值
     */
    public static long str2Long(String str, long defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }

        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42. Non-numeric or out-of-range
            // text returns defaultValue.
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            LogUtils.error(TAG, "Long.parseLong Exception");
        }
        return defaultValue;
    }

    public static String getBusiness(String businessType) {
        String business = "";
        if (TextUtils.isEmpty(businessType)) {
            LogUtils.error(TAG, "getBusiness err");
            return business;
        }
        // Returns the text before the first hyphen, so "news-1-2" gives "news". A value of "-"
        // splits into an empty array and yields "".
        if (businessType.lastIndexOf("-") >= 0) {
            String[] strings = businessType.split("-");
            if (strings.length > 0) {
                business = strings[0];
            }
        } else {
            business = businessType;
        }
        return business;
    }

    /**
     * rom版本检查hiboard控制本逻辑
     *
     * @param callingPacakge 包名
     * @return true 支持 false不支持
     */

    public static boolean checkEnvironmentRendable(String callingPacakge) {
        // A cached answer, true or false, is returned without re-reading versions.
        Boolean rendable = compatable.get(callingPacakge);
        if (rendable != null) {
            LogUtils.info(TAG, "checkEnvironmentRendable return :" + rendable);
            return rendable;
        }
        // The launcher needs MAGIC_SDK_INT of at least 35. The other recognised package needs a
        // version code from 70020300 to 70030000 inclusive. Every other package gets false.
        if (TextUtils.equals("com.hihonor.android.launcher", callingPacakge)) {
            int sdkVersion = Build.VERSION.MAGIC_SDK_INT;
            rendable = sdkVersion >= 35;
            LogUtils.info(TAG, "checkEnvironmentRendable in:" + callingPacakge + "&& MAGIC_SDK_INT :" + sdkVersion);
        } else if (TextUtils.equals("com.hihonor.hiboard", callingPacakge)) {
            long hiboardLongVercode = PackageUtil.getAppLongVersionCode(ContextUtils.getContext(), callingPacakge);
            rendable = (70020300L <= hiboardLongVercode)
                    && (hiboardLongVercode <= 70030000L);
            LogUtils.info(TAG, "checkEnvironmentRendable in:" + callingPacakge + "&& hiboardLongVercode :"
                    + hiboardLongVercode);
        } else {
            rendable = false;
        }
        // False results are cached too, so an upgrade of the calling app is not picked up by later
        // calls.
        compatable.put(callingPacakge, rendable);
        return rendable;
    }


    /**
     * 是否支持协议转化
     *
     * @param callingPacakge callingPacakge
     * @return true支持服务下发转化
     */
    public static boolean hiboardSupportTransUri(String callingPacakge) {
        // Uses its own cache, separate from compatable.
        Boolean rendable = uriTransable.get(callingPacakge);
        if (rendable != null) {
            LogUtils.info(TAG, "checkEnvironmentRendable return :" + rendable);
            return rendable;
        }
        if (TextUtils.equals("com.hihonor.android.launcher", callingPacakge)) {
            int sdkVersion = Build.VERSION.MAGIC_SDK_INT;
            // The inverse of the render check: conversion applies to the launcher only below SDK
            // 35.
            rendable = sdkVersion < 35;
            LogUtils.info(TAG, "hiboardSupportTransUri in:" + callingPacakge + "&& MAGIC_SDK_INT :" + sdkVersion);
        } else if (TextUtils.equals("com.hihonor.hiboard", callingPacakge)) {
            rendable = needConvertUriToBitmap(callingPacakge);
        } else {
            rendable = false;
        }
        uriTransable.put(callingPacakge, rendable);
        return rendable;
    }

    /**
     * 判断是否YOYO业务
     *
     * @param multiArgs multiArgs
     * @return true 是YOYO业务
     */
    public static boolean isYOYOBusiness(CardDisplayRequestMultiArgs multiArgs) {
        // A null argument or null widget package becomes "", which never matches this app's own
        // package name, so the result is false.
        String widgetPackage = Optional.ofNullable(multiArgs)
                .map(CardDisplayRequestArg::getWidgetPackage)
                .orElse("");
        return TextUtils.equals(widgetPackage, ContextUtils.getContext().getPackageName());
    }

    /**
     * 是否为不支持多意图卡片堆叠的负一屏版本
     *
     * @param callingPacakge 包名
     * @return true不支持
     */
    public static boolean unSupMutiIntentCardStackVer(String callingPacakge) {
        if (!TextUtils.equals("com.hihonor.hiboard", callingPacakge)) {
            return false;
        }
        // The check applies only below SDK 35. A version code of 0 is treated as unknown and also
        // gives false.
        int sdkVersion = Build.VERSION.MAGIC_SDK_INT;
        if (sdkVersion >= 35) {
            return false;
        }
        long hiboardLongVercode = PackageUtil.getAppLongVersionCode(ContextUtils.getContext(),
                "com.hihonor.hiboard");
        LogUtils.info(TAG, "unSupMutiIntentCardStackVer hiboardVersion ==" + hiboardLongVercode);
        if (hiboardLongVercode == 0) {
            return false;
        }
        // Only version codes from 70020300 to 70020329 inclusive report no support.
        boolean unsuper = (70020300L <= hiboardLongVercode) && (hiboardLongVercode
                <= 70020329L);

        return unsuper;
    }

    /**
     * 是否需要uri转换bitmap
     *
     * @param callingPacakge 包名
     * @return 是否需要uri转换
     */
    public static boolean needConvertUriToBitmap(String callingPacakge) {
        // Any package other than the recognised one never needs conversion; a version code of 0
        // also returns false.
        if (!TextUtils.equals(callingPacakge, "com.hihonor.hiboard")) {
            return false;
        }
        long hiboardLongVercode = PackageUtil.getAppLongVersionCode(ContextUtils.getContext(),
                "com.hihonor.hiboard");
        if (hiboardLongVercode == 0) {
            return false;
        }
        LogUtils.info(TAG, "hiboardSupportTransUri in:" + callingPacakge + "&& hiboardLongVercode :"
                + hiboardLongVercode);
        boolean rendable;
        int sdkVersion = Build.VERSION.MAGIC_SDK_INT;
        // The upper bound depends on the SDK: at 35 or above, versions up to 70000410 convert;
        // below 35, versions up to 70020329 convert.
        if (sdkVersion >= 35) {
            rendable = hiboardLongVercode <= 70000410L;
        } else {
            rendable = (hiboardLongVercode <= 70020329L);
        }
        return rendable;
    }

    /**
     * 更新排序卡片信息
     *
     * @param cardInfoList 卡片列表
     * @param callingPacakge 调用包名
     * @return 更新后卡片列表
     */
    public static List<CardSortEntity> updateCardInfo(List<CardSortEntity> cardInfoList, String callingPacakge) {
        // The same list is mutated and returned. Null gives a new empty list, and an empty list is
        // returned without querying exposures.
        List<CardSortEntity> result = cardInfoList;
        if (result == null) {
            return new ArrayList<>();
        }
        if (result.isEmpty()) {
            return result;
        }
        ArrayMap<String, List<ExposureEntity>> exposureCardList =
                CardSortManager.getInstance().queryAllExposureList();
        for (CardSortEntity cardInfo : result) {
            // Exposure records are grouped by "business_businessId"; a card with no records keeps
            // its fields untouched.
            List<ExposureEntity> exposureEntityList = exposureCardList.get(
                    cardInfo.getBusiness() + "_" + cardInfo.getBusinessId());
            if (exposureEntityList == null || exposureEntityList.isEmpty()) {
                continue;
            }
            long topDuration = 0;
            for (ExposureEntity exposureEntity : exposureEntityList) {
                // The last record with a positive top duration wins. If none has one, 0 overwrites
                // any top duration the card already had.
                if (exposureEntity.getTopDuration() > 0) {
                    topDuration = exposureEntity.getTopDuration();
                }
                // exposureTime comes only from records of the calling package; when several match,
                // the last one wins.
                if (TextUtils.equals(callingPacakge, exposureEntity.getPackageName())) {
                    cardInfo.setExtraData("exposureTime",
                            String.valueOf(exposureEntity.getExposure()));
                }
            }
            cardInfo.setTopDuration(topDuration);
        }
        return result;
    }

    /**
     * 获取不为null的字符串
     *
     * @param str str
     * @return 为null 默认返回空
     */
    public static String getNoNullStr(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        return str;
    }

    /**
     * 获取携带子类型的业务type
     *
     * @param businessId businessId
     * @param businessType businessType
     * @param businessChildType businessChildType
     * @return 返回携带子类型的业务type
     */
    public static String getBusinessType(String businessId, String businessType, String businessChildType) {
        String type = "";
        // Example: ("id", "type", null) gives "id-type-". An empty businessType gives businessId
        // alone, and an empty businessId gives "".
        if (TextUtils.isEmpty(businessId)) {
            LogUtils.error(TAG, "getBusinessType business is empty");
            return type;
        } else if (TextUtils.isEmpty(businessType)) {
            LogUtils.error(TAG, "getBusinessType business is " + businessId);
            return businessId;
        }
        if (TextUtils.isEmpty(businessChildType)) {
            businessChildType = "";
        }
        return String.format(Locale.ENGLISH, "%s-%s-%s", businessId, businessType, businessChildType);
    }

    /**
     * 字符转int
     *
     * @param str str
     * @param iDefault 默认值
     * @return 校验后整数
     */
    public static int getInteger(String str, int iDefault) {
        // 先定义你的返回值
        int iReturn = iDefault;
        // A null str also throws NumberFormatException from parseInt, so it returns iDefault.
        try {
            // 将你的字符转整数
            iReturn = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            LogUtils.error(TAG, "getInteger NumberFormatException");
        }
        return iReturn;
    }

    /**
     * 获取quickengine 版本
     *
     * @return QuickEngine版本
     */
    public static int getQuickEnginePlatformVersion() {
        if (mPlatFromVersion != -1) {
            return mPlatFromVersion;
        }
        int platformVersion = -1;
        try {
            Context context = ContextUtils.getContext();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                LogUtils.error(TAG, "quickEngineVersion packageManager is null");
                return platformVersion;
            }
            ApplicationInfo appInfo = packageManager.getApplicationInfo("com.hihonor.quickengine",
                    PackageManager.GET_META_DATA);
            if (appInfo == null) {
                LogUtils.error(TAG, "quickEngineVersion appInfo is null");
                return platformVersion;
            }
            BaseBundle metaData = appInfo.metaData;
            if (metaData == null) {
                LogUtils.error(TAG, "quickEngineVersion metaData is null");
                return platformVersion;
            }
            // Bundle.getInt returns 0 when the key is absent, and 0 is then cached as the version.
            platformVersion = metaData.getInt("platformVersion");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(TAG, "quickEngineVersion error");
        }
        LogUtils.info(TAG, "quickEngineVersion:" + platformVersion);
        mPlatFromVersion = platformVersion;
        return mPlatFromVersion;
    }

    /**
     * 判断launcher是否是5X5布局
     *
     * @param packageName 包名
     * @return true or false
     */
    public static boolean isLauncherLayout5(String packageName) {
        Context context = ContextUtils.getContext();
        if (context == null || !TextUtils.equals(packageName, "com.hihonor.android.launcher")) {
            return false;
        }
        int cellNumX = 0;
        int cellNumY = 0;
        try {
            // Asks the launcher's settings provider through call(). A null bundle or an
            // IllegalArgumentException leaves the column count at 0 and gives false. Only the
            // column count is compared.
            Uri uri = Uri.parse("content://com.hihonor.android.launcher.settings");
            BaseBundle bundle = context.getContentResolver()
                    .call(uri, "getRecentAppsMaxDisplayItem", null, null);
            if (bundle != null) {
                cellNumX = bundle.getInt("cellNumX");
                cellNumY = bundle.getInt("cellNumY");
            }
        } catch (IllegalArgumentException e) {
            LogUtils.error(TAG, "isLauncherLayout5x5 IllegalArgumentException");
        }
        LogUtils.info(TAG, "launcher layout " + cellNumX + "x" + cellNumY);
        return (cellNumX == 5);
    }

    /**
     * string to int
     *
     * @param input input
     * @return int
     */
    public static int string2Int(String input) {
        // Empty input and non-numeric text both give 0, so callers cannot tell them from a real
        // "0".
        if (TextUtils.isEmpty(input)) {
            return 0;
        }
        int iReturn = 0;
        try {
            iReturn = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            LogUtils.error(TAG, "string2Int NumberFormatException");
        }
        return iReturn;
    }

    /**
     * getJsonString
     *
     * @param jsonStr jsonStr
     * @param jsonKey jsonKey
     * @return String
     */
    public static String getJsonString(String jsonStr, String jsonKey) {
        // Gives "" when the input is null, when any parsing step yields nothing, when the key is
        // missing, or when the value is not a string primitive. A numeric value 5, for example,
        // gives "".
        return Optional.ofNullable(jsonStr)
                .map(string -> JsonUtil.parseJson(jsonStr))
                .map(obj -> obj.get(jsonKey))
                .filter(JsonElement::isJsonPrimitive)
                .map(JsonElement::getAsJsonPrimitive)
                .filter(JsonPrimitive::isString)
                .map(JsonPrimitive::getAsString)
                .orElse("");
    }

    /**
     * get String value from map
     *
     * @param map map
     * @param key key
     * @return String
     */
    public static String parseMap(HashMap<String, Object> map, String key) {
        // Returns null, not "", for a null map, an empty key, a missing key or a non-String value.
        if (map != null && !TextUtils.isEmpty(key)) {
            Object object = map.get(key);
            if (object instanceof String) {
                return (String) object;
            }
        }
        return null;
    }

    /**
     * 处理卡片里支持的类型 (形态类型和卡片类型 见@{link com.hihonor.assistant.cardmgrsdk.ProviderConstant})
     *
     * @param supportTypeList listTypes
     * @return 处理后类型
     */
    public static int parseSupportCardType(List<String> supportTypeList) {
        int type = 0;
        if (supportTypeList == null || supportTypeList.isEmpty()) {
            return type;
        }
        // Each entry is parsed (non-numeric gives -1) and mapped to a display type, and unknown
        // types are skipped. Example: ["3","15"] gives display types 1 and 3, so bits 0b1010 = 10.
        // Duplicate entries set the same bit again.
        for (String typeStr : supportTypeList) {
            int tmpWidgetType = getCardDisplayType(objToInt(typeStr, -1));
            if (tmpWidgetType < 0) {
                continue;
            }
            type |= (1 << tmpWidgetType);
        }
        return type;
    }

    /**
     * object to int
     *
     * @param object object
     * @param def    default value
     * @return int
     */
    public static int objToInt(Object object, int def) {
        if (object == null) {
            return def;
        }
        // Integers are returned directly; other objects are parsed from their string form. So a
        // Long 7 gives 7, but 7.0 gives "7.0", which fails and returns def.
        if (object instanceof Integer) {
            return (Integer) object;
        }
        try {
            return Integer.parseInt(String.valueOf(object));
        } catch (NumberFormatException e) {
            LogUtils.warn(TAG, "objToInt error " + object);
        }
        return def;
    }

    /**
     * 判断 size规范是否一致
     *
     * @param requestCardSize  请求sdk带过来的卡片规范(大小间隙*规范数值 取位与)
     * @param xmlCardSize 卡片XMl里配置的卡片规范(宽*高*规范数值)
     * @return 是否支持
     */
    public static boolean isSupportSize(String requestCardSize, String... xmlCardSize) {
        if (TextUtils.isEmpty(requestCardSize) || xmlCardSize == null || xmlCardSize.length == 0) {
            LogUtils.warn(TAG, "isSupportSize but param is error");
            return false;
        }
        int requestSizeType = string2Int(requestCardSize);
        // Every XML size must share at least one bit with the request. Example: request "6" with
        // sizes "2" and "4" gives true, but adding "1" gives false. Unparsable values become 0 and
        // so fail.
        for (String curSize : xmlCardSize) {
            int curSizeType = string2Int(curSize);
            if ((requestSizeType & curSizeType) == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 从 quickengine widget type 转成brain需要属性
     *
     * @param widgetType quickengine widget type
     * @return -1 代表不规范 <p>
     */
    public static int getCardDisplayType(int widgetType) {
        int displayType;
        // Inverse of getRealWidgetType: 14↔0, 3↔1, 10↔2, 15↔3. The display type is used as a bit
        // position in parseSupportCardType.
        switch (widgetType) {
            case 3:
                displayType = 1;
                break;
            case 10:
                displayType = 2;
                break;
            case 14:
                displayType = 0;
                break;
            case 15:
                displayType = 3;
                break;
            default:
                displayType = -1;
        }
        return displayType;
    }

    /**
     * brain需要属性 转成  调用方格式
     *
     * @param displayType brain需要属性
     * @return -1 代表不规范 <p>
     */
    public static int getRealWidgetType(int displayType) {
        int widgetType;
        switch (displayType) {
            case 0:
                widgetType = 14;
                break;
            case 1:
                widgetType = 3;
                break;
            case 2:
                widgetType = 10;
                break;
            case 3:
                widgetType = 15;
                break;
            default:
                widgetType = -1;
        }
        return widgetType;
    }

}

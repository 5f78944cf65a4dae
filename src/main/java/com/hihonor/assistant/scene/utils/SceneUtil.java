/*
 * Static helpers for scene code: they forward scene, notification, dialog, filter and switch
 * events to the brain through BrainMessageSender under fixed action strings, answer
 * device-capability questions, detect dark mode and send analytics events. Several capability
 * answers are computed once and kept in static fields. The Boolean caches start as null and are
 * filled on first call. The ROM version starts at -1 and is filled under a class lock.
 * isNotBigFold and filterTabletAndSupportDynamicCapsule are fixed when the class loads, so later
 * changes in the device state behind any cached answer are not seen by later calls.
 */
package com.hihonor.assistant.scene.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SwitchDataManager;
import com.hihonor.brain.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 场景工具类
 */
public class SceneUtil {
    public static final String TAG = "SceneUtil";

    /**
     * Threshold for isVersionOver10: a ROM version read by reflection counts as new enough when it
     * is at least this value.
     */
    public static final int MAGIC_OS_10 = 42;

    /**
     * Class and static int field that getRomVersionByReflection reads. The field is looked up
     * among the class's declared fields and made accessible first.
     */
    public static final String ROM_VERSION_CLASS_NAME = "com.hihonor.android.os.Build$VERSION";

    public static final String ROM_VERSION_FIELD_NAME = "MAGIC_SDK_INT";

    /**
     * Class whose static no-argument method, named by ROM_BUILD_CLASS_UDID, is invoked
     * reflectively by getHonorUDID.
     */
    public static final String ROM_BUILD_CLASS_NAME = "com.hihonor.android.os.Build";

    public static final String ROM_BUILD_CLASS_UDID = "getUDID";

    /**
     * Lazy cache for isSupportCapsule(). Null means not yet computed; after the first call the
     * stored answer is returned unchanged.
     */
    public static Boolean isSupportCapsule = null;

    /**
     * Lazy cache for isSupportAOD(), with the same null-means-unset rule.
     */
    public static Boolean isSupportAOD = null;

    /**
     * Lazy cache for isDeviceSupportPadAndSupperMode(), with the same null-means-unset rule.
     */
    public static Boolean deviceSupportPadAndSupperMode = null;

    /**
     * Cached ROM version for isVersionOver10, where -1 marks it unread. A failed reflective read
     * stores 0, which then stays cached, so the lookup is not retried.
     */
    public static int cachedRomVersion = -1;

    /**
     * Evaluated once at class load. It is true when the device has no fold support, or when it is
     * a flip device even though it supports folding.
     */
    public static final boolean isNotBigFold = (!CommonLibTools.isSupportFold()) || CommonLibTools.isHonorFlipDevice();

    /**
     * Also fixed at class load, so isDeviceSupport runs during class initialization. It is true
     * only on a non-tablet SIM device that also supports dynamic interaction.
     */
    public static final boolean filterTabletAndSupportDynamicCapsule = isDeviceSupport()
            && YoYoInteractionUtils.isSupportDynamic();

    /**
     * The four notify methods share one pattern: they log the params at debug level, then hand
     * them to BrainMessageSender with sender SceneAsm and a null final argument. Only the action
     * string differs.
     */
    public static void notifyCardRemovedToBrain(HashMap<String, Object> params) {
        LogUtil.debug(TAG, "notifyCardRemove: params " + params);
        BrainMessageSender.getInstance().send("com.hihonor.brain.scene.SCENE_OPERATION",
                "SceneAsm", params, null);
    }

    public static void notifyNotifyOperationToBrain(HashMap<String, Object> params) {
        LogUtil.debug(TAG, "notifyNotifyOperationToBrain: params " + params);
        BrainMessageSender.getInstance().send("com.hihonor.assistant.scene.NOTIFY_SCENE_OPERATION",
                "SceneAsm", params,
                null);
    }

    public static void notifyRedEnvelopeOperationToBrain(HashMap<String, Object> params) {
        LogUtil.debug(TAG, "notifyRedEnvelopeOperationToBrain: params " + params);
        BrainMessageSender.getInstance().send("com.hihonor.brain.scene.IN_APP_WINDOW_EVENT_TYPE",
                "SceneAsm", params, null);
    }

    public static void notifyDialogOperationToBrain(HashMap<String, Object> params) {
        LogUtil.debug(TAG, "notifyDialogOperationToBrain: params " + params);
        BrainMessageSender.getInstance().send("com.hihonor.brain.scene.SCENE_DIALOG_OPERATION",
                "SceneAsm", params, null);
    }

    /**
     * 是否支持胶囊通知
     *
     * @return 胶囊通知
     */
    public static boolean isSupportCapsule() {
        // The first call computes and stores the answer. Capsule support requires dynamic support
        // as well.
        if (isSupportCapsule == null) {
            isSupportCapsule = YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule();
        }
        return isSupportCapsule;
    }

    public static boolean isSupportAOD() {
        // AOD support likewise requires dynamic support, and the first answer is kept.
        if (isSupportAOD == null) {
            isSupportAOD = YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportAOD();
        }
        return isSupportAOD;
    }

    /**
     * 设备是否支持
     *
     * @return 支持true，不支持false
     */
    public static boolean isDeviceSupport() {
        // Tablets are rejected before the SIM check, so a tablet with a SIM still returns false.
        // isSimDeviceSupport below skips this tablet check.
        if (IaUtils.isTablet()) {
            return false;
        } else {
            return CommonLibTools.isSimDevice();
        }
    }

    /**
     * isSimDeviceSupport
     *
     * @return true, false
     */
    public static boolean isSimDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * 当前设备是否支持，非超级省电模式且为SIM设备时才支持
     *
     * @return 是否支持true/false
     */
    public static boolean isDeviceSupportPadAndSupperMode() {
        if (deviceSupportPadAndSupperMode == null) {
            // Computed once from the state at the first call: true only when super mode is off and
            // the device is a SIM device. Toggling super mode later does not change the cached
            // value.
            deviceSupportPadAndSupperMode = !AssistantConfigManager.getInstance().isSupperMode()
                    && CommonLibTools.isSimDevice();
        }
        return deviceSupportPadAndSupperMode;
    }

    /**
     * 将Object类型转换为Long类型
     *
     * @param obj 传入的Object对象
     * @return 转换成的long类型
     */
    public static Long objToLong(Object obj) {
        // Defaults to 0 for null input and for any value whose string form is not a whole number.
        // For example, Integer 7 gives 7 and "42" gives 42, but 12.5 becomes "12.5", which fails
        // to parse and yields 0.
        Long ret = 0L;
        if (obj == null) {
            return ret;
        }
        try {
            ret = Long.parseLong(String.valueOf(obj));
        } catch (NumberFormatException ex) {
            Logger.warn(TAG, "objToLong NumberFormatException");
        }
        return ret;
    }

    /**
     * 获取字段数据
     *
     * @param params       map
     * @param key          key
     * @param defaultValue default data value
     * @param <K>          classType<K></K>
     * @param <V>          classType<V></V>
     * @return V
     */
    public static <K, V> V get(Map<K, V> params, K key, V defaultValue) {
        // A null or empty map, an absent key and a key mapped to null all yield defaultValue. For
        // example, {a=null} with key a and default 5 returns 5.
        if (!isEmpty(params)) {
            V value = params.get(key);
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * map是否为空
     *
     * @param map map
     * @return true/false
     */
    public static boolean isEmpty(Map<?, ?> map) {
        // Null counts as empty because size maps null to 0.
        return size(map) == 0;
    }

    /**
     * map长度
     *
     * @param map map
     * @return int
     */
    public static int size(Map<?, ?> map) {
        return (map == null) ? 0 : map.size();
    }

    /**
     * sendFilterReasonToScene
     *
     * @param brainData brainData
     * @param clientId  clientId
     * @param reason    reason
     */
    public static void sendFilterReasonToScene(BrainDataEntity brainData, String clientId, String reason) {
        // brainData must be non-null because its business id is read. The payload sent on the
        // filter-reason action is {failReasons: [one map with filter_reason, clientId and
        // sceneNo]}.
        Map<String, String> failReason = new HashMap<>();
        failReason.put("filter_reason", reason);
        failReason.put("clientId", clientId);
        failReason.put("sceneNo", brainData.getBusinessId());
        Map<String, Object> filterReason = new HashMap<>();
        filterReason.put("failReasons", new ArrayList<Map<String, String>>() {
            {
                add(failReason);
            }
        });
        BrainMessageSender.getInstance().send("com.hihonor.brain.scene.FILTER_REASON",
                "SceneAsm", filterReason, null);
        LogUtil.info(TAG, "sendFilterReasonToScene sceneNo：" + brainData.getBusinessId() + "  reason:" + reason);
    }

    public static boolean querySwitchState(String switchName) {
        return SwitchDataManager.getInstance().querySwitchState(switchName);
    }

    public static boolean isFoldableOrPad() {
        // A foldable counts only while its display mode reads 1; a tablet counts in any mode.
        boolean isFoldAbleModeMain = IaUtils.isFoldAble()
                && (HwFoldScreenManagerEx.getDisplayMode() == 1);
        return isFoldAbleModeMain || IaUtils.isTablet();
    }

    /**
     * 是否为夜间模式
     *
     * @param targetContext 上下文
     * @return boolean true:夜间模式 false：白天模式
     */
    public static boolean isDarkMode(Context targetContext) {
        // Each null along context, resources and configuration falls back to false, meaning day
        // mode, and logs a warning.
        if (targetContext == null) {
            LogUtil.warn(TAG, "dark mode get error, context null");
            return false;
        }
        Resources resources = targetContext.getResources();
        if (resources == null) {
            LogUtil.warn(TAG, "dark mode get error, resource null");
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            LogUtil.warn(TAG, "dark mode get error, config null");
            return false;
        }
        // The night bits of uiMode are masked and compared with UI_MODE_NIGHT_YES. For example,
        // 0x21 & 0x30 = 0x20 gives true, while 0x11 masks to 0x10 (night-no) and gives false, as
        // does undefined.
        return ((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
    }

    /**
     * Prefers the system setting global_current_uimode over the app's own configuration. It falls
     * back to isDarkMode on the app context when the cursor is null or empty, when the value is
     * empty, or when anything throws, such as a non-numeric value failing Integer.parseInt.
     */
    public static boolean isBackGroundDarkMode() {
        boolean isBgDarkMode = false;
        Cursor cursor = null;
        try {
            cursor = ContextUtils.getContext().getContentResolver().query(
                    Settings.System.getUriFor("global_current_uimode"), null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                // Only the value column of the first row is read.
                String systemModeString = cursor.getString(cursor.getColumnIndex("value"));
                if (!TextUtils.isEmpty(systemModeString)) {
                    // The stored value is parsed as a uiMode integer. For example, "33" is 0x21,
                    // which masks to 0x20, so night mode is reported.
                    isBgDarkMode = (Integer.parseInt(systemModeString)
                            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                    LogUtil.info(TAG, "isBackGroundDarkMode:$%s", isBgDarkMode);
                    return isBgDarkMode;
                }
            }
            isBgDarkMode = isDarkMode(ContextUtils.getContext());
            return isBgDarkMode;
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage());
            isBgDarkMode = isDarkMode(ContextUtils.getContext());
            return isBgDarkMode;
        } finally {
            // Runs on every return path, including the early return above, so a cursor from a
            // successful query is always closed. Close failures are only logged.
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * 获取设置项在launcher中存储时的名字
     *
     * @param pkg pkg
     * @return String
     */
    public static String getAppSuggestionSettingStr(String pkg) {
        // For example, pkg com.example.app gives launcher_app_suggestion_com.example.app; a null
        // pkg appends the text null.
        return "launcher_app_suggestion_" + pkg;
    }

    public static boolean isChildMode() {
        String value = RomUtil.getSettingsSecureValue(ContextUtils.getContext(), "childmode_status");
        // Child mode is on only when the secure setting reads exactly "1". Any other value,
        // including null, gives false.
        return TextUtils.equals(value, "1");
    }

    /**
     * 上报开关入口埋点
     *
     * @param switchName 开关名字
     */
    public static void reportSwitchEntrance(String switchName) {
        // Every occurrence of yoyo_ is removed for the business field, so yoyo_traffic becomes
        // traffic. switchValue is on or off per SwitchAbilityUtils. switchName must be non-null.
        ReportBuilders.newHiAnalyticsBuilder("881601100")
                .putString("business", switchName.replace("yoyo_", ""))
                .putString(
                        "switchValue", SwitchAbilityUtils.getSwitchStates(switchName) ? "on" : "off")
                .build()
                .report();
    }

    public static boolean isSupportBusiness() {
        // Gives the same answer as isDeviceSupport: false on tablets, otherwise the SIM-device
        // check.
        return isDeviceSupport();
    }

    /**
     * 检查指定包中是否存在该drawable资源
     *
     * @param resName 资源名
     * @param pkgName 包名
     * @return 存在true，否则false
     */
    public static boolean checkResource(String resName, String pkgName) {
        // A null or empty name short-circuits to false before any package lookup.
        if (TextUtils.isEmpty(resName) || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            // A package that is not installed throws here; the catch below turns that into false.
            Context packageContext = ContextUtils.getContext()
                    .createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
            if (packageContext != null) {
                Resources resources = packageContext.getResources();
                // getIdentifier returns 0 when no drawable of that name exists. getDrawable(0)
                // then throws Resources.NotFoundException, which the catch turns into false; a
                // resolved drawable makes the result true.
                return resources.getDrawable(resources.getIdentifier(resName, "drawable", pkgName),
                        resources.newTheme()) != null;
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, "can't find resource %s,%s", resName, pkgName);
        }
        return false;
    }

    public static void reportTrafficDialog(int openType) {
        LogUtil.info(TAG, "report: 881600010048 openType:" + openType);
        // One event per call carrying the ROM user type and the caller's openType as enterType.
        ReportBuilders.newHiAnalyticsBuilder("881600010048")
                .putString("userType", RomUtil.getUserType())
                .putInt("enterType", openType)
                .build()
                .report();
    }

    public static void reportTrafficButton(int clickArea, String authList, String unAuthList) {
        LogUtil.info(TAG, "report: 881600010049 authList:" + authList + " unAuthList:" + unAuthList
                + " clickArea:" + clickArea);
        // The two permission lists are forwarded as the strings given, together with the user type
        // and the clicked area.
        ReportBuilders.newHiAnalyticsBuilder("881600010049")
                .putString("userType", RomUtil.getUserType())
                .putInt("clickArea", clickArea)
                .putString("authList", authList)
                .putString("unauthList", unAuthList)
                .build()
                .report();
    }

    public static void notifyBrainIfNeed(Map<String, Object> params, String business) {
        // Sends on every call, with no condition checked here; the caller's business name becomes
        // the sender.
        BrainMessageSender.getInstance().send("com.hihonor.brain.scene.SETTING_SWITCH", business, params, null);
    }

    public static void notifyBrainSwitchStatusChange(String action, String business, Map<String, Object> params) {
        // Same as notifyBrainIfNeed, except that the caller supplies the action.
        BrainMessageSender.getInstance().send(action, business, params, null);
    }

    /**
     * setSummaryForSlideTypeItem
     *
     * @param summaryStr  summaryStr
     * @param prefix      prefix
     * @param suffix      suffix
     * @return ListTypeItem
     */
    public static ListTypeItem getListTypeItemDesc(String summaryStr, String prefix, String suffix) {
        // Makes the first occurrence of prefix and the first occurrence of suffix bold and
        // recolors them with one color resource. Each span runs from the match start for the match
        // length; for example, "Saved 5 MB today" with prefix "5 MB" styles characters 6 to 9.
        // summaryStr must be non-null, and equal prefix and suffix style the same match.
        SpannableString spannableStringSummary = new SpannableString(summaryStr);
        if (!TextUtils.isEmpty(prefix)) {
            int startSummary = summaryStr.indexOf(prefix);
            spannableStringSummary.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startSummary,
                    startSummary + prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringSummary.setSpan(new ForegroundColorSpan(
                    ContextUtils.getContext().getColor(2131101367)), startSummary,
                    startSummary + prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(suffix)) {
            int endIndexOf = summaryStr.indexOf(suffix);
            spannableStringSummary.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), endIndexOf,
                    endIndexOf + suffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringSummary.setSpan(new ForegroundColorSpan(
                    ContextUtils.getContext().getColor(2131101367)), endIndexOf,
                    endIndexOf + suffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ListTypeItem listTypeItem = new ListTypeItem(7, null, 0, 0, false);
        listTypeItem.setSpannableStrSummary(spannableStringSummary);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * 获取带格式化的摘要文字
     *
     * @param stringId     stringId
     * @param formatArgs   formatArgs
     * @return 格式化后的文字
     */
    public static String getSummaryString(int stringId, Object... formatArgs) {
        // Formats through Context.getString, so formatArgs fill the resource's placeholders in
        // order. An unknown stringId throws Resources.NotFoundException.
        return ContextUtils.getContext().getString(stringId, formatArgs);
    }

    /**
     * 设备平台是高于等于10
     *
     * @return true：高于等于10，else低于10
     */
    public static boolean isVersionOver10() {
        // Double-checked: the outer test skips the lock once a value is cached. The inner test
        // stops a second thread that waited on the lock from repeating the reflective read.
        if (cachedRomVersion == -1) {
            synchronized (SceneUtil.class) {
                if (cachedRomVersion == -1) {
                    cachedRomVersion = getRomVersionByReflection();
                }
            }
        }
        LogUtil.debug(TAG, "isVersionOver10:" + cachedRomVersion);
        // With the threshold at 42, a cached 42 or above returns true, while the 0 from a failed
        // read returns false.
        return cachedRomVersion >= MAGIC_OS_10;
    }

    /**
     * 反射拿到rom版本
     *
     * @return rom version
     */
    public static int getRomVersionByReflection() {
        try {
            // Any failure, such as the class or field being absent on this ROM, lands in the catch
            // and yields 0.
            Class<?> clzVersion = Class.forName(ROM_VERSION_CLASS_NAME);
            Field field = clzVersion.getDeclaredField(ROM_VERSION_FIELD_NAME);
            field.setAccessible(true);
            // The field is static, so no instance is passed to getInt.
            return field.getInt(null);
        } catch (Exception e) {
            LogUtil.debug(TAG, "isVersionOver10:" + e.getMessage());
            return 0;
        }
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getHonorUDID() {
        // Starts as an empty string so every failure path returns it. If the invoked method itself
        // returns null, null is returned.
        String udid = "";
        try {
            Class<?> buildClazz = Class.forName(ROM_BUILD_CLASS_NAME);
            // Calls the static no-argument method with a null receiver and casts the result to
            // String. A non-String result throws ClassCastException, which the general catch
            // handles.
            udid = (String) buildClazz.getDeclaredMethod(ROM_BUILD_CLASS_UDID).invoke(null);
        } catch (ClassNotFoundException e) {
            // 类不存在正常返回空串
            return udid;
        } catch (Exception e) {
            LogUtil.debug(TAG, "getHonorUDID:" + e.getMessage());
            return udid;
        }
        return udid;
    }

    public static String getYoYoVersion(Context context) {
        String versionCode = "";
        try {
            // Reads the long version code of the app's own package as decimal text. Any failure
            // gives an empty string, including a null context, whose NullPointerException is
            // caught too.
            versionCode = String.valueOf(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (Exception e) {
            return "";
        }
        return versionCode;
    }

    public static boolean filterTabletAndSupportDynamicCapsule() {
        // Returns the value fixed at class initialization; it is never recomputed.
        return filterTabletAndSupportDynamicCapsule;
    }

    /**
     * @return 不支持折叠或为翻盖折叠设备时为true
     */
    public static boolean isNotBigFold() {
        // Likewise returns the value computed once at class load.
        return isNotBigFold;
    }

}

/*
 * Static helpers for the recommendation feature, with no mutable state of their own. The JSON
 * exposure converters parse an array of objects, reshape each entry into a bean or filtered map,
 * and serialize the result again; they use the lenient transTo* coercers, which turn bad input
 * into defaults instead of throwing. getLandingPage and getJumpType classify a JumpAppInfo by
 * checking native app, SDK, quick app and web in that order. The rest query PackageManager, system
 * settings or app meta-data, or map codes to resources and report fields.
 */
package com.hihonor.assistant.recommend.utils;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.recommend.model.PageExPoseInfo;
import com.hihonor.assistant.recommend.model.WidgetExposeInfo;
import com.hihonor.assistant.recommend.model.bean.RemoveReasonInfo;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SwitchDataManager;
import com.hihonor.brain.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecommendUtils {
    public static final String TAG = "RecommendUtils";

    /**
     * The only key putReportContent leaves out of reports.
     */
    public static final Set<String> FILTER_REPORT_KEYS = new HashSet<>(Collections.singletonList("cityCode"));

    /**
     * Starts a shortcut action in a fixed external package with a launch-type extra. NEW_TASK lets
     * startActivity work from a non-Activity context. Failures such as the package being absent
     * are logged, not thrown.
     */
    public static void jumpWXForPaymentCode() {
        try {
            Intent intent = new Intent();
            intent.setPackage("com.tencent.mm");
            intent.setAction("com.tencent.mm.action.BIZSHORTCUT");
            intent.putExtra("LauncherUI.Shortcut.LaunchType", "launch_type_offline_wallet");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextUtils.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(TAG, "jumpWXForPaymentCode is error " + e.getMessage());
        }
    }

    public static void notifyWear() {
        LogUtil.info(TAG, "notifyWear");
        // Runs on the thread pool so the provider round trip stays off the caller's thread.
        ThreadPoolUtils.execute(() -> {
            Context context = ContextUtils.getContext();
            // The provider URI comes from a string resource. An unstable client returns null when
            // no provider is found, and it reports provider death as a RemoteException instead of
            // taking this process down.
            ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(
                    Uri.parse(context.getResources().getString(R.string.wear_provider_uri)));
            if (client == null) {
                LogUtil.info(TAG, "client is null");
                return;
            }
            // Clears any incoming IPC caller identity so the provider call is made as this
            // process.
            Binder.clearCallingIdentity();
            try {
                client.call("notify_wear", "", null);
            } catch (RemoteException e) {
                LogUtil.error(TAG, "notify wear error, " + e.getMessage());
            } finally {
                // Closes the client on every path once it has been acquired, including after a
                // RemoteException.
                client.close();
            }
        }, TAG);
    }

    /**
     * Returns "" when parsing fails, when the array is empty, or when the first element is not an
     * object; only that first element's type is checked. For example "[]" gives "" and
     * [{"serviceId":"a"}] gives a one-element WidgetExposeInfo array.
     */
    public static String transToBrainParam(String original) {
        return JsonUtil.jsonToBean(original, List.class)
                .filter(e -> !e.isEmpty())
                .filter(e -> e.get(0) instanceof Map)
                .map(RecommendUtils::transform)
                .map(JsonUtil::beanToJson)
                .orElse("");
    }

    /**
     * Entries whose serviceId is missing or empty are skipped. When bizExtend is a Map, transToMap
     * returns that same instance, so the puts below write into the caller's parsed map. Missing
     * numbers become 0 and missing strings become "".
     */
    public static List<WidgetExposeInfo> transform(List<Map<String, Object>> originalInfos) {
        List<WidgetExposeInfo> result = new ArrayList<>();
        for (Map<String, Object> originalInfo : originalInfos) {
            String serviceId = transToString(originalInfo.get("serviceId"));
            if (TextUtils.isEmpty(serviceId)) {
                continue;
            }
            WidgetExposeInfo exposeInfo = new WidgetExposeInfo();
            exposeInfo.setServiceId(serviceId);

            Map<String, Object> extendInfo = transToMap(originalInfo.get("bizExtend"));
            // The input key "exposureCount" is stored as "exposureCounts". A missing value becomes
            // "null" inside transToInt and ends up 0.
            extendInfo.put("exposureCounts", transToInt(originalInfo.get("exposureCount")));
            extendInfo.put("screenIndex", transToString(originalInfo.get("screenIndex")));
            extendInfo.put("cardSize", transToString(originalInfo.get("cardSize")));
            extendInfo.put("channelID", transToString(originalInfo.get("channelID")));
            extendInfo.put("itemType", transToString(originalInfo.get("itemType")));
            extendInfo.put("serviceType", transToString(originalInfo.get("serviceType")));
            exposeInfo.setExtendInfo(extendInfo);
            // Read after the puts, so it takes bizExtend's "business" entry; a value that is not a
            // List gives an empty list.
            exposeInfo.setBusiness(transToList(extendInfo.get("business")));

            // A String is parsed, a Double is truncated (1500.7 gives 1500), and any other type
            // gives 0.
            exposeInfo.setExposureTime(transToLong(originalInfo.get("exposureDuration")));
            exposeInfo.setDisappearReason(transToString(originalInfo.get("disappearReason")));
            exposeInfo.setAppPkg(transToString(originalInfo.get("appPkg")));
            result.add(exposeInfo);
        }
        return result;
    }

    public static String transPageParam(String original) {
        return JsonUtil.jsonToBean(original, List.class)
                .filter(e -> !e.isEmpty())
                .filter(e -> e.get(0) instanceof Map)
                .map(RecommendUtils::transformPage)
                .map(JsonUtil::beanToJson)
                .orElse("");
    }

    /**
     * Only entries with a null pageId are dropped; a pageId that is not integer text, such as 2.0,
     * is still added with id 0.
     */
    public static List<PageExPoseInfo> transformPage(List<Map<String, Object>> originalInfos) {
        List<PageExPoseInfo> result = new ArrayList<>();
        for (Map<String, Object> originalInfo : originalInfos) {
            if (originalInfo.get("pageId") == null) {
                continue;
            }
            PageExPoseInfo pageExPoseInfo = new PageExPoseInfo();
            pageExPoseInfo.setPageId(transToInt(originalInfo.get("pageId")));
            pageExPoseInfo.setPageExpoCount(transToInt(originalInfo.get("pageExpoCount")));
            pageExPoseInfo.setPageExpoTime(transToLong(originalInfo.get("pageExpoTime")));
            result.add(pageExPoseInfo);
        }
        return result;
    }

    public static String transWidgetParam(String original) {
        return JsonUtil.jsonToBean(original, List.class)
                .filter(e -> !e.isEmpty())
                .filter(e -> e.get(0) instanceof Map)
                .map(RecommendUtils::transformWidget)
                .map(JsonUtil::beanToJson)
                .orElse("");
    }

    /**
     * Keeps the original map instances unchanged, dropping only those whose widgetPageId is null.
     */
    public static List<Map<String, Object>> transformWidget(List<Map<String, Object>> originalInfos) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> originalInfo : originalInfos) {
            if (originalInfo.get("widgetPageId") == null) {
                continue;
            }
            result.add(originalInfo);
        }
        return result;
    }

    public static String transToString(Object object) {
        // Null becomes ""; anything else uses its own text, so 5.0 becomes "5.0".
        return object == null ? "" : String.valueOf(object);
    }

    /**
     * Returns the same list instance without checking element types; any non-List input, null
     * included, gives a new empty list.
     */
    public static List<String> transToList(Object business) {
        try {
            if (business instanceof List) {
                return (List) business;
            }
        } catch (ClassCastException e) {
            LogUtil.info(TAG, "transToList err");
        }
        return new ArrayList<>();
    }

    /**
     * Returns the same map instance when given a Map, so callers that modify the result modify the
     * source.
     */
    public static Map<String, Object> transToMap(Object object) {
        try {
            if (object instanceof Map) {
                return (Map<String, Object>) object;
            }
        } catch (ClassCastException e) {
            LogUtil.info(TAG, "transToMap err");
        }
        return new HashMap<>();
    }

    /**
     * Only String and Double are handled: "12" gives 12, 12.9 gives 12, "12.5" fails parsing and
     * gives 0, and an Integer gives 0.
     */
    public static long transToLong(Object object) {
        try {
            if (object instanceof String) {
                return Long.parseLong(object.toString());
            } else if (object instanceof Double) {
                return (long) Double.parseDouble(object.toString());
            }
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "transToLong err");
        }
        return 0L;
    }

    /**
     * Parses the text form of the value: "7" gives 7; null ("null"), 7.0 and text beyond the int
     * range all give 0.
     */
    public static int transToInt(Object object) {
        try {
            return Integer.parseInt(String.valueOf(object));
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "transToInt err");
        }
        return 0;
    }

    /**
     * Null or empty ids are returned as they are. Otherwise the first run of 5–6 digits, an
     * underscore, and 5–6 digits is found and every occurrence of that exact text is replaced. The
     * digits are not anchored, so "1234567_12345" becomes "1PersonalFence".
     */
    public static String transformPersonalFence(String id) {
        if (TextUtils.isEmpty(id)) {
            return id;
        }
        // The pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("[0-9]{5,6}_[0-9]{5,6}");
        Matcher matcher = pattern.matcher(id);
        if (matcher.find()) {
            String match = matcher.group();
            return id.replace(match, "PersonalFence");
        }
        return id;
    }

    /**
     * Reads the int meta-data "ai_decouple_type" from a fixed package's application info. The
     * result is true only when the value is 1. A missing context, package manager, package,
     * meta-data or key (default -1) gives false.
     */
    public static boolean isAiDecouple() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            Logger.error(TAG, "isAiDecouple context is null");
            return false;
        }
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        if (packageManager == null) {
            Logger.error(TAG, "isAiDecouple packageManager is null");
            return false;
        }
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo("com.hihonor.brain",
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "isAiDecouple applicationInfo error");
            return false;
        }
        if (applicationInfo == null) {
            Logger.error(TAG, "isAiDecouple applicationInfo is null");
            return false;
        }
        BaseBundle bundle = applicationInfo.metaData;
        if (bundle == null) {
            Logger.error(TAG, "isAiDecouple metaData is null");
            return false;
        }
        int state = bundle.getInt("ai_decouple_type", -1);
        Logger.info(TAG, "isAiDecouple:" + state);
        return (state == 1);
    }

    /**
     * The same package name that isAiDecouple passes as a literal.
     */
    public static final String PKG_BRAIN = "com.hihonor.brain";

    /**
     * Returns true without reading anything when there is no context. Otherwise it is true only
     * when Settings.Global "intelliability_enabled" is 1; a missing setting defaults to 0, and an
     * exception leaves false.
     */
    public static boolean getIntelliSwitchStatus() {
        if (TextUtils.equals("china", "oversea")) {
            LogUtil.info(TAG, "getIntelliSwitchStatus is oversea");
            return true;
        }
        if (ContextUtils.getContext() == null) {
            Logger.error(TAG, "getIntelliSwitchStatus context is null");
            return true;
        }

        boolean isOpen = false;
        try {
            isOpen = Settings.Global.getInt(ContextUtils.getContext().getContentResolver(),
                    "intelliability_enabled", 0) == 1;
        } catch (Exception exception) {
            LogUtil.error(TAG, "getIntelliSwitchStatus fail");
        }
        LogUtil.info(TAG, "getIntelliSwitchStatus: " + isOpen);
        return isOpen;
    }

    private static final String USER_TYPE_ROOT = "3";
    private static final String USER_TYPE_USER = "1";
    private static final String USER_TYPE_DEMO = "demo";

    /**
     * Maps RomUtil codes through null-safe comparisons: "3" gives "0", "1" gives "1", "demo" gives
     * "2", and anything else, null included, gives "unknown".
     */
    public static String getUserType() {
        String userType = RomUtil.getUserType();
        if (TextUtils.equals(userType, USER_TYPE_ROOT)) {
            return "0";
        }
        if (TextUtils.equals(userType, USER_TYPE_USER)) {
            return "1";
        }
        if (TextUtils.equals(userType, USER_TYPE_DEMO)) {
            return "2";
        }
        return "unknown";
    }

    /**
     * The first source that qualifies wins, in this order: native app, SDK, quick app, web. An
     * installed native package gives "5" without a URL and "1" with one; if it is not installed,
     * the next source is tried. The quick app needs only a URL, with no install check, so an
     * uninstalled native app plus a quick app URL gives "2". If nothing qualifies the result is
     * "".
     */
    public static String getLandingPage(JumpAppInfo body) {
        if (body == null) {
            Logger.info(TAG, "getLandingPage body is null");
            return "";
        }
        if (body.getNativeApp() != null && !TextUtils.isEmpty(body.getNativeApp().getPkgName())) {
            if (CommonLibTools.isInstallApp(body.getNativeApp().getPkgName(), 0L)
                    && TextUtils.isEmpty(body.getNativeApp().getUrl())) {
                LogUtil.info(TAG, "getLandingPage: NATIVE_LANDINGPAGE_APP_PKG");
                return "5";
            }
            if (CommonLibTools.isInstallApp(body.getNativeApp().getPkgName(), 0L)
                    && !TextUtils.isEmpty(body.getNativeApp().getUrl())) {
                LogUtil.info(TAG, "getLandingPage: NATIVE_LANDINGPAGE");
                return "1";
            }
        }
        if (body.getSdk() != null && !TextUtils.isEmpty(body.getSdk().getPkgName())) {
            if (CommonLibTools.isInstallApp(body.getSdk().getPkgName(), 0L)) {
                LogUtil.info(TAG, "getLandingPage: SDK_LANDINGPAGE");
                return "3";
            }
        }
        if (body.getQuickApp() != null && !TextUtils.isEmpty(body.getQuickApp().getUrl())) {
            LogUtil.info(TAG, "getLandingPage: QUICK_LANDINGPAGE");
            return "2";
        }
        JumpAppInfo.Web web = body.getWeb();
        if (web != null && !TextUtils.isEmpty(web.getUrl())) {
            LogUtil.info(TAG, "getLandingPage: H5_LANDINGPAGE");
            return "4";
        }
        LogUtil.error(TAG, "sceneJumpService failed");
        return "";
    }

    /**
     * Follows the same order and checks as getLandingPage and must stay in step with it:
     * "app_pkg"/"native" pair with "5"/"1", "sdk" with "3", "quickapp" with "2" and "h5" with "4".
     */
    public static String getJumpType(JumpAppInfo body) {
        if (body == null) {
            Logger.info(TAG, "getJumpType body is null");
            return "";
        }
        if (body.getNativeApp() != null && !TextUtils.isEmpty(body.getNativeApp().getPkgName())) {
            if (CommonLibTools.isInstallApp(body.getNativeApp().getPkgName(), 0L)) {
                LogUtil.info(TAG, "getJumpType: NATIVE");
                if (TextUtils.isEmpty(body.getNativeApp().getUrl())) {
                    return "app_pkg";
                }
                return "native";
            } else {
                LogUtil.info(TAG, "getJumpType: NATIVE not installed");
            }
        }
        if (body.getSdk() != null && !TextUtils.isEmpty(body.getSdk().getPkgName())) {
            if (CommonLibTools.isInstallApp(body.getSdk().getPkgName(), 0L)) {
                LogUtil.info(TAG, "getJumpType: SDK");
                return "sdk";
            } else {
                LogUtil.info(TAG, "getJumpType: SDK not installed");
            }
        }
        if (body.getQuickApp() != null && !TextUtils.isEmpty(body.getQuickApp().getUrl())) {
            LogUtil.info(TAG, "getJumpType: QUICK");
            return "quickapp";
        }
        JumpAppInfo.Web web = body.getWeb();
        if (web != null && !TextUtils.isEmpty(web.getUrl())) {
            LogUtil.info(TAG, "getJumpType: H5");
            return "h5";
        }
        LogUtil.error(TAG, "getJumpType failed");
        return "";
    }

    /**
     * Asks which activities view a bare "http:" URI. A single resolved candidate with a positive
     * match value wins. Otherwise every package from the full query is collected, duplicates
     * removed, and joined with ";" in HashSet order, which is unspecified; no candidates gives "".
     */
    public static String getBrowserPkg() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http:"));

        // On failure getResolveInfo returns an empty ResolveInfo whose activityInfo is null, which
        // leads to the list path below.
        ResolveInfo resolveInfo = getResolveInfo(intent);
        if (resolveInfo != null) {
            LogUtil.debug(TAG, "resolveInfo = " + resolveInfo);
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null) {
                String pkgName = activityInfo.packageName;
                if (resolveInfo.match > 0) {
                    return pkgName;
                }
            }
        }

        List<ResolveInfo> mresolveInfo = getResolveInfoList(intent);
        Set<String> strings = new HashSet<>();
        if (mresolveInfo != null && !mresolveInfo.isEmpty()) {
            for (ResolveInfo resolveListInfo : mresolveInfo) {
                Logger.debug(TAG, "mresolveInfo:" + resolveListInfo);
                if (resolveListInfo != null) {
                    ActivityInfo activityInfo = resolveListInfo.activityInfo;
                    if (activityInfo != null) {
                        strings.add(activityInfo.packageName);
                    }
                }
            }
        }
        return String.join(";", strings);
    }

    /**
     * get resolveInfo
     *
     * @param intent intent
     * @return ResolveInfo
     */
    public static ResolveInfo getResolveInfo(Intent intent) {
        // Its own failure paths (null intent, null PackageManager, exception) return an empty
        // ResolveInfo. resolveActivity can still return null when nothing matches, so callers
        // check for null.
        if (intent != null) {
            try {
                PackageManager packageManager = ContextUtils.getContext().getPackageManager();
                if (packageManager == null) {
                    LogUtil.error(TAG, "getResolveInfo packageManager is null");
                    return new ResolveInfo();
                }
                return packageManager.resolveActivity(intent, 0);
            } catch (Exception e) {
                LogUtil.info(TAG, "getResolveInfo error");
            }
        }
        return new ResolveInfo();
    }

    /**
     * get resolveInfo list
     *
     * @param intent intent
     * @return list of ResolveInfo
     */
    public static List<ResolveInfo> getResolveInfoList(Intent intent) {
        if (intent != null) {
            try {
                PackageManager packageManager = ContextUtils.getContext().getPackageManager();
                if (packageManager == null) {
                    LogUtil.error(TAG, "getResolveInfo packageManager is null");
                    // Collections.emptyList is immutable, so callers must not add to the result.
                    return Collections.emptyList();
                }
                // MATCH_ALL asks the platform not to filter the returned activities.
                return packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_ALL);
            } catch (Exception e) {
                LogUtil.info(TAG, "getResolveInfoList error");
            }
        }
        return Collections.emptyList();
    }

    /**
     * Does nothing for a null or empty map. Otherwise it skips keys in FILTER_REPORT_KEYS and null
     * values, passes each remaining value through ConvertUtils.reducePoint and puts its text form
     * into builder, which must then be non-null.
     */
    public static void putReportContent(Map<String, Object> reportContent, IReportEventBuilder builder) {
        if (reportContent != null && reportContent.size() > 0) {
            for (Map.Entry<String, Object> entry : reportContent.entrySet()) {
                if (FILTER_REPORT_KEYS.contains(entry.getKey())) {
                    continue;
                }
                Object value = entry.getValue();
                if (value != null) {
                    value = ConvertUtils.reducePoint(value);
                    builder.putString(entry.getKey(), String.valueOf(value));
                }
            }
        }
    }

    /**
     * Changes the list in place: each reason gets its string resource id, and any reason whose
     * type maps to 0 is removed. Removal goes through the iterator, which avoids
     * ConcurrentModificationException; the list must support remove. For example, types "1" and
     * "x" leave only "1", with widget_card_remove_not_like.
     */
    public static void setRemoveReasonResId(List<RemoveReasonInfo> removeReasonInfo) {
        if (removeReasonInfo == null || removeReasonInfo.isEmpty()) {
            return;
        }
        Iterator<RemoveReasonInfo> iterator = removeReasonInfo.iterator();
        while (iterator.hasNext()) {
            RemoveReasonInfo reason = iterator.next();
            String reasonType = reason.getReasonType();
            int resId = getResourceIdByReasonType(reasonType);
            if (resId == 0) {
                iterator.remove();
                LogUtil.error(TAG, "getRemoveReasonList get resId err:" + reasonType);
                continue;
            }
            reason.setResId(resId);
        }
    }

    /**
     * Types "1" to "9" map to removal strings, and null, empty or any other text gives 0. Android
     * resource ids are never 0, so 0 safely means no match.
     */
    public static int getResourceIdByReasonType(String reasonType) {
        if (TextUtils.isEmpty(reasonType)) {
            return 0;
        }
        int resourceId = 0;
        switch (reasonType) {
            case "1":
                resourceId = R.string.widget_card_remove_not_like;
                break;
            case "2":
                resourceId = R.string.widget_remove_start;
                break;
            case "3":
                resourceId = R.string.widget_remove_not_user;
                break;
            case "4":
                resourceId = R.string.widget_remove_personal_setting;
                break;
            case "5":
                resourceId = R.string.widget_remove_abnormal;
                break;
            case "6":
                resourceId = R.string.widget_remove_other;
                break;
            case "7":
                resourceId = R.string.widget_remove_duplicate;
                break;
            case "8":
                resourceId = R.string.widget_remove_force;
                break;
            case "9":
                resourceId = R.string.widget_remove_curr;
                break;
            default:
        }
        return resourceId;
    }

    public static boolean isPersonalizeSwitchOpen() {
        // Reads the business switch stored under the key "personalize".
        return SwitchDataManager.getInstance().queryBusinessByKey("personalize");
    }

    public static String getCardSize(int cardSize) {
        // Maps the four known sizes 12, 22, 24 and 11 to "9", "10", "11" and "13"; any other size
        // gives "unknown".
        switch (cardSize) {
            case 12:
                return "9";
            case 22:
                return "10";
            case 24:
                return "11";
            case 11:
                return "13";
            default:
                return "unknown";
        }
    }


    public static String getChannelID(int appSize) {
        // Only sizes 8, 20 and 16 have a channel id; any other size gives "unknown".
        switch (appSize) {
            case 8:
                return "0004000200020000";
            case 20:
                return "0004000200040000";
            case 16:
                return "0004000200030000";
            default:
                return "unknown";
        }
    }
}

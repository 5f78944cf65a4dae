/*
 * Handles clicks on dynamic cards. jump reads a Bundle and does one of two things: it routes a
 * scene-area click through sceneClickJump, or it handles an add-card request by opening a deep
 * link, asking for the card to be pinned to the top and collapsing the status bar. sceneClickJump
 * parses the link JSON into a LinkInfo and sends a click message to the brain. callApp then tries
 * the links in list order and launches the first one whose target is available, returning the
 * package or app name that reportScene puts in the analytics event. The report builder takes
 * common fields from the Bundle and flattens the optional haOperateContent JSON into it, while the
 * version helpers turn version strings into numbers and treat an empty string as zero.
 */
package com.hihonor.assistant.scene.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.hianalytics.HaOperWithUdidReportEventBuilder;
import com.hihonor.assistant.scene.model.LinkInfo;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 动态卡片跳转
 *
 */
public class DynamicJumpUtils {
    public static final String TAG = "DynamicJumpUtils";

    /**
     * 卡片跳转
     *
     * @param bundle args
     */
    public static void jump(Bundle bundle) {
        LogUtil.info(TAG, "jump");
        // A null bundle ends the call before anything is logged as a click, launched or collapsed.
        if (bundle == null) {
            return;
        }

        String addCardType = bundle.getString("addCardType");
        // An empty or absent addCardType marks a plain card click; a non-empty value other than
        // "addCard" reaches the else branch and does nothing.
        if (TextUtils.isEmpty(addCardType)) {
            String clickSource = bundle.getString("clickSource");
            LogUtil.info(TAG, "click source " + clickSource);
            String linkInfo = bundle.getString("linkInfo");
            // Only the 4x1 scene-area source is handled; any other click source is logged and
            // dropped.
            if (TextUtils.equals(clickSource, "source_4x1_scene_area")) {
                sceneClickJump(bundle, linkInfo, clickSource);
            }
        } else {
            if ("addCard".equals(addCardType)) {
                LogUtil.info(TAG, "addCard");
                bundle.getString("dynamicBusinessId");
                bundle.getString("dynamicBusinessName");
                String pinTopBusinessId = bundle.getString("pinTopBusinessId");
                String pinTopBusiness = bundle.getString("pinTopBusiness");
                String jumpUrl = bundle.getString("jumpUrl");
                // The deep link is opened before the pin request, and each step is skipped on its
                // own when its values are empty.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    AppJumpUtil.jumpAppByDeepLink(jumpUrl);
                }
                if (!TextUtils.isEmpty(pinTopBusinessId) && !TextUtils.isEmpty(pinTopBusiness)) {
                    notifyCardTop(pinTopBusiness, pinTopBusinessId);
                }
                // The status bar is collapsed on every addCard request, even when neither a link
                // was opened nor a pin was sent.
                StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
            }
        }
    }

    /**
     * 场景卡片点击处理
     *
     * @param bundle        args
     * @param linkInfo      link json
     * @param clickSource   invoke from
     */
    public static void sceneClickJump(Bundle bundle, String linkInfo, String clickSource) {
        String commercialType = bundle.getString("commercialType");
        // A null or unparsable linkInfo gives an empty Optional, so the method returns before any
        // brain message, launch or report.
        Optional<LinkInfo> linkInfoBeanOptional = JsonUtil.jsonToBean(linkInfo, LinkInfo.class);
        LinkInfo linkInfoBean = linkInfoBeanOptional.orElse(null);
        if (linkInfoBean == null) {
            LogUtil.warn(TAG, "linkInfoBean info null");
            return;
        }
        // Bundle keys that are absent go into the map as null values.
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicBusinessId", bundle.getString("dynamicBusinessId"));
        params.put("itemTypeId", bundle.getString("itemTypeId"));
        params.put("dynamicBusinessType", bundle.getString("dynamicBusinessType"));
        params.put("clickSource", clickSource);
        params.put("dynamicRelativeId", bundle.getString("dynamicRelativeId"));
        bundle.getString("dynamicPackageName");
        // The click message is sent before the jump, so it goes out even when callApp finds no
        // link it can launch.
        BrainMessageSender.getInstance().send("com.hihonor.brain.scene.OPERATION_CLICK_ACTION",
            "SceneAsm", params, null);
        LogUtil.info(TAG, "scene commercial type " + commercialType);

        // callApp returns "unknown" when no link qualifies, and that value becomes appPackageName
        // in the report.
        String appPkg = callApp(linkInfoBean);
        reportScene(bundle, appPkg);
    }

    /**
     * 调用app跳转
     *
     * @param linkInfoBean 后台下发的跳转信息
     * @return 跳转应用包名
     */
    public static String callApp(LinkInfo linkInfoBean) {
        // "unknown" stays the result when linkInfoBean is null or when no link in the list matches
        // its type and availability check.
        String appPkg = "unknown";
        if (linkInfoBean == null) {
            LogUtil.warn(TAG, "link is null");
            return appPkg;
        }
        List<LinkInfo.Link> links = linkInfoBean.getMaterialLinkList();
        // Links are tried in list order, and the loop breaks after the first one handled. For
        // example, given [native link whose app is missing, h5 link], the first logs "no jump" and
        // the second opens its deep link and returns the h5 app name.
        for (LinkInfo.Link link: links) {
            // A new JumpAppInfo is made for each link, so only the one target type chosen in that
            // pass is set on it.
            JumpAppInfo jumpAppInfo = new JumpAppInfo();
            // Type 2 is a native app, launched through the jump service only when isNativeAppReady
            // confirms install, minimum version and device API level.
            if (link.getLinkType() == 2 &&
                link.getNativeParam() != null &&
                isNativeAppReady(link.getNativeParam())) {
                LinkInfo.Link.NativeParam nativeParam = link.getNativeParam();
                JumpAppInfo.NativeApp nativeApp = jumpAppInfo.new NativeApp();
                nativeApp.setAppName(nativeParam.getAppName());
                // An unparsable minimum version is logged and left unset rather than stopping the
                // launch.
                if (!TextUtils.isEmpty(nativeParam.getMinVersionCode())) {
                    try {
                        nativeApp.setMinVersion(Long.parseLong(nativeParam.getMinVersionCode()));
                    } catch (NumberFormatException nfe) {
                        LogUtil.warn(TAG, "native jump min version code invalid " + nativeParam.getMinVersionCode());
                    }
                }
                nativeApp.setPkgName(nativeParam.getPkgName());
                nativeApp.setMinAndroidApiLevel(nativeParam.getMinAndroidApiLevel());
                nativeApp.setUrl(nativeParam.getDeepLink());
                jumpAppInfo.setNativeApp(nativeApp);
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "jump native app " + JsonUtil.beanToJson(nativeApp));
                }
                AppJumpUtil.jumpAppByService(jumpAppInfo);
                appPkg = nativeParam.getPkgName();
                break;
            } else if (link.getLinkType() == 5 &&
                link.getAppPkgParam() != null &&
                CommonLibTools.isInstallApp(link.getAppPkgParam().getPkgName(), 0)) {
                LinkInfo.Link.AppPkgParam appPkgParam = link.getAppPkgParam();
                String pkgName = appPkgParam.getPkgName();
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "jump app pkg " + JsonUtil.beanToJson(appPkgParam));
                }
                AppJumpUtil.jumpAppByPackage(pkgName);
                appPkg = appPkgParam.getPkgName();
                break;
            } else if (link.getLinkType() == 4 &&
                link.getSdkParam() != null &&
                CommonLibTools.isInstallApp(link.getSdkParam().getPkgName(), getLongVersionCode(link.getSdkParam().getMinVersionCode()))) {
                LinkInfo.Link.SdkParam sdkParam = link.getSdkParam();
                JumpAppInfo.Sdk sdk = jumpAppInfo.new Sdk();
                sdk.setPkgName(sdkParam.getPkgName());
                if (!TextUtils.isEmpty(sdkParam.getMinVersionCode())) {
                    try {
                        sdk.setMinVersion(Long.parseLong(sdkParam.getMinVersionCode()));
                    } catch (NumberFormatException nfe) {
                        LogUtil.warn(TAG, "sdk jump min version code invalid " + sdkParam.getMinVersionCode());
                    }
                }
                LinkInfo.Link.SdkParam.Parameters parameters = sdkParam.getParameters();
                // Without parameters the link still counts as handled: the loop stops and the
                // package name is returned, but nothing is launched.
                if (parameters == null) {
                    LogUtil.warn(TAG, "sdk jump params info error");
                    appPkg = sdkParam.getPkgName();
                    break;
                }
                // userName is filled from appId before the parameters are serialized into the JSON
                // string that the Sdk carries.
                parameters.setUserName(parameters.getAppId());
                sdk.setParameters(JsonUtil.beanToJson(sdkParam.getParameters()));
                jumpAppInfo.setSdk(sdk);
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "jump sdk " + JsonUtil.beanToJson(sdk));
                }
                AppJumpUtil.jumpAppByService(jumpAppInfo);
                appPkg = sdkParam.getPkgName();
                break;
            } else if (link.getLinkType() == 3 &&
                link.getQuickAppParam() != null &&
                CommonLibTools.isInstallApp("com.hihonor.servicecenter", getLongVersionCode(link.getQuickAppParam().getMinVersionCode())) &&
                checkQuickEngineVersion(link.getQuickAppParam().getMinPlatformVersion())) {
                LinkInfo.Link.QuickAppParam quickAppParam = link.getQuickAppParam();
                JumpAppInfo.QuickApp quickApp = jumpAppInfo.new QuickApp();
                quickApp.setAppName(quickAppParam.getAppName());
                if (!TextUtils.isEmpty(quickAppParam.getMinVersionCode())) {
                    try {
                        quickApp.setMinVersion(Long.parseLong(quickAppParam.getMinVersionCode()));
                    } catch (NumberFormatException nfe) {
                        LogUtil.warn(TAG, "quick app jump min version code invalid " + quickAppParam.getMinVersionCode());
                    }
                }
                quickApp.setPkgName(quickAppParam.getPkgName());
                quickApp.setMinPlatformVersion(quickAppParam.getMinPlatformVersion());
                quickApp.setUrl(quickAppParam.getDeepLink());
                jumpAppInfo.setQuickApp(quickApp);
                AppJumpUtil.jumpAppByService(jumpAppInfo);
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "jump quick app " + JsonUtil.beanToJson(quickApp));
                }
                // quickApp already holds quickAppParam's package name, so the value returned is
                // the same.
                appPkg = quickApp.getPkgName();
                break;
            } else if (link.getLinkType() == 1 &&
                link.getH5Param() != null) {
                LinkInfo.Link.H5Param h5Param = link.getH5Param();
                LogUtil.debug(TAG, "jump h5 " + h5Param.getDeepLink());
                AppJumpUtil.jumpAppByDeepLink(h5Param.getDeepLink());
                appPkg = h5Param.getAppName();
                break;
            } else {
                // A link of an unknown type, or one whose target is not available, is only logged,
                // and the loop moves on to the next link.
                LogUtil.warn(TAG, "no jump");
            }
        }
        return appPkg;
    }

    /**
     * 普通点击上报
     *
     * @param bundle        args
     * @param appPackageName app package domain
     */
    public static void reportNormal(Bundle bundle, String appPackageName) {
        HaOperWithUdidReportEventBuilder builder = constructorReportCommonData(bundle, appPackageName);
        // The click area "card" marks a plain click, unlike reportScene's "operationArea".
        builder.putString("clickArea", "card");
        builder.build().report();
    }

    /**
     * 场景点击上报
     *
     * @param bundle        args
     * @param appPackageName app package domain
     */
    public static void reportScene(Bundle bundle, String appPackageName) {
        HaOperWithUdidReportEventBuilder builder = constructorReportCommonData(bundle, appPackageName);
        builder.putString("clickArea", "operationArea");
        builder.build().report();

        // After the analytics event, the click also goes to the brain, which folds the card and
        // collapses the status bar.
        DynamicReportUtils.reportSceneClickToBrain(bundle);
    }

    /**
     * Builds the event under a fixed event id with business, provider, appPackageName, app info
     * and isInstall. isInstall is "1" when the provider package is installed at any version, else
     * "0"; the haOperateContent keys are added after these fields.
     */
    public static HaOperWithUdidReportEventBuilder constructorReportCommonData(Bundle bundle, String appPackageName) {
        String haOperateContent = bundle.getString("haOperateContent");
        HaOperWithUdidReportEventBuilder builder =
            ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010034");
        String businessName = bundle.getString("dynamicBusinessName");
        builder.putString("business", businessName);
        String provider = bundle.getString("dynamicPackageName");
        builder.putString("provider", provider);
        builder.putString("appPackageName", appPackageName);
        builder.putAppInfo(ContextUtils.getContext());
        String isInstall = CommonLibTools.isInstallApp(provider, 0)
            ? "1" : "0";
        builder.putString("isInstall", isInstall);
        // When the content is empty or cannot be parsed, the builder returns with only the common
        // fields.
        if (TextUtils.isEmpty(haOperateContent)) {
            return builder;
        }
        JsonObject jsonObject = JsonUtil.parseJson(haOperateContent);
        if (jsonObject == null) {
            LogUtil.warn(TAG, "report json haOperateContent null");
            return builder;
        }
        fillBusinessContent(jsonObject, builder);
        return builder;
    }

    /**
     * Copies each top-level key as a string; objects, arrays and JSON null become "unknown". For
     * example, {"a":1,"b":{}} puts a="1" and b="unknown".
     */
    public static void fillBusinessContent(JsonObject jsonObject, HaOperWithUdidReportEventBuilder builder) {
        for (Map.Entry<String, JsonElement> entry: jsonObject.entrySet()) {
            JsonElement jsonElement = entry.getValue();
            String value = jsonElement == null ? "unknown" :
                (jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : "unknown");
            builder.putString(entry.getKey(), value);
        }
    }

    /**
     * start call phone process
     *
     * @param phoneNumber phone number
     */
    public static void jumpCallPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call; the
        // flags start it in a new, cleared task.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // An empty number opens the dialer with no data set.
        if (!TextUtils.isEmpty(phoneNumber)) {
            dialIntent.setData(Uri.parse("tel:" + phoneNumber));
        }
        ContextUtils.getContext().startActivity(dialIntent);
    }

    /**
     * notify card interaction component pin top
     *
     * @param business        interaction business name
     * @param businessId interaction business id
     */
    public static void notifyCardTop(String business, String businessId) {
        // The log arguments come in the order businessId, then business, matching the format
        // string.
        LogUtil.debug(TAG, "%s-> notifyDeskTopAppSuggestTop business = %s", businessId, business);
        Map<String, Object> params = new HashMap<>();
        params.put("business", business);
        params.put("businessId", businessId);
        BrainMessageSender.getInstance().send(
                "com.hihonor.brain.SORT_SERVICES_PIN_TOP_ONCE",
                "CardSortingAssembler", params, null);
    }

    /**
     * 检测元服务引擎版本是否满足条件
     *
     * @param minPlatformVersion 最小版本
     * @return true满足即返回
     */
    public static boolean checkQuickEngineVersion(String minPlatformVersion) {
        // Any failure gives false: a missing engine package, missing metadata, or a null or
        // non-numeric minPlatformVersion. For example, platformVersion 1100 with min "1070" gives
        // true.
        boolean versionOk = false;
        try {
            PackageManager packageManager = ContextUtils.getContext().getPackageManager();
            if (packageManager == null) {
                LogUtil.error(TAG, "quickEngineVersion packageManager is null");
                return false;
            }
            ApplicationInfo appInfo = packageManager.getApplicationInfo("com.hihonor.quickengine",
                PackageManager.GET_META_DATA);
            if (appInfo == null) {
                LogUtil.error(TAG, "quickEngineVersion appInfo is null");
                return false;
            }
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                LogUtil.error(TAG, "quickEngineVersion metaData is null");
                return false;
            }
            // Bundle.getInt returns 0 when the key is absent, so an engine without that key passes
            // only when the minimum is 0 or below.
            long platVersion = metaData.getInt("platformVersion");
            int minPlatVersion = Integer.parseInt(minPlatformVersion);
            LogUtil.debug(TAG, "quickengine platformVersion %s, min %s", platVersion, minPlatVersion);
            if (platVersion >= minPlatVersion) {
                versionOk = true;
            }
        } catch (Exception exception) {
            versionOk = false;
            LogUtil.error(TAG, "quickEngineVersion error, %s", exception.getMessage());
        }
        return versionOk;
    }

    /**
     * Null or empty gives 0, so any installed version qualifies; a non-numeric string throws
     * NumberFormatException to the caller.
     */
    public static long getLongVersionCode(String versionCode) {
        return TextUtils.isEmpty(versionCode) ? 0 : Long.parseLong(versionCode);
    }

    public static int getIntVersionCode(String versionCode) {
        return TextUtils.isEmpty(versionCode) ? 0 : Integer.parseInt(versionCode);
    }

    /**
     * Both the install and version check and the API level check must pass. For example, a minimum
     * API level of "26" passes on a device at level 30; a non-numeric version string gives false
     * instead of throwing.
     */
    private static boolean isNativeAppReady(LinkInfo.Link.NativeParam nativeParam) {
        try {
            return CommonLibTools.isInstallApp(nativeParam.getPkgName(), getLongVersionCode(nativeParam.getMinVersionCode()))
                && Build.VERSION.SDK_INT >= getIntVersionCode(nativeParam.getMinAndroidApiLevel());
        } catch (NumberFormatException nfe) {
            LogUtil.warn(TAG, "native jump version info invalid");
            return false;
        }
    }

    /**
     * 调用appJump sdk跳转
     *
     * @param jumpAppInfo 跳转的参数
     */
    public static void jumpAppByService(JumpAppInfo jumpAppInfo) {
        // Launches through AppJump, passing launch flags in a "flags" extra: a new, cleared task
        // placed on top of home.
        Bundle appJumpExtra = new Bundle();
        int appJumpFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
            | Intent.FLAG_ACTIVITY_TASK_ON_HOME;
        appJumpExtra.putInt("flags", appJumpFlags);
        AppJump appJump = new AppJump();
        appJump.jumpAppByInfo(jumpAppInfo, appJumpExtra);
    }
}

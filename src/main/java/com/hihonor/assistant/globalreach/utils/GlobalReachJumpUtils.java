/*
 * Turns a card click, delivered as a Bundle of string and boolean extras, into an app launch, a
 * phone dial, a navigation dialog or an event message, and reports scene and normal clicks to
 * analytics. jump is the entry point: pickup-code clicks take their own path, scene-area clicks go
 * to sceneClickJump, plan-button clicks go to buttonClickJump and every other click goes to
 * normalClickJump. The JSON payload under "linkInfo" is parsed into LinkInfo, LinkInteraction or
 * ButtonJumpInfo, depending on the path. Scene and normal clicks then build one shared analytics
 * event through constructorReportCommonData and differ only in clickArea. All methods are static
 * and keep no state besides the log tag.
 */
package com.hihonor.assistant.globalreach.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.globalreach.GlobalReachPlugin;
import com.hihonor.assistant.globalreach.model.ButtonJumpInfo;
import com.hihonor.assistant.globalreach.model.LinkInfo;
import com.hihonor.assistant.globalreach.model.LinkInteraction;
import com.hihonor.assistant.globalreach.utils.dialog.GlobalReachDialogHelper;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.hianalytics.HaOperWithUdidReportEventBuilder;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Jump method tool class
 *
 */
public class GlobalReachJumpUtils {
    /**
     * Log tag for every message this class writes.
     */
    public static final String TAG = "GlobalReachJumpUtils";

    /**
     * Jump activity
     * @param jumpInfoBundle bundle jump link information
     */
    public static void jump(Bundle jumpInfoBundle) {
        // A null bundle ends the call with only a log line, so there is no jump and no report.
        if (jumpInfoBundle ==  null) {
            LogUtil.info(TAG, "bundle is null");
            return;
        }
        String clickSource = jumpInfoBundle.getString("clickSource");
        boolean isMiniProgram = jumpInfoBundle.getBoolean("isMiniProgram");
        String businessType = jumpInfoBundle.getString("globalReachbusinessType");
        boolean isStaticCard = jumpInfoBundle.getBoolean("isStaticCard");
        LogUtil.info(TAG, "click source " + clickSource);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "jump info :" + jumpInfoBundle);
        }
        // Raw JSON payload; each branch below parses this same string into the bean type its jump
        // method needs.
        String linkInfoStr = jumpInfoBundle.getString("linkInfo");
        // Pickup-code clicks are handled entirely in this block and return before the generic
        // routing, so they never reach reportNormal or reportScene.
        if ("pickUpCode".equals(businessType)) {
            if (TextUtils.equals(clickSource, "pick_up_normal_area_click")) {
                // This parse only acts as a guard: its result is not used afterwards, but a
                // payload that fails to parse as LinkInfo stops the click here.
                LinkInfo linkInfo = JsonUtil.jsonToBean(linkInfoStr, LinkInfo.class).orElse(null);
                if (linkInfo == null) {
                    LogUtil.info(TAG, "link info null");
                    return;
                }
                Optional<LinkInteraction> oLinkInteraction = JsonUtil.jsonToBean(linkInfoStr, LinkInteraction.class);
                if (oLinkInteraction.isPresent()) {
                    LinkInteraction linkInteraction = oLinkInteraction.get();
                    // The mini-program flag takes priority over the static-card flag; when both
                    // are false the click does nothing.
                    if (isMiniProgram) {
                        normalClickJump(linkInfoStr, isMiniProgram);
                    } else if (isStaticCard) {
                        pickUpClickJump(linkInteraction);
                    }
                }
            } else if (TextUtils.equals(clickSource, "pick_up_button_area_click")) {
                // The business id is used as the cache key; if an entry is cached it is marked
                // "disappear" and handed back to the service before the confirm event is sent.
                String orderNo = jumpInfoBundle.getString("globalReachBusinessId");
                BrainDataCacheManager.getInstance().get(orderNo)
                        .ifPresent(brainDataEntity -> {
                            brainDataEntity.setAction("disappear");
                            GlobalReachPlugin.getGlobalReachService().handleBrainData(Collections.singletonList(brainDataEntity));
                        });
                sendPickUpCodeEvent(jumpInfoBundle);
            }
            return;
        }
        // Both scene-area sources (4x2 and 2x2) share one path and both plan buttons share
        // another; any other source, including null, falls through to the normal card jump.
        if (TextUtils.equals(clickSource, "source_4x2_scene_area")
                || TextUtils.equals(clickSource, "source_2x2_scene_area")) {
            sceneClickJump(jumpInfoBundle, linkInfoStr, clickSource);
        } else if (TextUtils.equals(clickSource, "source_4x2_plan_normal_button_1")
                || TextUtils.equals(clickSource, "source_4x2_plan_normal_button_2")) {
            buttonClickJump(jumpInfoBundle, linkInfoStr, clickSource);
        } else {
            // The package name returned by the jump, or "unknown" when the payload fails to parse,
            // is what goes into the report.
            String appPackageName = normalClickJump(linkInfoStr, jumpInfoBundle.getBoolean("isMiniProgram"));
            reportNormal(jumpInfoBundle, appPackageName);
        }
    }

    /**
     * Sends a pickup-code confirm event to the personal-agent module, taking orderNo from the
     * bundle's "orderNo" key.
     */
    public static void sendPickUpCodeEvent(Bundle jumpInfoBundle) {
        Map<String, Object> extraData = new HashMap<>();
        extraData.put("from", "GLOBAL_REACH");
        extraData.put("businessType", "pickUpCode");
        extraData.put("eventType", "confirm");
        extraData.put("orderNo", jumpInfoBundle.getString("orderNo"));
        BrainMessageSender.getInstance().send("com.hihonor.brain.personalagent.PICKUP_CODE_EVENT",
                "PersonalAgentBusinessAsm", extraData, null);
    }

    /**
     * Plan-button click: jumpType "1" dials the phone number in the payload and "2" opens a
     * navigation dialog. Any other value, or a payload that fails to parse, does nothing, and this
     * path sends no report.
     */
    public static void buttonClickJump(Bundle jumpInfoBundle, String linkInfo, String clickSource) {
        Optional<ButtonJumpInfo> oButtonJumpInfo = JsonUtil.jsonToBean(linkInfo, ButtonJumpInfo.class);
        if (!oButtonJumpInfo.isPresent()) {
            LogUtil.error(TAG, "jump info null");
            return;
        }
        ButtonJumpInfo buttonJumpInfo = oButtonJumpInfo.get();
        String jumpType = jumpInfoBundle.getString("jumpType");
        LogUtil.info(TAG, "jump source" + clickSource + " jumpType :" + jumpType);
        // "1": call phone, "2": navigation
        if (TextUtils.equals(jumpType, "1")) {
            jumpCallPhone(buttonJumpInfo.getPhone());
        } else if (TextUtils.equals(jumpType, "2")) {
            // The coordinates start at 0 and stay 0 when parsing fails. lat is parsed first, so an
            // invalid lat also leaves lon at 0; for example lat "abc" with lon "116.4" gives (0,
            // 0). The dialog is still shown with the address.
            double lat = 0;
            double lon = 0;
            try {
                lat = Double.parseDouble(buttonJumpInfo.getLat());
                lon = Double.parseDouble(buttonJumpInfo.getLon());
            } catch (NumberFormatException e) {
                LogUtil.warn(TAG, "lat lon format error" + e.getCause());
            }
            GlobalReachDialogHelper.tryShowNavigationDialog(buttonJumpInfo.getAddress(), lat, lon);
        }
    }

    /**
     * Scene-area click. Once the payload parses, a click-action message is first sent to the scene
     * module with ids copied from the bundle, then the app is launched and the click is reported.
     * commercialType is only logged.
     */
    public static void sceneClickJump(Bundle jumpInfoBundle, String linkInfoStr, String clickSource) {
        String businessType = jumpInfoBundle.getString("commercialType");
        LinkInfo linkInfo = JsonUtil.jsonToBean(linkInfoStr, LinkInfo.class).orElse(null);
        if (linkInfo == null) {
            LogUtil.warn(TAG, "link info null");
            return;
        }
        Map<String, Object> extraData = new HashMap<>();
        extraData.put("globalReachBusinessId", jumpInfoBundle.getString("globalReachBusinessId"));
        extraData.put("itemTypeId", jumpInfoBundle.getString("itemTypeId"));
        extraData.put("orderNo", jumpInfoBundle.getString("orderNo"));
        extraData.put("globalReachbusinessType", jumpInfoBundle.getString("globalReachbusinessType"));
        extraData.put("clickSource", clickSource);
        extraData.put("globalReachRelativeId", jumpInfoBundle.getString("globalReachRelativeId"));
        String extraAppPackageName = jumpInfoBundle.getString("globalReachPackageName");
        BrainMessageSender.getInstance().send("com.hihonor.brain.scene.OPERATION_CLICK_ACTION",
                "SceneAsm", extraData, null);
        String appPackageName;
        LogUtil.info(TAG, "scene commercial type " + businessType);
        // The returned name becomes appPackageName in the report. It is "unknown" when no link
        // type matches with its parameters present.
        appPackageName = callApp(linkInfo);
        reportScene(jumpInfoBundle, appPackageName);
    }

    /**
     * Jump method of the scene area
     * @param linkInfo jump link information
     * @return name or package name of the jumped app
     */
    public static String callApp(LinkInfo linkInfo) {
        // link types: 1 h5, 2 native app, 3 quick app, 4 sdk, 5 app package
        if (linkInfo.getLinkType() == 1) {
            // H5 links (type 1) jump by deep link and return the app name instead of a package
            // name.
            LinkInfo.H5Params h5Params = linkInfo.getH5Param();
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "jump h5 " + h5Params.getDeepLink());
            }
            AppJumpUtil.jumpAppByDeepLink(h5Params.getDeepLink());
            return h5Params.getAppName();
        }
        // Shared holder. Its inner NativeApp, QuickApp or Sdk object is created with the qualified
        // new syntax, and only one of them is set on each call.
        JumpAppInfo jumpAppInfo = new JumpAppInfo();
        // Types 2 to 4 each run only when their parameter object is present; a matching type with
        // null parameters falls through to the "unknown" result at the end.
        if (linkInfo.getLinkType() == 2 && linkInfo.getNativeParam() != null) {
            LinkInfo.NativeParams params = linkInfo.getNativeParam();
            JumpAppInfo.NativeApp nativeApp = jumpAppInfo.new NativeApp();
            nativeApp.setAppName(params.getAppName());
            // An empty or non-numeric min version code leaves the min version unset instead of
            // stopping the jump; for example "120" sets 120L, while "1.2" only logs a warning.
            if (!TextUtils.isEmpty(params.getMinVersionCode())) {
                try {
                    nativeApp.setMinVersion(Long.parseLong(params.getMinVersionCode()));
                } catch (NumberFormatException e) {
                    LogUtil.warn(TAG, "native jump min version code invalid " + params.getMinVersionCode());
                }
            }
            nativeApp.setPkgName(params.getPkgName());
            nativeApp.setMinAndroidApiLevel(params.getMinAndroidApiLevel());
            nativeApp.setUrl(params.getDeepLink());
            jumpAppInfo.setNativeApp(nativeApp);
            // Only native and package jumps pass the link's userId on; quick-app and SDK jumps do
            // not set it.
            jumpAppInfo.setUserId(linkInfo.userId);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "jump native app " + JsonUtil.beanToJson(nativeApp));
            }
            AppJumpUtil.jumpAppByService(jumpAppInfo);
            return params.getPkgName();
        } else if (linkInfo.getLinkType() == 3 && linkInfo.getQuickAppParam() != null) {
            LinkInfo.QuickAppParams params = linkInfo.getQuickAppParam();
            JumpAppInfo.QuickApp quickApp = jumpAppInfo.new QuickApp();
            quickApp.setAppName(params.getAppName());
            if (!TextUtils.isEmpty(params.getMinVersionCode())) {
                try {
                    quickApp.setMinVersion(Long.parseLong(params.getMinVersionCode()));
                } catch (NumberFormatException e) {
                    LogUtil.warn(TAG, "quick app jump min version code invalid " + params.getMinVersionCode());
                }
            }
            quickApp.setPkgName(params.getPkgName());
            quickApp.setMinPlatformVersion(params.getMinPlatformVersion());
            quickApp.setUrl(params.getDeepLink());
            jumpAppInfo.setQuickApp(quickApp);
            AppJumpUtil.jumpAppByService(jumpAppInfo);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "jump quick app " + JsonUtil.beanToJson(quickApp));
            }
            return quickApp.getPkgName();
        } else if (linkInfo.getLinkType() == 4 && linkInfo.getSdkParam() != null) {
            LinkInfo.SdkParams params = linkInfo.getSdkParam();
            JumpAppInfo.Sdk sdk = jumpAppInfo.new Sdk();
            sdk.setPkgName(params.getPkgName());
            if (!TextUtils.isEmpty(params.getMinVersionCode())) {
                try {
                    sdk.setMinVersion(Long.parseLong(params.getMinVersionCode()));
                } catch (NumberFormatException e) {
                    LogUtil.warn(TAG, "sdk jump min version code invalid " + params.getMinVersionCode());
                }
            }
            LinkInfo.Parameters parameters = params.getParameters();
            // Without SDK parameters the method returns the package name without jumping, so the
            // report still names that package.
            if (parameters == null) {
                LogUtil.warn(TAG, "sdk jump params info error");
                return params.getPkgName();
            }
            // Copies appId into userName on the parameters object before it is serialised to JSON,
            // so the SDK receives both fields with the same value.
            parameters.setUserName(parameters.getAppId());
            sdk.setParameters(JsonUtil.beanToJson(params.getParameters()));
            jumpAppInfo.setSdk(sdk);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "jump sdk " + JsonUtil.beanToJson(sdk));
            }
            AppJumpUtil.jumpAppByService(jumpAppInfo);
            return params.getPkgName();
        } else if (linkInfo.getLinkType() == 5 && linkInfo.getAppPkgParam() != null) {
            LinkInfo.AppPkgParam params = linkInfo.getAppPkgParam();
            String pkgName = params.getPkgName();
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "jump app pkg " + JsonUtil.beanToJson(params));
            }
            // Package jumps launch by package name with no extra data and with the link's userId.
            AppJumpUtil.jumpAppByPackage(pkgName, null, linkInfo.userId);
            return params.getPkgName();
        }
        // Reached for link types outside 1 to 5, or when the parameters for a type in 2 to 5 are
        // null.
        LogUtil.warn(TAG, "jump info error");
        return "unknown";
    }

    /**
     * 二级页面类型跳转方式
     * @param linkInfo json跳转链接信息
     * @param isMiniProgram 是否小程序打开
     * @return 跳转应用包名
     */
    public static String normalClickJump(String linkInfo, boolean isMiniProgram) {
        // Second-level page jump: the payload is read as LinkInteraction, and a parse failure
        // returns "unknown" without jumping.
        Optional<LinkInteraction> oLinkInteraction = JsonUtil.jsonToBean(linkInfo, LinkInteraction.class);
        if (!oLinkInteraction.isPresent()) {
            LogUtil.warn(TAG, "jump error home page parse error");
            return "unknown";
        }
        LinkInteraction linkInfoList = oLinkInteraction.get();
        // Mini programs open through the SDK path with the raw parameters string and the package
        // name; the launch result is only logged.
        if (isMiniProgram) {
            JumpAppInfo.Sdk sdk = new JumpAppInfo().new Sdk();
            sdk.setParameters(linkInfoList.getParameters());
            sdk.setPkgName(linkInfoList.getPkgName());
            LogUtil.info(TAG, "normal click mini program result " + AppJumpUtil.jumpAppBySdk(sdk));
            return sdk.getPkgName();
        }
        // Other clicks open the URL as a deep link with the link's userId. The package name from
        // the payload is returned whatever the launch result.
        String appUrl = linkInfoList.getUrl();
        // 跳转
        LogUtil.info(TAG, "normal click deep link result " + AppJumpUtil.jumpAppByDeepLink(linkInfoList.getUrl(), null, true, linkInfoList.userId));
        LogUtil.debug(TAG, "normal click deep link jumpInfo " + appUrl);
        return linkInfoList.getPkgName();
    }

    /**
     * Reports a click on the card area ("card"); reportScene differs only in its "operationArea"
     * value and its extra scene-click report.
     */
    public static void reportNormal(Bundle globalReachBundle, String appPackageName) {
        HaOperWithUdidReportEventBuilder builder = constructorReportCommonData(globalReachBundle, appPackageName);
        builder.putString("clickArea", "card");
        builder.build().report();
    }

    public static void reportScene(Bundle globalReachBundle, String appPackageName) {
        HaOperWithUdidReportEventBuilder builder = constructorReportCommonData(globalReachBundle, appPackageName);
        builder.putString("clickArea", "operationArea");
        builder.build().report();
        GlobalReachReportUtils.reportSceneClickToBrain(globalReachBundle);
    }

    /**
     * Builds the common analytics event: click source, a JSON extra holding isPendingIntentExist
     * (false when absent), business name, provider package, the package that was jumped to, app
     * info and an install flag of "1" or "0". Fields from haOperateContent are added when it is
     * present and parses.
     */
    public static HaOperWithUdidReportEventBuilder constructorReportCommonData(Bundle globalReachBundle, String appPackageName) {
        String businessContentStr = globalReachBundle.getString("haOperateContent");
        HaOperWithUdidReportEventBuilder builder = ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010034");
        builder.putString("clickSource", globalReachBundle.getString("clickSource"));
        JsonObject jo = new JsonObject();
        jo.addProperty("isPendingIntentExist",
                globalReachBundle.getBoolean("isPendingIntentExist", false));
        builder.putString("extra", jo.toString());
        builder.putString("business", globalReachBundle.getString("globalReachbusinessName"));
        String globalReachPackageName = globalReachBundle.getString("globalReachPackageName");
        builder.putString("provider", globalReachPackageName);
        builder.putString("appPackageName", appPackageName);
        builder.putAppInfo(ContextUtils.getContext());
        // The install flag checks the provider package from the bundle, not the app that was
        // jumped to.
        builder.putString("isInstall", CommonLibTools.isInstallApp(globalReachPackageName, 0L) ? "1" : "0");
        // When haOperateContent is empty, missing or fails to parse, the builder keeps only the
        // common fields.
        if (TextUtils.isEmpty(businessContentStr)) {
            return builder;
        }
        JsonObject businessContent = JsonUtil.parseJson(businessContentStr);
        if (businessContent == null) {
            LogUtil.warn(TAG, "report json haOperateContent null");
            return builder;
        }
        fillBusinessContent(businessContent, builder);
        return builder;
    }

    /**
     * Copies every top-level entry as a string field. Primitives keep their string form, while
     * nested objects, arrays and JSON null become "unknown"; for example {"a":1,"b":{"c":2}} adds
     * a="1" and b="unknown".
     */
    public static void fillBusinessContent(JsonObject businessContent, HaOperWithUdidReportEventBuilder builder) {
        for (Map.Entry<String, JsonElement> entry : businessContent.entrySet()) {
            JsonElement value = entry.getValue();
            builder.putString(entry.getKey(), (value != null && value.isJsonPrimitive()) ? value.getAsString() : "unknown");
        }
    }

    /**
     * Opens the dialer instead of calling directly, so no call is placed without user action. An
     * empty number opens the dialer with nothing filled in. NEW_TASK allows the start from a
     * context that is not an activity.
     */
    public static void jumpCallPhone(String jumpInfo) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!TextUtils.isEmpty(jumpInfo)) {
            intent.setData(Uri.parse("tel:" + jumpInfo));
        }
        ContextUtils.getContext().startActivity(intent);
    }

    public static void pickUpClickJump(LinkInteraction linkInteraction) {
        String linkInfo = linkInteraction.getUrl();
        String packageName = linkInteraction.getPkgName();
        // A URL of the form "ActivityName::<class>" starts that activity in the payload's package
        // directly. substring(14) drops the 14-character prefix, so "ActivityName::x.y.Main" gives
        // "x.y.Main".
        if (linkInfo != null && linkInfo.startsWith("ActivityName::")) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(packageName, linkInfo.substring(14));
            intent.setComponent(componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
            return;
        }
        // Any other URL, including null, is passed as a native-app deep link together with the
        // package name.
        JumpAppInfo jumpAppInfo = new JumpAppInfo();
        JumpAppInfo.NativeApp nativeApp = jumpAppInfo.new NativeApp();
        nativeApp.setPkgName(packageName);
        nativeApp.setUrl(linkInfo);
        jumpAppInfo.setNativeApp(nativeApp);
        AppJumpUtil.jumpAppByService(jumpAppInfo);
    }
}

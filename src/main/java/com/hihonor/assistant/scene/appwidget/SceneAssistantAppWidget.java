/*
 * Turns a scene-card data entity into the flat string map of extras that a card host reads, and
 * sends card clicks to a native app, an app package, a quick app, an SDK target or a web page.
 * getExtras reads the entity's JSON extras and data and copies selected keys. It downloads each
 * image a card references into a local file, rewrites that URL in the card JSON to a FileProvider
 * content URI, and collects the URIs for permission grants. parseSceneCardInfoBean adds derived
 * fields such as title, icon, brief info, card type and booth, then copies the whole map into the
 * shared infos map. getTitle, getRemoveReasons, getWidgetPackage and getPackageVersionCode read
 * infos, so they return defaults until getExtras has run.
 */
package com.hihonor.assistant.scene.appwidget;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.scene.bean.LinkInfo;
import com.hihonor.assistant.scene.cardtemp.CardTemplateReportUtil;
import com.hihonor.assistant.scene.model.MultiCardIntentInfo;
import com.hihonor.assistant.scene.report.ReportHelper;
import com.hihonor.assistant.scene.utils.DynamicJumpUtils;
import com.hihonor.assistant.scene.utils.SceneBitmapUtil;
import com.hihonor.assistant.scene.utils.SceneDataHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneAssistantAppWidget extends AssistantAppWidget {
    public static final long THREES_HOLD = 1000L;

    /**
     * Per-instance cache filled only by parseSceneCardInfoBean: all extras plus widgetPackage,
     * versionCode and type for widget cards. It is never cleared, so keys from an earlier
     * getExtras call stay until a later call overwrites them.
     */
    public HashMap<String, String> infos = new HashMap<>();

    /**
     * Authority passed to every FileProvider.getUriForFile call here. It must match the provider
     * authority declared in the manifest, or getUriForFile throws IllegalArgumentException. It is
     * static but not final, so it can be reassigned.
     */
    public static String AUTHORITY = "com.hihonor.assistant.displaycard.fileProvider";

    public static final String BRIEF_INFO_TYPE_STRING = "string";

    public static final String TAG = "SceneAssistantAppWidget";

    public static final String CARD_ICON = "cardIcon";

    public static final String CARD_ICON_TYPE_URI = "uri";

    /**
     * Keys under which getExtras stores the exposure thresholds; both receive the same value
     * parsed from hiddenSeconds.
     */
    public static final String CARD_EXPOSURE_THRESHOLD_LAUNCHER = "expoThresholdLauncher";

    public static final String CARD_EXPOSURE_THRESHOLD_HIBOARD = "expoThresholdHiboard";

    public SceneAssistantAppWidget(String businessId, String brainVersion) {
        super(businessId, brainVersion);
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> dataEntity, Bundle extras) {
        LogUtil.info(TAG, "handleClickEvent called with: extras = [" + extras + "]");

        String linkInfoStr = extras.getString("linkInfo");
        StringBuilder packageName = new StringBuilder();
        // Must run before the report so the builder already holds the package that was jumped to.
        sceneClick(linkInfoStr, packageName);
        CardTemplateReportUtil.report(dataEntity, extras, packageName);
    }

    /**
     * Accepts two JSON shapes. If the string parses to a LinkInfo with at least one param object,
     * the typed callApp handles it and fills packageName. Otherwise the same string is parsed
     * again as AppInfo, and its body goes to callApp(JumpAppInfo), which never touches
     * packageName. For example, a string holding only a "body" object yields a LinkInfo whose five
     * params are all null, so it takes the AppInfo path. Nothing launches when neither parse gives
     * a usable object.
     */
    public final void sceneClick(String linkInfoStr, StringBuilder packageName) {
        LinkInfo linkInfo = JsonUtil.jsonToBean(linkInfoStr, LinkInfo.class).orElse(null);

        // Treats a LinkInfo with all five param objects null the same as a failed parse.
        if (linkInfo == null || (linkInfo.getH5Param() == null && linkInfo.getNativeParam() == null
                && linkInfo.getQuickAppParam() == null && linkInfo.getSdkParam() == null && linkInfo
                .getAppPkgParam() == null)) {
            JsonUtil.jsonToBean(linkInfoStr, AppInfo.class).flatMap(s -> {
                if (s.getBody() == null) {
                    LogUtil.warn(TAG, "jumpAppInfo is null!");
                    return Optional.empty();
                }
                return Optional.ofNullable(s.getBody());
            }).ifPresent(this::callApp);
        } else {
            callApp(linkInfo, packageName);
        }
    }

    /**
     * Tries the targets in a fixed order and uses the first one that qualifies: native deep link,
     * launch by package, quick app, SDK, web URL, and finally jumpAppByService with the whole
     * info. The native branch needs the package installed at its min version and the device API
     * level at least the parsed minAndroidApiLevel. For example, if the native app is missing but
     * appPkg names an installed package, that package is launched.
     */
    public final void callApp(JumpAppInfo info) {
        if (info.getNativeApp() != null && !TextUtils.isEmpty(info.getNativeApp().getUrl())
                && CommonLibTools.isInstallApp(info.getNativeApp().getPkgName(),
                info.getNativeApp().getMinVersion()) && Build.VERSION.SDK_INT
                >= DynamicJumpUtils.getIntVersionCode(info.getNativeApp().getMinAndroidApiLevel())) {
            DynamicJumpUtils.jumpAppByService(info);
            LogUtil.debug(TAG, "jump by native app:" + info.getNativeApp().getPkgName());
        } else if (info.getAppPkg() != null && !TextUtils.isEmpty(info.getAppPkg().getPkgName())
                && CommonLibTools.isInstallApp(info.getAppPkg().getPkgName(), 0L)) {
            AppJumpUtil.jumpAppByPackage(info.getAppPkg().getPkgName(), null, info.getUserId());
            LogUtil.debug(TAG, "jump by package name: " + info.getAppPkg().getPkgName());
        } else if (info.getQuickApp() != null && !TextUtils.isEmpty(info.getQuickApp().getUrl())
                && CommonLibTools.isInstallApp("com.hihonor.servicecenter",
                info.getQuickApp().getMinVersion()) && DynamicJumpUtils
                .checkQuickEngineVersion(info.getQuickApp().getMinPlatformVersion())) {
            AppJumpUtil.jumpQuickApp(info.getQuickApp().getUrl());
        } else if (info.getSdk() != null && !TextUtils.isEmpty(info.getSdk().getPkgName())
                && CommonLibTools.isInstallApp(info.getSdk().getPkgName(), info.getSdk().getMinVersion())) {
            AppJumpUtil.jumpAppBySdk(info.getSdk());
        } else {
            // Reached when no earlier branch qualified; a non-empty web URL wins over the final
            // service fallback.
            JumpAppInfo.Web web = info.getWeb();
            if (web != null && !TextUtils.isEmpty(web.getUrl())) {
                AppJumpUtil.jumpAppByWeb(web.getUrl());
                LogUtil.debug(TAG, "jump web: " + web.getUrl());
                return;
            }
            // With no qualifying target and no web URL, the whole info still goes to
            // jumpAppByService.
            AppJumpUtil.jumpAppByService(info);
        }
    }

    /**
     * Dispatches on linkType: 2 native, 5 app package, 3 quick app, 4 SDK, 1 H5. Only the branch
     * for the declared type is tried, with no fallback to another type. If that branch's checks
     * fail, the method only logs "jump info error". Each app branch builds a JumpAppInfo with
     * exactly one sub-object set, appends its package to builder, and hands it to
     * jumpAppByService. For example, linkType 2 with a deep link on a device below
     * minAndroidApiLevel matches no branch and launches nothing.
     */
    public final void callApp(LinkInfo linkInfo, StringBuilder builder) {
        JumpAppInfo jumpAppInfo = new JumpAppInfo();
        if (linkInfo.getLinkType() == 2 && linkInfo.getNativeParam() != null && !TextUtils
                .isEmpty(linkInfo.getNativeParam().getDeepLink()) && CommonLibTools
                .isInstallApp(linkInfo.getNativeParam().getPkgName(),
                        DynamicJumpUtils.getLongVersionCode(linkInfo.getNativeParam().getMinVersionCode()))
                && Build.VERSION.SDK_INT >= DynamicJumpUtils
                .getIntVersionCode(linkInfo.getNativeParam().getMinAndroidApiLevel())) {
            LinkInfo.NativeParams nativeParam = linkInfo.getNativeParam();
            // Non-static inner classes of JumpAppInfo need an outer instance, hence the qualified
            // new.
            JumpAppInfo.NativeApp nativeApp = jumpAppInfo.new NativeApp();

            nativeApp.setAppName(nativeParam.getAppName());
            // The eligibility check above already converted this string through
            // getLongVersionCode. Here a blank or non-numeric value only leaves the min version
            // unset and logs; the jump still proceeds.
            if (!TextUtils.isEmpty(nativeParam.getMinVersionCode())) {
                try {
                    nativeApp.setMinVersion(Long.parseLong((nativeParam.getMinVersionCode())));
                } catch (NumberFormatException e) {
                    LogUtil.warn(TAG,
                            "native jump min version code invalid " + nativeParam.getMinVersionCode());
                }
            }
            nativeApp.setPkgName(nativeParam.getPkgName());
            nativeApp.setMinAndroidApiLevel(nativeParam.getMinAndroidApiLevel());
            nativeApp.setUrl(nativeParam.getDeepLink());

            jumpAppInfo.setNativeApp(nativeApp);
            // Appended before the launch, so the report sees the package even if the launch itself
            // fails.
            builder.append(nativeApp.getPkgName());
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "jump native app " + JsonUtil.beanToJson(nativeApp));
            }

            AppJumpUtil.jumpAppByService(jumpAppInfo);

        } else if (linkInfo.getLinkType() == 5 && linkInfo.getAppPkgParam() != null
                && !TextUtils.isEmpty(linkInfo.getAppPkgParam().getPkgName()) && CommonLibTools
                .isInstallApp(linkInfo.getAppPkgParam().getPkgName(), 0L)) {
            // No version requirement for a plain package launch; only installation and a non-empty
            // package name were checked.
            LinkInfo.AppPkgParam appPkgParam = linkInfo.getAppPkgParam();
            JumpAppInfo.AppPkg appPkg = jumpAppInfo.new AppPkg();
            appPkg.setPkgName(appPkgParam.getPkgName());
            appPkg.setAppName(appPkgParam.getAppName());

            jumpAppInfo.setAppPkg(appPkg);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "jump appPkg " + JsonUtil.beanToJson(appPkg));
            }

            builder.append(appPkg.getPkgName());
            AppJumpUtil.jumpAppByService(jumpAppInfo);
        } else if (linkInfo.getLinkType() == 3
                && linkInfo.getQuickAppParam() != null && CommonLibTools
                .isInstallApp("com.hihonor.servicecenter",
                        DynamicJumpUtils.getLongVersionCode(linkInfo.getQuickAppParam().getMinVersionCode())) &&
                DynamicJumpUtils.checkQuickEngineVersion(linkInfo.getQuickAppParam().getMinPlatformVersion())) {
            // Unlike the native branch, this branch does not require a non-empty deep link; the
            // URL is copied as given.
            LinkInfo.QuickAppParams quickAppParam = linkInfo.getQuickAppParam();
            JumpAppInfo.QuickApp quickApp = jumpAppInfo.new QuickApp();
            quickApp.setAppName(quickAppParam.getAppName());
            if (!TextUtils.isEmpty(quickAppParam.getMinVersionCode())) {
                try {
                    quickApp.setMinVersion(Long.parseLong(quickAppParam.getMinVersionCode()));
                } catch (NumberFormatException e) {
                    LogUtil.warn(TAG,
                            "quick app jump min version code invalid " + quickAppParam.getMinVersionCode());
                }
            }
            quickApp.setPkgName(quickAppParam.getPkgName());
            quickApp.setMinPlatformVersion(quickAppParam.getMinPlatformVersion());
            quickApp.setUrl(quickAppParam.getDeepLink());

            jumpAppInfo.setQuickApp(quickApp);
            builder.append(quickApp.getPkgName());
            // Launches before logging, the reverse of the other branches; the JSON dump only
            // appears in debuggable builds.
            AppJumpUtil.jumpAppByService(jumpAppInfo);

            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "jump quick app " + JsonUtil.beanToJson(quickApp));
            }

        } else if (linkInfo.getLinkType() == 4 && linkInfo.getSdkParam() != null
                && CommonLibTools.isInstallApp(linkInfo.getSdkParam().getPkgName(),
                DynamicJumpUtils.getLongVersionCode(linkInfo.getSdkParam().getMinVersionCode()))) {
            // Installation was checked against the SDK package at the parsed min version code.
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
            // Missing SDK parameters abort before the builder is appended, so the click report
            // carries no package.
            if (parameters == null) {
                LogUtil.warn(TAG, "sdk jump params info error");
                return;
            }
            // Copies appId into userName before the parameters are serialized to a JSON string for
            // the SDK object.
            parameters.setUserName(parameters.getAppId());
            sdk.setParameters(JsonUtil.beanToJson(parameters));

            jumpAppInfo.setSdk(sdk);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "jump sdk " + JsonUtil.beanToJson(sdk));
            }
            builder.append(sdk.getPkgName());
            AppJumpUtil.jumpAppByService(jumpAppInfo);
        } else if (linkInfo.getLinkType() == 1
                && linkInfo.getH5Param() != null && !TextUtils.isEmpty(linkInfo.getH5Param().getDeepLink())) {
            // H5 opens the deep link as a web page and appends nothing to the builder.
            LinkInfo.H5Params h5Params = linkInfo.getH5Param();
            LogUtil.debug(TAG, "jump h5 " + h5Params.getDeepLink());
            AppJumpUtil.jumpAppByWeb(h5Params.getDeepLink());
        } else {
            LogUtil.warn(TAG, "jump info error");
        }
    }

    @Override
    public String getTitle() {
        String title = infos.get("title");
        if (TextUtils.isEmpty(title)) {
            return "";
        } else {
            return title;
        }
    }

    @Override
    public String getRemoveReasons(BrainDataEntity entity) {
        if (infos.isEmpty()) {
            this.getExtras(entity);
        }
        String reasons = infos.get("removeReasons");
        if (TextUtils.isEmpty(reasons)) {
            return "";
        } else {
            return reasons;
        }
    }

    @Override
    @Nullable
    public String getWidgetPackage() {
        String cardType = infos.get("cardType");
        if (TextUtils.equals(cardType, String.valueOf(1))) {
            return infos.get("widgetPackage");
        } else if (TextUtils.equals(cardType, String.valueOf(2))) {
            return null;
        } else {
            return super.getWidgetPackage();
        }
    }

    @Override
    public long getPackageVersionCode() {
        String cardType = infos.get("cardType");
        if (TextUtils.equals(cardType, String.valueOf(1))) {
            String versionStr = infos.get("versionCode");
            if (versionStr != null) {
                try {
                    return Long.parseLong(versionStr);
                } catch (NumberFormatException ex) {
                    return 0;
                }
            }
        } else if (TextUtils.equals(cardType, String.valueOf(2))) {
            return 0;
        }
        return super.getPackageVersionCode();
    }

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity data) {
        LogUtil.info(TAG, "enter CardDisplayRequestMultiArgs getExtras");
        HashMap<String, String> extras = new HashMap<>();
        if (data == null) {
            return extras;
        }

        // extras为卡片透传字段,必要字段放到extras中
        String businessId = data.getBusinessId();
        extras.put("businessId", businessId);

        String strExt = data.getExtras1();

        // extras1 is parsed again for each lookup; an absent or non-parsable value gives "".
        String isMultiCard = Optional.ofNullable(strExt).map(JsonUtil::parseJson).map(e -> e.get("isMultiCard"))
                .map(JsonElement::getAsString)
                .orElse("");

        // These keys are added only when extras1 parses to a JSON object; aliasBusiness is added
        // only when the field is present.
        if (!TextUtils.isEmpty(strExt)) {
            JsonObject asJsonObject = JsonUtil.parseJson(strExt);
            if (asJsonObject != null) {
                JsonElement json1 = asJsonObject.get("aliasBusiness");
                if (json1 != null) {
                    extras.put("aliasBusiness", json1.getAsString());
                }
                extras.put("cardSizeSupport", JsonUtil.getString(asJsonObject, "cardSizeSupport"));
                extras.put("optimizeCardSize", JsonUtil.getString(asJsonObject, "bestSize"));
                extras.put("notRefreshImmediately", JsonUtil.getString(asJsonObject, "notRefreshImmediately"));
                extras.put("coverCard", JsonUtil.getString(asJsonObject, "coverCard"));
                String combineParams = JsonUtil.getJsonValue(asJsonObject, "combineParams", null);
                if (!TextUtils.isEmpty(combineParams)) {
                    extras.put("combineParams", combineParams);
                    LogUtil.debug(TAG, "combineParams: " + combineParams);
                }
            }
        }
        // isOperCard comes through getDailyResult, so the key is always present, with "" when
        // absent.
        extras.put("isMultiCard", isMultiCard);
        Map<String, String> dailyResult = getDailyResult(data);
        extras.put("isOperCard", dailyResult.get("isOperCard"));
        extras.put("cardChildSupport", "0");
        // parseDataByKey gives "" for a missing key, so both keys are always present.
        extras.put("endToQueueTime", parseDataByKey(strExt, "endToQueueTime"));
        extras.put("isDispOnCardStack", parseDataByKey(strExt, "isDispOnCardStack"));
        LogUtil.info(TAG, String
                .format("getExtras endToQueueTime:%s, isDispOnCardStack:%s", extras.get("endToQueueTime"),
                        extras.get("isDispOnCardStack")));

        String intentInfo = Optional.ofNullable(strExt).map(JsonUtil::parseJson).map(e -> e.get("intentInfo"))
                .map(JsonElement::getAsString)
                .orElse("");
        // Only the first intent unit is used, and intentCode repeats intentCode3.
        JsonUtil.jsonToBean(intentInfo, MultiCardIntentInfo.class).ifPresent((multiCardIntentInfo) -> {
            List<MultiCardIntentInfo.IntentUnitsClass> intentUnits = multiCardIntentInfo.getIntentUnits();
            if (intentUnits != null && !intentUnits.isEmpty()) {
                MultiCardIntentInfo.IntentUnitsClass intentUnitsClass = intentUnits.get(0);
                String mIntentId = intentUnitsClass.getIntentId();
                String mUnitId = intentUnitsClass.getUnitId();
                String mIntentCode1 = intentUnitsClass.getIntentCode1();
                String mIntentCode2 = intentUnitsClass.getIntentCode2();
                String mIntentCode3 = intentUnitsClass.getIntentCode3();
                extras.put("intentId", mIntentId);
                extras.put("unitId", mUnitId);
                extras.put("intentCode1", mIntentCode1);
                extras.put("intentCode2", mIntentCode2);
                extras.put("intentCode3", mIntentCode3);
                extras.put("intentCode", mIntentCode3);
            }
        });

        // Put only when non-empty, whereas labelKeys is always put, possibly as "".
        String componentLabels = Optional.ofNullable(strExt).map(JsonUtil::parseJson).map(e -> e
                .get("component_labels")).map(JsonElement::getAsString).orElse("");
        if (!TextUtils.isEmpty(componentLabels)) {
            LogUtil.info(TAG, "businessId: " + businessId + " component_labels: " + componentLabels);
            extras.put("component_labels", componentLabels);
        }
        // Serialized with beanToJson, so an object or array value is kept as JSON text instead of
        // read as a plain string.
        String labelKeys = Optional.ofNullable(strExt).map(JsonUtil::parseJson)
                .map(e -> e.get("labelKeys")).map(JsonUtil::beanToJson).orElse("");
        extras.put("labelKeys", labelKeys);

        // Values come from the entity's data object; the first extras key differs from the source
        // key it reads.
        extras.put("reportHADayLiveContent", JsonUtil.getString(data.getData(), "reportHADailyOperateContent"));
        extras.put("reportHAOperateContent", JsonUtil.getString(data.getData(), "reportHAOperateContent"));
        extras.put("reportHAComcLizeContent", JsonUtil.getString(data.getData(), "reportHAComcLizeContent"));
        extras.put("reportHAOperateContentEX", JsonUtil.getString(data.getData(), "reportHAOperateContentEX"));

        // Defaults to "1" when extraSlotData or the flag is missing.
        String supportShowInTransMode = parseSupportShowInTransMode(data.getData());
        String sceneId = JsonUtil.getString(data.getData(), "sceneId");
        LogUtil.info(TAG, "getExtras supportShowInTransMode:%s ,sceneId:%s", supportShowInTransMode, sceneId);
        extras.put("supportShowInTransMode", supportShowInTransMode);

        // 获取transmitData数据
        JsonObject transmitData = parseJsonObject(data.getExtras1(), "transmitData");
        // transmitData is null when extras1 lacks it or holds a non-object; the image and event
        // code accept null.
        JsonObject sceneCardInfo = SceneDataHelper.parseSceneCardInfo(data);
        JsonArray permissionUriArray = new JsonArray();

        // Rewrites image URLs inside sceneCardInfo in place, so it must run before sceneCardInfo
        // is serialized below and before parseSceneCardInfoBean reads it.
        boolean isFailedLoadBitMap = downloadImageUrls(sceneCardInfo, transmitData, permissionUriArray);

        // A type "6" card whose required image failed is dropped. Failure reason "206" is reported
        // and an empty map is returned before parseSceneCardInfoBean runs, so infos is not
        // updated. Business "66" is exempt and continues with the failed images.
        String catCardType = JsonUtil.getString(sceneCardInfo, "type", "-1");
        if (TextUtils.equals(catCardType, "6")) {
            if (isFailedLoadBitMap) {
                if (!TextUtils.equals(businessId, "66")) {
                    ReportHelper.reportFailureReason(data, "206");
                    return new HashMap<>();
                }
            }
        }

        extras.put("sceneCardInfo", sceneCardInfo.toString());

        // capsuleInfo is never null, only possibly empty; useThirdServiceIcon is "" when absent.
        JsonObject capsuleInfo = parseCapsuleInfo(data.getData());
        String useThirdServiceIcon = parseThirdServiceIconeInfo(data.getData());
        parseSceneCardInfoBean(sceneCardInfo, extras, transmitData, capsuleInfo, useThirdServiceIcon);
        // Entries with cardType 10000 get their images localized too. Their URIs go into the same
        // permission array and their URLs are rewritten in place, so the serialized array below
        // already holds content URIs.
        JsonArray sceneMultiCardInfo = parseSceneMultiCardInfo(data);
        for (JsonElement element : sceneMultiCardInfo) {
            if (element == null) {
                continue;
            }
            JsonObject cardObj = element.getAsJsonObject();
            int cardType = JsonUtil.getInt(cardObj, "cardType", 0);
            if (cardType == 10000) {
                // 解析图片权限
                downloadImageUrls(cardObj, transmitData, permissionUriArray);
            }
        }
        // The key is only present when at least one URI was granted, for the primary card or a
        // multi-card entry.
        if (!permissionUriArray.isEmpty()) {
            extras.put("permissionUri", String.valueOf(permissionUriArray));
        }
        extras.put("sceneMultiCardInfo", sceneMultiCardInfo.toString());
        // When any multi-card entry exists, the first one is parsed a second time and overwrites
        // keys from the primary card such as title, cardIcon, briefInfo and cardType, in both
        // extras and infos.
        if (sceneMultiCardInfo.size() > 0) {
            parseSceneCardInfoBean(sceneMultiCardInfo.get(0).getAsJsonObject(), extras, transmitData, capsuleInfo,
                    useThirdServiceIcon);

        }
        // Both thresholds take the same value converted from hiddenSeconds.
        String hiddenSeconds = parseHiddenSeconds(data);
        long threes = SceneUtil.objToLong(hiddenSeconds);
        long expoThresholdHiboard = SceneUtil.objToLong(hiddenSeconds);
        extras.put(CARD_EXPOSURE_THRESHOLD_LAUNCHER, Long.toString(threes));
        extras.put(CARD_EXPOSURE_THRESHOLD_HIBOARD, Long.toString(expoThresholdHiboard));

        extras.put("triggerEventType", "SCENE_CARD_OPERATE_EVENT_TYPE");

        extras.put("assembler", "SceneAsm");

        // Merged after every computed key, so extras2 entries override them; JSON that is not a
        // string map contributes nothing.
        if (!TextUtils.isEmpty(data.getExtras2())) {
            Object extras2Map = JsonUtil
                    .jsonToBean(data.getExtras2(), new TypeToken<Map<String, String>>() {
                    }.getType())
                    .orElse(Collections.emptyMap());
            extras.putAll(extras2Map instanceof Map ? (Map<String, String>) extras2Map : Collections.emptyMap());
        }

        // The ad card stack gets a confirmation tip stored as the number's decimal string.
        if (isAdCardStack(businessId)) {
            extras.put("removeConfirmTips", String.valueOf(2131822440));
        }

        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getExtras: %s", JsonUtil.beanToJson(extras));
        }
        return extras;
    }

    /**
     * 下载卡片以及卡片依赖的图片资源
     *
     * @return true 存在下载失败的图片,否则 false
     */
    public final boolean downloadImageUrls(JsonObject sceneCardInfo, JsonObject transmitData,
            JsonArray permissionUriArray) {
        if (sceneCardInfo == null || permissionUriArray == null) {
            return false;
        }
        // 解析图片的链接
        String iconUrl = JsonUtil.getString(sceneCardInfo, "iconUrl", "");
        String layoutInfoBgUrl = parseBgUrl(sceneCardInfo);
        String jsInfoUrl = parseJsUrl(sceneCardInfo);
        String layoutInfoBgDarkUrl = parseLayoutInfoUrl("bgDarkUrl", sceneCardInfo);
        String layoutInfoInsertPicUrl = parseLayoutInfoUrl("insertPicUrl", sceneCardInfo);
        String layoutInfoBackgroundPanelUrl = parseTransParam(sceneCardInfo, "layoutInfo",
                "backgroundPanelUrl");
        String layoutInfoBackgroundPanelDarkUrl = parseTransParam(sceneCardInfo, "layoutInfo",
                "backgroundPanelDarkUrl");
        String layoutInfoForegroundImgUrl = parseTransParam(sceneCardInfo, "layoutInfo",
                "foregroundImgUrl");
        String layoutInfoForegroundImgDarkUrl = parseTransParam(sceneCardInfo, "layoutInfo",
                "foregroundImgDarkUrl");
        LogUtil.info(TAG,
                "iconUrl: %s, bgUrl: %s, jsUrl: %s, bgDarkUrl: %s, insertPicUrl: %s, backgroundPanelUrl: %s,"
                        + " backgroundPanelDarkUrl: %s, foregroundImgUrl: %s, foregroundImgDarkUrl: %s",
                iconUrl, layoutInfoBgUrl, jsInfoUrl, layoutInfoBgDarkUrl, layoutInfoInsertPicUrl,
                layoutInfoBackgroundPanelUrl, layoutInfoBackgroundPanelDarkUrl, layoutInfoForegroundImgUrl,
                layoutInfoForegroundImgDarkUrl);

        // The icon can come from an installed package instead of the URL; see getIconFile.
        File iconBitMap = getIconFile(transmitData, businessId, iconUrl);
        File bgBitMap = SceneBitmapUtil.getInstance().createLocalBitMap(businessId, layoutInfoBgUrl,
                "layout");
        File jsBitMap = SceneBitmapUtil.getInstance().createLocalBitMap(businessId, jsInfoUrl,
                "js");
        File bgDarkBitMap = SceneBitmapUtil.getInstance()
                .createLocalBitMap(businessId, layoutInfoBgDarkUrl, "layout");
        File insertPicBitMap = getInsertPicFile(businessId, layoutInfoInsertPicUrl);
        File panelBitMap = SceneBitmapUtil.getInstance()
                .createLocalBitMap(businessId, layoutInfoBackgroundPanelUrl, "layout");
        File panelDarkBitMap = SceneBitmapUtil.getInstance()
                .createLocalBitMap(businessId, layoutInfoBackgroundPanelDarkUrl, "layout");
        File foregroundImgBitMap = SceneBitmapUtil.getInstance()
                .createLocalBitMap(businessId, layoutInfoForegroundImgUrl, "layout");
        File foregroundDarkImgBitMap = SceneBitmapUtil.getInstance()
                .createLocalBitMap(businessId, layoutInfoForegroundImgDarkUrl, "layout");

        // The icon is a top-level field of the card, so no container object is needed, unlike the
        // layout and js images below.
        if (isVaildBitMap(iconBitMap)) {
            Uri iconBitMapUri = null;
            iconBitMapUri = FileProvider
                    .getUriForFile(ContextUtils.getContext(), AUTHORITY, iconBitMap);
            LogUtil.info(TAG, "iconBitMapUri:" + iconBitMapUri);
            permissionUriArray.add(String.valueOf(iconBitMapUri));
            sceneCardInfo.addProperty("iconUrl", String.valueOf(iconBitMapUri));
        }
        if (isVaildBitMap(bgBitMap)) {
            if (sceneCardInfo.get("layoutInfo") != null) {
                Uri bgBitmapUri = FileProvider
                        .getUriForFile(ContextUtils.getContext(), AUTHORITY, bgBitMap);
                sceneCardInfo.get("layoutInfo").getAsJsonObject().addProperty("bgUrl", bgBitmapUri.toString());
                LogUtil.info(TAG, "bgBitMapUri:" + bgBitmapUri);
                permissionUriArray.add(String.valueOf(bgBitmapUri));
            }
        }
        if (isVaildBitMap(jsBitMap)) {
            if (sceneCardInfo.get("jsInfo") != null) {
                Uri jsBitMapUri = FileProvider
                        .getUriForFile(ContextUtils.getContext(), AUTHORITY, jsBitMap);

                sceneCardInfo.get("jsInfo").getAsJsonObject().addProperty("jsUrl", jsBitMapUri.toString());
                LogUtil.info(TAG, "jsBitMapUri:" + jsBitMapUri);
                permissionUriArray.add(String.valueOf(jsBitMapUri));
            }
        }
        // The remaining layoutInfo images go through the same check, rewrite and collect steps,
        // keyed by field name.
        dealLayoutInfoPicPermission("bgDarkUrl", sceneCardInfo, bgDarkBitMap, permissionUriArray);
        dealLayoutInfoPicPermission("insertPicUrl", sceneCardInfo, insertPicBitMap, permissionUriArray);
        dealLayoutInfoPicPermission("backgroundPanelUrl", sceneCardInfo, panelBitMap, permissionUriArray);
        dealLayoutInfoPicPermission("backgroundPanelDarkUrl", sceneCardInfo, panelDarkBitMap, permissionUriArray);
        dealLayoutInfoPicPermission("foregroundImgUrl", sceneCardInfo, foregroundImgBitMap, permissionUriArray);
        dealLayoutInfoPicPermission("foregroundImgDarkUrl", sceneCardInfo, foregroundDarkImgBitMap,
                permissionUriArray);
        // 判断下载是否异常
        if ((!TextUtils.isEmpty(iconUrl) && !isVaildBitMap(iconBitMap))
                || (!TextUtils.isEmpty(layoutInfoBgUrl) && !isVaildBitMap(bgBitMap))
                || (!TextUtils.isEmpty(layoutInfoBgDarkUrl) && !isVaildBitMap(bgDarkBitMap))
                || (!TextUtils.isEmpty(layoutInfoInsertPicUrl) && !isVaildBitMap(insertPicBitMap))) {
            // Any of the four required images having a URL but no usable local file marks the card
            // as failed.
            return true;
        }
        return false;
    }

    /**
     * Business "66" is the ad card stack; getExtras also exempts it from dropping failed type 6
     * cards.
     */
    public final boolean isAdCardStack(String businessId) {
        return TextUtils.equals(businessId, "66");
    }

    public static File getInsertPicFile(String businessId, String layoutInfoInsertPicUrl) {
        return SceneBitmapUtil.getInstance().createLocalBitMap(businessId, layoutInfoInsertPicUrl, "layout");
    }

    /**
     * Takes the icon from the installed app only when transmitData has isIconByPkg true and a
     * non-blank packageName. Otherwise it downloads iconUrl. For example, isIconByPkg true with
     * packageName "  " has trimmed length 0, so the URL is used; null transmitData also uses the
     * URL.
     */
    public static File getIconFile(@Nullable JsonObject transmitData, String businessId, String iconUrl) {
        String packageName = Optional.ofNullable(transmitData)
                .map(val -> JsonUtil.getString(val, "packageName")).orElse("");
        boolean isGetIconByPkg = Optional.ofNullable(transmitData)
                .map(val -> JsonUtil.getBoolean(val, "isIconByPkg", false))
                .orElse(Boolean.FALSE);
        if (isGetIconByPkg && (TextUtils.getTrimmedLength(packageName)) > 0) {
            return SceneBitmapUtil.getInstance().createLocalBitMapByPkgName(businessId, packageName, "icon");
        } else {
            return SceneBitmapUtil.getInstance().createLocalBitMap(businessId, iconUrl, "icon");
        }

    }

    /**
     * The first argument is the layoutInfo key the URI is written under. A valid file is exposed
     * through the FileProvider, written into layoutInfo and added to the array. An absent or empty
     * file only logs, which includes keys that had no URL.
     */
    public final void dealLayoutInfoPicPermission(String layoutInfoInsertPicUrl, JsonObject sceneCardInfo, File insertPicBitMap, JsonArray permissionUriArray) {
        if (isVaildBitMap((insertPicBitMap))) {
            if (sceneCardInfo.get("layoutInfo") != null) {
                Uri insertPicBitMapUri = FileProvider
                        .getUriForFile(ContextUtils.getContext(), AUTHORITY, insertPicBitMap);
                sceneCardInfo.get("layoutInfo").getAsJsonObject()
                        .addProperty(layoutInfoInsertPicUrl, insertPicBitMapUri.toString());
                LogUtil.info(TAG, "%s:%s", layoutInfoInsertPicUrl, insertPicBitMapUri);
                permissionUriArray.add(String.valueOf(insertPicBitMapUri));
            }
        } else {
            LogUtil.info(TAG, "load bitmap fail = " + layoutInfoInsertPicUrl);
        }

    }

    /**
     * Reads data.extraSlotData.supportShowInTransMode as a string and falls back to "1" when data,
     * extraSlotData or the value is missing, not an object, or JSON null.
     */
    public final String parseSupportShowInTransMode(JsonObject data) {
        return Optional.ofNullable(data)
                .filter(JsonElement::isJsonObject)
                .map(e -> e.getAsJsonObject().get("extraSlotData"))
                .filter(JsonElement::isJsonObject)
                .map(e -> e.getAsJsonObject().get("supportShowInTransMode"))
                .filter(e -> !e.isJsonNull())
                .map(JsonElement::getAsString)
                .orElse("1");
    }

    /**
     * Returns jsInfo.jsUrl, or "" when jsInfo or jsUrl is absent.
     */
    public final String parseJsUrl(JsonObject asJsonObject) {
        return Optional.ofNullable(
                asJsonObject.getAsJsonObject("jsInfo"))
                .map(e -> e.get("jsUrl"))
                .map(JsonElement::getAsString).orElse("");
    }

    /**
     * Returns layoutInfo.bgUrl, or "" when either level is absent.
     */
    public final String parseBgUrl(JsonObject asJsonObject) {
        return Optional.ofNullable(
                asJsonObject.getAsJsonObject("layoutInfo"))
                .map(e -> e.get("bgUrl"))
                .map(JsonElement::getAsString).orElse("");
    }

    /**
     * Two-level lookup sceneCardInfo[key1][key2] read as a string, with "" when either level is
     * missing.
     */
    public final String parseTransParam(JsonObject sceneCardInfo, String key1,
            String key2) {
        return Optional.ofNullable(
                sceneCardInfo.getAsJsonObject(key1))
                .map(e -> e.get(key2))
                .map(JsonElement::getAsString).orElse("");
    }

    /**
     * Same lookup as parseTransParam with the first level fixed to layoutInfo.
     */
    public final String parseLayoutInfoUrl(String key, JsonObject sceneCardInfo) {
        return Optional.ofNullable(sceneCardInfo.getAsJsonObject("layoutInfo"))
                .map(e -> e.get(key))
                .map(JsonElement::getAsString)
                .orElse("");
    }

    /**
     * Writes the derived card fields into extras, then copies the whole extras map into infos. The
     * capsule name replaces the card name when cardName is empty, or when useThirdServiceIcon is
     * empty or "false". For example, cardName "A", capsule name "B" and flag "true" keep "A",
     * while flag "" gives "B".
     */
    public final void parseSceneCardInfoBean(JsonObject sceneCardInfo, HashMap<String, String> extras,
            JsonObject transmitData, JsonObject capsuleInfo, String useThirdServiceIcon) {
        if (sceneCardInfo == null) {
            return;
        }
        // 删除理由
        extras.put("removeReasons",
                Optional.of(sceneCardInfo).map(e -> e.get("removeReasons")).map(JsonElement::getAsString).orElse(""));
        String serviceId = Optional.of(sceneCardInfo).map(e -> e.get("serviceId")).map(JsonElement::getAsString)
                .orElse("");
        extras.put("serviceId", serviceId);
        // 父标签code
        extras.put("parentId",
                Optional.of(sceneCardInfo).map(e -> e.get("parentId")).map(JsonElement::getAsString).orElse(""));
        // 图标
        String cardIcon = setCardIcon(sceneCardInfo, extras, capsuleInfo, useThirdServiceIcon);

        String cardName = Optional.of(sceneCardInfo).map(e -> e.get("cardName")).map(JsonElement::getAsString)
                .orElse("");
        if (TextUtils.isEmpty(cardName)) {
            String contentText = getStringValFromJson(capsuleInfo, "name");
            if (!TextUtils.isEmpty(contentText)) {
                cardName = contentText;
            }
        } else if (TextUtils.isEmpty(useThirdServiceIcon) || TextUtils.equals(useThirdServiceIcon, "false")) {
            String contentText = getStringValFromJson(capsuleInfo, "name");
            if (!TextUtils.isEmpty(contentText)) {
                cardName = contentText;
            }
        }
        LogUtil.info(TAG, "cardName %s", cardName);

        // Example: cardName "Weather" gives {"shortContent":"Weather","type":"string"}.
        JsonObject briefInfoJson = new JsonObject();
        briefInfoJson.addProperty("shortContent", cardName);
        briefInfoJson.addProperty("type", BRIEF_INFO_TYPE_STRING);
        String briefInfo = briefInfoJson.toString();
        extras.put("briefInfo", briefInfo);
        LogUtil.info(TAG, "businessId:%s, cardIcon:%s, briefInfo:%s", businessId, cardIcon, briefInfo);

        extras.put("maxExposureTime",
                Optional.of(sceneCardInfo).map(e -> e.get("maxExposureTime")).map(JsonElement::getAsString).orElse(""));

        // Stored as the card's type minus one, so type 2 gives 1 (widget), type 3 gives 2, and a
        // missing type gives 0.
        int cardType = Optional.of(sceneCardInfo).map(e -> e.get("type")).map(e -> e.getAsInt() - 1)
                .orElse(0);
        extras.put("cardType", String.valueOf(cardType));

        String clientId = Optional.of(sceneCardInfo).map(e -> e.get("clientId")).map(JsonElement::getAsString)
                .orElse("");

        LogUtil.info(TAG, "clientId is " + clientId);
        String booth;
        // Maps the client id to a booth code: both desktop ids map to "1", the primary id to "2",
        // the plain id to "3", and anything else, including "", to "".
        switch (clientId) {
            case "DESKTOP_YOYO_SUGGEST":
            case "DESKTOP_YOYO_SUGGEST_AS":
                booth = String.valueOf(1);
                break;
            case "PRIMARY_YOYO_SUGGEST":
                booth = String.valueOf(2);
                break;
            case "YOYO_SUGGEST":
                booth = String.valueOf(3);
                break;
            default:
                LogUtil.warn(TAG, "clientId is unknown!");
                booth = "";
                break;
        }

        extras.put("booth", booth);

        // 场景id
        String sceneNo = Optional.of(sceneCardInfo).map(e -> e.get("sceneNo")).map(JsonElement::getAsString)
                .orElse("");
        String cardId = Optional.of(sceneCardInfo).map(e -> e.get("cardId")).map(JsonElement::getAsString).orElse("");

        // 构建卡片事件map
        Map<String, String> cardEventExtraData = new HashMap<>(2);
        cardEventExtraData.put("sceneNo", sceneNo);
        cardEventExtraData.put("clientId", clientId);
        cardEventExtraData.put("cardId", cardId);
        cardEventExtraData.put("serviceId", serviceId);
        if (transmitData != null) {
            cardEventExtraData.put("transmitData", transmitData.toString());
        }
        extras.put("cardEventExtraData", JsonUtil.beanToJson(cardEventExtraData));

        // A default card is one whose combineParams JSON has isDefault equal to "dftCard"; missing
        // or unparsable combineParams means false.
        boolean isDefaultCard = Optional.ofNullable(extras.get("combineParams"))
                .flatMap(str -> JsonUtil.jsonToBean(str, JsonObject.class))
                .filter(obj -> obj.has("isDefault")).map(obj -> "dftCard".equals(obj.get("isDefault").getAsString()))
                .orElse(Boolean.FALSE);

        // 标题
        Optional<String> titleOptional = Optional.of(sceneCardInfo).map(e -> e.get("title"))
                .map(JsonElement::getAsString);
        String title;
        // Default cards use only their own title, else "". Others fall back to cardName, then
        // serviceName. For example, no title, cardName "" and serviceName "S" give "S".
        if (isDefaultCard) {
            title = titleOptional.orElse("");
        } else {
            String serviceName = Optional.of(sceneCardInfo).map(e -> e.get("serviceName"))
                    .map(JsonElement::getAsString).orElse("");
            title = titleOptional.orElse(TextUtils.isEmpty(cardName) ? serviceName : cardName);
        }
        extras.put("title", title);
        // Widget cards record "package/class,serviceId" and cache the package and minVersion for
        // getWidgetPackage and getPackageVersionCode. A missing widgetInfo yields "/,serviceId".
        if (cardType == 1) {
            // 配置的微件
            Optional<JsonObject> widgetObj = Optional.of(sceneCardInfo).map(e -> e.get("widgetInfo"))
                    .map(JsonElement::getAsJsonObject);
            String showPackageName = widgetObj.map(e -> e.get("showPackageName")).map(JsonElement::getAsString)
                    .orElse("");
            String showClassName = widgetObj.map(e -> e.get("showClassName")).map(JsonElement::getAsString)
                    .orElse("");
            String minVersion = widgetObj.map(e -> e.get("minVersion")).map(JsonElement::getAsString).orElse("");

            String pkgName = showPackageName + "/" + showClassName;
            extras.put("widgetClass", pkgName + "," + serviceId);
            infos.put("widgetPackage", showPackageName);
            infos.put("versionCode", minVersion);
            infos.put("type", String.valueOf(1));
        } else if (cardType == 2) {
            // cardType 2 identifies the card by "cardId,serviceId" instead of a widget component.
            extras.put("widgetClass", cardId + "," + serviceId);
        }
        addTeamCardInfo(extras, sceneCardInfo);
        // Runs after addTeamCardInfo so the team fields are cached too; existing infos keys are
        // overwritten by the new values.
        infos.putAll(extras);
    }

    public final String setCardIcon(JsonObject sceneCardInfo, HashMap<String, String> extras,
            JsonObject capsuleInfo, String useThirdServiceIcon) {
        // 解析是否传递资源ID
        String icon = null;
        String resourceName = null;
        String resourcePkg = null;
        String extra = Optional.of(sceneCardInfo).map(e -> e.get("extra")).map(JsonElement::getAsString).orElse("");
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject extraObject = new JSONObject(extra);
                resourceName = extraObject.getString("resourceName");
                resourcePkg = extraObject.getString("resourcePkg");
            } catch (JSONException e) {
                LogUtil.error(TAG, "parse extraObject err");
            }
        }
        LogUtil.info(TAG, "resourceName: %s,resourcePkg: %s", resourceName, resourcePkg);
        JsonObject iconJson = new JsonObject();
        if (SceneUtil.checkResource(resourceName, resourcePkg)) {
            iconJson.addProperty("type", "resourceName");
            iconJson.addProperty("icon", resourceName);
            iconJson.addProperty("resourcePkg", resourcePkg);
        } else {
            String serviceIcon = Optional.of(sceneCardInfo).map(e -> e.get("serviceIcon")).map(JsonElement::getAsString)
                    .orElse("");
            if (TextUtils.isEmpty(serviceIcon)) {
                String imageUrl = getStringValFromJson(capsuleInfo, "imageUrl");
                if (!TextUtils.isEmpty(imageUrl)) {
                    serviceIcon = imageUrl;
                }
            } else if (TextUtils.isEmpty(useThirdServiceIcon) || TextUtils.equals(useThirdServiceIcon, "false")) {
                String imageUrl = getStringValFromJson(capsuleInfo, "imageUrl");
                if (!TextUtils.isEmpty(imageUrl)) {
                    serviceIcon = imageUrl;
                }
            }
            File bitMap = SceneBitmapUtil.getInstance()
                    .createLocalBitMap(businessId, serviceIcon, "sIcon");
            if (!isVaildBitMap(bitMap)) {
                iconJson.addProperty("dedupLabel", "default");
                LogUtil.info(TAG, "set card icon dedupLabel default.");
                bitMap = SceneBitmapUtil.getInstance().copySceneCapsuleFile();
            }
            // The file, downloaded or default, is always exposed through the FileProvider
            // authority before being stored as the icon.
            icon = String.valueOf(FileProvider.getUriForFile(ContextUtils.getContext(), AUTHORITY, bitMap));
            LogUtil.info(TAG, "serviceIcon %s", icon);
            iconJson.addProperty("type", CARD_ICON_TYPE_URI);
            iconJson.addProperty("icon", icon);
        }
        String cardIcon = iconJson.toString();
        extras.put(CARD_ICON, cardIcon);

        return cardIcon;
    }

    /**
     * Reads a key as a string, "" when absent. Callers here pass capsuleInfo, which
     * parseCapsuleInfo never returns as null.
     */
    public final String getStringValFromJson(JsonObject object, String key) {
        return Optional.of(object).map(e -> e.get(key)).map(JsonElement::getAsString).orElse("");
    }

    /**
     * Returns the extras1 sceneMultiCardInfo array, or a new empty array when extras1 or the key
     * is absent.
     */
    public final JsonArray parseSceneMultiCardInfo(BrainDataEntity data) {
        return Optional.ofNullable(data.getExtras1()).map(JsonUtil::parseJson).map(s -> s.get("sceneMultiCardInfo"))
                .map(JsonElement::getAsJsonArray).orElse(new JsonArray());
    }

    /**
     * 获取曝光时长
     *
     * @param data 原始数据
     * @return 曝光时长字段
     */
    public static String parseHiddenSeconds(BrainDataEntity data) {
        // Returns "" when extras1 or the key is missing, and "10" when reading throws, for example
        // on a value that cannot be read as a string.
        try {
            String hiddenSeconds = Optional.ofNullable(data.getExtras1()).map(JsonUtil::parseJson)
                    .map(s -> s.get("hiddenSeconds")).map(JsonElement::getAsString).orElse("");
            LogUtil.info(TAG, "parseHiddenSeconds " + hiddenSeconds);
            return hiddenSeconds;
        } catch (Exception e) {
            LogUtil.info(TAG, "parseHiddenSeconds error " + e.getMessage());
            return "10";
        }
    }

    /**
     * 获取isOperCard字段信息
     *
     * @param data 原始数据
     * @return isOperCard字段
     */
    public static Map<String, String> getDailyResult(BrainDataEntity data) {
        // The returned map always holds isOperCard, with "" when extras1 lacks it.
        Map<String, String> extras = new HashMap<>();
        parseData(data.getExtras1(), "isOperCard", extras);
        return extras;
    }

    /**
     * 解析数据
     *
     * @param data   原始数据
     * @param key    解析字段
     * @param extras 返回参数
     */
    public static void parseData(String data, String key, Map<String, String> extras) {
        // Always puts the key, using "" for null data, unparsable JSON or a missing field.
        extras.put(key, Optional.ofNullable(data).map(JsonUtil::parseJson).map(s -> s.get(key))
                .map(JsonElement::getAsString).orElse(""));
    }

    /**
     * Same lookup as parseData, returning the value instead of storing it.
     */
    public final String parseDataByKey(String data, String key) {
        return Optional.ofNullable(data).map(JsonUtil::parseJson)
                .map(s -> s.get(key)).map(JsonElement::getAsString).orElse("");
    }

    /**
     * Returns null unless extras1 parses and the key holds a JSON object.
     */
    public final JsonObject parseJsonObject(String data, String key) {
        return Optional.ofNullable(data).map(JsonUtil::parseJson).map(s -> s.get(key))
                .filter(e -> e.isJsonObject())
                .map(JsonElement::getAsJsonObject)
                .orElse(null);
    }

    /**
     * True only for an existing file with a length above zero; null, missing and empty files all
     * count as failed downloads.
     */
    public final boolean isVaildBitMap(File iconBitMap) {
        if (iconBitMap != null && iconBitMap.exists()) {
            long length = iconBitMap.length();
            if (length > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final void addTeamCardInfo(HashMap<String, String> extras, JsonObject sceneCardInfo) {
        // 组队卡相关字段
        JsonUtil.getString(sceneCardInfo, "identity");
        // Every team field defaults to "", so all five keys are always present in extras.
        String identity = JsonUtil.getString(sceneCardInfo, "identity", "");
        String labelId = JsonUtil.getString(sceneCardInfo, "labelId", "");
        String teamCard = JsonUtil.getString(sceneCardInfo, "teamCard", "");
        String sceneName = JsonUtil.getString(sceneCardInfo, "sceneName", "");
        String teamName = JsonUtil.getString(sceneCardInfo, "teamName", "");
        extras.put("identity", identity);
        extras.put("labelId", labelId);
        extras.put("teamCard", teamCard);
        extras.put("sceneName", sceneName);
        extras.put("teamName", teamName);
        LogUtil.info(TAG, "identity: %s, labelId: %s, teamCard: %s, sceneName: %s, teamName: %s", identity,
                labelId, teamCard, sceneName, teamName);
    }

    /**
     * capsuleInfo is stored as a JSON string inside extraSlotData and is parsed a second time
     * here. Any missing step yields a new empty object, never null.
     */
    public final JsonObject parseCapsuleInfo(JsonObject strExt) {
        return Optional.ofNullable(strExt)
                .map(JsonElement::getAsJsonObject)
                .map(e -> e.get("extraSlotData"))
                .filter(Objects::nonNull)
                .map(JsonElement::getAsJsonObject)
                .map(e -> e.get("capsuleInfo"))
                .filter(Objects::nonNull)
                .map(JsonElement::getAsString)
                .map(JsonUtil::parseJson)
                .orElse(new JsonObject());
    }

    /**
     * Returns extraSlotData.useThirdServiceIcon as a string, or "" when absent, not an object, or
     * JSON null.
     */
    public final String parseThirdServiceIconeInfo(JsonObject strExt) {
        return Optional.ofNullable(strExt)
                .filter(JsonElement::isJsonObject)
                .map(e -> e.getAsJsonObject().get("extraSlotData"))
                .filter(JsonElement::isJsonObject)
                .map(e -> e.getAsJsonObject().get("useThirdServiceIcon"))
                .filter(e -> !e.isJsonNull())
                .map(JsonElement::getAsString)
                .orElse("");
    }

    @Nullable
    @Override
    public RemoteViews constructRemoteViews(JsonObject jsonObject, JsonObject jsonObject1) {
        return null;
    }

    @Nullable
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonObject, JsonObject jsonObject1) {
        return null;
    }

    @Nullable
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject jsonObject1) {
        return null;
    }
}

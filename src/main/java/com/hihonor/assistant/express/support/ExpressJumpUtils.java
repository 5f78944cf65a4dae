/*
 * Routes taps on a parcel-tracking card to the right destination app and reports each tap to
 * several analytics channels. jump reads the view id from the click bundle and picks a click area
 * ("list", "getcode" or "scan"). jumpAppStoreWithDialog then parses the matching JumpAppInfo list
 * from the card JSON, and jumpIfNoPriority opens the first entry whose SDK, native app, quick app
 * or web target can be used. Click reporting shares two static maps: reportClickScene fills
 * reportParams and starts four asynchronous sensor lookups, and checkReport sends the training
 * report once all four results have landed in reportAware. Other helpers deep-link into the hub
 * app, named by HI_BOARD_PACKAGE or SERVICE_CENTER_PACKAGE, for details, binding and sync, or fall
 * back to an app-market dialog.
 */
package com.hihonor.assistant.express.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.DownloadDialogBuilder;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.report.AiReportConstant;
import com.hihonor.assistant.express.report.ExpressAiReportUtils;
import com.hihonor.assistant.express.report.ExpressHiViewReportUtil;
import com.hihonor.assistant.express.report.ExpressTrainingReportUtil;
import com.hihonor.assistant.express.utils.ExpressAwareUtil;
import com.hihonor.assistant.express.utils.ExpressConstant;
import com.hihonor.assistant.express.utils.ExpressFeedBackUtil;
import com.hihonor.assistant.express.utils.ExpressHelper;
import com.hihonor.assistant.express.utils.ExpressMaskUtil;
import com.hihonor.assistant.express.utils.ExpressUtils;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 卡片点击相关跳转工具类
 *
 */
public class ExpressJumpUtils {
    public static final String TAG = "ExpressJumpUtils";

    /**
     * Whenever ExpressHelper.isSupportForHiBoard() is true, this package is used as the hub for
     * detail, bind and sync links and as the reported target; otherwise SERVICE_CENTER_PACKAGE is
     * used.
     */
    public static final String HI_BOARD_PACKAGE = "com.hihonor.hiboard";

    public static final String SERVICE_CENTER_PACKAGE = "com.hihonor.servicecenter";

    /**
     * Static state shared across calls. reportClickScene clears and refills this map on every
     * click, and reportHiviewScene and checkReport read it back, so any late callback reports the
     * values of the most recent click.
     */
    public static Map<String, Object> reportParams = new HashMap<>();

    /**
     * Holds the "step", "city", "cell" and "location" results from the asynchronous lookups. Keys
     * are counted rather than calls, so a repeated callback for the same key overwrites its value
     * and does not add to the size.
     */
    public static Map<String, String> reportAware = new HashMap<>();

    /**
     * 根据传入的ClickArea判断跳转内容
     * @param optionalBrainData 卡片数据
     * @param clickSource 点击来源
     * @param clickArea @StringDef，点击区域，分"list","getcode","scan"
     * @param pkgName 调用方包名
     */
    public static void jumpAppStoreWithDialog(Optional<BrainDataEntity> optionalBrainData, String clickSource,
        @ExpressConstant.ClickAreaType String clickArea, String pkgName) {
        LogUtil.info(TAG, "jumpAppStoreWithDialog in");
        // Any clickArea other than the three handled strings is only logged, so no jump and no
        // report happen.
        switch (clickArea) {
            case "getcode":
                jumAppGetCode(optionalBrainData, clickSource, clickArea, pkgName);
                break;
            case "scan":
                jumAppScan(optionalBrainData, clickSource, clickArea, pkgName);
                break;
            case "list":
                jumpAppList(optionalBrainData, clickSource, clickArea, pkgName);
                break;
            default:
                LogUtil.info(TAG, "default clickArea");
        }
    }

    /**
     * Only a thin wrapper; an empty phoneNo makes the delegate return without notifying or
     * jumping.
     */
    public static void clickPageBindButton(BrainDataEntity brainData, String phoneNo, String action) {
        LogUtil.info(TAG, "clickPageBindButton status binding");
        refreshBindPageSyncStatusCard(brainData, phoneNo, action);
    }

    /**
     * Each flatMap/map stage stops the chain quietly when it yields an empty Optional, for example
     * when the card data or the more-app-info JSON fails to parse. The list path wraps the single
     * AppInfo body in a one-element list, so jumpIfNoPriority sees exactly one candidate.
     */
    public static void jumpAppList(Optional<BrainDataEntity> optionalBrainData, String clickSource,
        @ExpressConstant.ClickAreaType String clickArea, String pkgName) {
        // 进入列表界面
        optionalBrainData.flatMap(brainData -> {
            LogUtil.info(TAG, "jumpAppList in");
            return JsonUtil.jsonToBean(brainData.getData(), ExpressCardData.class);
        }).flatMap(expressCardData -> {
            LogUtil.info(TAG, "jumpAppList, handle MoreAppInfo"
                + expressCardData.getExpressMoreAppInfo());
            return JsonUtil.jsonToBean(expressCardData.getExpressMoreAppInfo(), AppInfo.class);
        }).map(appInfo -> {
            LogUtil.info(TAG, "jumpAppList, handle appInfo toList ");
            return Collections.singletonList(appInfo.getBody());
        }).ifPresent(appInfos -> {
            LogUtil.info(TAG, "jumpAppList, jumpIfNoPriority");
            // The ifPresent body runs only when every earlier stage produced a value, which
            // includes optionalBrainData being present, so get() cannot throw here.
            jumpIfNoPriority(appInfos, optionalBrainData.get(), clickSource, clickArea, pkgName);
        });
    }

    /**
     * The pickup-code area reads the code-list app info, a JSON array that may hold several
     * candidates in priority order.
     */
    public static void jumAppGetCode(Optional<BrainDataEntity> optionalBrainData, String clickSource,
        @ExpressConstant.ClickAreaType String clickArea, String pkgName) {
        // 点取件码
        optionalBrainData.flatMap(brainData -> {
            LogUtil.info(TAG, "jumAppGetCode in");
            return JsonUtil.jsonToBean(brainData.getData(), ExpressCardData.class);
        }).map(expressCardData -> {
            LogUtil.info(TAG, "jumAppGetCode, handle CodeListAppInfo");
            // map is used rather than flatMap because fromJsonArray returns a List; if it returns
            // null, Optional.map yields empty and no jump happens.
            return JsonUtil.fromJsonArray(expressCardData.getExpressCodeListAppInfo(),
                JumpAppInfo.class);
        }).ifPresent(jumpAppInfos -> {
            LogUtil.info(TAG, "jumAppGetCode, jumpIfNoPriority");
            jumpIfNoPriority(jumpAppInfos, optionalBrainData.get(), clickSource, clickArea, pkgName);
        });
    }

    /**
     * The scan area uses the OCR app info array, parsed the same way as the code-list array in
     * jumAppGetCode.
     */
    public static void jumAppScan(Optional<BrainDataEntity> optionalBrainData, String clickSource,
        @ExpressConstant.ClickAreaType String clickArea, String pkgName) {
        optionalBrainData.flatMap(brainData -> {
            LogUtil.info(TAG, "jumAppScan in");
            return JsonUtil.jsonToBean(brainData.getData(), ExpressCardData.class);
        }).map(expressCardData -> {
            LogUtil.info(TAG, "jumAppScan, handle OcrAppInfo : "
                + expressCardData.getExpressOcrAppInfo());
            return JsonUtil.fromJsonArray(expressCardData.getExpressOcrAppInfo(),
                JumpAppInfo.class);
        }).ifPresent(jumpAppInfos -> {
            LogUtil.info(TAG, "jumAppScan, jumpIfNoPriority");
            jumpIfNoPriority(jumpAppInfos, optionalBrainData.get(), clickSource, clickArea, pkgName);
        });
    }

    /**
     * Walks the candidates in list order. For each entry it tries SDK, then native app, then quick
     * app, then web, and it returns after the first jump it performs. An entry that has only
     * uninstalled app targets and no web URL is skipped in favour of the next one. Example: with
     * two entries, where the first has an uninstalled native app and no web and the second has an
     * installed SDK app, the second entry's SDK jump is taken.
     */
    public static void jumpIfNoPriority(List<JumpAppInfo> jumpAppInfoList, BrainDataEntity brainData,
        String clickSource, @ExpressConstant.ClickAreaType String clickArea, String pkgName) {
        // target and flag remember the special native package seen during the loop; they are used
        // only if the loop ends without any jump.
        String defaultTarget = "unknown";
        String target = "unknown";
        boolean flag = false;
        for (JumpAppInfo info : jumpAppInfoList) {
            // 判空所有非空优先级跳转
            if (info.getSdk() != null && info.getSdk().getPkgName() != null) {
                // 跳微信
                if (handleWXJump(brainData, info, clickSource, clickArea, pkgName)) {
                    LogUtil.info(TAG, "jumpIfNoPriority, jump weixin scan");
                    return;
                }
                if (CommonLibTools.isInstallApp(info.getSdk().getPkgName(),
                    info.getSdk().getMinVersion())) {
                    AppJumpUtil.jumpAppBySdk(info.getSdk());
                    // The hiview report gets the link with its query stripped and installed = 1;
                    // the AI report falls back to "unknown" when the package or link is empty.
                    reportClickScene(brainData, clickSource, queryLinkBySDK(info), 1, clickArea);
                    aiReportClickScene(brainData, clickSource,
                        TextUtils.isEmpty(info.getSdk().getPkgName()) ? "unknown" : info.getSdk().getPkgName(),
                        TextUtils.isEmpty(queryLinkBySDK(info)) ? defaultTarget : queryLinkBySDK(info),
                        String.valueOf(1), clickArea);
                    // The second argument is a branch code: "2" for SDK here, "1" for native app,
                    // "3" for quick app and "4" for web. handleWXJump sends "5" when its app is
                    // missing and "2" for its scan jump.
                    reportExpressCardJump(info.getSdk().getPkgName(), "2", pkgName);
                    LogUtil.info(TAG, "jumpIfNoPriority, app jump SDK");
                    return;
                }
            }
            if (info.getNativeApp() != null && info.getNativeApp().getPkgName() != null) {
                // The flag is set before the install check, so this entry marks the fallback toast
                // even when the app is installed. That does not matter in that case, because the
                // install branch returns first. A later matching entry overwrites target.
                if (info.getNativeApp().getPkgName().equals("com.cainiao.wireless")) {
                    LogUtil.info(TAG, "jumpIfNoPriority, native cainiao");
                    flag = true;
                    target = queryLinkByNativeApp(info);
                }
                if (CommonLibTools.isInstallApp(info.getNativeApp().getPkgName(),
                    info.getNativeApp().getMinVersion())) {
                    // jumpDeeplink logs and swallows launch failures, so the reports below are
                    // still sent even if no activity started.
                    jumpDeeplink(info);
                    reportClickScene(brainData, clickSource, queryLinkByNativeApp(info), 1, clickArea);
                    aiReportClickScene(brainData, clickSource,
                        TextUtils.isEmpty(info.getNativeApp().getPkgName()) ? "unknown" : info.getNativeApp().getPkgName(),
                        TextUtils.isEmpty(queryLinkByNativeApp(info)) ? defaultTarget : queryLinkByNativeApp(info),
                        String.valueOf(1), clickArea);
                    reportExpressCardJump(info.getNativeApp().getPkgName(), "1", pkgName);
                    LogUtil.info(TAG, "jumpIfNoPriority, app jump NativeApp");
                    return;
                }
            }
            if (info.getQuickApp() != null && info.getQuickApp().getPkgName() != null) {
                // 单独跳快应用
                if (CommonLibTools.isInstallApp(info.getQuickApp().getPkgName(),
                    info.getQuickApp().getMinVersion())) {
                    AppJumpUtil.jumpQuickApp(info.getQuickApp().getUrl());
                    reportClickScene(brainData, clickSource, queryLinkByQuickApp(info), 1, clickArea);
                    aiReportClickScene(brainData, clickSource,
                        TextUtils.isEmpty(info.getQuickApp().getPkgName()) ? "unknown" : info.getQuickApp().getPkgName(),
                        TextUtils.isEmpty(queryLinkByQuickApp(info)) ? defaultTarget : queryLinkByQuickApp(info),
                        String.valueOf(1), clickArea);
                    reportExpressCardJump(info.getQuickApp().getPkgName(), "3", pkgName);
                    LogUtil.info(TAG, "jumpIfNoPriority, app jump quickApp");
                    return;
                }
            }
            // 跳浏览器
            if (info.getWeb() != null && info.getWeb().getUrl() != null) {
                AppJumpUtil.jumpAppByWeb(info.getWeb().getUrl());
                reportClickScene(brainData, clickSource, queryLinkByWeb(info), 0, clickArea);
                aiReportClickScene(brainData, clickSource,
                    TextUtils.isEmpty(info.getWeb().getUrl()) ? "unknown" : info.getWeb().getUrl(),
                    TextUtils.isEmpty(queryLinkByWeb(info)) ? defaultTarget : queryLinkByWeb(info),
                    String.valueOf(1), clickArea);
                // The web branch reports the entry's app name in the package slot, because a web
                // target has no package.
                reportExpressCardJump(info.getWeb().getAppName(), "4", pkgName);
                LogUtil.info(TAG, "jumpIfNoPriority, app jump Web");
                return;
            }
        }
        // Reached only when no entry jumped. The toast and failure report are shown only if the
        // special native package appeared in some entry; otherwise the click ends with just the
        // log line below.
        if (flag) {
            // 展示app未安装的提示 （cainiao）
            ThreadPoolUtils.runInMainThread(
                () -> ToastUtils.show(ContextUtils.getContext(), 2131820955));
            aiReportClickScene(brainData, clickSource, "unknown", target, String.valueOf(0), clickArea);
        }
        LogUtil.info(TAG, "jumpIfNoPriority, app jump fail");
    }

    /**
     * Returns true when it has fully handled the click: either a missing-app toast with reports,
     * or a direct scan jump. Returns false so the caller continues its generic SDK logic. The
     * caller has already checked that getSdk() is non-null.
     */
    public static boolean handleWXJump(BrainDataEntity brainData, JumpAppInfo info, String clickSource,
        @ExpressConstant.ClickAreaType String clickArea, String pkgName) {
        JumpAppInfo.Sdk sdk = info.getSdk();
        if (!"com.tencent.mm".equals(sdk.getPkgName())) {
            return false;
        }
        // When the app is missing, true is returned on purpose, so jumpIfNoPriority stops without
        // trying later entries or other targets for this click.
        if (!CommonLibTools.isInstallApp(sdk.getPkgName(), sdk.getMinVersion())) {
            // 展示app未安装的提示 （wx）
            ThreadPoolUtils.runInMainThread(
                () -> ToastUtils.show(ContextUtils.getContext(), 2131820956));
            reportClickScene(brainData, clickSource, "", 0, clickArea);
            aiReportClickScene(brainData, clickSource, TextUtils.isEmpty(sdk.getPkgName()) ? "unknown" : sdk.getPkgName(),
                TextUtils.isEmpty(queryLinkBySDK(info)) ? "unknown" : queryLinkBySDK(info), String.valueOf(0), clickArea);
            reportExpressCardJump(sdk.getPkgName(), "5", pkgName);
            return true;
        }

        // 点扫一扫时直接跳微信扫一扫
        if ("scan".equals(clickArea)) {
            LogUtil.info(TAG, "handleWXJump in ,clickArea: " + clickArea);
            AppJumpUtil.jumpWXForScan();
            reportClickScene(brainData, clickSource, "", 1, clickArea);
            aiReportClickScene(brainData, clickSource, TextUtils.isEmpty(sdk.getPkgName()) ? "unknown" : sdk.getPkgName(),
                TextUtils.isEmpty(queryLinkBySDK(info)) ? "unknown" : queryLinkBySDK(info), String.valueOf(1), clickArea);
            reportExpressCardJump(sdk.getPkgName(), "2", pkgName);
            return true;
        }

        return false;
    }

    /**
     * The SDK parameters string is parsed as a JSON object and its "path" field is read. Any
     * missing SDK, unparsable parameters or absent "path" leaves the Optional empty, so the result
     * is "".
     */
    public static String queryLinkBySDK(JumpAppInfo info) {
        return Optional.ofNullable(info.getSdk())
            .flatMap(sdk -> JsonUtil.getJsonObject(sdk.getParameters())).map(object -> {
                return object.get("path");
            }).map(JsonElement::getAsString).map(ExpressJumpUtils::removeLinkParams).orElse("");
    }

    /**
     * Native app, quick app and web variants all return the target URL without its query, or ""
     * when the target or URL is null.
     */
    public static String queryLinkByNativeApp(JumpAppInfo info) {
        return Optional.ofNullable(info.getNativeApp()).map(JumpAppInfo.NativeApp::getUrl)
            .map(ExpressJumpUtils::removeLinkParams).orElse("");
    }

    public static String queryLinkByQuickApp(JumpAppInfo info) {
        return Optional.ofNullable(info.getQuickApp()).map(JumpAppInfo.QuickApp::getUrl)
            .map(ExpressJumpUtils::removeLinkParams).orElse("");
    }

    public static String queryLinkByWeb(JumpAppInfo info) {
        return Optional.ofNullable(info.getWeb()).map(JumpAppInfo.Web::getUrl)
            .map(ExpressJumpUtils::removeLinkParams).orElse("");
    }

    public static String removeLinkParams(String originData) {
        if (originData == null) {
            return "";
        }
        int queryIndex = originData.indexOf("?");
        if (queryIndex == -1) {
            return originData;
        }
        return originData.substring(0, queryIndex);
    }

    /**
     * 跳应用点击上报
     *
     * @param brainData 大脑卡片数据，上报时需要
     * @param clickSource 点击来源
     * @param target 跳转目标链接
     * @param installed 是否安装，1为安装0为未安装
     */
    public static void reportClickScene(BrainDataEntity brainData, String clickSource, String target,
        int installed, @ExpressConstant.ClickAreaType String clickArea) {
        // Clearing first stops keys from an earlier click leaking into this one. The params are
        // stored before the card is parsed, so on a parse failure the map already holds this
        // click's basic values but no "expressCardData".
        reportParams.clear();
        reportParams.put("brainData", brainData);
        reportParams.put("clickSource", clickSource);
        reportParams.put("target", target);
        reportParams.put("installed", installed);
        reportParams.put("clickArea", clickArea);
        Optional<ExpressCardData> expressCardData =
            JsonUtil.jsonToBean(brainData.getData(), ExpressCardData.class);
        if (!expressCardData.isPresent()) {
            LogUtil.error(TAG, "reportClickScene, ExpressCardData null");
            return;
        }
        reportParams.put("expressCardData", expressCardData.get());
        // The hiview report runs synchronously and reads the values just stored in reportParams.
        reportHiviewScene();
        // reportAware must be cleared before the four lookups start; otherwise results from a
        // previous click would count toward the four-key threshold in checkReport.
        reportAware.clear();
        getStep();
        getCity();
        getCellId();
        getLocation();
    }

    public static void getStep() {
        ExpressAwareUtil.getStepcount(ContextUtils.getContext(), step -> {
            reportAware.put("step", step);
            checkReport();
        });
    }

    public static void reportHiviewScene() {
        BrainDataEntity brainData = (BrainDataEntity) reportParams.get("brainData");
        String clickSource = (String) reportParams.get("clickSource");
        String target = (String) reportParams.get("target");
        // The value was stored as an autoboxed Integer, so this cast unboxes it.
        int installed = (int) reportParams.get("installed");
        String clickArea = (String) reportParams.get("clickArea");
        ExpressCardData expressCardData = (ExpressCardData) reportParams.get("expressCardData");
        // This guard covers a call made while the map lacks the card, for example after a
        // reportClickScene whose parse failed.
        if (brainData == null || expressCardData == null) {
            return;
        }

        // expressNum must hold a decimal integer here, or Integer.parseInt throws
        // NumberFormatException. getExpressInfos() must be non-null for the forEach below.
        int expressNum = Integer.parseInt(expressCardData.getExpressNum());
        List<String> cabinetTypeArr = new ArrayList<>();
        List<String> expressLockerAddrArr = new ArrayList<>();
        expressCardData.getExpressInfos().forEach(expressInfo -> {
            cabinetTypeArr.add(expressInfo.getCabinetType());
            expressLockerAddrArr.add(expressInfo.getExpressLockerAddr());
        });
        String replaceAllCabinetTypeArr = getReplaceAll(cabinetTypeArr);
        String replaceAllExpressLockerAddrArr = getReplaceAll(expressLockerAddrArr);
        ExpressHiViewReportUtil.reportClickScene(brainData.getSessionId(),
            brainData.getBusinessId(), clickSource, expressNum, expressCardData.getCabinet(),
            replaceAllCabinetTypeArr, replaceAllExpressLockerAddrArr, "", target, installed,
            clickArea, brainData.getType());
    }

    @NonNull
    public static String getReplaceAll(List<String> cabinetTypeArr) {
        // Changes the caller's list in place, dropping every empty string. The join then strips
        // spaces and brackets from List.toString(). Example: ["cabinet", "", "station"] becomes
        // "[cabinet, station]" and then "cabinet,station". Spaces inside an element are removed
        // too, so "A B" turns into "AB".
        cabinetTypeArr.removeAll(Collections.singleton(""));
        return cabinetTypeArr.toString().replaceAll(" ", "").replaceAll("\\[", "").replaceAll("]", "");
    }

    public static void aiReportClickScene(BrainDataEntity brainData, String clickSource,
        String packageName, String target, String installed, @ExpressConstant.ClickAreaType String clickArea) {
        // Optional.of throws NullPointerException for a null brainData, so callers must pass a
        // non-null entity. A card that fails to parse sends neither AI event.
        Optional.of(brainData)
            .flatMap(entity -> JsonUtil.jsonToBean(entity.getData(), ExpressCardData.class))
            .ifPresent(expressCardData -> {
                List<String> cabinetTypeArr = new ArrayList<>();
                List<String> expressLockerAddrArr = new ArrayList<>();
                // The cabinet types and locker addresses are flattened the same way as in
                // reportHiviewScene, so both channels receive matching strings.
                expressCardData.getExpressInfos().forEach(expressInfo -> {
                    cabinetTypeArr.add(expressInfo.getCabinetType());
                    expressLockerAddrArr.add(expressInfo.getExpressLockerAddr());
                });
                String replaceAllCabinetTypeArr = getReplaceAll(cabinetTypeArr);
                String replaceAllExpressLockerAddrArr = getReplaceAll(expressLockerAddrArr);
                ExpressAiReportUtils.aiReportCardClick(brainData.getBusinessId(), brainData.getBusiness(),
                    clickSource, AiReportConstant.getChannelId(clickSource), packageName,
                    expressCardData.getCabinet(), expressCardData.getServiceId(),
                    AiReportConstant.getCardType(brainData),
                    expressCardData.getExpressNum(), replaceAllCabinetTypeArr,
                    replaceAllExpressLockerAddrArr, "", target, installed,
                    clickArea);

                // A second, smaller event is sent after the main click event for the same click,
                // carrying only the business ids, package, cabinet and area.
                ExpressAiReportUtils.aiReportCardClickWithUdid(brainData.getBusinessId(),
                    brainData.getBusiness(), packageName, expressCardData.getCabinet(), clickArea);
            });
    }

    public static void getLocation() {
        ExpressAwareUtil.getLocation(ContextUtils.getContext(),
            new ExpressAwareUtil.ExpressAwareLocationCallback() {
                @Override
                public void onReceiveLocation(String result) {
                    // After a location arrives, getCity is requested again, so the city key may be
                    // written twice; the map keeps only the last value.
                    reportAware.put("location", result);
                    getCity();
                    checkReport();
                }
            });
    }

    public static void getCity() {
        ExpressAwareUtil.getCity(ContextUtils.getContext(),
            new ExpressAwareUtil.ExpressAwareCityCallback() {
                @Override
                public void onReceiveCity(String result) {
                    reportAware.put("city", result);
                    checkReport();
                }
            });
    }

    public static void getCellId() {
        ExpressAwareUtil.getCellId(ContextUtils.getContext(),
            new ExpressAwareUtil.ExpressAwareCellCallback() {
                @Override
                public void onReceiveCell(String result) {
                    reportAware.put("cell", result);
                    checkReport();
                }
            });
    }

    public static void checkReport() {
        // Four is the number of distinct keys written by the step, location, city and cell
        // callbacks. Each callback calls this method, and only the call that sees all four keys
        // goes on to report.
        if (reportAware.size() < 4) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "report size is: %s", reportAware.size());
            }
            return;
        }
        LogUtil.info(TAG, "report start:" + reportAware.size());
        BrainDataEntity brainData = (BrainDataEntity) reportParams.get("brainData");
        String clickSource = (String) reportParams.get("clickSource");
        String target = (String) reportParams.get("target");
        int installed = (int) reportParams.get("installed");
        String clickArea = (String) reportParams.get("clickArea");
        ExpressCardData expressCardData = (ExpressCardData) reportParams.get("expressCardData");
        // The full tracking-number list is computed once and attached to every per-parcel event
        // below.
        String trackingNoList = ExpressCardContentGetper.getTrackingNoList(expressCardData);
        List<ExpressCardData.ExpressInfos> expressInfosList = expressCardData.getExpressInfos();
        if (expressInfosList == null || expressInfosList.isEmpty()) {
            LogUtil.warn(TAG, "reportClickScene, expressInfosList empty");
            return;
        }
        // One training event is sent per parcel entry, each carrying the shared click context plus
        // that parcel's own cabinet type and locker address.
        for (ExpressCardData.ExpressInfos expressInfo : expressInfosList) {
            ExpressTrainingReportUtil.reportClickScene(expressInfo.getTrackingNo(),
                brainData.getSessionId(), brainData.getBusinessId(), clickSource,
                expressCardData.getExpressNum(), expressCardData.getCabinet(),
                expressInfo.getCabinetType(), expressInfo.getExpressLockerAddr(), "", trackingNoList,
                target, String.valueOf(installed),
                reportAware.get("step"), clickArea, reportAware.get("location"),
                reportAware.get("cell"), reportAware.get("city"), brainData.getType());
        }
    }

    /**
     * 快递卡片点击上报
     */
    public static void reportExpressCardClick(BrainDataEntity brainData, String calledPackage,
        @ReportConstant.Source String source, String serviceId) {
        // The business type combines business, type and detail type; the authorization flag comes
        // from a shared-preferences file under the service_process key.
        String type = CommonLibTools.getBusinessType(brainData.getBusiness(), brainData.getType(),
            brainData.getDetailType());
        boolean isAuthorized = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
            "common_service_sp", "isAuth",
            "service_process");
        ExpressHiViewReportUtil.reportExpressCardClick(brainData.getBusinessId(), source, type,
            isAuthorized, calledPackage, serviceId, brainData.getType());
    }

    public static void reportExpressBindCardClick(BrainDataEntity brainData,
        @ReportConstant.Source String clickSource) {
        ExpressAiReportUtils.aiReportBindCardClick(brainData.getBusinessId(), brainData.getBusiness(), clickSource,
                AiReportConstant.getChannelId(clickSource), AiReportConstant.getCardType(brainData));
    }

    /**
     * The clickArea parameter here receives the branch codes "1" to "5" from jumpIfNoPriority and
     * handleWXJump, not a click-area string.
     */
    public static void reportExpressCardJump(String packageName, String clickArea, String pkgName) {
        ExpressHiViewReportUtil.reportExpressCardJump(packageName, clickArea, pkgName);
    }

    public static String getClickSource(String pkgName) {
        // An empty or null package gives "" without a lookup in SOURCE_MAP.
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        return ReportConstant.SOURCE_MAP.get(pkgName);
    }

    public static void jumpDeeplink(JumpAppInfo info) {
        try {
            Bundle bundle = new Bundle();
            // The flags travel in the bundle under "flags" for AppJump to apply; NEW_TASK with
            // CLEAR_TASK starts the target in a fresh task.
            bundle.putInt("flags", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            new AppJump().jumpAppByInfo(info, bundle);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            LogUtil.error(TAG, "jumpDeeplink startActivity fail.");
        }
    }


    /**
     * 快递卡片点击进行跳转
     * @param brainDataOpt 卡片点击数据
     * @param bundle 卡片点击部分位置信息
     */
    public static void jump(Optional<BrainDataEntity> brainDataOpt, Bundle bundle) {
        // The click bundle carries "viewId" and "calling_package". A missing viewId reads as 0
        // from getInt, matches none of the ids below, and ends in clickBindButton logging that it
        // is outside the hot zone.
        if (!brainDataOpt.isPresent() || brainDataOpt.get().getData() == null) {
            LogUtil.error(TAG, "brainDataOpt is null");
            return;
        }
        int viewId = bundle.getInt("viewId");
        String pkgName = bundle.getString("calling_package");
        BrainDataEntity brainData = brainDataOpt.get();
        Optional<ExpressCardData> optionalExpressCardData = JsonUtil.jsonToBean(brainData.getData(),
            ExpressCardData.class);
        if (!optionalExpressCardData.isPresent()) {
            LogUtil.error(TAG, "optionalExpressCardData is null");
            return;
        }
        ExpressCardData expressCardData = optionalExpressCardData.get();
        // 反馈按钮
        if (viewId == 2131296944 || viewId == 2131296945) {
            ExpressFeedBackUtil.showFeedBackDialog(ContextUtils.getContext(), brainData);
            return;
        }
        // 取件相关区域
        if (viewId == 2131297056 || viewId == 2131297018 || viewId == 2131296982
            || viewId == 2131297019 || viewId == 2131296954 || viewId == 2131296953
            || viewId == 2131297021 || viewId == 2131297022 || viewId == 2131296987) {
            // A signed card reuses the delivering flow: a list for several parcels, or else the
            // detail page of the first tracking number.
            if (TextUtils.equals("signed", brainData.getType())) {
                LogUtil.info(TAG, "signedExpressJump type:%s", brainData.getType());
                deliveringExpressJump(brainDataOpt, pkgName, brainData, expressCardData);
                reportExpressClick(brainData, pkgName, expressCardData);
                return;
            }
            pickedUpExpressJump(brainDataOpt, viewId, pkgName, expressCardData);
            reportExpressClick(brainData, pkgName, expressCardData);
        } else if (viewId == 2131296995 || viewId == 2131296996 || viewId == 2131296997) {
            // 进入列表
            jumpAppStoreWithDialog(brainDataOpt, getClickSource(pkgName), "list", pkgName);
            reportExpressClick(brainData, pkgName, expressCardData);
        } else if (viewId == 2131296931 || viewId == 2131296932) {
            // 未绑定入口
            jumpCenterToPhone(ContextUtils.getContext());
            reportExpressBindCardClick(brainData, getClickSource(pkgName));
        } else if (viewId == 2131296949 || viewId == 2131297055 || viewId == 2131296950
            || viewId == 2131296952 || viewId == 2131296961) {
            // 派送中区域
            LogUtil.info(TAG, "in delivery click expressNum :" + expressCardData.getExpressNum());
            deliveringExpressJump(brainDataOpt, pkgName, brainData, expressCardData);
            reportExpressClick(brainData, pkgName, expressCardData);
        } else {
            // Every id not matched above goes here, where only two ids start a sync and the rest
            // are logged.
            clickBindButton(viewId, brainData, expressCardData);
        }
    }

    public static void reportExpressClick(BrainDataEntity brainData, String pkgName, ExpressCardData expressCardData) {
        reportExpressCardClick(brainData, pkgName, getClickSource(pkgName), expressCardData.getServiceId());
    }

    /**
     * 卡片绑定同步进行跳转
     * @param viewId 信息点击位置
     * @param brainData 卡片信息
     */
    public static void clickBindButton(int viewId, BrainDataEntity brainData, ExpressCardData expressCardData) {
        // Both ids start the same sync with a fixed action string that is passed on to the brain
        // message.
        if (viewId == 2131296999 || viewId == 2131297000) {
            LogUtil.info(TAG, "status binding");
            refreshSyncStatusCard(brainData, expressCardData, "com.hihonor.assistant.CLICK_SYN_EXPRESS_PHONE");
        } else {
            LogUtil.info(TAG, "Not in the hot zone");
        }
    }

    /**
     * 快递派送中点击进行跳转
     * @param brainDataOpt 卡片点击数据
     * @param pkgName 调用方包名
     * @param brainData 卡片原始数据
     * @param expressCardData 快递卡片数据
     */
    public static void deliveringExpressJump(
            Optional<BrainDataEntity> brainDataOpt,
            String pkgName,
            BrainDataEntity brainData,
            ExpressCardData expressCardData
    ) {
        LogUtil.info(TAG, "deliveringExpressJump type:%s", brainData.getType());
        // Example: expressNum "3" opens the list. "1" with trackingNoList ["A"] opens the hub
        // detail for "A". An empty expressNum with no tracking numbers only logs. expressNum must
        // be numeric when non-empty.
        if (!TextUtils.isEmpty(expressCardData.getExpressNum())
            && Integer.parseInt(expressCardData.getExpressNum()) > 1) {
            jumpAppStoreWithDialog(brainDataOpt, getClickSource(pkgName), "list", pkgName);
        } else if (expressCardData.getTrackingNoList() != null
                && expressCardData.getTrackingNoList().size() > 0) {
            jumpToServiceCenter(expressCardData.getTrackingNoList().get(0));
            String targetName = ExpressHelper.isSupportForHiBoard() ? HI_BOARD_PACKAGE
                    : SERVICE_CENTER_PACKAGE;
            // The hub package is reported as both package and target, with installed "unknown" and
            // area "list".
            aiReportClickScene(brainData, getClickSource(pkgName), targetName, targetName, "unknown", "list");
        } else {
            LogUtil.info(TAG, "in delivery click jump error");
        }
    }

    public static void pickedUpExpressJump(
            Optional<BrainDataEntity> brainDataOpt,
            int viewId,
            String pkgName,
            ExpressCardData expressCardData
    ) {
    // 列表code_list_app_info,getcode 取件码
    // expressOcrAppInfo , scan 扫一扫
        List<ExpressCardData.ExpressInfos> expressInfos = expressCardData.getExpressInfos();

        // A card without parcel entries cannot be classified by cabinet type, so no jump happens.
        if (expressInfos == null || expressInfos.isEmpty()) {
            LogUtil.warn(TAG, "pickedUpExpressJump expressInfoList is null");
            return;
        }
        // The branch depends on how many distinct cabinet types appear, not on how many parcels
        // there are: three parcels all of type "cabinet" give a size of 1.
        Set<String> cabinetSet = expressInfos.stream().map(ExpressCardData.ExpressInfos::getCabinetType)
                .collect(Collectors.toSet());
        int size = cabinetSet.size();
        LogUtil.info(TAG, "size: " + size + ", cabinetSet" + cabinetSet.toString());
        // 1.快递柜类型多于一种，进入列表界面
        if (size > 1) {
            jumpAppStoreWithDialog(brainDataOpt, getClickSource(pkgName), "list", pkgName);
            LogUtil.info(TAG, "multiple cps click jump");
        }
        if (size == 1 && cabinetSet.contains("cabinet")) {
            String clickArea;
            // 2.只有cabinet类型，按点击位置决定跳转
            if (viewId == 2131297056
                || viewId == 2131296954
                || viewId == 2131297022) {
                // For these ids, a cabinet-only card opens the list if any parcel still has an
                // unpicked reminder, and the scan flow otherwise. Every other pickup id uses
                // "getcode".
                clickArea = ExpressUtils.hasUnPickupReminderExpress(expressInfos) ? "list" : "scan";
            } else {
                if (viewId == 2131297018) {
                    LogUtil.info(TAG, "cabinet click pickup content");
                }
                clickArea = "getcode";
            }
            jumpAppStoreWithDialog(brainDataOpt, getClickSource(pkgName), clickArea, pkgName);
        }

        // 3.只有一种非cabinet类型
        if (size == 1 && !cabinetSet.contains("cabinet")) {
            // A single "unknown" type always opens the list. Any other single non-cabinet type
            // opens the pickup code only when expressNum is exactly 1.
            if (cabinetSet.contains("unknown")) {
                jumpAppStoreWithDialog(brainDataOpt, getClickSource(pkgName), "list", pkgName);
            } else {
                if (Integer.parseInt(expressCardData.getExpressNum()) == 1) {
                    jumpAppStoreWithDialog(brainDataOpt, getClickSource(pkgName), "getcode", pkgName);
                } else {
                    jumpAppStoreWithDialog(brainDataOpt, getClickSource(pkgName), "list", pkgName);
                }
            }
        }
    }

    /**
     * 公共服务获取快递卡片对应跳转包名
     * @param expressCardData 快递卡片数据
     * @return 跳转对应的包名
     */
    public static String getExpressJumpPkgName(ExpressCardData expressCardData) {
        // Predicts which package a tap would open, without jumping, by mirroring the pickup rules.
        // Only the first code-list entry is checked, in SDK, native, quick-app order, and a web
        // target is never returned. Examples: types {cabinet, station} give the hub package; an
        // empty parcel list gives a size of 0 and returns "".
        List<JumpAppInfo> jumpAppInfos = JsonUtil.fromJsonArray(expressCardData.getExpressCodeListAppInfo(),
            JumpAppInfo.class);

        if (jumpAppInfos == null || jumpAppInfos.isEmpty()) {
            LogUtil.error(TAG, "jumpAppInfos is null");
            return "";
        }
        List<ExpressCardData.ExpressInfos> expressInfos = expressCardData.getExpressInfos();
        Set<String> cabinetSet = expressInfos.stream().map(ExpressCardData.ExpressInfos::getCabinetType)
                .collect(Collectors.toSet());
        int size = cabinetSet.size();
        LogUtil.info(TAG, "size: " + size + ", cabinetSet" + cabinetSet);
        // 1.快递柜类型多于一种，进入列表界面
        if (size > 1) {
            return ExpressHelper.isSupportForHiBoard() ? HI_BOARD_PACKAGE : SERVICE_CENTER_PACKAGE;
        }
        JumpAppInfo jumpAppInfo = jumpAppInfos.get(0);
        JumpAppInfo.NativeApp nativeApp = jumpAppInfo.getNativeApp();
        JumpAppInfo.QuickApp quickApp = jumpAppInfo.getQuickApp();
        JumpAppInfo.Sdk sdk = jumpAppInfo.getSdk();
        JumpAppInfo.Web web = jumpAppInfo.getWeb();
        if (size == 1) {
            // Example: a single type "station" with expressNum "2" maps to the hub list; with
            // expressNum "1" it falls through to the installed-app checks below.
            if (!cabinetSet.contains("cabinet") && Integer.parseInt(expressCardData.getExpressNum()) != 1) {
                return ExpressHelper.isSupportForHiBoard() ? HI_BOARD_PACKAGE : SERVICE_CENTER_PACKAGE;
            }
            if (sdk != null && sdk.getPkgName() != null && CommonLibTools.isInstallApp(sdk.getPkgName(),
                sdk.getMinVersion())) {
                return sdk.getPkgName();
            }
            if (nativeApp != null && nativeApp.getPkgName() != null && CommonLibTools.isInstallApp(
                nativeApp.getPkgName(), nativeApp.getMinVersion())) {
                return nativeApp.getPkgName();
            }
            if (quickApp != null && quickApp.getPkgName() != null && CommonLibTools.isInstallApp(
                quickApp.getPkgName(), quickApp.getMinVersion())) {
                return quickApp.getPkgName();
            }
        }
        return "";
    }

    /**
     * 获取默认浏览器包名
     * @param url 默认浏览器跳转url
     * @return 默认浏览器的包名
     */
    public static String getDefaultBrowser(String url) {
        // The default-only flag limits the match to activities that accept the default category;
        // if nothing resolves, "" is returned.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo resolveInfo = ContextUtils.getContext().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo == null || resolveInfo.activityInfo == null ? ""
                : resolveInfo.activityInfo.packageName;
    }

    /**
     * 卡片数据转换
     * 卡片从没绑定到已绑定
     * 快递绑定同步
     * @param brainData 绑定同步的数据
     */
    public static void refreshSyncStatusCard(
            BrainDataEntity brainData,
            ExpressCardData expressCardData,
            String action
    ) {
        // The sync status is switched to "1" only once. If it is already "1", nothing is sent and
        // no jump happens, so repeated taps do not resend the bind message.
        if (brainData == null || expressCardData == null) {
            LogUtil.error(TAG, "refreshSyncStatusCard data is error");
            return;
        }
        String cardSyncStatus = expressCardData.getCardSyncStatus();
        LogUtil.info(TAG, "refreshSyncStatusCard " + cardSyncStatus);
        // 未绑定
        if (!TextUtils.equals(cardSyncStatus, "1")) {
            expressCardData.setCardSyncStatus("1");
            JsonObject dataObj;
            // The changed bean is serialized and parsed back into a JsonObject because
            // BrainDataEntity stores its data in that form. The same object is used for the card
            // refresh and for the stored-data update.
            String resultData = JsonUtil.beanToJson(expressCardData);
            dataObj = JsonUtil.parseJson(resultData);
            // The new data is set before sendUpdateCardMsg, so the refreshed card already shows
            // the bound status when the sync page opens.
            brainData.setData(dataObj);
            // 刷新卡片
            ExpressHelper.getInstance().sendUpdateCardMsg(brainData);
            // 跳转到同步界面
            jumpToServiceCenterSyncStatus(expressCardData.getPhone());
            // 修改卡片同步状态
            ExpressHelper.getInstance().updateCardSyncStatusToBrainData(brainData, dataObj);
            // 向大脑发送绑定同步状态
            ExpressHelper.getInstance()
                    .sendExpressBindSyncMsgToBrain(brainData.getBusinessId(), action, null);
        } else {
            LogUtil.info(TAG, "refreshSyncStatusCard is binding");
        }

    }

    /**
     * 绑定页同步绑定状态
     * @param brainData 卡片数据
     * @param phoneNo 绑定的手机号
     */
    public static void refreshBindPageSyncStatusCard(BrainDataEntity brainData, String phoneNo,
        String action) {
        if (TextUtils.isEmpty(phoneNo)) {
            LogUtil.error(TAG, "phoneNo is error");
            return;
        }
        // The brain is notified before the sync page opens. brainData must be non-null here, since
        // its business id is read with no check.
        ExpressHelper.getInstance().sendExpressBindSyncMsgToBrain(brainData.getBusinessId(), action, null);
        jumpToServiceCenterSyncStatus(phoneNo);
    }

    /**
     * 卡片跳转到快递详情界面，服务中心不支持时跳应用市场
     */
    public static void jumpToServiceCenter(String trackingNo) {
        String meteData = getMetaData();
        // The market fallback is used only when the hub metadata is empty and the other hub is not
        // supported; in every other case the detail deep link is used.
        if (TextUtils.isEmpty(meteData) && !ExpressHelper.isSupportForHiBoard()) {
            LogUtil.info(TAG, "jump to market");
            enterAppDetailPageInAppMarket(SERVICE_CENTER_PACKAGE);
        } else {
            String url = ExpressHelper.isSupportForHiBoard()
                ? "express://com.hihonor.hiboard:/detail?trackingNo=%s"
                : "express://com.hihonor.servicecenter:/noCheckLoginDetail?trackingNo=%s&deepLink=";
            url = String.format(Locale.ENGLISH, url, trackingNo);
            LogUtil.info(TAG, "doInquiry: %s isSupportForHiBoard: %s",
                    ExpressMaskUtil.mask(trackingNo), ExpressHelper.isSupportForHiBoard());
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the application context used here is not an activity;
            // CLEAR_TASK makes the hub start in a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
        }
    }


    /**
     * Returns the string value of the deep-link type metadata of the service-center package. It
     * returns "" when that package is not installed, has no metadata, or stores a value that is
     * not a String.
     */
    public static String getMetaData() {
        ApplicationInfo appInfo;
        Object object;
        String pushLevel = "";
        try {
            appInfo = ContextUtils.getContext().getPackageManager()
                    .getApplicationInfo(SERVICE_CENTER_PACKAGE, PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                object = appInfo.metaData.get("com.hihonor.express.deeplink.type");
                if (object instanceof String) {
                    pushLevel = (String) object;
                } else {
                    LogUtil.error(TAG, "getMetaData error,object is null or ! object instanceof String");
                }
            } else {
                LogUtil.info(TAG, "getMetaData error,info is null or info.metaData is null");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getMetaData error," + e.getMessage());
        }
        return pushLevel;
    }

    /**
     * 进入App应用市场，跳转到应用详情页面,弹框提示推荐
     * @param packageName 跳转的应用包名
     */
    public static void enterAppDetailPageInAppMarket(String packageName) {
        // All three texts are read on the calling thread; only the dialog display is moved to the
        // main thread, because UI must be created there.
        String title = ContextUtils.getContext().getString(2131820925);
        String appName = ContextUtils.getContext().getString(2131820973);
        String content = String.format(Locale.ENGLISH,
                ContextUtils.getContext().getString(2131820957), appName);
        // Comparing thread objects tells whether the caller is on the UI thread; from a worker
        // thread the dialog is posted to the main looper.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            LogUtil.info(TAG, "currentThread is not main thread, get main to show dialog");
            new Handler(Looper.getMainLooper()).post(() -> {
                showJumpAppStoreDialog(packageName, title, content);
            });
        } else {
            LogUtil.info(TAG, "currentThread is main thread");
            showJumpAppStoreDialog(packageName, title, content);
        }
    }

    public static void showJumpAppStoreDialog(String packageName, String dialogTitle, String content) {
        LogUtil.info(TAG, "showAppJumpDialog : " + packageName);
        // 检测权限, 判断有无悬浮窗权限, 无弹窗权限时直接跳应用市场并提示
        boolean windowsPermission = PermissionUtil.isOverlaysPermissionOn(ContextUtils.getContext());
        // Without the overlay permission the dialog cannot be shown, so the market opens
        // immediately and a toast explains why.
        if (!windowsPermission) {
            AppJumpUtil.jumpAppStore(packageName);
            ToastUtils.show(ContextUtils.getContext(), 2131821002);
            LogUtil.warn(TAG, "permission denied for window jumpAppStore");
            return;
        }
        // Only a confirm listener is set; dismissing the dialog opens nothing.
        DownloadDialogBuilder builder = new DownloadDialogBuilder(ContextUtils.getContext());
        builder.setDialogTitle(dialogTitle);
        builder.setContent(content);
        builder.setConfirmText(2131821287);
        builder.setSafeTips("");
        builder.setConfirmListener(clickView -> {
            AppJumpUtil.jumpAppStore(packageName);
        });
        builder.showDialog();
    }

    /**
     * 跳转同步状态
     * @param phoneNo  手机号
     */
    public static void jumpToServiceCenterSyncStatus(String phoneNo) {
        LogUtil.info(TAG, "jumpToServiceCenterSyncStatus in");
        String url = ExpressHelper.isSupportForHiBoard()
            ? "express://com.hihonor.hiboard/sync?phoneNo="
            : "express://com.hihonor.servicecenter/sync?phoneNo=";
        // The phone number is appended to the query unchanged, so the sync page receives it
        // exactly as passed in.
        url += phoneNo;
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "jumpToServiceCenterSyncStatus url:%s", url);
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The boolean extra tells the target page where the request came from; it goes with the
        // sync deep link only.
        intent.putExtra("isFromYoyo", true);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }

    /**
     * 点击绑定跳转到绑定页面
     * @param context 上下文
     */
    public static void jumpCenterToPhone(Context context) {
        // A null context aborts before the network check. With no network, only a toast is shown
        // on the main thread and no bind page opens.
        if (context == null) {
            LogUtil.error(TAG, "jumpCenterToPhone, context is null");
            return;
        }
        // 网络异常显示
        if (NetworkUtil.isConnectNetwork()) {
            LogUtil.info(TAG, "jumpCenterToPhone, jump to serviceCenter app");
            String url = ExpressHelper.isSupportForHiBoard()
                ? "express://com.hihonor.hiboard/bind"
                : "express://com.hihonor.servicecenter/bind";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // jumpCenterToList opens the same bind URL; only the boolean extra, isClickToPhone
            // here and isClickToList there, tells the two requests apart.
            intent.putExtra("isClickToPhone", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.safeStartActivity(context, intent);
        } else {
            LogUtil.info(TAG, "jumpCenterToPhone, is not connect network");
            ThreadPoolUtils.runInMainThread(() -> ToastUtils.show(ContextUtils.getContext(),
                ContextUtils.getContext().getString(2131822602)));
        }
    }

    /**
     * The toast text is the phoneNo argument itself, posted to the main thread so callers on any
     * thread can use it.
     */
    public static void showPageBindToast(String phoneNo) {
        ThreadPoolUtils.runInMainThread(() -> {
            Toast.makeText(ContextUtils.getContext(), phoneNo, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * It follows the same steps as jumpCenterToPhone (context check, network check, hub bind URL,
     * fresh task) and differs only in its extra.
     */
    public static void jumpCenterToList(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "jumpCenterToList, context is null");
            return;
        }
        // 网络异常显示
        if (NetworkUtil.isConnectNetwork()) {
            LogUtil.info(TAG, "jumpCenterToList, jump to serviceCenter app");
            String url = ExpressHelper.isSupportForHiBoard()
                    ? "express://com.hihonor.hiboard/bind"
                    : "express://com.hihonor.servicecenter/bind";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra("isClickToList", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.safeStartActivity(context, intent);
        } else {
            LogUtil.info(TAG, "jumpCenterToList, is not connect network");
            ThreadPoolUtils.runInMainThread(() -> ToastUtils.show(ContextUtils.getContext(),
                ContextUtils.getContext().getString(2131822602)));
        }
    }
}

/*
 * Routes train-ticket card interactions to their destinations: a browser page, in-app settings and
 * login activities, app-store listings, mini-program jumps through the com.tencent.mm package, the
 * com.MobileTicket app by deep link, and an account sign-in screen. Most methods build an Intent
 * on ContextUtils.getContext() with FLAG_ACTIVITY_NEW_TASK, so the start works from a non-Activity
 * context. The detail jumps append card fields to a configured web URL, open it, then report the
 * click with the H5 jump type. jumpTrainDetailsNew also requests train details, and its callback,
 * handleCloudData, compares the cloud entrance with the card's gate and pushes a changed entity to
 * BusinessServiceManager. The only shared state is QUICK_CLICK_PREVENTION, which throttles both
 * dialog methods.
 */
package com.hihonor.assistant.train.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.train.activity.SeatsSettingActivity;
import com.hihonor.assistant.train.activity.SetDestActivity;
import com.hihonor.assistant.train.activity.TrainThirdLoginActivity;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.model.NewTicketInfo;
import com.hihonor.assistant.train.model.StationBean;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.brain.Logger;
import com.hihonor.cloudservice.common.data.SignInOptionBuilder;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public class TrainJumpUtils {

    public static final String TAG = "TrainJumpUtils";

    public static final String JUMPTYPE_APP = "1"; // 原生跳转

    /**
     * Passed as the jump type to reportCommercialClick by both detail methods, because both always
     * open the web URL rather than the native app.
     */
    public static final String JUMPTYPE_H5 = "4"; // H5跳转

    /**
     * Store package that jumpAppStore prefers whenever it is installed, at any version.
     */
    public static final String APP_STORE_PACKAGENAME_RY = "com.hihonor.appmarket";

    /**
     * Fallback store package used by jumpAppStore when the preferred store is not installed.
     */
    public static final String APP_STORE_PACKAGENAME = GtaPkgNameConstant.GTA_PACKAGE_NAME_APPMARKET;

    /**
     * Account id written into the userName field of every mini-program Sdk payload built below.
     */
    public static final String USER_NAME = "gh_000000000000";

    public static final String PATH = "packages/travel/pages/travel/travel-detail/index";

    /**
     * Joined as PATH + PARAMS_TRAVELID + travelId, so travelId "42" gives
     * "packages/travel/pages/travel/travel-detail/index?travelId=42".
     */
    public static final String PARAMS_TRAVELID = "?travelId=";

    public static final String TRAIN_SCREEN_PATH = "pages/travel/large-screen/index";

    /**
     * Lowest com.MobileTicket version code that jump12306BindPage will deep-link into; with 274
     * installed the user is sent to the store, and with 275 the deep link runs.
     */
    public static final long MINI_12306_VERSIONCODE = 275L;

    /**
     * Shared by showMainProcessDialog and showServiceProcessDialog; each returns at once when
     * preventShake() returns true, so a burst of taps shows at most one prompt through either
     * path.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    // 大屏小程序 path
    public static final String BIG_SCREEN_PATH = "pages/travel/large-screen/index";

    /**
     * 跳转火车详情页
     *
     * @param jsonObject 卡片数据
     * @param appInfo appinfo信息
     * @param source 来源
     */
    public static void jumpTrainDetails(JsonObject jsonObject, AppInfo appInfo, String source) {
        // Both the body and its web and native parts must be present; otherwise nothing is opened
        // and no click is reported.
        if ((appInfo == null) || (appInfo.getBody() == null)) {
            LogUtil.err(TAG, "jumpTrainDetails: appInfo or body is null");
            return;
        }
        JumpAppInfo jumpAppInfo = appInfo.getBody();
        if ((jumpAppInfo.getWeb() == null) || (jumpAppInfo.getNativeApp() == null)) {
            LogUtil.err(TAG, "jumpTrainDetails: web or NativeApp is null");
            return;
        }
        // The parser's getters supply the query values; because they are appended with '&', the
        // configured web URL must already contain a query part, e.g. "…?a=1" becomes
        // "…?a=1&clearTop=true&trainNo=…".
        TrainDataParser trainDataParser = TrainDataParser.newTrainDataParser(jsonObject);
        String url = jumpAppInfo.getWeb().getUrl() + "&clearTop=true&trainNo=" + trainDataParser.getTrainNo()
            + "&trainDate=" + trainDataParser.getCardDepartDate() + "&stationName="
            + trainDataParser.getCardDepartStationNoStation() + "&arriveName="
            + trainDataParser.getCardDestStationNoStation();
        String pkgName = "";
        if (jumpAppInfo.getNativeApp() != null) {
            pkgName = jumpAppInfo.getNativeApp().getPkgName();
        }
        // 跳转H5
        boolean isJumped = isJumpAppByWeb(url);
        Logger.debug(TAG, "jump brower res is %s" + isJumped);
        TrainReportUtil.reportCommercialClick(JUMPTYPE_H5, pkgName, source);
    }

    /**
     * 跳转火车详情页(新)
     *
     * @param entity 卡片数据
     * @param appInfo appinfo信息
     * @param source 来源
     */
    public static void jumpTrainDetailsNew(BrainDataEntity entity, AppInfo appInfo,
                                           String source) {
        // Same guards as jumpTrainDetails: without a body, a web part and a native part the method
        // stops before any network request.
        if ((appInfo == null) || (appInfo.getBody() == null)) {
            LogUtil.err(TAG, "jumpTrainDetails: appInfo or body is null");
            return;
        }
        JumpAppInfo jumpAppInfo = appInfo.getBody();
        if ((jumpAppInfo.getWeb() == null) || (jumpAppInfo.getNativeApp() == null)) {
            LogUtil.err(TAG, "jumpTrainDetails: web or NativeApp is null");
            return;
        }
        NewTicketInfo newTicketInfo = NewTicketInfo.getNewTicketInfo(entity);
        // Converts the ticket's "yyyy/MM/dd HH:mm" departure time to the "yyyy-MM-dd" form the
        // detail request takes; an empty string is sent when parsing fails.
        String depDate = getFormattedDate(newTicketInfo);
        LogUtil.info(TAG, "depDate is " + depDate);
        // Only the callback uses the response, to refresh gate data; the browser jump below is
        // built from local ticket data and does not depend on it.
        TrainHttpUtil.requestTrainDetail(newTicketInfo.getTrainNo(), depDate,
            newTicketInfo.getDepStation(), new CloudHttpClient.Callback() {
                @Override
                public void onSuccess(@NonNull CloudHttpClient.ResponseData hwResponseData) {
                    LogUtil.info(TAG, "requestTrainInfo http code : " + hwResponseData.getCode());
                    handleCloudData(entity, hwResponseData, newTicketInfo);
                }

                @Override
                public void onFail(@Nullable CloudHttpClient.ResponseData responseData) {
                    // On failure the card keeps its current gate; nothing is retried.
                    LogUtil.err(TAG, "get TrainInfo onFail in");
                }
            });
        // The ticket is first converted to card data so the same parser getters, and therefore the
        // same URL format, serve both detail methods.
        final TrainDataParser trainDataParser = TrainDataParser.newTrainDataParser(
            Optional.of(TrainUtil.TransNewTicketInfo2TrainCardData(newTicketInfo)));
        String url = jumpAppInfo.getWeb().getUrl() + "&clearTop=true&trainNo=" + trainDataParser.getTrainNo()
            + "&trainDate=" + trainDataParser.getCardDepartDate() + "&stationName="
            + trainDataParser.getCardDepartStationNoStation() + "&arriveName="
            + trainDataParser.getCardDestStationNoStation();
        Logger.debug(TAG, "jump brower url is %s" + url);
        String pkgName = "";
        if (jumpAppInfo.getNativeApp() != null) {
            pkgName = jumpAppInfo.getNativeApp().getPkgName();
        }
        // 跳转H5
        boolean test = isJumpAppByWeb(url);
        Logger.debug(TAG, "jump brower res is %s" + test);
        // 到详情页
        TrainReportUtil.reportCommercialClick(JUMPTYPE_H5, pkgName, source);
    }

    /**
     * Called from the detail-request callback. Finds the cloud station whose name matches the
     * ticket's departure station and, when its normalized entrance differs from the card's gate,
     * writes the new gate into the entity's newTrainData, marks the data with reason "dataChange"
     * and hands the entity to BusinessServiceManager. At most one update is sent per response,
     * because the loop breaks after the first update.
     */
    public static void handleCloudData(
        BrainDataEntity entity, CloudHttpClient.ResponseData hwResponseData, NewTicketInfo newTicketInfo) {
        String businessId = entity.getBusinessId();
        // For an id like "abc_hiboard_1" the prefix before the first "_hiboard" ("abc") is looked
        // up in the cache, so the cached main entity is updated; when no entry exists, the entity
        // passed in is kept.
        if (!TextUtils.isEmpty(businessId) && businessId.contains("_hiboard")) {
            String newBusinessId = businessId.substring(0, businessId.indexOf("_hiboard"));
            entity = BrainDataCacheManager.getInstance().get(newBusinessId).orElse(entity);
        }
        // Reads trainList from the "edit" template of the response; any missing level yields null
        // here.
        JsonArray trainJsonArray = TrainHttpUtil.getTrainTemplateContent(hwResponseData, "edit").map(
            edit -> edit.getAsJsonArray("trainList")).orElse(null);
        String depStation = newTicketInfo.getDepStation();
        // Both sides go through adapterPoiName, so a cloud name without the station suffix still
        // matches a card name that has it.
        depStation = adapterPoiName(depStation);
        String gate = newTicketInfo.getGate();
        List<StationBean> stationBeans = JsonUtil.fromJsonArray(trainJsonArray, StationBean.class);
        for (StationBean stationBean : stationBeans) {
            String cloudStationName = adapterPoiName(stationBean.getStationName());
            if (!TextUtils.equals(depStation, cloudStationName)) {
                continue;
            }
            String entrance = stationBean.getEntrance();
            String requestEntrance = TrainUtil.handleGateData(entrance);
            // An entrance equal to the card's gate means nothing changed, so that station is
            // skipped rather than re-sent.
            if (TextUtils.equals(requestEntrance, gate)) {
                continue;
            }
            LogUtil.info(TAG, "requestEntrance is " + requestEntrance + ",gate is " + gate);
            JsonObject trainData = entity.getData();
            if (trainData == null || !trainData.has("newTrainData")) {
                LogUtil.err(TAG, "jumpTrainDetailsNew: data or newTrainData is null");
                continue;
            }
            // The reason is written before the newTrainData object is checked, so it stays on the
            // data even if that lookup yields null.
            trainData.addProperty("reason", "dataChange");
            JsonObject jsonObject = trainData.getAsJsonObject("newTrainData");
            if (jsonObject == null) {
                LogUtil.err(TAG, "jumpTrainDetailsNew: newTrainData == null");
                continue;
            }
            // The single-entity list is what handleBrainDataList takes; the break that follows
            // stops further stations from triggering duplicate updates.
            jsonObject.addProperty("gate", requestEntrance);
            List<BrainDataEntity> entities = new ArrayList<>();
            entities.add(entity);
            LogUtil.info(TAG, "handleBrainDataList" + entities);
            BusinessServiceManager.getInstance().handleBrainDataList(entities);
            break;
        }
    }

    /**
     * 名称适配，云侧返回的车站名不包含'站字'，head侧包含'站字'
     *
     * @param depStation 云侧返回的车站名
     * @return 返回适配后的车站名
     */
    public static String adapterPoiName(String depStation) {
        // Null and empty input both map to "", so two missing names compare equal in
        // handleCloudData.
        if (TextUtils.isEmpty(depStation)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(depStation);
        // Appends the station character only when it is absent, so a name already ending in it is
        // returned unchanged and the method can be applied twice.
        if (!depStation.endsWith("站")) {
            stringBuilder.append("站");
        }
        return stringBuilder.toString();
    }

    /**
     * 获取格式化时间 "yyyy-MM-dd"
     *
     * @param ticketInfo 卡片信息
     * @return 格式化时间
     */
    @NonNull
    public static String getFormattedDate(NewTicketInfo ticketInfo) {
        String depDate = ticketInfo.getDepTime();
        String date = "";
        try {
            // New format instances are created on each call, so no SimpleDateFormat is shared
            // between threads.
            DateFormat inputFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date convertDate = inputFormat.parse(depDate);
            // On a parse failure, or if parse returns null, the empty default is returned instead
            // of a date.
            if (convertDate != null) {
                date = outputFormat.format(convertDate);
            }
        } catch (ParseException e) {
            LogUtil.err(TAG, "getFormattedDate ParseException");
        }
        return date;
    }

    /**
     * 去增加闹钟
     *
     * @param scheme scheme
     */
    public static void jumpToCreateAlarmClock(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            LogUtil.warn(TAG, "jumpToCreateAlarmClock uri is null");
        }
        LogUtil.info(TAG, "jumpToCreateAlarmClock");
        // The link is handed to AppJumpUtil, which chooses the target app by the scheme's handler.
        AppJumpUtil.jumpAppByDeepLink(scheme);
    }

    /**
     * 获取系统浏览器去响应指定的url
     *
     * @param url scheme
     * @return 是否启动成功
     */
    public static boolean isJumpAppByWeb(String url) {
        LogUtil.info(TAG, "jumpToSystemBrowser");
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "jumpAppByWeb uri is null");
            return false;
        }
        // ACTION_VIEW lets whichever app handles the URL open it; FLAG_ACTIVITY_TASK_ON_HOME makes
        // Back from that task return to the home screen instead of to this app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        try {
            ContextUtils.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtil.err(TAG, "DeepLink is error");
            return false;
        }
    }

    /**
     * 拉起火车票行程设置页
     *
     * @param trainNo 车次
     * @param departTime 出发时间
     * @param departStation 出发车站
     * @param businessId businessId
     * @param options options
     */
    public static void jumpSetTravel(
        String trainNo, String departTime, String departStation, String businessId, Bundle options) {
        LogUtil.info(TAG, "jumpSetTravel in");
        // The four values travel as extras under these exact key names, so a renamed key breaks
        // the receiving screen silently.
        Intent intent = new Intent(ContextUtils.getContext(), SetDestActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("trainNo", trainNo);
        intent.putExtra("departTime", departTime);
        intent.putExtra("departStation", departStation);
        intent.putExtra("businessId", businessId);
        try {
            // The options bundle is passed as activity start options; only
            // ActivityNotFoundException is caught here.
            ContextUtils.getContext().startActivity(intent, options);
        } catch (ActivityNotFoundException e) {
            LogUtil.err(TAG, "jumpSetTravel: ActivityNotFoundException");
        }
    }

    /**
     * Only the entity's business id is passed on, so dataEntity must be non-null; the screen must
     * look the rest up from that id.
     */
    public static void jumpSetSeats(BrainDataEntity dataEntity) {
        LogUtil.info(TAG, "jumpSetSeats in");
        Intent intent = new Intent(ContextUtils.getContext(), SeatsSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("businessId", dataEntity.getBusinessId());
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }

    /**
     * 获取是否安装所选APP : 0 未安装 1 已安装
     *
     * @param appInfo appInfo
     * @return 0/1
     */
    public static int isInstallAPP(AppInfo appInfo) {
        // Returns 1 only when CommonLibTools.isInstallApp accepts both the native package and its
        // minimum version; any missing piece of appInfo counts as not installed.
        if (appInfo == null) {
            LogUtil.err(TAG, "isInstallAPP :appInfo is null");
            return 0;
        }
        JumpAppInfo jumpAppInfo = appInfo.getBody();
        if (jumpAppInfo == null || jumpAppInfo.getNativeApp() == null) {
            LogUtil.err(TAG, "isInstallAPP: web or NativeApp is null");
            return 0;
        }
        return (CommonLibTools.isInstallApp(jumpAppInfo.getNativeApp().getPkgName(),
            jumpAppInfo.getNativeApp().getMinVersion()))
            ? 1
            : 0;
    }

    /**
     * 拉起12306授权拉起
     */
    public static void startAuthService() {
        try {
            // setPackage restricts the action to this app's own package, so the service intent is
            // explicit and cannot resolve to another app.
            Intent authIntent = new Intent("com.hihonor.assistant.business.train.auth");
            authIntent.setPackage(ContextUtils.getContext().getPackageName());
            ContextUtils.getContext().startService(authIntent);
        } catch (IllegalArgumentException e) {
            LogUtil.err(TAG, "startAuthService: IllegalArgumentException");
        }
    }

    /**
     * 拉起12306三方登录
     *
     * @param source 来源
     */
    public static void startThirdLoginActivity(String source) {
        // Uses TrainThirdLoginActivity as the default login screen.
        startThirdLoginActivity(source, TrainThirdLoginActivity.class);
    }

    /**
     * 拉起12306三方登录
     *
     * @param source 来源
     * @param clazz 要拉起的activity类
     */
    public static void startThirdLoginActivity(String source, Class clazz) {
        // The auth-login report is sent before the activity starts, whether or not the start
        // succeeds.
        TrainReportUtil.reportAuthLogin("0", "");
        Intent intent = new Intent(ContextUtils.getContext(), clazz);
        // Known launcher package names are mapped to source labels ("desktopCard",
        // "negativeOneScreen"); any other source is passed through unchanged.
        if (TextUtils.equals(source, "com.hihonor.android.launcher")) {
            source = "desktopCard";
        } else if (TextUtils.equals(source, "com.hihonor.hiboard")) {
            source = "negativeOneScreen";
        }
        intent.putExtra("clickSource", source);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target forward and closes
        // activities above it instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }

    /**
     * Same launch flags as the login path, with no extras and no report.
     */
    public static void startUnBindActivity(Class clazz) {
        Intent intent = new Intent(ContextUtils.getContext(), clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }

    // 生成打开小程序行程详情页的微信跳转信息
    public static JumpAppInfo.Sdk generateDefaultWxJumpInfo(String travelId) {
        JumpAppInfo jumpAppInfo = new JumpAppInfo();
        // Sdk is an inner class, so a throwaway JumpAppInfo instance is needed to create it.
        JumpAppInfo.Sdk sdk = jumpAppInfo.new Sdk();
        sdk.setPkgName("com.tencent.mm");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userName", USER_NAME);
        // The parameters JSON has two fields, userName and path, where path carries the travel id
        // as a query value.
        jsonObject.addProperty("path", PATH + PARAMS_TRAVELID + travelId);
        sdk.setParameters(jsonObject.toString());
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "generateDefaultWxJumpInfo,jsonObject:" + jsonObject.toString());
        }
        return sdk;
    }

    /**
     * Same payload shape as generateDefaultWxJumpInfo, but the path is TRAIN_SCREEN_PATH with no
     * travel id.
     */
    public static JumpAppInfo.Sdk generateTrainScreenWxJumpInfo() {
        JumpAppInfo jumpAppInfo = new JumpAppInfo();
        JumpAppInfo.Sdk sdk = jumpAppInfo.new Sdk();
        sdk.setPkgName("com.tencent.mm");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userName", USER_NAME);
        jsonObject.addProperty("path", TRAIN_SCREEN_PATH);
        sdk.setParameters(jsonObject.toString());
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "generateDefaultWxJumpInfo,jsonObject:" + jsonObject.toString());
        }
        return sdk;
    }

    public static void jumpToWx(JumpAppInfo.Sdk sdk) {
        AppJumpUtil.jumpAppBySdk(sdk);
    }

    /**
     * Produces the same payload as generateTrainScreenWxJumpInfo, because BIG_SCREEN_PATH and
     * TRAIN_SCREEN_PATH hold the same path.
     */
    public static JumpAppInfo.Sdk generateBigScreenWxJumpInfo() {
        JumpAppInfo jumpAppInfo = new JumpAppInfo();
        JumpAppInfo.Sdk sdk = jumpAppInfo.new Sdk();
        sdk.setPkgName("com.tencent.mm");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userName", USER_NAME);
        jsonObject.addProperty("path", BIG_SCREEN_PATH);
        sdk.setParameters(jsonObject.toString());
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "generateBigScreenWxJumpInfo,jsonObject:" + jsonObject.toString());
        }
        return sdk;
    }

    public static void jumpAppStore(String scheme) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "jumpAppStore：" + APP_STORE_PACKAGENAME);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + scheme));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A minimum version of 0 means any installed version of the preferred store is
            // accepted.
            if (CommonLibTools.isInstallApp(APP_STORE_PACKAGENAME_RY, 0L)) {
                intent.setPackage(APP_STORE_PACKAGENAME_RY);
                LogUtil.info(TAG, "now jump to honor market");
            } else {
                intent.setPackage(APP_STORE_PACKAGENAME);
                LogUtil.info(TAG, "now dont jump to honor market");
            }
            final Context context = ContextUtils.getContext();
            // Checking resolveActivity first avoids starting an intent no installed store can
            // handle; in that case nothing opens and only a log line is written.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                LogUtil.info(TAG, "resolveActivity is null.");
            }
        } catch (IllegalArgumentException e) {
            LogUtil.err(TAG, "jumpAppStore: IllegalArgumentException");
        }
    }

    /**
     * 功能服务侧请求展示提示弹框的请求。
     */
    public static void showMainProcessDialog() {
        // Shows nothing itself: it asks the content provider behind the business authority to run
        // "trainShowDownWxDialog", passing module and method names in the bundle.
        if (QUICK_CLICK_PREVENTION.preventShake()) {
            return;
        }
        final ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        if (resolver == null) {
            LogUtil.err(TAG, "showMainProcessDialog resolver is null");
            return;
        }
        final String methodName = "trainShowDownWxDialog";
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", "train");
        bundle.putString("methodName", methodName);
        try {
            // ContentResolver.call throws IllegalArgumentException when the authority cannot be
            // resolved, which is caught so the caller does not crash.
            resolver.call(Uri.parse("content://com.hihonor.assistant.business"), methodName, null, bundle);
        } catch (IllegalArgumentException e) {
            LogUtil.err(TAG, "showMainProcessDialog illegal argument");
        }
    }

    /**
     * 小程序侧请求展示提示弹框的请求。
     */
    public static void showServiceProcessDialog() {
        if (QUICK_CLICK_PREVENTION.preventShake()) {
            return;
        }
        // Registers a dialog factory on the DialogActivityBuilder singleton and then shows it; the
        // dialog is built on the FragmentActivity that the builder supplies.
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity activity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, 33948078);
                builder.setTitle(2131823167);
                builder.setMessage(2131823166);
                builder.setNegativeButton(ContextUtils.getContext().getString(2131822995),
                    (dialog, which) -> dialog.dismiss());
                // The positive button closes the dialog and sends the user to the store listing
                // for com.tencent.mm.
                builder.setPositiveButton(ContextUtils.getContext().getString(2131823165), (dialog,
                    which) -> {
                    dialog.dismiss();
                    TrainJumpUtils.jumpAppStore("com.tencent.mm");
                });
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                return dialog;
            }

            @Override
            public Bundle requestConfig() {
                // An empty config bundle is returned, so no extra settings are requested.
                return new Bundle();
            }
        }).show();
    }

    /**
     * 根据鉴权结果进行跳转
     *
     * @param businessId 卡片id
     * @param tipData 配置文件tipData
     * @param bundle bundle
     */
    public static void jumpTrainDetailsByAuth(String businessId, String tipData, Bundle bundle) {
        // The com.tencent.mm install check applies only when tipData is empty or contains
        // "crPush"; any other tipData goes straight to the click handler.
        if (TextUtils.isEmpty(tipData) || tipData.contains("crPush")) {
            if (!CommonLibTools.isInstallApp("com.tencent.mm", 0L)) {
                LogUtil.err(TAG, "Not install WeChat.");
                // When the package is missing, the download prompt is shown and the click is not
                // handled.
                showServiceProcessDialog();
                return;
            }
        }
        TrainManager.getInstance().getCRailwayApiImp().handleCardClickEvent(businessId, bundle);
    }

    /**
     * 判断应用版本
     *
     * @param packageName 包名
     * @param versionCode 版本号
     * @return 是否满足版本要求
     */
    public static boolean checkAppVersion(String packageName, long versionCode) {
        // A version code of 0 is read as not installed; otherwise the app must be at least
        // versionCode, e.g. 274 against 275 returns false.
        long appVersionCode = PackageUtil.getVersionCode(ContextUtils.getContext(), packageName);
        if (appVersionCode == 0) {
            LogUtil.info(TAG, "app:%s not install", packageName);
            return false;
        }
        if (appVersionCode < versionCode) {
            LogUtil.info(TAG, "app:%s version %s < %s", packageName, appVersionCode, versionCode);
            return false;
        }
        return true;
    }

    /**
     * 跳转到12306绑定页面
     */
    public static void jump12306BindPage() {
        final Context context = ContextUtils.getContext();
        long versionCode = PackageUtil.getVersionCode(context, "com.MobileTicket");
        if (versionCode == 0) {
            // Toasts are posted to the main thread because a Toast needs a Looper thread, and this
            // method may be called from elsewhere.
            ThreadPoolUtils.runInMainThread(() -> ToastUtils.show(context, context.getString(2131822950)));
            AppJumpUtil.jumpAppStore("com.MobileTicket");
            // After the store jump, an update message is also sent on the bus; the
            // outdated-version branch sends the same message, differing only in its toast text.
            BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.TRAIN_12306_UPDATE", "TrainBusinessAsm",
                    new HashMap<>(), null);
            return;
        } else if (versionCode < MINI_12306_VERSIONCODE) {
            LogUtil.info(TAG, "version %s < %s", versionCode, MINI_12306_VERSIONCODE);
            ThreadPoolUtils.runInMainThread(() -> ToastUtils.show(context, context.getString(2131822949)));
            AppJumpUtil.jumpAppStore("com.MobileTicket");
            BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.TRAIN_12306_UPDATE", "TrainBusinessAsm",
                    new HashMap<>(), null);
            return;
        }
        // Only a com.MobileTicket with version code 275 or higher reaches the deep link.
        AppJumpUtil.jumpAppByDeepLink(ContextUtils.getContext().getString(2131823213), false);
    }

    /**
     * 拉起12306 特定页面，根据传入的h5链接
     *
     * @param h5Url h5链接
     * @param deepLinkJson deeplink信息
     * @return 拉起12306结果 true拉起12306 otherwise h5网页
     */
    public static boolean jump12306Page(String h5Url, String deepLinkJson) {
        // Every failed check opens h5Url in the browser and returns false; true is returned only
        // after the deep link is launched.
        LogUtil.info(TAG, "jump12306Page: deepLink " + deepLinkJson);
        if (!TextUtils.isEmpty(h5Url)) {
            // Trimmed only when non-empty, so a null URL is passed on to the web fallbacks as
            // null.
            h5Url = h5Url.trim();
        }
        // 解析获取到的deeplink
        Optional<NewTicketInfo.DeepLink> o = JsonUtil.jsonToBean(deepLinkJson, NewTicketInfo.DeepLink.class);
        if (!o.isPresent()) {
            LogUtil.info(TAG, "jump12306Page: deepLink convert error");
            AppJumpUtil.jumpAppByWeb(h5Url);
            return false;
        }
        NewTicketInfo.DeepLink deepLink = o.get();
        // 判断是否安装12306以及是否满足版本要求
        long versionCode = PackageUtil.getVersionCode(ContextUtils.getContext(), deepLink.getAppPackage());
        if (versionCode == 0) {
            LogUtil.info(TAG, "jump12306Page: jump to web for app not install");
            AppJumpUtil.jumpAppByWeb(h5Url);
            return false;
        }
        // 反向拉起支持的最小版本
        long minVersion;
        try {
            // The minimum version arrives as text; a non-numeric value falls back to the web page
            // instead of throwing.
            minVersion = Long.parseLong(deepLink.getMinVersion());
        } catch (NumberFormatException e) {
            LogUtil.info(TAG, "jump12306Page: jump to web for get could minVersion error");
            AppJumpUtil.jumpAppByWeb(h5Url);
            return false;
        }
        // For example, a cloud minimum of "280" with 275 installed opens the web page instead.
        if (versionCode < minVersion) {
            LogUtil.info(TAG, "jump12306Page: jump to web for version not support");
            AppJumpUtil.jumpAppByWeb(h5Url);
            return false;
        }
        // 拉起12306具体页面
        AppJumpUtil.jumpAppByDeepLink(deepLink.getUrl());
        LogUtil.info(TAG, "jump12306Page: jump to 12306");
        return true;
    }

    /**
     * 返回用户授权
     *
     * @param activity context
     * @param appId appId
     * @param loginChannel loginChannel
     * @param requestCode requestCode
     */
    public static void jumpToAuthorize(
        @NonNull Activity activity, String appId, int loginChannel, int requestCode) {
        LogUtil.info(TAG, "jumpToAuthorize");
        // Only the "profile" scope is requested, with login level "1".
        String[] scopeArray = new String[] {"profile"};
        List<String> scopeList = Arrays.asList(scopeArray);
        Intent signInIntent = CloudAccountManager.getSignInIntent(activity,
            new SignInOptionBuilder()
                .setAppId(appId)
                .setLoginChannel(loginChannel)
                .setScopes(scopeList)
                .setLoginLevel("1")
                .createParams());
        // When the account library gives no intent, the method returns without starting anything
        // or notifying the caller.
        if (signInIntent == null) {
            return;
        }
        // A negative requestCode starts the sign-in screen without waiting for a result, so no
        // result reaches onActivityResult.
        if (requestCode >= 0) {
            activity.startActivityForResult(signInIntent, requestCode);
        } else {
            activity.startActivity(signInIntent);
        }
    }
}

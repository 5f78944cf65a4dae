/*
 * Static entry point of the support SDK. init stores a SupportReq in the volatile field req,
 * copies parts of it into the shared CoreManager statics, registers routes and starts network and
 * WebView helpers. The launch methods later read req and CoreManager to open pages through
 * SdkRouter by route path. init must run first: launchSdk and the suggestion entry that goes
 * through the start page stop with an error log while isEmptyParams finds req missing or
 * incomplete. stopService likewise needs req as well as a user set via setUserInfo. The remaining
 * static fields are callback holders with plain setters and getters that other parts of the SDK
 * read.
 */
package com.hihonor.android.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RestrictTo;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$support;
import com.hihonor.android.support.global.UserInfo;
import com.hihonor.android.support.global.UserInfoProxy;
import com.hihonor.android.support.logservice.service.UploadService;
import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.callback.NotifyRefreshToken;
import com.hihonor.android.support.router.callback.NotifyUploadDeviceLog;
import com.hihonor.android.support.router.callback.NotifyUploadResult;
import com.hihonor.android.support.router.callback.UIJump;
import com.hihonor.android.support.router.callback.UserCallback;
import com.hihonor.android.support.router.callback.YoYoRefreshTokenCallBack;
import com.hihonor.android.support.router.service.IKnowledgeService;
import com.hihonor.android.support.router.service.IPreloadService;
import com.hihonor.support.common.bean.FunctionConfig;
import com.hihonor.support.common.bean.NewSuggestionConfig;
import com.hihonor.support.common.callback.DeviceCallback;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.ui.BaseActivity;
import com.hihonor.support.common.utils.NetworkUtil;
import com.hihonor.support.common.utils.StringUtils;
import com.hihonor.support.webview.global.WebViewCacheHolder;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;

public class SupportSDK {
    public static final String TAG = "SupportSDK";
    public static final String SDK_VERSION = "6.0.8";
    private static NotifyRefreshToken sNotifyRefreshToken;
    private static NotifyUploadDeviceLog sNotifyUploadDeviceLog;
    private static NotifyUploadResult sNotifyUploadResult;
    private static NotifyRefreshToken sNotifyYoYoRefreshToken;
    private static UIJump uiJump;
    /**
     * Set by setUserInfo, which init also calls when the request carries a user callback;
     * stopService and jumpToLogUploadActivity refuse to work while it is null.
     */
    private static UserInfo userInfo;
    /**
     * Called by setYoYoRefreshTokenResult when it is not null.
     */
    private static YoYoRefreshTokenCallBack sYoYoRefreshTokenCallBack;
    /**
     * Written only by init; volatile so that a request stored on one thread is seen by launch
     * calls made on another. It stays null until init gets a non-null context and request.
     */
    private static volatile SupportReq req;

    /**
     * Loads the route index generated from the @Route annotations, and the router library's own
     * (its interceptor service), into the router before init, as ARouter's register build plugin
     * does; its runtime scan of the installed dex files finds no index on a host that runs plain
     * class files.
     */
    private static void loadRouteIndex() {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$arouterapi().loadInto(groups);
        new ARouter$$Root$$support().loadInto(groups);
        for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
            try {
                // Each group class is built through its public no-argument constructor and handed
                // to the router. A group that fails reflection is logged and skipped, so the other
                // groups still load.
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "route group not loaded: " + group.getKey());
            }
        }
    }

    /**
     * Returns early and changes nothing when ctx or supportReq is null. A later call replaces req
     * and overwrites the CoreManager values it sets.
     */
    public static void init(Context ctx, SupportReq supportReq) {
        if (ctx == null) {
            Log.e(TAG, "SupportSDK init : ctx is null");
            return;
        }
        Log.d(TAG, " 进程名称：" + ctx.getApplicationInfo().processName);
        if (supportReq == null) {
            Log.e(TAG, "SupportSDK init : supportReq is null");
            return;
        }
        Log.i(TAG, "SupportSDK init " + supportReq.getAppCode());
        Context context = ctx.getApplicationContext();
        // Route loading and ARouter.init need an Application, so with any other
        // application-context type the router is not set up here.
        if (context instanceof Application) {
            loadRouteIndex();
            ARouter.init((Application) context);
        }
        // Stored before the steps below, because they all read their settings from req.
        req = supportReq;
        if (req.isInitWebView) {
            WebViewCacheHolder.init(ctx);
        }
        CoreManager.supportServerUrl = req.getSupportServerUrl();
        CoreManager.mContext = context;
        // App id is the build-time prefix followed by a suffix from the string resources
        CoreManager.appId = BuildConfig.APP_ID_START + context.getString(R.string.push_app_id_end);
        // CoreManager.appKey receives the knowledge query key from the knowledge service, not the
        // request's appKey, which goes into FunctionConfig below. It is reset first, so when the
        // service route is absent the key from an earlier init does not remain.
        CoreManager.appKey = "";
        IKnowledgeService service =
                (IKnowledgeService) SdkRouter.getSafeServices("/support_knowledge/support/home/service");
        if (service != null) {
            CoreManager.appKey = service.getKnowledgeQueryKey((Application) ctx.getApplicationContext());
        }
        CoreManager.betaTag = req.getBetaTag();
        CoreManager.yoBotCode = req.getYoBotCode();
        CoreManager.configFileName = req.getConfigFileName();
        // FunctionConfig carries only appKey, appCode and countryCode from the request.
        FunctionConfig functionConfig = new FunctionConfig();
        functionConfig.setAppKey(req.getAppKey());
        functionConfig.setAppCode(req.getAppCode());
        functionConfig.setCountryCode(req.getCountryCode());
        CoreManager.config = functionConfig;
        NetworkUtil.registerNetworkChangeCallback(context);
        // Null callbacks are skipped rather than cleared, so a device or user callback set earlier
        // through setDeviceInfo or setUserInfo stays in effect.
        if (req.deviceCallback != null) {
            setDeviceInfo(req.deviceCallback);
        }
        if (req.userCallback != null) {
            setUserInfo(req.userCallback);
        }
    }

    /**
     * Passes a null preProDes, which jumpToSupportStartActivity still stores and so replaces any
     * earlier value.
     */
    public static void launchSdk(Context ctx, boolean alwaysInDarkMode) {
        launchSdk(ctx, alwaysInDarkMode, null);
    }

    /**
     * 页面跳转到starActivity
     *
     * @param ctx 发送源activity
     * @param preProDes 预处理信息
     */
    public static void launchSdk(Context ctx, boolean alwaysInDarkMode, String preProDes) {
        jumpToSupportStartActivity(ctx, false, alwaysInDarkMode, preProDes);
    }

    /**
     * Shared by launchSdk, where isJumpDirectly is false, and by jumpToNewSuggestionsActivity(ctx,
     * preProDes), where it is true and dark mode is off; the flag travels to the start page as an
     * extra.
     */
    private static void jumpToSupportStartActivity(
            Context ctx, boolean isJumpDirectly, boolean alwaysInDarkMode, String preProDes) {
        String activityUri = "/support_preload/support/SupportStartActivity";
        if (isEmptyParams(req)) {
            Log.e(TAG, "Please call init method first before launchSdk, supportReq cannot be null and its attributes"
                    + " are not null except defaultLanguageCode.");
            return;
        }
        // preProDes is set and logTips cleared before the ctx null check, so both change even when
        // the jump is then abandoned.
        CoreManager.preProDes = preProDes;
        CoreManager.logTips = null;
        if (ctx == null) {
            Log.e(TAG, "launchSdk : source activity is null");
            return;
        }
        CoreManager.alwaysInDarkMode = alwaysInDarkMode;
        // countryCode is non-empty at this point because isEmptyParams passed, so equals is not
        // called on null. For example, with countryCode "XX" and notSupportCountries {"YY", "XX"},
        // index 1 matches and the tips page opens. The loop continues after a match, but it can
        // only set the same path again.
        if (req.notSupportCountries != null && req.notSupportCountries.length > 0) {
            for (int i = 0; i < req.notSupportCountries.length; i++) {
                if (req.getCountryCode().equals(req.notSupportCountries[i])) {
                    activityUri = "/support_tips/support/DefaultActivity";
                }
            }
        }
        // The lambda adds request values as string extras under fixed keys, plus the direct-jump
        // flag. It returns Unit.INSTANCE because the callback is a Kotlin function type.
        SdkRouter.navigate(
                ctx,
                activityUri,
                postcard -> {
                    postcard.withString("countriesCode", req.getCountryCode());
                    postcard.withString("languageCode", req.getLanguageCode());
                    postcard.withString("defaultLanguageCode", req.getDefaultLanguageCode());
                    postcard.withString("supportServerUrl", req.getSupportServerUrl());
                    postcard.withString("appCode", req.getAppCode());
                    postcard.withString("appKey", req.getAppKey());
                    postcard.withString("offeringCode", req.getOfferingCode());
                    postcard.withString("osCondition", req.getOsCondition());
                    postcard.withString("appVersionNo", req.getAppVersionNo());
                    postcard.withString("extenalModel", req.getExtenalModel());
                    postcard.withString("useScene", req.getUseScene());
                    postcard.withBoolean("isJumpDirectly", isJumpDirectly);
                    return Unit.INSTANCE;
                });
        // Passing zero for both animations turns off the transition when the caller is an
        // Activity.
        if (ctx instanceof Activity) {
            ((Activity) ctx).overridePendingTransition(0, 0);
        }
    }

    /**
     * Wraps the callback in a UserInfoProxy and replaces any earlier user; getUserInfo returns
     * this proxy.
     */
    public static void setUserInfo(UserCallback user) {
        userInfo = new UserInfoProxy(user);
    }

    /**
     * 设置设备信息接口
     *
     * @param device 设备信息实现类
     */
    public static void setDeviceInfo(DeviceCallback device) {
        // Forwards the callback to BaseActivity; no reference to it is kept in this class.
        BaseActivity.setDeviceInfo(device);
    }

    /**
     * Checks the static req for null, then the argument's fields; every caller passes req itself.
     * Country code, language code, server URL, app code and app key are required to be non-empty,
     * and every other field may be left unset.
     */
    private static boolean isEmptyParams(SupportReq supportReq) {
        return req == null
                || StringUtils.isEmpty(supportReq.getCountryCode())
                || StringUtils.isEmpty(supportReq.getLanguageCode())
                || StringUtils.isEmpty(supportReq.getSupportServerUrl())
                || StringUtils.isEmpty(supportReq.getAppCode())
                || StringUtils.isEmpty(supportReq.getAppKey());
    }

    /**
     * 停止上传日志服务
     *
     * @param ctx 上下文
     * @return 调用成功返回值为true，否则为false
     */
    public static boolean stopService(Context ctx) {
        // The checks run in order: context, user, user id and token, then request. The first one
        // that fails logs an error and returns false.
        if (ctx == null) {
            Log.e(TAG, "ctx is null, can't stopService.");
            return false;
        }
        // Stores the application context before the remaining checks, so it is updated even when
        // the call then returns false.
        CoreManager.mContext = ctx.getApplicationContext();
        if (userInfo == null) {
            Log.e(TAG, "Please implements and set UserInfo interface first.");
            return false;
        }
        String userId = userInfo.getUserId();
        String accessToken = userInfo.getAccessToken();
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(accessToken)) {
            Log.e(
                    TAG,
                    "stop service need userid and access token not empty. please check they are not"
                        + " contain character less than '\\u001f' and greater than '\\u007f'");
            return false;
        }
        if (req == null || StringUtils.isEmpty(req.getAppCode()) || StringUtils.isEmpty(req.getAppKey())) {
            Log.e(TAG, "Please call init method first before stopService, appcode and appKey can't be empty.");
            return false;
        }
        // Returns whatever the upload service reports, using the request's app code and key
        // together with the user's token and id.
        return UploadService.stopService(req.getAppCode(), req.getAppKey(), accessToken, userId);
    }

    public static String getLogPath() {
        // Returns null before init, otherwise whatever log path the caller set, which may itself
        // be null.
        if (req == null) {
            return null;
        }
        return req.getLogPath();
    }

    /**
     * 判断是否初始化
     *
     * @return true已经初始化；false未初始化
     */
    public static boolean alreadyInit() {
        // True only after init with a request whose five required strings are all non-empty.
        return !isEmptyParams(req);
    }

    /**
     * 意见建议界面跳转
     *
     * @param ctx 发送源activity
     */
    public static void jumpToSuggestionsActivity(Context ctx) {
        // Opens without any init or login check. FLAG_ACTIVITY_NEW_TASK allows starting the
        // activity from a context that is not an Activity.
        SdkRouter.navigate(
                ctx,
                "/support_suggestion/support/page/SuggestionsActivity",
                postcard -> {
                    postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return Unit.INSTANCE;
                });
    }

    /**
     * 新版意见建议界面跳转
     *
     * @param ctx 发送源activity
     */
    public static void jumpToNewSuggestionsActivity(Context ctx) {
        jumpToNewSuggestionsActivity(ctx, null);
    }

    /**
     * 新版意见建议界面跳转（携带预处理信息）
     *
     * @param ctx 发送源activity
     * @param preProDes 预处理信息
     */
    public static void jumpToNewSuggestionsActivity(Context ctx, String preProDes) {
        jumpToSupportStartActivity(ctx, true, false, preProDes);
    }

    /**
     * 新版意见建议界面跳转（携带问题配置及建议配置参数）
     *
     * @param ctx 发送源activity
     * @param questionConfig 携带问题配置对象
     * @param suggestionConfig 携带建议配置对象
     */
    public static void jumpToNewSuggestionsActivity(
            Context ctx, NewSuggestionConfig questionConfig, NewSuggestionConfig suggestionConfig) {
        jumpToNewSuggestionsActivity(ctx, questionConfig, suggestionConfig, null);
    }

    /**
     * 新版意见建议界面跳转（携带问题配置及建议配置参数及预处理信息）
     *
     * @param ctx 发送源activity
     * @param questionConfig 携带问题配置对象
     * @param suggestionConfig 携带建议配置对象
     * @param preProDes 预处理信息
     */
    public static void jumpToNewSuggestionsActivity(
            Context ctx, NewSuggestionConfig questionConfig, NewSuggestionConfig suggestionConfig, String preProDes) {
        // All three CoreManager values are overwritten on each call, so passing null clears an
        // earlier configuration. This path opens the feedback page directly and never checks req.
        CoreManager.preProDes = preProDes;
        CoreManager.questionConfig = questionConfig;
        CoreManager.suggestionConfig = suggestionConfig;
        // Clears the preload service's thread cache before navigating, when that service route is
        // present.
        IPreloadService preloadService = (IPreloadService) SdkRouter.getSafeServices("/support_start/support/service");
        if (preloadService != null) {
            preloadService.clearThreadCache();
        }
        SdkRouter.navigate(
                ctx,
                "/support_feedback/support/page/FeedbackActivity",
                postcard -> {
                    postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return Unit.INSTANCE;
                });
    }

    /**
     * 日志上传界面跳转
     *
     * @param ctx 发送源activity
     * @param preProDes 预处理信息
     * @param logTips 日志期望问题提示内容
     */
    public static void jumpToLogUploadActivity(Context ctx, String preProDes, String logTips) {
        // Both values are stored before delegating, so they stay set even when the jump below is
        // refused for lack of a user.
        CoreManager.preProDes = preProDes;
        CoreManager.logTips = logTips;
        jumpToLogUploadActivity(ctx);
    }

    /**
     * 日志上传界面跳转
     *
     * @param ctx 发送源activity
     */
    public static void jumpToLogUploadActivity(Context ctx) {
        // Without a user set through setUserInfo, this shows a short toast and opens nothing.
        if (getUserInfo() == null) {
            Toast.makeText(ctx, "请登录后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        SdkRouter.navigate(
                ctx,
                "/support_logUpload/support/page/LogUploadActivity",
                postcard -> {
                    postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return Unit.INSTANCE;
                });
    }

    /**
     * 设置应用返回YoYo时白名单Activity
     *
     * @param whiteListInYoYoActivity 白名单组件名称
     */
    public static void setWhitelistInYoYoActivity(String whiteListInYoYoActivity) {
        CoreManager.whiteListInYoYoActivity = whiteListInYoYoActivity;
    }

    /**
     * Invokes the registered callback once per call and passes it nothing; with no callback
     * registered it only logs.
     */
    public static void setYoYoRefreshTokenResult(String result) {
        Log.i(TAG, "setRefreshTokenResult");
        if (sYoYoRefreshTokenCallBack != null) {
            sYoYoRefreshTokenCallBack.callback();
        }
    }

    /**
     * Limited to code inside the library; returns the same request init stored, or null before
     * init.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static SupportReq config() {
        return req;
    }

    public static NotifyRefreshToken getNotifyRefreshToken() {
        return sNotifyRefreshToken;
    }

    public static NotifyUploadDeviceLog getNotifyUploadDeviceLog() {
        return sNotifyUploadDeviceLog;
    }

    public static NotifyUploadResult getNotifyUploadResult() {
        return sNotifyUploadResult;
    }

    public static NotifyRefreshToken getNotifyYoYoRefreshToken() {
        return sNotifyYoYoRefreshToken;
    }

    public static UIJump getUiJumpInterface() {
        return uiJump;
    }

    public static UserCallback getUserInfo() {
        return userInfo;
    }

    /**
     * Plain assignments, so passing null to any of these setters clears the stored callback.
     */
    public static void setNotifyRefreshToken(NotifyRefreshToken notifyRefreshToken) {
        sNotifyRefreshToken = notifyRefreshToken;
    }

    public static void setNotifyUploadDeviceLog(NotifyUploadDeviceLog notifyUploadDeviceLog) {
        sNotifyUploadDeviceLog = notifyUploadDeviceLog;
    }

    public static void setNotifyUploadResult(NotifyUploadResult notifyUploadResult) {
        sNotifyUploadResult = notifyUploadResult;
    }

    public static void setNotifyYoYoRefreshToken(NotifyRefreshToken notifyYoYoRefreshToken) {
        sNotifyYoYoRefreshToken = notifyYoYoRefreshToken;
    }

    public static void setUiJumpInterface(UIJump dstUIJump) {
        uiJump = dstUIJump;
    }

    public static void setYoYoRefreshTokenCallBack(YoYoRefreshTokenCallBack yoYoRefreshTokenCallBack) {
        sYoYoRefreshTokenCallBack = yoYoRefreshTokenCallBack;
    }
}

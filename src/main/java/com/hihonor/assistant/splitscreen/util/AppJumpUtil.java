/*
 * Launches an external target described by a rule-engine JumpAppInfo: a deep link into a native
 * app, a WeChat mini program through the WeChat open SDK, or a quick app URL. jumpAppByService
 * picks one route, and the other methods are its helpers. Deep links and quick apps become
 * NEW_TASK intents, which are started only if some activity resolves them. The shared static
 * IWXAPI is created and registered lazily by prepareWxApi, and the mini program path calls it
 * before every request.
 */
package com.hihonor.assistant.splitscreen.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 跳转指定外部应用工具类
 */
public class AppJumpUtil {
    /**
     * 微信开放平台AppID
     */
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    /**
     * 应用商店包名
     */
    public static final String APP_STORE_PACKAGENAME = GtaPkgNameConstant.GTA_PACKAGE_NAME_APPMARKET;

    public static final String TAG = "AppJumpUtil";

    public static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";

    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    /**
     * Shared across calls and null until prepareWxApi runs; it is assigned only inside that
     * synchronized method.
     */
    public static IWXAPI wxapi;

    /**
     * 准备微信sdkapi注册
     */
    public static synchronized void prepareWxApi() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        if (wxapi == null) {
            // Creation and registration happen once; later calls see a non-null instance and
            // return at once.
            wxapi = WXAPIFactory.createWXAPI(ContextUtils.getContext(), WX_APP_ID);
            wxapi.registerApp(WX_APP_ID);
        }
    }

    /**
     * 通过规则引擎返回信息拉起跳转页面
     *
     * @param appInfo 跳转信息
     */
    public static void jumpAppByService(JumpAppInfo appInfo) {
        // Routes are tried in a fixed order: a native app with a URL, then an SDK with a package
        // name, then a quick app with a URL. The first match wins, even if later fields are also
        // filled in.
        if (appInfo.getNativeApp() != null && appInfo.getNativeApp().getUrl() != null) {
            // Runs before the URL is read below, so a map deep link launches with its timestamp
            // parameter already appended.
            prepareDeepLink(appInfo.getNativeApp());
            JumpAppInfo.NativeApp nativeApp = appInfo.getNativeApp();
            jumpAppByDeepLink(nativeApp.getUrl(), nativeApp.getPkgName());
        } else if (appInfo.getSdk() != null && appInfo.getSdk().getPkgName() != null) {
            jumpAppBySdk(appInfo.getSdk());
        } else if (appInfo.getQuickApp() != null && appInfo.getQuickApp().getUrl() != null) {
            jumpQuickApp(appInfo.getQuickApp().getUrl());
        } else {
            LogUtil.debug(TAG, "unsupport jump type");
        }
    }

    /**
     * 准备DeepLink信息
     *
     * @param nativeApp 跳转信息
     */
    public static void prepareDeepLink(JumpAppInfo.NativeApp nativeApp) {
        // Only these two map package names get the timestamp; every other native app keeps its URL
        // unchanged.
        if (TextUtils.equals(nativeApp.getPkgName(), GAODE_MAP_PACKAGE) || TextUtils.equals(nativeApp.getPkgName(), BAIDU_MAP_PACKAGE)) {
            String url = nativeApp.getUrl();
            // This assumes the URL already has a query, e.g. "...?a=1" becomes
            // "...?a=1&currentTimeHonor=<millis>". Each call appends again, so a reused object
            // gains one parameter per jump.
            url += "&currentTimeHonor=" + System.currentTimeMillis();
            nativeApp.setUrl(url);
        }
    }

    /**
     * 跳转快应用
     *
     * @param url 应用地址
     */
    public static void jumpQuickApp(String url) {
        LogUtil.debug(TAG, "jumpQuickApp");
        // No action or package is set, so the URL alone decides which installed component handles
        // it.
        Intent intent = new Intent();
        // 应用地址
        intent.setData(Uri.parse(url));
        // ActivityManager，看看是否已经启动了对应的activity，如果没有，则会执行NEW_TASK。如果启动了，如果启动模式为singleTask,那么它会带到最上面。如果启动了非singleTask的模式，那么就会执行NEW_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 验证关联应用是否存在，不存在打印信息，存在跳转
        if (intent.resolveActivity(ContextUtils.getContext().getPackageManager()) != null) {
            ContextUtils.getContext().startActivity(intent);
        } else {
            LogUtil.debug(TAG, "quickApp is error");
        }
    }

    /**
     * 跳转SDK
     *
     * @param sdk 跳转信息
     */
    public static void jumpAppBySdk(JumpAppInfo.Sdk sdk) {
        // Only the WeChat package is handled; an SDK entry for any other package does nothing and
        // logs nothing.
        if ("com.tencent.mm".equals(sdk.getPkgName())) {
            // 跳转微信小程序
            JsonUtil.getJsonObject(sdk.getParameters()).ifPresent(jsonObject -> {
                JsonElement userName = jsonObject.get("userName");
                JsonElement path = jsonObject.get("path");
                if (userName != null && path != null) {
                    jumpWeChatMiniProgram(userName.getAsString(), path.getAsString(), false);
                } else {
                    LogUtil.debug(TAG, "jump wechat mini program miss parameters");
                }
            });
        }
    }

    /**
     * 跳转微信小程序
     *
     * @param userName      小程序原始ID
     * @param path          小程序页面路径
     * @param isPreviewMode 是否跳转体验版
     */
    public static void jumpWeChatMiniProgram(String userName, String path, boolean isPreviewMode) {
        // Ensures wxapi is non-null before sendReq below.
        prepareWxApi();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; //填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        if (isPreviewMode) {
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        }
        wxapi.sendReq(req);
        LogUtil.debug(TAG, "jumpWeChatMiniProgram");
    }

    /**
     * 跳转deepLink
     *
     * @param url     应用地址
     * @param pkgName 应用包名
     */
    public static void jumpAppByDeepLink(String url, String pkgName) {
        LogUtil.debug(TAG, "jumpAppByDeepLink");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // 应用地址
        intent.setData(Uri.parse(url));
        // 设置具体包名
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                intent.setPackage(pkgName);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "set package error!");
            }
        }

        // ActivityManager，看看是否已经启动了对应的activity，如果没有，则会执行NEW_TASK。如果启动了，如果启动模式为singleTask,那么它会带到最上面。如果启动了非singleTask的模式，那么就会执行NEW_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 验证关联应用是否存在，不存在打印信息，存在跳转
        if (intent.resolveActivity(ContextUtils.getContext().getPackageManager()) != null) {
            // This branch is reached only when an activity resolved, so startActivity will not
            // throw ActivityNotFoundException for lack of a handler.
            ContextUtils.getContext().startActivity(intent);
        } else {
            LogUtil.debug(TAG, "DeepLink is error");
        }
    }
}

/*
 * Routes movie-ticket navigation to a partner app, a web page, a mini-program opened through a
 * messaging app, or a quick app, and also shows the bind and warning dialogs and starts the auth,
 * login and tips screens. jumpTicketCode and jumpOrderList switch on a channel id. App channels
 * check the installed version and build a deep link from a page prefix read from the properties
 * file. Mini-program channels build an SDK descriptor for AppJumpUtil. When the needed app is
 * missing, both fall back to channel "4", which opens a web page in a browser. All members are
 * static, hold no state, and use the context from ContextUtils.
 */
package com.hihonor.assistant.movie.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.dialog.JumpDialogBuilder;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.movie.activity.MovieAuthJumpActivity;
import com.hihonor.assistant.movie.activity.MovieThirdLoginActivity;
import com.hihonor.assistant.movie.model.DeepLinkInfo;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.utils.MovieMaskUtil;
import com.hihonor.assistant.movie.utils.MoviePropertiesUtil;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;
import java.util.Properties;

public class MovieJumpManager {
    public static final String TAG = "MovieJumpManager";

    /**
     * Sent as the "featureId" extra by jumpPlayingSkills so the tips app can pick the feature to
     * show.
     */
    public static final String FEATURE_ID = "SF-10104442_f020";

    public static final String PLAYING_SKILL_APP_PACKAGE_NAME = "com.hihonor.tips";

    public static final String PLAYING_SKILL_APP_ACTION = "com.hihonor.android.tips.ACTION_FEATURE_ID";

    /**
     * Sentinel for showWarnDialog: a colorId equal to -1 leaves the positive button text
     * uncolored.
     */
    public static final int UNKNOWN_COLOR = -1;

    /**
     * The *_PAGE names up to DIAN_PING/MEI_TUAN_DETAIL_PAGE are keys into the properties file,
     * resolved through getPropertyValue, and are not URLs themselves.
     */
    public static final String MAO_YAN_LIST_PAGE = "MAO_YAN_LIST_PAGE";

    public static final String MAO_YAN_H5_LIST_PAGE = "MAO_YAN_H5_LIST_PAGE";

    public static final String MAO_YAN_DETAIL_PAGE = "MAO_YAN_DETAIL_PAGE";

    public static final String MAO_YAN_H5_DETAIL_PAGE = "MAO_YAN_H5_DETAIL_PAGE";

    public static final String DIAN_PING_LIST_PAGE = "DIAN_PING_LIST_PAGE";

    public static final String DIAN_PING_DETAIL_PAGE = "DIAN_PING_DETAIL_PAGE";

    public static final String MEI_TUAN_LIST_PAGE = "MEI_TUAN_LIST_PAGE";

    public static final String MEI_TUAN_DETAIL_PAGE = "MEI_TUAN_DETAIL_PAGE";

    /**
     * The WX_* paths are literal mini-program page paths. The detail paths end in "?" or "&" so
     * that query pairs can be appended directly.
     */
    public static final String MEI_TUAN_WX_LIST_PAGE = "index/pages/order/order-list";

    public static final String MEI_TUAN_WX_DETAIL_PAGE = "movie/pages/order/order?";

    public static final String MAO_YAN_WX_LIST_PAGE = "pages/order/index";

    public static final String MAO_YAN_WX_DETAIL_PAGE = "pages/order/order?source=orderlist&";

    /**
     * Mini-program user names, passed unchanged as "userName" inside the SDK parameters built by
     * getJumpWxSdkParameters.
     */
    public static final String MEI_TUAN_WX_USER_NAME = "gh_870576f3c6f9";

    public static final String MAO_YAN_WX_USER_NAME = "gh_d9004ba7511f";

    /**
     * Query-key prefixes that already include "=", so each pair is built as key + value, for
     * example "orderId=" + "A1" gives "orderId=A1".
     */
    public static final String ORDER_ID_KEY = "orderId=";

    public static final String CINEMA_ID_KEY = "cinemaId=";

    public static final String USER_ID_KEY = "userId=";

    public static final String CONNECTOR = "&";

    /**
     * Minimum version codes passed to CommonLibTools.isInstallApp. An older installed app is
     * handled like a missing one and falls back to the web page.
     */
    public static final long MAO_YAN_LOWEST_VERSION_CODE = 9008001;

    public static final long MEI_TUAN_LOWEST_VERSION_CODE = 663;

    /**
     * 跳转分发处理
     *
     * @param channelId 渠道ID
     * @param userId 用户ID
     * @param orderId 订单ID
     * @param cinemaId 影院ID
     */
    public static void jumpTicketCode(String channelId, String userId, String orderId, String cinemaId) {
        // User and order ids are masked before logging, while channel and cinema ids are logged as
        // is.
        LogUtil.info(TAG, "jumpTicketCode channelId = %s, userId = %s, orderId = %s, "
                + "cinemaId = %s", channelId, MovieMaskUtil.mask(userId), MovieMaskUtil.mask(orderId), cinemaId);
        // A null or empty channel does nothing, and so does any channel not listed in the switch
        // below.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        String jumpUrl;
        switch (channelId) {
            case "1":
                // Channel "1" uses no userId, so its deep link carries only the orderId pair.
                handleJumpAppTicketCode("com.sankuai.movie",
                        getPropertyValue(MAO_YAN_DETAIL_PAGE), null,
                        orderId, MAO_YAN_LOWEST_VERSION_CODE);
                break;
            case "3":
                handleJumpAppTicketCode("com.sankuai.meituan",
                        getPropertyValue(MEI_TUAN_DETAIL_PAGE), userId,
                        orderId, MEI_TUAN_LOWEST_VERSION_CODE);
                break;
            case "6":
                // A minimum version of 0 accepts any installed version of this app.
                handleJumpAppTicketCode("com.dianping.v1",
                        getPropertyValue(DIAN_PING_DETAIL_PAGE), userId,
                        orderId, 0);
                break;
            case "4":
                // 猫眼H5端
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "jumpTicketCode MAO_YAN_H5 orderId = %s", orderId);
                }
                // Only the orderId is appended for the web page. userId and cinemaId passed to
                // channel "4" are ignored.
                jumpUrl = getPropertyValue(MAO_YAN_H5_DETAIL_PAGE) + ORDER_ID_KEY + orderId;
                jumpBrowser(jumpUrl);
                break;
            // Channels "30000" and "70001" open mini-programs. Only "70001" passes a cinemaId into
            // the page path.
            case "30000":
                handleJumpWxTicketCode(MEI_TUAN_WX_USER_NAME,
                        MEI_TUAN_WX_DETAIL_PAGE, orderId, null);
                break;
            case "70001":
                handleJumpWxTicketCode(MAO_YAN_WX_USER_NAME,
                        MAO_YAN_WX_DETAIL_PAGE, orderId, cinemaId);
                break;
            default:
                break;
        }
    }

    public static void handleJumpAppTicketCode(String pkgName, String pageUrl, String userId, String orderId,
                                               long version) {
        // Builds "orderId=…&userId=…" with the "&" only when both parts exist, then prefixes the
        // page URL. For example, orderId "A1" and userId "U2" give pageUrl +
        // "orderId=A1&userId=U2", and with an empty orderId the result is pageUrl + "userId=U2".
        // If the app is missing or too old, this calls jumpTicketCode with channel "4", which goes
        // straight to the browser branch, so the fallback cannot loop.
        if (CommonLibTools.isInstallApp(pkgName, version)) {
            StringBuilder url = new StringBuilder();
            if (!TextUtils.isEmpty(orderId)) {
                url.append(ORDER_ID_KEY).append(orderId);
            }
            if (!TextUtils.isEmpty(userId)) {
                if (url.toString().length() > 0) {
                    url.append(CONNECTOR).append(USER_ID_KEY).append(userId);
                } else {
                    url.append(USER_ID_KEY).append(userId);
                }
            }
            // The prefix is inserted last, so the separator logic above only has to look at the
            // query pairs.
            url.insert(0, pageUrl);
            String jumpUrl = url.toString();
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "handleJumpAppTicketCode url = %s", jumpUrl);
            }
            jumpActivity(jumpUrl);
        } else {
            // 用户未安装APP时，跳转H5端
            jumpTicketCode("4", userId, orderId, null);
        }
    }

    public static void handleJumpWxTicketCode(String userName, String path, String orderId, String cinemaId) {
        // Checks that the messaging app is installed, at any version, before building the
        // descriptor. Otherwise it falls back to the web page for the same orderId.
        if (CommonLibTools.isInstallApp("com.tencent.mm", 0)) {
            StringBuilder url = new StringBuilder();
            if (!TextUtils.isEmpty(orderId)) {
                url.append(ORDER_ID_KEY).append(orderId);
            }
            if (!TextUtils.isEmpty(cinemaId)) {
                if (url.toString().length() > 0) {
                    url.append(CONNECTOR).append(CINEMA_ID_KEY).append(cinemaId);
                } else {
                    url.append(CINEMA_ID_KEY).append(cinemaId);
                }
            }
            // For example, MAO_YAN_WX_DETAIL_PAGE with orderId "A1" and cinemaId "C3" gives
            // "pages/order/order?source=orderlist&orderId=A1&cinemaId=C3".
            url.insert(0, path);
            String jumpUrl = url.toString();
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "userName = %s, url = %s", userName, jumpUrl);
            }
            JsonElement sdk = getJumpWxSdkParameters(userName, jumpUrl);
            // The JSON is converted to JumpAppInfo.Sdk. If the conversion yields an empty
            // Optional, no jump happens and nothing is logged beyond the debug line.
            JsonUtil.jsonToBean(sdk, JumpAppInfo.Sdk.class)
                    .ifPresent(AppJumpUtil::jumpAppBySdk);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "handleJumpWxTicketCode sdk = %s", sdk.toString());
            }
        } else {
            // 用户未安装APP时，跳转H5端
            jumpTicketCode("4", null, orderId, cinemaId);
        }
    }

    /**
     * Builds the descriptor that AppJumpUtil.jumpAppBySdk reads: target package, minimum version
     * 0, and a "parameters" value.
     */
    public static JsonObject getJumpWxSdkParameters(String userName, String path) {
        JsonObject sdk = new JsonObject();
        sdk.addProperty("appName", "微信");
        sdk.addProperty("pkgName", "com.tencent.mm");
        sdk.addProperty("minVersion", 0L);
        JsonObject para = new JsonObject();
        para.addProperty("userName", userName);
        para.addProperty("path", path);
        // "parameters" is stored as a JSON string, not as a nested object. For example, its value
        // is the text {"userName":…,"path":…}.
        sdk.addProperty("parameters", para.toString());
        return sdk;
    }

    /**
     * 跳转订单列表页
     *
     * @param channelId 渠道ID
     */
    public static void jumpOrderList(String channelId) {
        LogUtil.info(TAG, "jumpOrderList channelId = %s", channelId);
        // Works like jumpTicketCode, but the list pages need no ids, so every app and mini-program
        // branch passes a fixed path.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        String jumpUrl;
        switch (channelId) {
            case "1":
                handleJumpAppOrderList("com.sankuai.movie",
                        getPropertyValue(MAO_YAN_LIST_PAGE),
                        MAO_YAN_LOWEST_VERSION_CODE);
                break;
            case "3":
                handleJumpAppOrderList("com.sankuai.meituan",
                        getPropertyValue(MEI_TUAN_LIST_PAGE),
                        MEI_TUAN_LOWEST_VERSION_CODE);
                break;
            case "6":
                handleJumpAppOrderList("com.dianping.v1",
                        getPropertyValue(DIAN_PING_LIST_PAGE),
                        0);
                break;
            case "4":
                // 猫眼H5端
                LogUtil.info(TAG, "jumpOrderList MAO_YAN_H5");
                // The H5 list URL is the property value as is, with nothing appended.
                jumpUrl = getPropertyValue(MAO_YAN_H5_LIST_PAGE);
                jumpBrowser(jumpUrl);
                break;
            case "30000":
                handleJumpWxOrderList(MEI_TUAN_WX_USER_NAME, MEI_TUAN_WX_LIST_PAGE);
                break;
            case "70001":
                handleJumpWxOrderList(MAO_YAN_WX_USER_NAME, MAO_YAN_WX_LIST_PAGE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the configured list deep link when the app meets the minimum version. Otherwise it
     * reopens the list through channel "4", the web page.
     */
    public static void handleJumpAppOrderList(String pkgName, String path, long version) {
        if (CommonLibTools.isInstallApp(pkgName, version)) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "handleJumpAppOrderList url = %s", path);
            }
            jumpActivity(path);
        } else {
            // 用户未安装APP时，跳转H5端
            jumpOrderList("4");
        }
    }

    /**
     * Mini-program list jump: the path is passed without query pairs, and a missing messaging app
     * falls back to the web list.
     */
    public static void handleJumpWxOrderList(String userName, String path) {
        if (CommonLibTools.isInstallApp("com.tencent.mm", 0)) {
            JsonElement sdk = getJumpWxSdkParameters(userName, path);
            JsonUtil.jsonToBean(sdk, JumpAppInfo.Sdk.class)
                    .ifPresent(AppJumpUtil::jumpAppBySdk);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "handleJumpWxTicketCode sdk = %s", sdk.toString());
            }
        } else {
            // 用户未安装APP时，跳转H5端
            jumpOrderList("4");
        }
    }

    /**
     * 跳转处理
     *
     * @param deeplink 链接
     */
    public static void jumpDeeplinkInfo(DeepLinkInfo.Deeplink deeplink) {
        // Returns "" when deeplink, its web part or its URL is null, so a null deeplink leads to
        // no jump at all.
        String webUrl = Optional.ofNullable(deeplink)
                .map(DeepLinkInfo.Deeplink::getWeb)
                .map(DeepLinkInfo.Deeplink.Web::getUrl)
                .orElse("");
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "deeplink webUrl = %s", webUrl);
        }
        // Priority is web, then native app, then quick app. Only the first non-empty URL is opened
        // and reported, and the return stops the later checks.
        if (!TextUtils.isEmpty(webUrl)) {
            jumpBrowser(webUrl);
            reportStartThirdPage(webUrl);
            return;
        }
        String nativeUrl = Optional.ofNullable(deeplink)
                .map(DeepLinkInfo.Deeplink::getNativeApp)
                .map(DeepLinkInfo.Deeplink.NativeApp::getUrl)
                .orElse("");
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "deeplink nativeUrl = %s", nativeUrl);
        }
        if (!TextUtils.isEmpty(nativeUrl)) {
            jumpActivity(nativeUrl);
            reportStartThirdPage(nativeUrl);
            return;
        }

        // The quick-app URL is used only when both the web and the native URLs are empty. If it is
        // empty too, nothing is opened or reported.
        String quickUrl = Optional.ofNullable(deeplink)
                .map(DeepLinkInfo.Deeplink::getQuickApp)
                .map(DeepLinkInfo.Deeplink.QuickApp::getUrl)
                .orElse("");
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "deeplink quickUrl = %s", quickUrl);
        }
        if (!TextUtils.isEmpty(quickUrl)) {
            jumpQuickApp(quickUrl);
            reportStartThirdPage(quickUrl);
        }
    }

    /**
     * Posts both report calls to the main thread with the URL that was actually opened. The caller
     * does not wait for them.
     */
    public static void reportStartThirdPage(final String url) {
        ThreadPoolUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                MovieHiViewReportUtil.reportStartThirdPage(url);
                MovieAiReportUtils.reportStartThirdPage(url);
            }
        });
    }

    /**
     * 打开DeepLink处理
     *
     * @param url 链接
     */
    public static void jumpActivity(String url) {
        // Opens a deep link with ACTION_VIEW. Empty URLs are logged and ignored.
        if (TextUtils.isEmpty(url)) {
            LogUtil.info(TAG, "jumpActivity url is empty");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // NEW_TASK is required by Android when starting an activity from a non-Activity context.
        // CLEAR_TASK clears the target task before the link opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        // Checking for a matching activity first avoids ActivityNotFoundException when no
        // installed app handles the URI. In that case only a log line is written.
        if (intent.resolveActivity(packageManager) != null) {
            ContextUtils.getContext().startActivity(intent);
        } else {
            LogUtil.info(TAG, "jumpActivity is error");
        }
    }

    /**
     * 跳转HTML页面处理
     *
     * @param url 页面
     */
    public static void jumpBrowser(String url) {
        AppJumpUtil.jumpAppByWeb(url);
    }

    /**
     * 打开快应用方式处理
     *
     * @param url 页面
     */
    public static void jumpQuickApp(String url) {
        AppJumpUtil.jumpQuickApp(url);
    }

    /**
     * 弹出引导绑定三方账号的对话框
     *
     * @param cpName 第三方名字
     * @param clickGuideBindListener 快捷绑定走流程的按钮功能
     * @param clickCancelListener 取消按钮功能
     */
    public static void jumpGuideBindDialog(String cpName, DialogInterface.OnClickListener clickGuideBindListener,
                                           DialogInterface.OnClickListener clickCancelListener) {
        // The dialog is not built here. The provider is called back with the hosting
        // FragmentActivity once it exists, and show() starts that flow.
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity dialogActivity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity, 33948078);
                builder.setTitle(dialogActivity.getString(2131821588, cpName));
                builder.setMessage(dialogActivity.getString(2131821589, cpName));
                builder.setNegativeButton(2131821582, clickCancelListener);
                builder.setPositiveButton(2131821599, clickGuideBindListener);
                AlertDialog dialog = builder.create();
                // Tapping outside the dialog cancels it without calling either button listener.
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            }

            @Override
            public Bundle requestConfig() {
                final Bundle activityCreateConfigBundle = new Bundle();
                // Asks the hosting activity to dismiss the keyguard so that the dialog can appear
                // over the lock screen.
                activityCreateConfigBundle.putBoolean("REQUEST_DISMISS_KEYGUARD", true);
                return activityCreateConfigBundle;
            }
        }).show();
    }

    /**
     * 跳转电影三方Service拉起服务
     */
    public static void startAuthService() {
        try {
            Intent intent = new Intent("com.hihonor.assistant.business.movie.auth");
            // Setting the package to this app makes the action-based intent explicit, so only a
            // service of this app can receive it.
            intent.setPackage(ContextUtils.getContext().getPackageName());
            ContextUtils.getContext().startService(intent);
        } catch (IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "startAuthService startService fail.");
        }
    }

    /**
     * 跳转Activity启动Authing
     */
    public static void startAuth() {
        Intent intent = new Intent(ContextUtils.getContext(), MovieAuthJumpActivity.class);
        // NEW_TASK is needed because the start uses the context from ContextUtils rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getContext().startActivity(intent);
    }

    /**
     * 警告弹窗
     *
     * @param context 上下文
     * @param title 提示标题
     * @param detail 提示详情
     * @param positiveResId 确定按钮文字
     * @param colorId 确定按钮文字颜色
     * @param positiveListener 确定按钮点击事件监听器
     * @param negativeListener 取消按钮点击事件监听器
     */
    public static void showWarnDialog(Context context, String title, String detail, int positiveResId,
                                      int colorId, DialogInterface.OnClickListener positiveListener,
                                      DialogInterface.OnClickListener negativeListener) {
        // A null context only logs and returns, so no dialog appears and neither listener is ever
        // called.
        if (context == null) {
            LogUtil.error(TAG, "showWarningDialog context is null");
            return;
        }
        JumpDialogBuilder builder = new JumpDialogBuilder(context);
        builder.setJumpDialogTitle(title);
        builder.setJumpDialogDetail(detail);
        SpannableString message = new SpannableString(context.getString(positiveResId));
        // The color span covers the whole label, from 0 to its length. For example, a 4-character
        // label is colored over positions 0 to 4.
        if (colorId != UNKNOWN_COLOR) {
            message.setSpan(new ForegroundColorSpan(context.getColor(colorId)), 0, message.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.setPositiveButton(message, positiveListener);
        // The negative button uses a fixed string resource. Only the positive label and color are
        // configurable.
        builder.setNegativeButton(2131821582, negativeListener);
        builder.show();
    }

    /**
     * 跳转三方登录页服务
     */
    public static void startThirdLoginActivity() {
        try {
            Intent intent = new Intent(ContextUtils.getContext(), MovieThirdLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextUtils.getContext().startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtil.error(TAG, "startThirdLoginActivity:" + e.getMessage());
        }
    }

    /**
     * 启动玩机技能
     */
    public static void jumpPlayingSkills() {
        // Silently does nothing if there is no context or the tips app is not installed at any
        // version.
        if (null == ContextUtils.getContext()) {
            return;
        }
        if (!CommonLibTools.isInstallApp(PLAYING_SKILL_APP_PACKAGE_NAME, 0)) {
            return;
        }
        Intent intent = new Intent();
        // Implicit intent resolved by action only, with the feature id attached as an extra.
        intent.setAction(PLAYING_SKILL_APP_ACTION)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("featureId", FEATURE_ID);
        ContextUtils.getContext().startActivity(intent);
    }

    /**
     * 打开app
     *
     * @param packageName 包名
     */
    public static void startApp(String packageName) {
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        // Android returns null when the package is not installed or has no launcher activity. In
        // that case nothing is started.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ContextUtils.getContext().startActivity(intent);
        }
    }

    /**
     * Reads the key from the movie properties file on each call. Returns "" only when the file
     * could not be loaded, and returns null when the key is absent.
     */
    public static String getPropertyValue(String key) {
        Properties properties = MoviePropertiesUtil.getProperties(ContextUtils.getContext());
        if (properties == null) {
            LogUtil.error(TAG, "properties is null");
            return "";
        }
        return properties.getProperty(key);
    }
}

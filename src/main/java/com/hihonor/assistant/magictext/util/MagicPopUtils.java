/*
 * Turns a tap on recognised text (a phone number, address, link, place, parcel number or TKL text)
 * into an Intent and starts it, or shows a dialog when the target app is missing, disabled or can
 * be restored. Most entry points check their input, build an Intent or deep-link string, and pass
 * it to startActivityWithSystemAnimation, which checks that something resolves before starting it
 * with a custom transition. Cloud lookups for TKL text and parcels run on a ThreadPoolUtils thread
 * while the caller waits on a CountDownLatch for at most TKL_ANALYZE_TIMEOUT, then uses an empty
 * or null result. Dialogs are built through the shared DialogActivityBuilder instance on the main
 * thread, so callers that may run elsewhere post them with runInMainThread or a main-looper
 * Handler. Window, browser-lookup and icon helpers make up the rest.
 */
package com.hihonor.assistant.magictext.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.PackageManagerEx;
import com.hihonor.assistant.copypush.utils.CopyConstant;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.CaiNiaoExpressBean;
import com.hihonor.assistant.magictext.model.CalendarJumpBean;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.HeaderClickBean;
import com.hihonor.assistant.magictext.model.TKLFetchUrlResultBean;
import com.hihonor.assistant.magictext.reporter.NetDiskEventReporter;
import com.hihonor.assistant.magictext.view.DownloadDialogBuilder;
import com.hihonor.assistant.magictext.view.RecoverDialogBuilder;
import com.hihonor.assistant.magictext.view.ThreeButtonDialogBuilder;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 文本分析后需要跳转的操作帮助类
 */
public class MagicPopUtils {
    private static final String TAG = "MagicPopUtils";

    private static final int DEFAULT_WINDOW_MODE = 0;

    /**
     * Package of the system chooser; getDefaultBrowserPkg and getBrowserPkg treat a resolve that
     * lands on it as "no single default browser" and ignore it.
     */
    private static final String RESOLVER_ACTIVITY_PACKAGE_NAME = "com.hihonor.android.internal.app";

    /**
     * OR-ed into systemUiVisibility by hideStatusBar when it is not asked for full screen; with
     * sticky immersive mode, bars swiped into view hide again on their own.
     */
    private static final int DEFAULT_IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private static String ACTION_BAIDU_ADD = "com.hihonor.baidu.browser.ACTION_FAVOR_OPERATOR_OUTER_ADD";

    public static final String COM_HIHONOR_BROWSER = "com.dorbebex.browser";

    public static final String COM_HIHONOR_BAIDU_BROWSER = "com.hihonor.baidu.browser";

    /**
     * Each of the four express prefixes ends in trackingNo=, so jumpAppForTrack and
     * jumpAppForInquiry only append the number; the detail variants then get &deepLink= added.
     */
    private static String URL_HIBOARD_TRACK = "express://com.hihonor.hiboard/track?trackingNo=";

    private static String URL_HIBOARD_DETAIL = "express://com.hihonor.hiboard/noCheckLoginDetail?trackingNo=";

    private static String URL_SERVICE_TRACK = "express://com.hihonor.servicecenter/track?trackingNo=";

    private static String URL_SERVICE_DETAIL = "express://com.hihonor.servicecenter/noCheckLoginDetail?trackingNo=";

    private static final String CREATE_NEW_CONTACT = "handle_create_new_contact";

    /**
     * Action, category and activity class are used together by getGaodeIntent to address one
     * explicit component inside the com.autonavi.minimap package.
     */
    private static String GAODE_EMBEDDED_ACTION = "com.autonavi.intent.action.MAGIC";

    private static String GAODE_EMBEDDED_CATEGORY = "com.autonavi.intent.category.MAGIC";

    private static String GAODE_EMBEDDED_CLASSNAME = "com.autonavi.map.activity.MagicTextSplashActivity";

    /**
     * Upper bound in milliseconds for every latch wait in this class. When a request takes longer,
     * the caller goes on with the value it has; the pool thread's later write to the
     * AtomicReference is never read.
     */
    private static final long TKL_ANALYZE_TIMEOUT = 1000L;

    /**
     * Operation codes sent to NetDiskEventReporter: GOTO when a download dialog is confirmed,
     * CANCEL for its cancel button and for the dismiss report in getDeepLinkAndUrl, OTHER for any
     * other dismissal.
     */
    private static final int OPERATION_TYPE_GOTO = 0;

    private static final int OPERATION_TYPE_CANCEL = 1;

    private static final int OPERATION_TYPE_OTHER = 2;

    /**
     * 直接打电话
     *
     * @param context context
     * @param content content
     */
    public static void dial(Context context, String content) {
        // A null context or empty number returns without feedback. The text goes into the tel: URI
        // without checks, and ACTION_DIAL only fills in the dialer; the user still has to press
        // call.
        if (isArgsInvalid(context, content)) {
            return;
        }
        Uri uri = Uri.parse("tel:" + content);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // NEW_TASK is set because callers may pass a non-activity context; almost every intent in
        // this class carries the same flag for that reason.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithSystemAnimation(context, intent);
    }

    /**
     * 发短信
     *
     * @param context context
     * @param content content
     */
    public static void sendSms(Context context, String content) {
        if (isArgsInvalid(context, content)) {
            return;
        }
        // smsto: with ACTION_SENDTO opens a compose screen addressed to the number, with an empty
        // body.
        Uri uri = Uri.parse("smsto:" + content);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithSystemAnimation(context, intent);
    }

    /**
     * 复制到剪切板
     *
     * @param context     context
     * @param textContent text
     */
    public static void copyToClipboard(Context context, CharSequence textContent) {
        if (isArgsInvalid(context, textContent)) {
            return;
        }
        // getSystemService can return null; in that case nothing is copied and no toast appears.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", textContent));
        // The confirmation toast uses ContextUtils' context rather than the argument, and it shows
        // only after the clip has been set.
        ToastUtils.show(ContextUtils.getContext(), 2131821479);
    }

    /**
     * 清空剪切板
     *
     * @param context context
     */
    public static void clearClipboard(Context context) {
        if (context == null) {
            return;
        }
        // The TKL and parcel jumps call this once they have a non-empty deep link. A missing
        // clipboard service makes the call do nothing.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.clearPrimaryClip();
    }

    /**
     * 打开备忘录
     *
     * @param context     context
     * @param textContent content
     */
    public static void popNote(Context context, String textContent) {
        if (isArgsInvalid(context, textContent)) {
            return;
        }
        try {
            // Only IllegalArgumentException is caught and logged. The note text travels as
            // EXTRA_TEXT with type text/plain, and the caller's own package name goes in
            // EXTRA_COMPONENT_NAME.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.hihonor.notepad");
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, textContent);
            bundle.putString(Intent.EXTRA_COMPONENT_NAME, context.getPackageName());
            intent.putExtras(bundle);
            intent.setType("text/plain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithSystemAnimation(context, intent);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
    }

    /**
     * 写入新联系人或已有联系人
     *
     * @param context     context
     * @param phoneType   type of phone number or email
     * @param textContent content
     */
    public static void saveExist(Context context, String phoneType, String textContent) {
        if (isArgsInvalid(context, textContent)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType("vnd.android.cursor.item/person");
        intent.setType("vnd.android.cursor.item/contact");
        intent.setType("vnd.android.cursor.item/raw_contact");
        // A phoneType of "email" sends the text as an email extra with type 4. Any other value,
        // null included, is treated as a phone number: type 2 for "phoneNum_mobilePhone", 3
        // otherwise.
        if (TextUtils.equals(phoneType, "email")) {
            int emailType = 4;
            intent.putExtra("email", textContent);
            intent.putExtra("email_type", emailType);
        } else {
            int phoneNumType = TextUtils.equals(phoneType, "phoneNum_mobilePhone")
                ? 2
                : 3;
            intent.putExtra("phone", textContent);
            intent.putExtra("phone_type", phoneNumType);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ACTION_INSERT_OR_EDIT lets the contacts app ask whether to add the value to an existing
        // contact or to a new one.
        startActivityWithSystemAnimation(context, intent);
    }

    /**
     * 分享出去
     *
     * @param context     context
     * @param textContent content
     */
    public static void popShare(Context context, String textContent) {
        if (isArgsInvalid(context, textContent)) {
            return;
        }
        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textContent);
        sendIntent.setType("text/plain");
        // createChooser with an empty title makes the system show the app picker on every share,
        // even if the user had chosen a default before.
        Intent intent = Intent.createChooser(sendIntent, "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithSystemAnimation(context, intent);
    }

    /**
     * 添加收藏
     *
     * @param context      context
     * @param url          url
     * @param title        title
     * @param browserPkg 浏览器
     */
    public static void addBookMark(Context context, String url, String title, String browserPkg) {
        // Only the url is required; title may be null or empty and is passed through as it is.
        if (isArgsInvalid(context, url)) {
            LogUtil.error(TAG, "addBookMark error");
            return;
        }

        // 检测包名是否存在且禁用
        if (TextUtils.equals(browserPkg, COM_HIHONOR_BROWSER)) {
            // An explicit browserPkg that matches one of the two known browsers is used without
            // checking whether it is installed or enabled. Otherwise the two are tried in that
            // order, then generic bookmark handlers.
            addBookMarkRY(context, url, title);
        } else if (TextUtils.equals(browserPkg, COM_HIHONOR_BAIDU_BROWSER)) {
            addBookMarkBD(context, url, title);
        } else if (CommonLibTools.isInstallApp(COM_HIHONOR_BROWSER, 0L)) {
            // An installed but disabled browser leads to showEnableDialog rather than a bookmark,
            // so the user is sent to that app's settings page.
            if (isPkgEnabled(context, COM_HIHONOR_BROWSER)) {
                addBookMarkRY(context, url, title);
            } else {
                showEnableDialog(context, COM_HIHONOR_BROWSER);
            }
        } else if (CommonLibTools.isInstallApp(COM_HIHONOR_BAIDU_BROWSER, 0L)) {
            if (isPkgEnabled(context, COM_HIHONOR_BAIDU_BROWSER)) {
                addBookMarkBD(context, url, title);
            } else {
                showEnableDialog(context, COM_HIHONOR_BAIDU_BROWSER);
            }
        } else {
            Intent defaultBrowserInent = new Intent(Intent.ACTION_INSERT, Uri.parse("content://browser/bookmarks"));
            defaultBrowserInent.putExtra("title", title);
            defaultBrowserInent.putExtra("url", url);
            defaultBrowserInent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no activity accepts the generic bookmark insert, a fixed vendor action is
            // started without a prior check; if it does not resolve either,
            // startActivityWithSystemAnimation shows its toast.
            final List<ResolveInfo> apps = context.getPackageManager()
                .queryIntentActivities(defaultBrowserInent, 32);
            if (apps != null && apps.size() > 0) {
                startActivityWithSystemAnimation(context, defaultBrowserInent);
            } else {
                LogUtil.debug(TAG, "addChromeBookMark");
                String action = "com.android.chrome.ADDBOOKMARK";
                Intent chromeIntent = new Intent(action);
                chromeIntent.putExtra("title", title);
                chromeIntent.putExtra("url", url);
                chromeIntent.addCategory(Intent.CATEGORY_DEFAULT);
                chromeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityWithSystemAnimation(context, chromeIntent);
            }
        }
    }

    /**
     * Bookmark intent for COM_HIHONOR_BAIDU_BROWSER, sent through the custom ACTION_BAIDU_ADD
     * action with title and url in a Bundle; no package is set on it.
     */
    private static void addBookMarkBD(Context context, String url, String title) {
        Intent intentBD = new Intent();
        intentBD.setAction(ACTION_BAIDU_ADD);
        intentBD.addCategory(Intent.CATEGORY_DEFAULT);
        intentBD.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundleBD = new Bundle();
        bundleBD.putString("title", title);
        bundleBD.putString("url", url);
        intentBD.putExtras(bundleBD);
        startActivityWithSystemAnimation(context, intentBD);
    }

    /**
     * Same shape as addBookMarkBD, but it uses ACTION_INSERT on the bookmarks content URI. No
     * package is set, so any handler of that URI may receive it.
     */
    private static void addBookMarkRY(Context context, String url, String title) {
        Intent intentRY = new Intent();
        intentRY.setAction(Intent.ACTION_INSERT);
        intentRY.setData(Uri.parse("content://browser/bookmarks"));
        intentRY.addCategory(Intent.CATEGORY_DEFAULT);
        intentRY.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundleRY = new Bundle();
        bundleRY.putString("title", title);
        bundleRY.putString("url", url);
        intentRY.putExtras(bundleRY);
        startActivityWithSystemAnimation(context, intentRY);
    }

    /**
     * The title is read from the given context right away. The dialog itself is built later in
     * createdDialog, using the FragmentActivity that DialogActivityBuilder hosts.
     */
    private static void showEnableDialog(Context context, String appPckName) {
        String dialogTitle = context.getString(2131821537);
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity activity) {
                CommonDialogBuilder builder = new CommonDialogBuilder(activity);
                // The message is a single space, so the title carries all the text.
                Dialog dialog = builder.setTitle(dialogTitle)
                    .setMessage(" ")
                    .setNegativeButton(2131820778, (dialog1, which) -> {
                        dialog1.dismiss();
                    })
                    .setPositiveButton(2131820722, (dialog1, which) -> {
                        // The settings page opens only on Android 12 (S) and later; on older
                        // releases the positive button just logs the SDK level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            Intent mIntent = new Intent();
                            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromParts("package", appPckName, null);
                            mIntent.setData(uri);
                            // Started from the captured caller context, not the dialog's activity,
                            // which is why the intent carries NEW_TASK.
                            context.startActivity(mIntent);
                        } else {
                            LogUtil.error(TAG, "required s， but Build.VERSION.SDK_INT="
                                    + Build.VERSION.SDK_INT);
                        }
                    })
                    .create();
                // Touching outside the dialog does not cancel it; the user has to press one of the
                // two buttons.
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }

            @Nullable
            @Override
            public Bundle requestConfig() {
                return null;
            }
        }).show();
    }

    /**
     * 发邮件，暂时只支持最简单的方式
     *
     * @param context     context
     * @param textContent email
     */
    public static void sendEmail(Context context, String textContent) {
        if (isArgsInvalid(context, textContent)) {
            return;
        }
        // An empty app name is how this class decides the email package is absent. That sends the
        // flow to the restore path instead of the mailto intent.
        String emailName = PackageUtil.getAppName("com.hihonor.email");
        if ((TextUtils.equals("china", "china") && TextUtils.isEmpty(emailName))) {
            // 获取卸载apk信息
            List<String> list = PackageManagerEx.getScanInstallList();
            // When the platform reports nothing to restore, the method returns after a log line
            // and the user sees nothing.
            if (list == null || list.size() == 0) {
                LogUtil.warn(TAG, "scanInstallList is null");
                return;
            }
            String apkPath = "";
            // Each listed path is parsed as an archive. The first one whose package name matches
            // is kept, and the loop stops there.
            for (String path : list) {
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (info != null && TextUtils.equals("com.hihonor.email", info.packageName)) {
                    apkPath = path;
                    break;
                }
            }
            // If no archive matched, apkPath stays empty and the method ends without showing
            // anything.
            if (!TextUtils.isEmpty(apkPath)) {
                // 可恢复，弹出恢复提示
                showEmailRecoverDialog(context, context.getString(2131821487), context.getString(2131821492), apkPath, textContent);
            }
        } else {
            // mailto: with ACTION_SENDTO limits the handlers to mail apps and fills in the
            // recipient.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            Uri uri = Uri.parse("mailto:" + textContent);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithSystemAnimation(context, intent);
        }
    }

    /**
     * 显示电子邮箱恢复弹窗
     */
    public static void showEmailRecoverDialog(Context context, String dialogTitle, String uninstallDetail, String apkPath, String mail) {
        // On confirm, the builder shows a waiting state and scanInstallApk runs on a pool thread.
        // Back on the main thread, the dialog is dismissed and the method either calls sendEmail
        // again or shows a failure toast.
        RecoverDialogBuilder builder = new RecoverDialogBuilder(context);
        builder.setDialogTitle(dialogTitle);
        builder.setContent(uninstallDetail);
        builder.setConfirmText(2131821506);

        builder.setSafeTips("");
        builder.setConfirmListener((View v) -> {
            builder.setWaitingEnable(true, context.getString(2131821508));
            LogUtil.debug(TAG, "start recover");
            // scanInstallApk blocks, so it runs off the main thread; the builder is only touched
            // again inside runInMainThread.
            ThreadPoolUtils.executeForce(() -> {
                boolean success = PackageManagerEx.scanInstallApk(apkPath);
                ThreadPoolUtils.runInMainThread(() -> {
                    builder.dismissDialog();
                    if (success) {
                        // The retry reuses the address captured in mail. It takes the mailto
                        // branch once getAppName returns a name for the restored package.
                        sendEmail(context, mail);
                    } else {
                        ToastUtils.show(context, context.getString(2131821507));
                    }
                });
            }, "MagicPopUtils");
        });
        builder.showDialog();
    }

    /**
     * 打开百度网盘
     *
     * @param headerBean 点击实体
     */
    public static void openBaiduDisk(HeaderClickBean headerBean) {
        // An empty name from getAppName means "not installed". The title and detail are built
        // first, then runInMainThread puts the dialog on the UI thread whatever thread this runs
        // on.
        String emailName = PackageUtil.getAppName("com.baidu.netdisk");
        String dialogDetail;
        if (TextUtils.isEmpty(emailName)) {
            String dialogTitle = ContextUtils.getContext().getString(2131820675);
            Object[] objects = new Object[1];
            objects[0] = ContextUtils.getContext().getString(2131820681);
            // The detail resource is a format string with one argument, filled with a second
            // string resource. Locale.ENGLISH keeps formatting independent of the device locale.
            dialogDetail = String.format(Locale.ENGLISH, ContextUtils.getContext().getString(
                    2131821511), objects);
            ThreadPoolUtils.runInMainThread(() -> showJumpAppStoreDialog("com.baidu.netdisk", dialogTitle, dialogDetail, headerBean));
        } else {
            // When installed, a fixed deep link is tried. If nothing handles it,
            // getIntentByDeeplinkOrPackageName falls back to the app's launch intent.
            jumpAppByDeepLinkOrPackageName(
                    "com.baidu.netdisk", "bdnetdisk://n/action.EXTERNAL_OPEN?auto_verify=1");
        }
    }

    /**
     * 打开应用查询航班
     *
     * @param headerBean 点击实体，文本为航班号
     */
    public static void inquiryFlight(HeaderClickBean headerBean) {
        String pkgName = "com.norsabex.android.msky.app";
        String emailName = PackageUtil.getAppName(pkgName);
        String dialogDetail;
        if (TextUtils.isEmpty(emailName)) {
            String dialogTitle = ContextUtils.getContext().getString(2131820675);
            Object[] objects = new Object[1];
            objects[0] = ContextUtils.getContext().getString(2131820683);
            dialogDetail = String.format(Locale.ENGLISH, ContextUtils.getContext().getString(
                    2131821511), objects);
            ThreadPoolUtils.runInMainThread(() -> showJumpAppStoreDialog(pkgName, dialogTitle, dialogDetail, headerBean));
        } else {
            // Today's date in yyyy-MM-dd, using the default time zone, is sent as the departure
            // date for the flight number.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            LogUtil.debug(TAG, "date: " + date);
            // This path goes through AppJumpUtil rather than this class's
            // jumpAppByDeepLinkOrPackageName. The link carries JSON after router?##, and its
            // parameter field is itself JSON text, so the inner quotes are escaped twice; the bean
            // text becomes flightNo.
            AppJumpUtil.jumpAppByDeepLinkOrPackageName(
                    pkgName, "umetrip://router?##{\"jumpType\":\"noAdvert\",\"parameter\":\"{\\\"flightNo\\\":\\\""
                            + headerBean.getText()
                            + "\\\",\\\"deptFlightDate\\\":\\\"" + date + "\\\"}\""
                            + ",\"targetPageId\":\"106002\"}");
        }
    }

    public static void lookCalendar(Context context, CalendarJumpBean jumpBean) {
        if (context == null) {
            LogUtil.error("MagicPopUtils", "context is null");
            return;
        }
        if (jumpBean == null) {
            LogUtil.error("MagicPopUtils", "CalendarJumpBean is null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
        // The id is appended as an encoded path segment. For example, id 42 gives events/42 under
        // CalendarContract.CONTENT_URI, so getId() must be the provider's event id.
        builder.appendEncodedPath("events/" + jumpBean.getId());
        intent.setData(builder.build());
        // An explicit activity in com.hihonor.calendar is targeted. If it is absent,
        // startActivityWithSystemAnimation only shows its toast.
        intent.setClassName("com.hihonor.calendar", "com.android.calendar.EventInfoActivity");
        intent.putExtra("beginTime", jumpBean.getBegin());
        intent.putExtra("endTime", jumpBean.getEnd());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithSystemAnimation(context, intent);
    }

    /**
     * 淘礼金类型跳转
     *
     * @param headerClickBean 点击实体，文本为淘口令
     * @param fetchUrl 目标平台
     */
    public static void jumpTKLApp(HeaderClickBean headerClickBean, FetchUrlEnum fetchUrl) {
        // headerClickBean must be non-null, and its text is the TKL content. Dispatch uses
        // fetchUrl's package name; an unknown package is only logged.
        String content = headerClickBean.getText();
        String proportion = headerClickBean.getTodayConfig();
        boolean isRequestAnalysis = headerClickBean.isRequestAnalysis();
        LogUtil.info(TAG, "todayConfig:" + proportion + " requestAnalysis:" + isRequestAnalysis);
        String pckName = fetchUrl.getAppPackageName();
        if ("com.taobao.taobao".equals(pckName)) {
            // Only this branch forwards isRequestAnalysis. Every other platform calls
            // getDeepLinkAndUrl with true.
            jumpTaoBaoApp(content, proportion, isRequestAnalysis, headerClickBean.getPlatformType(), headerClickBean, fetchUrl);
        } else if ("com.xunmeng.pinduoduo".equals(pckName)) {
            jumpPinDuoDuoApp(content, proportion, headerClickBean.getPlatformType(), headerClickBean, fetchUrl);
        } else if ("com.smile.gifmaker".equals(pckName)) {
            jumpKuaiShouApp(content, proportion, headerClickBean.getPlatformType(), headerClickBean, fetchUrl);
        } else if ("com.kuaishou.nebula".equals(pckName)) {
            jumpKuaiShouJiSuApp(content, proportion, headerClickBean.getPlatformType(), headerClickBean, fetchUrl);
        } else if ("com.ss.android.ugc.aweme".equals(pckName)) {
            jumpTikTokApp(content, proportion, headerClickBean.getPlatformType(), headerClickBean, fetchUrl);
        } else if ("com.ss.android.ugc.livelite".equals(pckName)) {
            jumpTikTokMallApp(content, proportion, headerClickBean.getPlatformType(), headerClickBean, fetchUrl);
        } else if ("me.ele".equals(pckName)) {
            jumpElemeApp(content, proportion, headerClickBean.getPlatformType(), headerClickBean, fetchUrl);
        } else if ("com.sankuai.meituan".equals(pckName)) {
            jumpMeiTuanApp(content, proportion, headerClickBean.getPlatformType(), headerClickBean, fetchUrl);
        } else {
            LogUtil.info(TAG, "pckName is invalid");
        }
    }

    private static void jumpTaoBaoApp(String content, String proportion, boolean isRequestAnalysis, int platformType, HeaderClickBean headerBean, FetchUrlEnum fetchUrl) {
        boolean isInstall = true;
        String appPckName;
        // A SHANGOU request is sent with ELEME's platform type, and that value reaches both cloud
        // calls below.
        if (platformType == FetchUrlEnum.SHANGOU.getPlatformType()) {
            platformType = FetchUrlEnum.ELEME.getPlatformType();
        }
        // appPckName is left empty when the app is missing; it is only read on the installed
        // branch.
        if (!PackageUtil.isAppInstalled(fetchUrl.getAppPackageName())) {
            isInstall = false;
            appPckName = "";
        } else {
            appPckName = fetchUrl.getAppPackageName();
        }
        if (!isInstall) {
            // Not installed: the cloud is asked, waiting up to 1000 ms, for package, name and web
            // URL. Blanks are filled from fetchUrl and from a home page in local properties, then
            // showDownOrOpenBrowser picks a dialog or the browser.
            TKLFetchUrlResultBean.Data dataCloneBean = getOtherAppDeepLinkAndUrl(content, platformType);
            if (TextUtils.isEmpty(dataCloneBean.getAppPackageName()) || TextUtils.isEmpty(dataCloneBean
                .getPlatformName())) {
                dataCloneBean.setAppPackageName(fetchUrl.getAppPackageName());
                dataCloneBean.setPlatformName(fetchUrl.getPlatformName());
            }
            if (TextUtils.isEmpty(dataCloneBean.getWebUrl())) {
                dataCloneBean.setWebUrl(SystemUtil.getUrlFromLocalProperties("taobao_home"));
            }
            showDownOrOpenBrowser(platformType, headerBean, dataCloneBean);
        } else {
            // Installed: the TKL analysis blocks for up to 1000 ms. first is the deep link;
            // second, the web URL, is not read here.
            Pair<String, String> deepLinkAndUrl = getDeepLinkAndUrl(content, proportion, isRequestAnalysis,
                platformType);
            // Only a non-empty deep link clears the clipboard. A timeout returns ("", ""), so the
            // copied text stays.
            if (!TextUtils.isEmpty(deepLinkAndUrl.first)) {
                LogUtil.info(TAG, "taoBao deepLink is not Empty,clear clipboard");
                clearClipboard(ContextUtils.getContext());
            }
            String url = deepLinkAndUrl.first;
            // With an empty deep link this still opens the app, because
            // getIntentByDeeplinkOrPackageName falls back to the launch intent when the bare
            // Intent resolves to nothing.
            jumpAppByDeepLinkOrPackageName(appPckName, url);
            LogUtil.info(TAG, "taoBao installed, open taobao,url:" + LogUtil.getAnonymizeMessage(url));
        }
    }

    /**
     * Same flow as jumpTaoBaoApp, but without the platform remap, always asking for analysis, and
     * with the pinduoduo_home fallback key.
     */
    private static void jumpPinDuoDuoApp(String content, String proportion, int platformType, HeaderClickBean headerBean, FetchUrlEnum fetchUrl) {
        boolean isInstall = true;
        String appPckName;
        if (!PackageUtil.isAppInstalled(fetchUrl.getAppPackageName())) {
            isInstall = false;
            appPckName = "";
        } else {
            appPckName = fetchUrl.getAppPackageName();
        }
        if (!isInstall) {
            TKLFetchUrlResultBean.Data dataCloneBean = getOtherAppDeepLinkAndUrl(content, platformType);
            if (TextUtils.isEmpty(dataCloneBean.getAppPackageName()) || TextUtils.isEmpty(dataCloneBean
                .getPlatformName())) {
                dataCloneBean.setAppPackageName(fetchUrl.getAppPackageName());
                dataCloneBean.setPlatformName(fetchUrl.getPlatformName());
            }
            if (TextUtils.isEmpty(dataCloneBean.getWebUrl())) {
                dataCloneBean.setWebUrl(SystemUtil.getUrlFromLocalProperties("pinduoduo_home"));
            }
            showDownOrOpenBrowser(platformType, headerBean, dataCloneBean);
        } else {
            Pair<String, String> deepLinkAndUrl = getDeepLinkAndUrl(content, proportion, true, platformType);
            if (!TextUtils.isEmpty(deepLinkAndUrl.first)) {
                LogUtil.info(TAG, "pinDuo deepLink is not Empty,clear clipboard");
                clearClipboard(ContextUtils.getContext());
            }
            String url = deepLinkAndUrl.first;
            jumpAppByDeepLinkOrPackageName(appPckName, url);
            LogUtil.info(TAG, "pinDuo installed, open pinDuo,url:" + LogUtil.getAnonymizeMessage(url));
        }
    }

    private static void jumpTikTokApp(String content, String proportion, int platformType, HeaderClickBean headerBean, FetchUrlEnum fetchUrl) {
        boolean isInstall = false;
        String appPckName = "";
        // fetchUrl's package is checked first, then two fixed sibling packages, and the first
        // installed one is used. The deep-link intent carries no package, so the sibling is only
        // used for the launch-intent fallback.
        if (PackageUtil.isAppInstalled(fetchUrl.getAppPackageName())) {
            isInstall = true;
            appPckName = fetchUrl.getAppPackageName();
        } else if (PackageUtil.isAppInstalled("com.ss.android.ugc.aweme.lite")) {
            isInstall = true;
            appPckName = "com.ss.android.ugc.aweme.lite";
        } else if (PackageUtil.isAppInstalled("com.ss.android.ugc.live")) {
            isInstall = true;
            appPckName = "com.ss.android.ugc.live";
        } else {
            LogUtil.info(TAG, "tikTok unInstalled");
        }
        if (!isInstall) {
            TKLFetchUrlResultBean.Data dataCloneBean = getOtherAppDeepLinkAndUrl(content, platformType);
            if (TextUtils.isEmpty(dataCloneBean.getAppPackageName()) || TextUtils.isEmpty(dataCloneBean
                .getPlatformName())) {
                dataCloneBean.setAppPackageName(fetchUrl.getAppPackageName());
                dataCloneBean.setPlatformName(fetchUrl.getPlatformName());
            }
            if (TextUtils.isEmpty(dataCloneBean.getWebUrl())) {
                // The fallback web URL comes from the same property key that jumpTikTokMallApp
                // uses.
                dataCloneBean.setWebUrl(SystemUtil.getUrlFromLocalProperties("tiktok_home"));
            }
            showDownOrOpenBrowser(platformType, headerBean, dataCloneBean);
        } else {
            Pair<String, String> deepLinkAndUrl = getDeepLinkAndUrl(content, proportion, true, platformType);
            if (!TextUtils.isEmpty(deepLinkAndUrl.first)) {
                LogUtil.info(TAG, "tikTok deepLink is not Empty,clear clipboard");
                clearClipboard(ContextUtils.getContext());
            }
            String url = deepLinkAndUrl.first;
            jumpAppByDeepLinkOrPackageName(appPckName, url);
            LogUtil.info(TAG, "tikTok installed, open tikTok,url:" + LogUtil.getAnonymizeMessage(url));
        }
    }

    /**
     * Single-package version of the TKL flow, sharing the tiktok_home fallback key with
     * jumpTikTokApp.
     */
    private static void jumpTikTokMallApp(String content, String proportion, int platformType, HeaderClickBean headerBean, FetchUrlEnum fetchUrl) {
        boolean isInstall = true;
        String appPckName;
        if (!PackageUtil.isAppInstalled(fetchUrl.getAppPackageName())) {
            isInstall = false;
            appPckName = "";
        } else {
            appPckName = fetchUrl.getAppPackageName();
        }
        if (!isInstall) {
            TKLFetchUrlResultBean.Data dataCloneBean = getOtherAppDeepLinkAndUrl(content, platformType);
            if (TextUtils.isEmpty(dataCloneBean.getAppPackageName()) || TextUtils.isEmpty(dataCloneBean
                .getPlatformName())) {
                dataCloneBean.setAppPackageName(fetchUrl.getAppPackageName());
                dataCloneBean.setPlatformName(fetchUrl.getPlatformName());
            }
            if (TextUtils.isEmpty(dataCloneBean.getWebUrl())) {
                dataCloneBean.setWebUrl(SystemUtil.getUrlFromLocalProperties("tiktok_home"));
            }
            showDownOrOpenBrowser(platformType, headerBean, dataCloneBean);
        } else {
            Pair<String, String> deepLinkAndUrl = getDeepLinkAndUrl(content, proportion, true, platformType);
            if (!TextUtils.isEmpty(deepLinkAndUrl.first)) {
                LogUtil.info(TAG, "tiKTokMall deepLink is not Empty,clear clipboard");
                clearClipboard(ContextUtils.getContext());
            }
            String url = deepLinkAndUrl.first;
            jumpAppByDeepLinkOrPackageName(appPckName, url);
            LogUtil.info(TAG, "tiKTokMall installed, open tiKTokMall,url:" + LogUtil.getAnonymizeMessage(url));
        }
    }

    /**
     * Same TKL flow for fetchUrl's package. jumpKuaiShouJiSuApp below uses the same kuaishou_home
     * fallback key.
     */
    private static void jumpKuaiShouApp(String content, String proportion, int platformType, HeaderClickBean headerBean, FetchUrlEnum fetchUrl) {
        boolean isInstall = true;
        String appPckName;
        if (!PackageUtil.isAppInstalled(fetchUrl.getAppPackageName())) {
            isInstall = false;
            appPckName = "";
        } else {
            appPckName = fetchUrl.getAppPackageName();
        }
        if (!isInstall) {
            TKLFetchUrlResultBean.Data dataCloneBean = getOtherAppDeepLinkAndUrl(content, platformType);
            if (TextUtils.isEmpty(dataCloneBean.getAppPackageName()) || TextUtils.isEmpty(dataCloneBean
                .getPlatformName())) {
                dataCloneBean.setAppPackageName(fetchUrl.getAppPackageName());
                dataCloneBean.setPlatformName(fetchUrl.getPlatformName());
            }
            if (TextUtils.isEmpty(dataCloneBean.getWebUrl())) {
                dataCloneBean.setWebUrl(SystemUtil.getUrlFromLocalProperties("kuaishou_home"));
            }
            showDownOrOpenBrowser(platformType, headerBean, dataCloneBean);
        } else {
            Pair<String, String> deepLinkAndUrl = getDeepLinkAndUrl(content, proportion, true, platformType);
            if (!TextUtils.isEmpty(deepLinkAndUrl.first)) {
                LogUtil.info(TAG, "kuaishou deepLink is not Empty,clear clipboard");
                clearClipboard(ContextUtils.getContext());
            }
            String url = deepLinkAndUrl.first;
            jumpAppByDeepLinkOrPackageName(appPckName, url);
            LogUtil.info(TAG, "kuaishou installed, open kuaishou,url:" + LogUtil.getAnonymizeMessage(url));
        }
    }

    /**
     * Differs from jumpKuaiShouApp only in its log text, since the package also comes from
     * fetchUrl.
     */
    private static void jumpKuaiShouJiSuApp(String content, String proportion, int platformType, HeaderClickBean headerBean, FetchUrlEnum fetchUrl) {
        boolean isInstall = true;
        String appPckName;
        if (!PackageUtil.isAppInstalled(fetchUrl.getAppPackageName())) {
            isInstall = false;
            appPckName = "";
        } else {
            appPckName = fetchUrl.getAppPackageName();
        }
        if (!isInstall) {
            TKLFetchUrlResultBean.Data dataCloneBean = getOtherAppDeepLinkAndUrl(content, platformType);
            if (TextUtils.isEmpty(dataCloneBean.getAppPackageName()) || TextUtils.isEmpty(dataCloneBean
                .getPlatformName())) {
                dataCloneBean.setAppPackageName(fetchUrl.getAppPackageName());
                dataCloneBean.setPlatformName(fetchUrl.getPlatformName());
            }
            if (TextUtils.isEmpty(dataCloneBean.getWebUrl())) {
                dataCloneBean.setWebUrl(SystemUtil.getUrlFromLocalProperties("kuaishou_home"));
            }
            showDownOrOpenBrowser(platformType, headerBean, dataCloneBean);
        } else {
            Pair<String, String> deepLinkAndUrl = getDeepLinkAndUrl(content, proportion, true, platformType);
            if (!TextUtils.isEmpty(deepLinkAndUrl.first)) {
                LogUtil.info(TAG, "kuaishouJiSu deepLink is not Empty,clear clipboard");
                clearClipboard(ContextUtils.getContext());
            }
            String url = deepLinkAndUrl.first;
            jumpAppByDeepLinkOrPackageName(appPckName, url);
            LogUtil.info(TAG, "kuaishouJiSu installed, open kuaishouJiSu,url:" + LogUtil.getAnonymizeMessage(url));
        }
    }

    /**
     * Same TKL flow again, with the meituan_home fallback key.
     */
    private static void jumpMeiTuanApp(String content, String proportion, int platformType, HeaderClickBean headerBean, FetchUrlEnum fetchUrl) {
        boolean isInstall = true;
        String appPckName;
        if (!PackageUtil.isAppInstalled(fetchUrl.getAppPackageName())) {
            isInstall = false;
            appPckName = "";
        } else {
            appPckName = fetchUrl.getAppPackageName();
        }
        if (!isInstall) {
            TKLFetchUrlResultBean.Data dataCloneBean = getOtherAppDeepLinkAndUrl(content, platformType);
            if (TextUtils.isEmpty(dataCloneBean.getAppPackageName()) || TextUtils.isEmpty(dataCloneBean
                .getPlatformName())) {
                dataCloneBean.setAppPackageName(fetchUrl.getAppPackageName());
                dataCloneBean.setPlatformName(fetchUrl.getPlatformName());
            }
            if (TextUtils.isEmpty(dataCloneBean.getWebUrl())) {
                dataCloneBean.setWebUrl(SystemUtil.getUrlFromLocalProperties("meituan_home"));
            }
            showDownOrOpenBrowser(platformType, headerBean, dataCloneBean);
        } else {
            Pair<String, String> deepLinkAndUrl = getDeepLinkAndUrl(content, proportion, true, platformType);
            if (!TextUtils.isEmpty(deepLinkAndUrl.first)) {
                LogUtil.info(TAG, "meiTuan deepLink is not Empty,clear clipboard");
                clearClipboard(ContextUtils.getContext());
            }
            String url = deepLinkAndUrl.first;
            jumpAppByDeepLinkOrPackageName(appPckName, url);
            LogUtil.info(TAG, "meiTuan installed, open meiTuan,url:" + LogUtil.getAnonymizeMessage(url));
        }
    }

    private static void jumpElemeApp(String content, String proportion, int platformType, HeaderClickBean headerBean, FetchUrlEnum fetchUrl) {
        // 校验是否安装
        boolean isInstall = true;
        String appPckName;
        // Unlike the other TKL jumps, the analysis runs before the install check. The wait of up
        // to 1000 ms and the dismiss report therefore happen even when the app ends up treated as
        // missing.
        Pair<String, String> deepLinkAndUrl = getDeepLinkAndUrl(content, proportion, true, platformType);
        boolean isSchemeValid = deepLinkAndUrl.first.contains("eleme://");
        if (isSchemeValid && PackageUtil.isAppInstalled(fetchUrl.getAppPackageName())) {
            appPckName = fetchUrl.getAppPackageName();
        } else {
            isInstall = false;
            appPckName = "";
            LogUtil.info(TAG, "waimai app unInstalled");
        }

        if (!isInstall) {
            TKLFetchUrlResultBean.Data dataCloneBean = getOtherAppDeepLinkAndUrl(content, platformType);
            if (TextUtils.isEmpty(dataCloneBean.getAppPackageName()) || TextUtils.isEmpty(dataCloneBean
                .getPlatformName())) {
                dataCloneBean.setAppPackageName(fetchUrl.getAppPackageName());
                dataCloneBean.setPlatformName(fetchUrl.getPlatformName());
            }
            if (TextUtils.isEmpty(dataCloneBean.getWebUrl())) {
                dataCloneBean.setWebUrl(SystemUtil.getUrlFromLocalProperties("eleme_home"));
            }
            showDownOrOpenBrowser(platformType, headerBean, dataCloneBean);
        } else {
            // On this branch the deep link is known to contain the scheme, so it is non-empty and
            // the clipboard is always cleared.
            if (!TextUtils.isEmpty(deepLinkAndUrl.first)) {
                LogUtil.info(TAG, "eleme deepLink is not Empty,clear clipboard");
                clearClipboard(ContextUtils.getContext());
            }
            String url = deepLinkAndUrl.first;
            jumpAppByDeepLinkOrPackageName(appPckName, url);
            LogUtil.info(TAG, "hongbao installed, open hongbao,url:" + LogUtil.getAnonymizeMessage(url));
        }
    }

    private static Pair<String, String> getDeepLinkAndUrl(String content, String proportion,
        boolean isRequestAnalysis, int platformType) {
        // Starts as ("", ""), so a timeout or interrupt hands back empty strings rather than null.
        AtomicReference<Pair<String, String>> deepLinkAndUrlAtomic = new AtomicReference<>(new Pair<>("", ""));
        // A TEDDY proportion uses the Teddy analyze call, which also takes the platform type as a
        // string, and then updates the commercial flag. Any other proportion, null included, uses
        // the FanLi call and leaves that flag alone.
        if (TextUtils.equals(proportion, CopyConstant.Proportion.TEDDY.toString())) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            ThreadPoolUtils.executeForce(new Runnable() {
                @Override
                public void run() {
                    Pair<String, String> deepLinkAndUrl = ExternalCloudClientUtil.requestTeddyTKLAnalyze(content,
                        isRequestAnalysis, String.valueOf(platformType));
                    deepLinkAndUrlAtomic.set(deepLinkAndUrl);
                    countDownLatch.countDown();
                }
            }, TAG);
            try {
                // await returns when the worker counts down or the timeout passes. Its boolean
                // result is not read, so a timeout looks the same as an empty answer.
                countDownLatch.await(TKL_ANALYZE_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "get Teddy error," + e.getMessage());
            }
            // 根据淘口令分析返回结果，更新是否含有分享赚
            updateReportData(deepLinkAndUrlAtomic.get());
        } else {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            ThreadPoolUtils.executeForce(new Runnable() {
                @Override
                public void run() {
                    Pair<String, String> deepLinkAndUrl = ExternalCloudClientUtil.requestFanLiTKLAnalyze(content,
                        isRequestAnalysis);
                    deepLinkAndUrlAtomic.set(deepLinkAndUrl);
                    countDownLatch.countDown();
                }
            }, TAG);
            try {
                countDownLatch.await(TKL_ANALYZE_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "get FanLi error," + e.getMessage());
            }
        }
        // Sent on both branches after the wait, on every call.
        NetDiskEventReporter.reportDismissFloatBall(OPERATION_TYPE_CANCEL);

        return deepLinkAndUrlAtomic.get();
    }

    /**
     * No install check comes first: the cloud data decides which package is tested. When the cloud
     * gives no web URL, the raw content itself is used as the URL.
     */
    public static void jumpOtherApp(String content, int platformType, HeaderClickBean headerBean, FetchUrlEnum fetchUrlEnum) {
        TKLFetchUrlResultBean.Data dataCloneBean = getOtherAppDeepLinkAndUrl(content, platformType);
        if (TextUtils.isEmpty(dataCloneBean.getAppPackageName()) || TextUtils.isEmpty(dataCloneBean.getPlatformName())) {
            dataCloneBean.setAppPackageName(fetchUrlEnum.getAppPackageName());
            dataCloneBean.setPlatformName(fetchUrlEnum.getPlatformName());
        }
        if (TextUtils.isEmpty(dataCloneBean.getWebUrl())) {
            dataCloneBean.setWebUrl(content);
        }
        if (!PackageUtil.isAppInstalled(dataCloneBean.getAppPackageName())) {
            showDownOrOpenBrowser(platformType, headerBean, dataCloneBean);
        } else {
            LogUtil.info(TAG, "app installed, open app " + dataCloneBean.getPlatformName());
            // Opens the app through its launch intent only; no deep link is passed here.
            jumpAppByPackageName(dataCloneBean.getAppPackageName());
        }
    }

    private static void showDownOrOpenBrowser(int platformType, HeaderClickBean headerBean, TKLFetchUrlResultBean.Data dataCloneBean) {
        // isShowDown(platformType) chooses between the three-button dialog, posted to the main
        // thread, and opening webUrl directly. An empty webUrl makes openBrowser log and return.
        if (dataCloneBean.isShowDown(platformType)) {
            Object[] objects = new Object[1];
            String platformName = dataCloneBean.getPlatformName();
            String webUrl = dataCloneBean.getWebUrl();
            LogUtil.info(TAG, "app not install: " + platformName + " webUrl:" + webUrl);
            objects[0] = platformName;
            // The detail format takes one argument, the platform name from the cloud data or from
            // the enum fallback.
            final String dialogDetail = String.format(Locale.ENGLISH, ContextUtils.getContext().getString(2131821511), objects);
            ThreadPoolUtils.runInMainThread(() -> showThreeButtonDialog(platformName, dataCloneBean.getAppPackageName(), webUrl, dialogDetail, headerBean));
        } else {
            openBrowser(ContextUtils.getContext(), dataCloneBean.getWebUrl());
        }
    }

    /**
     * Blocks the caller for at most 1000 ms while the fetch-URL request runs on a pool thread. The
     * reference starts out null, so an empty result is returned when the request has not finished
     * in time or the wait is interrupted.
     */
    private static TKLFetchUrlResultBean.Data getOtherAppDeepLinkAndUrl(String content, int platformType) {
        AtomicReference<TKLFetchUrlResultBean.Data> dataAtomic = new AtomicReference<>();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                TKLFetchUrlResultBean.Data data = ExternalCloudClientUtil.requestTeddyFetchUrl(content,
                    String.valueOf(platformType));
                dataAtomic.set(data);
                countDownLatch.countDown();
            }
        }, TAG);
        try {
            countDownLatch.await(TKL_ANALYZE_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "get OtherAppDeepLinkAndUrl error," + e.getMessage());
        }
        TKLFetchUrlResultBean.Data data = dataAtomic.get();
        // Callers call setters on the result without a null check, so after a timeout an empty
        // Data, not null, keeps their fill-in steps working.
        return data != null ? data : new TKLFetchUrlResultBean.Data();
    }

    /**
     * 根据淘口令分析返回结果，更新是否含有分享赚
     *
     * @param deepLinkAndUrl 云端请求淘口令分析返回的deeplink和web url
     */
    private static void updateReportData(Pair<String, String> deepLinkAndUrl) {
        // deepLink 不为空，则表示有分享赚
        boolean isCommercial = !TextUtils.isEmpty(deepLinkAndUrl.first);
        LogUtil.info(TAG, "setCommercial:" + isCommercial);
        NetDiskEventReporter.setCommercial(isCommercial);
    }

    /**
     * 打开地图
     *
     * @param context  context
     * @param locs     经纬度
     * @param headerBean 搜索内容
     */
    public static void jumpOpenMap(Context context, String[] locs, HeaderClickBean headerBean) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }

        if (TextUtils.equals("china", "oversea")) {
            jumpGoogleMap(context, headerBean, 1);
        } else if (NetDiskManager.getInstance().isBaidu()) {
            // NetDiskManager's setting picks the builder: jumpBaiduMap with type 2, which
            // getBaiduDeeplink turns into a place search, or jumpGaodeMap with type 1, a keyword
            // search.
            jumpBaiduMap(context, locs, headerBean, 2);
        } else {
            jumpGaodeMap(context, locs, headerBean, 1);
        }
    }

    /**
     * 开始导航
     *
     * @param context  context
     * @param locs     经纬度
     * @param headerBean 搜索内容
     */
    public static void jumpNavigate(Context context, String[] locs, HeaderClickBean headerBean) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        if (TextUtils.equals("china", "oversea")) {
            jumpGoogleMap(context, headerBean, 2);
        } else if (NetDiskManager.getInstance().isBaidu()) {
            // Navigation passes type 3 to jumpBaiduMap (a route from locs[0] to locs[1]) and type
            // 2 to jumpGaodeMap (a route plan to locs[1]).
            jumpBaiduMap(context, locs, headerBean, 3);
        } else {
            jumpGaodeMap(context, locs, headerBean, 2);
        }

    }

    private static void jumpGoogleMap(Context context, HeaderClickBean headerBean, int type) {
        String googleDeepLink = getGoogleDeeplink(headerBean, type);
        // The deep link is stored on NetDiskManager before the install check, so it is recorded
        // even when the app is missing.
        NetDiskManager.getInstance().setDeeplink(googleDeepLink);
        // A null launch intent means the package is absent or has no launcher entry. Both cases
        // show the same toast that the null-intent case below shows.
        if (context.getPackageManager().
                getLaunchIntentForPackage("com.google.android.apps.maps") != null) {
            Intent googleMapIntent = getIntentForGoogleMap(context, googleDeepLink);
            if (googleMapIntent == null) {
                LogUtil.info(TAG, "intent is null, Google map is suspended");
                ToastUtils.show(context, 2131821294);
                return;
            }
            startActivityWithSystemAnimation(context, googleMapIntent);
        } else {
            LogUtil.info(TAG, "Google map is suspended");
            ToastUtils.show(context, 2131821294);
        }
    }

    private static String getGoogleDeeplink(HeaderClickBean headerBean, int type) {
        String deepLink;
        String text = headerBean.getText();
        // Type 2 gives a navigation URI to the text. Any other type gives a geo query at 0,0 with
        // the text as the search term.
        if (type != 2) {
            deepLink = "geo:0,0?q=" + text;
        } else {
            deepLink = "google.navigation:q=" + text;
        }
        return deepLink;
    }

    /**
     * 跳转百度地图
     *
     * @param context 上下文
     * @param locs    经纬度
     * @param headerBean    文本
     * @param type    跳转类型
     */
    public static void jumpBaiduMap(Context context, String[] locs, HeaderClickBean headerBean, int type) {
        String appName = PackageUtil.getAppName("com.baidu.BaiduMap");
        boolean isInstalledBaiduMap = !TextUtils.isEmpty(appName);
        // The deep link is built and saved on NetDiskManager before the install check.
        // showJumpAppStoreDialog later registers an install broadcast for this same package.
        String deepLink = getBaiduDeeplink(locs, headerBean, type);
        NetDiskManager.getInstance().setDeeplink(deepLink);
        String dialogDetail;
        if (isInstalledBaiduMap) {
            jumpAppByDeepLinkOrPackageName("com.baidu.BaiduMap", deepLink);
        } else {
            String dialogTitle = context.getString(2131820675);
            Object[] objects = new Object[1];
            objects[0] = context.getString(2131821488);
            dialogDetail = String.format(Locale.ENGLISH, context.getString(
                    2131821511), objects);
            ThreadPoolUtils.runInMainThread(() ->
                    showJumpAppStoreDialog("com.baidu.BaiduMap", dialogTitle, dialogDetail, headerBean));
        }
    }

    public static void jumpBaiduDeeplink(Context context, String packageName, String deeplink, HeaderClickBean headerBean) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        // Unlike jumpBaiduMap, the caller supplies both the package and the deep link. When the
        // app is installed but the deep link is empty, the method logs and returns instead of
        // opening the launch intent.
        NetDiskManager.getInstance().setDeeplink(deeplink);
        String appName = PackageUtil.getAppName(packageName);
        boolean isInstalled = !TextUtils.isEmpty(appName);
        String dialogDetail;
        if (isInstalled) {
            if (TextUtils.isEmpty(deeplink)) {
                LogUtil.error(TAG, "deeplink is null");
                return;
            }
            jumpAppByDeepLinkOrPackageName(packageName, deeplink);
        } else {
            String dialogTitle = context.getString(2131820675);
            Object[] objects = new Object[1];
            objects[0] = context.getString(2131821488);
            dialogDetail = String.format(Locale.ENGLISH, context.getString(
                    2131821511), objects);
            ThreadPoolUtils.runInMainThread(() -> showJumpAppStoreDialog(packageName, dialogTitle, dialogDetail, headerBean));
        }
    }

    /**
     * 跳转高德地图
     *
     * @param context 上下文
     * @param locs    经纬度
     * @param headerBean    文本
     * @param type    跳转类型
     */
    public static void jumpGaodeMap(Context context, String[] locs, HeaderClickBean headerBean, int type) {
        String appName = PackageUtil.getAppName("com.autonavi.minimap");
        boolean isInstalledGaodeMap = !TextUtils.isEmpty(appName);
        // headerBean must be non-null, since its text becomes the search keyword or route
        // destination.
        String text = headerBean.getText();
        String deepLink = getGaodeDeeplink(text, locs, type);
        NetDiskManager.getInstance().setDeeplink(deepLink);
        String dialogDetail;
        if (isInstalledGaodeMap) {
            jumpAppByDeepLinkOrPackageName("com.autonavi.minimap", deepLink);
        } else {
            String dialogTitle = context.getString(2131820675);
            Object[] objects = new Object[1];
            objects[0] = context.getString(2131821498);
            dialogDetail = String.format(Locale.ENGLISH, context.getString(
                    2131821511), objects);
            ThreadPoolUtils.runInMainThread(() -> {
                showJumpAppStoreDialog("com.autonavi.minimap", dialogTitle, dialogDetail, headerBean);
            });
        }
    }

    public static String getDeepLink(HeaderBean headBean, String type) {
        // Returns "" for a null bean or a type string ServiceType does not know. For the map types
        // it builds the same deep link the jump methods would, without starting anything.
        if (headBean == null) {
            LogUtil.error(TAG, "getDeepLink headBean null");
            return "";
        }
        String result = "";
        Optional<ServiceType> serviceTypeOptional = ServiceType.getServiceType(type);
        if (!serviceTypeOptional.isPresent()) {
            return result;
        }
        String[] locs = headBean.getLocs();
        ServiceType serviceType = serviceTypeOptional.get();
        switch (serviceType) {
            case OPEN_MAP:
                // Each map case passes two types: the first for the Google and Gaode builders, the
                // second for getBaiduDeeplink. OPEN_MAP passes 1 and 2, NAVIGATE passes 2 and 3.
                result = getDeepLinkString(headBean, locs, 1, 2);
                break;
            case NAVIGATE:
                result = getDeepLinkString(headBean, locs, 2, 3);
                break;
            case RESERVATION:
                // Reservation and queue links are read from the catering map. A null or empty map,
                // or a missing key, leaves the result as "".
                HashMap<String, String> resevationMap = headBean.getCaterMap();
                if (resevationMap != null && resevationMap.size() > 0 && resevationMap.containsKey("bookLink")) {
                    result = resevationMap.get("bookLink");
                }
                break;
            case QUEUE_FOR_NUMBER:
                HashMap<String, String> cateringMap = headBean.getCaterMap();
                if (cateringMap != null && cateringMap.size() > 0 && cateringMap.containsKey("orderLink")) {
                    result = cateringMap.get("orderLink");
                }
                break;
            default:
                break;
        }
        return result;
    }

    private static String getDeepLinkString(HeaderBean headBean, String[] locs, int openMapType, int baiduMapType) {
        // The Baidu and Google builders need a HeaderClickBean, so the header is converted with
        // HeaderClickBean.clone; the Gaode builder only needs the text.
        return TextUtils.equals("china", "oversea")
                ? getGoogleDeeplink(HeaderClickBean.clone(headBean), openMapType)
                : NetDiskManager.getInstance().isBaidu()
                ? getBaiduDeeplink(locs, HeaderClickBean.clone(headBean), baiduMapType)
                : getGaodeDeeplink(headBean.getText(), locs, openMapType);
    }

    private static String getGaodeDeeplink(String text, String[] locs, int type) {
        String deepLink;
        // Type 1 gives a keyword search; any other type gives a route plan. When locs is non-null
        // it must have at least two entries, because index 1 is read.
        if (type != 1) {
            if (locs == null || locs[1] == null) {
                LogUtil.error(TAG, "locs is null");
                // Without a destination coordinate, dlat and dlon stay empty and only the name is
                // sent for the route.
                deepLink = "amapuri://route/plan?"
                        + "dlat=&dlon="
                        + "&dname="
                        + text
                        + "&dev=0&t=0"
                        + "&sourceApplication=mfr_tri_free_text_carroute_honor";
            } else {
                LogUtil.debug(TAG, "locs: " + locs[0] + "," + locs[1]);
                // locs[1] must be "lat,lon" and split into at least two parts. For example,
                // "30.5,114.3" gives dlat=30.5 and dlon=114.3.
                String[] endLocs = locs[1].split(",");
                deepLink = "amapuri://route/plan?"
                        + "dlat=" + endLocs[0]
                        + "&dlon=" + endLocs[1]
                        + "&dname=" + text
                        + "&dev=0&t=0"
                        + "&sourceApplication=mfr_tri_free_text_carroute_honor";
            }
        } else {
            deepLink = "amapuri://search/general?keyword=" + text + "&sourceApplication=mfr_tri_free_text_amap_honor";
        }
        return deepLink;
    }

    private static String getBaiduDeeplink(String[] locs, HeaderClickBean headerBean, int type) {
        String text = headerBean.getText();
        // Type 2 always returns the place search. Type 3 gives directions from locs[0] to locs[1],
        // and any other type gives the carroute link. Both fall back to the place search when
        // locs[1] is missing.
        if (type == 2) {
            // 打开地图
            return getDefaultDeepLink(headerBean);
        } else if (type == 3) {
            // 开始导航
            if (locs == null || locs[1] == null) {
                return getDefaultDeepLink(headerBean);
            } else {
                // isBrainMsg picks the copy source tag; otherwise the photo source tag is sent.
                return headerBean.isBrainMsg()
                        ? "baidumap://map/direction?" + "origin=name:我的位置|latlng:" + locs[0]
                        + "&destination=name:" + text
                        + "|latlng:" + locs[1]
                        + "&src=HONOR.magictext.copy.arrow.full.route&coord_type=gcj02"
                        : "baidumap://map/direction?" + "origin=name:我的位置|latlng:" + locs[0]
                        + "&destination=name:" + text
                        + "|latlng:" + locs[1]
                        + "&src=HONOR.magictext.photo.full.route&coord_type=gcj02";
            }
        } else {
            if (locs == null || locs[1] == null) {
                return getDefaultDeepLink(headerBean);
            } else {
                return headerBean.isBrainMsg()
                        ? "baidumap://map/magic/carroute?" + "start_point=" + locs[0] + "&end_point=" + locs[1]
                        + "&coord_type=gcj02&src=HONOR.magictext.copy.arrow.window.point"
                        : "baidumap://map/magic/carroute?" + "start_point=" + locs[0] + "&end_point=" + locs[1]
                        + "&coord_type=gcj02&src=HONOR.magictext.photo.window.point";
            }
        }
    }

    private static String getDefaultDeepLink(HeaderClickBean headerBean) {
        // Float-ball clicks get the ball source tag and all other clicks the arrow tag; the query
        // text is inserted as given.
        return headerBean.isFloatBallClick()
                ? "baidumap://map/place/search?query=" + headerBean.getText() + "&src=HONOR.magictext.copy.ball.search"
                : "baidumap://map/place/search?query=" + headerBean.getText() + "&src=HONOR.magictext.copy.arrow.search";
    }

    private static String getBaiduDeeplink2(String[] locs, HeaderClickBean headerBean, int type) {
        String text = headerBean.getText();
        String deepLink;
        if (locs == null || locs[1] == null) {
            LogUtil.warn(TAG, "locs is null");
            deepLink = headerBean.isFloatBallClick()
                    ? "baidumap://map/place/search?query=" + text + "&src=HONOR.magictext.copy.ball.search"
                    : "baidumap://map/place/search?query=" + text + "&src=HONOR.magictext.copy.arrow.search";
        } else {
            if (type == 3) {
                // 开始导航
                deepLink = headerBean.isBrainMsg()
                        ? "baidumap://map/direction?" + "origin=name:我的位置|latlng:" + locs[0]
                        + "&destination=name:" + text
                        + "|latlng:" + locs[1]
                        + "&src=HONOR.magictext.copy.arrow.full.route&coord_type=gcj02"
                        : "baidumap://map/direction?" + "origin=name:我的位置|latlng:" + locs[0]
                        + "&destination=name:" + text
                        + "|latlng:" + locs[1]
                        + "&src=HONOR.magictext.photo.full.route&coord_type=gcj02";
            } else if (type == 2) {
                // 打开地图
                deepLink = headerBean.isBrainMsg()
                        ? "baidumap://map/show?center=" + locs[1]
                        + "&src=HONOR.magictext.copy.arrow.full.point&coord_type=gcj02&zoom=21"
                        : "baidumap://map/show?center=" + locs[1]
                        + "&src=HONOR.magictext.photo.full.point&coord_type=gcj02&zoom=21";
            } else {
                deepLink = headerBean.isBrainMsg()
                        ? "baidumap://map/magic/carroute?" + "start_point=" + locs[0] + "&end_point=" + locs[1]
                        + "&coord_type=gcj02&src=HONOR.magictext.copy.arrow.window.point"
                        : "baidumap://map/magic/carroute?" + "start_point=" + locs[0] + "&end_point=" + locs[1]
                        + "&coord_type=gcj02&src=HONOR.magictext.photo.window.point";
            }
        }
        return deepLink;
    }

    /**
     * 返回DeepLink启动对应包名对应的Intent
     *
     * @param context  上下文
     * @param pckName  包名
     * @param deepLink deepLink
     * @return 可启动的Intent，匹配不到时为null
     */
    @Nullable
    public static Intent getIntentByDeeplinkOrPackageName(Context context, String pckName, String deepLink) {
        // An empty package name returns null even when the deep link alone would resolve.
        if (TextUtils.isEmpty(pckName)) {
            LogUtil.debug(TAG, "pckName is null");
            return null;
        }
        Intent cilentIntent = new Intent();
        // No package is set on the deep-link intent, so any app registered for that scheme may
        // answer, and that intent is returned unchanged.
        if (!TextUtils.isEmpty(deepLink)) {
            cilentIntent.setAction(Intent.ACTION_VIEW);
            cilentIntent.setData(Uri.parse(deepLink));
            cilentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PackageManager pkgMgr = context.getPackageManager();
        // A bare Intent, as built for an empty deep link, never resolves, so it also takes the
        // fallback. For example, deepLink "" with an installed package yields that package's
        // launch intent.
        if (cilentIntent.resolveActivity(pkgMgr) == null) {
            LogUtil.debug(TAG, "DeepLink is error");
            // ACTION_VIEW 目标语句匹配不到任何应用时，改用应用的启动Intent
            Intent intent = pkgMgr.getLaunchIntentForPackage(pckName);
            if (intent != null) {
                cilentIntent = intent;
            }
            // When there is no launch intent, the flags go onto the failed intent, and the second
            // resolve check then returns null for it.
            cilentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_FROM_BACKGROUND);
            if (cilentIntent.resolveActivity(pkgMgr) == null) {
                LogUtil.debug(TAG, "Can't match any application");
                return null;
            }
        }
        return cilentIntent;
    }

    /**
     * 返回包名对应的Intent
     *
     * @param context 上下文
     * @param pckName 包名
     * @return 启动Intent，无则为null
     */
    @Nullable
    public static Intent getIntentByPackageName(Context context, String pckName) {
        // Returns null when the package is not installed or has no launcher activity.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pckName);
        if (launchIntent == null) {
            return null;
        }
        // With NEW_TASK, RESET_TASK_IF_NEEDED brings an existing task forward from its root;
        // NO_ANIMATION and FROM_BACKGROUND are added too.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_FROM_BACKGROUND);
        return launchIntent;
    }

    /**
     * 返回DeepLink启动谷歌地图的Intent
     *
     * @param context  上下文
     * @param deepLink deepLink
     * @return 可启动的Intent，匹配不到时为null
     */
    @Nullable
    public static Intent getIntentForGoogleMap(Context context, String deepLink) {
        // Same two-step resolution as getIntentByDeeplinkOrPackageName, except the deep-link
        // intent is pinned to the map package so no other app can take it.
        Intent cilentIntent = new Intent();
        cilentIntent.setAction(Intent.ACTION_VIEW);
        cilentIntent.setData(Uri.parse(deepLink));
        cilentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            cilentIntent.setPackage("com.google.android.apps.maps");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        PackageManager pkgMgr = context.getPackageManager();
        if (cilentIntent.resolveActivity(pkgMgr) == null) {
            LogUtil.debug(TAG, "DeepLink is error");
            // ACTION_VIEW 目标语句匹配不到任何应用时，改用应用的启动Intent
            Intent intent = pkgMgr.getLaunchIntentForPackage("com.google.android.apps.maps");
            if (intent != null) {
                cilentIntent = intent;
            }
            cilentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_FROM_BACKGROUND);
            if (cilentIntent.resolveActivity(pkgMgr) == null) {
                LogUtil.debug(TAG, "Can't match any application");
                return null;
            }
        }
        return cilentIntent;
    }

    public static void jumpAppByDeepLinkOrPackageName(String appPckName, String deepLink) {
        Context context = ContextUtils.getContext();
        // Uses the global context. A null from the lookup means nothing resolved, and the method
        // returns without a toast.
        Intent launchIntent = getIntentByDeeplinkOrPackageName(context, appPckName, deepLink);
        if (launchIntent == null) {
            return;
        }
        startActivityWithSystemAnimation(context, launchIntent);
    }

    public static void jumpAppByPackageName(String appPckName) {
        Context context = ContextUtils.getContext();
        // A null launch intent is passed on as it is; startActivityWithSystemAnimation logs it and
        // returns.
        startActivityWithSystemAnimation(context, getIntentByPackageName(context, appPckName));
    }

    /**
     * 应用下载弹窗
     *
     * @param pkgName       应用包名
     * @param content       弹窗标题
     * @param dialogDetail  弹窗详情
     * @param headerClickBean  头部点击实体类
     */
    public static void showJumpAppStoreDialog(String pkgName, String content, String dialogDetail, HeaderClickBean headerClickBean) {
        LogUtil.info(TAG, "showAppJumpDialog : " + pkgName);
        DialogActivityBuilder instance = DialogActivityBuilder.getSingle();
        // The listener reads the cancel status left on the shared builder. 0 (set on confirm,
        // which reports GOTO itself) reports nothing, 1 (cancel button) reports CANCEL, and any
        // other value reports OTHER.
        instance.setDialogDismissListener(new DialogActivityBuilder.OnDialogDismissListener() {
            @Override
            public void onDismiss(int cancel) {
                if (cancel == 0) {
                    return;
                }
                if (cancel == 1) {
                    NetDiskEventReporter.operationJumpAppStoreDialogReportEvent(pkgName, OPERATION_TYPE_CANCEL, headerClickBean);
                } else {
                    NetDiskEventReporter.operationJumpAppStoreDialogReportEvent(pkgName, OPERATION_TYPE_OTHER, headerClickBean);
                }
            }
        });
        // createdDialog runs once the builder's host activity exists, so the dialog is tied to
        // that FragmentActivity rather than to a caller context.
        instance.setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity activity) {
                DownloadDialogBuilder builder = new DownloadDialogBuilder(activity);
                builder.setDialogTitle(content);
                builder.setContent(dialogDetail);
                builder.setConfirmText(2131821287);
                builder.setSafeTips("");
                builder.setConfirmListener(view -> {
                    // Packages ending in "netdisk" go through the monitored store jump with a
                    // fixed app label; all others use the plain store jump.
                    if (pkgName.endsWith("netdisk")) {
                        SystemUtil.jumpAppStoreWitchMonitorInfo(ContextUtils.getContext().getString(2131820681), pkgName);
                    } else {
                        SystemUtil.jumpAppStore(pkgName);
                    }
                    // Only for the two map packages is an install broadcast registered on
                    // NetDiskManager, after the store has been opened.
                    if ("com.autonavi.minimap".equals(pkgName) || "com.baidu.BaiduMap".equals(pkgName)) {
                        NetDiskManager.getInstance().registerInstallBroadcast(pkgName);
                    }
                    // Setting status 0 makes the later onDismiss skip its report, so a confirm
                    // produces exactly one GOTO event.
                    instance.setDialogCancelStatus(0);
                    NetDiskEventReporter.operationJumpAppStoreDialogReportEvent(pkgName, OPERATION_TYPE_GOTO, headerClickBean);
                });
                builder.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        instance.setDialogCancelStatus(1);
                    }
                });
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }

            @Nullable
            @Override
            public Bundle requestConfig() {
                return null;
            }
        }).show();

        // These run as soon as show() has been called, before the user picks anything, so each
        // display is counted once.
        MagicImageReporter.setIsDownload(1);
        NetDiskEventReporter.showJumpAppStoreDialogReportEvent(pkgName, headerClickBean);
    }

    /**
     * 应用下载或者打开浏览器弹窗
     *
     * @param appName       应用名
     * @param pkgName       应用包名
     * @param url           跳转网页地址
     * @param dialogDetail  弹窗详情
     * @param headerClickBean  头部点击实体类
     */
    public static void showThreeButtonDialog(String appName,
                                             String pkgName, String url, String dialogDetail, HeaderClickBean headerClickBean) {
        LogUtil.info(TAG, "showAppJumpDialogOrOpenBrowser : " + appName);
        DialogActivityBuilder instance = DialogActivityBuilder.getSingle();
        instance.setDialogDismissListener(new DialogActivityBuilder.OnDialogDismissListener() {
            @Override
            public void onDismiss(int cancel) {
                if (cancel == 0) {
                    return;
                }
                if (cancel == 1) {
                    NetDiskEventReporter.operationJumpAppStoreDialogReportEvent(pkgName, OPERATION_TYPE_CANCEL, headerClickBean);
                } else {
                    NetDiskEventReporter.operationJumpAppStoreDialogReportEvent(pkgName, OPERATION_TYPE_OTHER, headerClickBean);
                }
            }
        });
        instance.setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity activity) {
                ThreeButtonDialogBuilder builder = new ThreeButtonDialogBuilder(activity);
                // The title is a fixed resource, not appName; the app name reaches the user only
                // through dialogDetail.
                builder.setDialogTitle(ContextUtils.getContext().getString(2131820675));
                builder.setContent(dialogDetail);
                builder.setConfirmText(2131821287);
                builder.setSafeTips("");
                builder.setConfirmListener(view -> {
                    // Confirm always uses the monitored store jump with appName as its label,
                    // unlike showJumpAppStoreDialog, which chooses by package suffix.
                    SystemUtil.jumpAppStoreWitchMonitorInfo(appName, pkgName);
                    instance.setDialogCancelStatus(0);
                    NetDiskEventReporter.operationJumpAppStoreDialogReportEvent(pkgName, OPERATION_TYPE_GOTO, headerClickBean);
                });
                // The browser button opens the url but sets no cancel status, so onDismiss reports
                // whatever status the shared builder holds at that point.
                builder.setOpenBrowserListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openBrowser(ContextUtils.getContext(), url);
                    }
                });
                builder.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        instance.setDialogCancelStatus(1);
                    }
                });
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }

            @Nullable
            @Override
            public Bundle requestConfig() {
                return null;
            }
        }).show();

        MagicImageReporter.setIsDownload(1);
        NetDiskEventReporter.showJumpAppStoreDialogReportEvent(pkgName, headerClickBean);
    }

    /**
     * 通过浏览器打开
     */
    public static void openBrowser(Context context, String url) {
        if (isArgsInvalid(context, url)) {
            LogUtil.error(TAG, "openBrowser error");
            return;
        }
        String processurl = url;
        try {
            URI uri = new URI(processurl);
            if (uri.getHost() == null && !processurl.startsWith("https://")
                    && !processurl.startsWith("http://") && !processurl.startsWith("ftp://")) {
                processurl = "http://" + processurl;
            }
        } catch (URISyntaxException e) {
            LogUtil.error(TAG, "processUrl URISyntaxException");
        }
        Uri uriWeb = Uri.parse(processurl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uriWeb);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithSystemAnimation(context, intent);
    }

    /**
     * 通过浏览器打开
     */
    public static void openBrowser(Context context, String url, String pkgName, HeaderClickBean headerBean) {
        if (isArgsInvalid(context, url)) {
            LogUtil.error(TAG, "openBrowser error");
            return;
        }
        String processurl = url;
        try {
            URI uri = new URI(processurl);
            if (uri.getHost() == null && !processurl.startsWith("https://")
                    && !processurl.startsWith("http://") && !processurl.startsWith("ftp://")) {
                processurl = "http://" + processurl;
            }
        } catch (URISyntaxException e) {
            LogUtil.error(TAG, "processUrl URISyntaxException");
        }
        Uri uriWeb = Uri.parse(processurl);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uriWeb);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // headerBean must be non-null here. A float bean that resolves an app pins the intent
            // to its package. Otherwise the default browser is pinned when one exists, and with
            // none any handler may open the URL.
            if (headerBean.getFloatBean() != null && headerBean.getFloatBean().isResolveApp()) {
                intent.setPackage(headerBean.getFloatBean().getPckName());
            } else {
                String browserPkg = getDefaultBrowserPkg(context);
                if (!TextUtils.isEmpty(browserPkg)) {
                    intent.setPackage(browserPkg);
                }
            }
            startActivityWithSystemAnimation(context, intent);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }

    }

    private static boolean isPkgEnabled(Context context, String pkgName) {
        try {
            // A package that cannot be found returns false, so it is handled the same as a
            // disabled one.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
            LogUtil.info(TAG, "isPkgEnabled : " + appInfo.enabled);
            return appInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(TAG, "NameNotFoundException");
        }
        return false;
    }

    /**
     * 判断传入的内容是否有效
     *
     * @param context  上下文
     * @param content 内容
     * @return 有效性，true表示无效
     */
    private static boolean isArgsInvalid(Context context, CharSequence content) {
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return true;
        }
        // TextUtils.isEmpty covers both null and zero-length content.
        if (TextUtils.isEmpty(content)) {
            LogUtil.info(TAG, "content is null");
            return true;
        }
        return false;
    }

    public static String getDefaultBrowserPkg(Context context) {
        String defaultBrowserPckName = "";
        Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
        intentBrowser.setData(Uri.parse("http:"));
        // Resolves a bare http: view intent. When nothing resolves or the chooser package answers,
        // "" is returned.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intentBrowser, 0);
        if (resolveInfo != null && resolveInfo.activityInfo != null
            && !TextUtils.isEmpty(resolveInfo.activityInfo.packageName) && !TextUtils.equals(
            RESOLVER_ACTIVITY_PACKAGE_NAME, resolveInfo.activityInfo.packageName)) {
            defaultBrowserPckName = resolveInfo.activityInfo.packageName;
        }
        return defaultBrowserPckName;
    }

    public static String getBrowserPkg(Context context, String defaultBrowserPckName) {
        Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
        intentBrowser.setData(Uri.parse("http:"));
        // Same resolution as getDefaultBrowserPkg, but when no single default is found it returns
        // the caller's fallback instead of "".
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intentBrowser, 0);
        if (resolveInfo != null && resolveInfo.activityInfo != null
                && !TextUtils.isEmpty(resolveInfo.activityInfo.packageName) && !TextUtils.equals(
                RESOLVER_ACTIVITY_PACKAGE_NAME, resolveInfo.activityInfo.packageName)) {
            defaultBrowserPckName = resolveInfo.activityInfo.packageName;
        }
        return defaultBrowserPckName;
    }

    /**
     * 隐藏状态栏和导航栏
     *
     * @param activity activity
     * @param isFullScreen 是否全屏
     */
    public static void hideStatusBar(Activity activity, boolean isFullScreen) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // FLAG_FULLSCREEN is set in both modes. isFullScreen only decides between adding immersive
        // system-UI flags and making the navigation bar transparent.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (!isFullScreen) {
            attrs.systemUiVisibility |= DEFAULT_IMMERSIVE_FLAGS;
        } else {
            setNavigationBarColor(window, Color.TRANSPARENT);
        }
        // setAttributes is the call that pushes the edited params back to the window.
        window.setAttributes(attrs);
    }

    /**
     * 显示状态栏和导航栏
     *
     * @param activity activity
     */
    public static void showStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Clears only FLAG_FULLSCREEN. The immersive bits and the navigation bar colour that
        // hideStatusBar may have set stay in place.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attrs);
    }

    /**
     * 设置导航栏的颜色
     *
     * @param window  window
     * @param color color
     */
    public static void setNavigationBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        // For a fully transparent colour, contrast enforcement is turned off, which would
        // otherwise let the system draw a scrim behind the bar.
        if (Color.alpha(color) == 0) {
            window.setNavigationBarContrastEnforced(false);
        }
        window.setNavigationBarColor(color);
    }

    /**
     * 获取导航栏的颜色
     *
     * @param window window
     * @return color
     */
    public static int getNavigationBarColor(Window window) {
        if (window == null) {
            // A null window yields 0, the same value as Color.TRANSPARENT.
            return 0;
        }
        return window.getNavigationBarColor();
    }

    public static boolean isInSplitWindowMode(Activity activity) {
        // Starts as true, so any exception or a missing platform method counts as split mode.
        // Otherwise the result is true for every window mode except 1.
        boolean result = true;
        try {
            int windowMode = ActivityManagerEx.getActivityWindowMode(activity);
            result = windowMode != 1;
        } catch (Exception | NoSuchMethodError e) {
            LogUtil.error(TAG, "getActivityWindowMode NoSuchMethodError");
        }
        LogUtil.info(TAG, "isInSplitWindowMode:" + result);
        return result;
    }

    /**
     * 启动Activity，带有系统切换动画
     *
     * @param context      上下文
     * @param intent 要启动的intent
     */
    public static void startActivityWithSystemAnimation(Context context, Intent intent) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        if (intent == null) {
            LogUtil.error(TAG, "intent is null");
            return;
        }
        // Both a failed resolve and a caught ActivityNotFoundException lead to the same toast, so
        // the user never gets an uncaught crash from a missing handler.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.show(context, 2131821503);
            LogUtil.warn(TAG, "resolveActivity is null");
        } else {
            try {
                // The enter and exit animations are looked up by name in the androidhnext package;
                // getIdentifier returns 0 when a name is not found.
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(context,
                    context.getResources()
                        .getIdentifier("activity_open_enter", "anim", "androidhnext"),
                    context.getResources()
                        .getIdentifier("activity_open_exit", "anim", "androidhnext")).toBundle();
                ContextCompat.startActivity(context, intent, bundle);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(context, 2131821503);
                LogUtil.error(TAG, "startActivityWithSystemAnimation activity not found");
            }
        }
    }

    /**
     * 通过物流号打开服务中心/负一屏
     *
     * @param headerBean 点击实体，文本为物流号
     */
    public static void doTrack(HeaderClickBean headerBean) {
        // headerBean's text is the tracking number. With express-card support the
        // URL_HIBOARD_TRACK route is used. Otherwise the service-center route is taken when its
        // metadata holds the deep-link type, and the app-market dialog is shown when it does not,
        // which also covers the app being missing.
        boolean isSupport = SystemUtil.isSupportExpressCard();
        String trackingNo = headerBean.getText();
        if (isSupport) {
            jumpAppForTrack(trackingNo, URL_HIBOARD_TRACK, "com.hihonor.hiboard");
        } else {
            String mataData = getMetaData();
            if (TextUtils.isEmpty(mataData)) {
                LogUtil.info(TAG, "doTrack,jump to mark");
                enterAppDetailPageInAppMarket("com.hihonor.servicecenter", headerBean);
            } else {
                jumpAppForTrack(trackingNo, URL_SERVICE_TRACK, "com.hihonor.servicecenter");
            }
        }
    }

    private static void jumpAppForTrack(String trackingNo, String headUrl, String packageName) {
        // For example, tracking number 123456 gives the prefix followed by 123456. An empty number
        // leaves the link ending in trackingNo=.
        if (!TextUtils.isEmpty(trackingNo)) {
            headUrl += trackingNo;
        } else {
            LogUtil.debug(TAG, "doTrack trackingNo is null");
        }
        jumpAppByDeepLinkOrPackageName(packageName, headUrl);
    }

    /**
     * 按快递查询渠道跳转
     *
     * @param headerBean 点击实体
     * @param context    上下文
     */
    public static void doInquiryNew(HeaderClickBean headerBean, Context context) {
        // Only the RY express CP goes straight to doInquiryToRY. Any other value, null included,
        // takes the CaiNiao path, which can itself fall back to RY.
        if (TextUtils.equals(headerBean.getExpressCP(), NetDiskConstants.ExpressCP.RY.toString())) {
            doInquiryToRY(headerBean);
        } else {
            doInquiryToCaiNiao(headerBean, context);
        }
    }

    /**
     * doInquiryToCaiNiao
     *
     * @param headerBean 点击实体
     * @param context    上下文
     */
    public static void doInquiryToCaiNiao(HeaderClickBean headerBean, Context context) {
        String trackingNo = headerBean.getText();
        String caiNiaoLink = headerBean.getExpressDeeplink();
        // A deep link cached on headerBean skips the request. Otherwise a lookup blocks for up to
        // 1000 ms, and a null, failed or invalid response hands over to doInquiryToRY.
        if (TextUtils.isEmpty(caiNiaoLink)) {
            CaiNiaoExpressBean response = getCaiNiaoExpressLink(trackingNo);
            if (response == null || !response.isSuccess() || !response.isValid()) {
                doInquiryToRY(headerBean);
                return;
            }
            caiNiaoLink = ExpressFromCaiNiaoUtil.getTargetDeepLink(headerBean.getExpressCP(), response);
            // The link is cached on the bean so that a repeated tap skips the network call.
            headerBean.setExpressDeeplink(caiNiaoLink);
        }

        String cpName = headerBean.getExpressCP();
        if (TextUtils.equals(cpName, NetDiskConstants.ExpressCP.CAINIAOAPP.toString())) {
            LogUtil.info(TAG, "CAINIAO deepLink is not Empty,clear clipboard");
            clearClipboard(ContextUtils.getContext());
            jumpAppByDeepLinkOrPackageName("com.cainiao.wireless", caiNiaoLink);
        } else if (TextUtils.equals(cpName, NetDiskConstants.ExpressCP.XCX.toString())) {
            // The second check overrides the first, so com.taobao.taobao wins whenever it is
            // installed. If neither app is installed, the package name stays empty,
            // getIntentByDeeplinkOrPackageName returns null, and nothing opens.
            boolean isAlipayInstalled = PackageUtil.isAppInstalled("com.eg.android.AlipayGphone");
            String targetPckName = isAlipayInstalled ? "com.eg.android.AlipayGphone" : "";
            boolean isTaoBaoInstalled = PackageUtil.isAppInstalled("com.taobao.taobao");
            targetPckName = isTaoBaoInstalled ? "com.taobao.taobao" : targetPckName;
            jumpAppByDeepLinkOrPackageName(targetPckName, caiNiaoLink);
        } else if (TextUtils.equals(cpName, NetDiskConstants.ExpressCP.BROWSER.toString())) {
            // Any other CP value falls through without opening anything.
            openBrowser(context, caiNiaoLink);
        }
    }

    /**
     * getCaiNiaoExpressLink
     *
     * @param trackingNo trackingNo
     * @return the bean
     */
    public static CaiNiaoExpressBean getCaiNiaoExpressLink(String trackingNo) {
        AtomicReference<CaiNiaoExpressBean> dataAtomic = new AtomicReference<>();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                CaiNiaoExpressBean response = ExpressFromCaiNiaoUtil.getCaiNiaoLink(trackingNo);
                dataAtomic.set(response);
                countDownLatch.countDown();
            }
        }, TAG);
        try {
            countDownLatch.await(TKL_ANALYZE_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "getCaiNiaoExpressLink error," + e.getMessage());
        }
        // Null when the request times out or is interrupted; doInquiryToCaiNiao treats that as a
        // failure.
        return dataAtomic.get();
    }

    /**
     * doInquiryToRY
     *
     * @param headerBean headBean
     */
    public static void doInquiryToRY(HeaderClickBean headerBean) {
        String trackingNo = headerBean.getText();
        String expressDeepLink = headerBean.getExpressDeeplink();
        // The RY lookup runs only when no link is cached. The cpLink array is turned back into
        // JSON text and cached on the bean; a null response or a missing cpLink leaves
        // expressDeepLink empty or null.
        if (TextUtils.isEmpty(expressDeepLink)) {
            CloudHttpClient.ResponseData responseData = getRYExpressLink(trackingNo);
            if (responseData != null) {
                Optional<JsonObject> jsonObjectOptional = ExpressHttpUtil.getPackageInfo(responseData);
                if (jsonObjectOptional.isPresent()) {
                    LogUtil.info(TAG, "ExpressNoDetail isPresent");
                    JsonObject jsonObject = jsonObjectOptional.get();
                    if (jsonObject.has("cpLink")) {
                        expressDeepLink = JsonUtil.beanToJson(jsonObject.getAsJsonArray("cpLink"));
                        headerBean.setExpressDeeplink(expressDeepLink);
                    }
                }
            }
        }
        boolean isSupport = SystemUtil.isSupportExpressCard();
        boolean isSupportV8 = SystemUtil.isVersionOver8();
        // The URL_HIBOARD_DETAIL route needs both express-card support and a version over 8.
        // Otherwise the service-center or app-market choice applies, as in doTrack.
        if (isSupport && isSupportV8) {
            jumpAppForInquiry(trackingNo, expressDeepLink, URL_HIBOARD_DETAIL, "com.hihonor.hiboard");
        } else {
            String mataData = getMetaData();
            if (TextUtils.isEmpty(mataData)) {
                LogUtil.info(TAG, "jump to mark");
                enterAppDetailPageInAppMarket("com.hihonor.servicecenter", headerBean);
            } else {
                jumpAppForInquiry(trackingNo, expressDeepLink, URL_SERVICE_DETAIL, "com.hihonor.servicecenter");
            }
        }
    }

    /**
     * requestExpressNoDetail
     *
     * @param trackingNo trackingNo
     * @return the bean
     */
    public static CloudHttpClient.ResponseData getRYExpressLink(String trackingNo) {
        AtomicReference<CloudHttpClient.ResponseData> dataAtomic = new AtomicReference<>();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                CloudHttpClient.ResponseData response = ExpressHttpUtil.requestExpressNoDetail(trackingNo);
                dataAtomic.set(response);
                countDownLatch.countDown();
            }
        }, TAG);
        try {
            countDownLatch.await(TKL_ANALYZE_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "getRYExpressLink error," + e.getMessage());
        }
        // Null on timeout or interrupt; doInquiryToRY checks for it before parsing.
        return dataAtomic.get();
    }

    private static void jumpAppForInquiry(String trackingNo, String expressDeepLink, String headUrl, String packageName) {
        if (!TextUtils.isEmpty(trackingNo)) {
            headUrl += trackingNo;
        } else {
            LogUtil.debug(TAG, "doInquiry trackingNo is null");
        }
        // The result is prefix + number + &deepLink= + link text. For example, number 123456 and
        // link L give ...trackingNo=123456&deepLink=L, and &deepLink= is present even when no link
        // is known.
        String deepLink = headUrl + "&deepLink=";
        if (!TextUtils.isEmpty(expressDeepLink)) {
            deepLink += expressDeepLink;
        } else {
            LogUtil.debug(TAG, "expressDeeplink is null");
        }
        jumpAppByDeepLinkOrPackageName(packageName, deepLink);
    }

    private static String getMetaData() {
        String result = "";
        try {
            PackageManager pm = ContextUtils.getContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo("com.hihonor.servicecenter", PackageManager.GET_META_DATA);
            // Returns "" when the service center is not installed, has no metadata, or stores a
            // non-String under the key. Callers read "" as "send to the app market".
            if (info == null || info.metaData == null) {
                LogUtil.info(TAG, "getMetaData error,info is null or info.metaData is null");
                return "";
            }
            Object object = info.metaData.get("com.hihonor.express.deeplink.type");
            if (object == null || !(object instanceof String)) {
                LogUtil.error(TAG, "getMetaData error,object is null or ! object instanceof String");
                return result;
            }
            result = (String) object;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getMetaData error," + e.getMessage());
        }
        return result;
    }

    private static void enterAppDetailPageInAppMarket(String pkgName, HeaderClickBean headerClickBean) {
        final String dialogTitle = ContextUtils.getContext().getString(2131820687);
        // The detail text is formatted with the raw package name rather than an app label.
        final String dialogDetail = String.format(Locale.ENGLISH, ContextUtils.getContext()
            .getString(2131821512), pkgName);
        // When called from a worker thread, for example after the blocking lookups in
        // doInquiryToRY, the dialog is posted to the main looper.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            LogUtil.info(TAG, "currentThread is not main thread, get main to show dialog");
            new Handler(Looper.getMainLooper()).post(
                () -> {
                    showJumpAppStoreDialog(pkgName, dialogTitle, dialogDetail, headerClickBean);
                }
            );
        } else {
            LogUtil.info(TAG, "currentThread is main thread");
            showJumpAppStoreDialog(pkgName, dialogTitle, dialogDetail, headerClickBean);
        }
    }

    /**
     * 获取百度地图的Intent
     *
     * @param context 上下文
     * @param locs    经纬度
     * @param type    跳转类型
     * @return 百度地图的Intent
     */
    public static Intent getBaiduIntent(Context context, String[] locs, int type) {
        LogUtil.info(TAG, "cur type is " + type);
        // locs must be non-null with at least two entries: locs[1] is the point and locs[0] the
        // route start.
        String pointDeepLink = "baidumap://map/magic/point?show_point=" + locs[1] + "&coord_type=gcj02";
        String defaultDeepLink = pointDeepLink;
        // 判断是否路线规划
        if (type == 2) {
            defaultDeepLink = "baidumap://map/magic/carroute?" + "start_point=" + locs[0] + "&end_point=" + locs[1] + "&coord_type=gcj02";
        }
        // May return null when neither the deep link nor the package's launch intent resolves.
        Intent intent = getIntentByDeeplinkOrPackageName(context, "com.baidu.BaiduMap",
                defaultDeepLink);
        return intent;
    }

    /**
     * 获取高德地图的Intent
     *
     * @param headBean 头部实体
     * @param locs     经纬度
     * @param name     地点名称
     * @param type     跳转类型
     * @return 高德地图的Intent
     */
    public static Intent getGaodeIntent(HeaderBean headBean, String[] locs, String name, int type) {
        LogUtil.debug(TAG, "cur type is " + type);
        Intent intent = new Intent();
        intent.setAction(GAODE_EMBEDDED_ACTION);
        intent.addCategory(GAODE_EMBEDDED_CATEGORY);
        ComponentName componentName = new ComponentName("com.autonavi.minimap", GAODE_EMBEDDED_CLASSNAME);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // locs[1] must be "lat,lon". For example, "30.5,114.3" gives poiLat 30.5 and poiLon 114.3.
        // The intent is returned without checking that the component exists.
        String[] split = locs[1].split(",");
        intent.putExtra("isMagicMode", true);
        intent.putExtra("magicType", type);
        // A catering-address entity with a non-empty title sends that title as poiName; any other
        // entity sends the name argument.
        if (TextUtils.equals(headBean.getEntityType(), "location_cateringAddress")
                && !TextUtils.isEmpty(headBean.getTitle())) {
            intent.putExtra("poiName", headBean.getTitle());
        } else {
            intent.putExtra("poiName", name);
        }
        intent.putExtra("poiLon", split[1]);
        intent.putExtra("poiLat", split[0]);
        return intent;
    }

    /**
     * 分析传入的网址, 返回系统默认打开时的包名和应用名
     *
     * @param context 上下文
     * @param url     网址
     * @return 包名和应用名
     */
    public static Pair<String, String> getUrlHandlerInfo(Context context, String url) {
        String pckName = "";
        String appName = "";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Both values stay empty unless exactly one activity matches with MATCH_DEFAULT_ONLY. For
        // example, two browsers able to open an http link give ("", "").
        if (resolveInfoList == null || resolveInfoList.size() != 1) {
            return new Pair<>(pckName, appName);
        }
        ResolveInfo resolveInfo = resolveInfoList.get(0);
        if (resolveInfo.activityInfo != null) {
            pckName = resolveInfo.activityInfo.packageName;
            if (TextUtils.isEmpty(pckName)) {
                return new Pair<>("", "");
            }
            // The app name is the label of the matched activity's application, loaded through the
            // package manager.
            appName = resolveInfo.activityInfo
                    .applicationInfo
                    .loadLabel(context.getPackageManager()).toString();
        }
        return new Pair<>(pckName, appName);
    }

    /**
     * 根据包名获取应用图标
     *
     * @param context src
     * @param pkgName src
     */
    public static Bitmap getAppIcon(Context context, String pkgName) {
        Bitmap iconBitMap;
        try {
            // The icon is scaled to a 48 dp square and cut to a circle. An unknown package instead
            // gets a bundled drawable, decoded as it is with no scaling or rounding.
            Drawable drawable  = context.getPackageManager().getApplicationIcon(pkgName);
            int defaultSize = getDefaultAppIconSize(context);
            Bitmap defaultIconBitMap = drawableToResizedBitmap(drawable, defaultSize, defaultSize);

            iconBitMap =  createRoundBitmap(defaultIconBitMap);
        } catch (PackageManager.NameNotFoundException e) {
            iconBitMap = BitmapFactory.decodeResource(context.getResources(), 2131232616);
        }
        return iconBitMap;
    }

    /**
     * drawableToResizedBitmap
     */
    public static Bitmap drawableToResizedBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable's bitmap is scaled directly. Any other drawable is first drawn at its
        // intrinsic size onto an ARGB_8888 canvas, then scaled.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap originalBitmap = bitmapDrawable.getBitmap();
            return Bitmap.createScaledBitmap(originalBitmap, width, height, true);
        }
        Bitmap originalBitmap = Bitmap.createBitmap(
            drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(originalBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return Bitmap.createScaledBitmap(originalBitmap, width, height, true);
    }

    private static Bitmap createRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // An opaque circle is drawn with diameter equal to the shorter side, then SRC_IN keeps
        // source pixels only inside it. For example, a 100x80 bitmap gets a radius-40 circle
        // centred at (50,40), with transparent pixels outside it.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Clearing to transparent first means pixels outside the circle stay empty after the
        // SRC_IN draw.
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF000000);
        float roundPx = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    private static int getDefaultAppIconSize(Context context) {
        // Density-scaled 48 dp, truncated to int: density 2.75 gives 132 px, and density 1.5 gives
        // 72 px.
        return (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

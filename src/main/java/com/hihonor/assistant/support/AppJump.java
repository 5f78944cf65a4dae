/*
 * Turns a JumpAppInfo into one kind of launch. jumpAppByInfo checks the target kinds in a fixed
 * order and hands the first one present to a private helper, which builds an Intent or an SDK
 * request. The deep-link and package paths share setOptionsParam for flags and extras, then call
 * startActivityByUserId. That method either starts the activity for the given user or, when the
 * user is -1, first looks up which users recently ran the package among the newest recent tasks,
 * using ThreadPoolUtils. A single static SDK client is created lazily and shared by all instances.
 */
package com.hihonor.assistant.support;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.content.ContextEx;
import com.hihonor.android.content.IntentExEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Support single application jump
 *
 */
public class AppJump {
    /**
     * Bundle key read by setOptionsParam; when present, its int replaces the default flags of the
     * deep-link or package path outright rather than being added to them.
     */
    public static final String KEY_OPTION_FLAGS = "flags";

    /**
     * Evaluated once at class initialisation and kept as a constant afterwards.
     */
    public static final int USER_OWNER = UserHandleEx.myUserId();

    public static final int USER_CLONE = 128;

    public static final int USER_UNKNOWN = -1;

    /**
     * Extra flag added through IntentExEx only on the path where the user id is still -1 at start
     * time.
     */
    private static final int FLAG_HW_ACTIVITY_SHOW_CLONED_CHOOSER = 0x00400000;

    /**
     * Upper bound passed to getRecentTasks, so only the ten newest recent tasks are scanned for a
     * package.
     */
    private static final int MAX_RECENT_TASK_NUM = 10;

    private static final String TAG = "AppJump";
    /**
     * Created lazily by prepareWxApi and then shared by every AppJump instance; nothing in this
     * class clears it.
     */
    private static IWXAPI sWxapi;

    /**
     * Support multiple information of jump applications
     *
     * @param appInfo jump target information
     * @param options start options, may be null
     * @return true if the jump was started
     */
    public boolean jumpAppByInfo(@NonNull JumpAppInfo appInfo, @Nullable Bundle options) {
        // The kinds are checked in a fixed order, so when several are set only the first counts:
        // native app, SDK with a package name, quick app, package, web. An SDK entry with an empty
        // package name falls through to the later kinds.
        if (appInfo.getNativeApp() != null) {
            // Mutates the caller's NativeApp: for the two map packages the URL is rewritten in
            // place before it is read below.
            prepareDeepLink(appInfo.getNativeApp());
            return jumpAppByDeepLink(appInfo.getNativeApp(), options, appInfo.getUserId());
        } else if (appInfo.getSdk() != null && !TextUtils.isEmpty(appInfo.getSdk().getPkgName())) {
            return jumpAppBySdk(appInfo.getSdk());
        } else if (appInfo.getQuickApp() != null) {
            return jumpQuickApp(appInfo.getQuickApp());
        } else if (appInfo.getAppPkg() != null) {
            return jumpAppByPackage(appInfo.getAppPkg(), options, appInfo.getUserId());
        } else if (appInfo.getWeb() != null) {
            return jumpAppByWeb(appInfo.getWeb());
        } else {
            LogUtil.error(TAG, "Unsupported jump type");
            return false;
        }
    }

    /**
     * Open a web url with a viewer activity
     *
     * @param web url
     * @return true if the activity was started
     */
    private boolean jumpAppByWeb(@NonNull JumpAppInfo.Web web) {
        String url = web.getUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.error(TAG, "jumpAppByWeb uri is null");
            return false;
        }

        // build url intent
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // addFlags keeps any flags already on the intent and adds a new task, so the viewer opens
        // in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ContextUtils.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | java.lang.SecurityException secException) {
            LogUtil.error(TAG, "jumpAppByWeb is error");
            return false;
        }
    }

    /**
     * Launch the specified application by package name
     *
     * @param appPkg pkg name
     * @param options start options, may be null
     * @param userId user id
     * @return true if a launch intent was found
     */
    private boolean jumpAppByPackage(@NonNull JumpAppInfo.AppPkg appPkg, @Nullable Bundle options, int userId) {
        String pkgName = appPkg.getPkgName();
        if (TextUtils.isEmpty(pkgName)) {
            LogUtil.error(TAG, "jumpAppByPackage pkgName is null or empty");
            return false;
        }
        LogUtil.info(TAG, "jumpAppByPackage");
        // create package name intent
        PackageManager pm = ContextUtils.getContext().getPackageManager();
        // Null when the package is not installed or has no launch entry; after the name check,
        // this is the only case that returns false.
        Intent intent = pm.getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            LogUtil.error(TAG, "pkgName is error");
            return false;
        }
        // setFlags is used, so the flags the launch intent already carried are replaced by the
        // option value or the default NEW_TASK.
        setOptionsParam(options, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityByUserId(intent, userId, pkgName);
        // True means a launch was requested, not that it happened. With user -1 the start runs
        // later in the callback, and start failures are only logged inside startActivity.
        return true;
    }

    /**
     * Jump quickapp by url.
     *
     * @param quickApp QuickApp quick app
     * @return false if it fail to start.
     */
    private boolean jumpQuickApp(@NonNull JumpAppInfo.QuickApp quickApp) {
        String url = quickApp.getUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.error(TAG, "jumpQuickApp uri is null");
            return false;
        }
        LogUtil.info(TAG, "jumpQuickApp");
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        // No action is set, so resolution below relies on the URL data alone. The activity is
        // started on the context directly, outside startActivityByUserId.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(ContextUtils.getContext().getPackageManager()) != null) {
            ContextUtils.getContext().startActivity(intent);
            return true;
        } else {
            LogUtil.error(TAG, "quickApp is error");
            return false;
        }
    }

    private boolean jumpAppBySdk(@NonNull JumpAppInfo.Sdk sdk) {
        // One-element array so the lambda passed to ifPresent can report back; a plain local could
        // not be assigned from inside it.
        boolean[] flagStatus = new boolean[] {false};
        // Only this package is handled; any other package name returns false without further work.
        if ("com.tencent.mm".equals(sdk.getPkgName())) {
            JsonUtil.getJsonObject(sdk.getParameters()).ifPresent(parameter -> {
                JsonElement userName = parameter.get("userName");
                JsonElement path = parameter.get("path");
                if (userName != null && path != null) {
                    // The only caller passes isPreview as false, so miniprogramType keeps the SDK
                    // default here.
                    jumpWeChatMiniProgram(userName.getAsString(), path.getAsString(), false);
                    flagStatus[0] = true;
                } else {
                    LogUtil.error(TAG, "jump wechat mini program miss parameters");
                }
            });
        }
        // True once the request was handed to sendReq, whatever the SDK then does with it. False
        // when the parameters are not a JSON object or lack userName or path.
        return flagStatus[0];
    }

    private void jumpWeChatMiniProgram(String userName, String path, boolean isPreview) {
        prepareWxApi();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        if (isPreview) {
            // preview version of the mini program
            req.miniprogramType = 2;
        }
        // prepareWxApi above sets sWxapi before this call on the first use.
        sWxapi.sendReq(req);
        LogUtil.info(TAG, "jumpWeChatMiniProgram");
    }

    /**
     * synchronized so two threads racing on the first jump build and register only one client.
     */
    private static synchronized void prepareWxApi() {
        if (sWxapi == null) {
            sWxapi = WXAPIFactory.createWXAPI(ContextUtils.getContext(), AppJumpUtil.WX_APP_ID);
            sWxapi.registerApp(AppJumpUtil.WX_APP_ID);
        }
    }

    /**
     * Only the two map packages are changed; any other package keeps its URL as given.
     */
    private void prepareDeepLink(@NonNull JumpAppInfo.NativeApp nativeApp) {
        if (TextUtils.equals(nativeApp.getPkgName(), "com.autonavi.minimap") || TextUtils.equals(nativeApp.getPkgName(), "com.baidu.BaiduMap")) {
            // Appends a millisecond timestamp so each request URL differs, e.g. "...?a=1" becomes
            // "...?a=1&currentTimeHonor=<millis>". This assumes the URL already has a query
            // string.
            String url = nativeApp.getUrl() + "&currentTimeHonor=" + System.currentTimeMillis();
            nativeApp.setUrl(url);
        }
    }

    /**
     * Jump app by deep link.
     *
     * @param nativeApp uri from app
     * @param options   start up parameter
     * @param userId    user id
     * @return false if it fail to start.
     */
    private boolean jumpAppByDeepLink(@NonNull JumpAppInfo.NativeApp nativeApp, @Nullable Bundle options, int userId) {
        String uri = nativeApp.getUrl();
        String pkgName = nativeApp.getPkgName();
        if (TextUtils.isEmpty(uri)) {
            LogUtil.error(TAG, "jumpAppByDeepLink uri is null or empty");
            return false;
        }
        // build deeplink intent
        LogUtil.debug(TAG, "jumpAppByDeepLink");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        // Restricting to the package makes resolveActivity below fail if that package cannot
        // handle the link, instead of matching another app.
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                intent.setPackage(pkgName);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "set package error!");
            }
        }
        // A flags option replaces this whole value. For example, AppJumpUtil with isReturnHome
        // false passes just NEW_TASK, which drops TASK_ON_HOME.
        setOptionsParam(options, intent, Intent.FLAG_ACTIVITY_TASK_ON_HOME | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(ContextUtils.getContext().getPackageManager()) != null) {
            // With no package given, the package of the first matching activity is looked up so
            // the recent-task search has a name; a null result makes that search yield -1.
            startActivityByUserId(intent, userId, TextUtils.isEmpty(pkgName) ? getAppPackageForDeepLink(uri) : pkgName);
            return true;
        } else {
            LogUtil.error(TAG, "DeepLink is error");
            return false;
        }
    }

    /**
     * setOptionParam 用于处理options
     *
     * @param options    携带额外信息的参数
     * @param intent     启动参数
     * @param defaultVal 默认flag
     */
    private void setOptionsParam(@Nullable Bundle options, @NonNull Intent intent, int defaultVal) {
        // Example: options holding flags 0x10000000 set exactly that value, while options without
        // the key, or null options, set defaultVal.
        intent.setFlags(options != null ? options.getInt(KEY_OPTION_FLAGS, defaultVal) : defaultVal);
        if (options == null) {
            return;
        }
        // Forwarded only for values of 0 or more; the -1 default marks the key as absent, so no
        // extra is added.
        int startfromVal = options.getInt("startfrom", -1);
        if (startfromVal > -1) {
            intent.putExtra("startfrom", startfromVal);
        }
    }

    private String getAppPackageForDeepLink(String uri) {
        // get the activity with the deeplink
        Uri parsedUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
        List<ResolveInfo> resInfo = ContextUtils.getContext().getPackageManager().queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo.isEmpty()) {
            return null;
        } else {
            // The first entry of the query is taken; when several apps match, the result depends
            // on the order the package manager returns.
            return resInfo.get(0).activityInfo.packageName;
        }
    }

    /**
     * start activity
     *
     * @param intent  start intent
     * @param userId  user id, -1 to resolve it from recent tasks
     * @param pkgName package name
     */
    public static void startActivityByUserId(Intent intent, int userId, String pkgName) {
        // -1 equals USER_UNKNOWN. On this path the method returns before the activity starts,
        // because both the lookup and the start happen in the callback.
        if (userId == -1) {
            // resolve the user id from recent tasks off the calling thread
            ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Integer>() {
                @Override
                public Integer doWork() {
                    return getRecentTasksUserId(pkgName);
                }

                @Override
                public void result(Integer restultSubUserId) {
                    // The looked-up id may still be -1, when no user or several users matched,
                    // which sends startActivity down the default path with the extra flag.
                    startActivity(intent, restultSubUserId, pkgName);
                }
            }, TAG);
        } else {
            startActivity(intent, userId, pkgName);
        }
    }

    private static void startActivity(Intent intent, int userId, String pkgName) {
        if (intent == null) {
            LogUtil.warn(TAG, "intent is null");
            return;
        }
        Context context = ContextUtils.getContext();
        // Every failure is logged and swallowed here; nothing reaches the caller, which may
        // already have returned true.
        try {
            // Reached both when the caller passed no user and when the recent-task lookup found no
            // single one.
            if (userId == -1) {
                LogUtil.info(TAG, "startActivityByFlag %s", pkgName);
                IntentExEx.addHwFlags(intent, FLAG_HW_ACTIVITY_SHOW_CLONED_CHOOSER);
                context.startActivity(intent);
            } else {
                LogUtil.info(TAG, "startActivityByUserId %d %s", userId, pkgName);
                // Any other id starts the activity as that user through the platform extension.
                android.os.UserHandle userHandle = UserHandleEx.of(userId);
                ContextEx.startActivityAsUser(context, intent, null, userHandle);
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "Target activity not found");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "Permission denied");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "Invalid arguments");
        } catch (Exception e) {
            LogUtil.error(TAG, "Unexpected error starting activity " + e.getMessage());
        }
    }

    /**
     * getRecentTasksUserId
     *
     * @param pkgName package name
     * @return sub user id
     */
    private static int getRecentTasksUserId(String pkgName) {
        // An empty or null name skips the search, for example a deep link whose package could not
        // be found.
        if (TextUtils.isEmpty(pkgName)) {
            return USER_UNKNOWN;
        }
        int[] subUserIds = getRecentTaskUserIds(pkgName);
        // Example: tasks of the package in users 0 and 128 give two ids and so -1; tasks only in
        // user 0 give 0; no tasks give -1.
        return subUserIds.length == 1 ? subUserIds[0] : USER_UNKNOWN;
    }

    /**
     * get recent task user id
     *
     * @param packageName package name
     * @return sub user id
     */
    @NonNull
    public static int[] getRecentTaskUserIds(@NonNull String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.warn(TAG, "getUserIds packageName is empty");
            return new int[0];
        }
        ActivityManager activityManager = (ActivityManager) ContextUtils.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            LogUtil.warn(TAG, "getUserIds activityManager unavailable");
            return new int[0];
        }
        // RECENT_IGNORE_UNAVAILABLE leaves out tasks that cannot be restored, so only usable tasks
        // among the newest ten count.
        List<ActivityManager.RecentTaskInfo> taskInfos = activityManager.getRecentTasks(MAX_RECENT_TASK_NUM,
                ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        if (taskInfos == null || taskInfos.isEmpty()) {
            LogUtil.warn(TAG, "getUserIds recentTasks is empty");
            return new int[0];
        }

        // A set, so several tasks of one package in the same user count as one id.
        Set<Integer> uniqueTaskUserSet = new HashSet<>();
        for (ActivityManager.RecentTaskInfo taskInfo : taskInfos) {
            if (taskInfo == null) {
                continue;
            }
            ComponentName componentName = taskInfo.baseIntent.getComponent();
            // Skip if component name is null or information is abnormal
            if (componentName != null && packageName.equals(componentName.getPackageName())) {
                try {
                    // A failure for one task is logged and skipped; the remaining tasks still
                    // count.
                    uniqueTaskUserSet.add((Integer) ActivityManagerEx.getUserId(taskInfo));
                } catch (Exception e) {
                    LogUtil.error(TAG, "getUserIds error");
                }
            }
        }
        // HashSet iteration order is not defined, so callers should not rely on the order of the
        // returned ids.
        int[] userIds = uniqueTaskUserSet.stream().mapToInt(Integer::intValue).toArray();
        LogUtil.debug(TAG, "getUserIds %s %s", packageName, Arrays.toString(userIds));
        return userIds;
    }
}

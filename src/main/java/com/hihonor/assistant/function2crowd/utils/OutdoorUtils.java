/*
 * Manages outdoor mode's on/off state and its per-feature switches, and probes what the device
 * supports. The state lives in the global setting yoyo_mode_state as
 * {"outside":{"modestate":m,"servicestates":s}}, where s is a bitmask: 1 call, 2 mark, 4 feet, 8
 * auto brightness, 16 all-round touch. The getters parse that string, and every setter rebuilds it
 * through updateSwitchStatus. The open and close handlers chain the state write, a widget refresh,
 * notifications, a mode status message, a session report and a quick settings tile refresh. The
 * static fields call ContextUtils.getContext() during class initialisation, so the application
 * context must be ready before this class is first used.
 */
package com.hihonor.assistant.function2crowd.utils;

import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.quicksettings.TileService;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.content.res.ConfigurationEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.function2crowd.business.widget.OutdoorAppWidgetProvider;
import com.hihonor.assistant.function2crowd.service.OutdoorNotificationService;
import com.hihonor.assistant.function2crowd.service.OutdoorQuickSettingService;
import com.hihonor.assistant.function2crowd.views.location.map.MapInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * 户外模式公共方法类
 */
public class OutdoorUtils {
    /**
     * 开启户外模式
     */
    public static final int OUTDOOR_SWITCH_OPEN = 1;

    /**
     * 关闭户外模式
     */
    public static final int OUTDOOR_SWITCH_CLOSE = 0;

    /**
     * 查询组件时同时匹配直接启动感知与非感知组件的标志
     */
    public static final int BOOT_AWARE_FLAG = 786432;

    /**
     * 桌面launcher包名
     */
    public static final String HWLAUNCHER_PACKAGE = "com.hihonor.android.launcher";

    /**
     * 桌面类型 HONOR UI
     */
    public static final int SIMPLEUIMODE_NO = 1;

    /**
     * 桌面类型 抽屉
     */
    public static final int SIMPLEUIMODE_DRAWER = 4;

    /**
     * 桌面类型 新简洁
     */
    public static final int SIMPLEUIMODE_NEWSIMPLE = 5;

    /**
     * 桌面类型 隐私空间
     */
    public static final int PRIVACY_MOMENT_MODE = 6;

    /**
     * 桌面类型 未定义
     */
    public static final int SIMPLEUIMODE_UNDEFINED = 0;

    /**
     * magic9版本号
     **/
    public static final String MAGIC_VERSION_NINE = "9.0";

    /**
     * UNIHOME_COMPONENT
     */
    public static final ComponentName UNIHOME_COMPONENT = new ComponentName(HWLAUNCHER_PACKAGE,
        "com.hihonor.android.launcher.unihome.UniHomeLauncher");

    /**
     * DRAWERHOME_COMPONENT
     */
    public static final ComponentName DRAWERHOME_COMPONENT = new ComponentName(HWLAUNCHER_PACKAGE,
        "com.hihonor.android.launcher.drawer.DrawerLauncher");

    /**
     * NEWSIMPLEHOME_COMPONENT
     */
    public static final ComponentName NEWSIMPLEHOME_COMPONENT = new ComponentName(HWLAUNCHER_PACKAGE,
        "com.hihonor.android.launcher.newsimpleui.NewSimpleLauncher");

    /**
     * PRIVACY_MOMENT_COMPONENT
     */
    public static final ComponentName PRIVACY_MOMENT_COMPONENT = new ComponentName(HWLAUNCHER_PACKAGE,
        "com.hihonor.android.launcher.privacymoment.PrivacyMomentModeLauncher");

    public static final String TAG = "OutdoorUtils";

    public static final long CLICK_THRESHOLD = 500L;

    /**
     * Delay in milliseconds between building the dialog in showYoYoSwitchDialog and posting its
     * show call to the main looper.
     */
    public static final long SHOW_DIALOG_DELAY = 500L;

    /**
     * GET_ENABLE
     */
    public static final String GET_ENABLE = "GET_ENABLE";

    public static final String CONTENT_VOIP_CALL_ENHANCE_PROVIDER
        = "content://com.hihonor.imedia.sws.provider.VoipCallEnhanceProvider";

    public static final String NOISE_REDUCTION_SUPPORT = "audio_capability#outdoor_windnoise_show";

    public static final String CLASS_DISPLAY_ENGINE_MANAGER = "com.hihonor.displayengine.DisplayEngineManager";

    public static final String GET_SUPPORTED = "getSupported";

    /**
     * Feature id passed by reflection to the display engine's getSupported method in
     * isDisplayAutoBrightManager; only an Integer result of 1 counts as supported.
     */
    public static final int INT_FORTY_SIX = 46;

    public static final String GET_AI_DENOISE_ENABLE = "getAiDenoiseEnable";

    public static final String SET_AI_DENOISE_ENABLE = "setAiDenoiseEnable";

    public static final String OUTDOOR_TIME_SELECTED_KEY = "outdoor_time_key";

    /**
     * Lazy cache for getMagicVersion. Null means the property has not been read yet; an empty
     * string, once cached, is kept and never re-read in this process.
     */
    public static String mMagicVersion = null;

    /**
     * Created when the class is initialised from ContextUtils.getContext(), so that context must
     * exist before any member here is touched. The widget helpers below share this instance,
     * except updateWidgetLoading, which gets its own.
     */
    public static AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ContextUtils.getContext());

    /**
     * Shared helper created at class load. handleOpenOperation, handleCloseOperation and
     * refreshCurrentNotification send notifications through it; changeModeStateByYOYOAss builds
     * its own helper instead.
     */
    public static OutdoorNotificationHelper outdoorNotificationHelper =
        new OutdoorNotificationHelper(ContextUtils.getContext());

    /**
     * 开关状态
     */
    public static JsonObject switchStatus = new JsonObject();

    /**
     * Main-looper handler that showYoYoSwitchDialog replaces on every call; only the latest one is
     * kept here.
     */
    public static Handler handler;

    /**
     * Process name cache filled by isMainProcess on first use.
     */
    public static String currentProcessName;

    /**
     * changeSwitchStatusToInt
     *
     * @param switchStatusStr 开关状态json字符串
     * @return 开关状态、服务开关状态
     */
    public static int[] changeSwitchStatusToInt(String switchStatusStr) {
        // The result is a two-element array [modestate, servicestates], and any missing piece
        // stays 0. For {"outside":{"modestate":1,"servicestates":18}} the result is [1, 18]. A
        // null or empty string, unparseable JSON or a missing "outside" object all give [0, 0].
        int modeState = 0;
        int serviceStates = 0;
        int[] switchStatusInt = new int[2];
        if (TextUtils.isEmpty(switchStatusStr)) {
            return switchStatusInt;
        }

        JsonObject switchStatusJs = JsonUtil.parseJson(switchStatusStr);
        if (switchStatusJs == null || !switchStatusJs.has("outside")) {
            LogUtil.error(TAG, "parseJson error");
            return switchStatusInt;
        }
        JsonObject outside = switchStatusJs.getAsJsonObject("outside");
        if (outside != null) {
            if (outside.has("modestate")) {
                modeState = outside.get("modestate").getAsInt();
            }
            if (outside.has("servicestates")) {
                serviceStates = outside.get("servicestates").getAsInt();
            }
        }
        switchStatusInt[0] = modeState;
        switchStatusInt[1] = serviceStates;

        return switchStatusInt;
    }

    /**
     * 获取开关状态
     *
     * @param context 上下文
     * @return 开关状态
     */
    @NonNull
    public static String getSwitchStatus(Context context) {
        // Reads the raw JSON that updateSwitchStatus writes under the global key yoyo_mode_state;
        // every parsing helper in this class starts from this string. A null context returns an
        // empty string, which the callers treat as all switches off.
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return "";
        }
        return Settings.Global.getString(context.getContentResolver(), "yoyo_mode_state");
    }

    /**
     * 获取户外权益弹窗状态
     */
    public static boolean isYoYoAlertDialogIsShowing(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "getStatus context is null");
            return false;
        }

        // A global integer where only 1 means the dialog is showing. An absent setting defaults to
        // 0, so the result is false.
        int showStatus = Settings.Global.getInt(context.getContentResolver(),
            "outdoor_yoyo_alert_status", 0);

        LogUtil.info(TAG, "getYoYoAlertDialogShowStatus :" + showStatus);

        return showStatus == 1;
    }

    /**
     * 设置户外权益弹窗状态
     *
     * @param status int
     */
    public static void setYoYoAlertDialogShowStatus(Context context, int status) {
        if (context == null) {
            LogUtil.error(TAG, "setStatus context is null");
            return;
        }

        LogUtil.info(TAG, "setYoYoAlertDialogShowStatus :" + status);
        // Stores the status exactly as given. isYoYoAlertDialogIsShowing reads only 1 as showing,
        // so any other value behaves as not showing.
        Settings.Global.putInt(context.getContentResolver(), "outdoor_yoyo_alert_status", status);
    }

    /**
     * 获取服务开关状态
     *
     * @param context 上下文
     * @return int
     */
    public static int getServiceStates(Context context) {
        // Extracts only the servicestates bitmask, whose bits the isXxxSwitchEnable methods at the
        // end test. A missing setting, bad JSON or a missing field yields 0, which clears every
        // feature bit.
        String switchStatusStr = getSwitchStatus(context);
        if (TextUtils.isEmpty(switchStatusStr)) {
            return 0;
        }

        JsonObject switchStatusJs = JsonUtil.parseJson(switchStatusStr);
        if (switchStatusJs == null || !switchStatusJs.has("outside")) {
            LogUtil.error(TAG, "parseJson error");
            return 0;
        }
        JsonObject outside = switchStatusJs.getAsJsonObject("outside");
        int serviceStates = 0;
        if (outside != null && outside.has("servicestates")) {
            serviceStates = outside.get("servicestates").getAsInt();
        }
        return serviceStates;
    }

    /**
     * 获取户外服务总开关是否开启
     *
     * @param context 上下文
     * @return 户外开关是否开启
     */
    public static boolean isModeStateEnabled(Context context) {
        // True only when outside.modestate equals 1 (OUTDOOR_SWITCH_OPEN). Any other number, a
        // missing field or unreadable JSON reads as disabled.
        String switchStatusStr = getSwitchStatus(context);
        if (TextUtils.isEmpty(switchStatusStr)) {
            return false;
        }

        JsonObject switchStatusJs = JsonUtil.parseJson(switchStatusStr);
        if (switchStatusJs == null || !switchStatusJs.has("outside")) {
            LogUtil.error(TAG, "parseJson error");
            return false;
        }
        JsonObject outside = switchStatusJs.getAsJsonObject("outside");
        if (outside != null && outside.has("modestate")) {
            return outside.get("modestate").getAsInt() == 1;
        }

        return false;
    }

    /**
     * 获取字符串表示的天列表
     *
     * @param days 天列表实例
     * @return string 表示的天列表
     */
    public static String toDayList(int[] days) {
        // Joins the values with '.' and adds no trailing separator; for example, {1, 3, 5} becomes
        // "1.3.5". Null or empty input gives an empty string.
        if (days == null || days.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(days[i]);
        }
        return sb.toString();
    }

    /**
     * 设置是否开启户外
     *
     * @param context Activity上下文
     * @param isEnable 是否开启户外
     */
    public static void setModeStateEnable(Context context, boolean isEnable) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        // The current bitmask is read first so that turning the mode off, or on again, keeps the
        // user's per-feature choices; only modestate changes.
        int serviceState = getServiceStates(context);

        if (isEnable) {
            // On the first enable ever, tracked by the outdoor_used_key flag, the stored bits are
            // replaced by 18 = 2 (mark) + 16 (all-round touch). The flag is saved before the
            // write, so every later enable keeps whatever bits already exist.
            if (!OutdoorMmkvManager.getInstance().checkIsOutdoorUsed("outdoor_used_key")) {
                LogUtil.info(TAG, "first time to use Outdoor");
                OutdoorMmkvManager.getInstance().saveOutdoorUsed("outdoor_used_key", true);
                // 服务开关默认打开：标记地点 + 滑动触控
                serviceState = 18;
            }
            updateSwitchStatus(context, OUTDOOR_SWITCH_OPEN, serviceState);
        } else {
            updateSwitchStatus(context, OUTDOOR_SWITCH_CLOSE, serviceState);
        }

        // The ability switch mirror is updated only from the main process. Calls from other
        // processes change the global setting alone.
        if (isMainProcess()) {
            LogUtil.info(TAG, "isMainProcess");
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_function2crowd", isEnable);
        }
    }

    /**
     * 改变开关状态，送云知
     *
     * @param isEnable boolean
     */
    public static void changeSwitchSateInService(boolean isEnable) {
        // Sends the state as the string "1" or "0" through a content provider call to the
        // switchstate authority, keyed by function2crowd_service. An IllegalArgumentException is
        // logged and swallowed, so the caller gets no failure signal.
        LogUtil.info(TAG, "changeSwitchSateInService");
        Bundle bundle = new Bundle();
        String state = "0";
        if (isEnable) {
            state = "1";
        }
        bundle.putString("key", "function2crowd_service");
        bundle.putString("state", state);
        try {
            ContextUtils.getContext().getContentResolver().call(
                Uri.parse("content://com.hihonor.assistant.switchstate"),
                "changeSwitchStateEvent", "", bundle);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "illegalArgumentException when call changeSwitchStateEvent: " + e.getMessage());
        }
    }

    /**
     * 处理开启户外模式的操作
     *
     * @param source 操作来源
     */
    public static void handleOpenOperation(String source) {
        LogUtil.info(TAG, "handleOpenOperation, source: " + source);
        // 来源为2,8时，开启功能开关和总开关为推荐
        if ("2".equals(source) || "8".equals(source)) {
            // The recommend path uses 19 instead of 18 as the first-time default and never updates
            // the ability switch mirror that setModeStateEnable updates in the main process.
            setModeStateEnableByRecommend(ContextUtils.getContext(), true);
        } else {
            setModeStateEnable(ContextUtils.getContext(), true);
        }

        // The widget broadcast goes out only after the new state is stored, and it does nothing
        // when no outdoor card is on the home screen.
        OutdoorUtils.sendBroadcastToUpdateWidget();
        // 标记地点开关开启时发送标记地点通知，否则发送只带关闭操作的通知
        if (OutdoorUtils.isMarkSwitchEnable(OutdoorUtils.getServiceStates(ContextUtils.getContext()))) {
            // The choice reads the bitmask just written. Both first-time defaults (18 and 19) set
            // bit 2, so a first enable takes the mark branch. If a marked place with an address is
            // stored, the clicked variant is sent with that place's summary.
            String previousLocation = getPreviousLocation();
            if (TextUtils.isEmpty(previousLocation)) {
                outdoorNotificationHelper.sendMarkNotification();
            } else {
                outdoorNotificationHelper.sendMarkClickedNotification(previousLocation);
            }
        } else {
            outdoorNotificationHelper.sendOnlyCloseActionNotification();
        }

        // 通知云知户外模式已开启
        if (("8".equals(source)) || ("9".equals(source))) {
            // Only sources 8 and 9 are forwarded as the source argument; every other source is
            // sent as null.
            OutdoorCallBrainHelper.sendModeStatus(source, "on", null);
        } else {
            OutdoorCallBrainHelper.sendModeStatus(null, "on", null);
        }

        // Each open generates and saves a fresh session id. The close handlers read the saved id
        // back, so an open report and the close report after it share the same id.
        String sessionId = OutdoorReportUtil.generateSessionId();
        OutdoorMmkvManager.getInstance().saveSessionId("sessionId", sessionId);
        OutdoorReportUtil.reportOutdoorState(sessionId,
            null, source, "1", "1", "1");

        try {
            // Asks the system to bind the quick settings tile service so the tile can refresh its
            // state. A SecurityException or IllegalArgumentException from this request is only
            // logged.
            TileService.requestListeningState(ContextUtils.getContext(),
                new ComponentName(ContextUtils.getContext(), OutdoorQuickSettingService.class));
        } catch (SecurityException | IllegalArgumentException ex) {
            LogUtil.error(TAG, "refreshTileStatus ex = " + ex.getMessage());
        }
    }

    /**
     * 处理关闭后户外模式相关逻辑
     * 1.值设置为false
     * 2.取消之前通知栏通知
     * 3.清空之前标记的地点信息
     * 4.通知云知关闭户外模式
     * 5.更新桌面卡片
     */
    public static void handleCloseOperation(String source) {
        LogUtil.info(TAG, "handleCloseOperation, source: " + source);
        // The state is written first, so the later steps, including the widget refresh, run
        // against the closed state; the per-feature bits are kept.
        OutdoorUtils.setModeStateEnable(ContextUtils.getContext(), false);
        outdoorNotificationHelper.cancelPreviousFeatureNotification();
        // After the stored marked place is removed, getPreviousLocation returns an empty string,
        // so the next open sends the plain mark notification.
        OutdoorMmkvManager.getInstance().removeMarkedParcelableObj(
            "marked_parcelable_mapInfo_key");

        // 通知云知户外模式已关闭
        if (("8".equals(source)) || ("9".equals(source))) {
            OutdoorCallBrainHelper.sendModeStatus(source, "off", null);
        } else {
            OutdoorCallBrainHelper.sendModeStatus(null, "off", null);
        }

        OutdoorUtils.sendBroadcastToUpdateWidget();

        // Reports under the session id that the last open saved rather than generating a new one.
        OutdoorReportUtil.reportOutdoorState(OutdoorMmkvManager
                .getInstance().getSessionId("sessionId"),null,
            source, "1", "1", "0");

        try {
            TileService.requestListeningState(ContextUtils.getContext(),
                new ComponentName(ContextUtils.getContext(), OutdoorQuickSettingService.class));
        } catch (SecurityException | IllegalArgumentException ex) {
            LogUtil.error(TAG, "refreshTileStatus ex = " + ex.getMessage());
        }
    }

    /**
     * 判断是否主进程
     *
     * @return 是否主进程
     */
    public static boolean isMainProcess() {
        // The process name is resolved once and cached; an empty result is looked up again on the
        // next call. Only an exact match with the app's package name counts as main, so a process
        // whose name has a suffix returns false.
        if (TextUtils.isEmpty(currentProcessName)) {
            currentProcessName = Application.getProcessName();
            LogUtil.info(TAG, "CurrentProcessName: " + currentProcessName);
        }

        return "com.hihonor.assistant".equals(currentProcessName);
    }

    /**
     * 设置来电进线是否开启户外
     *
     * @param context Activity上下文
     * @param state 开关状态
     * @param isEnable 来电进线开关状态
     */
    public static void setCallSwitchEnable(Context context, int state, boolean isEnable) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        // Toggles bit 1 (call) and leaves the other bits alone; for example, 18 with isEnable true
        // becomes 19, and 19 with false becomes 18. The passed value replaces the stored mask, so
        // callers pass the current one. Mode is always written as open.
        int serviceState = state;
        if (isEnable) {
            serviceState |= 1;
        } else {
            serviceState &= ~1;
        }
        updateSwitchStatus(context, OUTDOOR_SWITCH_OPEN, serviceState);
    }

    /**
     * 设置打点开关
     *
     * @param context Activity上下文
     * @param serviceStates 开关状态
     * @param isEnable 打点开关状态
     */
    public static void setMarkSwitchEnable(Context context, int serviceStates, boolean isEnable) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }

        // Toggles bit 2 (mark); for example, 19 with isEnable false becomes 17, and 17 with true
        // becomes 19. The given mask replaces the stored one, and modestate is written as
        // OUTDOOR_SWITCH_OPEN.
        int serviceState = serviceStates;
        if (isEnable) {
            serviceState |= 2;
        } else {
            serviceState &= ~2;
        }
        updateSwitchStatus(context, OUTDOOR_SWITCH_OPEN, serviceState);
    }

    /**
     * 设置步数开关
     *
     * @param context Activity上下文
     * @param serviceStates 开关状态
     * @param isEnable 步数开关状态
     */
    public static void setFeetSwitchEnable(Context context, int serviceStates, boolean isEnable) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        // Toggles bit 4 (feet); for example, 18 with isEnable true becomes 22. Like the other
        // setters, it writes the mode as open and stores the passed mask as the whole
        // servicestates value.
        int serviceState = serviceStates;
        if (isEnable) {
            serviceState |= 4;
        } else {
            serviceState &= ~4;
        }
        updateSwitchStatus(context, OUTDOOR_SWITCH_OPEN, serviceState);
    }

    /**
     * 设置自动调节屏幕亮度开关
     *
     * @param context Activity上下文
     * @param serviceStates 开关状态
     * @param isEnable 自动调节屏幕亮度开关状态
     */
    public static void setAutoBrightSwitchEnable(Context context, int serviceStates, boolean isEnable) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        // Toggles bit 8 (auto brightness); for example, 18 with isEnable true becomes 26, and 26
        // with false becomes 18. The mode is written as open.
        int serviceState = serviceStates;
        if (isEnable) {
            serviceState |= 8;
        } else {
            serviceState &= ~8;
        }
        updateSwitchStatus(context, OUTDOOR_SWITCH_OPEN, serviceState);
    }

    /**
     * 设置全场景开关滑动触控(单击双击滑动)开关
     *
     * @param context Activity上下文
     * @param serviceStates 开关状态
     * @param isEnable 滑动触控开关状态
     */
    public static void setAllRoundTouchSwitchEnable(Context context, int serviceStates, boolean isEnable) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        // Toggles bit 16 (all-round touch); for example, 19 with isEnable false becomes 3. The
        // mode is written as open, and the passed mask replaces the stored one.
        int serviceState = serviceStates;
        if (isEnable) {
            serviceState |= 16;
        } else {
            serviceState &= ~16;
        }
        updateSwitchStatus(context, OUTDOOR_SWITCH_OPEN, serviceState);
    }

    /**
     * 设置开关状态到系统库
     *
     * @param context Activity上下文
     * @param modeSate 户外模式服务总开关状态
     * @param serviceStates 户外模式打点等开关状态
     */
    public static void updateSwitchStatus(Context context, int modeSate, int serviceStates) {
        // Both properties go into the shared static switchStatus object, which is then wrapped
        // under "outside" before it is serialised. For example, (1, 18) stores
        // {"outside":{"modestate":1,"servicestates":18}}. switchStatus is never reloaded from the
        // setting; it holds the values of the latest call.
        switchStatus.addProperty("modestate", modeSate);
        switchStatus.addProperty("servicestates", serviceStates);
        JsonObject outside = new JsonObject();
        outside.add("outside", switchStatus);
        Settings.Global.putString(context.getContentResolver(), "yoyo_mode_state", outside.toString());
    }

    /**
     * 显示dialog弹窗
     *
     * @param context 上下文
     * @param source 操作来源
     */
    public static void showYoYoSwitchDialog(Context context, String source) {
        // Builds a non-cancelable dialog whose negative button cancels it and whose positive
        // button only logs. The title and message come from the application context, and the
        // button labels come from the given context.
        LogUtil.info(TAG, "showYoYoSwitchDialog: " + source);
        AlertDialog dialog = new CommonDialogBuilder(context)
            .setTitle(ContextUtils.getContext().getString(R.string.dialog_title_spiderman_dialog))
            .setMessage(ContextUtils.getContext().getString(R.string.dialog_message_spiderman_dialog))
            .setNegativeButton(context.getString(R.string.dialog_button_cancle_spiderman_dialog),
                (dialogInterface, which) -> dialogInterface.cancel())
            .setPositiveButton(context.getString(R.string.dialog_button_open_spiderman_dialog),
                (dialogInterface, which) -> {
                    LogUtil.debug(TAG, "show YoYo Switch Dialog");
                })
            .create();
        dialog.setCancelable(false);

        // The dialog is shown 500 ms later on the main looper rather than at once.
        // TYPE_SYSTEM_ALERT lets the window appear outside an activity. Any exception when the
        // type is set or the dialog is shown is caught and logged, so the delayed task never
        // throws.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            try {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
            } catch (Exception e) {
                LogUtil.error(TAG, "activity has finished:" + e);
            }
        }, SHOW_DIALOG_DELAY);
    }

    /**
     * 设置系统定位开关
     *
     * @param isEnable 系统定位是否打开
     **/
    public static void setLocationEnabled(boolean isEnable) {
        // Returns early when enabling and location is already high accuracy. With isEnable false,
        // location is set to off.
        if (isEnable && isLocationEnabled()) {
            return;
        }

        if (ContextUtils.getContext() == null) {
            return;
        }

        // Starts from LOCATION_MODE_OFF, so isEnable false always writes off. Enabling writes high
        // accuracy, which also replaces a battery-saving or sensors-only mode, because
        // isLocationEnabled reports those modes as not enabled.
        int mode = Settings.Secure.LOCATION_MODE_OFF;

        if (isEnable) {
            mode = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        }

        Settings.Secure.putInt(ContextUtils.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE, mode);
    }

    /**
     * 判断系统定位是否开启
     *
     * @return true 或 false
     */
    public static boolean isLocationEnabled() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return false;
        }

        // Only LOCATION_MODE_HIGH_ACCURACY counts as enabled. Sensors-only and battery-saving
        // modes return false, and so does a missing setting.
        int mode;
        try {
            mode = Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            LogUtil.info(TAG, " isLocationEnabled exception = " + e.getMessage());
            return false;
        }

        return mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
    }

    /**
     * 跳转到全部gps开关
     **/
    public static void jumpToAllGpsSwitch() {
        // Targets the settings location activity explicitly and adds a showGps extra.
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity. CLEAR_TASK clears any existing task of that activity
        // first.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        intent.setClassName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("showGps", 1);
        ContextUtils.getContext().startActivity(intent);
    }

    /**
     * 由云知助手改变户外模式的开关状态
     *
     * @param isEnable true、false
     **/
    public static void changeModeStateByYOYOAss(boolean isEnable) {
        // Does nothing unless the user agreement is accepted and the device supports outdoor mode.
        // Unlike handleOpenOperation, it sends the plain mark notification whenever the mark bit
        // is set and ignores any stored place. It reports with source 6.
        if (!SharePreferenceUtil.isAgreementEnabled() || !FeatureCustUtils.isSupportOutdoor(ContextUtils.getContext())) {
            LogUtil.info(TAG, "outdoor disabled.");
            return;
        }

        OutdoorUtils.setModeStateEnable(ContextUtils.getContext(), isEnable);
        OutdoorNotificationHelper outdoorNotificationHelper =
            new OutdoorNotificationHelper(ContextUtils.getContext());
        if (isEnable) {
            LogUtil.info(TAG, "user ask to open function2crowd");
            OutdoorCallBrainHelper.sendModeStatus(null, "on", null);
            OutdoorUtils.sendBroadcastToUpdateWidget();
            if (OutdoorUtils.isMarkSwitchEnable(OutdoorUtils.getServiceStates(ContextUtils.getContext()))) {
                outdoorNotificationHelper.sendMarkNotification();
            } else {
                outdoorNotificationHelper.sendOnlyCloseActionNotification();
            }

            // The id saved here is the one that a later close, in the else branch below or in
            // handleCloseOperation, reads back for its report.
            String sessionId = OutdoorReportUtil.generateSessionId();
            OutdoorMmkvManager.getInstance().saveSessionId("sessionId", sessionId);
            // 开启户外模式，上报状态
            OutdoorReportUtil.reportOutdoorState(sessionId,
                null, "6", null, "1", "1");
        } else {
            LogUtil.info(TAG, "user ask to close function2crowd");
            outdoorNotificationHelper.cancelPreviousFeatureNotification();
            OutdoorMmkvManager.getInstance().removeMarkedParcelableObj(
                "marked_parcelable_mapInfo_key");
            OutdoorUtils.setModeStateEnable(
                ContextUtils.getContext(), false);
            OutdoorCallBrainHelper.sendModeStatus(null, "off", null);
            OutdoorUtils.sendBroadcastToUpdateWidget();

            // 关闭户外模式，上报状态
            OutdoorReportUtil.reportOutdoorState(OutdoorMmkvManager
                    .getInstance().getSessionId("sessionId"),null,
                "6", null, "1", "0");
        }

        try {
            TileService.requestListeningState(ContextUtils.getContext(),
                new ComponentName(ContextUtils.getContext(), OutdoorQuickSettingService.class));
        } catch (SecurityException | IllegalArgumentException ex) {
            LogUtil.error(TAG, "refreshTileStatus ex = " + ex.getMessage());
        }
    }

    /**
     * 由推荐改变户外模式的开关状态
     *
     * @param context 上下文context
     * @param isEnable true、false
     */
    public static void setModeStateEnableByRecommend(Context context, boolean isEnable) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        // Same flow as setModeStateEnable, except for the first-time default of 19 and that the
        // ability switch mirror is never updated, whichever process calls it.
        int serviceState = getServiceStates(context);

        if (isEnable) {
            if (!OutdoorMmkvManager.getInstance().checkIsOutdoorUsed("outdoor_used_key")) {
                LogUtil.info(TAG, "first time to use Outdoor, setModeStateEnableFromRecommend.");
                OutdoorMmkvManager.getInstance().saveOutdoorUsed("outdoor_used_key", true);
                // 服务开关默认打开：来电控制 + 标记地点 + 滑动触控
                serviceState = 19;
            }
            updateSwitchStatus(context, OUTDOOR_SWITCH_OPEN, serviceState);
        } else {
            updateSwitchStatus(context, OUTDOOR_SWITCH_CLOSE, serviceState);
        }
    }

    /**
     * 获取标记地点
     */
    public static String getPreviousLocation() {
        // Returns the summary of the stored marked place, or an empty string. The empty string
        // comes back when nothing is stored or when the stored place has an empty formatted
        // address. The address only gates the result; the returned text is getLocationSummary.
        String previousLocation = "";
        // 获取所标记地点的经纬度和地址描述
        MapInfo mapInfo = OutdoorMmkvManager.getInstance()
            .getMarkedParcelableObj("marked_parcelable_mapInfo_key");
        if (mapInfo == null || TextUtils.isEmpty(mapInfo.getFormattedAddress())) {
            LogUtil.warn(TAG, "mapInfo == null or address is empty ");
        } else {
            previousLocation = mapInfo.getLocationSummary();
        }
        return previousLocation;
    }

    /**
     * 判断当前语言是否是中文
     *
     * @return 是否是中文
     **/
    public static boolean isCurrentLanguageChinese() {
        // Compares only the language part of the default locale, so zh_CN and zh_TW both return
        // true.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * 判断当前语言是否是英文
     *
     * @return 是否是英文
     **/
    public static boolean isCurrentLanguageEnglish() {
        // Language part only, so en_US and en_GB both return true.
        return "en".equals(Locale.getDefault().getLanguage());
    }

    /**
     * 封装云知图片跳转接口要求数据对象集合 BrainDataEntity
     *
     * @param action 云知服务名字
     * @param displayMode 卡片状态模式  弹窗弹出
     * @return 云知图片跳转接口要求数据对象集合 BrainDataEntity
     **/
    public static List<BrainDataEntity> generateBrainData(String action, String displayMode, String actionData) {
        // Returns a one-entry list with fixed session, business and type fields and an end time of
        // Long.MAX_VALUE. The business id is set only for the cardstack display mode; for example,
        // actionData "open" gives "function2crowd_cardstack_open". For any other mode it is left
        // unset.
        List<BrainDataEntity> brainData = new ArrayList<>();
        BrainDataEntity brainDataEntity = new BrainDataEntity();
        brainDataEntity.setSessionId("function2crowd");
        if ("cardstack".equals(displayMode)) {
            brainDataEntity.setBusinessId("function2crowd" + "_" + displayMode + "_" + actionData);
        }
        brainDataEntity.setBusiness("function2crowd");
        brainDataEntity.setType("function2crowd");
        brainDataEntity.setDetailType("");
        brainDataEntity.setAction(action);
        brainDataEntity.setEndTime(Long.MAX_VALUE);
        brainDataEntity.setDisplayMode(displayMode);
        brainDataEntity.setExtras1(actionData);
        brainDataEntity.setExtras2("");
        brainDataEntity.setExtras3("");
        brainDataEntity.setData(new JsonObject());
        brainData.add(brainDataEntity);
        return brainData;
    }

    /**
     * 收起通知栏
     */
    public static void collapseNotification() {
        try {
            // Calls collapsePanels by reflection on the statusbar system service. Any failure,
            // such as a missing method, a denied permission or a null service, is caught and
            // logged, so the call has no effect on failure.
            Object statusbarService = ContextUtils.getContext().getSystemService("statusbar");
            Method collapseMethod = statusbarService.getClass().getMethod("collapsePanels");
            collapseMethod.invoke(statusbarService);
        } catch (Exception e) {
            LogUtil.error(TAG, "Occur an exception when collapseNotification: " + e.getMessage());
        }
    }

    /**
     * 判断户外模式有没有添加在桌面小部件里
     *
     * @return 有没有添加户外模式
     */
    public static boolean isHasOutdoorWidgetInHome() {
        ComponentName componentName = new ComponentName(ContextUtils.getContext(), OutdoorAppWidgetProvider.class);
        // Counts the bound widget ids of the outdoor provider through the shared manager; any
        // non-zero count means at least one card is placed.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        return appWidgetIds.length > 0;
    }

    /**
     * 添加户外模式到桌面卡片
     *
     * @param source 来源
     **/
    public static void addOutdoorWidget(String source) {
        ComponentName componentName = new ComponentName(ContextUtils.getContext(), OutdoorAppWidgetProvider.class);
        Intent intent = new Intent(ContextUtils.getContext(), OutdoorNotificationService.class);
        intent.setAction("add_widget_success");
        intent.putExtra("source", source);
        // The PendingIntent targets the notification service with action add_widget_success and
        // the source, and it serves as requestPinAppWidget's success callback. Request code 0 with
        // FLAG_UPDATE_CURRENT means a later call replaces the source extra of the same pending
        // intent.
        PendingIntent pendingIntent = PendingIntent.getService(ContextUtils.getContext(),
            0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // When a card already exists, no pin request is made and a toast is shown instead. When
        // the launcher cannot pin widgets, the unsupported case is only logged.
        if (!isHasOutdoorWidgetInHome()) {
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                LogUtil.info(TAG, "requestPinAppWidget");
                appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent);
            } else {
                LogUtil.warn(TAG, "unSupport requestPinAppWidget");
            }
        } else {
            LogUtil.info(TAG, "has added outdoor widget.");
            ToastUtils.show(ContextUtils.getContext(), "户外模式桌面卡片已存在");
        }
    }

    /**
     * 发送广播更新户外桌面卡片
     **/
    public static void sendBroadcastToUpdateWidget() {
        if (!isHasOutdoorWidgetInHome()) {
            return;
        }

        // Sends an explicit ACTION_APPWIDGET_UPDATE broadcast to the provider class only, carrying
        // every current widget id, so all placed cards are asked to update at once.
        Intent intent = new Intent(ContextUtils.getContext(), OutdoorAppWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        ComponentName componentName = new ComponentName(ContextUtils.getContext(), OutdoorAppWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        ContextUtils.getContext().sendBroadcast(intent);
    }

    /**
     * 显示正在加载
     */
    public static void showWidgetLoading() {
        Context context = ContextUtils.getContext();
        // The provider's cached RemoteViews map is read directly only in the main process. From
        // any other process, a broadcast with OUTDOOR_SHOW_LOADING_ACTION and all widget ids is
        // sent to the provider instead.
        if (isMainProcess()) {
            updateWidgetLoading();
        } else {
            Intent intent = new Intent(context, OutdoorAppWidgetProvider.class);
            intent.setAction("OUTDOOR_SHOW_LOADING_ACTION");
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, OutdoorAppWidgetProvider.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 设置户外卡片为正在加载
     */
    public static void updateWidgetLoading() {
        Context context = ContextUtils.getContext();
        // Uses its own manager instance rather than the static one. Each cached layout is changed
        // in place, so all other views in it keep their last values. Loading shows the loading
        // text and disables the re-mark layout at 0.38 alpha.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, OutdoorAppWidgetProvider.class);

        int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        LogUtil.info(TAG,"updateWidgetLoading ids:%s", ids.length);
        for (int id : ids) {
            RemoteViews remoteViews = OutdoorAppWidgetProvider.sOutdoorRemoteViewsMap.getOrDefault(id, null);
            // A missing cached view skips only that id; the remaining ids are still updated.
            if (remoteViews == null) {
                LogUtil.info(TAG, "remoteViews is null");
                continue;
            }
            remoteViews.setTextViewText(R.id.mark_description_textview,
                context.getString(R.string.outdoor_desktop_loading));
            remoteViews.setBoolean(R.id.re_mark_layout, "setEnabled", false);
            remoteViews.setFloat(R.id.re_mark_layout, "setAlpha", 0.38F);
            appWidgetManager.updateAppWidget(id, remoteViews);
        }
    }

    /**
     * 刷新展开通知
     */
    public static void refreshCurrentNotification() {
        // Runs only for the main user, with the agreement accepted and the mode on. The id stored
        // in MMKV picks the notification to re-send: 666 sends close-only, 667 sends mark, and 668
        // sends mark-clicked with the stored place. Any other id is only logged.
        if (!IaUtils.isMainUser()) {
            return;
        }

        if (!SharePreferenceUtil.isAgreementEnabled() || !OutdoorUtils.isModeStateEnabled(ContextUtils.getContext())) {
            return;
        }
        LogUtil.info(TAG, "refresh Current Notification");

        int notificationID = OutdoorMmkvManager.getInstance().getNotificationID();
        switch (notificationID) {
            case 666:
                outdoorNotificationHelper.sendOnlyCloseActionNotification();
                break;
            case 667:
                outdoorNotificationHelper.sendMarkNotification();
                break;
            case 668:
                String previousLocation = getPreviousLocation();
                LogUtil.info(TAG, "the marked position is: " + previousLocation);
                outdoorNotificationHelper.sendMarkClickedNotification(previousLocation);
                break;
            default:
                LogUtil.warn(TAG, "no Notification in mmkv");
                break;
        }
    }

    /**
     * 获取格式化好的日期字符串
     *
     * @param context 上下文
     * @param selectedTime 日期实例
     * @return 格式化好的日期字符串
     **/
    public static String getFormatDateRangeSegment(Context context, Calendar selectedTime) {
        // A null context or time gives an empty string. Start and end are the same instant, so the
        // range collapses to one time. The flags show the time only and print 12:00 as digits
        // rather than the words noon or midnight.
        if (context == null || selectedTime == null) {
            return "";
        }

        final Formatter f = new Formatter();
        String result;
        int dateFlags = DateUtils.FORMAT_SHOW_TIME
            | DateUtils.FORMAT_NO_NOON
            | DateUtils.FORMAT_NO_MIDNIGHT;
        try {
            // First tries the extension class's formatChinaDateRange by reflection with the same
            // arguments and time zone. A missing class or method, or any invocation error, falls
            // through to the standard DateUtils.formatDateRange below.
            Class<?> cls = Class.forName("com.hihonor.android.text.format.DateUtilsEx");
            Method formatChinaDateRangeMethod = cls.getMethod("formatChinaDateRange",
                new Class[] {Context.class, Formatter.class, long.class, long.class, int.class, String.class});
            result = (String) formatChinaDateRangeMethod.invoke(
                cls, context, f, selectedTime.getTimeInMillis(),
                selectedTime.getTimeInMillis(), dateFlags, selectedTime.getTimeZone().getID());
            f.close();
            return result;
        } catch (NoClassDefFoundError e) {
            LogUtil.error(TAG, "formatChinaDateRange NoClassDefFoundError");
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "formatChinaDateRange NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.error(TAG, "formatChinaDateRange Exception");
        }

        // Fallback path; it reuses the same Formatter, and both formatters are closed before the
        // result is returned.
        Formatter showFor = DateUtils.formatDateRange(context, f,
            selectedTime.getTimeInMillis(),
            selectedTime.getTimeInMillis(),
            dateFlags,
            selectedTime.getTimeZone().getID());
        result = showFor.toString();
        f.close();
        showFor.close();
        return result;
    }

    /**
     * isValidHour
     *
     * @param hourOfDay hourOfDay（0-23）
     * @return boolean
     */
    public static boolean isValidHour(int hourOfDay) {
        // Accepts 0 to 23 inclusive; 24 and negative values are rejected.
        return hourOfDay >= 0 && hourOfDay < 24;
    }

    /**
     * isValidMinute
     *
     * @param minute minute（0-59）
     * @return boolean
     */
    public static boolean isValidMinute(int minute) {
        // Accepts 0 to 59 inclusive; 60 and negative values are rejected.
        return minute >= 0 && minute < 60;
    }

    /**
     * 是否支持自动调节屏幕亮度
     *
     * @param context 上下文
     * @return true or false
     **/
    public static boolean isDisplayAutoBrightManager(Context context) {
        try {
            // Constructs the display engine manager by reflection with the application context and
            // calls getSupported(INT_FORTY_SIX). Only an Integer result of 1 returns true; any
            // other value or result type returns false.
            Class<?> displayEngineManagerCls = Class.forName(CLASS_DISPLAY_ENGINE_MANAGER);
            Constructor<?> constr = displayEngineManagerCls.getConstructor(Context.class);
            Object obj = constr.newInstance(context.getApplicationContext());
            Method m = displayEngineManagerCls.getDeclaredMethod(GET_SUPPORTED, int.class);
            Object isFeatureSupport = m.invoke(obj, INT_FORTY_SIX);
            if (isFeatureSupport instanceof Integer) {
                int value = (int) isFeatureSupport;
                return 1 == value;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
            | InstantiationException | InvocationTargetException e) {
            // Any reflective failure is only logged, so callers get false on devices without the
            // display engine class.
            LogUtil.error(TAG, "isDisplayAutoBrightManager exception: " + e.getMessage());
        }
        return false;
    }

    /**
     * 是否支持降噪处理
     *
     * @return true or false
     **/
    public static boolean isDisplayNoiseReduction() {
        // Queries the audio parameter named by NOISE_REDUCTION_SUPPORT; only the exact reply
        // "true" counts, so an empty or differently formatted reply returns false.
        AudioManager audioManager = (AudioManager) ContextUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
        String noiseReduction = audioManager.getParameters(NOISE_REDUCTION_SUPPORT);
        return "true".equals(noiseReduction);
    }

    /**
     * 设置带链接的文本
     *
     * @param context 上下文
     * @param strId strId
     * @param dialogContent dialogContent
     */
    public static void setClickText(Context context, int strId, HwTextView dialogContent) {
        // The clickable phrase is passed as the format argument of strId and then located by its
        // first occurrence in the result. If the formatted text lacks the phrase, plain text is
        // set. Otherwise the span covers exactly the phrase; for example, a 4-character phrase at
        // index 10 spans [10, 14).
        final String link = context.getString(R.string.outdoor_open_function_dialog_content_clickable);
        final String message = context.getString(strId, link);
        final int linkSpecialPosition = message.indexOf(link);
        if (linkSpecialPosition == -1) {
            LogUtil.warn(TAG, "never found linkTxt:" + link);
        }
        final SpannableString clickString = new SpannableString(message);

        if (linkSpecialPosition != -1) {
            clickString.setSpan(
                new BaseLinkTextClickableSpan(context, null, true),
                linkSpecialPosition,
                linkSpecialPosition + link.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        dialogContent.setText(clickString);
    }

    /**
     * 是否支持来电控制开关展示
     *
     * @return true or false
     **/
    public static boolean isDisplaySupportIncomingCall() {
        // Checked left to right with short-circuit evaluation. A Wi-Fi-only device stops before
        // the audio query, and the permission lookup runs only when the audio parameter reports
        // support.
        return !isWifiOnlyMode() && isSupportIncomingCallControl() && checkPermission();
    }

    /**
     * 是否支持全场景开关滑动触控(单击双击滑动)
     *
     * @return true or false
     */
    public static boolean isDisplayAllRoundTouch() {
        // Reads the universal touch support system property; when the property is absent, the
        // default 0 means unsupported.
        return SystemPropertiesEx.getInt("msc.universaltouch.feature_support", 0) == 1;
    }

    /**
     * 是否是平板 WifiOnlyMode
     *
     * @return 返回的是否的结果
     */
    public static boolean isWifiOnlyMode() {
        Context context = ContextUtils.getContext();
        // A device counts as Wi-Fi only when it reports neither voice nor SMS capability. A
        // resource that cannot be found reads as true, so a device missing both resources is
        // treated as not Wi-Fi only.
        return !isVoiceCapable(context) && !isSmsCapable(context);
    }

    /**
     * isVoiceCapable
     *
     * @param context 上下文
     * @return 是否支持语音通话
     **/
    public static boolean isVoiceCapable(Context context) {
        // Looks up the platform bool config_voice_capable, first under com.android.internal and
        // then under android.
        return getResBooleanByPackageName(context, "config_voice_capable", "com.android.internal", "android");
    }

    /**
     * isSmsCapable
     *
     * @param context 上下文
     * @return 是否支持短信
     **/
    public static boolean isSmsCapable(Context context) {
        return getResBooleanByPackageName(context, "config_sms_capable", "com.android.internal", "android");
    }

    /**
     * Looks the bool resource up in pkg1 first, and in pkg2 only when that id is not positive;
     * getIdentifier returns 0 when a resource is absent. The result starts as true, so it stays
     * true when neither package defines the resource or NotFoundException is thrown.
     */
    public static boolean getResBooleanByPackageName(Context context, String id, String pkg1, String pkg2) {
        boolean result = true;
        try {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier(id, "bool", pkg1);
            if (resourceId > 0) {
                result = resources.getBoolean(resourceId);
            } else {
                resourceId = resources.getIdentifier(id, "bool", pkg2);
                if (resourceId > 0) {
                    result = resources.getBoolean(resourceId);
                }
            }
        } catch (Resources.NotFoundException e) {
            LogUtil.error(TAG, "getIdentifier Exception: " + id);
        }
        return result;
    }

    /**
     * Casts the audio service through IaUtils.getTargetInstance and reads the asr_enable
     * parameter; only "1" yields true. A failed cast or an absent reply leaves the chain empty,
     * and orElse then returns false.
     */
    public static boolean isSupportIncomingCallControl() {
        LogUtil.info(TAG, "isSupportIncomingCallControl()");
        return IaUtils.getTargetInstance(
                ContextUtils.getContext().getSystemService(Context.AUDIO_SERVICE), AudioManager.class)
            .map(audioManager -> audioManager.getParameters("asr_enable"))
            .map(value -> "1".equals(value))
            .orElse(false);
    }

    /**
     * 获取来电控制开关状态
     *
     * @return true or false
     **/
    public static boolean getVoiceControlCallsSwitchStatus() {
        // Queries the voice provider for the value column of the row named
        // incoming_call_voice_control_switch and reads only the first row; "1" means on. A null
        // cursor, no rows, any other value or any exception returns false. The finally block
        // closes the cursor on every path.
        Cursor cursor = null;
        ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.magicvoice/service");
        String value = "";
        if (contentResolver == null) {
            return false;
        }
        try {
            cursor = contentResolver.query(uri, new String[] {"value"},
                    "name = ?", new String[] {"incoming_call_voice_control_switch"}, null);
            if (cursor == null) {
                LogUtil.warn(TAG, "Can't get key incoming_call_voice_control_switch");
                return false;
            } else {
                if (cursor.moveToNext()) {
                    value = cursor.getString(0);
                }
                LogUtil.info(TAG, "getVoiceControlCallsSwitchStatus value: " + value);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "getVoiceControlCallsSwitchStatus Exception");
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "1".equals(value);
    }

    /**
     * 设置来电控制开关状态
     *
     * @param isOpen true or false
     * @return true or false
     **/
    public static boolean setVoiceControlCallsSwitchStatus(boolean isOpen) {
        // Writes the switch by inserting a name and value row with "1" or "0". Returns true
        // whenever insert did not throw, whatever Uri it returned, and false on a null resolver or
        // an exception.
        LogUtil.info(TAG, "setVoiceControlCallsSwitchStatus isOpen: " + isOpen);
        ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.magicvoice/service");
        if (contentResolver == null) {
            LogUtil.error(TAG, "setVoiceControlCallsSwitchStatus resolver == null");
            return false;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", "incoming_call_voice_control_switch");
            contentValues.put("value", isOpen ? "1" : "0");
            contentResolver.insert(uri, contentValues);
        } catch (Exception e) {
            LogUtil.error(TAG, "setVoiceControlCallsSwitchStatus Exception");
            return false;
        }
        return true;
    }

    /**
     * getLauncherType
     *
     * @return int
     */
    public static int getLauncherType() {
        // Copies the current system configuration and reads its simple UI mode through
        // ConfigurationEx. A value of 0 is replaced by the component-based result. Any exception,
        // or a missing field or class, leaves the result at SIMPLEUIMODE_UNDEFINED (0).
        int type = SIMPLEUIMODE_UNDEFINED;
        Configuration config = new Configuration();
        try {
            config.updateFrom(ActivityManagerEx.getConfiguration());
            ConfigurationEx mConfigurationEx = new ConfigurationEx(config);
            type = mConfigurationEx.getSimpleuiMode();
            // simpleuimode未设置时，取值为0
            if (type == 0) {
                type = getLauncherTypeByComponentState();
                LogUtil.warn(TAG, "invalid launcher type 0, reset it as " + type);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, " getLauncherType has occured exception");
        } catch (NoSuchFieldError e) {
            LogUtil.error(TAG, " getLauncherType has occured NoSuchFieldError:" + e.getMessage());
        } catch (NoClassDefFoundError e) {
            LogUtil.error(TAG, " getLauncherType has occured NoClassDefFoundError:" + e.getMessage());
        }
        LogUtil.info(TAG, "getLauncherType return type=" + type);
        return type;
    }

    /**
     * 根据已启用的桌面组件获取桌面类型，未知组件按HONOR UI处理
     *
     * @return 桌面类型
     */
    public static int getLauncherTypeByComponentState() {
        // Starts from SIMPLEUIMODE_NO, which is also the result when the package manager is null
        // or no home activity of the launcher package resolves.
        int simpleUIMode = SIMPLEUIMODE_NO;
        LogUtil.info(TAG, "getLauncherTypeByComponentState");
        PackageManager localPackageManager = ContextUtils.getContext().getPackageManager();
        if (localPackageManager == null) {
            LogUtil.error(TAG, "can not get package manager");
            return SIMPLEUIMODE_NO;
        }
        Intent localIntent = new Intent("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.HOME");
        try {
            localIntent.setPackage(HWLAUNCHER_PACKAGE);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        int flag = PackageManager.GET_META_DATA;

        List<ResolveInfo> activities = queryIntentActivities(localIntent, localPackageManager, flag);

        if (activities == null || activities.isEmpty()) {
            LogUtil.error(TAG, "no launcher home activity enabled, default launcher is not honor launcher.");
            return SIMPLEUIMODE_NO;
        }

        // Each usable entry overwrites simpleUIMode, so the last one wins. For [drawer, privacy
        // moment] the result is PRIVACY_MOMENT_MODE (6); for [drawer, an unknown activity] it
        // falls back to SIMPLEUIMODE_NO (1). Null entries and entries without an activity name are
        // skipped and change nothing.
        for (ResolveInfo item : activities) {
            if (item == null) {
                continue;
            }

            if (item.activityInfo == null || null == item.activityInfo.name) {
                continue;
            }

            // The component is rebuilt with the launcher package so that it compares equal, by
            // package and class name, to one of the four known component constants.
            ComponentName cName = new ComponentName(HWLAUNCHER_PACKAGE, item.activityInfo.name);
            LogUtil.warn(TAG, "current enable launcher component: " + cName);
            if (UNIHOME_COMPONENT.equals(cName)) {
                simpleUIMode = SIMPLEUIMODE_NO;
            } else if (DRAWERHOME_COMPONENT.equals(cName)) {
                simpleUIMode = SIMPLEUIMODE_DRAWER;
            } else if (NEWSIMPLEHOME_COMPONENT.equals(cName)) {
                simpleUIMode = SIMPLEUIMODE_NEWSIMPLE;
            } else if (PRIVACY_MOMENT_COMPONENT.equals(cName)) {
                simpleUIMode = PRIVACY_MOMENT_MODE;
            } else {
                simpleUIMode = SIMPLEUIMODE_NO;
            }
        }

        return simpleUIMode;
    }

    public static List<ResolveInfo> queryIntentActivities(Intent localIntent,
        PackageManager localPackageManager, int flag) {
        List<ResolveInfo> activities;
        if (localPackageManager == null) {
            return new ArrayList<>(0);
        }

        // The caller's flags are ORed with BOOT_AWARE_FLAG; for example, GET_META_DATA (128)
        // becomes 786560.
        int flags = flag | BOOT_AWARE_FLAG;

        try {
            // A null package manager or a RuntimeException from the query gives an empty list
            // rather than an exception, so getLauncherTypeByComponentState then falls back to
            // SIMPLEUIMODE_NO.
            activities = localPackageManager.queryIntentActivities(localIntent, flags);
        } catch (RuntimeException e) {
            LogUtil.info(TAG, " queryIntentActivities runtime exception intent is: " + localIntent);
            activities = new ArrayList<>(0);
        }
        return activities;
    }

    public static boolean checkPermission() {
        // Checks whether the voice package named here holds ANSWER_PHONE_CALLS;
        // isDisplaySupportIncomingCall shows the incoming-call switch only when this holds.
        final String permission = "android.permission.ANSWER_PHONE_CALLS";
        final String packageName = "com.hihonor.magicvoice";
        return ContextUtils.getContext().getPackageManager()
                .checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断云知是否已获得SET_ACTIVITY_WATCHER权限
     *
     * @return 是否已授权
     */
    public static boolean checkActivityWatcherPermission() {
        // The raw grant result is logged, and only PERMISSION_GRANTED returns true.
        final String permission = "android.permission.SET_ACTIVITY_WATCHER";
        final String brainPackageName = "com.hihonor.brain";
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        int grantResult = packageManager.checkPermission(permission, brainPackageName);
        LogUtil.info(TAG, "checkActivityWatcherPermission result " + grantResult);

        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取手机的magic版本
     *
     * @return magic版本 9.0/10.0
     */
    public static String getMagicVersion() {
        // Reads the version system property once and caches it. An absent property caches as the
        // empty string, not null, so it is never read again in this process.
        if (mMagicVersion == null) {
            mMagicVersion = SystemPropertiesEx.get("msc.config.magic.version", "");
        }
        return mMagicVersion;
    }

    /**
     * 判断手机是否为9.0
     *
     * @return 是否为9.0版本 true:是9.0 false:不是9.0
     */
    public static boolean magicVersionIsNine() {
        String magicVersion = getMagicVersion();

        // Exact string comparison with "9.0", so "9" or "9.0.0" return false.
        if (TextUtils.isEmpty(magicVersion)) {
            LogUtil.error(TAG, "magicVersion is empty");
            return false;
        }
        return MAGIC_VERSION_NINE.equals(magicVersion);
    }

    /**
     * 判断手机是否高于9.0版本
     *
     * @return 手机版本是否高于9.0版本
     */
    public static boolean magicVersionOverNine() {
        String magicVersion = getMagicVersion();

        if (TextUtils.isEmpty(magicVersion)) {
            LogUtil.error(TAG, "magicVersion is empty");
            return false;
        }

        try {
            // Numeric comparison: "10.0" gives 10.0 > 9.0 and returns true, while "9.0" returns
            // false. A value that is not a plain decimal, such as "10.0.1", throws
            // NumberFormatException and returns false.
            return Double.parseDouble(magicVersion) > Double.parseDouble(MAGIC_VERSION_NINE);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "magicVersion is not double: " + magicVersion);
            return false;
        }
    }

    /**
     * 是否开启全场景开关滑动触控(单击双击滑动)
     *
     * @param serviceStates serviceStates
     * @return true/false
     */
    public static boolean isAllRoundTouchSwitchEnable(int serviceStates) {
        // Bit 16 test; for example, 18 (binary 10010) returns true and 3 returns false.
        return (serviceStates & 16) == 16;
    }

    /**
     * isAutoBrightSwitchEnable
     *
     * @param serviceStates serviceStates
     * @return 自动调节屏幕亮度开关是否开启
     */
    public static boolean isAutoBrightSwitchEnable(int serviceStates) {
        // Bit 8 test; for example, 26 returns true and 18 returns false.
        return (serviceStates & 8) == 8;
    }

    /**
     * isCallSwitchEnable
     *
     * @param serviceStates serviceStates
     * @return 来电进线开关是否开启
     */
    public static boolean isCallSwitchEnable(int serviceStates) {
        // Bit 1 test; for example, 19 returns true and 18 returns false.
        return (serviceStates & 1) == 1;
    }

    /**
     * isFeetSwitchEnable
     *
     * @param serviceStates serviceStates
     * @return 步数开关是否开启
     */
    public static boolean isFeetSwitchEnable(int serviceStates) {
        // Bit 4 test; for example, 22 returns true and 18 returns false.
        return (serviceStates & 4) == 4;
    }

    /**
     * isMarkSwitchEnable
     *
     * @param serviceStates serviceStates
     * @return 打点开关是否使用
     */
    public static boolean isMarkSwitchEnable(int serviceStates) {
        // Bit 2 test; both first-time defaults, 18 and 19, return true, so marking starts on,
        // while 17 returns false.
        return (serviceStates & 2) == 2;
    }

}

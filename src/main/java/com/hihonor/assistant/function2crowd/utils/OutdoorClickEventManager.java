/*
 * Routes the click broadcasts of the outdoor feature, each an Intent plus an action string, to one
 * static handler per action. handleClickAction first drops events with no intent, action or source
 * extra, and closes the feature when the agreement is off, except for the widget-open action. The
 * mark, clear-mark and navigation handlers share one quick-click guard and map the source to a
 * reporting scene the same way. Navigation reads the marked MapInfo that an earlier mark step left
 * in MMKV, builds two map-app deeplinks from it, and hands them to a chooser dialog.
 */
package com.hihonor.assistant.function2crowd.utils;

import static com.hihonor.assistant.function2crowd.utils.OutdoorConstant.BAI_DU_DEEPLINK;
import static com.hihonor.assistant.function2crowd.utils.OutdoorConstant.BAI_DU_DEEPLINK_APPENDSTR;
import static com.hihonor.assistant.function2crowd.utils.OutdoorConstant.BAI_DU_NAVIGATION_MODE_WALKING;
import static com.hihonor.assistant.function2crowd.utils.OutdoorConstant.CHILD_SWITCH_OPEN;
import static com.hihonor.assistant.function2crowd.utils.OutdoorConstant.GAO_DE_DEEPLINK;
import static com.hihonor.assistant.function2crowd.utils.OutdoorConstant.GAO_DE_DEEPLINK_APPENDSTR;
import static com.hihonor.assistant.function2crowd.utils.OutdoorConstant.GAO_DE_NAVIGATION_MODE_WALKING;
import static com.hihonor.assistant.function2crowd.utils.OutdoorConstant.MMKV_KEY_MARKED_MAPINFO;
import static com.hihonor.assistant.function2crowd.utils.OutdoorConstant.SHOW_YOYO_AGREEMENT_DIALOG;
import static com.hihonor.assistant.function2crowd.utils.OutdoorConstant.SOURCE;

import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.assistant.function2crowd.R;
import com.hihonor.assistant.function2crowd.views.location.map.MapInfo;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.lang.reflect.Method;
import java.util.Locale;

public class OutdoorClickEventManager {
    public static final String TAG = "OutdoorClickEventManager";

    /**
     * Shared by the mark, clear-mark and navigation handlers, so a click on any one of them within
     * the 1000 ms window also blocks the other two; a true result from preventShake is treated as
     * a repeated click and the action is dropped.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    /**
     * handle click action.
     *
     * @param intent click event
     * @param action click action
     */
    public static void handleClickAction(Intent intent, String action) {
        if (intent == null) {
            LogUtil.warn(TAG, "receive click event,but intent is null");
            return;
        }
        // Needed before the switch below, because a Java switch on a null String throws
        // NullPointerException.
        if (action == null) {
            LogUtil.warn(TAG, "receive click event,but action is null");
            return;
        }
        // Each handler receives this extra; an empty string is rejected the same as a missing one.
        String source = intent.getStringExtra(SOURCE);
        if (TextUtils.isEmpty(source)) {
            LogUtil.warn(TAG, "receive click event,but source is null");
            return;
        }

        // Add Widget 时允许上报，在widget 中拦截；否则 agreement status enable 时才允许上报
        if (!TextUtils.equals(action, "widget_open_action") && !SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.info(TAG, "YOYO agreement disable, close Outdoor.");
            OutdoorUtils.handleCloseOperation("YOYO agreement disable");
            return;
        }
        // The agreement check has passed by now, or was skipped for widget_open_action, which
        // checks it again in handleWidgetOpenAction.
        LogUtil.info(TAG, "Action: %s, source: %s", action, source);
        switch (action) {
            case "CLOSE_OUTDOOR_ACTION":
                handleExitAction(source);
                break;
            case "OPEN_OUTDOOR_ACTION":
                handleRecommendAction(source);
                // 上报给智能体通知已点击
                OutdoorCallBrainHelper.sendBrainNotificationClicked(null, null);
                break;
            case "REMOVE_RECOMMEND_ACTION":
                OutdoorReportUtil.reportNotificationState(991692014, "outsidereco");
                break;
            case "MARK_POS_ACTION":
                handleMarkAction(source);
                break;
            case "CLEAR_MARK_POS_ACTION":
                handleReMarkAction(source);
                break;
            case "NAVIGATION_ACTION":
                handleNavigationAction(source);
                break;
            case "widget_open_action":
                handleWidgetOpenAction(source);
                break;
            case "add_widget_success":
                handleWidgetAddSuccessAction(source);
                break;
            default:
                LogUtil.warn(TAG, "unexpected action: " + action);
                break;
        }
    }

    public static void handleNavigationAction(String source) {
        if (QUICK_CLICK_PREVENTION.preventShake(1 * 1000L)) {
            LogUtil.warn(TAG, "QUICK CLICK");
            return;
        }
        // The int constant is compared as text, so source "7" gives scene "12" and any other
        // source, such as "3", gives "10"; the mark and clear-mark handlers use the same rule.
        String scene = String.valueOf(CHILD_SWITCH_OPEN).equals(source) ? "12" : "10";
        OutdoorReportUtil.reportMarkNav(OutdoorMmkvManager.getInstance().getSessionId("sessionId"),
                null, scene, "1003");

        // Runs before the MapInfo lookup, so the panel closes even when no position was marked and
        // the method returns early.
        collapseNotification();
        MapInfo mapInfo =
                OutdoorMmkvManager.getInstance().getMarkedParcelableObj(MMKV_KEY_MARKED_MAPINFO);
        if (mapInfo == null) {
            LogUtil.error(TAG, "mapInfo is null when navigate");
            return;
        }
        double longitude = mapInfo.getLongitude();
        double latitude = mapInfo.getLatitude();
        // 地址：北京市朝阳区悠唐购物中心
        String destPos = mapInfo.getFormattedAddress();
        // The result is read as longitude at index 0 and latitude at index 1, which is why
        // gcj02[1] fills dlat and gcj02[0] fills dlon; the second deeplink keeps the raw
        // coordinates, since its template declares coord_type=wgs84.
        double[] gcj02 = OutdoorNaviJumpUtil.wgs84ToGcj02(longitude, latitude);
        String gdStr = GAO_DE_DEEPLINK + String.format(Locale.ENGLISH, GAO_DE_DEEPLINK_APPENDSTR, gcj02[1],
                gcj02[0], GAO_DE_NAVIGATION_MODE_WALKING, destPos);
        // Builds the destination as "name:<address>|latlng:<lat>,<lng>"; for latitude 30.5 and
        // longitude 120.25 that gives "name:A|latlng:30.5,120.25" when the address is "A".
        String bdStr = BAI_DU_DEEPLINK + String.format(Locale.ENGLISH, BAI_DU_DEEPLINK_APPENDSTR,
                "name:" + destPos + "|latlng:" + latitude + "," + longitude,
                BAI_DU_NAVIGATION_MODE_WALKING, destPos);
        AppInfo appInfo = OutdoorNaviJumpUtil.generateAppInfo(gdStr, bdStr);

        // 如果是7，使用主进程服务展示弹窗
        if (TextUtils.equals(source, "" + CHILD_SWITCH_OPEN)) {
            OutdoorNaviJumpUtil.showMainProcessDialog(appInfo);
        } else {
            OutdoorNaviJumpUtil.jumpAppsWithDialog(appInfo);
        }
    }

    public static void handleMarkAction(String source) {
        if (QUICK_CLICK_PREVENTION.preventShake(1 * 1000L)) {
            LogUtil.warn(TAG, "QUICK CLICK");
            return;
        }
        LogUtil.info(TAG, "handleMarkAction");
        String scene = String.valueOf(CHILD_SWITCH_OPEN).equals(source) ? "12" : "10";
        OutdoorReportUtil.reportMarkNav(OutdoorMmkvManager.getInstance().getSessionId("sessionId"),
                null, scene, "1001");
        // Location work runs on the pool with the scene already computed; mark and clear-mark both
        // call start(scene) in the same way and differ only in the code they report.
        ThreadPoolUtils.execute(() -> OutdoorLocationUtil.start(scene), TAG);
    }

    public static void handleReMarkAction(String source) {
        if (QUICK_CLICK_PREVENTION.preventShake(1 * 1000L)) {
            LogUtil.warn(TAG, "QUICK CLICK");
            return;
        }
        LogUtil.info(TAG, "handleReMarkAction");
        String scene = String.valueOf(CHILD_SWITCH_OPEN).equals(source) ? "12" : "10";

        OutdoorReportUtil.reportMarkNav(OutdoorMmkvManager.getInstance().getSessionId("sessionId"),
                null, scene, "1002");
        ThreadPoolUtils.execute(() -> OutdoorLocationUtil.start(scene), TAG);
    }

    /**
     * The close operation runs for every source; only source "3" also turns the switch off in the
     * service.
     */
    public static void handleExitAction(String source) {
        OutdoorUtils.handleCloseOperation(source);
        if (TextUtils.equals(source, "3")) {
            OutdoorUtils.changeSwitchSateInService(false);
        }
    }

    public static void handleWidgetOpenAction(String source) {
        // Widget opens pass the agreement gate in handleClickAction, so this is where a disabled
        // agreement is handled, by asking the main process to show the agreement dialog instead of
        // closing.
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.warn(TAG, "try to open Outdoor from widget, but YOYO agreement disable.");
            OutdoorDialogUtil.showMainProcessDialog(SHOW_YOYO_AGREEMENT_DIALOG);
            return;
        }
        OutdoorUtils.handleOpenOperation(source);
    }

    /**
     * Called on the add_widget_success action; it shows the success toast and reports source with
     * code "11".
     */
    public static void handleWidgetAddSuccessAction(String source) {
        ToastUtils.show(ContextUtils.getContext(), ContextUtils.getContext().
                getString(R.string.outdoor_add_widget_success_toast));
        OutdoorReportUtil.reportAddWidget(source, "11");
    }

    /**
     * Opening from the recommendation also turns the switch on, unlike handleWidgetOpenAction,
     * which only opens.
     */
    public static void handleRecommendAction(String source) {
        OutdoorUtils.handleOpenOperation(source);

        // 点击推荐弹窗上的打开室外YOYO，那么切换开关也要打开
        OutdoorUtils.changeSwitchSateInService(true);
    }

    /**
     * A null service object or a missing collapsePanels method both land in the catch, so a
     * failure here never stops handleNavigationAction.
     */
    public static void collapseNotification() {
        try {
            // 反射调用SystemService的方法collapsePanels
            Object statusBarManager = ContextUtils.getContext().getSystemService("statusbar");
            Method collapse = statusBarManager.getClass().getMethod("collapsePanels");
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            // 捕获到异常，直接吞掉并且打印exception的message
            LogUtil.error(TAG, "Occur an exception when collapseNotification: " + e.getMessage());
        }
    }
}

/*
 * Drives the outdoor mode home-screen widget: onUpdate picks one of four view states from
 * OutdoorUtils state and wires each button to a PendingIntent, while onReceive routes incoming
 * broadcasts. Every button except the settings icon sends a broadcast back to this same provider
 * with its own action, so clicks re-enter onReceive and fall through to OutdoorClickEventManager.
 * The built RemoteViews are cached per widget ID in a static map, which onDeleted empties.
 */
package com.hihonor.assistant.function2crowd.business.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.service.quicksettings.TileService;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.hihonor.assistant.R;
import com.hihonor.assistant.function2crowd.service.OutdoorQuickSettingService;
import com.hihonor.assistant.function2crowd.setting.OutdoorActivityForSettings;
import com.hihonor.assistant.function2crowd.utils.OutdoorClickEventManager;
import com.hihonor.assistant.function2crowd.utils.OutdoorUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

/**
 * Description for outdoor app widgets
 */
public class OutdoorAppWidgetProvider extends AppWidgetProvider {
    public static final String TAG = "OutdoorAppWidgetProvider";

    public static final String LOCALE_CHANGE_ACTION = "android.intent.action.LOCALE_CHANGED";

    /**
     * Captured once per instance from ContextUtils; the set*View methods build their
     * PendingIntents with it rather than with the context passed to onUpdate.
     */
    public Context mContext = ContextUtils.getContext();

    /**
     * Static, so it outlives each provider instance; it holds the last RemoteViews pushed for each
     * widget ID and is overwritten on every onUpdate pass.
     */
    public static HashMap<Integer, RemoteViews> sOutdoorRemoteViewsMap = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class runs first so standard widget broadcasts such as update and delete reach
        // onUpdate and onDeleted; since those actions match neither branch below, they are then
        // also handed to the click manager.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // A broadcast without an action stops here, after the base class has already seen it.
        if (intent.getAction() == null) {
            return;
        }
        LogUtil.info(TAG, "onReceive action:%s", action);
        // Shows the loading state; no PendingIntent built in this class carries this action.
        if (TextUtils.equals(action, "OUTDOOR_SHOW_LOADING_ACTION")) {
            OutdoorUtils.updateWidgetLoading();
        } else if (TextUtils.equals(action, LOCALE_CHANGE_ACTION)) {
            OutdoorUtils.sendBroadcastToUpdateWidget();
            OutdoorUtils.refreshCurrentNotification();
            try {
                // Asks the system to bind the tile service so it can redraw; failures of the
                // request are only logged so locale handling still completes.
                TileService.requestListeningState(ContextUtils.getContext(),
                    new ComponentName(ContextUtils.getContext(), OutdoorQuickSettingService.class));
            } catch (SecurityException | IllegalArgumentException ex) {
                LogUtil.error(TAG, "refreshTileStatus ex = " + ex.getMessage());
            }
        } else {
            // 点击事件处理
            OutdoorClickEventManager.handleClickAction(intent, action);
        }
    }

    @SuppressLint("RemoteViewLayout")
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtil.info(TAG, "OutdoorAppWidgetProvider - onUpdate");
        // Each requested widget ID gets a freshly built RemoteViews, so no state from a previous
        // pass carries over.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views;
            // Mode on with a saved previous location gives the opened layout in the marked state;
            // mode on, no location and the mark switch set in the service states gives the
            // mark-enabled state; mode on with neither gives the mark-disabled state; mode off
            // gives the closed layout.
            if (OutdoorUtils.isModeStateEnabled(context)) {
                views = new RemoteViews(context.getPackageName(), R.layout.outdoor_widget_opened);
                String previousLocation = OutdoorUtils.getPreviousLocation();
                if (!TextUtils.isEmpty(previousLocation)) {
                    LogUtil.info(TAG, "return action enabled");
                    setMarkSuccessView(views, previousLocation);
                } else {
                    if (OutdoorUtils.isMarkSwitchEnable(OutdoorUtils.getServiceStates(context))) {
                        LogUtil.info(TAG, "return action disabled, mark action enabled");
                        setMarkEnabledView(views);
                    } else {
                        LogUtil.info(TAG, "return action and mark action disabled, refresh text");
                        setMarkDisabledView(views);
                    }
                }
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.outdoor_widget_closed);
                setOutdoorClosedView(views);
            }
            // Cached before the push; the map keeps only the latest views per ID.
            sOutdoorRemoteViewsMap.put(appWidgetId, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        LogUtil.info(TAG, "onUpdate sOutdoorRemoteViewsMap:%s", sOutdoorRemoteViewsMap.size());
    }

    /**
     * 已标记位置成功
     *
     * @param outdoorRemoteViews remoteViews
     * @param markedLocation Marked location
     */
    public void setMarkSuccessView(RemoteViews outdoorRemoteViews, String markedLocation) {
        // Marked state: the re-mark area gets the clear-mark action and the return button the
        // navigation action, both enabled at full opacity; the location is substituted by
        // String.format, so the success string needs a matching placeholder.
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.widget_settings_icon, getSettingActivityPendingIntent(mContext));
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.open_switch, getCloseOutdoorPendingIntent(mContext));
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.return_textview, getReturnPendingIntent(mContext));
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.re_mark_layout, getReMarkPositionPendingIntent(mContext));
        // 定位描述
        outdoorRemoteViews.setTextViewText(R.id.mark_description_textview,
            String.format(ContextUtils.getContext().getString(R.string.outdoor_mark_success_for_widget), markedLocation));
        outdoorRemoteViews.setTextViewText(R.id.re_mark_textview,
            ContextUtils.getContext().getString(R.string.outdoor_re_mark));
        // Enabled and alpha are set explicitly in every state rather than left to layout defaults,
        // because the other states dim these same views to 0.38.
        outdoorRemoteViews.setBoolean(R.id.re_mark_layout, "setEnabled", true);
        outdoorRemoteViews.setFloat(R.id.re_mark_layout, "setAlpha", 1);
        outdoorRemoteViews.setBoolean(R.id.return_textview, "setEnabled", true);
        outdoorRemoteViews.setFloat(R.id.return_textview, "setAlpha", 1);
    }

    /**
     * 未标记 标定位置主动作可点击，返回禁用
     *
     * @param outdoorRemoteViews remoteViews
     */
    public void setMarkEnabledView(RemoteViews outdoorRemoteViews) {
        // Unmarked with marking allowed: the re-mark area starts a fresh mark rather than clearing
        // one, and the return button keeps its click intent but is disabled and dimmed to 0.38
        // since no position is saved.
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.widget_settings_icon, getSettingActivityPendingIntent(mContext));
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.open_switch, getCloseOutdoorPendingIntent(mContext));
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.re_mark_layout, getMarkPositionPendingIntent(mContext));
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.return_textview, getReturnPendingIntent(mContext));
        // 定位描述
        outdoorRemoteViews.setTextViewText(R.id.mark_description_textview,
            ContextUtils.getContext().getString(R.string.outdoor_mark_enable_for_widget));
        // 定位按钮
        outdoorRemoteViews.setTextViewText(R.id.re_mark_textview,
            ContextUtils.getContext().getString(R.string.outdoor_re_mark_has_marked));
        outdoorRemoteViews.setBoolean(R.id.re_mark_layout, "setEnabled", true);
        outdoorRemoteViews.setFloat(R.id.re_mark_layout, "setAlpha", 1);
        // 返回按钮
        outdoorRemoteViews.setBoolean(R.id.return_textview, "setEnabled", false);
        outdoorRemoteViews.setFloat(R.id.return_textview, "setAlpha", 0.38f);
    }

    /**
     * 未标记 标定位置主动作禁用，返回禁用
     *
     * @param outdoorRemoteViews remoteViews
     */
    public void setMarkDisabledView(RemoteViews outdoorRemoteViews) {
        // Same click wiring as the mark-enabled state, but with a different description and both
        // the mark area and the return button disabled, so only the settings icon and the switch
        // stay usable.
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.widget_settings_icon, getSettingActivityPendingIntent(mContext));
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.open_switch, getCloseOutdoorPendingIntent(mContext));
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.re_mark_layout, getMarkPositionPendingIntent(mContext));
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.return_textview, getReturnPendingIntent(mContext));
        // 定位描述
        outdoorRemoteViews.setTextViewText(R.id.mark_description_textview,
            ContextUtils.getContext().getString(R.string.outdoor_mark_disable_for_widget));
        // 定位按钮
        outdoorRemoteViews.setTextViewText(R.id.re_mark_textview,
            ContextUtils.getContext().getString(R.string.outdoor_re_mark_has_marked));
        outdoorRemoteViews.setBoolean(R.id.re_mark_layout, "setEnabled", false);
        outdoorRemoteViews.setFloat(R.id.re_mark_layout, "setAlpha", 0.38f);
        // 返回按钮
        outdoorRemoteViews.setBoolean(R.id.return_textview, "setEnabled", false);
        outdoorRemoteViews.setFloat(R.id.return_textview, "setAlpha", 0.38f);
    }

    /**
     * 户外模式关闭状态
     *
     * @param outdoorRemoteViews remoteViews
     */
    public void setOutdoorClosedView(RemoteViews outdoorRemoteViews) {
        // Closed layout: fills its fixed description strings and wires just two targets, the
        // settings icon (a different view ID than in the opened layout) and the switch, which here
        // opens the mode instead of closing it.
        outdoorRemoteViews.setTextViewText(R.id.outdoor_desc_textview_one,
            ContextUtils.getContext().getString(R.string.outdoor_desc_one_for_widget));
        outdoorRemoteViews.setTextViewText(R.id.outdoor_desc_textview_two,
            ContextUtils.getContext().getString(R.string.outdoor_desc_two_for_widget));
        outdoorRemoteViews.setTextViewText(R.id.shortest_route_textview,
            ContextUtils.getContext().getString(R.string.outdoor_shortest_route_for_widget));
        outdoorRemoteViews.setTextViewText(R.id.widget_desc,
            ContextUtils.getContext().getString(R.string.outdoor_desc_for_widget));
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.widget_settings_icon_closed, getSettingActivityPendingIntent(mContext));
        outdoorRemoteViews.setOnClickPendingIntent(
            R.id.open_switch, getOpenOutdoorPendingIntent(mContext));
    }

    /**
     * startSettingActivity
     *
     * @param context context
     * @return pendingIntent
     */
    public PendingIntent getSettingActivityPendingIntent(Context context) {
        // This is the only PendingIntent here that starts an activity directly; it tags the launch
        // with a widget_click extra of 2.
        Intent startSettingActivity = new Intent(context, OutdoorActivityForSettings.class);
        startSettingActivity
            .putExtra("widget_click", 2);
        // Every PendingIntent here uses request code 0; they stay distinct because their target or
        // action differs, and FLAG_UPDATE_CURRENT refreshes the extras of an existing match
        // instead of creating another.
        return PendingIntent.getActivity(context, 0, startSettingActivity,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 开启户外模式
     *
     * @param context context
     * @return pendingIntent
     */
    public PendingIntent getOpenOutdoorPendingIntent(Context context) {
        LogUtil.info(TAG, "getOpenOutdoorPendingIntent");
        // Targets this provider explicitly, so the click comes back through onReceive and reaches
        // the click manager with the action below.
        Intent openIntent = new Intent(context, OutdoorAppWidgetProvider.class);
        openIntent.setAction("widget_open_action");
        openIntent.putExtra("source", "7");
        return PendingIntent.getBroadcast(
            context, 0, openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 关闭户外模式
     *
     * @param context context
     * @return pendingIntent
     */
    public PendingIntent getCloseOutdoorPendingIntent(Context context) {
        LogUtil.info(TAG, "getCloseOutdoorPendingIntent");
        // Shares request code 0 with the open intent; the different action keeps the two
        // PendingIntents apart, so the switch can swap between them without one overwriting the
        // other.
        Intent closeIntent = new Intent(context, OutdoorAppWidgetProvider.class);
        closeIntent.setAction("CLOSE_OUTDOOR_ACTION");
        closeIntent.putExtra("source", "7");
        return PendingIntent.getBroadcast(
            context, 0, closeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 标定位置
     *
     * @param context context
     * @return pendingIntent
     */
    public PendingIntent getMarkPositionPendingIntent(Context context) {
        LogUtil.info(TAG, "getMarkPositionPendingIntent");
        Intent markIntent = new Intent(context, OutdoorAppWidgetProvider.class);
        // The foreground flag makes the system deliver this broadcast at foreground priority.
        markIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        markIntent.setAction("MARK_POS_ACTION");
        markIntent.putExtra("source", "7");
        return PendingIntent.getBroadcast(
            context, 0, markIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 重新标定位置
     *
     * @param context context
     * @return pendingIntent
     */
    public PendingIntent getReMarkPositionPendingIntent(Context context) {
        LogUtil.info(TAG, "getReMarkPositionPendingIntent");
        // Differs from the mark intent only by CLEAR_MARK_POS_ACTION; the marked state wires it to
        // the same re-mark area.
        Intent remarkIntent = new Intent(context, OutdoorAppWidgetProvider.class);
        remarkIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        remarkIntent.setAction("CLEAR_MARK_POS_ACTION");
        remarkIntent.putExtra("source", "7");
        return PendingIntent.getBroadcast(
            context, 0, remarkIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 返回
     *
     * @param context context
     * @return pendingIntent
     */
    public PendingIntent getReturnPendingIntent(Context context) {
        LogUtil.info(TAG, "getReturnPendingIntent");
        Intent returnIntent = new Intent(context, OutdoorAppWidgetProvider.class);
        // NAVIGATION_ACTION is wired in all three opened states, but the return button is enabled
        // only in the marked state.
        returnIntent.setAction("NAVIGATION_ACTION");
        returnIntent.putExtra("source", "7");
        return PendingIntent.getBroadcast(
            context, 0, returnIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Only logs; nothing is set up when the first widget is added.
     */
    @Override
    public void onEnabled(Context context) {
        LogUtil.debug(TAG, "OutdoorAppWidgetProvider - onEnabled");
    }

    /**
     * Only logs; the cache is not touched when the last widget goes away.
     */
    @Override
    public void onDisabled(Context context) {
        LogUtil.debug(TAG, "OutdoorAppWidgetProvider - onDisabled");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Clears the cached views for all widgets, not just the deleted IDs; remaining widgets are
        // cached again on their next onUpdate.
        sOutdoorRemoteViewsMap.clear();
        LogUtil.debug(TAG, "OutdoorAppWidgetProvider - onDeleted appWidgetIds:%s", appWidgetIds.length);
    }
}

/*
 * Provides the dynamic globalReach home-screen widget. onUpdate reads a per-widget Bundle from the
 * options, keyed by the widget id as a string, and takes the instanceId and the businessId from
 * it. It then calls updateAppWidget, which loads the stored BrainDataEntity for that business,
 * stamps the instance id on the card data, builds RemoteViews through
 * GlobalReachDynamicRemoteViewsFactory and pushes them to AppWidgetManager. onReceive passes only
 * ITEM_CLICK broadcasts tagged with the globalReach business on to GlobalReachJumpUtils.jump. The
 * enable, disable and delete callbacks only log.
 */
package com.hihonor.assistant.globalreach.business.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.globalreach.business.factory.GlobalReachDynamicRemoteViewsFactory;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.utils.GlobalReachDataHelper;
import com.hihonor.assistant.globalreach.utils.GlobalReachJumpUtils;
import com.hihonor.assistant.utils.LogUtil;

public class GlobalReachDynamicWidgetProvider extends HnAppWidgetProvider {

    public static final String TAG = "GlobalReachDynamicWidgetProvider";

    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void onUpdate(
        Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle options) {
        LogUtil.info(TAG, "onUpdate");
        // 初始化迭代出来的所有小部件的更新
        for (int appWidgetId : appWidgetIds) {
            LogUtil.info(TAG, "onUpdate:appWidgetId=" + appWidgetId);
            // The lookup key is the id as text; widget 42 reads options key "42". Widgets with no
            // entry are skipped without a log.
            Bundle customBundle = options.getBundle(String.valueOf(appWidgetId));
            if (customBundle == null) {
                continue;
            }
            String instanceId = customBundle.getString("instanceId");
            Bundle bundle = customBundle.getBundle("customBundle");
            if (bundle == null) {
                LogUtil.warn(TAG, "onUpdate bundle null");
                // This widget is skipped; widgets later in appWidgetIds are still updated.
                continue;
            }
            // A missing businessId becomes "". A missing instanceId is passed on as null.
            String businessId = bundle.getString("businessId", "");
            updateAppWidget(context, appWidgetManager, appWidgetId, instanceId, businessId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        LogUtil.info(TAG, "onEnabled");
        // 当在给定窗口小部件首次在设备上出现时
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.info(TAG, "onDisabled");
        // 当从设备中删除最后一个这样的窗口小部件时
    }

    // 更新单个小部件
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void updateAppWidget(
        Context context,
        AppWidgetManager appWidgetManager,
        int appWidgetId,
        String instanceId,
        String businessId) {
        LogUtil.info(TAG, "updateAppWidget, instanceId:%s, businessId:%s", instanceId, businessId);
        BrainDataEntity brainDataEntity =
            GlobalReachDataHelper.getBrainDataEntity(businessId).orElse(null);
        // brainDataEntity may be null after orElse(null). It is dereferenced only after this null
        // check on the card data passes.
        GlobalReachCardData globalReachCardData = GlobalReachDataHelper.getGlobalReachData(brainDataEntity);
        if (globalReachCardData == null) {
            LogUtil.warn(TAG, "globalReachData is empty, " + instanceId);
            return;
        }
        // The instance id is set before the views are built, so the factory receives card data
        // that carries it.
        globalReachCardData.setDynamicInstanceId(instanceId);
        RemoteViews rv =
            GlobalReachDynamicRemoteViewsFactory.buildRemoteViews(context, globalReachCardData,
                brainDataEntity.getEndTime(), brainDataEntity.getReceiveTime(), businessId);
        // A null RemoteViews leaves the widget's current content unchanged.
        if (rv != null) {
            // Exceptions from the system call are logged and swallowed, so the onUpdate loop
            // continues with the remaining widgets.
            try {
                appWidgetManager.updateAppWidget(appWidgetId, rv);
            } catch (Exception e) {
                LogUtil.error(TAG, "updateAppWidget sys func error");
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first for every action, so the base provider still dispatches its
        // lifecycle callbacks before the click filter returns early.
        super.onReceive(context, intent);
        final String action = intent.getAction();
        LogUtil.info(TAG, "onReceive " + action);
        if (!TextUtils.equals(action, "com.hihonor.assistant.appwidget.action.ITEM_CLICK")) {
            return;
        }

        // 处理点击动作
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            LogUtil.info(TAG, "bundle null");
            return;
        }
        // 获取点击的业务名
        String business = extras.getString("globalReachbusinessName");
        LogUtil.info(TAG, "click action business " + business);
        // Clicks carrying any other business name, or none, are ignored.
        if (!TextUtils.equals(business, "globalReach")) {
            return;
        }
        // 处理跳转
        GlobalReachJumpUtils.jump(extras);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.info(TAG, "onDeleted");
        super.onDeleted(context, appWidgetIds);
    }
}

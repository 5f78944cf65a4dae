/*
 * Handles flight widget updates that arrive from HnAppWidgetProvider together with a bundle for
 * each widget. If the bundle holds the watch-request byte array, handleWearBtnClick logs it and
 * the call ends. Otherwise each id's sub-bundle supplies a businessId from its customBundle, and
 * updateAppWidget looks that id up in BrainDataCacheManager. In retail mode the cached entity goes
 * to RetailFlightDynamicDataUtil; otherwise only data with an isFromNorsabex key is drawn, using
 * views from FlightManager. The three-argument onUpdate and the lifecycle callbacks only call
 * super and log.
 */
package com.hihonor.assistant.flight.widgetprovider;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.model.RemoteViewDescription;
import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.Optional;

/**
 * 动态卡片
 *
 */
public class FlightDynamicWidgetProvider extends HnAppWidgetProvider {
    public static final String TAG = "FlightInteractionWidgetProvider";

    /**
     * Key of a byte array in the update bundle. Only its presence is checked and its contents are
     * never read.
     */
    public static final String WIDGET_CLIP_WATCH_REQUEST = "watchRequest";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 注意系统onReceive逻辑
        super.onReceive(context, intent);
        LogUtil.info(TAG, "onReceive");
    }

    /**
     * 动态卡片刷新
     *
     * @param context context
     * @param appWidgetManager appWidgetManager
     * @param appWidgetIds appWidgetIds
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtil.info(TAG, "onUpdate origin");
    }

    /**
     * Widget卡片刷新方法
     *
     * @param context 上下文
     * @param appWidgetManager 管理器
     * @param appWidgetIds 需要更新的卡片id列表
     * @param widgetClipBundle 灵动行为动作数据条包
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle widgetClipBundle) {
        LogUtil.info(TAG, "onUpdate:" + appWidgetIds.length);
        // When the array is present, no widget in appWidgetIds is redrawn on this call.
        byte[] watchIntentArray = widgetClipBundle.getByteArray(WIDGET_CLIP_WATCH_REQUEST);
        if (watchIntentArray != null) {
            handleWearBtnClick();
            return;
        }
        // 更新widget卡片
        for (int appWidgetId : appWidgetIds) {
            // Each id's data sits under the id written as a string, so id 42 reads key "42". Ids
            // with no sub-bundle or no instanceId are skipped and keep their current view.
            Bundle bundle = widgetClipBundle.getBundle(String.valueOf(appWidgetId));
            if (bundle == null || bundle.getString("instanceId") == null) {
                LogUtil.info(TAG, "bundle or instanceId is null");
                continue;
            }
            String businessId = null;
            Bundle customBundle = bundle.getBundle("customBundle");
            if (customBundle != null) {
                businessId = customBundle.getString("businessId");
            }
            LogUtil.info(TAG, "businessId:%s", businessId);
            // This is a double negation. The card is updated when businessId is null or empty, or
            // when FlightHelper reports no opt-out. Only a non-empty id that the user chose not to
            // be reminded about is skipped.
            if (!(!TextUtils.isEmpty(businessId) && FlightHelper.checkNoLongerRemindByUser(businessId))) {
                updateAppWidget(context, appWidgetManager, appWidgetId, businessId);
            }
        }
    }

    /**
     * Only logs, and nothing else is done with the watch request.
     */
    public static void handleWearBtnClick() {
        LogUtil.info(TAG, "handle watch Click");
    }

    @SuppressLint("RemoteViewLayout")
    public final void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String businessId) {
        LogUtil.info(TAG, "updateAppWidget, businessId:%s", businessId);
        // A cache miss leaves the widget untouched instead of clearing it.
        Optional<BrainDataEntity> optionalBrainData = BrainDataCacheManager.getInstance().get(businessId);
        if (!optionalBrainData.isPresent()) {
            LogUtil.info(TAG, "brainData is null");
            return;
        }
        BrainDataEntity brainDataEntity = optionalBrainData.get();
        JsonObject data = brainDataEntity.getData();
        // Retail mode is checked before the isFromNorsabex branch, so in retail mode every entry is
        // drawn by the retail renderer.
        if (RomUtil.isRetailMode()){
            RetailFlightDynamicDataUtil.updateAppWidget(context, appWidgetManager, appWidgetId, brainDataEntity);
            return;
        }
        // Only the presence of the key is tested, so an explicit JSON null or a false value still
        // takes this branch. Outside retail mode, entries without the key are not drawn.
        if (data.get("isFromNorsabex") != null) {
            // UMetrip动态卡片展示用的数据由FlightManager提供
            RemoteViewDescription remoteViewDescription = FlightManager.getInstance().getRemoteViewDescription(businessId);
            // With no description or no views, the error is logged and the widget keeps its
            // previous content.
            if (remoteViewDescription != null && remoteViewDescription.remoteViews != null) {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViewDescription.remoteViews);
                return;
            }
            LogUtil.error(TAG, "remoteViewDescription is empty");
        }
    }

    @Override
    public void onEnabled(Context context) {
        // 卡片实例创建，调用
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        // 最后一个卡片实例被销毁时调用
        super.onDisabled(context);
    }
}

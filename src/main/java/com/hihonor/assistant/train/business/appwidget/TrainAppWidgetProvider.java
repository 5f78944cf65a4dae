/*
 * Refreshes home-screen train widgets from cached brain data. The host calls the four-argument
 * onUpdate with a bundle keyed by widget id. Each entry must carry an instanceId and a
 * customBundle whose businessId selects the cached entity. dispatchUpdateAppWidget then picks one
 * of four paths by business type and retail mode: a retail helper for either type, a prebuilt
 * dynamic card view from TrainManager for old types, or a freshly built 4x1 view for new types.
 */
package com.hihonor.assistant.train.business.appwidget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsContent;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.model.NewTicketInfo;
import com.hihonor.assistant.train.model.TrainNewNode;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.train.view.TrainNewDynamicSender;
import com.hihonor.assistant.utils.RomUtil;

import java.util.Optional;

public class TrainAppWidgetProvider extends HnAppWidgetProvider {
    public static final String BUSINESS_ID = "businessId";
    public static final String TAG = "TrainAppWidgetProvider";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        LogUtil.info(TAG, "on receive");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The three-argument onUpdate only defers to the superclass. Per-widget refresh happens in
        // the bundle overload.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtil.info(TAG, "onUpdate origin");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle bundle) {
        LogUtil.info(TAG, "onUpdate length:" + appWidgetIds.length);
        for (int appWidgetId : appWidgetIds) {
            // Sub-bundles are keyed by the widget id as a string; for example, id 42 uses key
            // "42". Ids without a usable entry are logged and skipped.
            Bundle widgetBundle = bundle.getBundle(String.valueOf(appWidgetId));
            if (widgetBundle == null) {
                LogUtil.info(TAG, "bundle is null");
            } else if (widgetBundle.getString("instanceId") == null) {
                LogUtil.info(TAG, "instanceId is null");
            } else {
                BaseBundle customBundle = widgetBundle.getBundle("customBundle");
                if (customBundle == null) {
                    LogUtil.info(TAG, "customBundle is null");
                } else {
                    Object[] logArgs = new Object[1];
                    String businessId = customBundle.getString(BUSINESS_ID);
                    logArgs[0] = businessId;
                    LogUtil.info(TAG, "businessId: %s", logArgs);
                    updateAppWidget(context, appWidgetManager, appWidgetId, businessId);
                }
            }
        }
    }

    @SuppressLint({"RemoteViewLayout"})
    public final void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String businessId) {
        LogUtil.info(TAG, "updateAppWidget businessId: %s", businessId);
        Optional<BrainDataEntity> optional = BrainDataCacheManager.getInstance().get(businessId);
        if (!optional.isPresent()) {
            LogUtil.info(TAG, "brainData is null");
            return;
        }
        dispatchUpdateAppWidget(context, appWidgetManager, appWidgetId, businessId, optional.get());
    }

    public static void dispatchUpdateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String businessId, BrainDataEntity brainDataEntity) {
        boolean isRetailMode = RomUtil.isRetailMode();
        if (!TrainUtil.isNewBusinessType(brainDataEntity.getType())) {
            if (isRetailMode) {
                RetailTrainDynamicDataUtil.updateAppWidget(context, appWidgetManager, appWidgetId, brainDataEntity);
                return;
            }
            // Old-type cards use the view prepared under businessId plus "_dynamic"; for example,
            // "t1" looks up "t1_dynamic". A missing content or remote view leaves the widget
            // unchanged.
            RemoteViewsContent cardView = TrainManager.getInstance().getCardView(businessId + "_dynamic");
            if (cardView == null || cardView.getRremoteViews() == null) {
                LogUtil.info(TAG, "get dynamic remoteView is null");
                return;
            }
            LogUtil.info(TAG, "get  %s dynamic remoteView success", businessId + "_dynamic");
            appWidgetManager.updateAppWidget(appWidgetId, cardView.getRremoteViews());
        } else if (isRetailMode) {
            RetailNewTrainDynamicDataUtil.updateAppWidget(context, appWidgetManager, appWidgetId, brainDataEntity);
        } else {
            // New types build the view from the node matching the entity type and from the
            // entity's ticket info. A null result skips the update.
            RemoteViews build4x1RemoteView = TrainNewDynamicSender.build4x1RemoteView(brainDataEntity, TrainNewNode.getNodeByType(brainDataEntity.getType()), NewTicketInfo.getNewTicketInfo(brainDataEntity));
            if (build4x1RemoteView != null) {
                appWidgetManager.updateAppWidget(appWidgetId, build4x1RemoteView);
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        LogUtil.info(TAG, "onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.info(TAG, "onDisabled");
    }
}

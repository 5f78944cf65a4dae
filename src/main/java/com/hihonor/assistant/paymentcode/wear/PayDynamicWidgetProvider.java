/*
 * Refreshes the payment-code app widget. onUpdate reads the per-widget option bundles to find each
 * widget's business id. updateAppWidget looks that id up in BrainDataCacheManager, rebuilds the
 * TLV watch data through PayWearUtils, and pushes it as extra data on a RemoteViews. onEnabled and
 * onDisabled only log, and onDeleted also calls the superclass.
 */
package com.hihonor.assistant.paymentcode.wear;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.paymentcode.utils.PayWearUtils;
import com.hihonor.assistant.paymentcode.utils.ReguPaymentConstant;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class PayDynamicWidgetProvider extends HnAppWidgetProvider {
    public static final String TAG = "PayDynamicWidgetProvider";

    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle options) {
        super.onUpdate(context, appWidgetManager, appWidgetIds, options);
        LogUtil.info(TAG, "start onUpdate");
        for (int appWidgetId : appWidgetIds) {
            // Each widget's details sit in options under its id as a string, so widget 7 is read
            // from key "7". Widgets with no bundle or no instanceId are skipped.
            Bundle bundle = options.getBundle(String.valueOf(appWidgetId));
            if (bundle == null) {
                LogUtil.warn(TAG, "bundle is null, continue");
                continue;
            }
            String instanceId = bundle.getString("instanceId");
            if (instanceId == null) {
                LogUtil.info(TAG, "instanceId is null");
                continue;
            }
            // The business id comes from the nested customBundle, under the same BUSINESS_ID key
            // used in PayWearUtils.
            Bundle customData = bundle.getBundle("customBundle");
            if (customData != null) {
                String businessId = customData.getString(ReguPaymentConstant.BUSINESS_ID);
                LogUtil.info(TAG, "businessId: %s", businessId);
                updateAppWidget(context, appWidgetManager, appWidgetId, businessId);
            } else {
                LogUtil.warn(TAG, "bundle is null, continue");
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
            int nativeAppWidgetId, String businessId) {
        // If there is no cached brain data for this business id, the widget is left untouched.
        Optional<BrainDataEntity> optBrainData = BrainDataCacheManager.getInstance().get(businessId);
        if (!optBrainData.isPresent()) {
            LogUtil.info(TAG, "brainData is null");
            return;
        }
        LogUtil.info(TAG, "updateAppWidget, businessId:%s", businessId);
        // Integer.MAX_VALUE is passed as the layout id, and no views are set on it. The only
        // content these views carry is the extra data attached below.
        RemoteViews rv = new RemoteViews(context.getPackageName(), Integer.MAX_VALUE);
        // When dynamic display is not supported, the widget is still updated, but with views that
        // carry no watch data.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            AppClipData appClipData = new AppClipData();
            appClipData.setWatchData(PayWearUtils.createWatchData(PayWearUtils.convertWidgetInfo(optBrainData.get())));
            RemoteViewsEx.setHnExtraData(rv, appClipData);
        }
        appWidgetManager.updateAppWidget(nativeAppWidgetId, rv);
    }

    @Override
    public void onEnabled(Context context) {
        LogUtil.info(TAG, "onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.info(TAG, "onDisabled");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        LogUtil.info(TAG, "onDeleted");
    }
}

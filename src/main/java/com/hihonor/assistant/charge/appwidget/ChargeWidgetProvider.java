/*
 * Draws a battery-level widget for the business id that ChargeService.saveRingBusinessId stored
 * under "charge_mmkv_key_ring_businessId". On each update it reads that id, fetches the cached
 * BrainDataEntity and requires its type to be "ring". It then parses the entity's JSON into
 * ChargeCardData and shows the first card entry's electricity as text and as a level icon from
 * setElectricityView. It also sets images that depend on transparent mode and a tap action that
 * opens a deep link carrying the entry's extra. The widget is pushed only after every one of these
 * checks passes; any miss leaves it unchanged.
 */
package com.hihonor.assistant.charge.appwidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.assistant.charge.model.ChargeCardData;
import com.hihonor.assistant.charge.utils.ChargeDynamicCardUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.List;
import java.util.Optional;

/**
 * 充电信息卡
 */
public class ChargeWidgetProvider extends AppWidgetProvider {

    public static final String TAG = "ChargeWidgetProvider";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null arguments are dropped before the base class dispatches the broadcast to the update
        // callbacks.
        if (intent == null || context == null) {
            LogUtil.debug(TAG, "intent or context is null");
            return;
        }
        super.onReceive(context, intent);
        LogUtil.debug(TAG, "onReceive ACTION:" + intent.getAction());
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int i = 0, len = appWidgetIds.length; i < len; i++) {
            int appWidgetId = appWidgetIds[i];
            // A fresh RemoteViews is built for each widget id, so settings made for one id are not
            // carried into the next.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493508);
            // The same stored id is read for every widget id, so all instances of this widget show
            // the same business.
            String businessId = CommMmKvManager.getInstance().decodeString("charge_mmkv_key_ring_businessId");
            LogUtil.info(TAG, "appWidgetId: %s, businessId: %s", appWidgetId, businessId);
            BrainDataCacheManager.getInstance().get(businessId).ifPresent(brainData -> {
                // Only entries whose type is exactly "ring" are drawn; TextUtils.equals also
                // treats a null type as a mismatch.
                if (!TextUtils.equals(brainData.getType(), "ring")) {
                    LogUtil.warn(TAG, "deviceType not ring");
                    return;
                }
                ChargeDynamicCardUtil.setCapsuleDataContent(remoteViews, YoYoInteractionUtils.isSupportDynamic());
                // The text is one string resource used as the format argument of another string
                // resource.
                remoteViews.setTextViewText(2131299099,
                        ContextUtils.getContext().getString(2131820802, ContextUtils.getContext().getString(2131820796)));

                Optional.ofNullable(brainData)
                        .flatMap(brainDataEntity -> JsonUtil.jsonToBean(brainDataEntity.getData(), ChargeCardData.class))
                        .ifPresent(chargeCardData -> {
                            List<ChargeCardData.ChargeCardInfos> cardInfos = chargeCardData.getChargeCardDataList();
                            if (cardInfos == null || cardInfos.isEmpty()) {
                                LogUtil.error(TAG, "onUpdate:cardList empty");
                                return;
                            }
                            // Only the first entry drives the widget; any later entries in the
                            // list are ignored.
                            ChargeCardData.ChargeCardInfos cardInfo = cardInfos.get(0);
                            int ringPower = cardInfo.getElectricity();
                            // The raw value gets a percent sign appended, e.g. 37 becomes "37%";
                            // it is not clamped to 0..100.
                            remoteViews.setTextViewText(2131299123, ringPower + "%");
                            setElectricityView(remoteViews, 2131297720, ringPower);
                            // Both branches set the same two image views, each choosing between
                            // two drawables by transparent mode.
                            if (RomUtil.isInTransparentMode()) {
                                remoteViews.setImageViewResource(2131297717, 2131231272);
                                remoteViews.setImageViewResource(2131297721, 2131231261);
                            } else {
                                remoteViews.setImageViewResource(2131297717, 2131231271);
                                remoteViews.setImageViewResource(2131297721, 2131231260);
                            }

                            //跳转健康
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hihonor://com.hihonor.health/uniformJump?param=" + cardInfo.getExtra()));
                            PendingIntent pendingIntent;
                            // From API 31 a PendingIntent must declare its mutability, so
                            // FLAG_IMMUTABLE is passed. Below that, FLAG_UPDATE_CURRENT keeps the
                            // intent usable for every tap.
                            if (Build.VERSION.SDK_INT >= 31) {
                                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                            } else {
                                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                            remoteViews.setOnClickPendingIntent(2131296640, pendingIntent);
                            // The push sits inside the innermost callback, so a failed cache,
                            // type, parse or list check sends nothing.
                            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                        });
            });
        }
    }

    /**
     * Picks one of nine drawables by upper bounds 5, 10, 20, 25, 40, 55, 70 and 85, with values
     * above 85 taking the last; e.g. 22 fails <=20 and stops at <=25. Zero and negative values
     * fall into the first band. The view is made visible on every call, whatever the value.
     */
    public final void setElectricityView(RemoteViews remoteViews, int viewId, int electricity) {
        remoteViews.setViewVisibility(viewId, View.VISIBLE);
        if (electricity <= 5) {
            remoteViews.setImageViewResource(viewId, 2131231256);
        } else if (electricity <= 10) {
            remoteViews.setImageViewResource(viewId, 2131231251);
        } else if (electricity <= 20) {
            remoteViews.setImageViewResource(viewId, 2131231253);
        } else if (electricity <= 25) {
            remoteViews.setImageViewResource(viewId, 2131231254);
        } else if (electricity <= 40) {
            remoteViews.setImageViewResource(viewId, 2131231255);
        } else if (electricity <= 55) {
            remoteViews.setImageViewResource(viewId, 2131231257);
        } else if (electricity <= 70) {
            remoteViews.setImageViewResource(viewId, 2131231258);
        } else if (electricity <= 85) {
            remoteViews.setImageViewResource(viewId, 2131231259);
        } else {
            remoteViews.setImageViewResource(viewId, 2131231252);
        }
    }
}

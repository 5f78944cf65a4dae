/*
 * Builds the metro QR code card for a retail widget as two RemoteViews layouts, a 4x2 and a 2x2,
 * filled from the card info and the brain data cached for this businessId, plus click intents for
 * three views. Each layout build first sets the title and icon. A remote icon is loaded through
 * Glide on a worker thread while the calling thread waits on a latch for up to ICON_DELAY. A
 * loaded icon is not set on the views; it is cached as bytes in mImageEntityMap, so
 * genaraImageEntities can only return it after constructRemoteViewsList has run.
 */
package com.hihonor.assistant.retail.business.qrcode.widget;

import com.hihonor.assistant.qrcode.constant.MetroConstants;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.qrcode.utils.MetroContentUtils;
import com.hihonor.assistant.retail.business.qrcode.util.MultiLanguageUtils;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

@BusinessAnnotation(business = "QRCodeMetro", type = "retail")
public class RetailQrCodeWidget extends RetailAppWidget {

    public static final String TAG = "RetailQrCodeWidget";

    /**
     * icon 尺寸
     */
    public static final int ICON_SIZE = 16;

    /**
     * icon 等待时长
     */
    public static final long ICON_DELAY = 3000L;

    /**
     * icon 超时
     */
    public static final int ICON_TIMEOUT = 2500;
    /**
     * This is the title template for the normal card, where %s is the city, so the city 深圳市 gives
     * 深圳市地铁乘车码.
     */
    public static final String METRO_CODE_STR = "%s地铁乘车码";

    /**
     * The display_type tags are passed to createRemoteViews and only reach the log in
     * setUighurImageView. The DISPLAY_NORMAL pair names the two descriptors.
     */
    public static String DISPLAY_TYPE_2x2 = "display_type_2x2";

    public static String DISPLAY_NORMAL_2X2 = "normal_2x2";

    public static String DISPLAY_TYPE_4x2 = "display_type_4x2";

    public static String DISPLAY_NORMAL = "normal";

    /**
     * Holds icon bytes keyed by businessId. The Glide result callback writes entries on a worker
     * thread, and genaraImageEntities removes them, so each cached icon is handed out once.
     */
    public final Map<String, List<ImageEntity>> mImageEntityMap = new HashMap<>();

    /**
     * Uses empty strings for both the CP package and businessId.
     */
    public RetailQrCodeWidget() {
        this("", "");
    }

    public RetailQrCodeWidget(String cpPackage, String businessId) {
        super(cpPackage, businessId);
    }

    @Override
    public Number getIcon() {
        return 2131234873;
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(2131822720);
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> optional, Bundle bundle) {
        // Both arguments are ignored, so every click goes to the same jump.
        CommonBusinessJump.jumpMetroCode();
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonData,
        JsonObject jsonCardInfo) {
        // The 4x2 layout is built first. Each build may block up to ICON_DELAY, so one call can
        // wait about 2 x 3000 ms = 6000 ms. A second successful icon load overwrites the first
        // under the same key.
        ArrayList<RemoteViewsDescriptor> list = new ArrayList<>();
        RemoteViews remoteViews4x2 = createRemoteViews4x2(jsonData, jsonCardInfo, DISPLAY_TYPE_4x2);
        RemoteViews remoteViews2x2 = createRemoteViews2x2(jsonData, jsonCardInfo, DISPLAY_TYPE_2x2);
        list.add(new RemoteViewsDescriptor(remoteViews4x2, DISPLAY_NORMAL));
        list.add(new RemoteViewsDescriptor(remoteViews2x2, DISPLAY_NORMAL_2X2));
        return list;
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject cardInfoObject) {
        // Returns null when nothing was cached, for example with no network, no icon URL or a
        // failed load. Because the entry is removed, a repeat call without a new build also
        // returns null.
        return mImageEntityMap.remove(businessId);
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonData, JsonObject jsonCardInfo) {
        // Adds one intent per clickable view. The three intents differ only in viewId, which is
        // set both as a parameter and as the event resource id.
        List<ClickPendingIntent> pendingIntents = new ArrayList<>();
        addClickPendingIntent(jsonCardInfo, pendingIntents, 2131298017);
        addClickPendingIntent(jsonCardInfo, pendingIntents, 2131298327);
        addClickPendingIntent(jsonCardInfo, pendingIntents, 2131298018);
        return pendingIntents;
    }

    private void addClickPendingIntent(JsonObject jsonCardInfo,
        List<ClickPendingIntent> pendingIntents, int viewId) {
        pendingIntents.add(ClickPendingIntent.newBuilder()
            .putParamString("packageName", CardContentUtils.getAppPackageName(jsonCardInfo))
            .putParamString("businessId", businessId)
            .putParamString("business", "QRCodeMetro")
            .putParamInt("viewId", viewId)
            .setEventResId(viewId)
            .setPendingType(4)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
            .setComponent(getWidgetComponent())
            .build());
    }

    public final RemoteViews createRemoteViews4x2(JsonObject jsonData, JsonObject jsonCardInfo,
        String type) {
        RemoteViews remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
            2131493869);
        return createRemoteViews(remoteViews, jsonData, jsonCardInfo, type);
    }

    public final RemoteViews createRemoteViews2x2(JsonObject jsonData, JsonObject jsonCardInfo,
        String type) {
        RemoteViews remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
            2131493868);
        return createRemoteViews(remoteViews, jsonData, jsonCardInfo, type);
    }

    public final RemoteViews createRemoteViews(RemoteViews remoteViews, JsonObject jsonData, JsonObject jsonCardInfo,
        String type) {
        // The title and icon are set before the cache lookup, so they appear even when no brain
        // data is cached and the rest of the layout is left unfilled.
        setRemoteViewIcon(remoteViews, jsonCardInfo);
        Optional<BrainDataEntity> orElse = BrainDataCacheManager.getInstance().get(businessId);
        // If the type field is missing, brainType stays empty and takes the station branch, not
        // the normal one.
        JsonElement msgType = jsonData.get("type");
        String brainType = "";
        if (msgType != null) {
            brainType = msgType.getAsString();
        }
        String finalBrainType = brainType;
        return orElse.map(dataEntity -> {
            // For normal, the station text is hidden and a city title is shown from the stored
            // city name, with a fixed fallback, plus the card slogan. Any other type shows the
            // stored station name, with a fixed fallback, and a fixed resource string instead.
            if (TextUtils.equals(finalBrainType, MetroConstants.NORMAL)) {
                remoteViews.setViewVisibility(2131298843, View.GONE);
                remoteViews.setViewVisibility(2131298715, View.VISIBLE);
                String city = SharePreferenceUtil.getString(ContextUtils.getContext(),
                    "common_service_sp", "retail_city_name", "service_process");
                if (TextUtils.isEmpty(city)) {
                    city = "深圳市";
                }
                remoteViews.setTextViewText(2131298715, String.format(Locale.getDefault(), METRO_CODE_STR, city));
                remoteViews.setTextViewText(2131298842,
                    MetroContentUtils.getCardSlogan(jsonCardInfo));
                setUighurImageView(remoteViews, type);
            } else {
                String station = SharePreferenceUtil.getString(ContextUtils.getContext(),
                    "common_service_sp", "retail_metro_station_name", "service_process");
                if (TextUtils.isEmpty(station)) {
                    station = "深圳北";
                }
                remoteViews.setTextViewText(2131298843, station);
                remoteViews.setViewVisibility(2131298843, View.VISIBLE);
                remoteViews.setViewVisibility(2131298715, View.GONE);
                remoteViews.setTextViewText(2131298842, ContextUtils.getContext().getResources().getString(2131822718));
                setUighurImageView(remoteViews, type);
            }
            return remoteViews;
        }).orElse(remoteViews);
    }

    public final void setRemoteViewIcon(RemoteViews remoteViews, JsonObject cardInfo) {
        // Returns without touching the views when the card info is null or renders as an empty
        // string, so both title and icon stay unset.
        if (Objects.isNull(cardInfo)
            || TextUtils.isEmpty(cardInfo.toString())) {
            return;
        }
        String title = CardContentUtils.getCardWidgetTitle(cardInfo);
        Optional<String> cardIconUrl = CardContentUtils.getCardIconUrl(cardInfo);
        LogUtil.info(TAG, "setRemoteViewIcon network is " + NetworkUtil.isConnectNetwork());
        remoteViews.setTextViewText(2131298841, title);
        // 有网络且有图标地址时，异步加载图标
        if (cardIconUrl.isPresent() && NetworkUtil.isConnectNetwork()) {
            // ICON_SIZE is in dp, and converting it to px keeps the requested bitmap the same
            // on-screen size across densities.
            int px = CommonLibTools.dp2px(ICON_SIZE);
            // This single-count latch is released by the result callback, whether the load
            // succeeded or failed.
            CountDownLatch latch = new CountDownLatch(1);
            ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Optional<Bitmap>>() {
                @Override
                public Optional<Bitmap> doWork() {
                    try {
                        // submit(...).get() blocks the worker thread. The 2500 ms ICON_TIMEOUT
                        // sits inside the 3000 ms latch wait, and the placeholder and error image
                        // use the same resource as the fallback below.
                        Bitmap bitmap = Glide.with(ContextUtils.getContext()).asBitmap()
                            .load(cardIconUrl.get()).timeout(ICON_TIMEOUT).
                                placeholder(2131232616).
                                error(2131232616).submit(px, px).get();
                        return Optional.of(bitmap);
                    } catch (ExecutionException | InterruptedException e) {
                        LogUtil.error(TAG, "glide asBitmap error");
                        return Optional.empty();
                    }
                }

                @Override
                public void result(Optional<Bitmap> bitmapOptional) {
                    if (bitmapOptional.isPresent()) {
                        // On success the bitmap is converted to bytes and cached for
                        // genaraImageEntities rather than being set on remoteViews.
                        byte[] byteArray = BitmapUtils.bitmap2Bytes(bitmapOptional.get());
                        ImageEntity imageEntity = new ImageEntity(2131298717, byteArray);
                        mImageEntityMap.put(businessId, Collections.singletonList(imageEntity));
                        LogUtil.info(TAG, "mImageEntityMap cache image");
                    } else {
                        // A failed load falls back to the default icon resource.
                        remoteViews.setImageViewResource(2131298717, 2131232616);
                    }
                    latch.countDown();
                }
            }, TAG);
            // The wait is bounded by ICON_DELAY. An interruption is only logged, and the method
            // then returns just as it does on a timeout.
            try {
                // 阻塞直到图片处理完成或超时
                latch.await(ICON_DELAY, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "setImageViewBitmap wait Interrupted");
            }
        } else {
            // With no network or no icon URL, the default icon is set at once without starting a
            // load or waiting.
            remoteViews.setImageViewResource(2131298717, 2131232616);
        }
    }

    public final void setUighurImageView(RemoteViews remoteViews, String type) {
        // type is only logged; whether the view is mirrored depends solely on the device language.
        String locale = LanguageUtil.getLocalLanguage();
        LogUtil.info(TAG, "setUighurImageView: " + locale + " displayType: " + type);
        if (!TextUtils.isEmpty(locale)
            && (MultiLanguageUtils.isMirrorLanguage(locale))) {
            // setScaleX -1 flips the view horizontally for mirror languages. Other languages leave
            // its scale as it is.
            remoteViews.setFloat(2131298325, "setScaleX", -1.0f);
        }
    }
}

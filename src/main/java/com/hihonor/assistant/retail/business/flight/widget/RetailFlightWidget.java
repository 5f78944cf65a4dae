/*
 * Serves the flight business as a retail app widget. It turns the incoming card JSON into
 * RemoteViews, attaches two click intents, supplies the airline logo as image bytes and routes
 * clicks to flight pages. constructRemoteViewsList parses a MobileCardInfo and maps the inherited
 * type to a UserFlightState. It then wraps the views from RetailFlightAppWidgetRemoteViewFactory
 * as small and 2x2 descriptors. setClickEvent packs jump parameters under "flight_jump_param", and
 * handleClickEvent reads that key back. genaraImageEntities serves the logo from PrefCacheManager
 * when cached; otherwise it loads it through Glide on a pool thread, waits on a latch and caches
 * the PNG bytes for later calls.
 */
package com.hihonor.assistant.retail.business.flight.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.retail.support.PrefCacheManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * 外部应用卡片业务实现类
 *
 */
@BusinessAnnotation(business = "flight", type = "retail")
public class RetailFlightWidget extends RetailAppWidget {

    /**
     * normal_2x2
     */
    public static final String DISPLAY_NORMAL_2X2 = "normal_2x2";

    public static final String TAG = "RetailFlightWidget";

    /**
     * 构造器
     *
     * @param businessId 业务ID
     * @param type       业务类型
     */
    public RetailFlightWidget(String businessId, String type) {
        super(businessId, type);
    }

    @Override
    public Number getIcon() {
        return 2131231537;
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(2131823647);
    }

    @Nullable
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonObject, JsonObject jsonObject2) {
        LogUtil.info(TAG, "constructRemoteViews");
        // When the Optional is empty the whole method falls through to the final return null, so
        // no descriptors are built.
        Optional<MobileCardInfo> remoteData = JsonUtil.jsonToBean(jsonObject, MobileCardInfo.class);
        if (remoteData.isPresent()) {
            MobileCardInfo mobileCardInfo = remoteData.get();
            // The type field is inherited and set by the constructor. When no UserFlightState
            // matches it, the card cannot be rendered and null is returned.
            UserFlightState state = UserFlightState.match(type);
            if (state == null) {
                LogUtil.error(TAG, "match userFlightState does not exist, type is " + type);
                return null;
            }
            List<RemoteViews> list = new RetailFlightAppWidgetRemoteViewFactory().getRemoteView(mobileCardInfo,
                state);
            // A null list, an empty list or a null first view each stop the build with null rather
            // than a partial descriptor list.
            if (list == null || list.size() == 0 || list.get(0) == null) {
                LogUtil.error(TAG, "remoteViews is empty!");
                return null;
            }
            // Order matters: the factory's first view becomes the "normal" card and its second
            // becomes the DISPLAY_NORMAL_2X2 card.
            ArrayList<RemoteViewsDescriptor> remoteViewsDescriptors = new ArrayList<>();
            // 小卡片
            remoteViewsDescriptors.add(new RemoteViewsDescriptor(list.get(0), "normal"));
            // 大卡片
            remoteViewsDescriptors.add(new RemoteViewsDescriptor(list.get(1), DISPLAY_NORMAL_2X2));
            return remoteViewsDescriptors;
        }

        return null;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject json, JsonObject param) {
        LogUtil.info(TAG, "setClickEvent with data");
        List<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
        // This first intent is bound to view 2131296551, the same view
        // SlaveRemoteViewBuilder.buildBottomNew fills with the right-bottom button text. It
        // carries the button jump parameter and page id from the JSON.
        clickPendingIntents.add(ClickPendingIntent.newBuilder()
            .putParamString("packageName", ContextUtils.getContext().getPackageName())
            .putParamString("businessId", businessId)
            .putParamString("business", "flight")
            .putParamString("flight_jump_param", JsonUtil.getString(json, "buttonJumpParameter"))
            .putParamString("flight_jump_param_id", JsonUtil.getString(json, "buttonJumpPageId"))
            .putParamString("cardId", JsonUtil.getString(json, "cardId"))
            .putParamInt("viewId", 2131296551)
            .setEventResId(2131296551)
            .setPendingType(4)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
            .setComponent(getWidgetComponent())
            .build());
        // This second intent targets view 2131297158 and carries the card jump parameter and page
        // id. It shares the cardId, pending type and action with the first intent, so only the
        // jump parameters and view id differ.
        clickPendingIntents.add(ClickPendingIntent.newBuilder()
            .putParamString("packageName", ContextUtils.getContext().getPackageName())
            .putParamString("businessId", businessId)
            .putParamString("business", "flight")
            .putParamString("flight_jump_param", JsonUtil.getString(json, "cardJumpParameter"))
            .putParamString("flight_jump_param_id", JsonUtil.getString(json, "cardJumpPageId"))
            .putParamString("cardId", JsonUtil.getString(json, "cardId"))
            .putParamInt("viewId", 2131297158)
            .setEventResId(2131297158)
            .setPendingType(4)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
            .setComponent(getWidgetComponent())
            .build());
        return clickPendingIntents;
    }

    @Nullable
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject remoteView, JsonObject data) {
        LogUtil.info(TAG, "genaraImageEntities");
        // Only a present, non-empty "airlineLogo" URL leads to any image work. Otherwise the
        // method returns null.
        if (remoteView.has("airlineLogo")) {

            String url = remoteView.get("airlineLogo").getAsString();

            if (!TextUtils.isEmpty(url)) {
                List<ImageEntity> imEntList = new ArrayList<>();
                // The cache is keyed by the logo URL, so each distinct URL is fetched at most once
                // while its bytes stay cached.
                byte[] cachedLogo = PrefCacheManager.getInstance().decodeBytes(url);

                if (cachedLogo != null) {
                    LogUtil.info(TAG, "get cache logo");
                    ImageEntity imageEntity = new ImageEntity(2131296374, cachedLogo);
                    imEntList.add(imageEntity);
                    return imEntList;
                }
                // A latch with a count of 1 lets this thread block until the worker's result
                // callback has run once.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Bitmap>() {
                    @Override
                    public Bitmap doWork() {
                        LogUtil.info(TAG, "request logo");
                        // The logo is requested as a square of 16dp converted to pixels.
                        int size = DisplayUtil.dp2px(16);
                        return getBitmap(size, ContextUtils.getContext(), url);

                    }

                    @Override
                    public void result(Bitmap bitmap) {
                        // The latch is counted down on both branches, so a failed load still wakes
                        // the waiting thread, which then returns the still-empty list.
                        if (bitmap == null) {
                            LogUtil.info(TAG, "bitmap error !");
                        } else {
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            // The bitmap is encoded as PNG and stored under the URL. The next call
                            // for the same logo then takes the cache path above.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                            byte[] result = output.toByteArray();
                            PrefCacheManager.getInstance().encode(url, result);
                            imEntList.add(new ImageEntity(2131296374, result));
                        }
                        countDownLatch.countDown();

                    }
                }, TAG);
                // The wait is bounded at 2000 ms.
                try {
                    // On timeout, await returns false and an empty list is returned.
                    if (!countDownLatch.await(2000, TimeUnit.MILLISECONDS)) {
                        return new ArrayList<>();
                    }
                    return imEntList;
                } catch (InterruptedException ie) {
                    // After an interruption, control leaves the try and reaches the final return
                    // null.
                    LogUtil.error(TAG, "genaraImageEntities interruptedException!");
                }
            }
        }

        // Reached for a missing key, an empty URL or an interrupted wait.
        return null;
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainPutData, Bundle bundle) {
        LogUtil.info(TAG, "handleClickEvent with data");
        // The bundle key is the one filled by setClickEvent and
        // SlaveRemoteViewBuilder.setFligtCardOnclickEvent. If it does not parse to a JSON object,
        // nothing is opened.
        JsonObject jumpParamsJson = JsonUtil.parseJson(bundle.getString("flight_jump_param"));
        if (jumpParamsJson == null) {
            LogUtil.warn(TAG, "jumpParamsJson is null");
            return;
        }
        // A missing "position" gives null, which TextUtils.isEmpty treats as empty, so no page is
        // opened.
        String position = jumpParamsJson.has("position") ? jumpParamsJson.get("position").getAsString() : null;
        if (!TextUtils.isEmpty(position)) {
            // Only the three known positions map to a CommonBusinessJump call; any other value is
            // just logged.
            switch (position) {
                case "card":
                    LogUtil.info(TAG, "open FlightDetailFragment");
                    CommonBusinessJump.getJumpFlightDetailInfo();
                    break;
                case "button":
                    LogUtil.info(TAG, "open BoardingPassFragment");
                    CommonBusinessJump.getJumpFlightCode();
                    break;
                case "ckiCheck":
                    LogUtil.info(TAG, "open cki check");
                    CommonBusinessJump.getJumpFlightCkiCheck();
                    break;
                default:
                    LogUtil.info(TAG, "unknown position:" + position);
                    break;
            }
        }
    }

    @Nullable
    public final Bitmap getBitmap(int size, Context c, String imgUrl) {
        try {
            FutureTarget<Bitmap> submit =
                Glide.with(c).asBitmap().load(imgUrl).error(2131232538)
                    .submit(size, size);
            return submit.get();
        } catch (InterruptedException | ExecutionException e) {
            LogUtil.info(TAG, " showFlightCard error !! " + e.getMessage());
            return null;
        }
    }
}

/*
 * Turns takeout card JSON into home-screen widget layouts, click intents and host extras for one
 * business id. constructRemoteViewsList parses the data into TakeoutCardData and builds a 4x2 and
 * a 2x2 layout, passing both generators the shared image map. genaraImageEntities later takes this
 * business id's image list out of that map. getPendingIntent tags six views with their viewId and
 * the businessId. handleClickEvent reads that viewId back to choose how the app is opened.
 * getExtras packs card size, type, exposure and reporting values into a string map for the
 * launcher.
 */
package com.hihonor.assistant.takeout.business.appwidget;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.takeout.R;
import com.hihonor.assistant.takeout.business.factory.TakeoutRemoteViewsFactory;
import com.hihonor.assistant.takeout.model.TakeoutCardData;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.takeout.utils.TakeoutDataHelper;
import com.hihonor.assistant.takeout.utils.TakeoutUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class TakeoutAppWidget extends AssistantAppWidget {
    public static final String TAG = "TakeoutAppWidget";

    /**
     * Both view generators receive this map, and genaraImageEntities removes the entry under
     * businessId. Because of the remove, a stored list is returned at most once, and a later call
     * returns null until an entry is put back.
     */
    public final Map<String, List<ImageEntity>> mImageEntityMap = new HashMap<>();

    /**
     * 构造函数,表示一个带有业务id的卡片数据
     *
     * @param componentName 桌面组件名
     * @param businessId    业务数据id
     */
    public TakeoutAppWidget(String componentName, String businessId) {
        super(componentName, businessId);
    }

    /**
     * Returns no single RemoteViews; this widget's layouts are built only in
     * constructRemoteViewsList.
     */
    @Nullable
    @Override
    public RemoteViews constructRemoteViews(JsonObject data, JsonObject updateJsonObject) {
        return null;
    }

    @Nullable
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject data, JsonObject updateJsonObject) {
        LogUtil.info(TAG, "constructRemoteViewsList ");

        // If JSON parsing yields an empty Optional, the method returns null and no layout
        // descriptors are produced.
        Optional<TakeoutCardData> netDiskBeanOptional = JsonUtil.jsonToBean(data, TakeoutCardData.class);
        if (!netDiskBeanOptional.isPresent()) {
            LogUtil.warn(TAG, "netDiskBeanOptional is null");
            return null;
        }

        ArrayList<RemoteViewsDescriptor> remoteViewList = new ArrayList<>();
        TakeoutCardData takeoutCardData = netDiskBeanOptional.get();
        // The business id is stamped on the parsed data before either generator runs, so both
        // layouts are built from data carrying it.
        takeoutCardData.setBusinessId(businessId);
        // Two descriptors are always added in this order: the 4x2 layout under the key "normal",
        // then the 2x2 layout under "normal_2x2".
        remoteViewList.add(new RemoteViewsDescriptor(TakeoutRemoteViewsFactory.generateView4x2(takeoutCardData, mImageEntityMap), "normal"));
        remoteViewList.add(new RemoteViewsDescriptor(TakeoutRemoteViewsFactory.generateView2x2(takeoutCardData, mImageEntityMap), "normal_2x2"));
        LogUtil.info(TAG, "remoteViewList size : " + remoteViewList.size());
        return remoteViewList;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject data, JsonObject updateJsonObject) {
        LogUtil.info(TAG, "setClickEvent in ");
        List<ClickPendingIntent> pendingIntentList = new ArrayList<>();
        generateIntents(data, pendingIntentList);
        return pendingIntentList;
    }

    /**
     * The data argument is not read. Six click targets share one action and differ only in the
     * viewId parameter, which handleClickEvent uses to route the click.
     */
    private void generateIntents(JsonObject data, List<ClickPendingIntent> pendingIntentList) {
        pendingIntentList.add(getPendingIntent(R.id.img_square));
        pendingIntentList.add(getPendingIntent(R.id.img_one_time));

        // 大卡打开相关APP
        pendingIntentList.add(getPendingIntent(R.id.view_right));
        pendingIntentList.add(getPendingIntent(R.id.view_right_image));

        // 取餐码区域打开相关APP
        pendingIntentList.add(getPendingIntent(R.id.time_code));
        pendingIntentList.add(getPendingIntent(R.id.code));
    }

    /**
     * Every intent targets this widget's component with the ITEM_CLICK action and carries the
     * clicked resource id as "viewId" plus this card's businessId. These are the values
     * handleClickEvent reads back.
     */
    private ClickPendingIntent getPendingIntent(int resId) {
        return ClickPendingIntent.newBuilder()
                .setEventResId(resId)
                .setComponent(getWidgetComponent())
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .putParamInt("viewId", resId)
                .putParamString("businessId", businessId).build();
    }

    /**
     * Hands over and forgets the image list stored for this businessId; with no entry,
     * HashMap.remove returns null.
     */
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject data, JsonObject updateJsonObject) {
        return mImageEntityMap.remove(businessId);
    }

    /**
     * Does nothing when the cache is empty or yields no takeout data.
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> opCache, Bundle customBundle) {
        LogUtil.info(TAG, "handleClickEvent in!");
        opCache.ifPresent(cache -> {
            TakeoutCardData takeoutCardData = TakeoutDataHelper.getTakeoutData(cache);
            if (takeoutCardData == null) {
                LogUtil.warn(TAG, "takeoutData is empty");
                return;
            }

            // Bundle.getInt returns 0 when "viewId" is absent, and 0 matches none of the resource
            // ids, so such a click falls through to the error log.
            int viewId = customBundle.getInt("viewId");
            // The right-hand views and the pickup-code views call jumpApp with false. The two
            // image views call it with true. Any other id is only logged.
            if (viewId == R.id.view_right || viewId == R.id.view_right_image || viewId == R.id.code || viewId == R.id.time_code) {
                TakeoutUtil.jumpApp(takeoutCardData, false);
            } else if (viewId == R.id.img_square || viewId == R.id.img_one_time) {
                TakeoutUtil.jumpApp(takeoutCardData, true);
            } else {
                LogUtil.err(TAG, "handleClickEvent: unknown viewId");
            }
        });
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(R.string.card_title);
    }

    /**
     * Returns an empty map, never null, when no takeout data can be read from the entity.
     */
    @Override
    public HashMap<String, String> getExtras(BrainDataEntity bde) {
        HashMap<String, String> extras = new HashMap<>();
        TakeoutCardData takeoutCardData = TakeoutDataHelper.getTakeoutData(bde);
        if (takeoutCardData == null) {
            LogUtil.warn(TAG, "getExtras, takeout is null");
            return extras;
        }

        // 卡片尺寸以字母传递，不用数字
        JsonObject size = new JsonObject();
        // With an empty instance id the value becomes {"size":"M","cardInfo":{"instanceId":""}}. A
        // null instance id is also written as "".
        size.addProperty("size", "M");
        JsonObject cardInfo = new JsonObject();
        String instanceId = takeoutCardData.getDynamicInstanceId();
        cardInfo.addProperty("instanceId", TextUtils.isEmpty(instanceId) ? "" : instanceId);
        size.add("cardInfo", cardInfo);
        extras.put("sceneCardInfo", size.toString());

        // cardType is "3" when dynamic cards are supported and "0" otherwise.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            extras.put("cardType", String.valueOf(3));
        } else {
            extras.put("cardType", String.valueOf(0));
        }
        extras.put("isMultiCard", "1");
        // maxExposureTime is included only for a positive exposure time, so 0 or a negative value
        // leaves the key out.
        if (takeoutCardData.getExposureTime() > 0) {
            extras.put("maxExposureTime", String.valueOf(takeoutCardData.getExposureTime()));
        }

        extras.put("booth", String.valueOf(3));

        // 需要透传给桌面的数据
        extras.put("report_sessionID", bde.getSessionId());
        // The trace UID reuses the session id.
        extras.put("report_traceUID", bde.getSessionId());
        extras.put("report_appPackageName", takeoutCardData.getPackageName());
        extras.put("report_provider", takeoutCardData.getProvider());
        extras.put("report_serviceUID", takeoutCardData.getItemTypeId());
        extras.put("report_cardType", "task");

        JsonObject jsonObject = new JsonObject();
        // The "provider" field here holds the package name, not getProvider().
        jsonObject.addProperty("provider", takeoutCardData.getPackageName());
        extras.put("reportHAOperateContent", jsonObject.toString());

        JsonObject jsonObjectEX = new JsonObject();
        jsonObjectEX.addProperty("bizRepoCardStatus", takeoutCardData.getBizRepoCardStatus());
        jsonObjectEX.addProperty("bizRepoDeliveryType", takeoutCardData.getBizRepoDeliveryType());
        extras.put("reportHAOperateContentEX", jsonObjectEX.toString());

        // 卡片支持的尺寸配置
        extras.put("cardSizeSupport", String.valueOf(3));

        // 表示支持整卡大小适配
        extras.put("optimizeCardSize", String.valueOf(1));
        // The full extras map is logged only on debuggable builds.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getExtras: " + extras.toString());
        }
        return extras;
    }
}

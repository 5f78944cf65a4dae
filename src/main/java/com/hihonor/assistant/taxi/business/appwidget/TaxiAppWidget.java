/*
 * Builds and drives the taxi order card from a stored brain data entry. constructRemoteViewsList
 * turns the entry's JSON into a TaxiCardData and renders a 4x2 and a 2x2 layout. setClickEvent
 * registers five tap zones whose intents carry the tapped view id and business id, and
 * handleClickEvent later reads that view id back to open the ride app or indoor navigation.
 * getExtras packages card metadata and reporting fields into the map returned for the entry.
 */
package com.hihonor.assistant.taxi.business.appwidget;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.taxi.R;
import com.hihonor.assistant.taxi.business.factory.TaxiRemoteViewsFactory;
import com.hihonor.assistant.taxi.model.TaxiCardData;
import com.hihonor.assistant.taxi.utils.LogUtil;
import com.hihonor.assistant.taxi.utils.TaxiDataHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * appwidget
 */
@BusinessAnnotation(business = "taxi")
public class TaxiAppWidget extends AssistantAppWidget {
    public static final String TAG = "TaxiAppWidget";

    /**
     * 构造函数
     *
     * @param businessId businessId
     * @param type       type
     */
    public TaxiAppWidget(String businessId, String type) {
        super(businessId, type);
    }

    @Nullable
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonParams,
                                                                     JsonObject extras) {
        LogUtil.info(TAG, "constructRemoteViewsList ");
        // A parse failure returns null rather than an empty list, so neither size is offered.
        Optional<TaxiCardData> netDiskBeanOptional = JsonUtil.jsonToBean(jsonParams, TaxiCardData.class);
        if (!netDiskBeanOptional.isPresent()) {
            LogUtil.warn(TAG, "netDiskBeanOptional is null");
            return null;
        }
        ArrayList<RemoteViewsDescriptor> remoteViewList = new ArrayList<>();
        TaxiCardData taxiCardData = netDiskBeanOptional.get();
        // The 4x2 view is registered under "normal" and the 2x2 view under "normal_2x2"; when
        // parsing succeeds, the list holds exactly these two.
        remoteViewList.add(new RemoteViewsDescriptor(TaxiRemoteViewsFactory
                .generateView4x2(taxiCardData), "normal"));
        RemoteViews view2x2 = TaxiRemoteViewsFactory.generateView2x2(taxiCardData);
        remoteViewList.add(new RemoteViewsDescriptor(view2x2, "normal_2x2"));
        LogUtil.info(TAG, "remoteViewList size : " + remoteViewList.size());
        return remoteViewList;
    }

    @Nullable
    @Override
    public RemoteViews constructRemoteViews(JsonObject jsonParams, JsonObject extras) {
        // Returns null, because this widget supplies its views through constructRemoteViewsList.
        return null;
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject jsonParams, JsonObject extras) {
        // No images are supplied; the result is an empty list, not null.
        return new ArrayList<>();
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonParams, JsonObject extras) {
        LogUtil.info(TAG, "setClickEvent in ");
        List<ClickPendingIntent> pendingIntentList = new ArrayList<>();
        // Each zone id registered here needs a matching branch in handleClickEvent, where the
        // indoor zone is handled apart from the other four.
        pendingIntentList.add(getPendingIntent(R.id.header_layout));
        pendingIntentList.add(getPendingIntent(R.id.contact_layout));
        pendingIntentList.add(getPendingIntent(R.id.license_plate_layout));
        pendingIntentList.add(getPendingIntent(R.id.route_map));
        pendingIntentList.add(getPendingIntent(R.id.indoor_layout));
        return pendingIntentList;
    }

    private ClickPendingIntent getPendingIntent(int eventResId) {
        // Every zone shares the same item-click action and component, so viewId is the only field
        // that tells taps apart, and businessId ties each tap to its stored entry.
        return ClickPendingIntent.newBuilder()
                .setEventResId(eventResId)
                .setComponent(getWidgetComponent())
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .putParamInt("viewId", eventResId)
                .putParamString("businessId", businessId)
                .build();
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntity, Bundle bundle) {
        LogUtil.info(TAG, "handleClickEvent in!");
        brainDataEntity.ifPresent(data -> {
            TaxiCardData taxiData = TaxiDataHelper.getTaxiData(data);
            if (taxiData == null) {
                LogUtil.info(TAG, "handleClickEvent taxiData is empty");
                return;
            }
            // getInt yields 0 when viewId is absent; that matches no resource id and falls through
            // to the branch that only logs.
            int viewId = bundle.getInt("viewId");
            if (viewId == R.id.header_layout || viewId == R.id.contact_layout
                    || viewId == R.id.license_plate_layout || viewId == R.id.route_map) {
                // A non-positive user id falls back to the owner user: userId 0 jumps as
                // AppJump.USER_OWNER, while userId 10 jumps as user 10.
                int userId = taxiData.getUserId() > 0 ? taxiData.getUserId() : AppJump.USER_OWNER;
                LogUtil.info(TAG, "userId:" + userId);
                AppJumpUtil.jumpAppByDeepLink(taxiData.getDeepLink(), taxiData.getPackageName(),
                        true, userId);
            } else if (viewId == R.id.indoor_layout) {
                // The indoor zone opens the indoor navigation link without the package and user
                // arguments used by the other zones.
                AppJumpUtil.jumpAppByDeepLink(taxiData.getIndoorNavigationInfo());
            } else {
                LogUtil.info(TAG, "Not in the hot zone");
            }
        });
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(R.string.business_name_taxi);
    }

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainData) {
        HashMap<String, String> dataMap = new HashMap<>();
        TaxiCardData taxiCardData = TaxiDataHelper.getTaxiData(brainData);
        // Without parsable taxi data the map is returned empty, and none of the fields below are
        // set.
        if (taxiCardData == null) {
            LogUtil.warn(TAG, "getExtras, taxi is null");
            return dataMap;
        }

        // sceneCardInfo becomes a JSON string such as {"size":"M","cardInfo":{"instanceId":""}}
        // when no dynamic instance id has been set.
        JsonObject sceneCardInfo = new JsonObject();
        sceneCardInfo.addProperty("size", "M");
        JsonObject cardInfo = new JsonObject();
        String instanceId = taxiCardData.getDynamicInstanceId();
        cardInfo.addProperty("instanceId", TextUtils.isEmpty(instanceId) ? "" : instanceId);
        sceneCardInfo.add("cardInfo", cardInfo);
        dataMap.put("sceneCardInfo", sceneCardInfo.toString());

        // The card type value depends on whether dynamic interaction is supported: 3 if it is and
        // 0 if not.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            dataMap.put("cardType", String.valueOf(3));
        } else {
            dataMap.put("cardType", String.valueOf(0));
        }
        dataMap.put("isMultiCard", "1");
        dataMap.put("booth", String.valueOf(3));
        dataMap.put("report_sessionID", brainData.getSessionId());
        dataMap.put("report_traceUID", brainData.getSessionId()); // Only SessionID
        dataMap.put("report_appPackageName", taxiCardData.getPackageName());
        dataMap.put("report_provider", taxiCardData.getProvider());
        dataMap.put("report_serviceUID", taxiCardData.getItemTypeId());
        dataMap.put("report_cardType", "remind");
        // reportHAOperateContent is added only when the package name is non-empty, unlike the
        // report_ fields above, which are put even when their values are null.
        if (!TextUtils.isEmpty(taxiCardData.getPackageName())) {
            JsonObject providers = new JsonObject();
            providers.addProperty("provider", taxiCardData.getPackageName());
            dataMap.put("reportHAOperateContent", providers.toString());
        }
        JsonObject reportHAOperateContentEX = new JsonObject();
        // The helper fills the order-status reporting fields into this object before it is
        // serialised.
        TaxiDataHelper.buildReportOrderStatus(reportHAOperateContentEX, taxiCardData);
        dataMap.put("reportHAOperateContentEX", reportHAOperateContentEX.toString());
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getExtras: " + dataMap.toString());
        }
        // These two entries are added after the debug log, so they never appear in the logged map.
        dataMap.put("cardSizeSupport", String.valueOf(3));
        dataMap.put("optimizeCardSize", String.valueOf(1));
        return dataMap;
    }
}

/*
 * Implements the train card for older business types. It builds the card's remote-view
 * descriptors, registers its click targets, turns click bundles into navigation and reporting, and
 * assembles the extras map sent with the card. Each hook first decides whether the payload came
 * from the SDK by the isFromSdk flag. SDK cards reuse views, click intents and images prepared in
 * TrainManager under the businessId, while other cards get locally built click intents and views
 * from the booth widget. Clicks route through jump or jumpByAuth, which check binding and then
 * authorization before opening details.
 */
package com.hihonor.assistant.train.business.appwidget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsContent;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.train.activity.TrainBind12306Activity;
import com.hihonor.assistant.train.activity.TrainSwitchSettingActivity;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.business.appwidget.booth.IBoothTrainWidget;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainAppInfoParser;
import com.hihonor.assistant.train.utils.TrainDataParser;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class OldWidgetImpl extends AbsAssistantAppWidget {
    public static final String ALL = "all";
    public static final String BOOTH = "booth";
    public static final String CARD_ICON = "cardIcon";
    public static final String CARD_ICON_TYPE_RESOURCE_ID = "resourceID";
    public static final int CARD_SIZE_2X2 = 2;
    public static final int CARD_SIZE_2X4 = 1;
    public static final int CAR_LIFE = 8;
    public static final String CLICK = "click";
    public static final String EXPOSURE = "exposure";
    public static final int HI_BOARD = 2;
    public static final String IS_FROM_SDK = "isFromSdk";
    public static final int LAUNCHER = 1;
    public static final String PER_EXPOSURE = "perExposure";
    public static final String TAG = "OldWidgetImpl";
    public static final String TRAIN_CARD_OPERATE_EVENT = "TRAIN_CARD_OPERATE_EVENT_TYPE";
    /**
     * Chosen once per businessId in the constructor. constructRemoteViewsList delegates to it to
     * fill the descriptor list.
     */
    public IBoothTrainWidget boothTrainWidget;

    public OldWidgetImpl(String businessId, String type) {
        super(businessId, type);
        this.boothTrainWidget = IBoothTrainWidget.getBoothTrainOldWidget(businessId);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public RemoteViews constructRemoteViews(JsonObject jsonObject, JsonObject jsonObject2) {
        return null;
    }

    @Override // com.hihonor.assistant.train.business.appwidget.AbsAssistantAppWidget, com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonObject, JsonObject jsonObject2) {
        LogUtil.info(TAG, "constructRemoteViewsList ");
        // A fresh list is made on each call, and the booth widget appends to it rather than
        // returning its own list.
        ArrayList<RemoteViewsDescriptor> arrayList = new ArrayList<>();
        if (isFromSdk(jsonObject)) {
            this.boothTrainWidget.addSdkRemoteViews(arrayList);
        } else {
            this.boothTrainWidget.addUnAuthRemoteViews(arrayList);
        }
        return arrayList;
    }

    /**
     * True only when the object exists and holds isFromSdk. A missing object or key yields false
     * plus a warning. A present key is read as a boolean, so isFromSdk:false also counts as
     * non-SDK here. getExtras and handleEntityClick differ: they test only whether the key is
     * present.
     */
    public final boolean isFromSdk(JsonObject jsonObject) {
        if (jsonObject != null && jsonObject.get(IS_FROM_SDK) != null) {
            return jsonObject.get(IS_FROM_SDK).getAsBoolean();
        }
        LogUtil.warn(TAG, "data is null");
        return false;
    }

    @Override // com.hihonor.assistant.train.business.appwidget.AbsAssistantAppWidget, com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonObject, JsonObject jsonObject2) {
        LogUtil.info(TAG, "setClickEvent in ");
        if (isFromSdk(jsonObject)) {
            ArrayList<ClickPendingIntent> arrayList = new ArrayList<>();
            // SDK cards reuse the click intents from the card view cached under this businessId.
            // If nothing is cached, an empty list is returned and the card gets no click targets.
            RemoteViewsContent cardView = TrainManager.getInstance().getCardView(this.businessId);
            if (cardView == null) {
                LogUtil.err(TAG, "setClickEvent remoteViewsContent is null");
                return arrayList;
            }
            List<ClickPendingIntent> llickPendingIntents = cardView.getLlickPendingIntents();
            // Re-targets each non-null intent to getWidgetComponent(). Entries whose intent is
            // null are returned unchanged.
            for (ClickPendingIntent clickPendingIntent : llickPendingIntents) {
                Intent intent = clickPendingIntent.getIntent();
                if (intent != null) {
                    intent.setComponent(getWidgetComponent());
                }
            }
            return llickPendingIntents;
        }
        // For non-SDK cards the list stays empty when the cache holds no entity for this
        // businessId.
        List<ClickPendingIntent> clickIntents = new ArrayList<>();
        // outage cards get no click events
        BrainDataCacheManager.getInstance().get(this.businessId)
                .filter(brainDataEntity -> !"outage".equals(brainDataEntity.getDetailType()))
                .ifPresent(brainDataEntity -> generateIntents(brainDataEntity.getType(), jsonObject, clickIntents));
        return clickIntents;
    }

    /**
     * Appends six click targets in order: four plain item clicks, then two edit clicks that also
     * carry the type, train number and departure time. For non-SDK data, handleEntityClick
     * dispatches on exactly these ids. 2131298996 and 2131298997 open details with report type 3.
     * 2131299001 and 2131299002 open details with type 0. 2131298972 and 2131298971 open travel
     * setting with type 1.
     */
    public final void generateIntents(String type, JsonObject jsonObject, List<ClickPendingIntent> list) {
        LogUtil.info(TAG, "generateIntents in ");
        list.add(getPendingIntent(2131299002));
        list.add(getPendingIntent(2131299001));
        list.add(getPendingIntent(2131298996));
        list.add(getPendingIntent(2131298997));
        list.add(getEditPendingIntent(type, jsonObject, 2131298972));
        list.add(getEditPendingIntent(type, jsonObject, 2131298971));
    }

    private ClickPendingIntent getPendingIntent(int viewId) {
        // Sends the item-click action with viewId and businessId params. handleEntityClick reads
        // the same viewId key from its bundle to choose a branch.
        return ClickPendingIntent.newBuilder().setEventResId(viewId).setComponent(getWidgetComponent()).setPendingType(4).setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK").putParamInt("viewId", viewId).putParamString("businessId", this.businessId).build();
    }

    /**
     * Same as the plain item click, plus type, trainNo and departTime. A missing departTime
     * becomes the string "0" through the 0L default. jumpSetTravel later reads trainNo and
     * departTime from the click bundle under these same keys.
     */
    public final ClickPendingIntent getEditPendingIntent(String type, JsonObject jsonObject, int viewId) {
        return ClickPendingIntent.newBuilder().setEventResId(viewId).setComponent(getWidgetComponent()).setPendingType(4).setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK").putParamInt("viewId", viewId).putParamString("businessId", this.businessId).putParamString("type", type).putParamString("trainNo", JsonUtil.getString(jsonObject, "trainNo")).putParamString("departTime", String.valueOf(JsonUtil.getLong(jsonObject, "departTime", 0L))).build();
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject jsonObject2) {
        // Images come from TrainManager by businessId for every card, whether SDK or not.
        return TrainManager.getInstance().getImageEntities(this.businessId);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public void handleClickEvent(Optional<BrainDataEntity> optional, Bundle bundle) {
        LogUtil.info(TAG, "handleClickEvent in!");
        // A null bundle becomes an empty Bundle with an empty calling package, so
        // handleEntityClick can read it without null checks. An empty Optional means no click
        // handling and no report.
        String callingPackage = bundle == null ? "" : bundle.getString("calling_package");
        Bundle clickBundle = bundle == null ? new Bundle() : bundle;
        optional.ifPresent(brainDataEntity -> handleEntityClick(clickBundle, callingPackage, brainDataEntity));
    }

    /**
     * Dispatches one click by viewId and then reports it; the report type defaults to 0. Three
     * early returns skip the report entirely: a cancelled train, SDK data without a data source,
     * and the BigScreenCard travel id.
     */
    public final void handleEntityClick(Bundle bundle, String callingPackage, BrainDataEntity brainDataEntity) {
        int reportType = 0;
        LogUtil.info(TAG, "handleClickEvent businessId:" + brainDataEntity.getBusinessId());
        JsonObject data = brainDataEntity.getData();
        // A null payload becomes empty JSON, which counts as non-SDK data below.
        if (data == null) {
            data = new JsonObject();
        }
        // Any non-empty result from isCancelTrain for the detail type stops the click here.
        if (!TextUtils.isEmpty(TrainUtil.isCancelTrain(brainDataEntity.getDetailType()))) {
            return;
        }
        LogUtil.info(TAG, "viewId : " + bundle.getInt("viewId"));
        boolean isSdkData = data.get(IS_FROM_SDK) != null;
        // getInt returns 0 when viewId is absent. Zero matches no branch, so the click is reported
        // with type 0.
        int viewId = bundle.getInt("viewId");
        String dataSource = bundle.getString("train_data_source");
        String travelId = bundle.getString("travelId");
        LogUtil.info(TAG, "travelId:" + travelId);
        if (isSdkData) {
            if (TextUtils.isEmpty(dataSource)) {
                LogUtil.warn(TAG, "dataSource is empty");
                return;
            } else if ("BigScreenCard".equals(travelId)) {
                JumpAppInfo.Sdk wxJumpInfo = TrainJumpUtils.generateBigScreenWxJumpInfo();
                if (!CommonLibTools.isInstallApp(wxJumpInfo.getPkgName(), 0L)) {
                    LogUtil.err(TAG, "Not install WeChat.");
                    TrainJumpUtils.showServiceProcessDialog();
                    return;
                }
                TrainJumpUtils.jumpToWx(wxJumpInfo);
                return;
            } else {
                int ticketReportType;
                // Trace: viewId 2131298996 sets ticketReportType to 3 and is not 2131299001 or
                // 2131299002, so reportType becomes 3. viewId 2131299001 sets it to 0, opens
                // details in the else branch, and reportType stays 0.
                if (viewId == 2131298996 || viewId == 2131298997) {
                    jumpByAuth(bundle, brainDataEntity.getBusinessId(), callingPackage, dataSource);
                    ticketReportType = 3;
                } else {
                    ticketReportType = 0;
                }
                if (!(viewId == 2131299001 || viewId == 2131299002)) {
                    reportType = ticketReportType;
                } else {
                    jumpByAuth(bundle, brainDataEntity.getBusinessId(), callingPackage, dataSource);
                }
                // These three ids are the SDK card's travel-setting targets. The non-SDK edit ids
                // 2131298972 and 2131298971 are not handled on this path and are reported with
                // type 0.
                if (viewId == 2131296813 || viewId == 2131296816 || viewId == 2131296811) {
                    jumpSetTravel(bundle, brainDataEntity);
                    reportType = 1;
                }
            }
        } else if (viewId == 2131298996 || viewId == 2131298997) {
            jump(brainDataEntity, callingPackage);
            reportType = 3;
        } else if (viewId == 2131299001 || viewId == 2131299002) {
            jump(brainDataEntity, callingPackage);
        } else if (viewId != 2131298972 && viewId != 2131298971) {
            LogUtil.info(TAG, "handleClickEvent no viewId");
        } else {
            jumpSetTravel(bundle, brainDataEntity);
            reportType = 1;
        }
        TrainReportUtil.reportAllClick(brainDataEntity, reportType, callingPackage);
    }

    /**
     * Checks run in a fixed order. Without a binding it opens the bind activity as a third-party
     * login. A bound but unauthorized user gets the switch-setting screen. Only a bound and
     * authorized user reaches train details.
     */
    public static void jump(BrainDataEntity brainDataEntity, String callingPackage) {
        if (!TrainUtil.isBind12306()) {
            TrainJumpUtils.startThirdLoginActivity(callingPackage, TrainBind12306Activity.class);
        } else if (TrainUtil.isUnauthorized()) {
            Intent intent = new Intent(ContextUtils.getContext(), TrainSwitchSettingActivity.class);
            intent.setFlags(268435456);
            ContextUtils.getContext().startActivity(intent);
        } else {
            TrainUtil.jumpTrainDetails(brainDataEntity, callingPackage);
        }
    }

    /**
     * Uses the same binding and authorization order as jump, but the final step opens details by
     * businessId and data source and forwards the whole click bundle.
     */
    public static void jumpByAuth(Bundle bundle, String businessId, String callingPackage, String dataSource) {
        if (!TrainUtil.isBind12306()) {
            TrainJumpUtils.startThirdLoginActivity(callingPackage, TrainBind12306Activity.class);
        } else if (TrainUtil.isUnauthorized()) {
            Intent intent = new Intent(ContextUtils.getContext(), TrainSwitchSettingActivity.class);
            intent.setFlags(268435456);
            ContextUtils.getContext().startActivity(intent);
        } else {
            TrainJumpUtils.jumpTrainDetailsByAuth(businessId, dataSource, bundle);
        }
    }

    private void jumpSetTravel(Bundle bundle, BrainDataEntity brainDataEntity) {
        // Travel details come from the click bundle, not from the entity, so missing keys reach
        // jumpSetTravel as null. The optional activity_option bundle is passed through as is.
        Bundle activityOption = bundle.getBundle("activity_option");
        TrainJumpUtils.jumpSetTravel(bundle.getString("trainNo"), bundle.getString("departTime"), bundle.getString("departStation"), brainDataEntity.getBusinessId(), activityOption);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public String getTitle() {
        return ContextUtils.getContext().getString(2131822658);
    }

    @Override // com.hihonor.assistant.train.business.appwidget.AbsAssistantAppWidget, com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        // Builds the extras map in layers, and later puts overwrite earlier ones. The order is:
        // appInfo fields, fixed card and report keys, payload-driven keys, then for non-SDK data
        // the event keys and the parsed extras2 map.
        JsonObject appInfo = brainDataEntity.getAppInfo();
        StringBuilder cpPackageBuilder = new StringBuilder();
        StringBuilder serviceIdBuilder = new StringBuilder();
        if (appInfo != null) {
            if (appInfo.has("body")) {
                JsonObject asJsonObject = appInfo.getAsJsonObject("body");
                if (asJsonObject != null) {
                    // Each builder gets a leading comma, which is stripped below so a single value
                    // survives. Example: body {serviceId:"s1"} gives ",s1", which becomes "s1".
                    serviceIdBuilder.append("," + JsonUtil.getString(asJsonObject, "serviceId"));
                    cpPackageBuilder.append("," + JsonUtil.getString(asJsonObject, "cpPackage"));
                }
            } else {
                LogUtil.warn(TAG, "getExtras parse json");
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Empty builders mean there was no appInfo body, so these keys are left out.
        if (cpPackageBuilder.length() > 0) {
            String cpPackage = cpPackageBuilder.deleteCharAt(0).toString();
            hashMap.put("cpPackage", cpPackage);
            hashMap.put("report_appPackageName", cpPackage);
        }
        if (serviceIdBuilder.length() > 0) {
            String serviceId = serviceIdBuilder.deleteCharAt(0).toString();
            hashMap.put("serviceId", serviceId);
            hashMap.put("report_serviceUID", serviceId);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", CARD_ICON_TYPE_RESOURCE_ID);
        jsonObject.addProperty("icon", (Number) 2131235171);
        hashMap.put(CARD_ICON, jsonObject.toString());
        hashMap.put("report_sessionID", brainDataEntity.getSessionId());
        hashMap.put("report_traceUID", TrainDataParser.newTrainDataParser(brainDataEntity.getData()).getTraceUID());
        hashMap.put("report_cardType", "remind");
        hashMap.put("report_isOperCard", "0");
        hashMap.put("cardSizeSupport", String.valueOf(3));
        hashMap.put("optimizeCardSize", String.valueOf(1));
        // With no payload the map is returned here, keeping the report_appPackageName taken from
        // appInfo.
        JsonObject data = brainDataEntity.getData();
        if (data == null) {
            LogUtil.info(TAG, "dataObject is null");
            return hashMap;
        }
        // Otherwise report_appPackageName is replaced. It becomes a fixed package when the
        // isFromSdk key is present, and the package parsed from appInfo when it is not.
        if (data.get(IS_FROM_SDK) != null) {
            hashMap.put("report_appPackageName", "com.telsalia.ilife");
        } else {
            hashMap.put("report_appPackageName", TrainAppInfoParser.getCpPackage(appInfo));
        }
        if (data.get("report_provider") != null) {
            hashMap.put("report_provider", data.get("report_provider").getAsString());
        }
        JsonElement jsonElement = data.get("cardRegion");
        if (jsonElement != null) {
            String asString = jsonElement.getAsString();
            LogUtil.info(TAG, "cardRegion" + asString);
            // booth is set only for display actions that have a cardRegion. "all" gives "11"; any
            // other region gives "2".
            if ("display".equals(brainDataEntity.getAction())) {
                if (TextUtils.equals(ALL, asString)) {
                    hashMap.put(BOOTH, String.valueOf(11));
                } else {
                    hashMap.put(BOOTH, String.valueOf(2));
                }
            }
        }
        // This uses the boolean isFromSdk check. A payload with isFromSdk set to false therefore
        // gets the fixed package above and also these event keys.
        if (!isFromSdk(data)) {
            hashMap.put("triggerEventType", TRAIN_CARD_OPERATE_EVENT);
            hashMap.put("assembler", "TrainBusinessAsm");
            hashMap.put("cardEventName", String.join(",", EXPOSURE, PER_EXPOSURE, CLICK));
            if (!TextUtils.isEmpty(brainDataEntity.getExtras2())) {
                // extras2 is parsed as a string map, and a parse failure falls back to an empty
                // map. Its entries are merged last, so they override any key set above.
                Object extras2 = JsonUtil.jsonToBean(brainDataEntity.getExtras2(), new TypeToken<Map<String, String>>() {
                }.getType()).orElse(Collections.emptyMap());
                hashMap.putAll(extras2 instanceof Map ? (Map<String, String>) extras2 : Collections.<String, String>emptyMap());
            }
        }
        LogUtil.info(TAG, "extras:" + hashMap);
        return hashMap;
    }
}

/*
 * Builds the static card output for the globalReach business. The layout, click-intent and
 * image-descriptor methods each parse the card JSON with GlobalReachDataHelper, turn it into a
 * static layout name with StaticLayoutHelper, and ask the TemplateFactory template for that layout
 * to produce their part. Each of these calls parses the JSON again and shares no state with the
 * others. constructRemoteViews returns null and genaraImageEntities returns an empty list, so the
 * list and descriptor methods carry the content. getExtras flattens the stored BrainDataEntity
 * into a string map of size, booth, reporting and pass-through fields.
 */
package com.hihonor.assistant.globalreach.business.appwidget;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.globalreach.business.template.StaticLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.TemplateFactory;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.utils.GlobalReachDataHelper;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

@BusinessAnnotation(business = "globalReach")
public class GlobalReachAppWidget extends AssistantAppWidget {
    public static final String TAG = "GlobalReachAppWidget";
    /**
     * Kept separately from the constructor argument so it can be passed to the template when click
     * intents are generated.
     */
    public final String mBusinessId;
    /**
     * Compared against getCardSizeSupport() in getExtras.
     */
    public static final int CARD_SIZE_2X2 = 2;
    public static final int CARD_SIZE_2X4 = 1;

    public GlobalReachAppWidget(String businessId, String className) {
        super(businessId, className);
        mBusinessId = businessId;
    }

    @Override
    public @Nullable
    RemoteViews constructRemoteViews(JsonObject cardData, JsonObject layoutData) {
        LogUtil.warn(TAG, "constructRemoteViews");
        // Always null for this business; the card is rendered through constructRemoteViewsList
        // instead.
        return null;
    }

    @Override
    public @Nullable
    ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject cardData, JsonObject extrasData) {
        GlobalReachCardData parsedData = GlobalReachDataHelper.parseGlobalReachData(cardData);
        // The layout name is stored on parsedData before the template is chosen, so the template's
        // onStaticCardSetLayout sees the same layout it was selected by.
        parsedData.setLayout(StaticLayoutHelper.convertStaticLayout(parsedData));
        ArrayList<RemoteViewsDescriptor> remoteViewList = new TemplateFactory()
            .getTemplate(parsedData.getLayout(), null)
            .onStaticCardSetLayout(ContextUtils.getContext(), parsedData);

        // Assumes the template returns a non-null list; size() would throw on null.
        LogUtil.info(TAG, "remoteViewList size : " + remoteViewList.size());
        return remoteViewList;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject cardData, JsonObject layoutData) {
        LogUtil.info(TAG, "setClickEvent in ");
        ArrayList<ClickPendingIntent> staticEventList = new ArrayList<>();
        GlobalReachCardData globalReachCardData = GlobalReachDataHelper.parseGlobalReachData(cardData);
        // The template fills staticEventList in place (an output parameter), which is why the
        // empty list is created first and returned afterwards.
        new TemplateFactory().getTemplate(
            StaticLayoutHelper.convertStaticLayout(globalReachCardData), null)
            .generateStaticCardIntents(globalReachCardData, staticEventList,
                mBusinessId, getWidgetComponent());

        return staticEventList;
    }

    @Override
    public @Nullable
    List<ImageEntity> genaraImageEntities(JsonObject cardData, JsonObject layoutData) {
        return new ArrayList<>();
    }

    @Override
    public @Nullable
    List<ImageDescriptor> genaraImageDescriptor(JsonObject cardData, JsonObject layoutData) {
        GlobalReachCardData parsedData = GlobalReachDataHelper.parseGlobalReachData(cardData);
        String layout = StaticLayoutHelper.convertStaticLayout(parsedData);
        // Uses the same parse-then-convert path as constructRemoteViewsList, so the template
        // chosen here matches the one that built the views.
        return new TemplateFactory().getTemplate(layout, null).createStaticCardImgEntities(parsedData);
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> optional, Bundle extras) {
        // A click without extras is dropped after logging and never reaches StaticLayoutHelper.
        if (extras == null) {
            LogUtil.info(TAG, "handleClickEvent error extras null");
            return;
        }
        StaticLayoutHelper.handleClick(extras);
    }

    @Override
    public String getTitle() {
        return GlobalReachUtil.getWidgetTitle(businessId);
    }

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        HashMap<String, String> extrasMap = new HashMap<>();
        // With no card data the map is returned empty, and none of the defaults below are added.
        GlobalReachCardData globalReachCardData = GlobalReachDataHelper.getGlobalReachData(brainDataEntity);
        if (globalReachCardData == null) {
            LogUtil.warn(TAG, "getExtras, globalReachCardData is null");
            return extrasMap;
        }
        JsonObject jsonObject = new JsonObject();
        // Support values 2 and 3 give size "S" with isMultiCard "1"; any other value, such as 1
        // (CARD_SIZE_2X4), gives "M" with "0".
        if (globalReachCardData.getCardSizeSupport() == CARD_SIZE_2X2
            || globalReachCardData.getCardSizeSupport() == 3) {
            jsonObject.addProperty("size", "S");
            extrasMap.put("isMultiCard", "1");
        } else {
            jsonObject.addProperty("size", "M");
            extrasMap.put("isMultiCard", "0");
        }
        extrasMap.put("cardSizeSupport", String.valueOf(globalReachCardData.getCardSizeSupport()));
        LogUtil.info(TAG, "getExtras bestSize = %s", globalReachCardData.getBestSize());
        // optimizeCardSize is added only when a best size exists, so consumers must cope with the
        // key being absent.
        if (!TextUtils.isEmpty(globalReachCardData.getBestSize())) {
            extrasMap.put("optimizeCardSize", globalReachCardData.getBestSize());
        }

        JsonObject cardInfo = new JsonObject();
        // An empty or null instance id is stored as "", so cardInfo always has the instanceId key.
        cardInfo.addProperty("instanceId",
            TextUtils.isEmpty(globalReachCardData.getDynamicInstanceId())
                ? "" : globalReachCardData.getDynamicInstanceId());
        jsonObject.add("cardInfo", cardInfo);
        LogUtil.debug(TAG, "jsonObject:" + jsonObject);
        extrasMap.put("sceneCardInfo", jsonObject.toString());

        // "3" is chosen when YoYoInteractionUtils reports dynamic support, otherwise "0".
        extrasMap.put("cardType",
            YoYoInteractionUtils.isSupportDynamic() ? "3" : "0");
        extrasMap.put("isDispOnCardStack", "1");
        extrasMap.put("reportHAOperateContentEX", globalReachCardData.getHaOperateContentEX());
        extrasMap.put("reportHAOperateContent", globalReachCardData.getHaOperateContent());
        extrasMap.put("booth", matchBooth(globalReachCardData));
        extrasMap.put("triggerEventType", "SCENE_CARD_OPERATE_EVENT_TYPE");
        extrasMap.put("assembler", "SceneAsm");
        JsonObject jsonElement = brainDataEntity.getData();
        // When the key is missing from the data the value defaults to "1". When getData() is null
        // the key is not added at all.
        if (jsonElement != null) {
            JsonElement jsonSupportShowInTransMode = jsonElement.get("supportShowInTransMode");
            extrasMap.put("supportShowInTransMode",
                jsonSupportShowInTransMode != null ? jsonSupportShowInTransMode.getAsString() : "1");
        }
        if (!TextUtils.isEmpty(brainDataEntity.getExtras2())) {
            // A failed parse yields an empty Optional and falls back to an empty map. The
            // instanceof check keeps the unchecked cast from seeing a non-Map.
            Object extras2Obj = JsonUtil.jsonToBean(brainDataEntity.getExtras2(),
                    new TypeToken<Map<String, String>>() {
                    }.getType())
                .orElse(Collections.emptyMap());
            Map<String, String> extras2Map = extras2Obj instanceof Map
                ? (Map<String, String>) extras2Obj : Collections.emptyMap();
            LogUtil.info(TAG, "extras2Map ： " + extras2Map);
            // putAll runs after the fixed keys above, so any key in extras2 (for example booth or
            // cardType) overrides the value set earlier.
            extrasMap.putAll(extras2Map);
        }
        if (!TextUtils.isEmpty(brainDataEntity.getExtras1())) {
            Object extras1Obj = JsonUtil.jsonToBean(brainDataEntity.getExtras1(),
                    new TypeToken<Map<String, String>>() {
                    }.getType())
                .orElse(Collections.emptyMap());
            Map<String, String> extras1Map = extras1Obj instanceof Map
                ? (Map<String, String>) extras1Obj : Collections.emptyMap();
            // Once extras1 is non-empty these two keys are always written, defaulting to "" and
            // "1". They also replace any value that extras2 supplied.
            String extraData = extras1Map.getOrDefault("cardEventExtraData", "");
            LogUtil.info(TAG, "cardEventExtraData ： " + extraData);
            extrasMap.put("cardEventExtraData", extraData);
            String type = extras1Map.getOrDefault("notRefreshImmediately", "1");
            LogUtil.info(TAG, "notRefreshImmediately: %s", type);
            extrasMap.put("notRefreshImmediately", type);
        }
        // Both report ids take the session id. The report_* keys are written last, so extras1 and
        // extras2 cannot override them.
        extrasMap.put("report_sessionID", brainDataEntity.getSessionId());
        extrasMap.put("report_traceUID", brainDataEntity.getSessionId());
        extrasMap.put("report_appPackageName", globalReachCardData.getPackageName());
        extrasMap.put("report_cardType", "remind");
        LogUtil.debug(TAG, "getExtras: " + extrasMap.toString());
        return extrasMap;
    }

    /**
     * Maps the card's booth to "1", "2" or "3". An empty or unrecognised value falls back to "3";
     * for example "5" logs a warning and returns "3".
     */
    public final String matchBooth(GlobalReachCardData globalReachCardData) {
        String booth = globalReachCardData.getBooth();
        String defaultBooth = String.valueOf(3);
        if (TextUtils.isEmpty(booth)) {
            LogUtil.warn(TAG, " display channel invalid");
            return defaultBooth;
        }
        if (TextUtils.equals(booth, "3")) {
            return defaultBooth;
        } else if (TextUtils.equals(booth, "2")) {
            return String.valueOf(2);
        } else if (TextUtils.equals(booth, "1")) {
            return String.valueOf(1);
        }
        LogUtil.warn(TAG, "channel type invalid " + booth);
        return defaultBooth;
    }
}

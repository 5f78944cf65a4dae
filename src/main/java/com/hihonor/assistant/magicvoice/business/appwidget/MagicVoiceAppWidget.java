/*
 * Supplies the card-manager settings and click handling for a voice-assistant card whose content
 * is not built here: the view, image and click-binding hooks return the base result, null or empty
 * lists. getExtras builds a string map that declares the card size, the card events (exposure, per
 * exposure, click), and the brain event type and assembler those events go to, plus reporting ids
 * taken from the BrainDataEntity. handleClickEvent first applies a 400 ms debounce and opens the
 * bundle's deep link. It then reports a clickCard event to the brain under that same event type
 * and assembler, and repeats the report to a second target when the entity data names one.
 */
package com.hihonor.assistant.magicvoice.business.appwidget;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.magicvoice.R;
import com.hihonor.assistant.magicvoice.utils.MagicVoiceUtil;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 负责卡片点击事件
 * <p>
 * Responsible for card click events
 */
public class MagicVoiceAppWidget extends AssistantAppWidget {
    // card size cardSize1x2 by default
    public static final int CARD_SIZE_1X2 = 4;

    public static final String PER_EXPOSURE = "perExposure";

    public static final String CLICK = "click";

    public static final String EXPOSURE = "exposure";

    /**
     * Being static, this one debounce instance is used by every MagicVoiceAppWidget object, so a
     * click on any of them starts the window for all.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    public static final String TAG = "MagicVoiceAppWidget";

    public MagicVoiceAppWidget(String businessId, String detailType) {
        super(businessId, detailType);
    }

    /**
     * Returns whatever the base class builds, unchanged.
     */
    @Nullable
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(final JsonObject jsonObject,
        final JsonObject jsonObject1) {
        // no need to do anything
        return super.constructRemoteViewsList(jsonObject, jsonObject1);
    }

    /**
     * An empty list means no per-view click bindings are registered from here; clicks arrive
     * through handleClickEvent instead.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonObject, JsonObject jsonObject1) {
        // no need to do anything
        return Collections.emptyList();
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject jsonObject1) {
        // no need to do anything
        return new ArrayList<>();
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntityOptional, Bundle bundle) {
        // When preventShake reports a repeat within 400 ms, the click is dropped before the deep
        // link is opened or anything is reported.
        if (QUICK_CLICK_PREVENTION.preventShake(400)) {
            LogUtil.warn(TAG, "handleClickEvent quick click");
            return;
        }

        // 非法数据
        if (bundle == null) {
            LogUtil.warn(TAG, "extras is null");
            return;
        }

        String linkInfo = bundle.getString("linkInfo");
        // The jump runs while the log arguments are evaluated, before the entity and data checks,
        // so the deep link opens even when those checks later return early; its boolean result is
        // only logged.
        LogUtil.info(TAG, "handleClickEvent extras %s, jump %s, result %b", bundle, linkInfo,
            AppJumpUtil.jumpAppByDeepLink(linkInfo));

        // 数据不存在
        if (!brainDataEntityOptional.isPresent()) {
            LogUtil.info(TAG, "brainDataOpt is not present");
            return;
        }

        BrainDataEntity brainDataEntity = brainDataEntityOptional.get();
        JsonObject data = brainDataEntity.getData();
        if (data == null) {
            LogUtil.info(TAG, "brainData data is not present");
            return;
        }
        // 默认Map
        HashMap<String, Object> dataMap = new HashMap<>();
        // The event type and card event name are both clickCard; businessId and detailType are the
        // same pair that getExtras puts in cardEventExtraData.
        dataMap.put("eventType", "clickCard");
        dataMap.put("cardEventName", "clickCard");
        dataMap.put("businessId", brainDataEntity.getType());
        dataMap.put("detailType", brainDataEntity.getDetailType());
        LogUtil.info(TAG, "click callback to brain: " + dataMap);
        // Uses the same event type and assembler that getExtras advertises as triggerEventType and
        // assembler.
        BrainMessageSender.getInstance()
            .send("com.hihonor.brain.magicVoice.handleCardEvent", "MagicVoiceAsm", dataMap, null);
        String notifyTrigger = MagicVoiceUtil.getJsonObjectByKey(data, "notifyTrigger");
        String notifyAssemble = MagicVoiceUtil.getJsonObjectByKey(data, "notifyAssemble");
        // The second report is sent only when the data holds non-empty values for both keys; it
        // reuses the same dataMap.
        if (!TextUtils.isEmpty(notifyTrigger) && !TextUtils.isEmpty(notifyAssemble)) {
            BrainMessageSender.getInstance().send(notifyTrigger, notifyAssemble, dataMap, null);
        }
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(R.string.magicvoice_assistant);
    }

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        // Every value is a string, so numbers such as booth and card size are converted with
        // String.valueOf.
        HashMap<String, String> extras = new HashMap<>();
        // 多卡片
        extras.put("isMultiCard", "1");
        extras.put("booth", String.valueOf(1));
        // 卡片支持卡片大小
        extras.put("cardSizeSupport", String.valueOf(CARD_SIZE_1X2));
        // 卡片最佳卡片大小
        extras.put("optimizeCardSize", String.valueOf(CARD_SIZE_1X2));

        JsonObject object = brainDataEntity.getData();
        // maxExposureTime is copied only when the key exists and its string form is non-empty.
        if (object != null
            && object.get("maxExposureTime") != null
            && !TextUtils.isEmpty(object.get("maxExposureTime").getAsString())) {
            extras.put("maxExposureTime", object.get("maxExposureTime").getAsString());
        }
        // Unlike maxExposureTime, aliasBusiness is copied whenever the key exists, even if its
        // value is empty.
        if (object != null && object.has("aliasBusiness")) {
            extras.put("aliasBusiness", object.get("aliasBusiness").getAsString());
        }

        // 卡片自定义事件EVENT 曝光EVENT 点击EVENT
        extras.put("triggerEventType", "com.hihonor.brain.magicVoice.handleCardEvent");
        extras.put("assembler", "MagicVoiceAsm");
        // Produces "exposure,perExposure,click".
        extras.put("cardEventName", String.join(",", EXPOSURE, PER_EXPOSURE, CLICK));
        extras.put("cardEventConditions", "{\"assembler\":\"MagicVoiceAsm\"}");

        HashMap<String, String> cardEventExtraData = new HashMap<>();
        cardEventExtraData.put("businessId", brainDataEntity.getType());
        cardEventExtraData.put("detailType", brainDataEntity.getDetailType());
        // Stored as a JSON string, because extras can hold only strings.
        extras.put("cardEventExtraData", JsonUtil.beanToJson(cardEventExtraData));

        // 用于埋点跟踪唯一数据链
        extras.put("report_sessionID", brainDataEntity.getSessionId());
        // The session id fills both the session and the trace fields, so both reports share one
        // id.
        extras.put("report_traceUID", brainDataEntity.getSessionId());

        // 服务应用包名
        extras.put("report_appPackageName", "com.hihonor.assistant");
        extras.put("report_provider", "unknown");
        extras.put("report_serviceUID", "unknown");
        // 卡片类型
        extras.put("report_cardType", "remind");

        LogUtil.debug(TAG, "getExtras: " + extras.toString());
        return extras;
    }

    @Nullable
    @Override
    public RemoteViews constructRemoteViews(final JsonObject jsonObject, final JsonObject jsonObject1) {
        // Returns null, so no RemoteViews is supplied from this method.
        return null;
    }
}

/*
 * Routes incoming taxi brain data to dynamic cards and to the display modes the data names. A
 * display action either updates the card already linked to its business id or shows a new one. A
 * disappear action stops one card, or every listed taxi card when no business id is given. Each
 * path caches the entity in brainDataCacheManager and then fans out through sendMsg to the card
 * stack, notification and voice reminder. Language, dark mode and card package changes re-render
 * cached cards or forward content to the brain.
 */
package com.hihonor.assistant.taxi.business.service;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.Interaction.YoYoInteractionReportUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.taxi.business.factory.TaxiDynamicRemoteViewsFactory;
import com.hihonor.assistant.taxi.model.TaxiCardData;
import com.hihonor.assistant.taxi.utils.LogUtil;
import com.hihonor.assistant.taxi.utils.TaxiDataHelper;
import com.hihonor.assistant.taxi.utils.TaxiUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 *
 * This is Taxi service in business
 */
@BusinessAnnotation(business = "taxi")
public class TaxiService extends AbstractBusinessService {
    public static final String TAG = "TaxiService";
    /**
     * This is the delay passed to postDelayed in handleVoiceRemindMsg. Even at zero the reminder
     * is queued on the main looper rather than run inline.
     */
    public static final long VOICE_DELAY_TIME = 0L;

    /**
     * The manager passed here is the brainDataCacheManager that every display, update and
     * disappear path below reads and writes.
     */
    public TaxiService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    /**
     * Entities without an action are dropped. Only display and disappear are handled, and any
     * other action is logged and ignored.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.err(TAG, "handleBrainData: brainData is empty");
            return;
        }
        if (brainData.getAction() == null) {
            LogUtil.err(TAG, "handleBrainData: action is null");
            return;
        }
        LogUtil.info(TAG, "handleBrainData: " + brainData.getType() + ",action = " + brainData.getAction());

        String action = brainData.getAction();
        switch (action) {
            // If the business id already has an instance id, the display becomes an in-place
            // update of that card instead of a second card. An empty business id stops the call
            // before the lookup.
            case "display":
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    LogUtil.err(TAG, "checkData: businessId is null");
                    return;
                }
                Optional<String> instanceIdOptional = TaxiDataHelper.getInstanceId(brainData.getBusinessId());
                if (instanceIdOptional.isPresent()) {
                    updateCard(brainData, instanceIdOptional.get());
                    return;
                }
                doAction(brainData);
                break;
            // An empty business id stops every listed taxi card, not just one.
            case "disappear":
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards();
                    return;
                }
                disappearCard(brainData);
                break;
            default:
                LogUtil.info(TAG, "unexpected action " + action);
                break;
        }
    }

    /**
     * Shows a new card. Card data that cannot be parsed ends the call before anything is cached.
     * The trace uid is the business name, an underscore and a UUID with its dashes removed; for
     * business taxi this gives taxi_ followed by 32 hex characters.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void doAction(@NonNull final BrainDataEntity brainData) {
        LogUtil.info(TAG, "call doAction");
        TaxiCardData taxiData = TaxiDataHelper.getTaxiData(brainData);
        if (taxiData == null) {
            LogUtil.err(TAG, "data is null");
            return;
        }
        final String business = brainData.getBusiness();
        final String businessId = brainData.getBusinessId();
        String traceUid = business + "_" + UUID.randomUUID().toString().replace("-", "");
        // The entity is cached before the display attempt, so it stays cached even when building
        // the message or the display fails below.
        brainDataCacheManager.add(brainData);

        if (YoYoInteractionUtils.isSupportDynamic()) {
            // On this dynamic path a null message returns after caching but before any report or
            // sendMsg.
            final InteractionMessage msg = TaxiDataHelper.getInteractionMessage(taxiData, business, businessId,
                    traceUid);
            if (msg == null) {
                LogUtil.err(TAG, "interactionMessage is null");
                return;
            }
            // These reporting fields are stored on the entity's data as a JSON string before
            // display, so both the commercial report and saveBrainData's display report carry
            // them.
            JsonObject reportHAOperate = new JsonObject();
            reportHAOperate.addProperty("sessionID", brainData.getSessionId());
            reportHAOperate.addProperty("traceUID",  traceUid);
            reportHAOperate.addProperty("provider", taxiData.getProvider());
            reportHAOperate.addProperty("serviceUID", taxiData.getItemTypeId());
            reportHAOperate.addProperty("appPackageName", taxiData.getPackageName());
            reportHAOperate.addProperty("cardType",  "remind");
            reportHAOperate.addProperty("business",  "taxi");
            brainData.getData().addProperty("reportHAOperateContent", reportHAOperate.toString());
            InteractionResult result = YoYoInteractionUtils.display(msg);
            // When display returns nothing, the commercial report is still sent with an empty
            // instance id. The call then returns before an instance id is saved and before
            // sendMsg, so there is no card stack, notification or voice output.
            if (result == null) {
                LogUtil.err(TAG, "InteractionDisplayManager startDisplay is null");
                displayReport(brainData.getData(), taxiData.getDegreeLevel(), traceUid, "");
                return;
            }
            String instanceId = result.getInstanceId();
            // isReport is true only here, so the display report is sent once per new card. The
            // update paths pass false.
            saveBrainData(brainData, instanceId, true);
            LogUtil.info(TAG, "instanceId:" + instanceId);
            displayReport(brainData.getData(), taxiData.getDegreeLevel(), traceUid, instanceId);
        } else {
            // 动态卡片不支持，但是静态卡片存在，可以更新静态卡片
            if (!TaxiUtil.existCardSet() || !taxiData.isRefreshStaticCard()) {
                LogUtil.info(TAG, "card set is not exist or not satisfy refresh");
                return;
            }
        }
        // Only a new display defaults a missing mode to cardstack. An explicit mode is kept as
        // given, and updateCard applies no default.
        if (TextUtils.isEmpty(brainData.getDisplayMode())) {
            brainData.setDisplayMode("cardstack");
        }
        sendMsg(brainData, taxiData);
    }

    /**
     * Refreshes an existing dynamic card. The old card data is fetched ahead of saveBrainData and
     * is used only for the degree-level comparison below; if it is null, the state update is
     * skipped.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void updateCard(@NonNull final BrainDataEntity brainData, String instanceId) {
        LogUtil.info(TAG, "call updateCard");

        TaxiCardData oldTaxiData = TaxiDataHelper.getTaxiData(instanceId);
        TaxiCardData taxiData = TaxiDataHelper.getTaxiData(brainData);
        if (taxiData == null) {
            LogUtil.err(TAG, "taxiData is null");
            return;
        }

        saveBrainData(brainData, instanceId, false);
        // Capsule, watch and remote-view content built from the new data replaces the card's
        // content. This work is handed to runInMainThread, and the lambda captures taxiData and
        // brainData.
        ThreadPoolUtils.runInMainThread(() -> {
            AppClipData appClipData = new AppClipData();
            appClipData.setCapsuleData(TaxiDynamicRemoteViewsFactory.createCapsuleData(taxiData));
            appClipData.setWatchData(TaxiDynamicRemoteViewsFactory.createWatchData(
                taxiData, brainData.getEndTime(), brainData.getReceiveTime()));
            appClipData.setRemoteViews(TaxiDynamicRemoteViewsFactory.buildRemoteViews(
                    ContextUtils.getContext(), taxiData,
                    brainData.getEndTime(), brainData.getReceiveTime()));
            YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
        });

        String degreeLevel = taxiData.getDegreeLevel();
        // The display state changes only when the degree level differs. For example, an old level
        // null and a new level set would send a message carrying just the new level. Equal levels,
        // including both null, send nothing.
        if (oldTaxiData != null && !TextUtils.equals(degreeLevel, oldTaxiData.getDegreeLevel())) {
            LogUtil.info(TAG, "call updateDisplayState");
            InteractionMessage interactionMessage = new InteractionMessage();
            interactionMessage.setDegreeLevel(degreeLevel);
            YoYoInteractionUtils.updateDisplayState(instanceId, interactionMessage);
        }
        LogUtil.info(TAG, "degreeLevel:%s,instanceId:%s", degreeLevel, instanceId);
        sendMsg(brainData, taxiData);
    }

    /**
     * Writes the instance id into the entity's data under dynamicInstanceId, optionally reports
     * the display with that data, and then caches the entity. The data object is changed in place,
     * so the cached entity carries the id.
     */
    private void saveBrainData(@NonNull final BrainDataEntity brainData, String instanceId, boolean isReport) {
        JsonObject data = brainData.getData();
        data.addProperty("dynamicInstanceId", instanceId);
        if (isReport) {
            YoYoInteractionReportUtil.reportDisplay(brainData.getBusiness(), data);
        }
        brainDataCacheManager.add(brainData);
    }

    /**
     * The dynamic card is stopped only if an instance id is found. Either way the disappear entity
     * is cached and sent out with null card data, so a headset_remind mode stops at its null
     * check.
     */
    private void disappearCard(@NonNull BrainDataEntity brainData) {
        String businessId = brainData.getBusinessId();
        Optional<String> instanceIdOpt = TaxiDataHelper.getInstanceId(businessId);
        instanceIdOpt.ifPresent(instanceId -> {
            LogUtil.info(TAG, "disappearCard, businessId:%s, instanceId:%s", businessId, instanceId);
            YoYoInteractionUtils.stopDisplay(instanceId);
        });
        brainDataCacheManager.add(brainData);
        sendMsg(brainData, null);
    }

    /**
     * For each listed taxi entity, stops any dynamic card linked to it, marks it disappear,
     * re-caches it and sends it out. An empty list returns without a single call.
     */
    private void disappearAllCards() {
        List<BrainDataEntity> dataList = TaxiDataHelper.getBrainDataEntityList();
        if (dataList.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        for (BrainDataEntity brainData : dataList) {
            String businessId = brainData.getBusinessId();
            Optional<String> instanceIdOpt = TaxiDataHelper.getInstanceId(businessId);
            instanceIdOpt.ifPresent(instanceId -> {
                LogUtil.info(TAG, "disappearAllCards, businessId:%s, action:%s, instanceId:%s",
                    businessId, brainData.getAction(), instanceId);
                YoYoInteractionUtils.stopDisplay(instanceId);
            });
            // The action is overwritten before caching, so these entities no longer pass
            // updateAppWidget's display-or-update check on a later language or theme change.
            brainData.setAction("disappear");
            brainDataCacheManager.add(brainData);
            sendMsg(brainData, null);
        }
    }

    /**
     * Dispatches the entity to each mode that TaxiUtil.getDisplayMode parses from its display mode
     * string, in array order. An empty Optional sends nothing, and unknown modes are skipped.
     * taxiData is read only for headset_remind and is null on the disappear paths.
     */
    public final void sendMsg(@NonNull BrainDataEntity brainData, TaxiCardData taxiData) {
        Optional<String[]> displayModes = TaxiUtil.getDisplayMode(brainData.getDisplayMode());
        LogUtil.info(TAG, "displayMode:" + brainData.getDisplayMode());
        displayModes.ifPresent(modes -> {
            for (String mode : modes) {
                switch (mode) {
                    case "cardstack":
                        sendAppWidgetMsg(brainData);
                        break;
                    case "notification":
                        sendNotificationMsg(brainData);
                        break;
                    case "headset_remind":
                        // return leaves the whole lambda. So when card data or earphone text is
                        // missing, any modes listed after headset_remind in the array are not
                        // dispatched.
                        if (taxiData == null) {
                            LogUtil.err(TAG, "taxiData is null");
                            return;
                        }
                        if (TextUtils.isEmpty(taxiData.getEarPhoneContent())) {
                            LogUtil.err(TAG, "earPhoneContent is null");
                            return;
                        }
                        handleVoiceRemindMsg(brainData, taxiData);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The base class handles the message first, then the change mode picks the refresh path.
     * Unknown modes are only logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity message) {
        super.handleBusinessChangeData(message);
        // 切换语言/深色模式
        String changeMode = message.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "localeChange":
                handleLanuageChange(message);
                break;
            case "uiModeNightChanged":
                handleUIModeChange(message);
                break;
            case "cardApkUpdate":
                // 卡片apk更新
                handleCardApkUpdate(message);
                break;
            default:
                LogUtil.err(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    /**
     * 切换深色模式;
     *
     * @param message message
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void handleUIModeChange(BusinessChangeMsgEntity message) {
        LogUtil.info(TAG, "handleUIModeChange in = [" + message.getBusinessId() + "]");
        // Only the entity cached under the message's business id is refreshed. Nothing happens if
        // no entity is cached under it.
        brainDataCacheManager.get(message.getBusinessId())
            .ifPresent(this::updateAppWidget);
    }

    /**
     * 切换语言;
     *
     * @param message message
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void handleLanuageChange(@NonNull BusinessChangeMsgEntity message) {
        LogUtil.info(TAG, "handleLanuageChange in ");
        // data.businessIds is read as a JSON array of string ids. A missing or empty array returns
        // early, and ids with no cached entity are skipped.
        JsonArray businessIds = message.getData().getAsJsonArray("businessIds");
        if ((businessIds == null) || (businessIds.size() == 0)) {
            LogUtil.warn(TAG, "businessIds is empty");
            return;
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "businessIds : " + businessIds);
        }
        businessIds.forEach(jsonElement -> {
            brainDataCacheManager.get(jsonElement.getAsString())
                .ifPresent(this::updateAppWidget);
        });
    }

    /**
     * Re-renders a cached card after a language or theme change. It goes on only when all of these
     * hold: the action is display or update, the display mode mentions cardstack, an instance id
     * is known and the card data parses. Unlike updateCard, it builds no watch data, runs on the
     * calling thread and sends only the card stack message.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void updateAppWidget(BrainDataEntity brainData) {
        String action = brainData.getAction();
        if (!TextUtils.equals("display", action)
            && !TextUtils.equals("update", action)) {
            LogUtil.err(TAG, "action not display or update");
            return;
        }
        String displayMode = brainData.getDisplayMode();
        // This is a substring test, so any mode string that contains cardstack passes.
        if (TextUtils.isEmpty(displayMode) || !displayMode.contains("cardstack")) {
            LogUtil.err(TAG, "displayMode not match, %s", displayMode);
            return;
        }
        Optional<String> instanceIdOptional = TaxiDataHelper.getInstanceId(brainData.getBusinessId());
        TaxiCardData taxiData = TaxiDataHelper.getTaxiData(brainData);
        if (!instanceIdOptional.isPresent() || taxiData == null) {
            LogUtil.err(TAG, "instanceId is null or taxiData is null");
            return;
        }
        String instanceId = instanceIdOptional.get();
        saveBrainData(brainData, instanceId, false);
        AppClipData appClipData = new AppClipData();
        appClipData.setCapsuleData(TaxiDynamicRemoteViewsFactory.createCapsuleData(taxiData));
        appClipData.setRemoteViews(TaxiDynamicRemoteViewsFactory.buildRemoteViews(
                ContextUtils.getContext(), taxiData,
                brainData.getEndTime(), brainData.getReceiveTime()));
        YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
        sendAppWidgetMsg(brainData);
    }

    /**
     * Forwards data.content as a string to the brain, with the business name and the TaxiAsm tag.
     * Missing data or content ends the call silently.
     */
    private void handleCardApkUpdate(BusinessChangeMsgEntity message) {
        LogUtil.info(TAG, "handleCardApkUpdate in");
        JsonObject dataJson = message.getData();
        if (dataJson == null) {
            return;
        }
        JsonElement contentJson = dataJson.get("content");
        if (contentJson == null) {
            return;
        }
        String contentStr = contentJson.getAsString();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "handleCardApkUpdate, contentStr:%s", contentStr);
        }
        // 卡片apk更新，发送卡片更新数据。
        sendCardApkUpdateMsgToBrain(message.getBusiness(), "TaxiAsm", contentStr);
    }

    /**
     * Turns the earphone text into a speech request. The text is the format argument of a string
     * resource, and the request is built on a copy of the entity. The copy gets action speak, type
     * textToSpeech and the formatted text under data.text, so the caller's entity keeps its own
     * action, type and data.
     */
    public final void handleVoiceRemindMsg(BrainDataEntity brainData, TaxiCardData taxiData) {
        String voiceContent = taxiData.getEarPhoneContent();
        String voiceStr = ContextUtils.getContext().getString(2131823731, voiceContent);
        LogUtil.info(TAG, "handleVoiceRemindMsg:%s", voiceStr);

        // 深拷贝一个brainData
        String data = JsonUtil.beanToJson(brainData);
        BrainDataEntity earPhoneData = JsonUtil.jsonToBean(data, BrainDataEntity.class).orElse(null);
        // If the JSON round trip yields no entity, no reminder is sent.
        if (earPhoneData == null) {
            LogUtil.err(TAG, "earPhoneData is null");
            return;
        }
        earPhoneData.setAction("speak");
        earPhoneData.getData().add("text", new JsonPrimitive(voiceStr));
        earPhoneData.setType("textToSpeech");
        // The reminder is handed to VoiceRemindManager on the main looper after VOICE_DELAY_TIME,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> VoiceRemindManager.getInstance().handleVoiceRemind(earPhoneData),
                VOICE_DELAY_TIME);
    }

    /**
     * Adds a commercial block with instance id, degree level and trace uid to the given data as a
     * JSON string, then reports it under taxi. doAction passes an empty instance id when display
     * returned nothing.
     */
    private void displayReport(final JsonObject report, final String degreeLevel, String traceUid, String instanceId) {
        JsonObject reportHAComc = new JsonObject();
        reportHAComc.addProperty("dynamicInstanceId", instanceId);
        reportHAComc.addProperty("degreeLevel", degreeLevel);
        reportHAComc.addProperty("traceUID", traceUid);
        report.addProperty("reportHAComcLizeContent", reportHAComc.toString());
        YoYoInteractionReportUtil.reportDisplayCommercial("taxi", report);
    }
}

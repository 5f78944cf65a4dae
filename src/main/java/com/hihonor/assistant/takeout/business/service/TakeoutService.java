/*
 * Turns takeout order updates into dynamic cards, widget messages, voice reminders and
 * notifications. handleBrainData routes a "display" action to updateCard when TakeoutDataHelper
 * already knows an instance id for the businessId, or to doAction to create a card; "disappear"
 * closes one card or every stored card. Each path caches the entity in brainDataCacheManager and
 * then calls sendMsg, which fans the entity out to each parsed display mode.
 * handleBusinessChangeData handles card APK updates, locale changes and night-mode changes; the
 * last two rebuild widgets from cached entities through updateAppWidget.
 */
package com.hihonor.assistant.takeout.business.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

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
import com.hihonor.assistant.takeout.R;
import com.hihonor.assistant.takeout.business.factory.TakeoutDynamicRemoteViewsFactory;
import com.hihonor.assistant.takeout.model.TakeoutCardData;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.takeout.utils.TakeoutDataHelper;
import com.hihonor.assistant.takeout.utils.TakeoutMmkvManager;
import com.hihonor.assistant.takeout.utils.TakeoutUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * Takeout business
 */
@BusinessAnnotation(business = "takeout")
public class TakeoutService extends AbstractBusinessService {
    /**
     * Log tag used by every log call in this class.
     */
    public static final String TAG = "TakeoutService";
    /**
     * Delay for the voice reminder post; at zero the reminder is still queued on the main looper
     * rather than run inline.
     */
    public static final long VOICE_DELAY_TIME = 0;

    /**
     * The cache manager goes to the superclass; the methods below use the inherited
     * brainDataCacheManager.
     */
    public TakeoutService(BrainDataCacheManager cacheManager) {
        super(cacheManager);
    }

    /**
     * Entry point for brain data. A null entity or a null action is logged and dropped before the
     * switch, since switching on a null String would throw.
     */
    @RequiresApi(api = 31)
    @Override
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
        switch (brainData.getAction()) {
            case "display":
                // The instance lookup below is keyed on businessId, so a display without one
                // cannot be routed.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    LogUtil.err(TAG, "checkData: businessId is null");
                    return;
                }
                // A stored instance id means a card already exists and is updated in place;
                // otherwise a new card is created.
                Optional<String> instanceIdOpt = TakeoutDataHelper.getInstanceId(brainData.getBusinessId());
                if (instanceIdOpt.isPresent()) {
                    updateCard(brainData, instanceIdOpt.get());
                } else {
                    doAction(brainData);
                }
                break;
            case "disappear":
                // An empty businessId on disappear means every stored card is closed.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards();
                } else {
                    disappearCard(brainData);
                }
                break;
            // Other actions are only logged.
            default:
                LogUtil.info(TAG, "unexpected action " + brainData.getAction());
                break;
        }
    }

    /**
     * Creates a card for a businessId with no known instance. The entity is cached first, and the
     * dynamic display happens only on supporting devices. The display modes are then dispatched.
     * If takeoutData cannot be built, nothing is cached or sent.
     */
    private void doAction(BrainDataEntity brainData) {
        LogUtil.info(TAG, "call doAction");
        TakeoutCardData takeoutData = TakeoutDataHelper.getTakeoutData(brainData);
        if (takeoutData == null) {
            LogUtil.err(TAG, "data is null");
            return;
        }

        String business = brainData.getBusiness();
        String businessId = brainData.getBusinessId();
        // Example: business "takeout" gives "takeout_" followed by the 32 hex characters left
        // after the four hyphens are removed from the UUID.
        String traceID = business + "_" + UUID.randomUUID().toString().replace("-", "");

        // Caching happens before the dynamic display, so the entity is stored even if the display
        // step fails or returns early.
        brainDataCacheManager.add(brainData);

        // Without dynamic support the whole display and report block is skipped, and control goes
        // straight to sendMsg.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            InteractionMessage message = TakeoutDataHelper.getInteractionMessage(takeoutData, business, businessId, traceID);
            // Returning here also skips sendMsg, so no widget, voice or notification message goes
            // out for this entity.
            if (message == null) {
                LogUtil.err(TAG, "interactionMessage is null");
                return;
            }

            // The report context is stored as a JSON string inside the entity's own data. That
            // same data object is later passed to displayReport and saveBrainData.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("sessionID", brainData.getSessionId());
            jsonObject.addProperty("traceUID", traceID);
            jsonObject.addProperty("provider", takeoutData.getProvider());
            jsonObject.addProperty("serviceUID", takeoutData.getItemTypeId());
            jsonObject.addProperty("appPackageName", takeoutData.getPackageName());
            jsonObject.addProperty("cardType", "task");
            jsonObject.addProperty("business", "takeout");
            brainData.getData().addProperty("reportHAOperateContent", jsonObject.toString());

            InteractionResult interactionResult = YoYoInteractionUtils.display(message);
            // A failed display is still reported, with an empty instance id, but the method
            // returns without storing an instance or sending messages.
            if (interactionResult == null) {
                LogUtil.err(TAG, "InteractionDisplayManager startDisplay is null");
                displayReport(brainData.getData(), takeoutData.getDegreeLevel(), traceID, "");
                return;
            }

            String instanceId = interactionResult.getInstanceId();
            // isCreate=true writes dynamicInstanceId into the data and also fires the display
            // report.
            saveBrainData(brainData, instanceId, true);
            LogUtil.info(TAG, "instanceId:" + instanceId);
            displayReport(brainData.getData(), takeoutData.getDegreeLevel(), traceID, instanceId);
        }

        // Defaults the mode to "cardstack" so sendMsg has a mode to parse; the entity is already
        // cached, so the default is set on the same object.
        if (TextUtils.isEmpty(brainData.getDisplayMode())) {
            brainData.setDisplayMode("cardstack");
        }
        sendMsg(brainData, takeoutData);
    }

    /**
     * Refreshes an existing card. It caches the new entity, rebuilds the capsule, watch data and
     * RemoteViews for the instance, pushes a state change only when the degree level differs, then
     * dispatches display modes.
     */
    @RequiresApi(api = 31)
    private void updateCard(BrainDataEntity brainData, String instanceId) {
        LogUtil.info(TAG, "call updateCard");
        // Read before saveBrainData caches the new entity; it is the baseline for the degree-level
        // comparison below.
        TakeoutCardData originTakeoutData = TakeoutDataHelper.getTakeoutData(instanceId);
        TakeoutCardData takeoutData = TakeoutDataHelper.getTakeoutData(brainData);
        if (takeoutData == null) {
            LogUtil.err(TAG, "takeoutData is null");
            return;
        }

        // isCreate=false, so the instance id is recorded without a display report.
        saveBrainData(brainData, instanceId, false);
        takeoutData.setDynamicInstanceId(instanceId);

        // View building and updateDisplayData are handed to the main thread; the code after this
        // block does not wait for them, so sendMsg may run first.
        ThreadPoolUtils.runInMainThread(() -> {
            AppClipData appClipData = new AppClipData();
            appClipData.setCapsuleData(TakeoutDynamicRemoteViewsFactory.createCapsuleData(takeoutData));
            TakeoutDataHelper.sendMeiTuanWatchData(takeoutData, brainData);
            if (TakeoutDataHelper.isSendWatchData(takeoutData)) {
                appClipData.setWatchData(TakeoutDynamicRemoteViewsFactory.createWatchData(takeoutData, brainData));
            }
            RemoteViews widgetView = TakeoutDynamicRemoteViewsFactory.buildRemoteViews(ContextUtils.getContext(), takeoutData, brainData);

            appClipData.setRemoteViews(widgetView);
            YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
        });

        String newDegreeLevel = takeoutData.getDegreeLevel();
        // A null origin skips the state update. TextUtils.equals treats two nulls as equal, so
        // null to null sends nothing, while null to any value does.
        if (originTakeoutData != null && !TextUtils.equals(newDegreeLevel, originTakeoutData.getDegreeLevel())) {
            LogUtil.info(TAG, "call updateDisplayState");
            InteractionMessage message = new InteractionMessage();
            message.setDegreeLevel(newDegreeLevel);
            YoYoInteractionUtils.updateDisplayState(instanceId, message);
        }

        if (TextUtils.isEmpty(brainData.getDisplayMode())) {
            brainData.setDisplayMode("cardstack");
        }
        LogUtil.info(TAG, "degreeLevel:%s,instanceId:%s", newDegreeLevel, instanceId);
        sendMsg(brainData, takeoutData);
    }

    /**
     * Stops the card's display when an instance id is known, then caches and dispatches the
     * disappear entity. The null cardData makes sendMsg skip "headset_remind". Finally it drops
     * the stored businessId entry and its "_logo" and "_arrow" keys.
     */
    private void disappearCard(@NonNull BrainDataEntity brainData) {
        String businessId = brainData.getBusinessId();
        TakeoutDataHelper.getInstanceId(businessId).ifPresent(instanceId -> {
            LogUtil.info(TAG, "disappearCard, businessId:%s, instanceId:%s", businessId, instanceId);
            YoYoInteractionUtils.stopDisplay(instanceId);
        });
        brainDataCacheManager.add(brainData);
        sendMsg(brainData, null);

        TakeoutMmkvManager.getInstance().removeByKey(businessId);
        clearOperationData(businessId);
    }

    /**
     * Closes every card listed by TakeoutDataHelper. Each entity is forced to "disappear" before
     * it is cached and dispatched, so widgets see a removal even if it was stored as a display.
     * The whole store is cleared once after the loop.
     */
    private void disappearAllCards() {
        List<BrainDataEntity> brainDataList = TakeoutDataHelper.getBrainDataEntityList();
        if (brainDataList.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }

        for (BrainDataEntity brainData : brainDataList) {
            String businessId = brainData.getBusinessId();
            TakeoutDataHelper.getInstanceId(businessId).ifPresent(instanceId -> {
                LogUtil.info(TAG, "disappearAllCards, businessId:%s, action:%s, instanceId:%s",
                        businessId, brainData.getAction(), instanceId);
                YoYoInteractionUtils.stopDisplay(instanceId);
            });

            brainData.setAction("disappear");
            brainDataCacheManager.add(brainData);
            sendMsg(brainData, null);
        }
        TakeoutMmkvManager.getInstance().removeAll();
    }

    /**
     * Records the instance id in the entity's data in place and caches it, but only on devices
     * with dynamic support. Elsewhere this is a no-op, so updateCard and updateAppWidget do not
     * re-cache the entity there.
     */
    private void saveBrainData(BrainDataEntity brainData, String instanceId, boolean isCreate) {
        //异动是否支持
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            return;
        }

        JsonObject jsonObject = brainData.getData();
        jsonObject.addProperty("dynamicInstanceId", instanceId);
        if (isCreate) {
            YoYoInteractionReportUtil.reportDisplay(brainData.getBusiness(), jsonObject);
        }
        brainDataCacheManager.add(brainData);
    }

    /**
     * Parses the entity's display mode into a list and handles each mode in order; unknown modes
     * are ignored. An empty Optional sends nothing. cardData is null for disappear messages, which
     * rules out only the voice reminder.
     */
    public final void sendMsg(BrainDataEntity brainData, TakeoutCardData cardData) {
        Optional<String[]> displayModes = TakeoutUtil.getDisplayMode(brainData.getDisplayMode());
        LogUtil.info(TAG, "displayMode:" + brainData.getDisplayMode());
        displayModes.ifPresent(modes -> {
            for (String mode : modes) {
                switch (mode) {
                    case "cardstack":
                        sendAppWidgetMsg(brainData);
                        break;
                    case "headset_remind":
                        if (cardData == null) {
                            LogUtil.err(TAG, "cardData is null");
                            // Only this mode is skipped; display modes listed after
                            // "headset_remind" are still handled for this message.
                            break;
                        }
                        if (TextUtils.isEmpty(cardData.getCommonCardBean().getEarText())) {
                            LogUtil.err(TAG, "earPhoneContent is null");
                            // As above, only this mode is skipped.
                            break;
                        }
                        handleVoiceRemindMsg(brainData, cardData);
                        break;
                    case "notification":
                        sendNotificationMsg(brainData);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Lets the superclass handle the change first, then dispatches on the change mode; unknown
     * modes are only logged.
     */
    @RequiresApi(api = 31)
    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity changeMsgEntity) {
        super.handleBusinessChangeData(changeMsgEntity);
        String changeMode = changeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "cardApkUpdate":
                handleCardApkUpdate(changeMsgEntity);
                break;
            case "localeChange":
                handleLanuageChange(changeMsgEntity);
                break;
            case "uiModeNightChanged":
                handleUIModeChange(changeMsgEntity);
                break;
            default:
                LogUtil.err(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    /**
     * Rebuilds only the widget for the businessId in the message, and only if an entity for it is
     * cached.
     */
    @RequiresApi(api = 31)
    private void handleUIModeChange(BusinessChangeMsgEntity changeMsgEntity) {
        LogUtil.info(TAG, "handleUIModeChange in = [" + changeMsgEntity.getBusinessId() + "]");
        brainDataCacheManager.get(changeMsgEntity.getBusinessId()).ifPresent(this::updateAppWidget);
    }

    /**
     * Reads a "businessIds" array from the message data and rebuilds the widget of each id that
     * has a cached entity; uncached ids are skipped silently.
     */
    @RequiresApi(api = 31)
    private void handleLanuageChange(@NonNull BusinessChangeMsgEntity brainData) {
        LogUtil.info(TAG, "handleLanuageChange in ");
        JsonArray businessIds = brainData.getData().getAsJsonArray("businessIds");
        if (businessIds == null || businessIds.size() == 0) {
            LogUtil.warn(TAG, "businessIds is empty");
            return;
        }

        LogUtil.info(TAG, "businessIds : " + businessIds);
        businessIds.forEach(element -> brainDataCacheManager.get(element.getAsString()).ifPresent(this::updateAppWidget));
    }

    /**
     * Rebuilds a cached card on the calling thread. It differs from updateCard in three ways: it
     * only sends the widget message, pushes no degree-level state, and accepts "update" as well as
     * "display". The contains check means a mode string that includes "cardstack" among other
     * modes also qualifies.
     */
    @RequiresApi(api = 31)
    private void updateAppWidget(BrainDataEntity brainData) {
        String action = brainData.getAction();
        if (!TextUtils.equals("display", action) && !TextUtils.equals("update", action)) {
            LogUtil.err(TAG, "action not display or update");
            return;
        }
        String displayMode = brainData.getDisplayMode();
        if (!TextUtils.isEmpty(displayMode) && displayMode.contains("cardstack")) {
            Optional<String> instanceIdOpt = TakeoutDataHelper.getInstanceId(brainData.getBusinessId());
            TakeoutCardData takeoutData = TakeoutDataHelper.getTakeoutData(brainData);
            if (instanceIdOpt.isPresent() && takeoutData != null) {
                String instanceId = instanceIdOpt.get();
                saveBrainData(brainData, instanceId, false);
                AppClipData appClipData = new AppClipData();
                appClipData.setCapsuleData(TakeoutDynamicRemoteViewsFactory.createCapsuleData(takeoutData));
                takeoutData.setDynamicInstanceId(instanceId);
                TakeoutDataHelper.sendMeiTuanWatchData(takeoutData, brainData);
                if (TakeoutDataHelper.isSendWatchData(takeoutData)) {
                    appClipData.setWatchData(TakeoutDynamicRemoteViewsFactory.createWatchData(takeoutData, brainData));
                }
                RemoteViews widgetView = TakeoutDynamicRemoteViewsFactory.buildRemoteViews(ContextUtils.getContext(), takeoutData, brainData);
                appClipData.setRemoteViews(widgetView);
                YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
                sendAppWidgetMsg(brainData);
                return;
            }
            LogUtil.err(TAG, "instanceId is null or takeoutData is null");
            return;
        }
        LogUtil.err(TAG, "displayMode not match, %s", displayMode);
    }

    /**
     * Forwards the card APK update content to the brain under the "TakeoutAsm" name; missing data
     * or content ends it silently.
     */
    private void handleCardApkUpdate(BusinessChangeMsgEntity changeMsgEntity) {
        LogUtil.info(TAG, "handleCardApkUpdate in");
        JsonObject data = changeMsgEntity.getData();
        if (data == null) {
            return;
        }

        JsonElement content = data.get("content");
        if (content == null) {
            return;
        }

        // Raw content is logged only on debuggable builds.
        String contentStr = content.getAsString();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "handleCardApkUpdate, contentStr:%s", contentStr);
        }
        sendCardApkUpdateMsgToBrain(changeMsgEntity.getBusiness(), "TakeoutAsm", contentStr);
    }

    /**
     * Builds a text-to-speech entity from the card's ear text formatted into the earphone string
     * resource. The JSON round trip makes a separate copy, so setting action "speak", type
     * "textToSpeech" and the text does not change the cached entity passed in.
     */
    public final void handleVoiceRemindMsg(BrainDataEntity brainData, TakeoutCardData cardData) {
        String earPhoneContent = ContextUtils.getContext().getString(R.string.take_out_earphone_content, cardData.getCommonCardBean().getEarText());
        LogUtil.info(TAG, "handleVoiceRemindMsg:%s", earPhoneContent);
        BrainDataEntity earPhoneData = JsonUtil.jsonToBean(JsonUtil.beanToJson(brainData), BrainDataEntity.class).orElse(null);
        if (earPhoneData == null) {
            LogUtil.err(TAG, "earPhoneData is null");
            return;
        }

        earPhoneData.setAction("speak");
        earPhoneData.getData().add("text", new JsonPrimitive(earPhoneContent));
        earPhoneData.setType("textToSpeech");
        new Handler(Looper.getMainLooper()).postDelayed(() -> VoiceRemindManager.getInstance().handleVoiceRemind(earPhoneData), VOICE_DELAY_TIME);
    }

    /**
     * Adds a "reportHAComcLizeContent" JSON string, with instance id, degree level and trace id,
     * to the passed data in place, then sends the commercial display report. For the same entity
     * it sits beside "reportHAOperateContent" from doAction.
     */
    public final void displayReport(JsonObject baseData, String degreeLevel, String traceUid, String instanceId) {
        LogUtil.info(TAG, "displayReport() traceUID:" + traceUid);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dynamicInstanceId", instanceId);
        jsonObject.addProperty("degreeLevel", degreeLevel);
        jsonObject.addProperty("traceUID", traceUid);
        baseData.addProperty("reportHAComcLizeContent", jsonObject.toString());
        YoYoInteractionReportUtil.reportDisplayCommercial("takeout", baseData);
    }

    /**
     * Removes the per-card extra keys. Example: businessId "42" removes "42_logo" and "42_arrow".
     */
    public final void clearOperationData(String businessId) {
        String badgeTextKey = businessId + "_logo";
        String arrowTextKey = businessId + "_arrow";
        TakeoutMmkvManager.getInstance().removeByKey(badgeTextKey);
        TakeoutMmkvManager.getInstance().removeByKey(arrowTextKey);
    }
}

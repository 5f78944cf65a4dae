/*
 * Routes violation-reminder data from the brain to capsule displays, app widgets and headset voice
 * reminders. handleBrainData dispatches on action. A display either refreshes an existing capsule,
 * when an instance id is already known for the businessId, or creates one through doAction. A
 * disappear stops one capsule or every stored one. Each path adds the entity to
 * brainDataCacheManager and pushes it to the widget, and locale and night-mode change messages
 * later read entities back from that cache through handleBusinessChangeData.
 */
package com.hihonor.assistant.violationremind.business.service;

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
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.violationremind.business.appwidget.ViolationDynamicWidget;
import com.hihonor.assistant.violationremind.business.model.ViolationCardData;
import com.hihonor.assistant.violationremind.utils.ViolationDataHelper;
import com.hihonor.assistant.violationremind.utils.ViolationUtil;

import java.util.List;
import java.util.Optional;

@BusinessAnnotation(business = "violationRemind")
public class ViolationService extends AbstractBusinessService {
    public static final String TAG = "ViolationService";
    /**
     * Delay in milliseconds for posting the voice reminder. At 0 the post still queues the call on
     * the main looper instead of running it inline.
     */
    public static final long VOICE_DELAY_TIME = 0L;

    public ViolationService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    /**
     * Null entities and null actions are rejected first, since a switch on a null String throws
     * NullPointerException. Only "display" and "disappear" take effect; any other action is
     * logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.warn(TAG, "handleBrainData: brainData is empty");
            return;
        }
        if (brainData.getAction() == null) {
            LogUtil.warn(TAG, "handleBrainData: action is null");
            return;
        }
        LogUtil.info(TAG, "handleBrainData: " + brainData.getType() + ",action = " + brainData.getAction());
        String action = brainData.getAction();
        switch (action) {
            case "display":
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    LogUtil.warn(TAG, "checkData: businessId is null");
                    return;
                }
                // A present instance id means a capsule for this businessId is already shown, so
                // it is refreshed in place instead of being created again.
                Optional<String> idOptional = ViolationDataHelper.getInstanceId(brainData.getBusinessId());
                if (idOptional.isPresent()) {
                    updateCard(brainData, idOptional.get());
                } else {
                    doAction(brainData);
                }
                break;
            case "disappear":
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    // An empty businessId on disappear is taken as a request to clear every stored
                    // violation entry.
                    disappearAllCard();
                } else {
                    disappearCard(brainData);
                }
                break;
            default:
                LogUtil.info(TAG, "unexpected action " + action);
                break;
        }
    }

    /**
     * Sends each entity from ViolationDataHelper's list through disappearCard; an empty list
     * returns after a log line.
     */
    public final void disappearAllCard() {
        List<BrainDataEntity> list = ViolationDataHelper.getBrainDataEntityList();
        if (list.isEmpty()) {
            LogUtil.info(TAG, "disappearCard : data is empty");
            return;
        }
        for (BrainDataEntity data : list) {
            // The action is set before disappearCard so the cached entity and the widget message
            // carry the disappear state instead of the stored one.
            data.setAction("disappear");
            disappearCard(data);
        }
    }

    /**
     * 根据businessId获取instanceId调用capsule接口，显示胶囊的消失
     * 添加到缓存并发送widget消失消息
     *
     * @param brainData 要消失的违章数据
     */
    private void disappearCard(@NonNull BrainDataEntity brainData) {
        String businessId = brainData.getBusinessId();
        ViolationDataHelper.getInstanceId(businessId).ifPresent(instanceId -> {
            LogUtil.info(TAG, "disappearCard, businessId:%s, instanceId:%s", businessId, instanceId);
            YoYoInteractionUtils.stopDisplay(instanceId);
        });
        // The cache and the widget are updated even when no instance id exists, so a widget-only
        // entry is still removed.
        brainDataCacheManager.add(brainData);
        sendAppWidgetMsg(brainData);
    }

    /**
     * Refreshes a capsule that is already on screen. The old card data is read by instanceId
     * before anything changes, so its degree level can be compared with the new one. If the new
     * data cannot be built, nothing is updated or cached.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void updateCard(BrainDataEntity brainData, String instanceId) {
        LogUtil.info(TAG, "call updateCard");
        ViolationCardData cardData = ViolationDataHelper.getViolationData(instanceId);
        ViolationCardData violationCardData = ViolationDataHelper.getViolationData(brainData);
        if (violationCardData == null) {
            LogUtil.info(TAG, "violationCardData is null");
            return;
        }
        violationCardData.setDynamicInstanceId(instanceId);
        // The capsule data and remote views are built and sent on the main thread, while the state
        // check and caching below continue on the calling thread.
        ThreadPoolUtils.runInMainThread(() -> {
            AppClipData clipData = new AppClipData();
            clipData.setCapsuleData(ViolationDynamicWidget.createCapsuleData(violationCardData));
            clipData.setRemoteViews(ViolationDynamicWidget.buildRemoteViews(ContextUtils.getContext(), brainData));
            YoYoInteractionUtils.updateDisplayData(instanceId, clipData);
        });
        String degreeLevel = violationCardData.getDegreeLevel();
        // The display state is pushed only when a previous card exists and its degree level
        // differs. For example, old null and new "2" pushes it, but old "2" and new "2" does not;
        // TextUtils.equals also treats two nulls as equal.
        if (cardData != null && !TextUtils.equals(degreeLevel, cardData.getDegreeLevel())) {
            LogUtil.info(TAG, "call updateDisplayState");
            InteractionMessage message = new InteractionMessage();
            message.setDegreeLevel(degreeLevel);
            YoYoInteractionUtils.updateDisplayState(instanceId, message);
        }
        LogUtil.info(TAG, "degreeLevel:%s,instanceId:%s", degreeLevel, instanceId);
        brainDataCacheManager.add(brainData);
        sendAppWidgetMsg(brainData);
    }

    /**
     * Creates a new display for data with no known instance. It defaults the display mode, caches
     * the entity, opens a capsule only for types that ViolationUtil.needCapsule accepts, then
     * sends the entity through the configured display modes.
     */
    private void doAction(BrainDataEntity brainData) {
        LogUtil.info(TAG, "call doAction");
        ViolationCardData violationCardData = ViolationDataHelper.getViolationData(brainData);
        if (violationCardData == null) {
            LogUtil.info(TAG, "violationCardData is null");
            return;
        }
        String business = brainData.getBusiness();
        String businessId = brainData.getBusinessId();
        // An empty display mode becomes "cardstack", which sendMsg maps to the widget message.
        if (TextUtils.isEmpty(brainData.getDisplayMode())) {
            brainData.setDisplayMode("cardstack");
        }
        // The entity is cached before the capsule attempt, so the entry stays cached even when the
        // message or display result is null and the method returns early without calling sendMsg.
        brainDataCacheManager.add(brainData);
        if (ViolationUtil.needCapsule(brainData.getType())) {
            InteractionMessage interactionMessage = ViolationDataHelper.getInteractionMessage(violationCardData, business, businessId);
            if (interactionMessage == null) {
                LogUtil.info(TAG, "interactionMessage is null");
                return;
            }
            InteractionResult result = YoYoInteractionUtils.display(interactionMessage);
            if (result == null) {
                LogUtil.warn(TAG, "InteractionDisplayManager startDisplay is null");
                return;
            }
            String instanceId = result.getInstanceId();
            // The capsule's instance id is written into the entity's data as dynamicInstanceId,
            // and the entity is added to the cache again with that property set.
            brainData.getData().addProperty("dynamicInstanceId", instanceId);
            brainDataCacheManager.add(brainData);
            LogUtil.info(TAG, "instanceId:" + instanceId);
        }
        // cardData is non-null at this point, so sendMsg's null check matters only for other
        // callers.
        sendMsg(brainData, violationCardData);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity changeMsg) {
        // The superclass handler runs first, then the change mode selects the local handler;
        // unknown modes are only logged.
        super.handleBusinessChangeData(changeMsg);
        String changeMode = changeMsg.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "localeChange":
                handleLanguageChange(changeMsg);
                break;
            case "uiModeNightChanged":
                handleUIModeChange(changeMsg);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(changeMsg);
                break;
            default:
                LogUtil.warn(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void handleUIModeChange(BusinessChangeMsgEntity changeMsg) {
        LogUtil.info(TAG, "handleUIModeChange in = [" + changeMsg.getBusinessId() + "]");
        // The widget is resent only for the single cached entity named by the message's
        // businessId, and only if that entity is cached.
        Optional<BrainDataEntity> optional = brainDataCacheManager.get(changeMsg.getBusinessId());
        optional.ifPresent(this::updateAppWidget);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void handleLanguageChange(@NonNull BusinessChangeMsgEntity changeMsg) {
        LogUtil.info(TAG, "handleLanguageChange in ");
        JsonObject data = changeMsg.getData();
        JsonArray businessIds = data.getAsJsonArray("businessIds");
        // Gson's getAsJsonArray yields null when the "businessIds" key is absent, so an absent or
        // empty array stops here. Otherwise the widget is resent for each id that is cached.
        if (businessIds == null || businessIds.isEmpty()) {
            LogUtil.warn(TAG, "businessIds is empty");
            return;
        }
        LogUtil.info(TAG, "businessIds : " + businessIds);
        businessIds.forEach(jsonElement -> {
            Optional<BrainDataEntity> optional = brainDataCacheManager.get(jsonElement.getAsString());
            optional.ifPresent(this::updateAppWidget);
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void updateAppWidget(BrainDataEntity brainData) {
        // Only entities whose current action is "display" are redrawn, so a cached entry that has
        // already disappeared is not shown again.
        if (!TextUtils.equals("display", brainData.getAction())) {
            LogUtil.warn(TAG, "action not display");
            return;
        }
        sendAppWidgetMsg(brainData);
    }

    /**
     * Forwards the message's "content" string to the brain under "ViolationAsm". Absent data or
     * absent content ends the method without sending, and the content is logged only in debuggable
     * builds.
     */
    private void handleCardApkUpdate(BusinessChangeMsgEntity changeMsg) {
        LogUtil.info(TAG, "handleCardApkUpdate in");
        JsonObject data = changeMsg.getData();
        if (data == null) {
            return;
        }
        JsonElement contentItem = data.get("content");
        if (contentItem == null) {
            return;
        }
        String contentStr = contentItem.getAsString();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "handleCardApkUpdate, contentStr:%s", contentStr);
        }
        sendCardApkUpdateMsgToBrain(changeMsg.getBusiness(), "ViolationAsm", contentStr);
    }

    /**
     * Runs each mode that ViolationUtil.getDisplayMode returns for the entity's display mode.
     * "cardstack" sends the widget message and "headset_remind" queues a voice reminder. Unknown
     * modes are ignored, and an empty Optional sends nothing.
     */
    public final void sendMsg(BrainDataEntity brainData, ViolationCardData cardData) {
        Optional<String[]> optional = ViolationUtil.getDisplayMode(brainData.getDisplayMode());
        LogUtil.info(TAG, "displayMode:" + brainData.getDisplayMode());
        optional.ifPresent(displayMode -> {
            for (String mode : displayMode) {
                switch (mode) {
                    case "cardstack":
                        sendAppWidgetMsg(brainData);
                        break;
                    case "headset_remind":
                        // This return leaves the whole lambda, so modes listed after
                        // "headset_remind" are skipped when cardData is null.
                        if (cardData == null) {
                            LogUtil.info(TAG, "cardData is null");
                            return;
                        }
                        handleVoiceRemindMsg(brainData, cardData);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds a speech request from the localized headset reminder string.
     */
    public final void handleVoiceRemindMsg(BrainDataEntity brainData, ViolationCardData cardData) {
        String text = ContextUtils.getContext().getString(R.string.violation_interaction_headset_remind);
        LogUtil.info(TAG, "handleVoiceRemindMsg:%s", text);
        // brainData is turned into JSON and parsed back. The action, type and text below are set
        // on the parsed entity, so brainData's own action and type stay as they were.
        String dataJson = JsonUtil.beanToJson(brainData);
        BrainDataEntity earPhoneData = JsonUtil.jsonToBean(dataJson, BrainDataEntity.class).orElse(null);
        if (earPhoneData == null) {
            LogUtil.info(TAG, "earPhoneData is null");
            return;
        }
        earPhoneData.setAction("speak");
        JsonObject jsonObject = earPhoneData.getData();
        jsonObject.add("text", new JsonPrimitive(text));
        earPhoneData.setType("textToSpeech");
        // The speech request is handed to VoiceRemindManager on the main looper after
        // VOICE_DELAY_TIME.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                VoiceRemindManager.getInstance().handleVoiceRemind(earPhoneData), VOICE_DELAY_TIME);
    }
}

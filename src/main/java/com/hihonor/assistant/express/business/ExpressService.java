/*
 * Routes incoming express brain messages to card, notification, dynamic-display and phone-binding
 * handling. handleBrainData first dispatches on the message type: phone queries, capsule updates,
 * timeouts, page-bind results, bind guidance and speech. Only after those does it dispatch on the
 * action, where "display" flows through handleDisplayMsg into sendEventMsg, and "disappear" tears
 * down one card or all of them. The inherited brainDataCacheManager is the shared state: each
 * cached entity's data JSON may carry a dynamicInstanceId that ties a businessId to a live
 * interaction display, so later updates reuse that display instead of registering another.
 * Capability checks from YoYoInteractionUtils choose between dynamic display, capsule and plain
 * notification.
 */
package com.hihonor.assistant.express.business;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.express.business.account.ExpressAccountHelper;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.support.ExpressJumpUtils;
import com.hihonor.assistant.express.utils.ExpressCacheManager;
import com.hihonor.assistant.express.utils.ExpressHelper;
import com.hihonor.assistant.express.utils.ExpressMaskUtil;
import com.hihonor.assistant.express.utils.ExpressMmkvManager;
import com.hihonor.assistant.express.utils.ExpressPageBindDialog;
import com.hihonor.assistant.express.utils.ExpressUtils;
import com.hihonor.assistant.express.utils.ExpressWatchUtil;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionReportUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Business service registered under the "express" key; every lookup by businessId below goes
 * through the cache manager held by AbstractBusinessService.
 */
@BusinessAnnotation(business = "express")
public class ExpressService extends AbstractBusinessService {
    public static final String TAG = "ExpressService";

    /**
     * Milliseconds to wait, on the main looper, before a "textToSpeech" message is handed to the
     * voice remind manager.
     */
    public static final long DELAY_TIME = 1000L;

    /**
     * Service id set on every interaction message this class registers, and also the key used to
     * query the app clip info attached to it.
     */
    public static final String UUID = "D6F15777-3110-A211-AB37-3F5F05A0D992";

    /**
     * Minimum number of '-'-separated parts a strong-reminder businessId must split into; "A-B"
     * splits into ["A","B"] and "A" is taken as the parent card id, while "A-" splits into just
     * ["A"] and is rejected.
     */
    public static final int STRONG_REMINDER_BUSINESS_ID_LENGTH = 2;

    /**
     * Overwritten on every registerDisplayDynamic call, so it holds the jump package of the most
     * recently registered card, or an empty or null value if that card had none.
     */
    public String expressJumpPkgName;

    /**
     * Most recent dialog built by showPhoneDialog or showNoPhoneDialog; null until one is shown,
     * and bind results later dismiss it or reset its button through it.
     */
    public ExpressPageBindDialog phoneDialog;

    /**
     * Constructor
     *
     * @param brainDataCacheManager Cache class object
     */
    public ExpressService(BrainDataCacheManager brainDataCacheManager) {
        // Hands the cache manager to the base class, which exposes it as brainDataCacheManager for
        // every lookup and add in this service.
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(@NonNull BrainDataEntity brainData) {
        // The @NonNull annotation is not enforced at runtime, so a null entity is still rejected
        // here before any getter runs.
        if (brainData == null) {
            LogUtil.error(TAG, "brainData is null ");
            return;
        }
        LogUtil.info(TAG, "handleBrainData type: " + brainData.getType());
        // A phone query is answered on a worker thread with the account phone number and returns
        // without touching the cache or the action switch.
        if (TextUtils.equals(brainData.getType(), "queryPhone")) {
            ThreadPoolUtils.executeForce(() -> {
                Map<String, Object> brainDataObject = new HashMap<>();
                brainDataObject.put("honorPhone", ExpressAccountHelper.getPhoneNo());
                ExpressHelper.getInstance().sendHonorPhoneMsgToBrain(brainDataObject, null);
            }, TAG);
            return;
        }

        if (TextUtils.equals(brainData.getType(), "updateCapsuleStatus")) {
            updateCapsuleStatus(brainData);
            return;
        }

        // Only the POI capsule's disappear path is handled; the log runs after the update so it
        // records the type and id that were processed.
        if (TextUtils.equals(brainData.getType(), "updatePoiCapsuleStatus")) {
            updatePoiCapsuleStatus(brainData);
            LogUtil.info(TAG, "updatePoiCapsuleStatus type: %s businessId: %s", brainData.getType(),
                brainData.getBusinessId());
            return;
        }

        // On notification timeout the showing-add-card flag is cleared, so startDisplayMsg stops
        // refusing displays, and every displayed express row with data has its dynamic display
        // stopped.
        if (TextUtils.equals(brainData.getType(), "expressNotificationTimeout")) {
            ExpressMmkvManager.getInstance().saveIsShowingAddCard(false);
            BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND action=?", new Object[]{"express", "display"}).stream()
                .filter(item -> item.getData() != null)
                .forEach(ExpressUtils::stopDisplayDynamic);
            return;
        }

        // Bind results are matched by session id before type; any other type carrying this session
        // falls through, which is how guideBind messages with this session reach their branch
        // below.
        if (TextUtils.equals(brainData.getSessionId(), "businessId-expressBusiness-pageBindPhone")) {
            if (TextUtils.equals(brainData.getType(), "bindSuccessful")) {
                LogUtil.info(TAG, "bind successful");
                if (phoneDialog != null) {
                    phoneDialog.dismissDialog();
                }
                // The success toast is shown and the dialog dismissed before the payload is
                // parsed, so both happen even if the card data cannot be read.
                ExpressJumpUtils.showPageBindToast(ContextUtils.getContext().getString(2131820967));
                Optional<ExpressCardData> optionalExpressCardData = JsonUtil.jsonToBean(brainData.getData(),
                    ExpressCardData.class);
                if (!optionalExpressCardData.isPresent()) {
                    LogUtil.error(TAG, "optionalExpressCardData is null");
                    return;
                }
                // Stamps sync status "1" onto the parsed card and pushes the rewritten data back
                // through the helper; the failure branch below does the same with "0".
                setPageBindStatus(optionalExpressCardData, "1", brainData);
                return;
            } else if (TextUtils.equals(brainData.getType(), "bindFailed")) {
                LogUtil.info(TAG, "bind failed");
                // The dialog's bind button is reset before parsing, so a malformed payload still
                // leaves the dialog usable.
                recoveryBindButton(brainData);
                Optional<ExpressCardData> optionalExpressCardData = JsonUtil.jsonToBean(brainData.getData(),
                    ExpressCardData.class);
                if (!optionalExpressCardData.isPresent()) {
                    LogUtil.error(TAG, "optionalExpressCardData is null");
                    return;
                }
                setPageBindStatus(optionalExpressCardData, "0", brainData);
                return;
            }
        }

        if (TextUtils.equals(brainData.getType(), "queryPageBindPhone")) {
            queryPageBindPhone();
            return;
        }

        // Both guide types share one flow: the session must be the page-bind session, an empty
        // account phone shows the login-style dialog, and otherwise the dialog shows the known
        // number.
        if (TextUtils.equals(brainData.getType(), "guideBind")
            || TextUtils.equals(brainData.getType(), "guideBindOther")) {
            String honorPhone = ExpressAccountHelper.getPhoneNo();
            String cardSessionId = brainData.getSessionId();
            if (!TextUtils.equals(cardSessionId, "businessId-expressBusiness-pageBindPhone")) {
                LogUtil.error(TAG, "cardSessionId is not pageBind sessionId:" + ExpressMaskUtil.mask(cardSessionId));
                return;
            }
            if (TextUtils.isEmpty(honorPhone)) {
                LogUtil.info(TAG, "showNoPhonePageBindDialog");
                showNoPhoneDialog(brainData, cardSessionId);
                return;
            }
            LogUtil.info(TAG, "showPageBindDialog");
            showPhoneDialog(brainData, honorPhone, cardSessionId);
            return;
        }

        // Speech is deferred by DELAY_TIME on the main looper rather than handled inline; the
        // entity is captured as it is now and read when the delay fires.
        if ("textToSpeech".equals(brainData.getType())) {
            new Handler(Looper.getMainLooper())
                .postDelayed(() -> handleVoiceRemindMsg(brainData), DELAY_TIME);
            return;
        }

        // Messages without an action end here, so only actionable messages get displayStatus reset
        // and an instance id attached.
        if (brainData.getAction() == null) {
            LogUtil.info(TAG, "brainData.getAction is null,return");
            return;
        }
        String brainDataAction = brainData.getAction();
        LogUtil.info(TAG,
            "handleDisplayMsg, businessId : " + brainData.getBusinessId() + "type : " + brainData.getAction());
        // Resets displayStatus to "0" and guarantees non-null data, which initInstanceIdIfExist
        // and handleDisplayMsg rely on. The instance id is copied in before the switch so that the
        // cache add in handleDisplayMsg keeps the link to an existing display.
        initDisplayStatus(brainData);
        if (YoYoInteractionUtils.isSupportDynamic()) {
            initInstanceIdIfExist(brainData);
        }
        switch (brainDataAction) {
            case "display":
                handleDisplayMsg(brainData);
                break;
            case "disappear":
                // A "pickup" disappear first stops all strong-reminder displays, whose businessIds
                // contain '-', before the card itself is removed.
                if (TextUtils.equals("pickup", brainData.getType())) {
                    removeStrongReminder();
                }
                // An empty businessId means every displayed express card is removed and the brain
                // is told with a single disappear-all event; otherwise only the named card goes.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards();
                    sendDisappearAllMsgToBrain();
                } else {
                    disappearCard(brainData);
                }
                break;
            default:
                LogUtil.info(TAG, "unexpected brainDataAction " + brainDataAction);
                break;
        }
    }

    /**
     * Handles only the "disappearCapsule" action for one cached card. Devices with neither dynamic
     * nor capsule support get the incoming entity rewritten to a notification disappear.
     * Otherwise, if the cached card has a dynamicInstanceId, its display is updated in place:
     * watch data is rebuilt without strong reminder and the level is set to "L31" on the live
     * message, or on a fresh one if the live message has gone.
     */
    public final void updatePoiCapsuleStatus(BrainDataEntity brainData) {
        String businessId = brainData.getBusinessId();
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.error(TAG, "businessId is empty");
            return;
        }

        if (!"disappearCapsule".equals(brainData.getAction())) {
            LogUtil.error(TAG, "action is not disappearCapsule");
            return;
        }
        if (!YoYoInteractionUtils.isSupportDynamic() && !YoYoInteractionUtils.isSupportCapsule()) {
            // Mutates the caller's entity action from "disappearCapsule" to "disappear" so
            // sendNotificationMsg treats it as a removal.
            brainData.setAction("disappear");
            sendNotificationMsg(brainData);
            LogUtil.info(TAG, "disappear Notification");
            return;
        }
        brainDataCacheManager.get(businessId).ifPresent(data -> {
            if (data == null) {
                return;
            }
            // Cards never registered as dynamic displays have no instance id and are left
            // untouched.
            if (data.getData().has("dynamicInstanceId")) {
                String instanceId = data.getData().get("dynamicInstanceId").getAsString();
                InteractionMessage originalMsg = InteractionDisplayManager.getAllInteractionMessage().get(instanceId);
                if (originalMsg == null) {
                    originalMsg = new InteractionMessage();
                }
                originalMsg.setDegreeLevel("L31");
                AppClipData appClipData = originalMsg.getAppClipData();
                if (appClipData == null) {
                    appClipData = new AppClipData();
                }
                // Watch data is rebuilt from the cached card, not the incoming message, so the
                // update reflects the last displayed content.
                appClipData.setWatchData(ExpressWatchUtil.createWatchData(data, false));
                YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
                YoYoInteractionUtils.updateDisplayState(instanceId, originalMsg);
                LogUtil.info(TAG,
                    "updatePoiCapsuleStatus dynamic 1min disappear instanceId： %s", instanceId);
            }
        });
    }

    /**
     * Applies one capsule action to a list of cached cards. "capsuleBusinessIds" holds a JSON
     * array encoded as a string, e.g. "[\"A\",\"B\"]". Each id that is non-empty, cached and not
     * already disappeared is shown as a non-strong dynamic display when the action is
     * "displayCapsule", and any other action sends it through disappearCapsule. Missing data or a
     * missing key ends the method without change.
     */
    public final void updateCapsuleStatus(@NonNull BrainDataEntity brainData) {
        JsonObject dataObj = brainData.getData();
        if (dataObj == null) {
            LogUtil.warn(TAG, "dataObj is null");
            return;
        }
        JsonElement dataElement = dataObj.get("capsuleBusinessIds");
        if (dataElement == null) {
            LogUtil.warn(TAG, "dataElement is null");
            return;
        }
        // getAsString requires the element to be a JSON string or primitive; the parsed raw list's
        // elements are turned back into ids with toString.
        Optional<ArrayList> dataArray = JsonUtil.jsonToBean(dataElement.getAsString(), ArrayList.class);
        dataArray.ifPresent(objects -> {
            for (Object capsuleBusinessIdObj : objects) {
                if (capsuleBusinessIdObj == null) {
                    LogUtil.info(TAG, "capsuleBusinessIdObj is null");
                    continue;
                }
                String capsuleBusinessId = capsuleBusinessIdObj.toString();
                if (!TextUtils.isEmpty(capsuleBusinessId) && brainDataCacheManager.get(capsuleBusinessId) != null
                    && brainDataCacheManager.get(capsuleBusinessId).isPresent()) {
                    BrainDataEntity brainDataItem = brainDataCacheManager.get(capsuleBusinessId).get();
                    // Cards already marked disappear are skipped so a capsule update cannot bring
                    // a removed card back.
                    if ("disappear".equals(brainDataItem.getAction())) {
                        LogUtil.info(TAG, "capsuleBrainData is disappear");
                        continue;
                    }
                    if ("displayCapsule".equals(brainData.getAction())) {
                        // Strong reminders are cleared before each display, so a capsule display
                        // always replaces any pickup-style reminder.
                        removeStrongReminder();
                        startDisplayMsg(brainDataItem, false);
                    } else {
                        disappearCapsule(brainDataItem);
                    }
                } else {
                    LogUtil.info(TAG, "capsuleBrainData is null");
                }
            }
        });
    }

    /**
     * Moves one card's live dynamic display to the "L31" level with watch data rebuilt without
     * strong reminder, and does nothing for null or unregistered cards. The cached entity must
     * have non-null data.
     */
    public final void disappearCapsule(BrainDataEntity brainData) {
        if (brainData == null) {
            return;
        }
        if (brainData.getData().has("dynamicInstanceId")) {
            String instanceId = brainData.getData().get("dynamicInstanceId").getAsString();
            InteractionMessage originalMsg = InteractionDisplayManager.getAllInteractionMessage().get(instanceId);
            if (originalMsg == null) {
                originalMsg = new InteractionMessage();
            }
            AppClipData appClipData = originalMsg.getAppClipData();
            if (appClipData == null) {
                appClipData = new AppClipData();
            }
            // The watch data is pushed with updateDisplayData before the level change is applied
            // with updateDisplayState.
            appClipData.setWatchData(ExpressWatchUtil.createWatchData(brainData, false));
            YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
            originalMsg.setDegreeLevel("L31");
            LogUtil.info(TAG,
                "updateDisplayStateMsg dynamic 15s disappear instanceId： %s", instanceId);
            YoYoInteractionUtils.updateDisplayState(instanceId, originalMsg);
        }
    }

    /**
     * Attaches the dynamicInstanceId that links this message to an existing display. If the cached
     * copy has an id, it is copied over. Otherwise every live interaction message is scanned, and
     * one whose service name is "express" and whose extra businessId equals this message's id
     * donates its key; if several match, the last one iterated wins. Requires non-null data and
     * businessId on the incoming message, which initDisplayStatus ensures for data.
     */
    public final void initInstanceIdIfExist(BrainDataEntity brainData) {
        Optional<BrainDataEntity> oldBrainDataOptional = brainDataCacheManager.get(brainData.getBusinessId());
        if (!oldBrainDataOptional.isPresent() || oldBrainDataOptional.get().getData()
            .get("dynamicInstanceId") == null) {
            Optional.ofNullable(InteractionDisplayManager.getAllInteractionMessage())
                    .ifPresent(map -> map.forEach((key, value) -> {
                        if (TextUtils.equals("express", value.getServiceName())) {
                            BaseBundle bundle = value.getExtra();
                            LogUtil.info(TAG, "initInstanceIdIfExist businessId:%s",
                                Optional.ofNullable(bundle).map(extra -> extra.getString("businessId")).orElse(""));
                            // Messages without an extra bundle cannot be matched and are skipped;
                            // the empty-string default keeps the equals check from seeing null.
                            if (bundle != null &&
                                brainData.getBusinessId().equals(bundle.getString("businessId", "")))  {
                                brainData.getData().addProperty("dynamicInstanceId", key);
                            }
                        }
                    }));
            return;
        }
        String instanceId = oldBrainDataOptional.get().getData().get("dynamicInstanceId")
            .getAsString();
        brainData.getData().addProperty("dynamicInstanceId", instanceId);
    }

    /**
     * Same lookup as the "queryPhone" branch, but the reply goes through the page-bind sender on a
     * worker thread.
     */
    public final void queryPageBindPhone() {
        ThreadPoolUtils.executeForce(() -> {
            Map<String, Object> brainDataObject = new HashMap<>();
            brainDataObject.put("honorPhone", ExpressAccountHelper.getPhoneNo());
            ExpressHelper.getInstance().sendPageBindHonorPhoneMsgToBrain(brainDataObject, null);
        }, TAG);
    }

    /**
     * Shows the bind dialog for a known phone number. The overlay permission is checked on the
     * calling thread and the dialog is built on the main thread, replacing phoneDialog. Bind-other
     * sends code 1 after jumping to the phone page, next-reminder sends 0, no-more-reminder sends
     * 4, and each then dismisses. The listeners read the phoneDialog field at click time, not the
     * dialog they were attached to.
     */
    public final void showPhoneDialog(@NonNull BrainDataEntity brainData, String honorPhone, String cardSessionId) {
        if (!PermissionUtil.isOverlaysPermissionOn(ContextUtils.getContext())) {
            LogUtil.warn(TAG, "permission denied for window");
            return;
        }
        ThreadPoolUtils.runInMainThread(() -> {
            phoneDialog = new ExpressPageBindDialog(ContextUtils.getContext(), honorPhone, brainData);
            String content = ContextUtils.getContext().getString(2131820970);
            phoneDialog.setDialogTitle(content);
            // The bind button only logs here; the outcome arrives later as a bindSuccessful or
            // bindFailed message handled in handleBrainData.
            phoneDialog.setClickBindListener(view -> {
                LogUtil.info(TAG, "click bindBtn");
            });
            phoneDialog.setClickBindOtherListener(view -> {
                ExpressJumpUtils.jumpCenterToPhone(ContextUtils.getContext());
                ExpressPageBindDialog.sendPageBindMsgToBrain(1);
                phoneDialog.dismissDialog();
            });
            phoneDialog.setClickNextReminderListener(view -> {
                ExpressPageBindDialog.sendPageBindMsgToBrain(0);
                phoneDialog.dismissDialog();
            });
            phoneDialog.setClickNoMoreReminderListener(view -> {
                ExpressPageBindDialog.sendPageBindMsgToBrain(4);
                phoneDialog.dismissDialog();
            });
            phoneDialog.showDialog(cardSessionId);
        });
    }

    /**
     * Shows the dialog used when no account phone is known. Unlike showPhoneDialog, the overlay
     * permission is checked inside the main-thread task. Login sends code 3 after jumping to the
     * phone page, while next-reminder and no-more-reminder send 0 and 4 as in the other dialog.
     */
    public final void showNoPhoneDialog(@NonNull BrainDataEntity brainData, String cardSessionId) {
        ThreadPoolUtils.runInMainThread(() -> {
            if (!PermissionUtil.isOverlaysPermissionOn(ContextUtils.getContext())) {
                LogUtil.warn(TAG, "showNoPhoneDialog permission denied for window");
                return;
            }
            phoneDialog = new ExpressPageBindDialog(ContextUtils.getContext(), brainData);
            String content = ContextUtils.getContext().getString(2131820970);
            phoneDialog.setDialogTitle(content);
            phoneDialog.setClickLoginAccountListener(view -> {
                ExpressJumpUtils.jumpCenterToPhone(ContextUtils.getContext());
                ExpressPageBindDialog.sendPageBindMsgToBrain(3);
                phoneDialog.dismissDialog();
            });
            phoneDialog.setClickNextReminderListener(view -> {
                ExpressPageBindDialog.sendPageBindMsgToBrain(0);
                phoneDialog.dismissDialog();
            });
            phoneDialog.setClickNoMoreReminderListener(view -> {
                ExpressPageBindDialog.sendPageBindMsgToBrain(4);
                phoneDialog.dismissDialog();
            });
            phoneDialog.showDialog(cardSessionId);
        });
    }

    /**
     * Shows the failure toast only when businessParams is exactly "false". It then posts message 1
     * to the open dialog's handler whenever a dialog exists, even if it was already dismissed.
     */
    public final void recoveryBindButton(@NonNull BrainDataEntity brainData) {
        if (TextUtils.equals(brainData.getBusinessParams(), "false")) {
            LogUtil.info(TAG, "show failed toast");
            ExpressJumpUtils.showPageBindToast(ContextUtils.getContext().getString(2131820966));
        }
        if (phoneDialog != null) {
            phoneDialog.getHandler().sendEmptyMessage(1);
        }
    }

    /**
     * Writes syncStatus into the parsed card, serializes the card back to JSON, replaces the
     * entity's data with it and passes both to the helper. Keys the card bean does not model are
     * not carried into the new data.
     */
    public final void setPageBindStatus(Optional<ExpressCardData> optionalExpressCardData, String syncStatus,
        @NonNull BrainDataEntity brainData) {
        if (!optionalExpressCardData.isPresent()) {
            return;
        }
        ExpressCardData expressCardData = optionalExpressCardData.get();
        expressCardData.setCardSyncStatus(syncStatus);
        JsonObject newBrainDataObj = JsonUtil.parseJson(JsonUtil.beanToJson(expressCardData));
        brainData.setData(newBrainDataObj);
        ExpressHelper.getInstance().updateCardSyncStatusToBrainData(brainData, newBrainDataObj);
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeData) {
        super.handleBusinessChangeData(businessChangeData);

        String changeMode = businessChangeData.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "uiModeNightChanged":
                handleUiModeChange(businessChangeData);
                break;
            case "localeChange":
                handleLocalChange(businessChangeData);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(businessChangeData);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    /**
     * Forwards the "content" string of a card package update to the brain under the "ExpressAsm"
     * source; missing data or content ends silently.
     */
    private void handleCardApkUpdate(@NonNull BusinessChangeMsgEntity businessChangeData) {
        LogUtil.info(TAG, "handleCardApkUpdate in ");
        JsonObject dataObj = businessChangeData.getData();
        if (dataObj == null) {
            return;
        }
        JsonElement contentEle = dataObj.get("content");
        if (contentEle == null) {
            return;
        }
        String content = contentEle.getAsString();
        sendCardApkUpdateMsgToBrain(businessChangeData.getBusiness(), "ExpressAsm", content);
    }

    /**
     * On locale change, the listed cached cards are re-rendered as widgets, without the UI-mode
     * path. Unless the device supports both dynamic display and capsule, every displayed row whose
     * businessId contains '-' then has its notification re-sent so the text follows the new
     * locale. The change data must be non-null.
     */
    private void handleLocalChange(@NonNull BusinessChangeMsgEntity businessChangeData) {
        LogUtil.info(TAG, "handleLocalChange in ");
        JsonArray business = businessChangeData.getData().getAsJsonArray("businessIds");
        if (business != null && business.size() > 0) {
            LogUtil.info(TAG, "businessIds : " + business);
            business.forEach(businessId -> {
                String cacheId = businessId.getAsString();
                brainDataCacheManager.get(cacheId).ifPresent(brainData -> updateAppWidget(brainData, false));
            });
        }

        // Returns only when both capabilities exist; if either one is missing, the notification
        // refresh below still runs.
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            return;
        }
        List<BrainDataEntity> oldExpressDataList = BrainDataDBManager.getInstance()
            .queryBrainData("business=? AND action=?", new Object[]{"express", "display"});
        for (int i = 0; i < oldExpressDataList.size(); i++) {
            String businessId = oldExpressDataList.get(i).getBusinessId();
            // Only ids with '-' are refreshed, which are the strong-reminder ids that
            // removePickupReminder splits.
            if (businessId.contains("-")) {
                brainDataCacheManager.get(businessId).ifPresent(this::sendNotificationMsg);
            }
        }
    }

    private void handleUiModeChange(@NonNull BusinessChangeMsgEntity businessChangeData) {
        LogUtil.info(TAG, "handleUIModeChange in = [" + businessChangeData + "]");
        brainDataCacheManager.get(businessChangeData.getBusinessId())
            .ifPresent(brainData -> updateAppWidget(brainData, true));
    }

    /**
     * Re-renders one displayed card. Only "display" entities pass, and cards with an empty notify
     * type are dropped. A UI-mode change, or a card already tracked by ExpressCacheManager, forces
     * the type to "appwidget". Synchronized so concurrent locale and UI-mode refreshes do not
     * interleave their reads and writes of the same entity.
     */
    public final synchronized void updateAppWidget(@NonNull BrainDataEntity brainData, boolean isUiModeChange) {
        if (!TextUtils.equals("display", brainData.getAction())) {
            return;
        }

        Optional.of(brainData)
            .flatMap(dataEntity -> JsonUtil.jsonToBean(dataEntity.getData(), ExpressCardData.class))
            .ifPresent(expressCardData -> {
                String expressNotifyType = expressCardData.getExpressNotifyType();
                if (TextUtils.isEmpty(expressNotifyType)) {
                    LogUtil.error(TAG, "handleDisplayMsg in,ExpressNotifyType empty, return.");
                    return;
                }
                LogUtil.info(TAG, "updateAppWidget in,isUiModeChange = " + isUiModeChange
                    + " ,isExist = " + ExpressCacheManager.getInstance(ContextUtils.getContext())
                    .isExist(brainData.getBusinessId()) + " ,businessId = "
                    + brainData.getBusinessId() + " ,expressCardType = " + expressNotifyType);
                if (isUiModeChange || ExpressCacheManager.getInstance(ContextUtils.getContext())
                    .isExist(brainData.getBusinessId())) {
                    expressCardData.setExpressNotifyType("appwidget");
                }
                // For a UI-mode change, dealDataEntity works on a JSON deep copy so the cached
                // entity's data is not replaced; the locale path rewrites the cached entity
                // itself.
                if (isUiModeChange) {
                    JsonUtil.jsonToBean(JsonUtil.beanToJson(brainData), BrainDataEntity.class)
                        .ifPresent(tempBrainData -> dealDataEntity(tempBrainData, expressCardData));
                } else {
                    dealDataEntity(brainData, expressCardData);
                }
            });
    }

    /**
     * Replaces the entity's data with the serialized card and re-adds a previously stored
     * dynamicInstanceId, so the display link survives whether or not the bean round trip keeps it.
     * It then routes with isModeChange true, so no new dynamic display is started.
     */
    public final void dealDataEntity(BrainDataEntity brainData, ExpressCardData expressCardData) {
        String instanceId = "";
        if (brainData.getData().has("dynamicInstanceId")) {
            instanceId = brainData.getData().get("dynamicInstanceId").getAsString();
        }
        JsonObject newBrainDataObj = JsonUtil.parseJson(JsonUtil.beanToJson(expressCardData));
        brainData.setData(newBrainDataObj);
        if (!TextUtils.isEmpty(instanceId)) {
            brainData.getData().addProperty("dynamicInstanceId", instanceId);
        }
        sendEventMsg(brainData, true);
    }

    /**
     * Entry for "display" messages. The count check depends on type: "notification" cards are
     * dropped when expressNotifyNum is "0", and all others when expressNum is "0"; an empty or
     * missing count still passes. Older cards of the same type are hidden first, the notify type
     * may be restored from the cache, and only then is the new entity cached and routed.
     */
    private void handleDisplayMsg(BrainDataEntity brainData) {
        JsonObject brainDataObject = brainData.getData();
        if (brainDataObject == null) {
            LogUtil.error(TAG, "handleDisplayMsg brainDataObject is null");
            return;
        }
        Optional<ExpressCardData> expressCardDataOptional = JsonUtil.jsonToBean(brainDataObject,
            ExpressCardData.class);
        if (expressCardDataOptional == null || !expressCardDataOptional.isPresent()) {
            LogUtil.error(TAG, "handleDisplayMsg expressCardDataOptional is null");
            return;
        }
        ExpressCardData expressCardData = expressCardDataOptional.get();
        if (expressCardData == null) {
            LogUtil.error(TAG, "handleDisplayMsg expressCardData is null");
            return;
        }
        if ("notification".equals(expressCardData.getExpressNotifyType())) {
            if ("0".equals(expressCardData.getExpressNotifyNum())) {
                LogUtil.error(TAG, "handleDisplayMsg expressNotifyNum is 0");
                return;
            }
        } else {
            if ("0".equals(expressCardData.getExpressNum())) {
                LogUtil.error(TAG, "handleDisplayMsg expressNum is 0");
                return;
            }
        }
        LogUtil.info(TAG, "handleDisplayMsg"
                + " type:%s isFrequencyControl：%s， GuideCopy：%s， ButtonCopy：%s", brainData.getType(),
            expressCardData.isFrequencyControl(), expressCardData.getGuideCopy(), expressCardData.getButtonCopy());
        disappearOldCardByType(brainData.getType(), brainData.getBusinessId(), expressCardData.getExpressNotifyType());
        // Must run before the cache add below, because it reads the previous cached copy of this
        // same businessId.
        handleBrainDataNotifyType(brainData);
        brainDataCacheManager.add(brainData);
        sendEventMsg(brainData, false);
    }

    /**
     * Hides older displayed cards that share this message's type and notify type but have a
     * different businessId. For example, new card "B" of type "signed" with notify type
     * "appwidget" hides a cached "A" of type "signed" and type "appwidget", but keeps "C" whose
     * notify type is "notification". Hidden rows are re-cached as "disappear", and all of them go
     * to widgets in one AppWidgetMsgEvent; if nothing matched, no event is posted.
     */
    public final void disappearOldCardByType(String type, String newBusinessId, String expressNotifyType) {
        if (TextUtils.isEmpty(newBusinessId) || TextUtils.isEmpty(type) || TextUtils.isEmpty(expressNotifyType)) {
            LogUtil.error(TAG, "disappearOldCardByType newBusinessId type or expressNotifyType is empty");
            return;
        }
        List<BrainDataEntity> oldExpressDataList = BrainDataDBManager.getInstance()
            .queryBrainData("business=? AND action=? AND type=?",
                new Object[]{"express", "display", type});
        List<BrainDataEntity> appWidgetMsgDataList = new ArrayList<>();
        for (int i = 0; i < oldExpressDataList.size(); i++) {
            BrainDataEntity oldExpressData = oldExpressDataList.get(i);
            if (oldExpressData == null) {
                continue;
            }
            if (newBusinessId.equals(oldExpressData.getBusinessId())) {
                continue;
            }
            JsonObject brainDataObject = oldExpressData.getData();
            if (brainDataObject == null) {
                LogUtil.error(TAG, "disappearOldCardByType brainDataObject is null");
                continue;
            }
            Optional<ExpressCardData> expressCardDataOptional = JsonUtil.jsonToBean(brainDataObject,
                ExpressCardData.class);
            if (expressCardDataOptional == null || !expressCardDataOptional.isPresent()) {
                LogUtil.error(TAG, "disappearOldCardByType expressCardDataOptional is null");
                continue;
            }
            ExpressCardData expressCardData = expressCardDataOptional.get();
            if (expressCardData == null) {
                LogUtil.error(TAG, "disappearOldCardByType expressCardData is null");
                continue;
            }
            if (!expressNotifyType.equals(expressCardData.getExpressNotifyType())) {
                LogUtil.error(TAG, "disappearOldCardByType expressNotifyType is not equals cache");
                continue;
            }
            oldExpressData.setAction("disappear");
            // This goes through the cache manager singleton rather than the injected
            // brainDataCacheManager field used elsewhere in the class.
            BrainDataCacheManager.getInstance().add(oldExpressData);
            appWidgetMsgDataList.add(oldExpressData);
            LogUtil.info(TAG, "disappearOldCardByType brainDataEntity " + " businessId: %s , action: %s, endTime: %s",
                    oldExpressData.getBusinessId(), oldExpressData.getAction(),
                    oldExpressData.getEndTime());
        }
        if (appWidgetMsgDataList.isEmpty()) {
            LogUtil.error(TAG, "disappearOldCardByType appWidgetMsgDataList is empty");
            return;
        }
        EventBusInstance.getInstance().post(new AppWidgetMsgEvent(appWidgetMsgDataList));
    }

    /**
     * Routes a card by notify type. "notification" becomes a strong-reminder dynamic display when
     * both capabilities exist, and a system notification otherwise. "appwidget" and "all" always
     * update the widget and may also start or stop a non-strong dynamic display. isModeChange true
     * means a re-render, so no display is started. Null entities, unparsable data and an empty
     * notify type do nothing.
     */
    public final void sendEventMsg(BrainDataEntity brainData, boolean isModeChange) {
        Optional.ofNullable(brainData)
            .flatMap(bpData -> JsonUtil.jsonToBean(bpData.getData(), ExpressCardData.class))
            .ifPresent(expressCardData -> {
                if (TextUtils.isEmpty(expressCardData.getExpressNotifyType())) {
                    LogUtil.error(TAG, "sendEventMsg in,ExpressNotifyType empty, return.");
                    return;
                }
                LogUtil.info(TAG, "sendEventMsg, businessId : " + brainData.getBusinessId() + ", type : "
                    + brainData.getAction() + ", num : " + expressCardData.getExpressNum() + ", notifyNum : "
                    + expressCardData.getExpressNotifyNum() + ", NotifyType : "
                    + expressCardData.getExpressNotifyType());
                String expressNotifyType = expressCardData.getExpressNotifyType();
                switch (expressNotifyType) {
                    case "notification":
                        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
                            LogUtil.info(TAG, "isStrongReminder, notification start, isModeChange:%s",
                                isModeChange);
                            // The parent card's dynamic display, the part before '-' in the
                            // businessId, is stopped before the strong reminder shows, even on a
                            // mode change.
                            removePickupReminder(brainData);
                            if (!isModeChange) {
                                LogUtil.info(TAG, "startDisplayMsg");
                                startDisplayMsg(brainData, true);
                            }
                            break;
                        }
                        // The notification is sent from a JSON deep copy, so rewriting the action
                        // to "disappear" for an empty or "0" notify count never changes the cached
                        // entity.
                        Optional<BrainDataEntity> brainDataOptional =
                            JsonUtil.jsonToBean(JsonUtil.beanToJson(brainData), BrainDataEntity.class);
                        if (!brainDataOptional.isPresent()) {
                            break;
                        }
                        ExpressHelper.preLoadSink(expressCardData);
                        String expressNotifyNum = expressCardData.getExpressNotifyNum();
                        if (TextUtils.isEmpty(expressNotifyNum)
                            || TextUtils.equals("0", expressNotifyNum)) {
                            brainDataOptional.get().setAction("disappear");
                        }
                        sendNotificationMsg(brainDataOptional.get());
                        break;
                    case "appwidget":
                    case "all":
                        sendAppWidgetMsg(brainData);
                        // A "signed" card stops after its widget update unless it still needs the
                        // add-card notification.
                        if (TextUtils.equals("signed", brainData.getType())) {
                            if (!ExpressUtils.needShowAddCardNotification(brainData.getBusinessId())) {
                                return;
                            }
                            LogUtil.info(TAG, "signed card needShowAddCardNotification");
                        }
                        // The bind-phone card, re-renders and devices without dynamic support get
                        // the widget only.
                        if (!TextUtils.equals(brainData.getBusinessId(), "businessId-expressBusiness-bindPhone")
                            && !isModeChange && YoYoInteractionUtils.isSupportDynamic()) {
                            LogUtil.info(TAG, "express display status:%s isShowingAddCard:%s",
                                expressCardData.getUpdateReason(),
                                ExpressMmkvManager.getInstance().isShowingAddCard());
                            // Arrival and refresh tips, or a screen that is off, stop any dynamic
                            // display for this card instead of starting one; every other reason
                            // clears strong reminders and starts a non-strong display.
                            if (TextUtils.equals(expressCardData.getUpdateReason(), "arriveCompanyTip")
                                || TextUtils.equals(expressCardData.getUpdateReason(), "arriveHomeTip")
                                || TextUtils.equals(expressCardData.getUpdateReason(), "refreshTips")
                                || TextUtils.equals(expressCardData.getUpdateReason(), "arrivePoiTip")
                                || TextUtils.equals(expressCardData.getUpdateReason(),
                                "arrivePoiRemindAgainTip")
                                || !ExpressUtils.isScreenOn()) {
                                ExpressUtils.stopDisplayDynamic(brainData);
                            } else {
                                removeStrongReminder();
                                startDisplayMsg(brainData, false);
                            }
                        }
                        break;
                    default:
                        LogUtil.info(TAG, "sendEventMsg in, notify type error: "
                            + expressCardData.getExpressNotifyType());
                        break;
                }
            });
    }

    /**
     * Stops the parent card's dynamic display for a strong-reminder id: "A-B" looks up cached "A"
     * and stops its display if its data holds a dynamicInstanceId. Ids without '-' and ids like
     * "A-", which split into fewer than two parts, do nothing.
     */
    public final void removePickupReminder(BrainDataEntity brainData) {
        String businessId = brainData.getBusinessId();
        if (!TextUtils.isEmpty(businessId) && businessId.contains("-")) {
            String[] businessIdStrArr = businessId.split("-");
            if (businessIdStrArr.length < STRONG_REMINDER_BUSINESS_ID_LENGTH) {
                LogUtil.error(TAG, "removePickupReminder businessIdStrArr length Less than 2");
                return;
            }
            String newId = businessIdStrArr[0];
            brainDataCacheManager.get(newId).ifPresent(value -> {
                if (value.getData() != null && value.getData().has("dynamicInstanceId")) {
                    LogUtil.info(TAG, "removePickupReminder stopDisplayMsg");
                    ExpressUtils.stopDisplayDynamic(value);
                }
            });
        }
    }

    /**
     * Stops every live "express" interaction whose extra businessId contains '-', and drops
     * dynamicInstanceId from the matching cached entity so a later display registers anew.
     * Messages with no extra or no businessId are skipped.
     */
    public final void removeStrongReminder() {
        LogUtil.info(TAG, "removeStrongReminder");
        Optional.ofNullable(InteractionDisplayManager.getAllInteractionMessage())
            .ifPresent(map -> map.forEach((key, value) -> {
                if (TextUtils.equals("express", value.getServiceName())) {
                    String businessId =  Optional.ofNullable(value.getExtra())
                            .map(bundle -> bundle.getString("businessId"))
                            .orElse("");
                    LogUtil.info(TAG, "businessId:%s", businessId);
                    if (!TextUtils.isEmpty(businessId) && businessId.contains("-")) {
                        YoYoInteractionUtils.stopDisplay(key);
                        brainDataCacheManager.get(businessId).ifPresent(brainData -> {
                            brainData.getData().remove("dynamicInstanceId");
                            brainDataCacheManager.add(brainData);
                        });
                    }
                }
            }));
    }

    /**
     * Starts or updates this card's dynamic display and records its instance id in the cache.
     * Nothing is shown while the add-card display flag is set. A card that itself needs the
     * add-card notification first stops every displayed express dynamic and sets the flag, then
     * continues and registers without watch data. A cached id with a live message is updated to
     * "L32"; a stale or missing id triggers a new registration.
     */
    public final void startDisplayMsg(BrainDataEntity brainData, boolean isStrongReminder) {
        if (ExpressMmkvManager.getInstance().isShowingAddCard()) {
            LogUtil.error(TAG, "startDisplayMsg isShowingAddCard return");
            return;
        }
        if (ExpressUtils.needShowAddCardNotification(brainData.getBusinessId())) {
            BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND action=?", new Object[]{"express", "display"}).stream()
                .filter(item -> item.getData() != null)
                .forEach(ExpressUtils::stopDisplayDynamic);
            ExpressMmkvManager.getInstance().saveIsShowingAddCard(true);
        }
        LogUtil.info(TAG, "start dynamic event,businessId:%s", brainData.getBusinessId());
        String dynamicInstanceId = "";
        Optional<BrainDataEntity> optionalBrainDataEntity = brainDataCacheManager.get(brainData.getBusinessId());
        if (optionalBrainDataEntity.isPresent()
            && optionalBrainDataEntity.get().getData().get("dynamicInstanceId") != null) {
            dynamicInstanceId = optionalBrainDataEntity.get().getData().get("dynamicInstanceId")
                .getAsString();
            // This lookup calls get on the map directly, unlike the null-guarded map reads
            // elsewhere in this class.
            InteractionMessage originalMsg = InteractionDisplayManager.getAllInteractionMessage()
                .get(dynamicInstanceId);
            if (originalMsg == null) {
                dynamicInstanceId = registerDisplayDynamic(brainData, isStrongReminder);
                LogUtil.info(TAG, "InteractionDisplayManager originalInstanceId is null,register instanceId:%s",
                    dynamicInstanceId);
            } else {
                AppClipData appClipData = originalMsg.getAppClipData();
                appClipData.setWatchData(ExpressWatchUtil.createWatchData(brainData, isStrongReminder));
                YoYoInteractionUtils.updateDisplayData(dynamicInstanceId, appClipData);
                originalMsg.setDegreeLevel("L32");
                originalMsg.setAppClipData(appClipData);
                YoYoInteractionUtils.updateDisplayState(dynamicInstanceId, originalMsg);
                LogUtil.info(TAG, "startDisplayMsg updateDisplayState instanceId:%s",
                    dynamicInstanceId);
            }
        } else {
            dynamicInstanceId = registerDisplayDynamic(brainData, isStrongReminder);
            LogUtil.info(TAG, "brainData not include instanceId,register:%s", dynamicInstanceId);
        }
        JsonObject brainDataObject = brainData.getData();
        if (brainDataObject == null) {
            LogUtil.warn(TAG, "startDisplayMsg data is null");
            return;
        }
        // When registration returned "" the method falls back to any id already in the incoming
        // data; with neither, the cache is left unchanged.
        if (TextUtils.isEmpty(dynamicInstanceId)) {
            if (brainDataObject.has("dynamicInstanceId")) {
                dynamicInstanceId = brainDataObject.get("dynamicInstanceId").getAsString();
            }
        }
        if (TextUtils.isEmpty(dynamicInstanceId)) {
            return;
        }
        LogUtil.info(TAG, "startDisplayMsg dynamicInstanceId:%s,"
                + " isStrongReminder:%s isShowingAddCard:%s",
            dynamicInstanceId, isStrongReminder, ExpressMmkvManager.getInstance().isShowingAddCard());
        // The cache is updated only here, after an instance id exists, so the next update takes
        // the reuse path above.
        brainDataObject.addProperty("dynamicInstanceId", dynamicInstanceId);
        brainDataCacheManager.add(brainData);
    }

    /**
     * Builds and shows a new "L32" interaction message for the card and returns its instance id,
     * or "" when display returns null. The commercial display report is sent in both cases. On
     * success, reportNewMediaContent and dynamicInstanceId are also written into the entity's data
     * and a display report follows. The caller is responsible for caching the entity.
     */
    public final String registerDisplayDynamic(BrainDataEntity brainData, boolean isStrongReminder) {
        InteractionMessage message = new InteractionMessage();
        message.setServiceName("express");
        message.setServiceId(UUID);
        message.setDegreeLevel("L32");
        AtomicReference<String> cpCode = new AtomicReference<>("");
        JsonUtil.jsonToBean(brainData.getData(), ExpressCardData.class).ifPresent(tmpExpressCardData -> {
            expressJumpPkgName = ExpressJumpUtils.getExpressJumpPkgName(tmpExpressCardData);
            cpCode.set(tmpExpressCardData.getCpPackage());
            // The jump package becomes the message's source package unless it is empty or the one
            // package excluded here.
            if (!TextUtils.isEmpty(expressJumpPkgName) && !"com.tencent.mm".equals(expressJumpPkgName)) {
                message.setSourcePackageName(expressJumpPkgName);
            }
        });
        message.setAppClipInfo(AppClipManager.queryAppClipInfo(UUID));
        message.setServiceSwitchInfo(YoYoInteractionUtils.getSwitchInfoList("express",
                YoYoInteractionUtils.querySwitchState("express")));

        AppClipData appClipData = new AppClipData();
        // A card still waiting for the add-card notification is registered with empty watch data.
        if (!ExpressUtils.needShowAddCardNotification(brainData.getBusinessId())) {
            appClipData.setWatchData(ExpressWatchUtil.createWatchData(brainData, isStrongReminder));
        }
        message.setAppClipData(appClipData);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", brainData.getBusinessId());
        // The report bundle nested under "repoInfo" uses the jump package computed in the callback
        // above, so that callback must run first.
        bundle.putBundle("repoInfo", buildReportBundle(brainData.getBusiness(),
                brainData.getBusinessId(), expressJumpPkgName, brainData.getSessionId(), cpCode.get()));
        message.setExtra(bundle);
        Intent intent = new Intent();
        intent.setComponent(
                new ComponentName(ContextUtils.getContext().getPackageName(),
                        "com.hihonor.assistant.express.ExpressBusinessActivity"));
        intent.putExtra("source", "notification");
        // With request code 0 and FLAG_UPDATE_CURRENT, every registration resolves to the same
        // PendingIntent, because extras are ignored when intents are compared; each call
        // overwrites that shared intent's extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // 获取pendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(ContextUtils.getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        interactionMessageSetPendingIntent(message, pendingIntent);
        InteractionResult result = YoYoInteractionUtils.display(message);
        // A null result still yields a commercial report, with an empty instance id.
        if (result == null) {
            displayReport(brainData, "", message.getDegreeLevel());
            return "";
        }
        displayReport(brainData, result.getInstanceId(), message.getDegreeLevel());
        JsonUtil.jsonToBean(brainData.getData(), ExpressCardData.class).ifPresent(tmpExpressCardData -> {
            JsonObject newMediaInfo = new JsonObject();
            newMediaInfo.addProperty("sessionID", brainData.getSessionId());
            newMediaInfo.addProperty("traceUID", brainData.getSessionId());
            newMediaInfo.addProperty("provider", tmpExpressCardData.getCabinet());
            newMediaInfo.addProperty("serviceUID", tmpExpressCardData.getServiceId());
            newMediaInfo.addProperty("appPackageName", ExpressJumpUtils.getExpressJumpPkgName(tmpExpressCardData));
            newMediaInfo.addProperty("cardType", "remind");
            newMediaInfo.addProperty("business", "express");
            brainData.getData().add("reportNewMediaContent", newMediaInfo);

            // The instance id is written into the data before reportDisplay, so the report carries
            // it.
            brainData.getData().addProperty("dynamicInstanceId", result.getInstanceId());
            YoYoInteractionReportUtil.reportDisplay(brainData.getBusiness(), brainData.getData());
        });
        return result.getInstanceId();
    }

    /**
     * setSettingsIntent
     *
     * @param message message
     * @param pendingIntent pendingIntent
     */
    public static void interactionMessageSetPendingIntent(Object message, PendingIntent pendingIntent) {
        // setSettingsIntent is found by name; getDeclaredMethod sees only methods declared on that
        // class itself. Any lookup or invocation failure is logged and swallowed, leaving the
        // message without the intent.
        try {
            Class<?> interactionMessageClass = Class.forName("com.hihonor.android.interaction.display.InteractionMessage");
            Method setSettingsIntent = interactionMessageClass.getDeclaredMethod("setSettingsIntent", PendingIntent.class);
            setSettingsIntent.setAccessible(true);
            setSettingsIntent.invoke(message, pendingIntent);
        } catch (NoSuchMethodException | ClassNotFoundException | IllegalArgumentException | InvocationTargetException
                | IllegalAccessException e) {
            LogUtil.error(TAG, "interactionMessageSetPendingIntent error");
        }
    }

    /**
     * Mutates the entity by storing a JSON string with instance id, degree level and session id
     * under "reportHAComcLizeContent", and then reports the whole data object.
     */
    public static void displayReport(BrainDataEntity brainData, String dynamicInstanceId, String degreeLevel) {
        JsonObject dataEntity = new JsonObject();
        dataEntity.addProperty("dynamicInstanceId", dynamicInstanceId);
        dataEntity.addProperty("degreeLevel", degreeLevel);
        dataEntity.addProperty("traceUID", brainData.getSessionId());
        brainData.getData().addProperty("reportHAComcLizeContent", dataEntity.toString());
        YoYoInteractionReportUtil.reportDisplayCommercial("express", brainData.getData());
    }

    /**
     * buildReportBundle
     *
     * @param business business
     * @param businessId businessId
     * @param targetPkgName targetPkgName
     * @param sessionId sessionId
     * @param cpCode cpCode
     * @return Bundle
     */
    public static Bundle buildReportBundle(String business, String businessId, String targetPkgName, String sessionId,
        String cpCode) {
        // Returns a two-level bundle: "extra" holds the ids, provider package and cpCode, while
        // the outer bundle holds the serialized resource info and an isDoubleReport flag of "0".
        // Null arguments are stored as null strings.
        LogUtil.info(TAG,
            "buildReportBundle, business:%s,businessId:%s, targetPkgName:%s，sessionId:%s", business,
            businessId, targetPkgName, sessionId);
        Bundle extra = new Bundle();
        extra.putString("businessId", businessId);
        extra.putString("businessName", business);
        extra.putString("srcProvider", targetPkgName);
        extra.putString("cpCode", cpCode);
        extra.putString("traceUID", sessionId);
        JsonElement resourceInfoStr = buildResourceInfo();
        // The resource JSON is logged only when debug logging is enabled.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG,
                "buildReportBundle, resource:%s", resourceInfoStr.toString());
        }

        Bundle result = new Bundle();
        result.putString("resourceStr", resourceInfoStr.toString());
        result.putString("isDoubleReport", "0");
        result.putBundle("extra", extra);
        return result;
    }

    /**
     * Returns a new, fixed resource descriptor on each call; relativeId and serviceUid carry the
     * same constant.
     */
    public static JsonObject buildResourceInfo() {
        JsonObject result = new JsonObject();
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("resourceType", "remoteview");
        baseInfo.addProperty("relativeId", "f8e41b62c55743789938814ac7a6192b");
        baseInfo.addProperty("sourceType", "app_local");
        baseInfo.addProperty("serviceUid", "f8e41b62c55743789938814ac7a6192b");

        result.add("baseInfo", baseInfo);
        return result;
    }

    /**
     * Removes one card. Its dynamic display is stopped, its removed flag is cleared, and the
     * disappear entity replaces the cached copy before the widget is updated. A notification
     * removal is sent only when neither dynamic nor capsule is supported.
     */
    private void disappearCard(@NonNull BrainDataEntity brainData) {
        LogUtil.info(TAG, "disappearCard in, businessId: " + brainData.getBusinessId());
        ExpressUtils.stopDisplayDynamic(brainData);
        ExpressCacheManager.getInstance(ContextUtils.getContext()).clearRemoved(brainData.getBusinessId());
        ExpressUtils.stopDisplayDynamic(brainData);
        brainDataCacheManager.add(brainData);
        sendAppWidgetMsg(brainData);
        if (!YoYoInteractionUtils.isSupportDynamic() && !YoYoInteractionUtils.isSupportCapsule()) {
            sendNotificationMsg(brainData);
        }
    }

    /**
     * Removes every displayed express row the same way disappearCard removes one; an empty query
     * result ends the method early.
     */
    private void disappearAllCards() {
        LogUtil.info(TAG, "disappearAllCards in");
        List<BrainDataEntity> oldExpressDataList = BrainDataDBManager.getInstance()
            .queryBrainData("business=? AND action=?", new Object[]{"express", "display"});
        if (oldExpressDataList.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        for (BrainDataEntity oldExpressData : oldExpressDataList) {
            LogUtil.info(TAG, "disappearAllCards id = " + oldExpressData.getBusinessId());
            ExpressUtils.stopDisplayDynamic(oldExpressData);
            ExpressCacheManager.getInstance(ContextUtils.getContext()).clearRemoved(oldExpressData.getBusinessId());
            // Each row is re-marked "disappear" and gets displayStatus reset before caching, so
            // the cache and widgets see the final state.
            oldExpressData.setAction("disappear");
            initDisplayStatus(oldExpressData);
            ExpressUtils.stopDisplayDynamic(oldExpressData);
            brainDataCacheManager.add(oldExpressData);
            sendAppWidgetMsg(oldExpressData);
            if (!YoYoInteractionUtils.isSupportDynamic() && !YoYoInteractionUtils.isSupportCapsule()) {
                sendNotificationMsg(oldExpressData);
            }
        }
    }

    /**
     * Runs on the main looper after DELAY_TIME; all speech handling is delegated to the voice
     * remind manager.
     */
    public final void handleVoiceRemindMsg(BrainDataEntity brainData) {
        LogUtil.info(TAG, "callVoiceRemind in, brainData : " + brainData.toString());
        VoiceRemindManager.getInstance().handleVoiceRemind(brainData);
    }

    public final void sendDisappearAllMsgToBrain() {
        LogUtil.info(TAG,"sendDisappearAllMsgToBrain in");
        HashMap<String, Object> brainDataObject = new HashMap<>();
        // The event name is the app package prefix followed by ".EXPRESS_DISAPPEAR_ALL", and the
        // payload map is empty.
        String eventName = String.format(Locale.ENGLISH, "%s.EXPRESS_DISAPPEAR_ALL", "com.hihonor.assistant");
        BrainMessageSender.getInstance().send(eventName, "ExpressAsm", brainDataObject, null);
    }

    /**
     * Guarantees non-null data afterwards and sets "displayStatus" to "0", overwriting any earlier
     * value.
     */
    public final void initDisplayStatus(BrainDataEntity brainData) {
        JsonObject brainDataObject = brainData.getData();
        if (brainDataObject == null) {
            brainDataObject = new JsonObject();
        }
        brainDataObject.addProperty("displayStatus", "0");
        brainData.setData(brainDataObject);
    }

    /**
     * Keeps a refresh from switching a card's display channel. When a "refreshExpressCard" update
     * arrives with a positive notify count and type "appwidget", the cached copy's notify type is
     * copied onto it. For example, cached "notification" plus new "appwidget" with count "2" stays
     * "notification". Without a cached copy the new type stands.
     */
    public final void handleBrainDataNotifyType(BrainDataEntity brainData) {
        LogUtil.info(TAG, "handleBrainDataNotifyType: " + brainData.getBusinessId());
        Optional.of(brainData).flatMap(
                item -> JsonUtil.jsonToBean(item.getData(), ExpressCardData.class)).
            ifPresent(expressCardData -> {
                LogUtil.info(TAG, "handleBrainDataNotifyType expressCardData: present");
                // A non-numeric expressNotifyNum makes Integer.parseInt throw
                // NumberFormatException here; empty values are excluded by the check before it.
                if (TextUtils.equals(expressCardData.getUpdateReason(), "refreshExpressCard")
                    && !TextUtils.isEmpty(expressCardData.getExpressNotifyNum())
                    && Integer.parseInt(expressCardData.getExpressNotifyNum()) > 0
                    && TextUtils.equals(expressCardData.getExpressNotifyType(), "appwidget")) {
                    LogUtil.info(TAG, "handleBrainDataNotifyType: present wait refresh notify");
                    brainDataCacheManager.get(brainData.getBusinessId())
                        .flatMap(oldBrainData -> JsonUtil.jsonToBean(oldBrainData.getData(), ExpressCardData.class))
                        .ifPresent(expressCardDataOld -> {
                            expressCardData.setExpressNotifyType(
                                expressCardDataOld.getExpressNotifyType());
                            // The new data is the re-serialized card bean, so keys the bean does
                            // not model are not carried over.
                            brainData.setData(JsonUtil.parseJson(
                                JsonUtil.beanToJson(expressCardData)));
                            LogUtil.info(TAG, "handleBrainDataNotifyType: old card data refresh success");
                        });
                }
            });
    }
}

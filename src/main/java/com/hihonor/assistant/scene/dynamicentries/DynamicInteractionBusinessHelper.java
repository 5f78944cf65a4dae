/*
 * Turns brain-data entities into system interaction cards and keeps the shown cards in step with
 * them. handleAction sends a display action to an in-place update when a card for the same
 * businessId is already displaying, and to a new display otherwise; disappear stops the card.
 * Cards are either JS cards, built from jsParam and started asynchronously, or native cards with
 * optional capsule data, shown synchronously. The static instanceId-to-businessId map is the
 * shared state that lets observer callbacks, which receive only an instanceId, find the cached
 * entity again. Observers registered on first use drive these paths on feedback, removal and
 * transparent-mode changes.
 */
package com.hihonor.assistant.scene.dynamicentries;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.ArraySet;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.appclip.AppClipInfo;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionDisplayObserver;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.android.interaction.display.Shape;
import com.hihonor.android.interaction.display.SystemEntrance;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.scene.model.BaseInfo;
import com.hihonor.assistant.scene.model.CardInfo;
import com.hihonor.assistant.scene.model.LinkInfo;
import com.hihonor.assistant.scene.model.SceneDynamicInfo;
import com.hihonor.assistant.scene.model.StaticCardInfo;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.utils.DynamicJumpUtils;
import com.hihonor.assistant.scene.utils.ListUtils;
import com.hihonor.assistant.scene.utils.PushAddCardUtil;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.Interaction.YoYoInteractionReportUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicInteractionBusinessHelper {
    private static final String TAG = "DynamicDataHelper";

    private static String AUTHORITY = "com.hihonor.assistant.displaycard.fileProvider";

    private static final String DYNAMIC_INSTANCEID = "dynamicInstanceId";

    private static final String DEFAULT_INTENT_LEVEL = "L32";

    private static final String EXTRA_OBSERVE_PACKAGES = "interaction.extra.OBSERVE_PACKAGES";

    /**
     * Maps a display instanceId to the businessId it shows. saveBrainData writes it on every
     * display, update and disappear. The observer callbacks read it, and onDisplayRemoved and
     * disappearByJsCard remove single instances from it. It is synchronized because observer
     * callbacks and the pool tasks started by onTransparentModeChanged can reach it alongside
     * handleAction.
     */
    private static final Map<String, String> brainDataMapInstanceId =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * These two keys are the only values setExitLocation recognises. getDynamicData passes one of
     * them for each client scene it finds.
     */
    private static final String NOTIFICATION_CENTER_CARD = "通知中心卡片";

    private static final String LOCK_SCREEN_CARD = "锁屏卡片";

    private static final String DISPLAY_SERVICE_NAME = "SERVICE_NAME";

    private static final String DISPLAY_SERVICE_ID = "SERVICE_ID";

    public static final String EXTRA_NOTIFICATION_CLEAR_ALL_MODE = "interaction.extra.NOTIFICATION_CLEAR_ALL_MODE";

    /**
     * bundle key
     */
    public static final String EXTRA_CLEAR_ALL_MODE = "interaction.extra.CLEAR_ALL_MODE";

    /**
     * CUSTOM_DATA_TYPE_KEY, CARD_FEEDBACK_CODE_KEY, NOTIFY_STATE_FAIL_KEY and
     * CARD_FEEDBACK_DATA_KEY name entries of the Bundle that onCustomData receives.
     * CUSTOM_DATA_TYPE_CARD_FEEDBACK and NOTIFY_FAIL are the two data-type values it acts on.
     */
    private static final String CUSTOM_DATA_TYPE_KEY = "custom_data_type";

    private static final String CARD_FEEDBACK_CODE_KEY = "feedback_code";

    private static final String NOTIFY_STATE_FAIL_KEY = "card_state_fail_type";

    private static final String CUSTOM_DATA_TYPE_CARD_FEEDBACK = "feedback";

    private static final String CARD_FEEDBACK_DATA_KEY = "feedback_data";

    /** 清除所有支持 */
    public static final int CLEAR_ALL_SUPPORT = 1;

    /**
     * 清除所有不支持
     */
    public static final int CLEAR_ALL_UNSUPPORT = 2;

    private static final String NOTIFY_FAIL = "notify_fail";

    /**
     * 默认值
     */
    public static final int CLEAR_ALL_DEFAULT = 0;

    /**
     * Reported as the operation reason when display or updateCard refuses a card because the
     * device is in transparent mode and the card opts out.
     */
    private static final String NOT_SUPPORT_SHOW_IN_TRANS_MODE = "notSupportShowInTransMode";

    /**
     * 卡片展示状态监听器
     */
    private static InteractionDisplayObserver mDisplayObserver;

    /** 透明模式变化监听器 */
    private static ContentObserver mTransparentModeObserver;

    /**
     * handle brain data action
     *
     * @param data  brainData
     * @param cache service instance
     */
    public static void handleAction(BrainDataEntity data, BrainDataCacheManager cache) {
        // A null entity is ignored. Any action other than display or disappear is only logged.
        if (data == null) {
            return;
        }
        LogUtil.info(TAG, "handleAction: brainData = %s", data.getData());
        String action = data.getAction();
        if ("display".equals(action)) {
            // A display action with no businessId stops before any observer is registered, because
            // businessId is the key both for finding a showing card and for the cache.
            if (TextUtils.isEmpty(data.getBusinessId())) {
                LogUtil.error(TAG, "checkData: businessId is null");
                return;
            }
            LogUtil.info(TAG, "getInstanceId");
            // Registering here means the observers exist before this call shows a card. Later
            // calls do nothing because both observer fields are already non-null.
            getCallBack();
            // A card counts as showing only if a started message has this businessId as serviceId
            // and reports isDisplaying. A stopped card with the same businessId therefore falls
            // through to display and gets a new instanceId.
            Optional<String> instanceId = getInstanceId(data.getBusinessId());
            if (instanceId.isPresent()) {
                LogUtil.info(TAG, "optional.isPresent()");
                updateCard(data, cache, instanceId.get());
            } else {
                LogUtil.info(TAG, "display");
                display(data, cache);
            }
        } else if ("disappear".equals(action)) {
            disappear(data, cache);
        } else {
            LogUtil.info(TAG, "unexpected action:" + action);
        }
    }

    /**
     * 展示动态卡片
     *
     * @param data       brainData
     * @param brainCache service instance
     */
    private static void display(BrainDataEntity data, BrainDataCacheManager brainCache) {
        // Parses the entity once. An entity that cannot be parsed returns here without being
        // cached or shown.
        String businessId = data.getBusinessId();
        LogUtil.info(TAG, "display: %s", businessId);
        Optional<SceneDynamicInfo> dynamicInfoOptional = DynamicUtils.parse(data);
        if (!dynamicInfoOptional.isPresent()) {
            LogUtil.info(TAG, "isPresent");
            return;
        }
        SceneDynamicInfo dynamicInfo = dynamicInfoOptional.get();
        LogUtil.info(TAG, "dynamicInfo " + dynamicInfo.toString());
        LogUtil.info(TAG, "getStaticCardInfo" + dynamicInfo.getStaticCardInfo());
        // When the card is refused in transparent mode, the entity is still cached, but nothing is
        // displayed and no instanceId mapping is saved.
        if (!cardIsSupportTransMode(data)) {
            SceneReportUtil.reportHaOperateWithUdid("display", data.getBusiness(), businessId,
                data.getData(), NOT_SUPPORT_SHOW_IN_TRANS_MODE);
            brainCache.add(data);
            return;
        }
        String business = data.getBusiness();
        String businessId1 = data.getBusinessId();
        String pinTopBusiness = "";
        String pinTopBusinessId = "";

        // The pin-top fields come from the copy already cached under this businessId, not from the
        // incoming entity. With no cached copy, both stay empty strings.
        JsonObject allData = BrainDataCacheManager.getInstance()
                .get(businessId1)
                .map(BrainDataEntity::getData)
                .orElse(null);
        if (allData != null) {
            pinTopBusiness = JsonUtil.getString(allData, "pinTopBusiness");
            pinTopBusinessId = JsonUtil.getString(allData,
                    "pinTopBusinessId");
            LogUtil.info(
                    TAG,
                    "pinTopBusiness:%s pinTopBusinessId:%s",
                    pinTopBusiness,
                    pinTopBusinessId);
        } else {
            LogUtil.info(TAG, "data is null");
        }

        // A jsParam at the end of cardInfo.cardParam selects the JS card path. Any missing link in
        // that chain gives null and the native path.
        CardInfo.CardParam.JsParam jsParam = Optional.ofNullable(dynamicInfo)
            .map(SceneDynamicInfo::getCardInfo)
            .map(CardInfo::getCardParam)
            .map(CardInfo.CardParam::getJsParam).orElse(null);
        if (jsParam != null) {
            // JS cards are shown only when the device reports JS card support. Otherwise the
            // entity is neither displayed nor cached.
            if (DynamicUtils.isSupportJsCard(ContextUtils.getContext())) {
                InteractionMessage interactionMessage = createJsInteractionMessage(dynamicInfo,
                    jsParam, business, businessId1, pinTopBusiness, pinTopBusinessId);
                LogUtil.info(TAG, "jsParam interactionMessage is %s:  ",
                    interactionMessage.toString());
                // startDisplay is asynchronous: caching and the instanceId mapping happen in its
                // callback, not here.
                startDisplay(interactionMessage, data, brainCache);
            } else {
                LogUtil.error(TAG, "isSupportJsCard is %s:  ", false);
            }
        } else {
            // On the native path the entity is cached before the display call, so it stays cached
            // even when the display result is null.
            InteractionMessage interactionMessage = getDynamicData(data).orElse(null);
            if (interactionMessage == null) {
                LogUtil.error(TAG, "%s: no jsParam interactionMessage is null, return", businessId);
                return;
            }
            LogUtil.error(TAG, "interactionMessage is %s:  ", interactionMessage.toString());
            brainCache.add(data);

            // The native display returns its InteractionResult directly, and the instanceId is
            // read from it.
            InteractionResult result = YoYoInteractionUtils.display(interactionMessage);

            if (result == null) {
                LogUtil.error(TAG, "%s: InteractionDisplayManager startDisplay is null",
                    businessId);
                return;
            }

            String instanceId = result.getInstanceId();
            LogUtil.info(TAG, "%s: instanceId: %s", businessId, instanceId);
            // An empty display mode defaults to aod before saving, so the stored entity always
            // carries a mode on this path.
            if (TextUtils.isEmpty(data.getDisplayMode())) {
                data.setDisplayMode("aod");
            }
            // With saveToDb true, the display is reported and instanceId is mapped to this
            // businessId.
            saveBrainData(data, instanceId, true, brainCache);
        }
    }

    /**
     * startDisplay
     *
     * @param interactionMessage interactionMessage
     * @param data               data
     * @param brainCache         brainCache
     */
    public static void startDisplay(InteractionMessage interactionMessage, BrainDataEntity data,
                                    BrainDataCacheManager brainCache) {
        // The service name used here and for the switch lookup is the entity's category from
        // DynamicUtils, not its business field.
        interactionMessage.setSourcePackageName(ContextUtils.getContext().getPackageName());
        String serviceName = DynamicUtils.getCategoryFromBrainData(data);
        LogUtil.info(TAG, "serviceName is %s:", serviceName);
        interactionMessage.setServiceName(serviceName);
        // Switch state here comes from DynamicUtils per service name, unlike dealSwitchState on
        // the native path, which queries five fixed switch types.
        dealSwitchStateNew(serviceName, interactionMessage);
        LogUtil.error(TAG, "getPackageName is %s:", ContextUtils.getContext().getPackageName());
        // The callback delivers the instanceId assigned by the display manager. Only then are the
        // entity cached and mapped, so a start that never calls back leaves the card out of
        // brainDataMapInstanceId.
        InteractionDisplayManager.startDisplay(interactionMessage,
            interactionResult -> {
                LogUtil.error(TAG, "RESULT CODE is %s:", interactionResult.toString());
                String updateInstanceId = interactionResult.getInstanceId();
                brainCache.add(data);
                saveBrainData(data, updateInstanceId, true, brainCache);
                LogUtil.error(TAG, "startDisplay updateInstanceId is %s:", updateInstanceId);
            });
        // This call does nothing whenever both observer fields are already set, as they are after
        // handleAction.
        getCallBack();
    }

    /**
     * 更新卡片展示数据
     *
     * @param instanceId  Display instanceId
     * @param dynamicInfo dynamicInfo
     * @param businessId  businessId
     * @param jsParam     jsParam
     * @param pinTopBusiness pinTopBusiness
     * @param pinTopBusinessId pinTopBusinessId
     */
    public static void updateDisplayData(SceneDynamicInfo dynamicInfo, String businessId,
            CardInfo.CardParam.JsParam jsParam, String pinTopBusiness, String pinTopBusinessId,
            String instanceId) {
        // Rebuilds the JS card payload from the latest dynamicInfo and hands it to
        // InteractionDisplayManager for the given instanceId. jsParam must be non-null whenever
        // initJsCardData returns an object, because its getters are read inside that branch.
        AppClipData liveClipData = new AppClipData();
        Object jsCardData = DynamicUtils.initJsCardData();
        // The embedded JSON is {} unless the card is not a result card, has a guide copy and no
        // card set exists yet; see getJsCardJsonString.
        String jsonString = getJsCardJsonString(dynamicInfo, businessId, pinTopBusiness, pinTopBusinessId);
        if (jsCardData != null) {
            // The preload flag, the literal 0 and the JSON string are passed in the same order as
            // in createJsInteractionMessage, so an update carries the same shape of data as the
            // first display.
            DynamicUtils.setJsCardDataPrams(jsCardData, DynamicUtils.isSupportPreLoad(jsParam),
                    DynamicUtils.unescapeUnicode(jsParam.getShowUrl()), jsParam.getShowPackageName(),
                    jsParam.getMinPlatformVersion(),
                    jsParam.getVersionCode(), jsParam.getRpkDownloadUrl(), 0,
                    jsonString);
            LogUtil.info(TAG, "updateDisplayData jsCardData is : %s", jsCardData.toString());
        }
        DynamicUtils.setAppClipDataPrams(liveClipData, jsCardData);
        LogUtil.info(TAG, "updateDisplayData liveClipData is : %s", liveClipData.toString());
        InteractionDisplayManager.updateDisplayData(instanceId, liveClipData);
    }

    /**
     * register transparent mode and display observers
     */
    private static void getCallBack() {
        if (mTransparentModeObserver == null) {
            LogUtil.debug(TAG, "mTransparentModeObserver start");
            mTransparentModeObserver = new ContentObserver(
                    new Handler(ContextUtils.getContext().getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    LogUtil.debug(TAG, "mTransparentModeObserver onChange");
                    onTransparentModeChanged();
                }
            };
            // notifyForDescendants is false, so only a change to this exact setting URI triggers
            // onChange.
            ContextUtils.getContext()
                    .getContentResolver()
                    .registerContentObserver(
                            Settings.System.getUriFor("system_current_transparent_mode"),
                            false,
                            mTransparentModeObserver);
        }
        if (mDisplayObserver == null) {
            mDisplayObserver = new InteractionDisplayObserver() {
                // Handles JS card feedback. feedback_data is JSON whose msg value is itself parsed
                // as JSON. In that inner object, abilityKey click dismisses the card; any other
                // key expects a further msg that names the cards to add.
                public void onCustomData(String instanceId, SystemEntrance systemEntrance,
                        Shape shape, Bundle bundle) {
                    LogUtil.debug(TAG, "onCustomData instanceId is %s:", instanceId);
                    if (bundle != null) {
                        // feedbackCode defaults to 0 and is only logged. A missing or empty
                        // custom_data_type ends handling.
                        int feedbackCode = bundle.getInt(CARD_FEEDBACK_CODE_KEY, 0);
                        String dataType = bundle.getString(CUSTOM_DATA_TYPE_KEY, "");
                        if (TextUtils.isEmpty(dataType)) {
                            LogUtil.warn(TAG, "dataType is empty or null.");
                            return;
                        }

                        if (TextUtils.equals(CUSTOM_DATA_TYPE_CARD_FEEDBACK, dataType)) {
                            String stringData = bundle.getString(CARD_FEEDBACK_DATA_KEY);
                            LogUtil.debug(TAG, "feedback_code is %s: feedback_data is %s:",
                                feedbackCode, stringData);
                            if (TextUtils.isEmpty(stringData)) {
                                LogUtil.warn(TAG, "stringData is empty or null.");
                                return;
                            }
                            try {
                                // optString with an empty default turns a missing msg into an
                                // empty string rather than an exception. Malformed JSON at any
                                // level is caught below and only logged.
                                String msgString = new JSONObject(stringData).optString("msg", "");
                                LogUtil.debug(TAG, "msgString is %s:", msgString);
                                if (!msgString.isEmpty()) {
                                    JSONObject jsonObject = new JSONObject(msgString);
                                    String param = jsonObject.optString("abilityKey", "");
                                    // A click dismisses the card through disappearByJsCard, which
                                    // looks up the entity by instanceId.
                                    if (TextUtils.equals("click", param)) {
                                        disappearByJsCard(instanceId, BrainDataCacheManager.getInstance());
                                    } else {
                                        String msgString2 = jsonObject.optString("msg", "");
                                        LogUtil.debug(TAG, "msgString2 is %s:",msgString2);
                                        if (!msgString2.isEmpty()) {
                                            // Example: an inner msg holding only mainCard
                                            // APP_SUGGEST_S and businessId b1 makes getLink return
                                            // the addcard URL with actionType addAppRec, and the
                                            // card is then refreshed.
                                            JSONObject jsonObject2 = new JSONObject(msgString2);
                                            String businessId = jsonObject2.optString("businessId",
                                                    "");
                                            String mainCard = jsonObject2.optString("mainCard", "");
                                            String extraCard = jsonObject2.optString("extraCard", "");
                                            String pinTopBusiness = jsonObject2.optString("pinTopBusiness", "");
                                            String pinTopBusinessId = jsonObject2.optString("pinTopBusinessId", "");

                                            LogUtil.debug(TAG, "mainCard is %s: extraCard is "
                                                            + "%s: businessId is %s:", mainCard, extraCard,
                                                    businessId);
                                            String linkStr = getLink(mainCard, extraCard);
                                            LogUtil.info(TAG, "linkStr :%s", linkStr);
                                            // The entity is found through the instanceId mapping,
                                            // not through the businessId in the message. If there
                                            // is no mapping or no cache entry, null is passed on.
                                            BrainDataEntity brainData = BrainDataCacheManager.getInstance()
                                                    .get(brainDataMapInstanceId.get(instanceId))
                                                    .orElse(null);
                                            // Runs on the observer's callback thread and blocks it
                                            // for about one second inside addCardIntentByJsCard.
                                            addCardIntentByJsCard(businessId, linkStr,
                                                    pinTopBusiness, pinTopBusinessId,
                                                    instanceId, brainData);
                                        } else {
                                            LogUtil.warn(TAG, "msgString2 is empty or invalid.");
                                        }
                                    }
                                } else {
                                    LogUtil.warn(TAG, "msgString is empty or invalid.");
                                }
                            } catch (JSONException e) {
                                LogUtil.error(TAG, "JSON parsing error: %s", e.getMessage());
                            } catch (Exception e) {
                                LogUtil.error(TAG, "onCustomData Exception: %s", e.getMessage());
                            }
                        } else if (TextUtils.equals(NOTIFY_FAIL, dataType)) {
                            // For notify_fail only the failure type is logged. Every other data
                            // type is ignored.
                            int stringNotifyStateFail = bundle.getInt(NOTIFY_STATE_FAIL_KEY);
                            LogUtil.debug(TAG, "stringNotifyStateFail is %s:", stringNotifyStateFail);
                        }
                    }
                }

                @Override
                public void onDisplayShowed(String instanceId, SystemEntrance systemEntrance,
                        Shape shape) {
                    LogUtil.debug(TAG, "onDisplayShowed instanceId is %s:", instanceId);
                }

                @Override
                public void onDisplayHidden(String instanceId, SystemEntrance systemEntrance,
                        Shape shape) {
                    LogUtil.debug(TAG, "onDisplayHidden instanceId is %s:", instanceId);
                }

                public void onDisplayStopped(String instanceId) {
                    LogUtil.debug(TAG, "onDisplayStopped instanceId is %s:", instanceId);
                }

                public void onDisplayRemoved(String instanceId, SystemEntrance systemEntrance,
                        Shape shape) {
                    // Acts only on removals that come from the notification center for a started
                    // message of clip type 4. Removals from other entrances, or of other clip
                    // types, change nothing here.
                    LogUtil.debug(TAG, "onDisplayRemoved instanceId is %s:", instanceId);
                    if (TextUtils.isEmpty(instanceId)) {
                        return;
                    }
                    LogUtil.info(TAG, "onDisplayRemoved disappearCard, instanceId:%s", instanceId);
                    if (!SystemEntrance.NOTIFICATION_CENTER.equals(systemEntrance)) {
                        LogUtil.info(TAG,
                                "onDisplayRemoved disappearCard, instanceId:%s not "
                                        + "notificationCenter",
                                instanceId);
                        return;
                    }
                    Map<String, InteractionMessage> messageMap =
                            InteractionDisplayManager.getStartedInteractionMessage();
                    if (messageMap != null && messageMap.containsKey(instanceId)) {
                        // appClipType 4: JS card
                        if (4 == messageMap.get(instanceId).getAppClipInfo().appClipType) {
                            LogUtil.info(
                                    TAG,
                                    "onDisplayRemoved disappearCard, instanceId:%s success",
                                    instanceId);
                            // The display is stopped first. Then the row fetched by businessId is
                            // written back with action disappear, while onTransparentModeChanged
                            // selects rows whose action is display.
                            YoYoInteractionUtils.stopDisplay(instanceId);
                            String businessId = brainDataMapInstanceId.get(instanceId);
                            if (!TextUtils.isEmpty(businessId)) {
                                LogUtil.info(TAG, "onDisplayRemoved disappearCard, businessId:%s",
                                        businessId);
                                BrainDataEntity brainData = BrainDataDBManager.getInstance()
                                        .queryBrainDataById(businessId);
                                brainData.setAction("disappear");
                                BrainDataDBManager.getInstance().insertBrainData(brainData);
                                // Both the instance mapping and the cache entry are dropped, so a
                                // later display for this businessId finds no cached copy and reads
                                // its pin-top fields as empty.
                                brainDataMapInstanceId.remove(instanceId);
                                BrainDataCacheManager.getInstance().delete(businessId);
                            }
                        }
                    }
                }
            };
            LogUtil.info(TAG, "getCallback addDisplayObserver");
            InteractionDisplayManager.addDisplayObserver(mDisplayObserver);
        }
    }

    /**
     * 更新动态卡片
     *
     * @param data       brainData
     * @param brainCache service instance
     * @param instanceId displayInstanceId
     */
    private static void updateCard(BrainDataEntity data, BrainDataCacheManager brainCache,
        String instanceId) {
        // Refreshes a card already showing under instanceId and keeps that instanceId. As in
        // display, the pin-top fields come from the cached copy.
        String businessId = data.getBusinessId();
        String pinTopBusiness = "";
        String pinTopBusinessId = "";
        JsonObject allData = BrainDataCacheManager.getInstance()
                .get(businessId)
                .map(BrainDataEntity::getData)
                .orElse(null);
        if (allData != null) {
            pinTopBusiness = JsonUtil.getString(allData, "pinTopBusiness");
            pinTopBusinessId = JsonUtil.getString(allData,
                    "pinTopBusinessId");
            LogUtil.info(
                    TAG,
                    "pinTopBusiness:%s pinTopBusinessId:%s",
                    pinTopBusiness,
                    pinTopBusinessId);
        } else {
            LogUtil.info(TAG, "data is null");
        }
        Optional<SceneDynamicInfo> dynamicInfoOptional = DynamicUtils.parse(data);
        if (!dynamicInfoOptional.isPresent()) {
            LogUtil.info(TAG, "isPresent");
            return;
        }
        SceneDynamicInfo dynamicInfo = dynamicInfoOptional.get();
        LogUtil.info(TAG, "dynamicInfo " + dynamicInfo.toString());
        LogUtil.info(TAG, "getStaticCardInfo" + dynamicInfo.getStaticCardInfo());
        // If the card now opts out of transparent mode, the showing instance is stopped and the
        // entity cached, but its existing mapping is left in place.
        if (!cardIsSupportTransMode(data)) {
            SceneReportUtil.reportHaOperateWithUdid("updateData", data.getBusiness(),
                    data.getBusinessId(), data.getData(), NOT_SUPPORT_SHOW_IN_TRANS_MODE);
            YoYoInteractionUtils.stopDisplay(instanceId);
            brainCache.add(data);
            return;
        }
        CardInfo.CardParam.JsParam jsParam = Optional.ofNullable(dynamicInfo)
            .map(SceneDynamicInfo::getCardInfo)
            .map(CardInfo::getCardParam)
            .map(CardInfo.CardParam::getJsParam).orElse(null);

        // On the JS update path the payload is pushed to the instance, and the entity is then
        // cached and mapped again under the same instanceId.
        if (jsParam != null) {
            updateDisplayData(dynamicInfo, businessId, jsParam, pinTopBusiness, pinTopBusinessId,
                    instanceId);
            brainCache.add(data);
            saveBrainData(data, instanceId, true, brainCache);
            return;
        }
        // On the native update path a fresh message is built and applied with updateDisplayState.
        // A null result leaves the entity cached but neither reported nor remapped.
        InteractionMessage interactionMessage = getDynamicData(data).orElse(null);
        if (interactionMessage == null) {
            LogUtil.error(TAG, "%s: interactionMessage is null, return", businessId);
            return;
        }
        brainCache.add(data);
        InteractionResult result = YoYoInteractionUtils.updateDisplayState(instanceId, interactionMessage);
        if (result == null) {
            LogUtil.error(TAG, "%s: InteractionDisplayManager updateDisplay is null", businessId);
            return;
        }
        LogUtil.info(TAG, "%s: updateCard instanceId: %s, InteractionResult = %s", businessId,
            instanceId, result);
        if (TextUtils.isEmpty(data.getDisplayMode())) {
            data.setDisplayMode("aod");
        }
        saveBrainData(data, instanceId, true, brainCache);
    }

    /** updateCardByJsCard */
    private static void updateCardByJsCard(
            BrainDataEntity data, String instanceId, BrainDataCacheManager brainCache) {
        // Unlike updateCard, this reads the pin-top fields from the entity passed in and skips the
        // transparent-mode check. An entity without jsParam is left untouched. data must be
        // non-null because its businessId is read first.
        String businessId = data.getBusinessId();
        String pinTopBusinessId = "";
        String pinTopBusiness = "";
        JsonObject allData = data.getData();
        if (allData != null) {
            pinTopBusiness = JsonUtil.getString(allData, "pinTopBusiness");
            pinTopBusinessId = JsonUtil.getString(allData,
                            "pinTopBusinessId");
            LogUtil.info(
                    TAG,
                    "pinTopBusiness:%s pinTopBusinessId:%s",
                    pinTopBusiness,
                    pinTopBusinessId);
        } else {
            LogUtil.info(TAG, "data is null");
        }

        Optional<SceneDynamicInfo> dynamicInfoOptional = DynamicUtils.parse(data);
        if (!dynamicInfoOptional.isPresent()) {
            LogUtil.info(TAG, "isPresent");
            return;
        }
        SceneDynamicInfo dynamicInfo = dynamicInfoOptional.get();
        LogUtil.info(TAG, "dynamicInfo " + dynamicInfo.toString());
        LogUtil.info(TAG, "getStaticCardInfo" + dynamicInfo.getStaticCardInfo());

        CardInfo.CardParam.JsParam jsParam = Optional.ofNullable(dynamicInfo)
                .map(SceneDynamicInfo::getCardInfo)
                .map(CardInfo::getCardParam)
                .map(CardInfo.CardParam::getJsParam).orElse(null);
        if (jsParam != null) {
            updateDisplayData(dynamicInfo, businessId, jsParam,
                    pinTopBusiness, pinTopBusinessId, instanceId);
            brainCache.add(data);
            saveBrainData(data, instanceId, true, brainCache);
        }
    }

    /**
     * 保存动态卡片到BrainData
     *
     * @param data       brainData
     * @param instanceId displayInstanceId
     * @param saveToDb   whether to report the display
     * @param brainCache service instance
     */
    private static void saveBrainData(
        BrainDataEntity data,
        String instanceId,
        boolean saveToDb,
        BrainDataCacheManager brainCache) {
        // Adds instanceId under dynamicInstanceId to the JSON from getData before reporting, so
        // getData must be non-null. The mapping and cache are updated whatever saveToDb is.
        JsonObject jsonObject = data.getData();
        jsonObject.addProperty(DYNAMIC_INSTANCEID, instanceId);
        if (saveToDb) {
            LogUtil.info(TAG, "saveBrainData %s", instanceId);
            YoYoInteractionReportUtil.reportDisplay(data.getBusiness(), jsonObject);
        }
        // Saving again for the same instanceId overwrites its entry. A new instanceId for the same
        // business adds a second entry beside the old one.
        brainDataMapInstanceId.put(instanceId, data.getBusinessId());
        brainCache.add(data);
    }

    /**
     * disappear card
     *
     * @param data       brainData
     * @param brainCache service instance
     */
    private static void disappear(BrainDataEntity data, BrainDataCacheManager brainCache) {
        // Only a card currently displaying for this businessId is stopped. If none is found, the
        // entity is neither cached nor mapped. saveToDb false records the mapping and caches the
        // entity without reporting.
        String businessId = data.getBusinessId();
        LogUtil.info(TAG, "disappear");
        getInstanceId(businessId)
            .ifPresent(instanceId -> {
                LogUtil.info(
                    TAG,
                    "disappearCard, businessId:%s, instanceId:%s",
                    businessId,
                    instanceId);
                YoYoInteractionUtils.stopDisplay(instanceId);
                saveBrainData(data, instanceId, false, brainCache);
            });
    }

    private static void setExitLocation(String value,
        ArrayMap<SystemEntrance, ArraySet<Shape>> entranceShapes) {
        // Only the two card constants add an entrance, and any other value leaves entranceShapes
        // unchanged. A switch on a String needs a non-null value.
        switch (value) {
            case NOTIFICATION_CENTER_CARD:
                addEntranceShape(entranceShapes, SystemEntrance.NOTIFICATION_CENTER, Shape.CARD);
                break;
            case LOCK_SCREEN_CARD:
                addEntranceShape(entranceShapes, SystemEntrance.LOCK_SCREEN, Shape.CARD);
                break;
            default:
                break;
        }
    }

    private static void addEntranceShape(ArrayMap<SystemEntrance, ArraySet<Shape>> entranceShapes,
        SystemEntrance entrance, Shape shape) {
        // Groups shapes by entrance and creates the set on first use. ArraySet drops a repeated
        // shape, so adding notification-center CARD twice leaves one entry. A null shape is
        // ignored.
        if (shape == null) {
            return;
        }
        ArraySet<Shape> shapes = entranceShapes.get(entrance);
        if (shapes == null) {
            shapes = new ArraySet<>();
            entranceShapes.put(entrance, shapes);
        }
        shapes.add(shape);
    }

    /**
     * Builds the native card message. It returns empty only when the entity cannot be parsed.
     */
    public static Optional<InteractionMessage> getDynamicData(BrainDataEntity data) {
        LogUtil.info(TAG, "getDynamicData" + data.toString());
        Optional<SceneDynamicInfo> dynamicInfoOptional = DynamicUtils.parse(data);
        if (!dynamicInfoOptional.isPresent()) {
            LogUtil.info(TAG, "isPresent");
            return Optional.empty();
        }
        SceneDynamicInfo dynamicInfo = dynamicInfoOptional.get();
        LogUtil.info(TAG, "dynamicInfo " + dynamicInfo.toString());
        LogUtil.info(TAG, "getStaticCardInfo " + dynamicInfo.getStaticCardInfo());
        String businessName = data.getBusiness();
        String businessId = data.getBusinessId();

        InteractionMessage interactionMessage = new InteractionMessage();
        // Display shapes are set only for this material format with a non-empty client list.
        // Example: a list with DYNAMIC_NOTIFY and LOCK_NOTIFY gives the notification center and
        // the lock screen, each with CARD; a list with neither gives an empty map.
        if ("605-25-9".equals(Optional.ofNullable(dynamicInfo).map(SceneDynamicInfo::getBaseInfo)
                .map(BaseInfo::getMaterialFormat)
                .orElse("")) && ListUtils.isNotEmpty(dynamicInfo.getClientList())) {
            ArrayMap<SystemEntrance, ArraySet<Shape>> entranceShapes = new ArrayMap<>();
            LogUtil.info(TAG, "InteractionMessage");
            List<String> clientSceneList = dynamicInfo.getClientList();
            if (clientSceneList.contains("DYNAMIC_NOTIFY")) {
                setExitLocation(NOTIFICATION_CENTER_CARD, entranceShapes);
                LogUtil.info(TAG, "DYNAMIC_NOTIFY");
            }
            if (clientSceneList.contains("LOCK_NOTIFY")) {
                setExitLocation(LOCK_SCREEN_CARD, entranceShapes);
                LogUtil.info(TAG, "LOCK_NOTIFY");
            }
            interactionMessage.setDisplayShapes(entranceShapes);
            LogUtil.info(TAG, "setDisplayShapes");
        }

        interactionMessage.setServiceName(businessName);
        interactionMessage.setServiceId(businessId);
        // Native cards use DEFAULT_INTENT_LEVEL, while createJsInteractionMessage passes L44.
        interactionMessage.setDegreeLevel(DEFAULT_INTENT_LEVEL);
        dealClip(interactionMessage, dynamicInfo);
        // Switch state for native cards comes from five synchronous queries in a row, each waiting
        // up to a second, so this call can block for several seconds.
        dealSwitchState(businessName, interactionMessage);
        Bundle bundle = new Bundle();
        // The observed packages always start with this app's package. A non-empty capsule shield
        // app from the material content is appended as a second entry.
        String maskPkg = dynamicInfoOptional.map(SceneDynamicInfo::getStaticCardInfo)
                .map(StaticCardInfo::getMaterialContent)
                .map(StaticCardInfo.MaterialContent::getCapsuleShieldApp)
                .orElse("");
        ArrayList<String> list = new ArrayList<>();
        list.add("com.hihonor.assistant");
        if (!TextUtils.isEmpty(maskPkg)) {
            list.add(maskPkg);
        }
        bundle.putStringArrayList(EXTRA_OBSERVE_PACKAGES, list);
        bundle.putString("businessId", businessId);
        bundle.putBundle("repoInfo", getRepoInfo(dynamicInfo));
        interactionMessage.setExtra(bundle);
        // The AppClipInfo is looked up by the plugin name string, while JS cards build one with
        // type 4; onDisplayRemoved checks that type.
        AppClipInfo appClipInfo =
            AppClipManager.queryAppClipInfo(
                ContextUtils.getContext().getString(R.string.plugin_scene_dynamic_name));
        interactionMessage.setAppClipInfo(appClipInfo);
        return Optional.of(interactionMessage);
    }

    private static void dealSwitchState(String businessName, InteractionMessage interactionMessage) {
        // Fills a ServiceSwitchInfo for the given name with the opened and closed arrays from
        // queryChildSwitchStatus.
        ServiceSwitchInfo serviceSwitchInfo = new ServiceSwitchInfo(businessName);
        Pair<ServiceSwitch[], ServiceSwitch[]> pair = queryChildSwitchStatus();
        serviceSwitchInfo.addOpenedSwitch(pair.first);
        serviceSwitchInfo.addClosedSwitch(pair.second);
        interactionMessage.setServiceSwitchInfo(serviceSwitchInfo);
    }

    private static void dealSwitchStateNew(String businessName,
                                           InteractionMessage interactionMessage) {
        ServiceSwitchInfo serviceSwitchInfo = new ServiceSwitchInfo(businessName);
        Pair<ServiceSwitch[], ServiceSwitch[]> pair = DynamicUtils.queryChildSwitchStatus(businessName);
        serviceSwitchInfo.addOpenedSwitch(pair.first);
        serviceSwitchInfo.addClosedSwitch(pair.second);
        interactionMessage.setServiceSwitchInfo(serviceSwitchInfo);
    }

    private static void dealClip(
        InteractionMessage interactionMessage, SceneDynamicInfo dynamicInfo) {
        // Capsule data is attached only when dynamicInfo finds DYNAMIC_CAPSULE. Otherwise the
        // message carries no AppClipData from this method.
        if (dynamicInfo.find("DYNAMIC_CAPSULE")) {
            AppClipData appClipData = new AppClipData();
            appClipData.setCapsuleData(getCapsuleInfo(dynamicInfo));
            interactionMessage.setAppClipData(appClipData);
        }
    }

    /**
     * get capsuleInfo
     *
     * @param dynamicInfo dynamicInfo
     * @return capsuleInfo
     */
    @NonNull
    public static CapsuleData getCapsuleInfo(@NonNull SceneDynamicInfo dynamicInfo) {
        // Always uses the image_text_text template and the default capsule icon name. A missing
        // capsule text gives a one-element array holding an empty string.
        CapsuleData capsuleData = new CapsuleData();
        capsuleData.setStatusBarTemplate("image_text_text");

        String capsuleText =
                Optional.ofNullable(dynamicInfo)
                        .map(SceneDynamicInfo::getStaticCardInfo)
                        .map(StaticCardInfo::getMaterialContent)
                        .map(StaticCardInfo.MaterialContent::getCapsuleText)
                        .orElse("");
        capsuleData.setMainContent(new String[]{capsuleText});
        capsuleData.setIcon("scene_plugin_dynamic_capsule_default", null);
        capsuleData.setBrandColor(getResourceMappingType(dynamicInfo));
        capsuleData.setExtraData(getExtraData(dynamicInfo));
        return capsuleData;
    }

    public static Pair<ServiceSwitch[], ServiceSwitch[]> queryChildSwitchStatus() {
        // Each of the five switch types lands in exactly one of the two arrays, in query order.
        // Example: with only notification and aod on, opened is NOTIFICATION, AOD and closed is
        // NEGATIVE_SCREEN_CARD, LAUNCHER_CARD, MULTIPLE_DEVICE.
        List<ServiceSwitch> openedSwitch = new ArrayList<>();
        List<ServiceSwitch> closedSwitch = new ArrayList<>();
        boolean notificationStatus = querySwitchState("notification");
        dealServiceSwitch(
            notificationStatus,
            ServiceSwitch.NOTIFICATION,
            openedSwitch,
            closedSwitch);
        boolean aodStatus = querySwitchState("aod_dynamic_display");
        dealServiceSwitch(aodStatus, ServiceSwitch.AOD, openedSwitch, closedSwitch);
        boolean negativeCardStatus = querySwitchState("hiboard_card_set");
        dealServiceSwitch(
            negativeCardStatus,
            ServiceSwitch.NEGATIVE_SCREEN_CARD,
            openedSwitch,
            closedSwitch);
        boolean launcherCardStatus = querySwitchState("launcher_card_set");
        dealServiceSwitch(
            launcherCardStatus,
            ServiceSwitch.LAUNCHER_CARD,
            openedSwitch,
            closedSwitch);
        boolean blockCardStatus = querySwitchState("multi_device_card_set");
        dealServiceSwitch(
            blockCardStatus,
            ServiceSwitch.MULTIPLE_DEVICE,
            openedSwitch,
            closedSwitch);
        LogUtil.info(
            TAG,
            "%b,%b,%b,%b,%b",
            notificationStatus,
            aodStatus,
            negativeCardStatus,
            launcherCardStatus,
            blockCardStatus);
        return new Pair<>(
            openedSwitch.toArray(new ServiceSwitch[0]),
            closedSwitch.toArray(new ServiceSwitch[0]));
    }

    private static void dealServiceSwitch(
        boolean status,
        ServiceSwitch serviceSwitch,
        List<ServiceSwitch> openedSwitch,
        List<ServiceSwitch> closedSwitch) {
        if (status) {
            openedSwitch.add(serviceSwitch);
        } else {
            closedSwitch.add(serviceSwitch);
        }
    }


    /**
     * 查询开关状态
     *
     * @param type switch type
     * @return whether the switch is on
     */
    public static boolean querySwitchState(String type) {
        // Sends a route request through the Dispatcher and blocks up to 1000 ms for its callback.
        // Only the exact result "1" means on; any other result, a failure or a timeout gives
        // false.
        LogUtil.info(TAG, "querySwitchState:%s", type);
        JsonObject jsonGsonObject = new JsonObject();
        jsonGsonObject.addProperty("business", "taxi");
        jsonGsonObject.addProperty("type", type);
        String requestParams = jsonGsonObject.toString();
        // A one-element array lets the anonymous callback write the answer that this method
        // returns after the wait.
        boolean switchState[] = new boolean[1];
        final String url = "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=" + requestParams;
        CountDownLatch latch = new CountDownLatch(1);
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url, new IModuleDispatcherCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.info(TAG, "querySwitchByBusiness onSuccess result:%s", result);
                if ("1".equals(result)) {
                    switchState[0] = true;
                }
                latch.countDown();
            }

            @Override
            public void onFail(String errMsg) {
                switchState[0] = false;
                latch.countDown();
            }
        });

        try {
            // The boolean returned by await is ignored. On timeout the method returns whatever the
            // callback has written so far, which is false unless "1" already arrived.
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException exception) {
            LogUtil.error(TAG, "querySwitchState wait Interrupted");
        }
        return switchState[0];
    }


    private static CapsuleData.ExtraData getExtraData(SceneDynamicInfo dynamicInfo) {
        // The status bar data carries the business name. The AOD data uses a fixed background name
        // and the full resource name of ic_souce_balance, which getResourceName returns in
        // package:type/entry form.
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        statusBarData.setBusinessName(dynamicInfo.getBusiness());
        String capsuleShowLogo = dynamicInfo.getCapsuleShowLogo().orElse("");
        extraData.setStatusBarData(statusBarData);
        CapsuleData.AodData aodData = new CapsuleData.AodData();
        aodData.setBackground("scene_plugin_aod_bg", "");
        String resourceName =
            ContextUtils.getContext().getResources().getResourceName(R.drawable.ic_souce_balance);
        LogUtil.debug(TAG, "resourceName:%s", resourceName);
        aodData.setIllustration(resourceName, "");
        extraData.setAodData(aodData);
        return extraData;
    }

    @NonNull
    private static Bundle getRepoInfo(SceneDynamicInfo dynamicInfo) {
        // dynamicInfo must be non-null because Optional.of throws on null. The bundle marks double
        // reporting with "1", carries the unique id (empty when absent) and the udid, and nests
        // the package, session, businessId and business name.
        String uniqueId = Optional.of(dynamicInfo)
                .map(SceneDynamicInfo::getBaseInfo)
                .map(BaseInfo::getUniqueId)
                .orElse("");
        Bundle repoInfo = new Bundle();
        repoInfo.putString("isDoubleReport", "1");
        repoInfo.putString("uniqueId", uniqueId);
        repoInfo.putString("uuidReportInfo",dynamicInfo.getUdid());
        Bundle extra = new Bundle();
        extra.putString("noticePkg", dynamicInfo.getPackageName());
        extra.putString("sessionId", dynamicInfo.getSessionId());
        extra.putString("businessId", dynamicInfo.getBusinessId());
        extra.putString("businessName", dynamicInfo.getBusiness());
        repoInfo.putBundle("extra", extra);
        String businessId = dynamicInfo.getBusinessId();
        return repoInfo;
    }

    public static Optional<String> getInstanceId(String businessId) {
        // Returns the key of the first started message, in the map's iteration order, whose
        // serviceId equals businessId and that is displaying. A null or empty map, or no match,
        // gives empty. TextUtils.equals treats two nulls as equal.
        Map<String, InteractionMessage> interactionMessageMap =
            InteractionDisplayManager.getStartedInteractionMessage();
        if (interactionMessageMap != null && !interactionMessageMap.isEmpty()) {
            for (Map.Entry<String, InteractionMessage> entry :
                interactionMessageMap.entrySet()) {
                InteractionMessage message = entry.getValue();
                if (TextUtils.equals(message.getServiceId(), businessId)
                    && message.isDisplaying()) {
                    return Optional.ofNullable(entry.getKey());
                }
            }
        } else {
            LogUtil.warn(TAG, "current not show dynamicCard");
        }
        return Optional.empty();
    }

    /**
     * get resourceType
     *
     * @param sceneDynamicInfo sceneDynamicInfo
     * @return resourceType
     */
    private static int getResourceMappingType(@NonNull SceneDynamicInfo sceneDynamicInfo) {
        // Maps twelve exact capsule background strings to 1 through 12. Anything else, including
        // an empty or absent value, gives 0. The match is case-sensitive, so "#33A5FF" gives 1 but
        // "#33a5ff" gives 0.
        String hex = Optional.ofNullable(sceneDynamicInfo.getStaticCardInfo())
            .map(StaticCardInfo::getMaterialContent)
            .map(StaticCardInfo.MaterialContent::getCapsuleBgColor)
            .orElse("");
        if (TextUtils.equals(hex, "#33A5FF")) {
            return 1;
        } else if (TextUtils.equals(hex, "#51C4F2")) {
            return 2;
        } else if (TextUtils.equals(hex, "#7AD9DD")) {
            return 3;
        } else if (TextUtils.equals(hex, "#6AD481")) {
            return 4;
        } else if (TextUtils.equals(hex, "#A4DB49")) {
            return 5;
        } else if (TextUtils.equals(hex, "#A37EF7")) {
            return 6;
        } else if (TextUtils.equals(hex, "#E65AA0")) {
            return 7;
        } else if (TextUtils.equals(hex, "#F35652")) {
            return 8;
        } else if (TextUtils.equals(hex, "#F57A48")) {
            return 9;
        } else if (TextUtils.equals(hex, "#FFA826")) {
            return 10;
        } else if (TextUtils.equals(hex, "#FFD442")) {
            return 11;
        } else if (TextUtils.equals(hex, "#CBCCCF")) {
            return 12;
        } else {
            return 0;
        }
    }

    private static InteractionMessage getStartedInteractionMessageByLevel(String degreeLevel,
        String businessName, String businessId) {
        InteractionMessage interactionMessage = new InteractionMessage();
        interactionMessage.setServiceName(businessName);
        interactionMessage.setServiceId(businessId);
        interactionMessage.setDegreeLevel(degreeLevel);
        AppClipInfo appClipInfo =
            AppClipManager.queryAppClipInfo(
                ContextUtils.getContext().getString(R.string.plugin_scene_dynamic_name));
        interactionMessage.setAppClipInfo(appClipInfo);

        return interactionMessage;
    }

    public static PendingIntent buildClickScenePendingIntent(
        Context context, SceneDynamicInfo dynamicInfo, String clickStatusBar, int requesCode, String dynamicBusinessId) {
        // Targets SceneDynamicWidgetProvider with the ITEM_CLICK action. The request code is
        // dynamicBusinessId.hashCode(), so dynamicBusinessId must be non-null. A second call for
        // the same business reuses the PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras.
        Intent intent = new Intent(context, SceneDynamicWidgetProvider.class);
        intent.setAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK");
        LogUtil.info(TAG, "buildClickScenePendingIntent: %s", dynamicBusinessId);
        addSceneClickIntentExtra(intent, dynamicBusinessId, dynamicInfo, clickStatusBar);
        PendingIntent pendingIntent =
            PendingIntent.getBroadcast(
                context,
                    dynamicBusinessId.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    public static PendingIntent buildAddCardPendingIntent(
        Context context,
        String dynamicBusinessId,
        String dynamicBusinessName,
        String addUrl,
        String pinTopBusiness,
        String pinTopBusinessId) {
        LogUtil.info(TAG, "buildAddCardPendingIntent: %s", addUrl);
        // Uses the same request code as the click intent for this business. Because its action and
        // data URI differ, the system keeps it as a separate PendingIntent; repeat calls with the
        // same business and URL get fresh extras.
        Intent intent = new Intent(context, SceneDynamicWidgetProvider.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("addCardType", "addCard");
        intent.putExtra("dynamicBusinessId", dynamicBusinessId);
        intent.putExtra("dynamicBusinessName" ,dynamicBusinessName);
        intent.putExtra("jumpUrl", addUrl);
        intent.putExtra("pinTopBusiness", pinTopBusiness);
        intent.putExtra("pinTopBusinessId", pinTopBusinessId);
        // addUrl becomes the intent data, so the URL is carried both as data and as the jumpUrl
        // extra.
        intent.setData(android.net.Uri.parse(addUrl));
        try {
            intent.setPackage("com.hihonor.assistant");
        } catch (Exception e) {
            LogUtil.error(TAG, "setPackage error");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent =
            PendingIntent.getBroadcast(
                context,
                    dynamicBusinessId.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    public static void addCardIntentByJsCard(
        String dynamicBusinessId,
        String addUrl,
        String pinTopBusiness,
        String pinTopBusinessId,
        String instanceId,
        BrainDataEntity data) {
        LogUtil.info(TAG, "buildAddCardPendingIntentByJsCard: %s", addUrl);
        // The Intent only collects extras for DynamicJumpUtils.jump and is not sent. After the
        // jump the thread sleeps one second and then refreshes the card under the same instanceId.
        // An interrupt cuts the wait short and sets the interrupt flag again.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("addCardType", "addCard");
        intent.putExtra("dynamicBusinessId", dynamicBusinessId);
        intent.putExtra("jumpUrl",addUrl);
        intent.putExtra("pinTopBusiness", pinTopBusiness);
        intent.putExtra("pinTopBusinessId", pinTopBusinessId);
        intent.setData(android.net.Uri.parse(addUrl));
        try {
            intent.setPackage("com.hihonor.assistant");
        } catch (Exception e) {
            LogUtil.error(TAG, "setPackage error");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                DynamicJumpUtils.jump(extras);
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // updateCardByJsCard reads the pin-top fields from data, not from the pin-top
                // arguments of this method.
                updateCardByJsCard(data, instanceId, BrainDataCacheManager.getInstance());
            } else {
                LogUtil.info(TAG, "bundle null");
            }
        }
    }

    public static void addSceneClickIntentExtra(
        Intent intent, String dynamicBusinessId, SceneDynamicInfo dynamicInfo, String clickSource) {
        // Puts the business name, id, click source and package, plus the link info serialised to
        // JSON when present. dynamicInfo must be non-null.
        intent.putExtra("dynamicBusinessName", dynamicInfo.getBusiness());
        intent.putExtra("dynamicBusinessId", dynamicBusinessId);
        intent.putExtra("clickSource", clickSource);
        intent.putExtra("dynamicPackageName", dynamicInfo.getPackageName());
        if (dynamicInfo.getLinkInfo() != null) {
            LinkInfo link = dynamicInfo.getLinkInfo();
            if (link != null) {
                LogUtil.info(TAG, "link: %s", link.toString());
                intent.putExtra("linkInfo", JsonUtil.beanToJson(link));
            }
        }
        LogUtil.info(TAG, "link: is", "null");
    }

    private static InteractionMessage createJsInteractionMessage(SceneDynamicInfo dynamicInfo,
        CardInfo.CardParam.JsParam jsParam, String businessName, String businessId,
        String pinTopBusiness, String pinTopBusinessId) {
        // Builds the JS card message with level L44 and the JS payload. Its only entrance shape is
        // the notification-center CARD, it uses clip type 4 and a deep link, a tap opens the flow
        // setting activity, and the extras declare clear-all support and report info.
        InteractionMessage interactionMessage = new InteractionMessage();
        DynamicUtils
            .setInteractionMessageParams(interactionMessage, businessName, businessId,
                "L44");

        AppClipData liveClipData = new AppClipData();
        Object jsCardData = DynamicUtils.initJsCardData();
        String jsonString = getJsCardJsonString(dynamicInfo, businessId, pinTopBusiness, pinTopBusinessId);
        if (jsCardData != null) {
            DynamicUtils
                .setJsCardDataPrams(jsCardData, DynamicUtils.isSupportPreLoad(jsParam),
                    DynamicUtils.unescapeUnicode(jsParam.getShowUrl()), jsParam.getShowPackageName(),
                    jsParam.getMinPlatformVersion(),
                    jsParam.getVersionCode(), jsParam.getRpkDownloadUrl(), 0,
                    jsonString);
            LogUtil.info(TAG, "jsCardData is : %s", jsCardData.toString());
        }
        DynamicUtils.setAppClipDataPrams(liveClipData, jsCardData);
        LogUtil.info(TAG, "liveClipData is : %s", liveClipData.toString());
        ArrayMap<SystemEntrance, ArraySet<Shape>> entranceShapes = new ArrayMap<>();
        addEntranceShape(entranceShapes, SystemEntrance.NOTIFICATION_CENTER, Shape.CARD);
        AppClipInfo appClipInfo = new AppClipInfo();
        // onDisplayRemoved acts only on started messages whose clip info has this type.
        appClipInfo.appClipType = 4;
        interactionMessage.setAppClipData(liveClipData);
        interactionMessage.setAppClipInfo(appClipInfo);
        interactionMessage.setDeepLink("app://com.hihonor.launcher.more.setting/transparentMode");
        interactionMessage.setDisplayShapes(entranceShapes);
        Intent intent = new Intent();
        Context context = ContextUtils.getContext();
        intent.setComponent(new ComponentName(context.getPackageName(),
            "com.hihonor.assistant.scene.setting.flow.SceneFlowSettingActivity"));
        intent.putExtra("source", "notificationClick");
        // reportInfo is the JSON object built by constructPointData, with businessId as sceneId.
        intent.putExtra("reportInfo", constructPointData(businessId));
        // CLEAR_TASK together with NEW_TASK starts the activity in a fresh task and clears any
        // existing task for it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code comes from businessId.hashCode(), so each business gets its own
        // activity PendingIntent. FLAG_UPDATE_CURRENT refreshes the reportInfo extra for the same
        // business.
        DynamicUtils.interactionMessageSetPendingIntent(interactionMessage,
            PendingIntent.getActivity(context, businessId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Bundle bundle = new Bundle();
        // CLEAR_ALL_SUPPORT is stored under the notification clear-all key; getDynamicData adds no
        // such entry for native cards.
        bundle.putInt(EXTRA_NOTIFICATION_CLEAR_ALL_MODE, CLEAR_ALL_SUPPORT);
        bundle.putBundle("repoInfo", getRepoInfo(dynamicInfo));
        interactionMessage.setExtra(bundle);
        return interactionMessage;
    }

    private static String getJsCardJsonString(SceneDynamicInfo dynamicInfo, String businessId,
                                              String pinTopBusiness, String pinTopBusinessId) {
        // Returns {} for a result card, for an empty guide copy, or when PushAddCardUtil reports
        // that a card set exists. Otherwise it builds abilityKey data with a msg object. Example:
        // businessId b1 and guide copy Add give msg with businessId b1, guideCopy Add, buttonCopy,
        // both pin-top fields, mainCard and extraCard.
        boolean isResult = Optional.of(dynamicInfo).map(SceneDynamicInfo::getCardInfo)
                .map(CardInfo::isResult).orElse(Boolean.FALSE);
        if (isResult) {
            return "{}";
        }
        String guideCopy = Optional.of(dynamicInfo).map(SceneDynamicInfo::getCardInfo)
                .map(CardInfo::getGuideCopy).orElse("");
        LogUtil.info(TAG, "guideCopy is : %s", guideCopy);
        String buttonText = Optional.of(dynamicInfo).map(SceneDynamicInfo::getCardInfo)
                .map(CardInfo::getButtonCopy).orElse("");
        LogUtil.info(TAG, "buttonText is : %s", buttonText);
        String mainCard = Optional.of(dynamicInfo).map(SceneDynamicInfo::getCardInfo)
                .map(CardInfo::getMainCard).orElse("");
        LogUtil.info(TAG, "mainCard is : %s", mainCard);
        String extraCard = Optional.of(dynamicInfo).map(SceneDynamicInfo::getCardInfo)
                .map(CardInfo::getExtraCard).orElse("");
        LogUtil.info(TAG, "extraCard is : %s", extraCard);
        LogUtil.info(TAG, "pinTopBusiness is : %s", pinTopBusiness);
        LogUtil.info(TAG, "pinTopBusinessId is : %s", pinTopBusinessId);
        boolean isExitCardSet = PushAddCardUtil.queryCardSetState();
        LogUtil.info(TAG, "isExitCardSet is : %s", isExitCardSet);
        if (TextUtils.isEmpty(guideCopy) || isExitCardSet) {
            return "{}";
        }
        try {
            JSONObject msg = new JSONObject();
            // String.valueOf turns a null businessId or pin-top value into the text null rather
            // than leaving the key out.
            msg.put("businessId", String.valueOf(businessId));
            msg.put("guideCopy", guideCopy);
            msg.put("buttonCopy", buttonText);
            msg.put("pinTopBusiness", String.valueOf(pinTopBusiness));
            msg.put("pinTopBusinessId", String.valueOf(pinTopBusinessId));
            msg.put("mainCard", mainCard);
            msg.put("extraCard", extraCard);
            JSONObject json = new JSONObject();
            json.put("abilityKey", "data");
            json.put("msg", msg);
            return json.toString();
        } catch (JSONException e) {
            LogUtil.error(TAG, "getJsCardJsonString error: %s", e.getMessage());
            return "{}";
        }
    }

    /**
     * getLink
     *
     * @param mainCard mainCard
     * @param extraCard extraCard
     * @return linkStr
     */
    private static String getLink(String mainCard, String extraCard) {
        // Both arguments must be non-null because isEmpty is called on them. When both are set,
        // only the one pair tested gives addCardSetAppRecM and every other pair gives
        // addCardSetAppRec. With only mainCard set, APP_SUGGEST_S gives addAppRec, APP_SUGGEST_M
        // gives addAppRecM and the third listed value gives addCardSet. An extraCard on its own
        // gives nothing.
        String addUrl = "";
        String actionType = "";
        LogUtil.info(TAG, "getLink mainCard:%s", mainCard);
        LogUtil.info(TAG, "getLink extraCard :%s", extraCard);
        if (!mainCard.isEmpty() && !extraCard.isEmpty()) {
            if (mainCard.equals("YOYO_SUGGEST_M") && extraCard.equals("APP_SUGGEST_M")) {
                actionType = "addCardSetAppRecM";
            } else {
                actionType = "addCardSetAppRec";
            }
        } else if (!mainCard.isEmpty()) {
            switch (mainCard) {
                case "APP_SUGGEST_S":
                    actionType = "addAppRec";
                    break;
                case "YOYO_SUGGEST_M":
                    actionType = "addCardSet";
                    break;
                case "APP_SUGGEST_M":
                    actionType = "addAppRecM";
                    break;
                default:
                    break;
            }
        }
        // An unmatched case returns an empty string before any URL is built, so callers get an
        // empty link rather than a URL with an empty actionType.
        if (TextUtils.isEmpty(actionType)) {
            return actionType;
        }
        // Every link uses clickSource 1 and locationType 3. Only actionType varies.
        addUrl = "yoyo://com.hihonor.scene/addcard?actionType=" + actionType + "&clickSource=1&locationType=3";
        LogUtil.info(TAG, "addUrl is " + addUrl);
        return addUrl;
    }


    /**
     * disappear js card
     *
     * @param instanceId instanceId
     * @param brainCache brainCache
     */
    private static void disappearByJsCard(String instanceId, BrainDataCacheManager brainCache) {
        // Stops the instance first, then saves the cached entity, if any, without reporting. The
        // mapping is removed last because saveBrainData puts it back, and removing it earlier
        // would leave the entry in place.
        BrainDataEntity data = BrainDataCacheManager.getInstance()
                .get(brainDataMapInstanceId.get(instanceId))
                .orElse(null);
        LogUtil.info(TAG, "disappearByJsCard disappearCard, instanceId:%s", instanceId);
        YoYoInteractionUtils.stopDisplay(instanceId);
        if (data != null) {
            saveBrainData(data, instanceId, false, brainCache);
        }
        DynamicUtils.removeByInstanceId(brainDataMapInstanceId, instanceId);
    }

    private static String constructPointData(String sceneId) {
        // Produces a single-key JSON object, such as sceneId b1 for businessId b1.
        Map<String, String> params = new HashMap<>();
        params.put("sceneId", sceneId);
        return new Gson().toJson(params);
    }

    /**
     * mTransparentModeObserver 监听状态变化，对数据库中有的卡片重新刷新
     */
    public static void onTransparentModeChanged() {
        // Replays only after a real change of the stored mode. Every stored row with action
        // display and display mode dynamic goes back through handleAction, so each card is
        // redisplayed, updated, or stopped if it now opts out. Rows whose mode was defaulted to
        // aod are not selected.
        boolean transparentModeChange = isTransparentModeChange();
        LogUtil.info(TAG, "onTransparentModeChanged: " + transparentModeChange);
        if (transparentModeChange) {
            List<BrainDataEntity> brainData =
                    BrainDataDBManager.getInstance()
                            .queryBrainData(
                                    "action=? AND displayMode=?",
                                    new String[] {
                                        "display",
                                        "dynamic"
                                    });
            if (brainData == null || brainData.isEmpty()) {
                LogUtil.info(TAG, "onTransparentModeChanged data is empty");
                return;
            }
            for (BrainDataEntity entity : brainData) {
                // Each entity gets its own pool task, so cards can be handled concurrently and in
                // any order.
                ThreadPoolUtils.executeForce(
                        () -> handleAction(entity, BrainDataCacheManager.getInstance()),
                        TAG);
            }
        }
    }

    /**
     * 通过更换保存的模式跟实际获取对比得到是否改变了模式
     *
     * @return true 改变了
     */
    public static boolean isTransparentModeChange() {
        Context ctx = ContextUtils.getContext();
        // Compares the system setting, read with default 2, with the value last stored in
        // dynamicmgr_sp, and stores the new value when they differ. Example: setting 1 and stored
        // 0 stores 1 and returns true; a second call with the setting still 1 returns false, so
        // only the first caller after a change sees true.
        int change =
                Settings.System.getInt(
                        ctx.getContentResolver(),
                        "system_current_transparent_mode",
                        2);
        int before =
                SharePreferenceUtil.getInt(
                        ctx,
                        "dynamicmgr_sp",
                        "transparent_mode",
                        "service_process");
        if (change != before) {
            SharePreferenceUtil.putInt(
                    ContextUtils.getContext(),
                    "dynamicmgr_sp",
                    "transparent_mode",
                    change,
                    "service_process");
            return true;
        }
        return false;
    }

    /**
     * @param data brainData
     * @return false if the card must not be shown in transparent mode
     */
    private static boolean cardIsSupportTransMode(BrainDataEntity data) {
        // A card is refused only when the device is in transparent mode and supportShowInTransMode
        // reads "0". A missing field or missing data counts as "1". Example: with transparent mode
        // off the method returns true whatever the field says.
        boolean transparentMode = RomUtil.isInTransparentMode();
        LogUtil.info(TAG, "transparentMode: %s", transparentMode);
        JsonObject jsonObject = data.getData();
        String des = "1";
        if (jsonObject != null) {
            JsonElement element = jsonObject.get("supportShowInTransMode");
            if (element != null) {
                des = element.getAsString();
            }
        }
        if (transparentMode && "0".equals(des)) {
            LogUtil.info(TAG, "Transparent mode not adapted, cards not displayed");
            return false;
        }
        return true;
    }
}

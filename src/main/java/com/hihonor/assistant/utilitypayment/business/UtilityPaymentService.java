/*
 * Handles brain data and business-change events for the "utilityPayment" business, keeping the
 * base class's cache of card entries keyed by businessId and driving both app-widget cards and
 * dynamic interaction displays. handleBrainData routes display and disappear actions. For a
 * display, handleDisplayMsg merges cached fields, marks paid cards and caches the update, and it
 * may start a dynamic display. That display's instance id is written into the entry's data under
 * "dynamicInstanceId" so later updates reuse it. handleBusinessChangeData re-sends cached cards as
 * "display" after locale, night-mode or card-package changes.
 */
package com.hihonor.assistant.utilitypayment.business;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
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
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utilitypayment.model.UtilityPaymentCardData;
import com.hihonor.assistant.utilitypayment.utils.UtilityPaymentUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

/**
 * Binds this service to the "utilityPayment" business key, the same string used as service name,
 * switch key and database filter below.
 */
@BusinessAnnotation(business = "utilityPayment")
public class UtilityPaymentService extends AbstractBusinessService {
    public static final String TAG = "UtilityPaymentService";

    /**
     * Serves as the interaction service id and as the key for querying app-clip info when a
     * dynamic display is registered.
     */
    public static final String UUID = "6df3dbf6-eaf7-7f3c-581d-c7ba1d816a7d";

    /**
     * The cache manager passed to the base class is the brainDataCacheManager field that every
     * handler here reads and writes.
     */
    public UtilityPaymentService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(final BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.error(TAG, "handleBrainData: brainData is empty");
            return;
        }
        LogUtil.info(TAG, "action：%s type: %s", brainData.getAction(), brainData.getType());
        if (!IaUtils.isMainUser()) {
            LogUtil.info(TAG, "handleBrainData: not main user");
            return;
        }
        String action = brainData.getAction();
        //如果已经范围UUID，存在，说明已经注册过，复用对应的的instanceId。
        if (YoYoInteractionUtils.isSupportDynamic()) {
            initInstanceIdIfExist(brainData);
        }
        switch (action) {
            case "display":
                handleDisplayMsg(brainData);
                break;
            case "disappear":
                // An empty businessId means every stored display entry is taken down, not just one
                // card.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards();
                } else {
                    disappearCard(brainData);
                }
                break;
            default:
                LogUtil.info(TAG, "unexpected action " + action);
        }
    }

    /**
     * 动态事件获取到第一个instanceId，后续以最新的为准
     *
     * @param brainData 脑数据
     */
    private void initInstanceIdIfExist(BrainDataEntity brainData) {
        // The cached entry is looked up before the data check, but the recovered id is written
        // into the incoming data, so nothing can be recorded when that data is null.
        Optional<BrainDataEntity> optional = brainDataCacheManager.get(brainData.getBusinessId());
        if (null == brainData.getData()) {
            LogUtil.info(TAG, "initInstanceIdIfExist data is null");
            return;
        }
        // An id cached from an earlier display takes priority over scanning the live interaction
        // messages.
        if (optional.isPresent() && optional.get().getData() != null && optional.get().getData().get("dynamicInstanceId") != null) {
            String instanceId = optional.get().getData().get("dynamicInstanceId").getAsString();
            brainData.getData().addProperty("dynamicInstanceId", instanceId);
        } else {
            // Otherwise scans every live interaction message of this service. The map key is the
            // instance id, and if several messages carry the same businessId the last one visited
            // wins.
            Optional.ofNullable(InteractionDisplayManager.getAllInteractionMessage()).ifPresent(map -> map.forEach((key, value) -> {
                if (TextUtils.equals("utilityPayment", value.getServiceName())) {
                    BaseBundle bundle = value.getExtra();
                    LogUtil.info(TAG, "initInstanceIdIfExist businessId:%s",
                        Optional.ofNullable(bundle).map(extra -> extra.getString("businessId")).orElse(""));
                    // Matching relies on the "businessId" string that registerDisplayDynamic puts
                    // in the message extra.
                    if (bundle != null && TextUtils.equals(brainData.getBusinessId(), bundle.getString("businessId", ""))) {
                        brainData.getData().addProperty("dynamicInstanceId", key);
                    }
                }
            }));
        }
    }

    /**
     * 缴费小卡 注册动态事件
     *
     * @param brainData brainData
     * @return instanceId
     */
    public final String registerDisplayDynamic(BrainDataEntity brainData) {
        // Builds a new interaction message for this businessId and registers it, returning the new
        // instance id or an empty string when registration yields no result.
        InteractionMessage message = new InteractionMessage();
        message.setServiceName("utilityPayment");
        message.setServiceId(UUID);
        // "L32" is the same degree level that startDisplayMsg reapplies when it updates an
        // existing display.
        message.setDegreeLevel("L32");
        message.setAppClipInfo(AppClipManager.queryAppClipInfo(UUID));
        message.setServiceSwitchInfo(YoYoInteractionUtils.getSwitchInfoList("utilityPayment", YoYoInteractionUtils.querySwitchState("utilityPayment")));
        message.setAppClipData(new AppClipData());
        // The extra carries the businessId, which initInstanceIdIfExist later uses to find this
        // display, plus the nested report bundle.
        Bundle bundle = new Bundle();
        bundle.putString("businessId", brainData.getBusinessId());
        bundle.putBundle("repoInfo", buildReportBundle(brainData.getBusiness(), brainData.getBusinessId()));
        message.setExtra(bundle);
        // Tapping opens UtilityPaymentBusinessActivity in this package with source "notification",
        // in a fresh task that replaces any existing one.
        Intent intent = new Intent();
        intent.setComponent(
                new ComponentName(ContextUtils.getContext().getPackageName(),
                        "com.hihonor.assistant.utilitypayment.UtilityPaymentBusinessActivity"));
        intent.putExtra("source", "notification");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every registration share one PendingIntent
        // whose extras are replaced. FLAG_IMMUTABLE stops receivers from altering it.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(ContextUtils.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The settings intent is attached by reflection rather than by a direct call.
        interactionMessageSetPendingIntent(message, pendingIntent);
        InteractionResult interactionResult = YoYoInteractionUtils.display(message);
        // An empty return tells startDisplayMsg to fall back to any id already in the incoming
        // data.
        if (interactionResult == null) {
            LogUtil.error(TAG, "interactionResult is null");
            return "";
        }
        return interactionResult.getInstanceId();
    }

    /**
     * buildReportBundle
     *
     * @param business   business
     * @param businessId businessId
     * @return bundle
     */
    public static Bundle buildReportBundle(String business, String businessId) {
        // Nests the ids one level down. For example, business "utilityPayment" and id "A" give a
        // result whose "extra" bundle holds businessId "A" and businessName "utilityPayment".
        LogUtil.info(TAG, "buildReportBundle, business:%s,businessId:%s", business, businessId);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", businessId);
        bundle.putString("businessName", business);
        Bundle result = new Bundle();
        result.putBundle("extra", bundle);
        return result;
    }

    /**
     * 反射设置setSettingsIntent
     *
     * @param message InteractionMessage
     * @param pendingIntent PendingIntent
     */
    public static void interactionMessageSetPendingIntent(Object message, PendingIntent pendingIntent) {
        // Looks up setSettingsIntent(PendingIntent) by name at runtime and invokes it on the given
        // object. Any lookup or invocation failure is only logged, so the message is simply sent
        // without a settings intent.
        try {
            String className = "com.hihonor.android.interaction.display.InteractionMessage";
            Class<?> clz = Class.forName(className);
            Method method = clz.getDeclaredMethod("setSettingsIntent", PendingIntent.class);
            // Allows the call even if the declared method is not public.
            method.setAccessible(true);
            method.invoke(message, pendingIntent);
        } catch (NoSuchMethodException | ClassNotFoundException | IllegalArgumentException | InvocationTargetException
                 | IllegalAccessException e) {
            LogUtil.error(TAG, "interactionMessageSetPendingIntent error");
        }
    }

    /**
     * 开始显示动态事件
     *
     * @param brainData 脑数据
     */
    public final void startDisplayMsg(BrainDataEntity brainData) {
        // Resolves an instance id by updating the cached display, registering a new one, or
        // falling back to the id in the incoming data. It then stores that id in the data and
        // caches the entry, so the next call takes the update branch.
        LogUtil.info(TAG, "start dynamic event,businessId:%s", brainData.getBusinessId());
        String instanceId = "";
        Optional<BrainDataEntity> optional = brainDataCacheManager.get(brainData.getBusinessId());
        if (optional.isPresent() && optional.get().getData() != null && optional.get().getData().has("dynamicInstanceId")) {
            instanceId = optional.get().getData().get("dynamicInstanceId").getAsString();
            // 缓存中有InstanceId，
            InteractionMessage originalInteractionMessage =
                    InteractionDisplayManager.getAllInteractionMessage().get(instanceId);
            if (originalInteractionMessage == null) { //若查询无记录，不再重复更新
                // The cached id no longer maps to a live message, so a new display is registered
                // and its id replaces the stale one.
                instanceId = registerDisplayDynamic(brainData);
                LogUtil.info(TAG, "InteractionDisplayManager originalInstanceId is null,register instanceId:%s", instanceId);
            } else {
                // Refreshes the live display by pushing its current app-clip data, reapplying the
                // degree level and switch info, and then updating its state under the same id.
                AppClipData appClipData = originalInteractionMessage.getAppClipData();
                YoYoInteractionUtils.updateDisplayData(instanceId, appClipData);
                originalInteractionMessage.setDegreeLevel("L32");
                originalInteractionMessage.setAppClipData(appClipData);
                originalInteractionMessage.setServiceSwitchInfo(
                    YoYoInteractionUtils.getSwitchInfoList("utilityPayment",
                            YoYoInteractionUtils.querySwitchState("utilityPayment")));
                YoYoInteractionUtils.updateDisplayState(instanceId, originalInteractionMessage);
                LogUtil.info(TAG, "startDisplayMsg updateDisplayState instanceId:%s", instanceId);
            }
        } else {
            instanceId = registerDisplayDynamic(brainData);
            LogUtil.info(TAG, "brainData not include instanceId,register:%s", instanceId);
        }
        JsonObject data = brainData.getData();
        // Without data the id cannot be stored, so the entry is not cached and the next display
        // will register again.
        if (data == null) {
            LogUtil.warn(TAG, "startDisplayMsg data is null");
            return;
        }
        // Example: registration returned "" but initInstanceIdIfExist had copied a live id into
        // the data, so that id is used instead.
        if (TextUtils.isEmpty(instanceId) && data.has("dynamicInstanceId")) {
            instanceId = data.get("dynamicInstanceId").getAsString();
        }
        if (TextUtils.isEmpty(instanceId)) {
            LogUtil.error(TAG, "startDisplayMsg instanceId is empty");
            return;
        }
        LogUtil.info(TAG, "startDisplayMsg dynamicInstanceId:%s", instanceId);
        data.addProperty("dynamicInstanceId", instanceId);
        brainDataCacheManager.add(brainData);
    }

    /**
     * Card-set completion and notification timeout stop dynamic displays. Any other type is parsed
     * as card data and either marks the cached card paid or caches and shows the update.
     */
    private void handleDisplayMsg(BrainDataEntity brainData) {
        LogUtil.info(TAG, "handleDisplayMsg in");
        // For these two types the payload is not parsed. Every stored display entry with data has
        // its dynamic display stopped.
        if (!"cardSetAddComplete".equals(brainData.getType())
                && !"notificationTimeout".equals(brainData.getType())) {
            JsonUtil.jsonToBean(brainData.getData(), UtilityPaymentCardData.class).ifPresent(cardData -> {
                String updateReason = cardData.getUpdateReason();
                // Exposure updates take the last-month usage and cost differences and the eye
                // status from the cached card, then rewrite the incoming data with the merged
                // card.
                if ("utilityPaymentExposure".equals(updateReason)) {
                    brainDataCacheManager.get(brainData.getBusinessId()).ifPresent(
                            localBrainData -> JsonUtil.jsonToBean(localBrainData.getData(), UtilityPaymentCardData.class).ifPresent(localCardData -> {
                                cardData.setDifferUsedFromLastMonth(localCardData.getDifferUsedFromLastMonth());
                                cardData.setDifferCostFromLastMonth(localCardData.getDifferCostFromLastMonth());
                                cardData.setEyeStatus(localCardData.getEyeStatus());
                                UtilityPaymentUtil.setBrainData(brainData, JsonUtil.parseJson(JsonUtil.beanToJson(cardData)));
                            }));
                }
                // A paid update is not cached itself. Instead the cached entry gets the repaid end
                // time, action "display" and status "paid", and is sent to the widget; if nothing
                // is cached, nothing happens.
                if ("paid".equals(cardData.getStatus())) {
                    brainDataCacheManager.get(brainData.getBusinessId()).ifPresent(localData -> {
                        localData.setEndTime(UtilityPaymentUtil.getRepaidEndTime());
                        localData.setAction("display");
                        JsonUtil.jsonToBean(localData.getData(), UtilityPaymentCardData.class)
                                .ifPresent(localCardData -> {
                                    localCardData.setStatus("paid");
                                    UtilityPaymentUtil.setBrainData(localData, JsonUtil.parseJson(JsonUtil.beanToJson(localCardData)));
                                });
                        sendAppWidgetMsg(localData);
                    });
                } else {
                    // A dynamic display starts only for non-exposure updates with the card set not
                    // exited, no frequency control, both button and guide copy present, and
                    // dynamic support.
                    if (!"utilityPaymentExposure".equals(updateReason) && !UtilityPaymentUtil.isCardSetExit()
                        && !cardData.isFrequencyControl() && !TextUtils.isEmpty(cardData.getButtonCopy()) && !TextUtils.isEmpty(cardData.getGuideCopy())
                        && YoYoInteractionUtils.isSupportDynamic()) {
                        // The data is parsed again, so the checks below see the payload exactly as
                        // it is stored in the entity.
                        JsonUtil.jsonToBean(brainData.getData(),UtilityPaymentCardData.class).ifPresent(card -> {
                            boolean isBalanceValid = UtilityPaymentUtil.isBalanceValid(card.getBalance());
                            boolean isArrearsValid = UtilityPaymentUtil.isArrearsValid(card.getArrears());
                            boolean isUsedValid = !TextUtils.isEmpty(card.getUsed());
                            LogUtil.info(TAG, "isBalanceValid:%s isArrearsValid:%s  isUsedValid:%s", isBalanceValid,
                                isArrearsValid, isUsedValid);
                            // Any one valid value is enough. For example, invalid balance and
                            // arrears but used "12" still start the display.
                            if (isBalanceValid || isArrearsValid || isUsedValid) {
                                // The entry is added to the cache before startDisplayMsg looks its
                                // businessId up.
                                brainDataCacheManager.add(brainData);
                                startDisplayMsg(brainData);
                            } else {
                                LogUtil.error(TAG, "balance not valid 、 arrears not valid or used is empty");
                            }
                        });
                    }
                    LogUtil.info(TAG, "handleDisplayMsg updateReason:%s isCardSetExit:%s isFrequencyControl:%s "
                        + "buttonCopy:%s guideCopy:%s",
                        updateReason, UtilityPaymentUtil.isCardSetExit(), cardData.isFrequencyControl(), cardData.getButtonCopy(),
                        cardData.getGuideCopy());
                    // Every non-paid update is cached and sent to the widget, whether or not a
                    // dynamic display was started above.
                    brainDataCacheManager.add(brainData);
                    sendAppWidgetMsg(brainData);
                }
            });
        } else {
            BrainDataDBManager.getInstance()
                    .queryBrainData("business=? AND action=?", new Object[] { "utilityPayment", "display" })
                    .stream().filter(data -> data.getData() != null).forEach(UtilityPaymentUtil::stopDisplayDynamic);
        }
    }

    /**
     * Takes the display entries from the database, not the cache. Each one is marked "disappear",
     * sent to the widget and has its dynamic display stopped.
     */
    private void disappearAllCards() {
        LogUtil.info(TAG, "disappearAllCards in");
        List<BrainDataEntity> brainDataList = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND action=?", new Object[] { "utilityPayment", "display" });
        // An empty query result means nothing is displayed, so no message is sent.
        if (brainDataList.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        for (BrainDataEntity data : brainDataList) {
            data.setAction("disappear");
            sendAppWidgetMsg(data);
            UtilityPaymentUtil.stopDisplayDynamic(data);
        }
    }

    /**
     * Acts only when the businessId is cached. The cached copy is marked "disappear" and
     * re-cached, while the incoming entity is the one sent to the widget and stopped.
     */
    private void disappearCard(@NonNull BrainDataEntity dataEntity) {
        brainDataCacheManager.get(dataEntity.getBusinessId()).ifPresent(localData -> {
            localData.setAction("disappear");
            brainDataCacheManager.add(localData);
            sendAppWidgetMsg(dataEntity);
            UtilityPaymentUtil.stopDisplayDynamic(dataEntity);
        });
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        // The base handling runs first, even when the entity is null.
        super.handleBusinessChangeData(businessChangeMsgEntity);
        if (businessChangeMsgEntity == null) {
            LogUtil.error(TAG, "handleBusinessChangeData businessChangeMsgEntity is null");
            return;
        }
        String changeMode = businessChangeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        // Each mode re-sends cached cards as "display". Unknown modes are only logged.
        switch (changeMode) {
            case "localeChange":
                handleLocaleChanged(businessChangeMsgEntity);
                break;
            case "uiModeNightChanged":
                handleUiModeNightChanged(businessChangeMsgEntity);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(businessChangeMsgEntity);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
        }
    }

    /**
     * Reads a "businessIds" array from the data and re-sends each cached card as "display". Ids
     * without a cache entry, and a missing or empty array, are skipped.
     */
    public final void handleLocaleChanged(@NonNull BusinessChangeMsgEntity businessChangeMsgEntity) {
        JsonObject data = businessChangeMsgEntity.getData();
        if (data == null) {
            LogUtil.warn(TAG, "handleBusinessChange: data is null");
            return;
        }
        JsonArray businessIds = data.getAsJsonArray("businessIds");
        LogUtil.info(TAG, "handleBusinessChange businessId:%s，businessIds:%s", businessChangeMsgEntity.getBusinessId(), businessIds);
        if (businessIds != null && businessIds.size() > 0) {
            businessIds.forEach(businessId -> brainDataCacheManager.get(businessId.getAsString())
                    .ifPresent(businessIdData -> UtilityPaymentUtil.sendUpdateCardMsgToCardMg(businessIdData, "display")));
        }
    }

    /**
     * Uses the single top-level businessId rather than an array. The data must be non-null but is
     * not otherwise read.
     */
    public final void handleUiModeNightChanged(@NonNull BusinessChangeMsgEntity businessChangeMsgEntity) {
        if (businessChangeMsgEntity.getData() == null) {
            LogUtil.warn(TAG, "handleBusinessChange: data is null");
            return;
        }
        String businessId = businessChangeMsgEntity.getBusinessId();
        LogUtil.info(TAG, "handleBusinessChange businessId: %s", businessId);
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.error(TAG, "handleBusinessChange: businessId is null");
            return;
        }
        brainDataCacheManager.get(businessId).ifPresent(businessIdData -> UtilityPaymentUtil.sendUpdateCardMsgToCardMg(businessIdData,
                "display"));
    }

    /**
     * The "content" field is itself a JSON string and is parsed a second time. For example,
     * content {"businessIds":["a","b"]} re-sends cards a and b if they are cached.
     */
    private void handleCardApkUpdate(@NonNull BusinessChangeMsgEntity businessChangeMsgEntity) {
        JsonObject dataApkUpdate = businessChangeMsgEntity.getData();
        if (dataApkUpdate == null) {
            LogUtil.warn(TAG, "handleCardApkUpdate dataApkUpdate is null");
            return;
        }
        JsonElement jsonElement = dataApkUpdate.get("content");
        if (jsonElement == null) {
            LogUtil.warn(TAG, "handleCardApkUpdate content is null");
            return;
        }
        JsonObject contentJson = JsonUtil.parseJson(jsonElement.getAsString());
        if (contentJson == null) {
            LogUtil.warn(TAG, "handleCardApkUpdate contentJson is null");
            return;
        }
        // From here it mirrors handleLocaleChanged: a missing or empty array sends nothing.
        JsonArray businessIds = contentJson.getAsJsonArray("businessIds");
        LogUtil.info(TAG, "handleCardApkUpdate businessIds:" + businessIds);
        if (businessIds != null && businessIds.size() > 0) {
            businessIds.forEach(businessId -> brainDataCacheManager.get(businessId.getAsString())
                    .ifPresent(businessIdData -> UtilityPaymentUtil.sendUpdateCardMsgToCardMg(businessIdData, "display")));
        }
    }
}

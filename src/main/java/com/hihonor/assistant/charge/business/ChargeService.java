/*
 * Handles brain data for the charge business. Display messages are cached and then routed by their
 * chargeNotifyType. Disappear messages remove one card or, when the businessId is empty, every
 * displayed charge card. Routing lives in sendEventMsg, which parses the JSON into ChargeCardData
 * and chooses the notification, app widget or dynamic display path; launcherSCard also stores the
 * ring business id that ChargeWidgetProvider reads. handleBusinessChangeData reuses sendEventMsg
 * to redraw cards after a night-mode or locale change, and forwards card apk updates to the brain.
 */
package com.hihonor.assistant.charge.business;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.charge.model.ChargeCardData;
import com.hihonor.assistant.charge.utils.ChargeDynamicCardUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.Interaction.YoYoInteractionManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;

/**
 * 健康充电服务类
 */
@BusinessAnnotation(business = "charge")
public class ChargeService extends AbstractBusinessService {
    public static final String TAG = "ChargeService";

    public ChargeService(BrainDataCacheManager brainDataCacheMgr) {
        super(brainDataCacheMgr);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.error(TAG, "handleBrainData: brainData is empty");
            return;
        }
        String brainDataAction = brainData.getAction();
        LogUtil.info(TAG, "handleBrainData, businessId : " + brainData.getBusinessId() + ", type : " + brainData.getAction());
        // Actions are matched exactly; anything other than display or disappear is only logged.
        switch (brainDataAction) {
            case "display":
                handleDisplayMsg(brainData);
                break;
            case "disappear":
                // An empty businessId on a disappear message means every displayed charge card is
                // cleared.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards();
                } else {
                    disappearCard(brainData);
                }
                break;
            default:
                LogUtil.info(TAG, "unexpected brainDataAction " + brainDataAction);
        }
    }

    public final void handleDisplayMsg(BrainDataEntity brainData) {
        LogUtil.info(TAG, "handleDisplayMsg in");
        // Before the incoming data overwrites the cache entry, a dynamicInstanceId held by the old
        // entry is copied into it so the id survives. For example, a cached {dynamicInstanceId:
        // "a1"} plus incoming data without that key yields incoming data carrying "a1".
        BrainDataCacheManager.getInstance().get(brainData.getBusinessId()).ifPresent(cacheData -> {
            if (cacheData.getData() == null || cacheData.getData().get("dynamicInstanceId") == null) {
                return;
            }
            String instanceId = cacheData.getData().get("dynamicInstanceId").getAsString();
            LogUtil.info(TAG, "cache instanceId: %s", instanceId);
            brainData.getData().addProperty("dynamicInstanceId", instanceId);
        });
        // The cache is updated before routing, so anything that reads the cache during
        // sendEventMsg sees the new data.
        brainDataCacheManager.add(brainData);
        sendEventMsg(brainData);
    }

    public final void sendEventMsg(BrainDataEntity brainData) {
        // Nothing is sent if the entity's data does not parse into ChargeCardData.
        Optional.ofNullable(brainData)
                .flatMap(brainDataEntity -> JsonUtil.jsonToBean(brainDataEntity.getData(), ChargeCardData.class))
                .ifPresent(chargeCardData -> {
                    if (TextUtils.isEmpty(chargeCardData.getChargeNotifyType())) {
                        LogUtil.error(TAG, "handleDisplayMsg in,ChargeNotifyType empty, return.");
                        return;
                    }
                    LogUtil.info(TAG, "handleDisplayMsg, businessId : " + brainData.getBusinessId()
                            + ", type : " + brainData.getAction() + ", chargeCardData : " + chargeCardData);
                    // 根据服务下发的 notifyType 做不同处理
                    String chargeNotifyType = chargeCardData.getChargeNotifyType();
                    // launcherSCard uses the same widget path as appwidget and, for ring entries,
                    // also records the business id.
                    switch (chargeNotifyType) {
                        case "notification":
                            sendNotificationMsg(brainData);
                            break;
                        case "appwidget":
                            sendAppWidgetMsg(brainData);
                            break;
                        case "launcherSCard":
                            sendAppWidgetMsg(brainData);
                            saveRingBusinessId(brainData);
                            break;
                        case "synergy":
                            if (YoYoInteractionUtils.isSupportDynamic()) {
                                // 调用息屏 Sdk 接口,支持息屏流转
                                ChargeDynamicCardUtil.displayDynamicCard(brainData);
                            } else {
                                // 不支持息屏显示,发广播给应用弹信息卡
                                sendAppWidgetMsg(brainData);
                            }
                            break;
                        default:
                            LogUtil.info(TAG, "handleDisplayMsg in, notify type error: " + chargeCardData.getChargeNotifyType());
                    }
                });
    }

    public final void saveRingBusinessId(BrainDataEntity brainData) {
        // Only ring entries overwrite the stored key, so the most recent ring business replaces
        // the previous one; the encode result is only logged.
        if (TextUtils.equals(brainData.getType(), "ring")) {
            String businessId = brainData.getBusinessId();
            boolean inSaveSuccess = CommMmKvManager.getInstance().encode("charge_mmkv_key_ring_businessId", businessId);
            LogUtil.info(TAG, "saveRingBusinessId businessId: %s, inSaveSuccess: %s", businessId, inSaveSuccess);
        }
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsg) {
        // The base class processes the message first, and the switch then adds the charge-specific
        // handling.
        super.handleBusinessChangeData(businessChangeMsg);
        String changeMode = businessChangeMsg.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "uiModeNightChanged":
                // 日夜切换，根据获取到的BusinessId，从内存取出数据，要重新刷新UI
                handleUiModeChange(businessChangeMsg);
                break;
            case "localeChange":
                handleLocalChange(businessChangeMsg);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(businessChangeMsg);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
        }
    }

    /**
     * Missing data or content ends the call quietly; otherwise the content string is forwarded
     * with the business and "PersonalChargeAsm".
     */
    private void handleCardApkUpdate(@NonNull BusinessChangeMsgEntity businessChangeMsg) {
        JsonObject data = businessChangeMsg.getData();
        if (data == null) {
            return;
        }
        JsonElement content = data.get("content");
        if (content == null) {
            return;
        }
        String value = content.getAsString();
        sendCardApkUpdateMsgToBrain(businessChangeMsg.getBusiness(), "PersonalChargeAsm", value);
    }

    private void handleLocalChange(@NonNull BusinessChangeMsgEntity businessChangeMsg) {
        // Re-sends every charge row stored with action display, reading the database rather than
        // the cache, so each card is redrawn in the new locale.
        List<BrainDataEntity> list = BrainDataDBManager.getInstance().queryBrainData("business=? AND action=?", new Object[]{"charge", "display"});
        list.forEach(brainData -> JsonUtil.jsonToBean(brainData.getData(), ChargeCardData.class).ifPresent(chargeCardData -> {
            LogUtil.info(TAG, "handleLocalChange:chargeCardData = " + chargeCardData.toString());
            if (TextUtils.isEmpty(chargeCardData.getChargeNotifyType())) {
                LogUtil.error(TAG, "handleLocalChange：ChargeNotifyType is empty");
                return;
            }
            sendEventMsg(brainData);
        }));
    }

    public final void handleUiModeChange(@NonNull BusinessChangeMsgEntity businessChangeMsg) {
        LogUtil.info(TAG, "handleUIModeChange in = [" + businessChangeMsg + "]");
        // Only the business named in the message is redrawn, and only if it is still in the cache.
        brainDataCacheManager.get(businessChangeMsg.getBusinessId()).ifPresent(this::sendEventMsg);
    }

    /**
     * Order of removal: the dynamic display is stopped first, then the memory and database copies
     * are deleted. Last, the widget and notification paths receive the entity, which still carries
     * action disappear as received.
     */
    public final void disappearCard(@NonNull BrainDataEntity brainData) {
        LogUtil.info(TAG, "disappearCard in, businessId: " + brainData.getBusinessId());
        // 停止息流卡片显示
        YoYoInteractionManager.getInstance().stopDisplay(brainData);
        // 删除内存数据
        brainDataCacheManager.delete(brainData.getBusinessId());
        // 删除持久化数据
        BrainDataDBManager.getInstance().deleteBrainDataById(brainData.getBusinessId());
        // 广播通知删除应用信息卡卡片
        sendAppWidgetMsg(brainData);
        // 通知通知栏删除该卡片
        sendNotificationMsg(brainData);
    }

    private void disappearAllCards() {
        LogUtil.info(TAG, "disappearAllCards in");
        List<BrainDataEntity> brainDataList = BrainDataDBManager.getInstance().queryBrainData(
                "business=? AND action=?", new Object[]{"charge", "display"});
        if (brainDataList.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }

        for (BrainDataEntity brainData : brainDataList) {
            LogUtil.info(TAG, "disappearAllCards id = " + brainData.getBusinessId());
            // 停止息流卡片显示
            YoYoInteractionManager.getInstance().stopDisplay(brainData);
            // 删除内存数据
            brainDataCacheManager.delete(brainData.getBusinessId());
            // 删除持久化数据
            BrainDataDBManager.getInstance().deleteBrainDataById(brainData.getBusinessId());
            // Rows read from the database carry action display, so the action is switched to
            // disappear before broadcasting, matching what disappearCard passes on.
            brainData.setAction("disappear");
            // 广播通知删除应用信息卡卡片
            sendAppWidgetMsg(brainData);
            // 通知通知栏删除该卡片
            sendNotificationMsg(brainData);
        }
    }
}

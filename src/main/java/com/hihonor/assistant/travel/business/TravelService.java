/*
 * Receives travel reminder brain data and business change messages and turns them into card and
 * notification output. Brain data enters through handleBrainData, which picks display or disappear
 * handling, and every path ends in doAction. doAction stores the entity in the shared
 * brainDataCacheManager and then sends it to each channel named by its display mode. Locale and
 * night-mode changes later read that same cache by business id to resend stored entries, so an
 * entry only reacts to those changes after doAction has cached it.
 */
package com.hihonor.assistant.travel.business;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.travel.support.TravelCardContentGetper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * 出行提醒卡片业务实现
 *
 */
@BusinessAnnotation(business = "travelReminder")
public class TravelService extends AbstractBusinessService {

    public static final String TAG = "TravelService";

    public TravelService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(final BrainDataEntity brainData) {
        String brainDataAction = brainData.getAction();

        LogUtil.info(TAG, "handleBrainData in brainDataAction: " + brainData.getType() + ",action = " + brainDataAction);

        // Text-to-speech data is ignored here, and a null action returns before the switch, since
        // switching on a null String would throw.
        if ("textToSpeech".equals(brainData.getType()) || brainDataAction == null) {
            return;
        }
        switch (brainDataAction) {
            // A night-mode action arriving as brain data does nothing; night-mode refresh is
            // driven by handleBusinessChangeData instead.
            case "uiModeNightChanged":
                break;
            case "disappear":
                // 消除所有卡片
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards(brainData);
                } else {
                    doAction(brainData);
                }
                break;
            case "display":
                doAction(brainData);
                break;
            default:
                LogUtil.info(TAG, "unexpected brainDataAction " + brainDataAction);
        }
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        // The parent handler runs first, then the change mode picks the travel-specific follow-up;
        // unknown modes are only logged.
        super.handleBusinessChangeData(businessChangeMsgEntity);

        String changeMode = businessChangeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);

        switch (changeMode) {
            case "localeChange":
                // 语言改变处理
                handleLocalChange(businessChangeMsgEntity);
                break;
            case "uiModeNightChanged":
                handleUIModeChange(businessChangeMsgEntity);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(businessChangeMsgEntity);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
        }
    }

    private void handleLocalChange(final BusinessChangeMsgEntity message) {
        if (message != null && message.getData() != null) {
            // The message data must carry a businessIds array; a missing or empty array leaves
            // everything unchanged.
            JsonArray jsonArray = message.getData().getAsJsonArray("businessIds");
            if (jsonArray != null && !jsonArray.isEmpty()) {
                LogUtil.info(TAG, "handleLocalChange businessIds : " + jsonArray.toString());
                // Each id is looked up in the cache, and ids with no cached entry are skipped.
                // Found entries are replayed through doAction so their output is rebuilt; for
                // example, ids [a, b] with only a cached resend just a.
                jsonArray.forEach(
                    jsonElement ->
                        brainDataCacheManager
                            .get(jsonElement.getAsString())
                            .ifPresent(
                                tmBrainData -> {
                                    LogUtil.info(TAG, "handleLocalChange brainData : " + tmBrainData.getBusinessId());
                                    doAction(tmBrainData);
                                }));
            }
        }
    }

    private void handleCardApkUpdate(BusinessChangeMsgEntity businessChangeMsgEntity) {
        LogUtil.info(TAG, "handleCardApkUpdate in");

        JsonObject data = businessChangeMsgEntity.getData();
        if (data == null) {
            return;
        }

        // Missing data or a missing content field ends the update silently; content is read as a
        // string and forwarded as the changed task.
        JsonElement changedTaskJE = data.get("content");
        if (changedTaskJE == null) {
            return;
        }

        String changedTask = changedTaskJE.getAsString();
        String business = businessChangeMsgEntity.getBusiness();
        // Two assembler ids joined by a comma in one string, passed as the brain id list.
        String brainIdListStr = "TaxiLanguageAssembler,CommuteBusinessAssembler";
        sendCardApkUpdateMsgToBrain(business, brainIdListStr, changedTask);
    }

    private void handleUIModeChange(final BusinessChangeMsgEntity businessChangeMsgEntity) {
        LogUtil.info(TAG, "handleUIModeChange in = [" + businessChangeMsgEntity.getBusinessId() + "]");
        brainDataCacheManager
            .get(businessChangeMsgEntity.getBusinessId())
            .ifPresent(
                tmBrainData -> {
                    // Only cached entries still in the display action are resent, and only through
                    // the card stack path when their display mode text contains cardstack;
                    // notifications are not resent on a night-mode change.
                    if (!TextUtils.equals("display", tmBrainData.getAction())) {
                        return;
                    }
                    if (!TextUtils.isEmpty(tmBrainData.getDisplayMode()) && tmBrainData.getDisplayMode().contains("cardstack")) {
                        sendAppWidgetMsg(tmBrainData);
                    }
                });
    }

    /**
     * 执行action操作
     *
     * @param brainData 数据实体
     */
    private void doAction(final BrainDataEntity brainData) {
        String type = brainData.getType();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(
                TAG, "doAction in businessId: " + brainData.getBusinessId() + " type: " + type + " displayMode:"
                    + brainData.getDisplayMode());
        }
        // The entity is stored before dispatch, and the locale and night-mode handlers read their
        // entries from this cache.
        brainDataCacheManager.add(brainData);
        // The display mode string is parsed by TravelCardContentGetper; when that yields nothing
        // no message is sent, and mode names other than cardstack and notification are skipped.
        TravelCardContentGetper.getDisplayMode(brainData.getDisplayMode()).ifPresent(modeArr -> {
            for (String mode: modeArr) {
                switch (mode) {
                    case "cardstack":
                        sendAppWidgetMsg(brainData);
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

    private void disappearAllCards(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "disappearAllCards in");
        // Candidates come from the database, not the cache: every stored travelReminder record
        // whose action is display.
        List<BrainDataEntity> brainDataEntities = BrainDataDBManager.getInstance()
            .queryBrainData("business=? AND action=?",
                new Object[]{"travelReminder", "display"});
        if (brainDataEntities.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        String type = brainDataEntity.getType();
        for (BrainDataEntity brainData : brainDataEntities) {
            // Only records whose type matches the incoming message are dismissed, so a disappear
            // for one travel type leaves records of other types displayed.
            if (!TextUtils.equals(brainData.getType(), type)) {
                continue;
            }
            LogUtil.info(TAG, "disappearAllCards id = " + brainData.getBusinessId());
            // Each record is rewritten as a disappear whose mode string names both the card stack
            // and notification channels before doAction handles it.
            brainData.setAction("disappear");
            brainData.setDisplayMode("cardstack,notification");
            doAction(brainData);
        }
    }
}

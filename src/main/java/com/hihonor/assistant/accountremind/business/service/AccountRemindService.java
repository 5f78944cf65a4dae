/*
 * Turns brain data and system change messages into account remind card updates. handleBrainData
 * validates a display request, then caches and publishes it, or on disappearAll hides every
 * existing card. handleBusinessChangeData routes locale, night mode and card package update
 * messages to handlers that re-send cards already in the cache. The inherited
 * brainDataCacheManager is the shared state. A card must have been added by doAction or
 * disappearCard before a locale or UI mode change can refresh it.
 */
package com.hihonor.assistant.accountremind.business.service;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.accountremind.model.AccountRemindCardData;
import com.hihonor.assistant.accountremind.utils.AccountRemindDataHelper;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * 账单提醒卡片业务
 */
@BusinessAnnotation(business = "accountremind")
public class AccountRemindService extends AbstractBusinessService {
    public static final String TAG = "AccountRemindService";

    public final String DISAPPEAR_All = "disappearAll";

    public AccountRemindService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    /**
     * 处理大脑的数据
     *
     * @param brainData 大脑的数据
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.warn(TAG, "handleBrainData: brainData is empty");
            return;
        }
        // The action drives the switch below, and a null string in a switch would throw, so
        // entities without an action are dropped.
        if (brainData.getAction() == null) {
            LogUtil.warn(TAG, "handleBrainData: action is null");
            return;
        }
        LogUtil.info(TAG, "handleBrainData: " + brainData.getType() + ",action = " + brainData.getAction());
        switch (brainData.getAction()) {
            case "display":
                // A display request needs a business id, because the change handlers later look
                // cards up in the cache by that id.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    LogUtil.warn(TAG, "checkData: businessId is null");
                    return;
                }
                // 数据校验和消息过滤
                AccountRemindCardData accountRemindCardData = AccountRemindDataHelper.getAccountRemindData(brainData);
                // A card is issued only when parsing succeeds and card number, receipt amount and
                // bank are all non-empty. For example, data whose parsed bank is empty is dropped
                // and nothing reaches the cache.
                if (accountRemindCardData == null
                    || TextUtils.isEmpty(accountRemindCardData.getCardNum())
                    || TextUtils.isEmpty(accountRemindCardData.getReceiptAmount())
                    || TextUtils.isEmpty(accountRemindCardData.getBank())) {
                    LogUtil.info(TAG, "do not meet card issuance condition");
                    return;
                }
                doAction(brainData);
                break;
            case "disappearAll":
                disappearCard();
                break;
            default:
                LogUtil.info(TAG, "unexpected action " + brainData.getAction());
                break;
        }
    }

    /**
     * The entity is cached before the widget message is sent, so later locale or night mode
     * messages can find it by business id and send it again.
     */
    public final void doAction(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "call doAction");
        brainDataCacheManager.add(brainDataEntity);
        sendAppWidgetMsg(brainDataEntity);
    }

    public final void disappearCard() {
        List<BrainDataEntity> brainDataEntityList = AccountRemindDataHelper.getBrainDataEntityList();
        // 没有账单卡，直接退出
        if (brainDataEntityList.isEmpty()) {
            LogUtil.info(TAG, "disappearCard : data is empty");
            return;
        }
        // Each existing entity is reused with its action set to disappear, then cached again and
        // sent. The cache therefore records the hidden state, and updateAppWidget will not re-show
        // these cards.
        for (BrainDataEntity brainDataEntity : brainDataEntityList) {
            brainDataEntity.setAction("disappear");
            brainDataCacheManager.add(brainDataEntity);
            sendAppWidgetMsg(brainDataEntity);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public void handleBusinessChangeData(BusinessChangeMsgEntity msgEntity) {
        // The superclass handling runs before the mode-specific handler below.
        super.handleBusinessChangeData(msgEntity);
        String changeMode = msgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "localeChange":
                handleLanguageChange(msgEntity);
                break;
            case "uiModeNightChanged":
                handleUIModeChange(msgEntity);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(msgEntity);
                break;
            default:
                LogUtil.warn(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void handleUIModeChange(BusinessChangeMsgEntity msgEntity) {
        LogUtil.info(TAG, "handleUIModeChange in = [" + msgEntity.getBusinessId() + "]");
        // Only the card for the message's own business id is refreshed, and nothing happens if
        // that id is not cached.
        brainDataCacheManager.get(msgEntity.getBusinessId()).ifPresent(this::updateAppWidget);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void handleLanguageChange(@NonNull BusinessChangeMsgEntity msgEntity) {
        LogUtil.info(TAG, "handleLanguageChange in ");
        JsonObject json = msgEntity.getData();
        // Gson returns null for an absent businessIds member, and the next check covers that case.
        // The data object itself is used without a null check.
        JsonArray businessIdArray = json.getAsJsonArray("businessIds");
        if (businessIdArray == null || businessIdArray.isEmpty()) {
            LogUtil.warn(TAG, "businessIds is empty");
            return;
        }
        LogUtil.info(TAG, "businessIds : " + businessIdArray);
        // Each id is refreshed on its own, and ids missing from the cache are skipped silently.
        businessIdArray.forEach(element ->
                brainDataCacheManager.get(element.getAsString()).ifPresent(this::updateAppWidget));
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void updateAppWidget(BrainDataEntity brainDataEntity) {
        // Only cards still in display state are re-sent, so a card hidden by disappearCard stays
        // hidden after a theme or language change.
        if (!TextUtils.equals("display", brainDataEntity.getAction())) {
            LogUtil.warn(TAG, "action not display");
            return;
        }
        sendAppWidgetMsg(brainDataEntity);
    }

    public final void handleCardApkUpdate(BusinessChangeMsgEntity msgEntity) {
        LogUtil.info(TAG, "handleCardApkUpdate in");
        JsonObject data = msgEntity.getData();
        if (data == null) {
            return;
        }
        JsonElement content = data.get("content");
        if (content == null) {
            return;
        }
        // content must be a JSON primitive, because Gson's getAsString throws for an object or
        // array.
        String contentStr = content.getAsString();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "handleCardApkUpdate, contentStr:%s", contentStr);
        }
        // Forwards the raw content string to the brain, tagged with the message's business and
        // with this business name.
        sendCardApkUpdateMsgToBrain(msgEntity.getBusiness(), "accountremind", contentStr);
    }
}

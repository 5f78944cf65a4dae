/*
 * Routes data-recharge brain data to card-stack widget messages and reacts to business change
 * events. handleBrainData drops null input and non-main users, then dispatches by action: display
 * first withdraws other unexpired displayed cards of this business, update is recast as display,
 * and disappear hides one card or, with no businessId, every displayed one. Each path ends in
 * doAction, which records the entity in the inherited cache manager and sends a widget message for
 * each cardstack display mode. Change events go to the base class first; only card apk updates get
 * further work here.
 */
package com.hihonor.assistant.datarecharge.business.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.datarecharge.utils.DataRechargeUtils;
import com.hihonor.assistant.datarecharge.utils.LogUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.IaUtils;

import java.util.List;

/**
 * DataRechargeService
 */
public class DataRechargeService extends AbstractBusinessService {
    public static final String TAG = "DataRechargeService";

    /**
     * Constructor For DataRechargeService
     *
     * @param brainDataCacheManager BrainDataCacheManager
     */
    public DataRechargeService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtils.err(TAG, "handleBrainData: brainData is empty");
            return;
        }
        if (!IaUtils.isMainUser()) {
            LogUtils.info(TAG, "handleBrainData: not main user");
            return;
        }
        LogUtils.info(TAG, "handleBrainData: brainData = ["
            + brainData.getBusiness() + ", " + brainData.getBusinessId() + ", "
            + brainData.getType() + ", " + brainData.getAction() + ", "
            + brainData.getEndTime() + "]");
        // Switching on a String throws NullPointerException when the action is null; values other
        // than the three listed are only logged.
        switch (brainData.getAction()) {
            case "display":
                // Order matters: the earlier unexpired cards are withdrawn before the new one is
                // cached and sent.
                clearDisplayed(brainData);
                doAction(brainData);
                break;
            case "update":
                // Rewriting the action makes the cache and widget treat an update like a fresh
                // display, but unlike display it does not withdraw other cards.
                brainData.setAction("display");
                doAction(brainData);
                break;
            case "disappear":
                // An empty or null businessId acts as a wildcard meaning all displayed cards of
                // this business.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards();
                } else {
                    doAction(brainData);
                }
                break;
            default:
                LogUtils.err(TAG, "handleBrainData: unexpected action " + brainData.getAction());
                break;
        }
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity data) {
        super.handleBusinessChangeData(data);
        if (data == null) {
            LogUtils.err(TAG, "handleBusinessChangeData: data is null");
            return;
        }
        final String changeMode = data.getChangeMode();
        LogUtils.info(TAG, "handleBusinessChangeData: in changeMode: " + changeMode);
        switch (changeMode) {
            // Locale and night-mode changes need nothing beyond the super call above.
            case "localeChange":
            case "uiModeNightChanged":
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(data);
                break;
            default:
                LogUtils.err(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    private void clearDisplayed(@NonNull BrainDataEntity brainData) {
        // Picks rows of this business whose businessId differs from the new one and whose endTime
        // is still ahead; with now at 1000, a row ending at 900 is skipped. Only rows still marked
        // display are switched to disappear and pushed through doAction.
        BrainDataDBManager.getInstance()
            .queryBrainData("business=? AND businessId<>? AND endTime>?",
                new Object[]{"datarecharge", brainData.getBusinessId(), System.currentTimeMillis()})
            .forEach(brainDataEntity -> {
                if ("display".equals(brainDataEntity.getAction())) {
                    brainDataEntity.setAction("disappear");
                    LogUtils.info(TAG, "clearDisplayed: businessId=" + brainDataEntity.getBusinessId());
                    doAction(brainDataEntity);
                }
            });
    }

    private void doAction(@NonNull BrainDataEntity brainData) {
        LogUtils.info(TAG, "doAction: businessId = [" + brainData.getBusinessId() + ", "
            + brainData.getAction() + ", " + brainData.getEndTime() + "]");
        // The entity is cached with its current action before any message is sent, so a disappear
        // is recorded even when no cardstack mode applies.
        brainDataCacheManager.add(brainData);
        // An empty Optional sends nothing; modes other than cardstack are logged and skipped, so a
        // list of cardstack plus one other mode sends exactly one message.
        DataRechargeUtils.getDisplayMode(brainData.getDisplayMode()).ifPresent(displayMods -> {
            for (String mode : displayMods) {
                if ("cardstack".equals(mode)) {
                    sendAppWidgetMsg(brainData);
                } else {
                    LogUtils.err(TAG, "doAction: others mode " + mode);
                }
            }
        });
    }

    private void disappearAllCards() {
        // Unlike clearDisplayed, this query has no endTime filter, so expired rows still marked
        // display are also withdrawn.
        final List<BrainDataEntity> brainDataEntities = BrainDataDBManager.getInstance()
            .queryBrainData("business=? AND action=?",
                new Object[]{"datarecharge", "display"});
        if (brainDataEntities.isEmpty()) {
            LogUtils.info(TAG, "disappearAllCards: queryBrainDatas is empty");
            return;
        }
        for (BrainDataEntity brainDataEntity : brainDataEntities) {
            LogUtils.info(TAG, "disappearAllCards: businessId = " + brainDataEntity.getBusinessId());
            brainDataEntity.setAction("disappear");
            doAction(brainDataEntity);
        }
    }

    private void handleCardApkUpdate(@NonNull BusinessChangeMsgEntity data) {
        final JsonObject jsonData = data.getData();
        // Missing data or a missing content member ends quietly with no message to the brain.
        if (jsonData == null) {
            return;
        }
        final String CONTENT = "content";
        final JsonElement contentJsonElement = jsonData.get(CONTENT);
        if (contentJsonElement == null) {
            return;
        }
        // getAsString needs content to be a JSON primitive; its string goes to the brain under the
        // same assembler name the widget puts in its extras.
        final String content = contentJsonElement.getAsString();
        sendCardApkUpdateMsgToBrain(data.getBusiness(), "DatarechargeAsm", content);
    }
}

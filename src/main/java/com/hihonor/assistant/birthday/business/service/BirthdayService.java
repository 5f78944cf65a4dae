/*
 * Routes brain data and change events for birthday cards to the card stack widget. handleBrainData
 * maps each action to doAction, which caches the record and sends it for every "cardstack" display
 * mode. "display" first hides other birthday cards that are shown and not yet expired, while
 * "disappear" with no businessId hides every shown card. Change events such as locale, night mode
 * or card package updates resend cached cards or forward the new package name to the brain.
 */
package com.hihonor.assistant.birthday.business.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.birthday.utils.BirthdayUtils;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * BirthdayService
 */
public class BirthdayService extends AbstractBusinessService {
    public static final String TAG = "BirthdayService";

    /**
     * Constructor
     *
     * @param brainCacheManager BrainDataCacheManager
     */
    public BirthdayService(BrainDataCacheManager brainCacheManager) {
        super(brainCacheManager);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.error(TAG, "handleBrainData: brainData is empty");
            return;
        }
        // Data for any user other than the main user is dropped.
        if (!IaUtils.isMainUser()) {
            LogUtil.info(TAG, "handleBrainData: not main user");
            return;
        }
        LogUtil.info(TAG, "handleBrainData: brainData = [" + brainData.getBusiness() + ", " + brainData.getBusinessId()
                + ", " + brainData.getType() + ", " + brainData.getAction() + ", " + brainData.getEndTime() + "]");
        switch (brainData.getAction()) {
            case "update":
                // An update is rewritten as a display but, unlike "display", does not hide the
                // other cards first.
                brainData.setAction("display");
                doAction(brainData);
                break;
            case "display":
                // Other cards are hidden before this one is sent, so only this birthday card stays
                // shown.
                clearDisplayed(brainData);
                doAction(brainData);
                break;
            case "disappear":
                // An empty businessId means every shown birthday card is hidden.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards();
                } else {
                    doAction(brainData);
                }
                break;
            default:
                LogUtil.error(TAG, "handleBrainData: unexpected action " + brainData.getAction());
                break;
        }
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity data) {
        // The base class handles the data before the null check below.
        super.handleBusinessChangeData(data);
        if (data == null) {
            LogUtil.error(TAG, "handleBusinessChangeData: data is null");
            return;
        }
        String changeMode = data.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData: in changeMode: " + changeMode);
        switch (changeMode) {
            case "localeChange":
                handleLocalChange(data);
                break;
            case "uiModeNightChanged":
                handleUIModeChange(data);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(data);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
        }
    }

    public final void clearDisplayed(@NonNull BrainDataEntity brainData) {
        // Finds birthday records with another businessId whose endTime is still in the future;
        // only the ones shown are changed to disappear.
        BrainDataDBManager.getInstance().queryBrainData("business=? AND businessId<>? AND endTime>?",
                new Object[] {"birthday", brainData.getBusinessId(),
                        System.currentTimeMillis()}).
                forEach(new Consumer<BrainDataEntity>() {
                    @Override
                    public void accept(BrainDataEntity queryBrainData) {
                        if ("display".equals(queryBrainData.getAction())) {
                            queryBrainData.setAction("disappear");
                            LogUtil.info(TAG, "clearDisplayed: businessId=" + queryBrainData.getBusinessId());
                            doAction(queryBrainData);
                        }
                    }
                });
    }

    private void doAction(@NonNull final BrainDataEntity brainData) {
        LogUtil.info(TAG, "doAction: businessId = [" + brainData.getBusinessId() + ", "
                + brainData.getAction() + ", " + brainData.getEndTime() + "]");
        // The record is cached before it is sent, so the change handlers can resend it later.
        brainDataCacheManager.add(brainData);
        // An absent result sends nothing, but the record stays cached.
        Optional<String[]> displayMode = BirthdayUtils.getDisplayMode(brainData.getDisplayMode());
        displayMode.ifPresent(modes -> {
            for (String mode : modes) {
                switch (mode) {
                    case "cardstack":
                        // Each "cardstack" entry sends one widget message.
                        sendAppWidgetMsg(brainData);
                        break;
                    default:
                        LogUtil.error(TAG, "doAction: others mode " + mode);
                        break;
                }
            }
        });
    }

    public final void disappearAllCards() {
        // Unlike clearDisplayed, this does not filter on endTime, so expired records that are
        // still shown are hidden too.
        List<BrainDataEntity> queryBrainDatas = BrainDataDBManager.getInstance().
                queryBrainData("business=? AND action=?",
                        new Object[] {"birthday", "display"});
        if (queryBrainDatas.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards: queryBrainDatas is empty");
            return;
        }
        for (BrainDataEntity data : queryBrainDatas) {
            LogUtil.info(TAG, "disappearAllCards: businessId = " + data.getBusinessId());
            data.setAction("disappear");
            doAction(data);
        }
    }

    private void handleLocalChange(@NonNull BusinessChangeMsgEntity data) {
        // Only ids that are still cached are resent; ids that are not cached are skipped.
        JsonArray businessIds = data.getData().getAsJsonArray("businessIds");
        if (businessIds != null && businessIds.size() > 0) {
            LogUtil.info(TAG, "handleLocalChange: businessIds : " + businessIds.toString());
            // 遍历发送已经存在的cards
            businessIds.forEach(businessId -> {
                brainDataCacheManager.get(businessId.getAsString()).ifPresent(this::doAction);
            });
        }
    }

    private void handleUIModeChange(BusinessChangeMsgEntity data) {
        // Resends only a cached card whose action is still "display", so hidden cards stay hidden.
        Optional<BrainDataEntity> brainData = brainDataCacheManager.get(data.getBusinessId());
        if (brainData.isPresent()) {
            BrainDataEntity brainDataEntity = brainData.get();
            if (TextUtils.equals("display", brainDataEntity.getAction())) {
                doAction(brainDataEntity);
            }
        }
    }

    private void handleCardApkUpdate(@NonNull BusinessChangeMsgEntity data) {
        JsonObject jsonObject = data.getData();
        // A missing data object or "content" field ends the call without sending anything.
        if (jsonObject == null) {
            return;
        }
        JsonElement content = jsonObject.get("content");
        if (content == null) {
            return;
        }
        String packageName = content.getAsString();
        // The content value is the package name forwarded to the brain.
        sendCardApkUpdateMsgToBrain(data.getBusiness(), "BirthdayAsm", packageName);
    }
}

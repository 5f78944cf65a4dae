/*
 * Decides, from an assistant status value, whether the intro card stored under business "2000" and
 * id "cardBaseService" is hidden or shown again. Status 0 rewrites an existing card's
 * "needShowFlag" extra to "2". Status 1 rewrites it to "1", or asks the plugin business
 * "getBaseCard" for a card when none is stored. Every write goes through the CardSortManager
 * singleton. Each card written under status 1 is also announced to the registered card event
 * listener; the constructor keeps no state.
 */
package com.hihonor.assistant.cardsortmgr;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 管理助理基座卡片
 *
 */
public class BaseCardManager {
    public static final String TAG = "BaseCardManager";

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public BaseCardManager(Context context) {

    }

    /**
     * Carries the status that prepareIntroCard switches on; only the values 0 and 1 lead to any
     * action.
     */
    public static class BaseCardArgs {
        public int assistantStatus;

        public int getAssistantStatus() {
            return assistantStatus;
        }

        public void setAssistantStatus(int assistantStatus) {
            this.assistantStatus = assistantStatus;
        }
    }

    /**
     * 准备基座卡片
     *
     * @param args 助理开关状态
     */

    public void prepareBaseCard(BaseCardArgs args) {
        prepareIntroCard(args);
    }

    public final void prepareIntroCard(BaseCardArgs args) {
        int assistantCardStatus = args.getAssistantStatus();
        LogUtils.info(TAG, "prepareIntroCard assistantCardStatus :" + assistantCardStatus);
        // Any status other than 0 or 1 falls to the default branch and changes nothing.
        switch (assistantCardStatus) {
            case 0:
                interceptIntroCard();
                break;
            case 1:
                getBaseCard();
                break;
            default:
                break;
        }
    }

    public final void interceptIntroCard() {
        Optional<CardSortEntity> baseCardOpt = CardSortManager.getInstance()
                .getCardByKey("2000",
                        "cardBaseService");
        // Only a card whose flag is empty or "1" is rewritten to "2", so a card already holding
        // "2" (or any other value) is left alone and not stored again.
        baseCardOpt
                .filter(introCard -> TextUtils.isEmpty(introCard.getExtraData("needShowFlag")) || TextUtils.equals(
                        introCard.getExtraData("needShowFlag"), "1"))
                .ifPresent(introCard -> {
                    LogUtils.info(TAG, "interceptIntroCard had intro card");
                    introCard.putExtra6("needShowFlag",
                            "2");
                    // The card, with its changed flag, is written back through insertCard.
                    CardSortManager.getInstance().insertCard(introCard);
                });
    }

    public final void getBaseCard() {
        Optional<CardSortEntity> baseCardOpt = CardSortManager.getInstance()
                .getCardByKey("2000",
                        "cardBaseService");
        boolean isHadIntroCard = baseCardOpt.isPresent();
        LogUtils.info(TAG, "getBaseCard intro card  is Had :" + isHadIntroCard);
        // A stored card gets its flag set to "1" whatever it held before, is written back and
        // announced as inserted; no plugin request is made in this case.
        if (isHadIntroCard) {
            CardSortEntity introCard = baseCardOpt.get();
            introCard.putExtra6("needShowFlag",
                    "1");
            CardSortManager.getInstance().insertCard(introCard);
            onCardInsert(introCard);
        } else {
            PluginRequestParams<Bundle> requestParams = new PluginRequestParams<>();
            // Lowercasing with Locale.ROOT keeps the module name independent of the device
            // language.
            requestParams.setModuleName("cardBaseService".toLowerCase(Locale.ROOT));
            requestParams.setBusinessName("getBaseCard");
            // No bundle from the plugin means nothing is inserted; a missing "introCard"
            // parcelable or a failed conversion also stops here after a log line.
            PluginRequestProcessor.getInstance().queryPluginBusiness(requestParams)
                    .ifPresent(dataBundle -> {
                        Parcelable parcelable = dataBundle.getParcelable("introCard");
                        if (parcelable == null) {
                            LogUtil.info(TAG, "getBaseCard parcelable is null");
                            return;
                        }
                        CardDisplayRequestMultiArgs displayRequestMultiArgs = EntityConvert.convertParcelable(
                                parcelable);
                        if (displayRequestMultiArgs == null) {
                            LogUtil.info(TAG, "getBaseCard displayRequestMultiArgs is null");
                            return;
                        }
                        CardSortEntity baseCard = EntityConvert.convert(displayRequestMultiArgs, true,
                                0);
                        CardSortManager.getInstance().insertCard(baseCard);
                        onCardInsert(baseCard);
                    });
        }

    }

    /**
     * Wraps the single card in a one-element list because onCardsInserted takes a list; if no card
     * event listener is present, no event is sent.
     */
    public final void onCardInsert(CardSortEntity convert) {
        List<CardSortEntity> addList = new ArrayList<>();
        addList.add(convert);
        CardSortManager.getInstance().getCardEvent()
                .ifPresent(cardEvent -> cardEvent.onCardsInserted(addList));
    }
}

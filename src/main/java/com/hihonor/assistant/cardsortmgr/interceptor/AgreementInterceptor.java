/*
 * Decides whether a card-stack call is blocked because the agreement has not been accepted, and
 * builds the reply sent in its place. apply stores the intro card status from the first Bundle
 * argument and the calling package in fields, then asks queryAgreement, where true means
 * intercept. getResult reads those fields, so apply must run first on the same instance. The reply
 * always has resultCode 0; for callers other than the synergy package it also lists the weather
 * card and, for intro status 1 or 2, a base card built from the cardBaseService entries.
 */
package com.hihonor.assistant.cardsortmgr.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.CardsResponse;
import com.hihonor.assistant.cardsortmgr.BaseCardManager;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ProviderClient;
import com.hihonor.assistant.cardsortmgr.helper.WeatherCardHelper;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;

public class AgreementInterceptor implements IInterceptor {
    public static final String TAG = "AgreementInterceptor";

    /**
     * Intro card status read from "yoyoIntroCardStatus", -1 when the key is absent; it is
     * overwritten only when the first argument is a Bundle, otherwise the value already held
     * stays.
     */
    public int assistantCardStatus = -1;

    public String callingPackage;

    public AgreementInterceptor() {
    }

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        if (null != arg && 0 != arg.length && arg[0] instanceof Bundle) {
            assistantCardStatus = ((Bundle) arg[0]).getInt(
                    "yoyoIntroCardStatus", -1);
        }
        this.callingPackage = callingPackage;
        boolean interceptor = queryAgreement();
        LogUtils.info(TAG, "apply in  method name: " + methodName + "  ,callingPackage: "
                + callingPackage + "  ,interceptor: " + interceptor);
        return interceptor;
    }

    /**
     * query Agreement
     *
     * @return true - no agreement
     */
    public final boolean queryAgreement() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return true;
        }
        // A cached flag answers without a provider call; it is negated, so a cached true lets the
        // call through.
        if (CardLocalCache.getInstance().containsKey("yoyo_agreemnt")) {
            return !CardLocalCache.getInstance().decodeBoolean("yoyo_agreemnt");
        } else {
            ProviderClient client = new ProviderClient(context);

            // An empty Optional counts as not agreed and intercepts, as does a reply whose "state"
            // is false or missing, since getBoolean then yields false.
            return (boolean) client.setUri("content://com.hihonor.assistant.switchstate")
                    .call("queryAgreement")
                    .map(bundle -> !bundle.getBoolean("state"))
                    .orElse(Boolean.TRUE);
        }
    }

    @Override
    public Object getResult() {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 0);

        if ("com.hihonor.synergy".equals(callingPackage)) {
            return bundle;
        }
        ArrayList<CardInfo> cardList = new ArrayList<>();
        ArrayList<CardInfo> tempList = new ArrayList<>();

        WeatherCardHelper.createOrGetWeatherCard().ifPresent(cardSortEntity -> {
            CardInfo cardInfo = EntityConvert.convert(cardSortEntity);
            cardInfo.setExposureDuration(CardSortManager.getInstance()
                    .getExposureByKey(cardInfo.getBusinessId(), cardInfo.getBusiness(), callingPackage));
            cardInfo.setComparedFlag(1);
            cardList.add(cardInfo);
            tempList.add(cardInfo);
        });

        // Status 1 first has BaseCardManager prepare the base cards and then queries them; status
        // 2 only queries what is already stored; any other value, including the default -1, adds
        // no base card.
        if (assistantCardStatus == 1) {

            BaseCardManager.BaseCardArgs baseCardArgs = new BaseCardManager.BaseCardArgs();
            baseCardArgs.setAssistantStatus(assistantCardStatus);
            new BaseCardManager(ContextUtils.getContext()).prepareBaseCard(baseCardArgs);

            prepareBaseCard(cardList, tempList);
        } else if (assistantCardStatus == 2) {
            prepareBaseCard(cardList, tempList);
        } else {
            LogUtils.info(TAG, "not need intro card");
        }
        bundle.putParcelable(
                "cardStackReqResult", new CardsResponse(true, cardList));
        // The second key is added only when tempList has entries, so with no weather card and no
        // base card it is left out.
        if (!tempList.isEmpty()) {
            bundle.putParcelable("cardStackDataWithoutCardView",
                    new CardsResponse(true, tempList));
        }
        return bundle;
    }

    /**
     * Adds one combined base card to both lists and each cardBaseService entry, converted on its
     * own, to tempList only. Example: with the weather card already added and three entries found,
     * cardList ends with 2 cards and tempList with 5.
     */
    public final void prepareBaseCard(ArrayList<CardInfo> cardList, ArrayList<CardInfo> tempList) {
        CardSortManager.getInstance().queryCardsByBusiness("cardBaseService").ifPresent(entityList -> {
            if (entityList.isEmpty()) {
                LogUtils.info(TAG, "intro card is null");
                return;
            }

            CardSortEntity baseCard = ComponentCardHelper
                    .createBaseComponentCard(entityList);

            CardInfo cardInfo = EntityConvert.convert(baseCard);
            cardList.add(cardInfo);
            tempList.add(cardInfo);
            entityList.forEach(e -> tempList.add(EntityConvert.convert(e)));
        });
    }
}

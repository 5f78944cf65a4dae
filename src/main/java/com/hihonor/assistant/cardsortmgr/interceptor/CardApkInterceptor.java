/*
 * Decides whether a card-stack call is blocked because the cached card apk status is "2", and
 * answers it with only the weather card. apply stores the calling package, which getResult then
 * reads, so apply must run first. Calls from the launcher package are never intercepted here,
 * whatever the cached status. For the synergy package the reply holds just resultCode 0; for any
 * other caller it also holds the weather card, when one exists, under "cardStackReqResult".
 */
package com.hihonor.assistant.cardsortmgr.interceptor;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.CardsResponse;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.WeatherCardHelper;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;

import java.util.ArrayList;

/**
 * Intercepts requests (except from the launcher) while the cached card apk
 * status is "2"; the result then holds only the weather card.
 */
public class CardApkInterceptor implements IInterceptor {

    public static final String TAG = "CardApkInterceptor";

    public String callingPackage;

    public CardApkInterceptor() {
    }

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        this.callingPackage = callingPackage;
        if (checkChannel(callingPackage)) {
            return false;
        }
        // TextUtils.equals is null-safe, so a missing cache entry compares unequal to "2" and the
        // call goes through.
        String cardApkStatus = CardLocalCache.getInstance().getString("cardApkStatus");
        boolean interceptor = TextUtils.equals("2", cardApkStatus);
        LogUtils.info(TAG, "apply in  method name2: " + methodName + "  ,callingPackage: "
                + callingPackage + "  ,interceptor: " + cardApkStatus);
        return interceptor;
    }

    public final boolean checkChannel(String callingPackage) {
        return TextUtils.equals(callingPackage, "com.hihonor.android.launcher");
    }

    @Override
    public Object getResult() {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 0);

        if ("com.hihonor.synergy".equals(callingPackage)) {
            return bundle;
        }
        ArrayList<CardInfo> cardList = new ArrayList<>();

        // An empty Optional leaves the list empty; the reply still carries an empty CardsResponse.
        WeatherCardHelper.createOrGetWeatherCard().ifPresent(cardSortEntity -> {
            CardInfo cardInfo = EntityConvert.convert(cardSortEntity);
            cardInfo.setExposureDuration(CardSortManager.getInstance()
                    .getExposureByKey(cardInfo.getBusinessId(), cardInfo.getBusiness(), callingPackage));
            // The weather card gets its exposure duration for this caller and comparedFlag 1, the
            // same values AgreementInterceptor sets on it.
            cardInfo.setComparedFlag(1);
            cardList.add(cardInfo);
        });

        bundle.putParcelable(
                "cardStackReqResult", new CardsResponse(true, cardList));
        return bundle;
    }

}

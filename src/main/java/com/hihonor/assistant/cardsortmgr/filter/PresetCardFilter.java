/*
 * Makes sure the result holds the preset weather card, identified by business "weather" with
 * business id "1000". When the list lacks it, one is appended from WeatherCardHelper. A null list
 * is returned as null.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.WeatherCardHelper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;

import java.util.List;
import java.util.Optional;

/**
 * add the preset weather card when it is missing
 */

public class PresetCardFilter extends Filter<CardSortEntity> {

    /**
     * 日志的tag
     */
    public static final String TAG = "PresetCardFilter";
    public String mCallingPackage;

    /**
     * PresetCardFilter
     *
     * @param callingPackage callingPackage
     * @param arg    arg
     */
    public PresetCardFilter(String callingPackage, CardFetchRequestArg arg) {
        super();
        mCallingPackage = callingPackage;
    }

    @Nullable
    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> cards) {
        if (cards == null) {
            return null;
        }
        boolean hasPresetCard = false;
        for (CardSortEntity card : cards) {
            if (TextUtils.equals(card.getBusiness(), "weather")
                    && TextUtils.equals(card.getBusinessId(), "1000")) {
                hasPresetCard = true;
            }
        }
        // The card is appended to the given list in place, so the caller's list must be mutable
        // and sees the change. If the helper yields no card, the list is returned as it was. The
        // match is case-sensitive, so business "Weather" does not count as the preset card.
        if (!hasPresetCard) {
            Optional<CardSortEntity> cardOptional = WeatherCardHelper.createOrGetWeatherCard();
            cardOptional.ifPresent(card -> {
                LogUtils.info(TAG, "add preset card weather");
                cards.add(card);
            });
        }
        return cards;
    }
}

/*
 * Drops multi-size component cards whose scene card type is not allowed by the launcher request.
 * It applies only when the caller is the launcher package; other callers get the list back
 * unchanged. realFilter fetches the allowed types from the request argument once. getFilterInfo
 * then decides for each card, and isValid parses the scene JSON and reports rejected cards with
 * fail code 107.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.CombineV3Helper;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * filter pack card
 */

public class PackCardFilter extends Filter<CardSortEntity> {

    /**
     * 日志的tag
     */
    public static final String TAG = "PackCardFilter";
    public CardFetchRequestArg mArg;
    public String mCallingPackage;

    /**
     * PackCardFilter
     *
     * @param callingPackage callingPackage
     * @param arg    arg
     */
    public PackCardFilter(String callingPackage, CardFetchRequestArg arg) {
        super();
        mArg = arg;
        mCallingPackage = callingPackage;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> cards) {
        if (!"com.hihonor.android.launcher".equals(mCallingPackage)) {
            return cards;
        }
        // isValid looks these types up with Arrays.binarySearch, which gives a reliable answer
        // only when the array is sorted in ascending order. A null card list is returned as null.
        final int[] validTypes = CombineV3Helper.getValidTypes(mArg);
        return Optional.ofNullable(cards)
                .map(Collection::stream)
                .map(stream -> stream.filter(card -> getFilterInfo(card, validTypes)))
                .map(stream -> stream.collect(Collectors.toList()))
                .orElse(cards);
    }

    public final boolean getFilterInfo(CardSortEntity card, int[] validTypes) {
        // cardSizeSupport is read as a bit mask, and only the bit with value 2 matters here. "2"
        // or "3" (binary 11) makes the card subject to the type check, while "1" or "4" lets it
        // through. Cards already marked as combined are also let through.
        int supportSize = CardMgrUtil.string2Int(card.getExtraData("cardSizeSupport"));
        boolean isComponentCard = ComponentCardHelper.isComponentCard(card) &&
                !TextUtils.equals(card.getExtraData("isAlreadyCombined"),
                        "true");

        if ((supportSize & 2) != 0 && isComponentCard) {
            String cardInfoStr = card.getSceneMultiCardInfo();
            String cardInfo = card.getSceneCardInfo();
            // A single scene card info takes precedence. Otherwise the first entry of the
            // multi-card array is checked. A null, "[]" or empty array rejects the card without a
            // report.
            if (cardInfo != null) {
                return isValid(card.getSceneCardInfo(), validTypes, card);
            }
            if (cardInfoStr == null || TextUtils.equals(cardInfoStr, "[]")) {
                return false;
            }
            JsonArray cardInfos = JsonUtil.getJsonArray(card.getSceneMultiCardInfo());
            return cardInfos.size() <= 0 ? false : isValid(cardInfos.get(0).toString(), validTypes, card);
        }
        return true;
    }

    public final boolean isValid(String cardInfoString, int[] validTypes, CardSortEntity item) {
        JsonObject cardInfo = JsonUtil.parseJson(cardInfoString);
        JsonElement widgetType = cardInfo != null ?
                cardInfo.get("widgetType") : null;
        JsonElement cardType = cardInfo != null ?
                cardInfo.get("cardType") : null;
        // A missing or JSON-null cardType or widgetType becomes -1, which matches only if -1 is a
        // valid type. The card passes when either field matches.
        int type = cardType != null && !cardType.isJsonNull()
                ? CardMgrUtil.string2Int(cardType.getAsString()) : -1;
        int wType = widgetType != null && !widgetType.isJsonNull()
                ? CardMgrUtil.string2Int(widgetType.getAsString()) : -1;
        LogUtil.info(TAG, "businessId: %s, widgetType: %s, cardType: %s",
                item.getBusinessId(), String.valueOf(wType), String.valueOf(type));
        boolean valid = (Arrays.binarySearch(validTypes, type) >= 0 ||
                Arrays.binarySearch(validTypes, wType) >= 0);
        if (!valid) {
            LogUtil.error(TAG, "card type is not support in scenePackage:"
                    + item.getBusinessId());
            ReportHelper.reportFailCard(item, "107",
                    mCallingPackage);
        }
        return valid;
    }
}

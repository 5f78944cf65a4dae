/*
 * Drops cards that declare only the 2x2 size, unless they are linked to another card in the same
 * list. It indexes the input by business plus businessId, removes every linked pair from a working
 * copy, keeps in that copy only cards whose cardSizeSupport is exactly "2", reports each with code
 * 117, and removes them from the input. The input list itself is changed and returned; a null
 * input is returned as null.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardRelation;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 卡片尺寸检查
 */
public class SizeCheckFilter extends Filter<CardSortEntity> {
    public static final String TAG = "SizeCheckFilter";

    /**
     * Compared as a string, so "2" matches but "02" or "2 " do not.
     */
    public static final String CARD_SIZE_2X2 = "2";

    public String mCallingPackage;

    /**
     * SizeCheckFilter
     *
     * @param callingPackage callingPackage
     */
    public SizeCheckFilter(String callingPackage) {
        mCallingPackage = callingPackage;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> datas) {
        List<CardSortEntity> result = Optional.ofNullable(datas).map(cards -> {
            // The key is the two values concatenated; a later card with the same key replaces the
            // earlier one.
            Map<String, CardSortEntity> cardInfoMap = new HashMap<>();
            cards.forEach(card -> {
                cardInfoMap.put(String.format(Locale.ENGLISH, "%s%s", card.getBusiness(), card.getBusinessId()), card);
            });
            List<CardSortEntity> copyList = new ArrayList<>(cards);
            // 双列联动的卡片要么全部过滤， 要么都不过滤
            for (CardSortEntity card : cards) {
                // If A points at B, both A and B are exempt, even when B has no relation of its
                // own; a relationId absent from the map exempts neither.
                CardSortEntity relativeCard = getRelation(card, cardInfoMap);
                if (relativeCard == null) {
                    continue;
                }
                copyList.remove(card);
                copyList.remove(relativeCard);
            }
            Iterator<CardSortEntity> iterator = copyList.iterator();
            // Inverts the copy: afterwards it holds only the cards to drop.
            while (iterator.hasNext()) {
                CardSortEntity cardSortEntity = iterator.next();
                if (checkSize(cardSortEntity)) {
                    ReportHelper.reportFailCard(cardSortEntity, "117", mCallingPackage);
                } else {
                    iterator.remove();
                }
            }
            // Removes from the caller's list every element equal to one in the copy, so the
            // filtering happens in place.
            cards.removeAll(copyList);
            return cards;
        }).orElse(datas);
        return result;
    }

    @Nullable
    public final CardSortEntity getRelation(CardSortEntity card, Map<String, CardSortEntity> cardInfoMap) {
        String relationString = card.getExtraData("relateInfo");
        if (TextUtils.isEmpty(relationString)) {
            return null;
        }
        List<CardRelation> arrayList = JsonUtil.fromJsonArray(relationString, CardRelation.class);
        if (arrayList == null || arrayList.isEmpty()) {
            return null;
        }
        // Only the first relation entry is consulted, because the loop returns on its first pass.
        for (CardRelation cardRelation : arrayList) {
            return cardInfoMap.get(cardRelation.relationId);
        }
        return null;
    }

    public final boolean checkSize(CardSortEntity sortCardInfo) {
        String cardSizeSupport = sortCardInfo.getExtraData("cardSizeSupport");
        LogUtil.info(TAG, "checkSize id:%s , cardSizeSupport :%s :",
                sortCardInfo.getBusiness() + sortCardInfo.getBusinessId(), cardSizeSupport);
        return CARD_SIZE_2X2.equals(cardSizeSupport);
    }
}

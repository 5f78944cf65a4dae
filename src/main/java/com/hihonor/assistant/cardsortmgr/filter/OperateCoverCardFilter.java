/*
 * Limits the list to at most one operate cover card, meaning a card whose coverCard extra is "1".
 * Cover cards without a supported size are removed and reported with 117. Among the rest, the
 * first in list order is kept, and each later one is removed and reported with 142. Other cards
 * are left in place and keep their order.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * filter operate cover card
 */
public class OperateCoverCardFilter extends Filter<CardSortEntity> {

    public static final String TAG = "OperateCoverCardFilter";

    public static final int CAN_SHOW_OPERATE_CARD_COUNT = 1;
    public final String mCallingPackage;

    public OperateCoverCardFilter(@NonNull String callingPackage) {
        super();
        mCallingPackage = callingPackage;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> cards) {
        if (cards == null || cards.isEmpty()) {
            return cards;
        }
        List<CardSortEntity> needRemoveList = new ArrayList<>();
        int operateCardNum = 0;
        // Example: cover card A has no cardSizeSupport, and B and C have a supported size. A is
        // removed with 117, B is kept as the first counted, and C is removed with 142. A failed
        // size check does not use up the single slot.
        for (CardSortEntity card : cards) {
            if (isOperateCoverCard(card)) {
                if (!checkOperateCoverCardSize(card)) {
                    needRemoveList.add(card);
                    ReportHelper.reportFailCard(card, "117", mCallingPackage);
                } else {
                    operateCardNum++;
                    if (operateCardNum > CAN_SHOW_OPERATE_CARD_COUNT) {
                        needRemoveList.add(card);
                        ReportHelper.reportFailCard(card, "142", mCallingPackage);
                        LogUtils.info(TAG, "duplicate operate cover card: " + card.getBusinessId());
                    }
                }
            }
        }
        // When nothing is removed, the same list instance is returned; otherwise a new filtered
        // list is built.
        return needRemoveList.isEmpty() ? cards : cards.stream().filter(card -> !needRemoveList.contains(card)).collect(Collectors.toList());
    }

    public final boolean isOperateCoverCard(CardSortEntity card) {
        return TextUtils.equals(card.getExtraData("coverCard"), "1");
    }

    // 校验 固定尺寸支持2x4
    public final boolean checkOperateCoverCardSize(CardSortEntity card) {
        String cardSize = card.getExtraData("cardSizeSupport");
        if (TextUtils.isEmpty(cardSize)) {
            LogUtil.warn(TAG, card.getBusinessId() + " has not " + "cardSizeSupport" + " ");
            return false;
        }
        boolean isSupportSize = CardMgrUtil.isSupportSize(cardSize, "4", "2");
        if (!isSupportSize) {
            LogUtil.warn(TAG, card.getBusinessId() + " card size error " + cardSize);
        }
        return isSupportSize;
    }
}

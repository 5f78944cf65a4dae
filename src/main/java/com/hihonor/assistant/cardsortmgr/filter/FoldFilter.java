/*
 * Drops cards that cannot be shown in the launcher's folded layouts. It acts only for the launcher
 * when foldLayout is below 2: layout 0 applies the 4x6 rule, layout 1 the 5x6 rule, and other
 * values keep every card. A card is dropped, and reported with code 140, when its optimizeCardSize
 * extra matches the layout's value and its cardSizeSupport bitmask lacks the layout's bit.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class FoldFilter extends Filter<CardSortEntity> {

    public static final String TAG = "FoldFilter";

    public final String mCallingPackage;

    public final CardFetchRequestArg mArgs;

    public FoldFilter(String callingPackage, CardFetchRequestArg requestArg) {
        this.mCallingPackage = callingPackage;
        this.mArgs = requestArg;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> sceneCardInfoList) {
        LogUtil.info(TAG, "foldLayout :  " + mArgs.getFoldLayout());
        // Non-launcher callers and layouts 2 and above get the list back unchanged. Negative
        // layouts go through isCardSupported, which keeps every card.
        if (!"com.hihonor.android.launcher".equals(mCallingPackage) || mArgs.getFoldLayout() >= 2) {
            return sceneCardInfoList;
        }
        final int foldLayout = mArgs.getFoldLayout();
        return Optional.ofNullable(sceneCardInfoList)
                .map(List::stream)
                .map(stream -> stream.filter(card -> isCardSupported(card, foldLayout)))
                .map(stream -> stream.collect(Collectors.toList()))
                .orElse(sceneCardInfoList);
    }

    public final boolean isCardSupported(final CardSortEntity card, final int foldLayout) {
        switch (foldLayout) {
            case 0:
                return filterFold4X6(card);
            case 1:
                return filterFold5x6(card);
            default:
                return true;
        }
    }

    public final boolean filterFold5x6(final CardSortEntity card) {
        final String optimizeCardSize = card.getExtraData("optimizeCardSize");
        final int cardSupportSize = CardMgrUtil.string2Int(card.getExtraData("cardSizeSupport"));
        // Only cards with optimizeCardSize "2" are tested. A cardSizeSupport of "3" has bit value
        // 1 set and the card is kept, while "2" lacks it and the card is dropped.
        boolean isNeedToSupport = !TextUtils.equals(optimizeCardSize, String.valueOf(2))
                || (cardSupportSize & 1) != 0;
        if (!isNeedToSupport) {
            LogUtil.info(TAG, "filterFold5x6: cardId= %s", card.getBusiness() + card.getBusinessId());
            ReportHelper.reportFailCard(card, "140", mCallingPackage);
        }
        return isNeedToSupport;
    }

    public final boolean filterFold4X6(final CardSortEntity card) {
        final String optimizeCardSize = card.getExtraData("optimizeCardSize");
        final int cardSupportSize = CardMgrUtil.string2Int(card.getExtraData("cardSizeSupport"));
        // Mirror of the 5x6 rule: optimizeCardSize "1" needs bit value 2, so a cardSizeSupport of
        // "2" or "3" keeps the card and "1" drops it.
        boolean isNeedToSupport = !TextUtils.equals(optimizeCardSize, String.valueOf(1))
                || (cardSupportSize & 2) != 0;
        if (!isNeedToSupport) {
            LogUtil.info(TAG, "filterFold4X6: cardId= %s", card.getBusiness() + card.getBusinessId());
            ReportHelper.reportFailCard(card, "140", mCallingPackage);
        }
        return isNeedToSupport;
    }
}

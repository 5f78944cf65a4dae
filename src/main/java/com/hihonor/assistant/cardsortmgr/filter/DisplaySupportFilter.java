/*
 * Removes cards whose composeStyle extra is cannotCombine and keeps the rest in their order. Each
 * removed card is reported with a code mapped from its cannotComposeReasonCode extra, except
 * reason 5, which is removed without a report. A null list is returned as it is.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DisplaySupportFilter extends Filter<CardSortEntity> {
    public static final String TAG = "DisplaySupportFilter";
    public String mCallingPackage;

    public DisplaySupportFilter(String callingPackage) {
        mCallingPackage = callingPackage;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> cardList) {
        return Optional.ofNullable(cardList)
                .map(List::stream)
                .map(stream -> stream.filter(this::getFilterInfo))
                .map(stream -> stream.collect(Collectors.toList()))
                .orElse(cardList);
    }

    private boolean getFilterInfo(CardSortEntity cardSortEntity) {
        if (TextUtils.equals(cardSortEntity.getExtraData("composeStyle"), "cannotCombine")) {
            int reasonCode = CardMgrUtil.string2Int(cardSortEntity.getExtraData("cannotComposeReasonCode"));
            String reason = convert2Reason(reasonCode);
            LogUtil.error(TAG, "Cards filter by cannot be grouped: " + cardSortEntity.getBusinessId());
            if (reasonCode != 5) {
                ReportHelper.reportFailCard(cardSortEntity, reason, mCallingPackage);
            }
            return false;
        }
        return true;
    }

    /**
     * Maps compose failure reasons 1 to 5 onto report codes, so a reason of 3 gives 134; any other
     * value falls back to 210.
     */
    public final String convert2Reason(final int code) {
        switch (code) {
            case 1:
                return "117";
            case 2:
                return "133";
            case 3:
                return "134";
            case 4:
                return "142";
            case 5:
                return "143";
            default:
                return "210";
        }
    }
}

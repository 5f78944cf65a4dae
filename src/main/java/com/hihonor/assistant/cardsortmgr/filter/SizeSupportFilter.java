/*
 * For requests from the single launcher package named in realFilter, keeps only cards whose
 * cardSizeSupport is one of 1, 2, 3, 4, 5 or 7, or whose business is "weather"; a positive support
 * version in the request lets every card pass. Other callers get the input back untouched. Dropped
 * cards are logged and reported with code 117.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 支持特定尺寸的卡片
 */
public class SizeSupportFilter extends Filter<CardSortEntity> {
    public static final String TAG = "SizeSupportFilter";
    public String mCallingPackage;

    public CardFetchRequestArg mArgs;

    public SizeSupportFilter(String callingPackage, CardFetchRequestArg args) {
        mCallingPackage = callingPackage;
        mArgs = args;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> datas) {
        if (!"com.hihonor.android.launcher".equals(mCallingPackage)) {
            return datas;
        }
        // Builds a new list, leaving the input unchanged; a null input stays null.
        List<CardSortEntity> result = Optional.ofNullable(datas)
                .map(cards -> cards.stream())
                .map(stream -> stream.filter(this::getFilterInfo))
                .map(stream -> stream.collect(Collectors.toList()))
                .orElse(datas);
        return result;
    }

    private boolean getFilterInfo(CardSortEntity card) {
        int supportVersion = mArgs.getSupportVersion();
        // A positive value bypasses the size check for every card in the request.
        if (supportVersion > 0) {
            return true;
        }
        int res = CardMgrUtil.string2Int(card.getExtraData("cardSizeSupport"));
        // Values outside the set, such as 0 or 6, fail; the set is rebuilt for each card.
        Set<Integer> allowSizeSet = new HashSet<>(Arrays.asList(7, 5, 3, 1, 2, 4));
        boolean isInSet = TextUtils.equals("weather", card.getBusiness())
                || allowSizeSet.contains(res);
        if (!isInSet) {
            LogUtils.error(TAG, "card size is not support:" + card.getBusinessId());
            ReportHelper.reportFailCard(card, "117", mCallingPackage);
        }
        return isInSet;
    }
}

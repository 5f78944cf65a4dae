/*
 * Keeps only cards whose display type the caller supports and reports each rejected card with fail
 * code 107. When the caller gives no positive type value, only display type 0 cards survive.
 * Otherwise preType first folds composite and component cards into type 4, and YOYOCardUtil
 * decides support. A null list is returned unchanged.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import com.hihonor.assistant.cardmgr.utils.YOYOCardUtil;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class CardTypeFilter extends Filter<CardSortEntity> {
    public static final String TAG = "CardTypeFilter";

    public final int supportCardTypes;

    public String mCallingPackage;

    public CardTypeFilter(int cardTypes, String callingPackage) {
        this.supportCardTypes = cardTypes;
        this.mCallingPackage = callingPackage;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> list) {
        return Optional.ofNullable(list)
            .map(Collection::stream)
            .map(stream -> stream.filter(sceneCardInfo -> {
                // A zero or negative supported-types value means the caller takes only display
                // type 0 cards.
                if (supportCardTypes <= 0) {
                    boolean isYOYO = (sceneCardInfo.getCardDisplayType() == 0);
                    if (!isYOYO) {
                        ReportHelper.reportFailCard(sceneCardInfo, "107", mCallingPackage);
                    }
                    return isYOYO;
                }

                int cardDisplayType = preType(sceneCardInfo);
                // A raw display type above 5 is rejected even though preType maps it, so only raw
                // types 0 to 5 reach the support check.
                if (cardDisplayType < 0 || sceneCardInfo.getCardDisplayType() > 5) {
                    ReportHelper.reportFailCard(sceneCardInfo, "107", mCallingPackage);
                    return false;
                }

                // The mapped type from preType is what gets tested, so a scene package card is
                // judged as type 4.
                boolean support =
                    YOYOCardUtil.isSupportCurrentType(cardDisplayType, supportCardTypes);
                if (!support) {
                    ReportHelper.reportFailCard(sceneCardInfo, "107", mCallingPackage);
                    LogUtils.info(TAG, "type is not support:" + sceneCardInfo.getBusinessId());
                }
                return support;
            }))
            .map(stream -> stream.collect(Collectors.toList()))
            .orElse(list);
    }

    /**
     * Maps a card to display type 4 when any of these holds: its raw type is 5, its aliasBusiness
     * is "yoyoComponent", its composeStyle is "scenePackage", or its scenePackageCardFlg is "1".
     * Otherwise the raw display type is returned. For example, a raw type 2 card with composeStyle
     * "scenePackage" yields 4.
     */
    public final int preType(CardSortEntity item) {
        String aliasBusiness = item.getExtraData("aliasBusiness");
        if (item.getCardDisplayType() == 5) {
            return 4;
        }
        if (TextUtils.equals(aliasBusiness, "yoyoComponent")) {
            return 4;
        }

        String composeStyle = item.getExtraData("composeStyle");
        if (TextUtils.equals(composeStyle, "scenePackage")) {
            return 4;
        }
        String isComposeCardStr = item.getExtraData("scenePackageCardFlg");
        if (TextUtils.equals(isComposeCardStr, "1")) {
            return 4;
        }
        return item.getCardDisplayType();
    }
}

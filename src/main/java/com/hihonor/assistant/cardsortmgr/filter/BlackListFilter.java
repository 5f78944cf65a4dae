/*
 * Drops cards whose "business-type" key is in the block list and reports each one with fail code
 * 105. For every caller except the magicvoice package it also drops cards whose switch state is
 * not 1, reporting them with 103. A null input list is returned unchanged.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class BlackListFilter extends Filter<CardSortEntity> {
    public static final String TAG = "BlackListFilter";

    public final List<String> blockList;

    public String mCallingPackage;

    /**
     * A null block list becomes an empty list, so the contains() check below never needs a null
     * guard.
     */
    public BlackListFilter(List<String> blockList, String callingPackage) {
        if (blockList != null) {
            this.blockList = blockList;
        } else {
            this.blockList = new ArrayList<>();
        }
        this.mCallingPackage = callingPackage;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> cardInfoList) {
        return Optional.ofNullable(cardInfoList)
            .map(Collection::stream).map(stream -> stream.filter(sceneCardInfo -> {
                // For example, business "news" and type "hot" give the key "news-hot", which must
                // match a block list entry exactly.
                String busin = sceneCardInfo.getBusiness() + "-" + sceneCardInfo.getType();
                boolean anyMatch = !blockList.contains(busin);
                if (!anyMatch) {
                    ReportHelper.reportFailCard(sceneCardInfo, "105", mCallingPackage);
                    LogUtils.info(TAG, "Black Filter block：" + busin);
                }
                // For this caller only the block list matters; the switch state is neither checked
                // nor reported.
                if (TextUtils.equals("com.hihonor.magicvoice", mCallingPackage)) {
                    return anyMatch;
                }
                int switchState = sceneCardInfo.getSwitchState();
                if (switchState != 1) {
                    ReportHelper.reportFailCard(sceneCardInfo, "103", mCallingPackage);
                    LogUtils.info(TAG, "Black Filter switchState close:%s" + busin);
                }
                // A blocked card whose switch is also off gets two reports, 105 and 103, but is
                // removed once.
                return anyMatch && switchState == 1;
            }))
            .map(stream -> stream.collect(Collectors.toList()))
            .orElse(cardInfoList);
    }
}

/*
 * While the device is in transparent mode, drops cards whose supportShowInTransMode extra data is
 * present and not "1", reporting each with code 145 and logging its businessId. Outside that mode,
 * or for a null or empty list, the input is returned as is; otherwise a new list is built.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.utils.RomUtil;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 透明模式下过滤不支持显示的卡片
 */
public class TransparentModeFilter extends Filter<CardSortEntity> {
    public static final String TAG = "TransparentModeFilter";

    public static final String VALUE_CAN_SHOW = "1";
    public static final String KEY_SUPPORT_SHOW_IN_TRANSPARENT_MODE = "supportShowInTransMode";

    public final String mCallingPackage;

    /**
     * TransparentModeFilter
     *
     * @param callingPackage callingPackage
     */
    public TransparentModeFilter(@NonNull String callingPackage) {
        mCallingPackage = callingPackage;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> datas) {
        if (datas == null || datas.isEmpty() || !RomUtil.isInTransparentMode()) {
            // 不在透明模式中不处理
            return datas;
        }
        // Survivors keep their input order.
        return datas.stream()
                .filter(this::filterInTransparentMode)
                .collect(Collectors.toList());
    }

    /**
     * 处于透明模式中的卡片过滤不支持在透明模式中时显示的卡片
     *
     * @param cardInfo 卡片信息
     * @return true保留，false过滤
     */
    public final boolean filterInTransparentMode(CardSortEntity cardInfo) {
        if (canShowInTransparentMode(cardInfo)) {
            return true;
        }
        ReportHelper.reportFailCard(cardInfo, "145", mCallingPackage);
        logFilterCard(cardInfo);
        return false;
    }

    /**
     * 卡片是否支持在透明模式中显示
     *
     * @param cardInfo 卡片信息
     * @return true支持在透明模式中显示
     */
    public final boolean canShowInTransparentMode(CardSortEntity cardInfo) {
        // A null entry is kept rather than reported.
        if (cardInfo == null) {
            return true;
        }
        String extraData = cardInfo.getExtraData(KEY_SUPPORT_SHOW_IN_TRANSPARENT_MODE);
        // A missing or empty flag means show, so a card opts out only with an explicit value.
        if (TextUtils.isEmpty(extraData)) {
            return true;
        }
        // Exact match only: "1" keeps the card, while "0", "true" or " 1" drop it.
        return TextUtils.equals(VALUE_CAN_SHOW, extraData);
    }

    public final void logFilterCard(CardSortEntity cardInfo) {
        LogUtils.info(TAG, "not support show on transparent mode: " + cardInfo.getBusinessId());
    }
}

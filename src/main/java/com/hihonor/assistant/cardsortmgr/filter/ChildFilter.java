/*
 * When the secure setting "childmode_status" equals 1, removes cards whose "cardChildSupport"
 * extra data is exactly "0" and reports each one with fail code 138. When the mode is off, the
 * list passes through untouched.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ChildFilter extends Filter<CardSortEntity> {
    public static final String TAG = "ChildFilter";

    public static final String CHILD_MODE_SWITCH = "childmode_status";

    public static final int CHILD_MODE_STATUS_DEFAULT = -1;

    public static final int CHILD_MODE_STATUS_OPEN = 1;

    public static final String CHILD_NOT_SUPPORT = "0";

    public String mCallingPackage;

    public ChildFilter(String callingPackage) {
        this.mCallingPackage = callingPackage;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> list) {
        // If the mode is not open, the Optional becomes empty and orElse returns the original list
        // object. A null list is likewise returned as null.
        return Optional.ofNullable(list)
            .filter(cardSortEntities -> isOpened())
            .map(Collection::stream)
            .map(stream -> stream.filter(this::checkChildFilter))
            .map(stream -> stream.collect(Collectors.toList()))
            .orElse(list);
    }

    public boolean isOpened() {
        // The setting is read on every isOpened call. A missing value yields -1, which counts as
        // closed.
        int childStatus = Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(), CHILD_MODE_SWITCH, CHILD_MODE_STATUS_DEFAULT);
        LogUtil.info(TAG, "childStatus :" + childStatus);
        return childStatus == CHILD_MODE_STATUS_OPEN;
    }

    public final boolean checkChildFilter(CardSortEntity item) {
        String extraData = item.getExtraData("cardChildSupport");
        // Only the exact string "0" excludes a card; a missing key or any other value keeps it.
        boolean sortResult = TextUtils.equals(extraData, CHILD_NOT_SUPPORT);
        if (sortResult) {
            LogUtil.info(TAG, "checkChildFilter id: %s", (item.getBusiness() + item.getBusinessId()));
            ReportHelper.reportFailCard(item, "138", mCallingPackage);
        }
        return !sortResult;
    }
}

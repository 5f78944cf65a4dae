/*
 * Builds the static calendar card for a wearable. When dynamic cards are supported and the
 * supported card list mentions calendar, it returns an empty result, so the calendar card is left
 * out of the static path. Otherwise the extras go to CalendarWearCardInfo, which parses and
 * encodes them.
 */
package com.hihonor.assistant.calendar.wear;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.calendar.utils.CalendarConstants;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.wear.SynergyCardInfo;
import com.hihonor.assistant.wear.WearCardService;

import java.util.HashMap;
import java.util.Optional;

public class CalendarWearCardService implements WearCardService {

    private static final String TAG = "CalendarWearCardService";

    @NonNull
    @Override
    public Optional<SynergyCardInfo> build(String businessId, HashMap<String, String> extrasMap) {
        String cardSupportList = extrasMap.get("cardSupportListNew");
        LogUtil.debug(TAG, "build, businessId: %s, cardSupportListNew: %s", businessId,
            cardSupportList);
        //如果手机和手表支持动态卡片，且支持日历卡片，不再组装静态卡片
        if (YoYoInteractionUtils.isSupportDynamic() && !TextUtils.isEmpty(cardSupportList)
            && cardSupportList.contains("calendar")) {
            LogUtil.info(TAG, "support dynamic");
            return Optional.empty();
        }
        CalendarWearCardInfo cardInfo = new CalendarWearCardInfo(businessId, extrasMap);
        return cardInfo.build();
    }

    @Override
    public Optional<String> getBusiness() {
        return Optional.of(CalendarConstants.BUSINESS_TYPE_CALENDAR);
    }
}

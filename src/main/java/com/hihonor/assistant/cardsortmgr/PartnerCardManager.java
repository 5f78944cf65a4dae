/*
 * Selects which partner cards end up in a card list. Cards whose type is "partnerCard" are picked
 * out of a list. When the request does not support the V3 layout, they are handed to
 * PartnerCardService for removal. Otherwise processPartnerCard adds the health and assistant
 * partner cards that are missing and whose conditions hold, and sortAndProcessPartnerCards ranks
 * the partner cards by a weight based on their last delete time and keeps only the top one. Day
 * bounds come from the device calendar at call time.
 */
package com.hihonor.assistant.cardsortmgr;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.CombineV3Helper;
import com.hihonor.assistant.cardsortmgr.helper.PartnerCardService;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * 合作方长条卡管理类
 *
 */
public class PartnerCardManager {
    public static final String TAG = "PartnerCardManager";
    public static final int DEFAULT_VALUE = 0;

    /**
     * 通用处理Partner卡片处理（分发方式使用）
     *
     * @param arg 查询参数
     * @param tmpCardList 查询卡片列表
     * @param callingPackage callingPackage
     */
    public void processPartnerCard(CardFetchRequestArg arg, List<CardSortEntity> tmpCardList,
        String callingPackage) {
        // Partner cards are the entries whose type equals "partnerCard"; matching is
        // case-sensitive and other entries are left in place.
        List<CardSortEntity> partnerCard = filterPartnerCards(tmpCardList);
        if (!CombineV3Helper.isSupportV3(arg)) {
            if (!partnerCard.isEmpty()) {
                PartnerCardService.removePartnerCard(partnerCard, callingPackage);
            }
            return;
        }
        // 准备Partner卡片（合作方长条卡处理）
        preparePartnerCard(partnerCard, tmpCardList);
        LogUtil.info(TAG, "processPartnerCard partnerCard size: " + partnerCard.size());
    }

    public final List<CardSortEntity> filterPartnerCards(List<CardSortEntity> tmpCardList) {
        List<CardSortEntity> partnerCard = new ArrayList<>();
        for (CardSortEntity entity : tmpCardList) {
            if ("partnerCard".equals(entity.getType())) {
                partnerCard.add(entity);
            }
        }
        return partnerCard;
    }

    public final void preparePartnerCard(List<CardSortEntity> partnerCard, List<CardSortEntity> tmpCardList) {
        final List<String> inputCardBizIdList = new ArrayList<>();
        // A card is identified by business concatenated with businessId. The health card is
        // requested only if no such card is present and the health app is installed.
        if (!partnerCard.stream().anyMatch(item -> TextUtils.equals("baseHealth1001",
            item.getBusiness() + item.getBusinessId()))
            && PackageUtil.isAppInstalled("com.hihonor.health")) {
            inputCardBizIdList.add("baseHealth1001");
        }
        // 增加yoyoAssist1001卡片查询,agent合作方开关使能才做查询
        if (!partnerCard.stream().anyMatch(
            item -> TextUtils.equals("yoyoAssist1001", item.getBusiness() + item.getBusinessId())) &&
            isAgentSwitchOpen()) {
            inputCardBizIdList.add("yoyoAssist1001");
        }
        // The request is made even when inputCardBizIdList is empty. Results are added only when
        // the Optional has a value.
        PartnerCardService.queryPartnerCard(inputCardBizIdList).ifPresent(item -> {
            partnerCard.addAll(item);
            tmpCardList.addAll(item);
        });
    }

    public final boolean isAgentSwitchOpen() {
        ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
        String agentPartnerEnable = Settings.Global.getString(contentResolver,
            "YOYO_ASSISTANT_PARTNER_CARD_ENABLE");
        String agentCoverEnable = Settings.Global.getString(contentResolver,
            "YOYO_ASSISTANT_COVER_CARD_ENABLE");
        LogUtil.info(TAG, "agentPartnerEnable:" + agentPartnerEnable + ",agentCoverEnable :" + agentCoverEnable);

        // Open only when the cover setting is non-empty and not "-1" (DEFAULT_VALUE - 1), and the
        // partner setting is exactly "1". For example, cover "0" with partner "1" is open, while
        // cover unset with partner "1" is closed.
        return !TextUtils.isEmpty(agentCoverEnable) &&
            !TextUtils.equals(agentCoverEnable, String.valueOf(DEFAULT_VALUE - 1)) &&
            TextUtils.equals(agentPartnerEnable, "1");
    }

    /**
     * 排序方式下使用，移除被挤掉的长条卡
     *
     * @param arg 查询参数
     * @param availableCardList 所有可用的卡片
     * @param callingPackage callingPackage
     */
    public void sortAndProcessPartnerCards(CardFetchRequestArg arg, List<CardSortEntity> availableCardList,
        String callingPackage) {
        List<CardSortEntity> partnerCard = filterPartnerCards(availableCardList);
        // Without V3 support, every partner card is removed through the service and the list is
        // left for the caller. With V3, or when there are no partner cards, the code continues.
        if (!CombineV3Helper.isSupportV3(arg) && !partnerCard.isEmpty()) {
            PartnerCardService.removePartnerCard(partnerCard, callingPackage);
            return;
        }
        // Zero or one partner card needs no ranking.
        if (partnerCard.size() <= 1) {
            return;
        }
        long todayStartTimeStamp = getStartOfDayTimestamp();
        long todayEndTimeStamp = getEndOfDayTimestamp();
        // Sorted from highest weight to lowest. All partner cards are then removed from
        // availableCardList and only the top one is appended at its end.
        partnerCard.sort(
                Comparator.comparingLong((CardSortEntity o) -> calculateWeight(o, todayStartTimeStamp, todayEndTimeStamp))
                .reversed());
        availableCardList.removeAll(partnerCard);
        availableCardList.add(partnerCard.get(0));
    }

    public final long calculateWeight(CardSortEntity card, long todayStartTimeStamp, long todayEndTimeStamp) {
        long lastDeleteTime = getLastDeleteTime(card);
        // A health card never deleted (delete time 0) or last deleted before today gets the
        // full-day span, 86,399,999 ms. Any other card gets the time from its deletion to the end
        // of today. A card deleted today at 10:00 therefore scores about 14 hours, while a
        // non-health card with delete time 0 scores the whole epoch timestamp and outranks
        // everything.
        if (isHealthCard(card) && (lastDeleteTime == DEFAULT_VALUE || !isSameDay(lastDeleteTime, todayStartTimeStamp))) {
            return todayEndTimeStamp - todayStartTimeStamp;
        } else {
            return todayEndTimeStamp - lastDeleteTime;
        }
    }

    public final long getLastDeleteTime(CardSortEntity card) {
        // Reads the stored last delete time from the card's extra data, passing 0 as the fallback
        // value.
        return CardMgrUtil.str2Long(card.getExtraData(CardMgrConstant.LAST_DELETE_TIME), 0L);
    }

    public final boolean isHealthCard(CardSortEntity card) {
        return TextUtils.equals(card.getBusiness() + card.getBusinessId(), "baseHealth1001");
    }

    public final boolean isSameDay(long time1, long time2) {
        // True when time1 falls between the start of today given as time2 and the current end of
        // today.
        return time1 >= time2 && time1 < getEndOfDayTimestamp();
    }

    public final long getStartOfDayTimestamp() {
        // Uses the current moment in the default time zone and clears the time of day to midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public final long getEndOfDayTimestamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}

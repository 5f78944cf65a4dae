/*
 * Trims a sorted card list to the number of display slots the caller asked for. For hiboard
 * callers the reserved weather card (business weather, id 1000) is removed first. The list is then
 * sorted in place by sort order, and slots are filled front to back. A card carrying
 * multi_intent_property counts as one slot together with the following card that also carries it.
 * Dropped cards other than weather are reported with code 113. For launcher and synergy callers
 * the reserved weather card is appended when the kept cards lack it, with one slot held back for
 * it during the walk.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.helper.WeatherCardHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DisplayLimitFilter extends Filter<CardSortEntity> {
    public static final String TAG = "DisplayLimitFilter";
    /**
     * A negative limit keeps nothing, because the loop breaks as soon as tempLimit is not
     * positive.
     */
    public final int positionLimit;
    public final String callingPackage;

    public DisplayLimitFilter(int limit, String callingPackage) {
        // a limit of 0 means no limit
        this.positionLimit = limit == 0
                ? Integer.MAX_VALUE : limit;
        this.callingPackage = callingPackage;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> entities) {
        int tempLimit = positionLimit;
        // Both steps change the caller's list in place, and the later reporting and weather lookup
        // read that changed list.
        deleteWeatherForHiBoard(entities);
        resetCardList(entities);
        List<CardSortEntity> remainEntities = new ArrayList<>(entities.size());
        int size = entities.size();
        // For launcher and synergy callers the walk stops with one slot left while the weather
        // card is still missing, keeping that slot for it. With limit 3 and no weather card among
        // the first cards, two cards are kept and weather is added as the third.
        for (int position = 0; position < size && !(tempLimit == 1 && isNeedReservationWeather(remainEntities)); position++) {
            if (tempLimit <= 0) {
                break;
            }
            final CardSortEntity entity = entities.get(position);
            if (TextUtils.isEmpty(entity.getExtraData("multi_intent_property"))) {
                tempLimit--;
                remainEntities.add(entity);
            } else {
                //need check next card
                final int nextIndex = position + 1; // get next position
                // A paired card at the end of the list has no partner and is dropped. If its
                // neighbour lacks the property, the current card is dropped and the neighbour is
                // handled on the next pass as an ordinary card.
                if (size > nextIndex) {
                    final CardSortEntity nextEntity = entities.get(nextIndex);
                    if (!TextUtils.isEmpty(nextEntity.getExtraData("multi_intent_property"))) {
                        tempLimit--;
                        remainEntities.add(entity);
                        remainEntities.add(nextEntity);
                        // Jumping to the partner makes the loop's increment step past it, so the
                        // pair is not visited twice.
                        position = nextIndex;
                    } else {
                        LogUtils.info(TAG, "relation card error");
                    }
                }
            }
        }
        // Every card in the sorted list that was not kept is reported, except weather cards.
        if (remainEntities.size() < entities.size()) {
            // Kept cards are matched by reference, not equals, so only the exact objects placed in
            // remainEntities count as kept.
            entities.stream()
                    .filter(entity -> remainEntities.stream().noneMatch(kept -> kept == entity))
                    .filter(entity -> !TextUtils.equals(entity.getBusiness(),
                            "weather"))
                    .forEach(entity -> {
                        ReportHelper.reportFailCard(entity,
                                "113", callingPackage);
                        LogUtils.info(TAG, "limit filter id:" + entity.getBusinessId());
                    });
        }
        if (isNeedReservationWeather(remainEntities)) {
            addWeatherCardToList(remainEntities, entities);
        }
        return remainEntities;
    }

    public final void resetCardList(final List<CardSortEntity> entities) {
        entities.sort(Comparator.comparingInt(CardSortEntity::getSortOrder));
        StringBuilder ids = new StringBuilder();
        for (CardSortEntity cardSort : entities) {
            ids.append(cardSort.getBusiness()).append(cardSort.getBusinessId()).append(" ");
        }
        LogUtils.info(TAG, ids.toString());
    }

    /**
     * The scan for an existing weather card starts at the position equal to the number of kept
     * cards. When none is found there, WeatherCardHelper supplies one, and if it yields nothing
     * the list is returned without weather.
     */
    public final void addWeatherCardToList(List<CardSortEntity> filteredList, List<CardSortEntity> originCard) {
        final CardSortEntity weatherEntity;
        int index = filteredList.size();
        int end = originCard.size();
        int i = index;
        for (; i < end; i++) {
            if (TextUtils.equals(originCard.get(i).getBusiness(), "weather")
                    && TextUtils.equals(originCard.get(i).getBusinessId(), "1000")) {
                break;
            }
        }
        if (i < end) {
            weatherEntity = originCard.get(i);
        } else {
            weatherEntity = null;
        }

        if (weatherEntity != null) {
            filteredList.add(weatherEntity);
        } else {
            WeatherCardHelper.createOrGetWeatherCard()
                    .ifPresent(item -> filteredList.add(item));
        }
    }

    /**
     * Returns true only for launcher and synergy callers whose kept list lacks the id-1000 weather
     * card; no other caller gets a slot reserved.
     */
    public final boolean isNeedReservationWeather(List<CardSortEntity> remainEntities) {
        if ("com.hihonor.android.launcher".equals(callingPackage)
                || "com.hihonor.synergy".equals(callingPackage)) {
            for (CardSortEntity entity : remainEntities) {
                if ("1000".equals(entity.getBusinessId())
                        && "weather".equals(entity.getBusiness())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final void deleteWeatherForHiBoard(List<CardSortEntity> remainEntities) {
        if ("com.hihonor.hiboard".equals(callingPackage)) {
            remainEntities.removeIf(entity -> "1000".equals(entity.getBusinessId())
                    && "weather".equals(entity.getBusiness()));
        }
    }
}

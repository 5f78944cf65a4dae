/*
 * Removes, in place, every display card whose comma-separated widget class list shares at least
 * one entry with the configured widget list. Each removed card is logged and reported with the
 * calling package before the same, now shortened, list is returned.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.helper.SceneHilogHelper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 卡片repeat过滤器
 */
public class WidgetRepeatFilter extends Filter<CardSortEntity> {
    /**
     * Widget class names to exclude; when null, every card is kept.
     */
    public List<String> mWidgetList;


    public String mCallingPackage;

    public WidgetRepeatFilter(List<String> widgetList, String callingPackage) {
        super();
        mWidgetList = widgetList;
        mCallingPackage = callingPackage;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> displayCards) {
        // removeIf mutates the caller's list, so the returned list is the same instance. Example:
        // widget class "A,B" with a list of ["B"] is removed, while a card with a null widget
        // class is kept.
        displayCards.removeIf(item -> {
            String widgetClass = item.getWidgetClass();
            if (widgetClass == null || mWidgetList == null) {
                return false;
            }
            String[] split = widgetClass.split(",");
            // A value made only of commas, such as ",", splits into an empty array because
            // trailing empty strings are dropped, so such cards are kept.
            if (split.length <= 0) {
                return false;
            }
            boolean isContained = Arrays.stream(split).filter(i -> mWidgetList.contains(i)).collect(Collectors.toList()).size() > 0;
            if (isContained) {
                SceneHilogHelper.distinctCard(item.getBusiness(), item.getBusinessId(), item.getSortOrder() + "");
                // Reported with code "110" only after the log entry, and only for cards that are
                // about to be removed.
                ReportHelper.reportFailCard(item, "110", mCallingPackage);
            }
            return isContained;
        });
        return displayCards;
    }

}

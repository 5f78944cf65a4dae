/*
 * Holds the news setting keys. Each base name gets a yoyo_ prefix for its switch and a card_
 * prefix for its card, so DAILY_NEWS gives yoyo_dailyNews and card_dailyNews.
 */
package com.hihonor.assistant.scene.setting.news;

import java.util.ArrayList;
import java.util.List;

public interface SceneNewsConstants {
    String DAILY_NEWS = "dailyNews";
    String HOT_SEARCH = "hotSearch";
    String NEWS_ADVISORY_OTHER = "newsAdvisory_other";
    String SWITCH_DAILY_NEWS = "yoyo_"
            + DAILY_NEWS;
    String SWITCH_HOT_SEARCH = "yoyo_" + HOT_SEARCH;
    String SWITCH_NEWS_ADVISORY_OTHER = "yoyo_" + NEWS_ADVISORY_OTHER;

    String CARD_DAILY_NEWS = "card_" + DAILY_NEWS;
    String CARD_HOT_SEARCH = "card_" + HOT_SEARCH;
    String CARD_NEWS_ADVISORY_OTHER = "card_" + NEWS_ADVISORY_OTHER;

    int TYPE_PREFERENCE_DAILY_NEWS = 1000;
    int TYPE_PREFERENCE_HOT_SEARCH = 1001;

    /**
     * HOME_TAG_LIST holds SWITCH_DAILY_NEWS then SWITCH_HOT_SEARCH and is filled once when the
     * class initializes. SceneNewsSettingActivity opens the details page only for these keys.
     */
    class ItemConstants {
        public static final List<String> HOME_TAG_LIST;
        static {
            HOME_TAG_LIST = new ArrayList<>();
            HOME_TAG_LIST.add(SceneNewsConstants.SWITCH_DAILY_NEWS);
            HOME_TAG_LIST.add(SceneNewsConstants.SWITCH_HOT_SEARCH);
        }
    }
}

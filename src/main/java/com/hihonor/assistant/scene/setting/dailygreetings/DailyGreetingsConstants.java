/*
 * Keys for the daily-greeting variants morning, noon, dusk, evening, weekend and "other". Each
 * variant has a card key with the "card_" prefix, a scene switch key with the "yoyo_" prefix, and
 * a bare business name. Preference types 1000–1004 number the five timed variants in that order.
 * ItemConstants.HOME_TAG_LIST names the switch keys that the main screen opens into a details
 * page.
 */
package com.hihonor.assistant.scene.setting.dailygreetings;

import java.util.ArrayList;
import java.util.List;

/**
 * DailyGreetingsConstants
 */
public interface DailyGreetingsConstants {
    // 卡片AbilitySwitch
    String CARD_MORNING_GREETINGS = "card_morningGreetings";
    String CARD_NOON_GREETINGS = "card_noonGreetings";
    String CARD_DUSK_GREETINGS = "card_duskGreetings";
    String CARD_EVENING_GREETINGS = "card_eveningGreetings";
    String CARD_WEEKEND_GREETINGS = "card_weekendGreetings";
    String CARD_DAILY_GREETINGS_OTHER = "card_dailyGreetings_other";
    // 卡片SceneSwitch
    String SWITCH_MORNING_GREETINGS = "yoyo_morningGreetings";
    String SWITCH_NOON_GREETINGS = "yoyo_noonGreetings";
    String SWITCH_DUSK_GREETINGS = "yoyo_duskGreetings";
    String SWITCH_EVENING_GREETINGS = "yoyo_eveningGreetings";
    String SWITCH_WEEKEND_GREETINGS = "yoyo_weekendGreetings";
    String SWITCH_DAILY_GREETINGS_OTHER = "yoyo_dailyGreetings_other";
    String MORNING_GREETINGS = "morningGreetings";
    String NOON_GREETINGS = "noonGreetings";
    String DUSK_GREETINGS = "duskGreetings";
    String EVENING_GREETINGS = "eveningGreetings";
    String WEEKEND_GREETINGS = "weekendGreetings";
    String DAILY_GREETINGS_OTHER = "dailyGreetings_other";
    // 首选项type
    int TYPE_PREFERENCE_MORNING_GREETINGS = 1000;
    int TYPE_PREFERENCE_NOON_GREETINGS = 1001;
    int TYPE_PREFERENCE_DUSK_GREETINGS = 1002;
    int TYPE_PREFERENCE_EVENING_GREETINGS = 1003;
    int TYPE_PREFERENCE_WEEKEND_GREETINGS = 1004;

    /**
     * ItemConstants
     */
    class ItemConstants {
        /**
         * Filled once in the static block with the five timed switch keys;
         * DailyGreetingsActivity.onClick tests membership with contains, so a key left out here
         * cannot open details.
         */
        public static final List<String> HOME_TAG_LIST = new ArrayList<>();

        static {
            HOME_TAG_LIST.add(SWITCH_MORNING_GREETINGS);
            HOME_TAG_LIST.add(SWITCH_NOON_GREETINGS);
            HOME_TAG_LIST.add(SWITCH_DUSK_GREETINGS);
            HOME_TAG_LIST.add(SWITCH_EVENING_GREETINGS);
            HOME_TAG_LIST.add(SWITCH_WEEKEND_GREETINGS);
        }
    }
}

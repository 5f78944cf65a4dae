/*
 * Holds the string and integer constants shared by the agent settings screens. These are state
 * codes, switch, card and preference keys, the yoyo_ and card_ prefixes those keys are built from,
 * and two Settings.Global names for the cover and partner cards. Several codes share a value ("1"
 * is OPEN, COVER and SECOND_MENU), so a code can only be read in the context where it was written.
 */
package com.hihonor.assistant.scene.setting.yoyoagent;

import java.util.ArrayList;
import java.util.List;

/**
 * 小艺智能体相关常量定义
 */
public interface YOYOAgentConstants {
    String NONE = "-1";

    String CLOSED = "0";

    String OPEN = "1";

    String COVER = "1";

    String PARTNER = "2";

    String SCENE_NOT_CONTAIN = "3";

    String HISTORY_EMPTY = "4";

    String NOT_DISPLAY = "5";

    String SECOND_MENU = "1";

    String THIRD_MENU = "2";

    String YOYO_AGENT_AWAKENING_CARD = "agentAwakeningCard";

    String YOYO_AGENT_OTHER = "agentOther";

    String AI_WEATHER_REMINDER = "aiWeatherReminder";

    String ONE_WORD_RETOUCHING = "oneWordRetouching";

    String CARD_YOYO_AGENT_AWAKENING_CARD = "card_agentAwakeningCard";

    String CARD_YOYO_AGENT_OTHER = "card_agentOther";

    int TYPE_PREFERENCE_YOYO_AGENT_AWAKENING_CARD = 1000;

    int TYPE_PREFERENCE_ONE_WORD_RETOUCHING = 1001;

    int TYPE_PREFERENCE_AI_WEATHER_REMINDER = 1002;

    String CARD_ONE_WORD_RETOUCHING = "card_oneWordRetouching";

    String CARD_AI_WEATHER_REMINDER = "card_aiWeatherReminder";

    /**
     * Each switch key is BUSINESS_PREFIX plus the bare name, and each card key is CARD_SET_PREFIX
     * plus the same name. For example, agentAwakeningCard gives yoyo_agentAwakeningCard and
     * card_agentAwakeningCard.
     */
    String SWITCH_YOYO_AGENT_AWAKENING_CARD = "yoyo_agentAwakeningCard";

    String SWITCH_YOYO_AGENT_OTHER = "yoyo_agentOther";

    String SWITCH_ONE_WORD_RETOUCHING = "yoyo_oneWordRetouching";

    String SWITCH_AI_WEATHER_REMINDER = "yoyo_aiWeatherReminder";

    /**
     * 业务开关key前缀，业务key名称格式为(yoyo_xxx)
     */
    String BUSINESS_PREFIX = "yoyo_";

    /**
     * 卡片设置全局key前缀（card_xxx）
     */
    String CARD_SET_PREFIX = "card_";

    /**
     * 封面入口卡片
     */
    String YOYO_ASSISTANT_COVER_CARD_ENABLE = "YOYO_ASSISTANT_COVER_CARD_ENABLE";

    /**
     * 搭档入口卡片
     */
    String YOYO_ASSISTANT_PARTNER_CARD_ENABLE = "YOYO_ASSISTANT_PARTNER_CARD_ENABLE";

    /**
     * 统一首页卡片 tag
     */
    class ItemConstants {
        /**
         * A public mutable list that the static block below fills once with three switch keys, in
         * order. The agentOther key has no entry.
         */
        public static final List<String> HOME_TAG_LIST = new ArrayList<>();

        static  {
            HOME_TAG_LIST.add(SWITCH_YOYO_AGENT_AWAKENING_CARD);
            HOME_TAG_LIST.add(SWITCH_ONE_WORD_RETOUCHING);
            HOME_TAG_LIST.add(SWITCH_AI_WEATHER_REMINDER);
        }
    }
}

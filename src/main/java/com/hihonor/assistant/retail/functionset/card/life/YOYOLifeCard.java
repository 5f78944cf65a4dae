/*
 * Gives the life card's business name, which appears in its log tag, and its card and float ball
 * asset names. Passing false selects the "_disappear" variant of each, e.g.
 * "remote_intelligent_life_card_disappear".
 */
package com.hihonor.assistant.retail.functionset.card.life;

import com.hihonor.assistant.retail.functionset.card.AbstractYOYOCard;

/**
 * 智能生活卡片
 */
public class YOYOLifeCard extends AbstractYOYOCard {
    @Override
    public String getBusinessName() {
        return "intelligentLife";
    }

    @Override
    public String getCardConfigFile(boolean isAppear) {
        if (isAppear) {
            return "remote_intelligent_life_card";
        } else {
            return "remote_intelligent_life_card_disappear";
        }
    }

    @Override
    public String getFloatBallConfigFile(boolean isAppear) {
        if (isAppear) {
            return "remote_intelligent_life_float_ball";
        } else {
            return "remote_intelligent_life_float_ball_disappear";
        }
    }
}

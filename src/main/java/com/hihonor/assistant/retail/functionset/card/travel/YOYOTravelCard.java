/*
 * Gives the travel card's business name, which appears in its log tag, and its card and float ball
 * asset names. Passing false selects the "_disappear" variant, e.g.
 * "remote_intelligent_travel_card_disappear".
 */
package com.hihonor.assistant.retail.functionset.card.travel;

import com.hihonor.assistant.retail.functionset.card.AbstractYOYOCard;

/**
 * 智能出行卡片
 */
public class YOYOTravelCard extends AbstractYOYOCard {
    @Override
    public String getBusinessName() {
        return "intelligentTravel";
    }

    @Override
    public String getCardConfigFile(boolean isAppear) {
        if (isAppear) {
            return "remote_intelligent_travel_card";
        } else {
            return "remote_intelligent_travel_card_disappear";
        }
    }

    @Override
    public String getFloatBallConfigFile(boolean isAppear) {
        if (isAppear) {
            return "remote_intelligent_travel_float_ball";
        } else {
            return "remote_intelligent_travel_float_ball_disappear";
        }
    }
}

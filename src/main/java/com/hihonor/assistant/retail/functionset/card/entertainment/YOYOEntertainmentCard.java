/*
 * Supplies the entertainment card's business name and its four asset file names. A show request
 * maps to the base name and a hide request to the same name with "_disappear" appended, e.g.
 * showFloatBall sends "remote_intelligent_entertainment_float_ball".
 */
package com.hihonor.assistant.retail.functionset.card.entertainment;

import com.hihonor.assistant.retail.functionset.card.AbstractYOYOCard;

/**
 * 智能娱乐卡片
 */
public class YOYOEntertainmentCard extends AbstractYOYOCard {
    @Override
    public String getBusinessName() {
        return "intelligentEntertainment";
    }

    @Override
    public String getCardConfigFile(boolean isAppear) {
        if (isAppear) {
            return "remote_intelligent_entertainment_card";
        } else {
            return "remote_intelligent_entertainment_card_disappear";
        }
    }

    @Override
    public String getFloatBallConfigFile(boolean isAppear) {
        if (isAppear) {
            return "remote_intelligent_entertainment_float_ball";
        } else {
            return "remote_intelligent_entertainment_float_ball_disappear";
        }
    }
}

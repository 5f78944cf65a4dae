/*
 * Gives the office card's business name, which appears in its log tag, and its card and float ball
 * asset names. Passing false selects the "_disappear" variant, e.g.
 * "remote_intelligent_office_float_ball_disappear".
 */
package com.hihonor.assistant.retail.functionset.card.office;

import com.hihonor.assistant.retail.functionset.card.AbstractYOYOCard;

/**
 * 智能办公卡片
 */
public class YOYOOfficeCard extends AbstractYOYOCard {
    @Override
    public String getBusinessName() {
        return "intelligentOffice";
    }

    @Override
    public String getCardConfigFile(boolean isAppear) {
        if (isAppear) {
            return "remote_intelligent_office_card";
        } else {
            return "remote_intelligent_office_card_disappear";
        }
    }

    @Override
    public String getFloatBallConfigFile(boolean isAppear) {
        if (isAppear) {
            return "remote_intelligent_office_float_ball";
        } else {
            return "remote_intelligent_office_float_ball_disappear";
        }
    }
}

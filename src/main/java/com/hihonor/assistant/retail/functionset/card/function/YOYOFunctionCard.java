/*
 * Supplies the function-set card's name and card file names, and adds a configurable float window
 * that is shown or dismissed through the inherited sendByFileName.
 */
package com.hihonor.assistant.retail.functionset.card.function;

import androidx.annotation.Nullable;

import com.hihonor.assistant.retail.functionset.card.AbstractYOYOCard;

/**
 * 功能集卡片
 */
public class YOYOFunctionCard extends AbstractYOYOCard {

    /**
     * 显示可配置悬浮卡片
     */
    public void showFloatWindow() {
        sendByFileName("remote_function_set_float_window");
    }

    /**
     * 消失可配置悬浮卡片
     */
    public void dismissFloatWindow() {
        sendByFileName("remote_function_set_float_window_disappear");
    }

    @Override
    public String getBusinessName() {
        return "functionSet";
    }

    @Override
    public String getCardConfigFile(boolean isAppear) {
        if (isAppear) {
            return "remote_function_set_card";
        } else {
            return "remote_function_set_card_disappear";
        }
    }

    @Nullable
    @Override
    public String getFloatBallConfigFile(boolean isAppear) {
        // This card has no float ball files. The base sendByFileName therefore gets a null name,
        // so showFloatBall returns false and sends nothing.
        return null;
    }
}

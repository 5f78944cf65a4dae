/*
 * Immutable gallery card setting: on/off state, card type, data type and position, all fixed by
 * the constructor with no checks.
 */
package com.hihonor.assistant.moment.setting;

/**
 * 图库卡片配置：是否开启、卡片类型、数据类型、位置
 */
public class CardBean {
    /**
     * An int flag rather than a boolean; which value means on is not fixed here.
     */
    private final int enable;

    private final String cardType;

    private final String dataType;

    private final String position;

    public CardBean(int enable, String cardType, String dataType, String position) {
        this.enable = enable;
        this.cardType = cardType;
        this.dataType = dataType;
        this.position = position;
    }

    public int getEnable() {
        return enable;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDataType() {
        return dataType;
    }

    public String getPosition() {
        return position;
    }
}

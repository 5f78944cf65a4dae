package com.hihonor.assistant.cardsortmgr.model.cardhisinfo;

/**
 * desc : CardHisInfo
 */
public interface CardHisInfo {
    /**
     * The constant EXPOSURE_TYPE.
     */
    String EXPOSURE_TYPE = "exposure";

    /**
     * The constant CLICK_TYPE.
     */
    String CLICK_TYPE = "click";

    /**
     * The constant TOP_TYPE.
     */
    String TOP_TYPE = "top";

    /**
     * Update.
     *
     * @param type  the type
     * @param value the value
     */
    void update(String type, long value);
}

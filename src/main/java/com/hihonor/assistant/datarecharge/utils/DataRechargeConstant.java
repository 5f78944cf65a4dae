/*
 * Holds the string keys of the data recharge plug-in: its business type, its settings and card
 * keys, the assembler name and trigger actions sent through BrainMessageSender, and the extra keys
 * for jump type, package and service id.
 */
package com.hihonor.assistant.datarecharge.utils;

/**
 * This class is the constant class used by the plug-in.
 */
public class DataRechargeConstant {
    public static final String BUSINESS_TYPE_DATA_RECHARGE = "datarecharge";
    public static final String HIBOARD_CARD_SET = "hiboard_card_set_datarecharge";
    public static final String SETTING_BUSINESS_KEY = "yoyo_datarecharge";

    public static final String SETTING_CHANNEL_CARD = "card_datarecharge";

    public static final String BRAIN_ASSEMBLER = "DatarechargeAsm";
    /**
     * Sent by DataRechargeUtils.notifyCardRemove as the trigger action, together with
     * BRAIN_ASSEMBLER, when a card is to be removed.
     */
    public static final String BRAIN_TRIGGER_CARD_IGNORE = "com.hihonor.assistant.DATARECHARGE_CARD_IGNORE";
    public static final String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.DATARECHARGE_SERVICE_SWITCH";

    public static final String KEY_JUMPTYPE = "jumpType";
    public static final String KEY_CPPACKAGE = "cpPackage";
    public static final String KEY_SERVICE_ID = "serviceId";
}

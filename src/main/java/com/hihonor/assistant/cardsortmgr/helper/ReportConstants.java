/*
 * Holds report event IDs and key names shared by reporting code. As interface fields, every
 * constant is implicitly public static final. IDs appear both as digit strings and as ints, so
 * each must be used with the type it is declared as.
 */
package com.hihonor.assistant.cardsortmgr.helper;

/**
 * Constants of report
 */
public interface ReportConstants {
    String ID_881600010035 = "881600010035";
    String ID_881600010036 = "881600010036";
    String ID_881600010037 = "881600010037";
    String ID_881600010038 = "881600010038";
    String ID_881600010039 = "881600010039";
    String ID_881600010016 = "881600010016";
    String ID_881600010022 = "881600010022";
    String ID_883401010023 = "883401010023";
    String ID_881600109 = "881600109";
    String ID_881600110 = "881600110";
    String ID_881600114 = "881600114";
    String ID_881600115 = "881600115";
    String ID_881600116 = "881600116";
    String ID_881600117 = "881600117";
    String REMOVE_REASON = "removeReason";
    /**
     * Int-typed IDs follow; unlike the string IDs above, these are numeric constants.
     */
    int ID_991692002 = 991692002;
    int ID_991692019 = 991692019;
    int ID_991692023 = 991692023;
    int ID_991692016 = 991692016;
    int ID_991692017 = 991692017;
    int ID_991692014 = 991692014;
    int ID_991692013 = 991692013;
    int ID_991692024 = 991692024;
    int ID_991692025 = 991692025;
    int ID_991692020 = 991692020;
    int ID_991692004 = 991692004;
    /**
     * From here the strings are key names rather than digit IDs.
     */
    String PRESET = "preset";
    String CURRENT_DISPLAY_SIZE = "currentDisplaySize";
    String SERVICEID = "serviceId";
    String SHOW_PKG_NAME = "packageName";
    String CP_PACKAGE = "cpPackage";
    String NEVER_SHOW_AGAIN = "neverShowAgain";
    String JUMP_TYPE = "jumpType";
    String MULTI_INTENT_PROPERTY = "multiIntentProperty";
    String SINGLE_EXPOSURE_TIME = "exposureTime";
    int ID_991692015 = 991692015;
    int ID_991692030 = 991692030;
}

/*
 * Holds the shared string values used as message types, actions, display modes, status change
 * modes and data keys in the messages that pass between the assistant and its business components.
 */
package com.hihonor.assistant.support;

/**
 * Callers compare incoming message fields against these values, so changing a value breaks any
 * sender or receiver that still uses the old text.
 */
public class MessageConst {
    public static final String BRAIN_MSG_TYPE_SYSUPDATE = "sysUpdate";
    /**
     * Action values from here to the service start and stop entries name what a message asks the
     * receiver to do.
     */
    public static final String BRAIN_MSG_ACTION_ADD = "add";
    public static final String BRAIN_MSG_ACTION_DISPLAY = "display";
    public static final String BRAIN_MSG_ACTION_QUERY = "query";
    public static final String BRAIN_MSG_ACTION_UPDATE = "update";
    public static final String BRAIN_MSG_ACTION_SPEAK = "speak";
    public static final String BRAIN_MSG_ACTION_CANCEL = "cancel";
    public static final String BRAIN_MSG_ACTION_DISAPPEAR = "disappear";
    public static final String BRAIN_MSG_ACTION_FORCE_DISAPPEAR = "force_disappear";
    public static final String BRAIN_MSG_ACTION_KILL_AUTO_NAVI_PROCESS = "kill_auto_navi_process";
    public static final String BRAIN_MSG_ACTION_START_SERVICE = "start_service";
    public static final String BRAIN_MSG_ACTION_STOP_SERVICE = "stop_service";
    /**
     * Display mode values name where a card or message is shown.
     */
    public static final String BRAIN_MSG_DISPLAYMODE_IN_APP_WINDOW = "inAppWindow";
    public static final String BRAIN_MSG_DISPLAYMODE_CARDSTACK = "cardstack";
    public static final String BRAIN_MSG_DISPLAYMODE_FLOATWINDOW = "floatwindow";
    public static final String BRAIN_MSG_DISPLAYMODE_NOTIFICATION = "notification";
    public static final String BRAIN_MSG_ACTION_LOCALECHANGE = "localeChange";
    public static final String BRAIN_MSG_ACTION_UPDATE_DYNAMIC = "updateDynamic";
    public static final String BRAIN_MSG_ACTION_NOTIFY = "notify";
    public static final String BRAIN_DYNAMIC_NOTIFY = "dynamic";
    public static final String CHANNELID_TAXI_CANCEL = "channel_id_taxi_cancel";
    public static final String BRAIN_MSG_THEME_TYPE = "themeType";
    /**
     * This has the same value as the locale change action above, so a plain string comparison
     * cannot tell the two apart.
     */
    public static final String BUSINESS_STATUS_CHANGE_MODE_LOCAL_CHANGE = "localeChange";
    public static final String BUSINESS_STATUS_CHANGE_MODE_UI_MODE_CHANGE = "uiModeNightChanged";
    public static final String BUSINESS_STATUS_CHANGE_MODE_CARDSTACK_FAILED = "cardStackFailed";
    public static final String BUSINESS_STATUS_CHANGE_MODE_CARD_APK_UPDATE = "cardApkUpdate";
    public static final String BRAIN_MSG_TYPE_TEXT_TO_SPEECH = "textToSpeech";
    public static final String BRAIN_MSG_DATA_LANGUAGETAG = "languageTag";
    public static final String BRAIN_MSG_DATA_BUSINESSIDS = "businessIds";

    /**
     * Each fence trigger pairs an out and an in value. The boarding values end in "PageFence"
     * rather than the constant's "FENCE_TRIGGER", so search by the value when tracing them.
     */
    public static final String BRAIN_MSG_ACTION_OUT_QR_PAGE_FENCE_TRIGGER =
            "outQRPageFenceTrigger";
    public static final String BRAIN_MSG_ACTION_IN_QR_PAGE_FENCE_TRIGGER =
            "inQRPageFenceTrigger";
    public static final String BRAIN_MSG_ACTION_OUT_BOARDING_FENCE_TRIGGER =
            "outBoardingPageFence";
    public static final String BRAIN_MSG_ACTION_IN_BOARDING_FENCE_TRIGGER =
            "inBoardingPageFence";

    /**
     * The private constructor keeps the class a pure constant holder with no instances.
     */
    private MessageConst() {}
}

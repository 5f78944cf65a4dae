/*
 * Integer message type codes for intention executor, controller, ability connector and intention
 * handler messages. Every value is distinct, so a code identifies one message type when compared
 * by value.
 */
package com.hihonor.voicekit.voiceservice.common;

/**
 * Message type definitions
 *
 */
public class MessageType {
    public static final int INTENTION_EXECUTOR_DISMISS_GUARD_COMPLETED = 105004;

    public static final int CONTROLLER_BUSINESS_ABORT = 108005;

    public static final int INTENTION_EXECUTOR_CALL_RETURN = 205003;

    public static final int INTENTION_EXECUTOR_INTERRUPT_TIMER_EXPIRED = 205004;

    public static final int INTENTION_EXECUTOR_SEND_ACTION_TO_EXECUTOR = 305101;

    public static final int ABILITY_CONNECTOR_TTS_COMPLETE = 307102;

    /**
     * The intention handler codes share the 3041xx range but are declared out of numeric order.
     */
    public static final int INTENTION_HANDLER_RESULT = 304101;

    public static final int INTENTION_HANDLER_EVENT_RESULT = 304103;

    public static final int INTENTION_HANDLER_CONTROL_RESULT = 304104;

    public static final int INTENTION_HANDLER_UPDATE_VOICE_CONTEXT_RESULT = 304105;

    public static final int INTENTION_HANDLER_DIS_RESULT = 304108;
}

/*
 * Holds one process-wide set of conversation ids: session, dialog, interaction, check and task
 * ids. getInstance returns it, and the holder class creates it on first use. Each field is
 * volatile, so plain setters publish new values to other threads. Only addInteractionId and
 * getSessionId are synchronized, because each reads a field and then writes it. setSessionId
 * resets the interaction id to -1 and the dialog id to 0, so the next addInteractionId in that
 * session returns 0.
 */
package com.hihonor.voicekit.voiceservice.common;

import com.hihonor.voicekit.voiceservice.common.utils.IALog;
import com.hihonor.voicekit.voiceservice.common.utils.UuidUtils;

/**
 * Business flow id
 *
 */
public class BusinessFlowId {
    public static final String TAG = "BusinessFlowId";

    /**
     * Sentinel that sits one below the first real id; it is a byte and widens into the short
     * field.
     */
    public static final byte RESET_INTERACTION_ID = -1;

    public volatile String sessionId = "";

    public volatile long dialogId = 0;

    /**
     * Starts at -1 so that the first addInteractionId call yields 0.
     */
    public volatile short interactionId = RESET_INTERACTION_ID;

    public volatile String checkId = "";

    public volatile String taskId = "";

    private BusinessFlowId() {
    }

    public void setSessionId(String session) {
        IALog.info(TAG, "setSessionId");
        sessionId = session;
        // A new session restarts both counters: interaction goes back to -1 and dialog to 0.
        newInteractionId();
        updateDialogId(0);
    }

    public void updateDialogId(long dialog) {
        dialogId = dialog;
        IALog.info(TAG, "addDialogId=" + dialogId);
    }

    public void newInteractionId() {
        interactionId = RESET_INTERACTION_ID;
    }

    public void updateInteractionId(short interaction) {
        interactionId = interaction;
        IALog.info(TAG, "updateInteractionId=" + interactionId);
    }

    /**
     * Synchronized because ++ on a volatile is a separate read and write, and two threads could
     * otherwise return the same id. From -1 the calls return 0, 1, 2; after 32767 the short wraps
     * to -32768.
     */
    public synchronized short addInteractionId() {
        interactionId++;
        IALog.info(TAG, "addInteractionId=" + interactionId);
        return interactionId;
    }

    public void updateCheckId(String newCheckId) {
        checkId = newCheckId;
        IALog.info(TAG, "updateCheckId=" + checkId);
    }

    public void updateTaskId(String newTaskId) {
        taskId = newTaskId;
        IALog.info(TAG, "updateTaskId=" + taskId);
    }

    /**
     * Fills an empty id with a fresh UUID, and the lock keeps two callers from each making one.
     * Callers must not store null through setSessionId, since isEmpty is called on the value.
     */
    public synchronized String getSessionId() {
        if (sessionId.isEmpty()) {
            IALog.warn(TAG, "sessionId is empty, try to regenerate.");
            sessionId = UuidUtils.getUuid();
        }
        return sessionId;
    }

    public long getDialogId() {
        return dialogId;
    }

    public short getInteractionId() {
        return interactionId;
    }

    public String getCheckId() {
        return checkId;
    }

    public String getTaskId() {
        return taskId;
    }

    public static BusinessFlowId getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final BusinessFlowId INSTANCE = new BusinessFlowId();
    }
}

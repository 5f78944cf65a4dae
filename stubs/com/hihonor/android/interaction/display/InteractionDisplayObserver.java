package com.hihonor.android.interaction.display;

import android.os.Bundle;

import com.hihonor.android.interaction.InteractionDisplayManager;

/** Stand-in for the device maker's interaction class InteractionDisplayObserver: told when displays start, show, hide, stop and are removed. */
public class InteractionDisplayObserver {
    public InteractionDisplayObserver() {
    }

    /** The display known under an instance id (its message), or an empty info when the id is unknown. */
    public DisplayInfo getDisplayInfo(String instanceId) {
        return new DisplayInfo(instanceId, InteractionDisplayManager.getAllInteractionMessage().get(instanceId));
    }

    public void onDisplayStarted(String instanceId, InteractionMessage message) {
    }

    public void onDisplayShowed(String instanceId, SystemEntrance systemEntrance, Shape shape) {
    }

    public void onDisplayHidden(String instanceId, SystemEntrance systemEntrance, Shape shape) {
    }

    public void onDisplayRemoved(String instanceId, SystemEntrance systemEntrance, Shape shape) {
    }

    public void onDisplayRemoved(String instanceId, SystemEntrance systemEntrance, Shape shape, int removedCode) {
        onDisplayRemoved(instanceId, systemEntrance, shape);
    }

    public void onDisplayStopped(String instanceId) {
    }

    public void onDisplayStopped(String instanceId, int stopCode) {
        onDisplayStopped(instanceId);
    }

    public void onCustomData(String instanceId, SystemEntrance systemEntrance, Shape shape, Bundle data) {
    }

    /** A display instance and its message. */
    public static class DisplayInfo {
        private final String instanceId;

        private final InteractionMessage interactionMessage;

        public DisplayInfo(String instanceId, InteractionMessage interactionMessage) {
            this.instanceId = instanceId;
            this.interactionMessage = interactionMessage;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public InteractionMessage getInteractionMessage() {
            return interactionMessage;
        }
    }
}

package com.hihonor.mcs.fitness.wear.api.notify;

import java.util.HashMap;

/** Stand-in for the wear kit's Notification: what to show on the wearable and who handles the user's answer. */
public class Notification {
    private final int templateId;

    private final String title;

    private final String text;

    private final String packageName;

    private final HashMap<Integer, String> buttonContents;

    private final Action action;

    public Notification(int templateId, String title, String text, String packageName,
            HashMap<Integer, String> buttonContents, Action action) {
        this.templateId = templateId;
        this.title = title;
        this.text = text;
        this.packageName = packageName;
        this.buttonContents = buttonContents;
        this.action = action;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPackageName() {
        return packageName;
    }

    public HashMap<Integer, String> getButtonContents() {
        return buttonContents;
    }

    public Action getAction() {
        return action;
    }

    /** Receives the user's answer (the button id) or the failure of a notification. */
    public interface Action {
        void onResult(Notification notification, int feedback);

        void onError(Notification notification, int errorCode, String errorMessage);
    }
}

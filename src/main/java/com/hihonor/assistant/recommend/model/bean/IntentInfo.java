package com.hihonor.assistant.recommend.model.bean;

/**
 * the intent of a card's jump: action, target package and extras
 *
 */
public class IntentInfo {
    private String action;

    private String packageName;

    private ExtraInfo extras;

    public String getAction() {
        return action;
    }

    public String getPackageName() {
        return packageName;
    }

    public ExtraInfo getExtras() {
        return extras;
    }
}

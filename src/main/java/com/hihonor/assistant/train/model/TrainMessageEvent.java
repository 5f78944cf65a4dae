package com.hihonor.assistant.train.model;

/**
 * Message posted on the event bus by the account handlers to the train binding screens: what tells
 * the step that finished, obj carries its data (a map of account values, or null).
 */
public class TrainMessageEvent {
    private int what;

    private Object obj;

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}

package com.hihonor.voicekit.ccnlu.utils.json;

/** Stand-in for the engine SDK class InnerJsonArray: the plain behaviour its callers need. */
public class InnerJsonArray {
    public InnerJsonArray() {
    }

    public Object length() {
        return null;
    }

    public void put(String arg0) {
    }
}

package com.hihonor.voicekit.ccnlu.utils.json;

/** Stand-in for the engine SDK class InnerJsonObject: the plain behaviour its callers need. */
public class InnerJsonObject {
    public InnerJsonObject() {
    }

    public InnerJsonObject(String arg0) {
    }

    public Object length() {
        return null;
    }
}

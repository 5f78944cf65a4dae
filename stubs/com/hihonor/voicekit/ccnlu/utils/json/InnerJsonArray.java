package com.hihonor.voicekit.ccnlu.utils.json;

import org.json.JSONArray;

/** Stand-in for the NLU SDK's InnerJsonArray: a JSON array held in org.json. */
public class InnerJsonArray {
    private final JSONArray json = new JSONArray();

    public InnerJsonArray() {
    }

    public int length() {
        return json.length();
    }

    public InnerJsonArray put(String value) {
        json.put(value);
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

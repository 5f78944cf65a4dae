package com.hihonor.voicekit.ccnlu.utils.json;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the NLU SDK's InnerJsonObject: a JSON object parsed with org.json. */
public class InnerJsonObject {
    private final JSONObject json;

    public InnerJsonObject() {
        json = new JSONObject();
    }

    public InnerJsonObject(String source) throws InnerJsonException {
        try {
            json = new JSONObject(source);
        } catch (JSONException | NullPointerException e) {
            throw new InnerJsonException(e.getMessage());
        }
    }

    public int length() {
        return json.length();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

package com.hihonor.intelligent.kit.ability.nlg.constant;

import okhttp3.MediaType;

/** Stand-in for the NLG kit's CloudConstants: the JSON media type of cloud requests. */
public class CloudConstants {
    public static final MediaType JSON_TYPE_VALUE = MediaType.get("application/json; charset=utf-8");

    private CloudConstants() {
    }
}

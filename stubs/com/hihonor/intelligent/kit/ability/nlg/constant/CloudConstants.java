package com.hihonor.intelligent.kit.ability.nlg.constant;

/** Stand-in for the engine SDK class CloudConstants: the plain behaviour its callers need. */
public class CloudConstants {
    public static final okhttp3.MediaType JSON_TYPE_VALUE = null;
    public CloudConstants() {
    }
}

package com.hihonor.assistant.model;

/**
 * Head of an app info entry. No field of it is read by the app; it is kept so that the entry
 * round-trips through JSON.
 */
public class Head {
    @Override
    public String toString() {
        return "Head{}";
    }
}

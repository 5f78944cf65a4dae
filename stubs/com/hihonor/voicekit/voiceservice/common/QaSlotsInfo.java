package com.hihonor.voicekit.voiceservice.common;

import java.util.List;

/** Stand-in for the voice service SDK's QaSlotsInfo: a Gson bean of a QA slot and its tags. */
public class QaSlotsInfo {
    private List<Tags> tags;

    public List<Tags> getTags() {
        return tags;
    }

    /** One tag of a slot. */
    public static class Tags {
        private String origValue;

        public String getOrigValue() {
            return origValue;
        }
    }
}

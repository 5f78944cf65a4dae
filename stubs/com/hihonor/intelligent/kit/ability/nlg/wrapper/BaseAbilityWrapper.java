package com.hihonor.intelligent.kit.ability.nlg.wrapper;

/** Stand-in for the engine SDK class BaseAbilityWrapper: the plain behaviour its callers need. */
public class BaseAbilityWrapper {
    public static final int CALL_SUMMARIZATION = 117;
    public static final int CALL_ANTIFRAUD = 118;
    public static final int CALL_REPLY_GENERATION = 119;
    public static final int NOTE_SUMMARIZATION = 120;
    public BaseAbilityWrapper() {
    }
}

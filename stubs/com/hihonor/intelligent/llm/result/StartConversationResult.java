package com.hihonor.intelligent.llm.result;

/** Stand-in for the engine SDK data class StartConversationResult: holds the values its callers set and read. */
public class StartConversationResult {
    public StartConversationResult() {
    }
}

package com.hihonor.intelligent.kit.ability.nlg.constant;

/** Stand-in for the NLG kit's SceneType: the scene of a text request, with its tag. */
public enum SceneType {
    CALL_SUMMARIZATION("call_summarization"),
    CALL_ANTIFRAUD("call_antifraud"),
    CALL_REPLY_GENERATION("call_reply_generation"),
    NOTE_SUMMARIZATION("note_summarization");

    private final String sceneTypeTag;

    SceneType(String sceneTypeTag) {
        this.sceneTypeTag = sceneTypeTag;
    }

    public String getSceneTypeTag() {
        return sceneTypeTag;
    }
}

package com.hihonor.intelligent.kit.ability.nlg.constant;

/** Stand-in for the engine SDK class SceneType: the plain behaviour its callers need. */
public class SceneType {
    public SceneType() {
    }

    public void getSceneTypeTag() {
    }
}

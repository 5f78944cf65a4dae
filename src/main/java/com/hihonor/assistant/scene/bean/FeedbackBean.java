/*
 * String constants for card feedback: JSON keys and a few fixed values.
 */
package com.hihonor.assistant.scene.bean;

/**
 * 卡片反馈用到的常量
 *
 */
public class FeedbackBean {
    public static final String SHOW_URL = "showUrl";
    public static final String JS_INFO = "jsInfo";
    /**
     * The same keys SceneJsWidget reads from the extras1 JSON.
     */
    public static final String SCENE_CARD_INFO = "sceneCardInfo";
    public static final String REMOVE_REASONS = "removeReasons";
    public static final String SCENE_NAME = "sceneName";
    /**
     * Includes the trailing equals sign, so it serves as a ready "key=" prefix.
     */
    public static final String INFO = "info=";
    public static final String FEEDBACK_REASONS = "feedbackReasons";
    public static final String FEEDBACK_RESULT = "feedbackResult";
    /**
     * Kept as a string, so compare it with equals, not as a number.
     */
    public static final String BIRTHDAY_INFORMATION_ERROR="33";
}
